/*
 * Lets a signed-in user edit nickname, remark and avatar, and log out or delete the account.
 * Current values are loaded from SPUtils at startup, and edits stay in local fields until the
 * confirm button sends name, avatar URL and remark through DiaryHttpUtils. An avatar change runs a
 * permission check, then the image picker, then an upload, and keeps the uploaded URL in
 * userAvatar for the next confirm. Log-out and log-off share one yes/no dialog, told apart by the
 * type field set just before it is shown. Results of the network calls arrive as EventBus events
 * on the main thread, so the activity stays registered from initViews until onDestroy.
 */
package com.leon.test.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.LogoffResultEvent;
import com.leon.core.event.LogoutResultEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.HttpUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.dialog.LoadingDialog;
import com.leon.test.dialog.PermissionExplainDialog;
import com.leon.test.dialog.YesNoDialog;
import com.leon.test.event.EditUserInfoResultEvent;
import com.leon.test.event.UploadResultEvent;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.listener.OnYesNoDialogListener;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.utils.GlideLoader;
import com.leon.test.utils.UploadUtils;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class MyInfoActivity extends BaseActivity implements OnHeaderViewListener, EasyPermissions.PermissionCallbacks{

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.name_count_tv)
    TextView name_count_tv;
    @BindView(R.id.remark_et)
    EditText remark_et;
    @BindView(R.id.remark_count_tv)
    TextView remark_count_tv;


    private YesNoDialog yesNoDialog;
    private PermissionExplainDialog permissionExplainDialog;
    private LoadingDialog loadingDialog;

    private final int LOG_OUT = 1;
    private final int LOG_OFF = 2;
    /**
     * Holds LOG_OUT or LOG_OFF, set by the click handler right before yesNoDialog is shown and
     * read in onConfirm. Its initial 0 matches neither case, so confirm then does nothing.
     */
    private int type;
    private String userName;
    /**
     * Starts as the stored avatar URL and is replaced only by a successful upload. It is sent only
     * with the next confirm.
     */
    private String userAvatar;
    private String userRemark;


    @Override
    protected int getViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        header_view.setOnHeaderViewListener(this);

        userName = SPUtils.getInstance(this).getUserName();
        userAvatar = SPUtils.getInstance(this).getUserAvatar();
        userRemark = SPUtils.getInstance(this).getUserRemark();

        // The default avatar is shown while loading and again if the stored URL fails to load.
        Glide.with(this).load(userAvatar).error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default).into(avatar_iv);

        // The text is set before the watchers are attached, so these initial values are not
        // truncated and the counters are not updated until the first edit.
        name_et.setText(userName);
        remark_et.setText(userRemark);

        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Truncation re-enters this watcher through setText. Typing an 11th character
                // gives length 11, and the text is cut to 10. The nested call then sees 10 and
                // shows "10/10", and the outer call also shows "10/10".
                String name = name_et.getText().toString();
                int count = name.length();
                if (count > 10){
                    count = 10;
                    name_et.setText(name.substring(0,10));
                }
                name_count_tv.setText(count + "/10");
            }
        });
        remark_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same re-entrant cap as the name field, with a limit of 20. For example, 21
                // characters are cut to 20 and the counter shows "20/20".
                String remark = remark_et.getText().toString();
                int count = remark.length();
                if (count > 20){
                    count = 20;
                    remark_et.setText(remark.substring(0,20));
                }
                remark_count_tv.setText(count + "/20");
            }
        });
    }

    @Override
    protected void initDialogs() {
        loadingDialog = new LoadingDialog(this);

        yesNoDialog = new YesNoDialog(this, new OnYesNoDialogListener() {
            @Override
            public void onConfirm() {
                switch (type) {
                    case LOG_OUT:
                        logOut();
                        break;
                    case LOG_OFF:
                        logOff();
                        break;
                }
            }
        });
        permissionExplainDialog = new PermissionExplainDialog(this);
    }

    /**
     * 确认修改信息
     */
    @OnClick(R.id.confirm_layout)
    public void confirmClick(){
        // No further check is made here, so an empty name or remark is sent as is. Length is
        // bounded only by the watchers' caps.
        userName = name_et.getText().toString();
        userRemark = remark_et.getText().toString();
        // Dismissed only in editUserInfoResultEvent, so it stays up until that event arrives.
        loadingDialog.show();
        editUserInfo(userName,userAvatar,userRemark);
    }

    /**
     * 注销账号
     */
    @OnClick(R.id.log_off_layout)
    public void logOffClick(){
        type = LOG_OFF;
        yesNoDialog.show();
        // The title is set after show, because the one dialog instance is reused for both actions.
        yesNoDialog.setTitle("确定注销当前账号？");
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.log_out_layout)
    public void logOutClick(){
        type = LOG_OUT;
        yesNoDialog.show();
        yesNoDialog.setTitle("确定退出登录？");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOutResultEvent(LogoutResultEvent event){
        if(event.isSuccess()){
            MyToast.show(this,"退出登录成功");
            // Log-out and log-off return the same result code, so the caller cannot tell them
            // apart from the code alone.
            setResult(DiaryConst.LOG_OUT_OFF_CODE);
            finish();
        }else {
            MyToast.show(this,event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOffResultEvent(LogoffResultEvent event){
        if(event.isSuccess()){
            MyToast.show(this,"注销账号成功");
            setResult(DiaryConst.LOG_OUT_OFF_CODE);
            finish();
        }else {
            MyToast.show(this,event.getMessage());
        }
    }

    /**
     * 头像添加
     */
    @OnClick(R.id.avatar_add)
    public void avatarAdd(){
        permissionCheck();
    }

    private String[] permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void permissionCheck() {
        // The flag set here is paired with the AppUtils.permissionToBack calls in both permission
        // callbacks.
        SPUtils.getInstance(this).setPermissionToBack(true);

        // If either storage permission is missing, the explanation dialog is shown alongside the
        // system request under code 1001. The answer comes back through onRequestPermissionsResult
        // to the granted or denied callback, each of which dismisses the dialog.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            permissionExplainDialog.show();
            permissionExplainDialog.setPermissionExplain("手机读写权限", "获取手机图片生成头像");
            EasyPermissions.requestPermissions(this, "申请相机权限", 1001, permissions);
        } else {
            selectImage();
        }
    }

    private ArrayList<String> mImageList = new ArrayList<>();

    private void selectImage() {
        // Opens a picker for a single image, without camera or video. Its request code 1121 must
        // match the check in onActivityResult.
        ImagePicker.getInstance()
                .setTitle("图片选择")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(1)//设置最大选择图片数目
                .setImagePaths(null)//不恢复上一次选择图片的状态
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, 1121);//1121为Intent调用的requestCode
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, where resultCode is not RESULT_OK, is ignored. Only the first path is
        // uploaded, which with a max count of 1 is the only one.
        if (requestCode == 1121 && resultCode == RESULT_OK) {//图片选择结果回调
            mImageList = data.getStringArrayListExtra("selectItems");
            if (mImageList != null && mImageList.size() > 0) {

                uploadAvatar(mImageList.get(0));
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        AppUtils.getInstance().permissionToBack(this);

        permissionExplainDialog.dismiss();

        selectImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        AppUtils.getInstance().permissionToBack(this);

        permissionExplainDialog.dismiss();

        MyToast.show(this,"缺少相机权限、读写权限，该功能暂时无法使用");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forward to EasyPermissions is what calls onPermissionsGranted or
        // onPermissionsDenied; without it neither would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {

    }

    /**
     * 开始头像上传
     */
    private void uploadAvatar(String filePath) {
        // Dismissed in uploadResultEvent whether the upload succeeds or fails.
        loadingDialog.show();
        UploadUtils.getInstance().upload(filePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadResultEvent(UploadResultEvent event){
        loadingDialog.dismiss();
        if (event.isSuccess()){
            // The new URL is held in userAvatar and only sent when confirm is pressed; leaving
            // without confirming discards it.
            userAvatar = event.getUrl();
            Glide.with(this).load(userAvatar).into(avatar_iv);
        }else {
            MyToast.show(this, event.getMsg());
        }
    }

    /**
     * 注销账号
     */
    private void logOff() {
        HttpUtils.getInstance().logoff(this);
    }

    /**
     * 退出登录
     */
    private void logOut() {
        HttpUtils.getInstance().logout(this);
    }

    /**
     * 修改用户信息
     */
    private void editUserInfo(String nickname, String headImage, String remark) {
        DiaryHttpUtils.getInstance().editUserInfo(this,nickname,headImage,remark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editUserInfoResultEvent(EditUserInfoResultEvent event){
        // Shows the event's message on both success and failure, and the activity stays open
        // either way.
        loadingDialog.dismiss();
        MyToast.show(this, event.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
