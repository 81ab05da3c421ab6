/*
 * Collects feedback text, an optional email and up to nine picked pictures, then submits them
 * through AppUtils. Picture paths live in mImageList with an "add" sentinel at the end, which the
 * grid adapter shows as the add tile. The sentinel is taken out before picking or uploading and
 * appended again afterwards. With pictures, uploads run one at a time: each UploadResultEvent adds
 * the returned URL to a comma-joined string and starts the next upload, and after the last one the
 * feedback is sent. The result returns as a FeedbackResultEvent, which shows a toast and closes
 * the screen on success.
 */
package com.leon.test.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.FeedbackResultEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.leon.test.adapter.FeedbackImageAdapter;
import com.leon.test.dialog.LoadingDialog;
import com.leon.test.dialog.PermissionExplainDialog;
import com.leon.test.event.UploadResultEvent;
import com.leon.test.listener.OnFeedbackImageClickListener;
import com.leon.test.listener.OnHeaderViewListener;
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

public class FeedbackActivity extends BaseActivity implements OnHeaderViewListener, EasyPermissions.PermissionCallbacks, OnFeedbackImageClickListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.email_et)
    EditText email_et;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private PermissionExplainDialog permissionExplainDialog;
    /**
     * Read and write storage are requested together under request code 1001, and EasyPermissions
     * reports the result for the whole set.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private FeedbackImageAdapter imageAdapter;
    /**
     * Holds the picked paths plus the "add" sentinel. onActivityResult replaces the whole list
     * with the picker's result.
     */
    private ArrayList<String> mImageList = new ArrayList<String>();
    /**
     * Index into mImageList of the picture being uploaded. It is reset to 0 at the start of every
     * upload batch.
     */
    private int uploadIndex = 0;
    /**
     * Comma-separated uploaded URLs. Only uploadFeedbackImages and uploadResultEvent assign it, so
     * it stays null until a first batch runs.
     */
    private String urls;
    private LoadingDialog loadingDialog;

    @Override
    protected int getViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initViews() {
        // Both @Subscribe handlers depend on this registration. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        header_view.setOnHeaderViewListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        imageAdapter = new FeedbackImageAdapter(this);
        imageAdapter.setOnFeedbackImageClickListener(this);
        recycler_view.setAdapter(imageAdapter);
        // Seeds the list with only the sentinel, so a fresh screen shows just the add tile.
        mImageList.add("add");
        imageAdapter.setList(mImageList);
    }

    @Override
    protected void initDialogs() {
        permissionExplainDialog = new PermissionExplainDialog(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void feedbackResultEvent(FeedbackResultEvent event) {
        MyToast.show(this, event.getMessage());
        if (event.isSuccess()) {
            finish();
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {
        // remove(Object) drops the first equal element, so the size that follows counts only real
        // pictures. For example, ["a.jpg","add"] becomes ["a.jpg"] with size 1, which takes the
        // upload path.
        mImageList.remove("add");
        if (mImageList.size() > 0) {
            uploadFeedbackImages();
        } else {
            // Nothing to upload, so the sentinel is restored before the text check to keep the add
            // tile visible even when the check returns early.
            mImageList.add("add");
            //直接发送反馈
            String content = content_et.getText().toString();
            if (TextUtils.isEmpty(content)) {
                MyToast.show(this, "请编辑意见与建议");
                return;
            }
            feedback(content, email_et.getText().toString(), urls);
        }
    }

    /**
     * 意见反馈接口
     */
    private void feedback(String content, String email, String imageUrls) {
        AppUtils.getInstance().feedback(this, content, "未知", email, imageUrls);
    }

    @Override
    public void onFeedbackImage() {
        permissionCheck();
    }

    /**
     * 权限检测
     */
    private void permissionCheck() {
        SPUtils.getInstance(this).setPermissionToBack(true);
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            permissionExplainDialog.show();
            permissionExplainDialog.setPermissionExplain("手机读写权限", "获取手机图片");
            // Android returns the answer through onRequestPermissionsResult, which forwards it to
            // EasyPermissions. That in turn calls onPermissionsGranted or onPermissionsDenied, and
            // both dismiss the explain dialog shown here.
            EasyPermissions.requestPermissions(this, "手机读写权限", 1001, permissions);
        } else {
            selectImage();
        }
    }

    /**
     * 选取相册
     */
    private void selectImage() {
        //打开选择,本次允许选择的数量
        mImageList.remove("add");
        // The sentinel is removed first so it is not handed to the picker as a path. setImagePaths
        // pre-selects the earlier picks, and the result comes back to onActivityResult under
        // request code 1121.
        ImagePicker.getInstance()
                .setTitle("图片选择")
                .showCamera(false)
                .showImage(true)
                .showVideo(false)
                .setSingleType(true)
                .setMaxCount(9)
                .setImagePaths(mImageList)
                .setImageLoader(new GlideLoader())
                .start(this, 1121);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1121) {
            if (resultCode == RESULT_OK) {
                // 获取到用户所选择的图片
                mImageList = data.getStringArrayListExtra("selectItems");
                // The picker's list replaces the old one, so the sentinel is appended again for
                // the add tile to return.
                mImageList.add("add");
                imageAdapter.setList(mImageList);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        AppUtils.getInstance().permissionToBack(this);
        permissionExplainDialog.dismiss();
        selectImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        permissionExplainDialog.dismiss();
        AppUtils.getInstance().permissionToBack(this);
        MyToast.show(this, "缺少相机权限、读写权限，该功能暂时无法使用");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the EasyPermissions callbacks would never fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 上传图片（递归方法，成功后会回调，在回调中调用下一张的上传）
     */
    private void uploadFeedbackImages() {
        loadingDialog.show();
        // Resets the batch state so URLs from an earlier send are not mixed in. Only the first
        // upload starts here; each later one starts from uploadResultEvent. The caller must have
        // removed the sentinel and left at least one path.
        uploadIndex = 0;
        urls = "";
        upload(mImageList.get(0));
    }

    private void upload(String url) {
        UploadUtils.getInstance().upload(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadResultEvent(UploadResultEvent event) {
        // For three pictures, indexes 0 and 1 are each followed by a comma and index 2 is not,
        // giving "u0,u1,u2".
        urls += event.getUrl();
        if (uploadIndex < mImageList.size() - 1) {
            urls += ",";
        }
        Log.d("upload_feedback", "url " + event.getUrl() + " , index " + uploadIndex);
        if (uploadIndex < mImageList.size() - 1) {
            // The pre-increment moves uploadIndex to the next picture before its path is read, so
            // each index is uploaded once.
            upload(mImageList.get(++uploadIndex));
        } else {
            //上传完成
            loadingDialog.dismiss();
            Log.d("upload_feedback", "上传完成");
            // The sentinel goes back only after the whole batch, because the size comparisons
            // above rely on the list holding only real pictures.
            mImageList.add("add");
            //直接发送反馈
            String content = content_et.getText().toString();
            if (TextUtils.isEmpty(content)) {
                MyToast.show(this, "请编辑意见与建议");
                return;
            }
            feedback(content, email_et.getText().toString(), urls);
        }
    }
}
