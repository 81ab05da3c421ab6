/*
 * Runs the diary editor screen. It loads an existing diary or starts a new one from the intent
 * extras, then reacts to EventBus events from the menu, dialogs and helper utilities, mostly by
 * passing them on to the DiaryView. Many actions come in pairs: one handler starts a helper such
 * as a background download, sticker download, image export or save, and a later event hands back
 * the result. The shared state is the Diary object, its id and a running sticker index that
 * numbers stickers as they are added. The activity registers with EventBus in initViews and
 * unregisters in onDestroy, where it also cancels the optional countdown timer used for a timed
 * ad.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.blankj.utilcode.util.IntentUtils;
import com.lorleno.jnjktkdq.R;
import com.lcw.library.imagepicker.ImagePicker;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.MD5Utils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.Utils;
import com.leon.test.dialog.InputDiaryNameDialog;
import com.leon.test.dialog.LoadingDialog;
import com.leon.test.dialog.PermissionExplainDialog;
import com.leon.test.dialog.YesNoDialog;
import com.leon.test.event.AddDiaryBottomStickerEvent;
import com.leon.test.event.CopyDiaryStickerEvent;
import com.leon.test.event.Diary5MinuteAdCloseEvent;
import com.leon.test.event.Diary5MinuteAdEvent;
import com.leon.test.event.DiaryBackgroundBitmapEvent;
import com.leon.test.event.DiaryBackgroundResultEvent;
import com.leon.test.event.DiaryStickerEditableEvent;
import com.leon.test.event.DiaryStickerRemoveEvent;
import com.leon.test.event.DiaryTextEvent;
import com.leon.test.event.DiaryViewToImageEvent;
import com.leon.test.event.EditMenuEvent;
import com.leon.test.event.ImageFlipEvent;
import com.leon.test.event.ImageSelectEvent;
import com.leon.test.event.PaintHandDrawnEvent;
import com.leon.test.event.PaintPatternBitmapEvent;
import com.leon.test.event.PaintStraightLineEvent;
import com.leon.test.event.PaintTapeBitmapEvent;
import com.leon.test.event.SaveDiaryResultEvent;
import com.leon.test.event.StickerBitmapEvent;
import com.leon.test.event.StickerComprateEvent;
import com.leon.test.listener.OnAddDiaryHeaderViewListener;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.listener.OnInputDiaryNameListener;
import com.leon.test.model.Diary;
import com.leon.test.model.DiarySticker;
import com.leon.test.utils.DBUtils;
import com.leon.test.utils.DiaryBackgroundUtils;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryImageUtils;
import com.leon.test.utils.DiaryViewUtils;
import com.leon.test.utils.GlideLoader;
import com.leon.test.utils.StickerUtils;
import com.leon.test.widget.DiaryMenuView;
import com.leon.test.widget.DiaryView;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class AddDiaryActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks , OnHeaderViewListener, OnAddDiaryHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.diary_menu_view)
    DiaryMenuView diary_menu_view;
    @BindView(R.id.diary_view)
    DiaryView diary_view;

    private InputDiaryNameDialog inputDiaryNameDialog;
    private YesNoDialog yesNoDialog;
    private PermissionExplainDialog permissionExplainDialog;
    private LoadingDialog loadingDialog;

    /**
     * Both ids come from intent extras and default to 0; a diary_id above 0 means an existing
     * diary is being edited, and 0 means a new one.
     */
    private long book_id, diary_id;
    private Diary diary;
    /**
     * input_diary_name_type tells the shared name dialog whether it was opened for saving (ADD) or
     * copying (COPY); count holds the seconds left on the ad countdown; index is the last sticker
     * order number handed out.
     */
    private int input_diary_name_type, count = 0, index = 0;

    private Timer timer;
    private TimerTask task;

    /**
     * Both storage permissions must be held before a sticker download starts.
     */
    private final String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private String sticker_url;

    /**
     * Request codes that are matched in the permission and activity-result callbacks.
     */
    private final int PERMISSION_CODE = 1117;
    private final int IMAGE_CODE = 1122;

    private ArrayList<String> imageList;


    @Override
    protected void initViews() {

        // Registered first so that events posted by the views and helpers set up below reach the
        // @Subscribe handlers.
        EventBus.getDefault().register(this);

        book_id = getIntent().getLongExtra("book_id", 0);
        diary_id = getIntent().getLongExtra("diary_id", 0);

        if(diary_id > 0) {

            // Editing mode: the stored diary supplies the title, the background and the stickers.
            diary = DBUtils.getInstance().queryDiaryById(diary_id);
            header_view.setTitle(diary.getName());
            initDiaryStickerData();

        } else {

            // New diary: only the book id is set, and the name is asked for on save if it is still
            // empty.
            diary = new Diary();
            diary.setBook_id(book_id);

        }

        diary_menu_view.setModel(diary_id > 0 ? DiaryMenuView.MODEL_EDIT : DiaryMenuView.MODEL_ADD);
        header_view.setOnHeaderViewListener(this);
        header_view.setOnAddDiaryHeaderViewListener(this);

        diary_menu_view.initPopup(getWindow().getDecorView());

        // A one-off ad is shown on entry when the stored setting allows it; the timed ad is set up
        // separately by initTimerTask.
        if(SPUtils.getInstance(this).getDiaryAdShow()) {

            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getDiaryAdId());

        }

        initTimerTask();

    }

    /**
     * Counts down once per second from the stored number of seconds and posts Diary5MinuteAdEvent
     * on reaching zero; for example, with 300 stored the event comes about 300 seconds after
     * opening. The TimerTask runs on the timer's own thread, so the ad is shown through a
     * MAIN-thread subscriber rather than from the task itself.
     */
    private void initTimerTask() {

        if(SPUtils.getInstance(this).getDiaryTaskAdShow()) {

            count = SPUtils.getInstance(this).getDiaryTaskAdSecond();

            if(timer == null) {
                timer = new Timer();
            }

            if(task == null) {

                task = new TimerTask() {

                    @Override
                    public void run() {

                        count--;
                        // Fires only on the tick that hits exactly zero; unless
                        // Diary5MinuteAdCloseEvent resets it, the count keeps falling below zero
                        // and no further event is posted.
                        if(count == 0) {

                            EventBus.getDefault().post(new Diary5MinuteAdEvent());

                        }
                    }
                };
            }

            // A delay of 0 makes the first decrement happen straight away, so 300 stored seconds
            // reach zero on the 301st run.
            timer.schedule(task, 0, 1000);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diary5MinuteAdEvent(Diary5MinuteAdEvent event) {

        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getDiaryTaskAdId());

    }

    /**
     * Resetting count after the ad closes restarts the countdown, so the timed ad repeats once per
     * configured interval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diary5MinuteAdCloseEvent(Diary5MinuteAdCloseEvent event) {

        count = SPUtils.getInstance(this).getDiaryTaskAdSecond();

    }

    /**
     * Puts the saved background and stickers of an existing diary back into the view and moves
     * index past them.
     */
    private void initDiaryStickerData() {

        if(!TextUtils.isEmpty(diary.getBackground_path())) {

            diary_view.setDiaryBackgroundImage(diary.getBackground_path());

        }

        List<DiarySticker> list = DBUtils.getInstance().queryDiaryStickerByDiaryId(diary_id);
        if(list != null && list.size() > 0) {

            for(DiarySticker diary_sticker: list) {

                diary_view.addSticker(diary_sticker);

            }

            // The next index continues after the last sticker returned; for example, loaded
            // indexes 0, 1 and 2 give index 3.
            index = list.get(list.size() - 1).getIndex() + 1;

        }
    }

    /**
     * Reads the sticker again by id and adds it to the view as a new sticker with the next order
     * number; with index 3 the copy gets 4, and index becomes 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void copyDiaryStickerEvent(CopyDiaryStickerEvent event) {

        DiarySticker diary_sticker = DBUtils.getInstance().queryDiaryStickerById(event.getDiary_sticker_id());
        diary_sticker.setIndex(++index);
        diary_view.addSticker(diary_sticker);

        MyToast.show(this, "复制成功，拖动可查看");

    }

    @Override
    protected void initDialogs() {

        permissionExplainDialog = new PermissionExplainDialog(this);

        inputDiaryNameDialog = new InputDiaryNameDialog(this, new OnInputDiaryNameListener() {

            @Override
            public void onInputDiaryName(String diary_name) {

                // One dialog serves two uses; the type set before show() decides what the entered
                // name does.
                switch(input_diary_name_type) {

                    case DiaryConst.INPUT_DIARY_NAME_TYPE_ADD:

                        diary.setName(diary_name);
                        addDiary();

                        break;

                    case DiaryConst.INPUT_DIARY_NAME_TYPE_COPY:

                        // Copying briefly turns this diary into an unsaved one, with id 0 and the
                        // new name, and passes it with the stickers now on screen to copyDiary.
                        // The id, name and create time are saved beforehand and restored
                        // afterwards, so this screen keeps editing the original diary.
                        long id = diary.getId(), create_time = diary.getCreate_time();
                        String name = diary.getName();
                        diary.setId(0L);
                        diary.setName(diary_name);

                        List<DiarySticker> list = diary_view.getDiaryStickerList();

                        DBUtils.getInstance().copyDiary(diary, list);
                        diary.setId(id);
                        diary.setName(name);
                        diary.setCreate_time(create_time);

                        MyToast.show(AddDiaryActivity.this, "复制成功");

                        break;

                }

            }
        });

        loadingDialog = new LoadingDialog(this);

        // Confirm action for MENU_DELETE: deletes the diary by diary_id and closes the screen.
        yesNoDialog = new YesNoDialog(this, () -> {
            DBUtils.getInstance().deleteDiary(diary_id);
            finish();
        });

    }

    /**
     * The URL is stored before the permission check because the download may only start later, in
     * onPermissionsGranted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDiaryBottomStickerEvent(AddDiaryBottomStickerEvent event) {

        sticker_url = event.getSticker().getUrl();
        requestStoragePermission();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryTextEvent(DiaryTextEvent event) {

        diary_view.setTextParams(event.getText(), event.getFont_path(), event.getText_color_alpha(), event.getText_color_red(), event.getText_color_green(), event.getText_color_blue(), event.getText_background_alpha(), event.getText_background_color_red(), event.getText_background_color_green(), event.getText_background_color_blue());

    }

    /**
     * The paint handlers pass the chosen drawing tool to the diary view; the tape and pattern
     * events both go through addBitmapHandDrawn with their bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintHandDrawnEvent(PaintHandDrawnEvent event) {

        Log.e("diary_view", "手绘");

        diary_view.addHandDrawn(event.getColor());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintStraightLineEvent(PaintStraightLineEvent event) {

        Log.e("diary_view", "直线");

        diary_view.addStraightLine(event.getColor(), event.isDotted());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintTapeBitmapEvent(PaintTapeBitmapEvent event) {

        Log.e("diary_view", "胶带位图已获取");

        diary_view.addBitmapHandDrawn(event.getBitmap());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintPatternBitmapEvent(PaintPatternBitmapEvent event) {

        Log.e("diary_view", "图案位图已获取");

        diary_view.addBitmapHandDrawn(event.getBitmap());

    }



    /**
     * 手账背景选取回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryBackgroundResultEvent(DiaryBackgroundResultEvent event) {

        // The local file name is the MD5 of the URL plus .jpg inside the background directory, so
        // the same URL always maps to the same file. Path and URL are set on the diary before the
        // download, so a later save stores them.
        String diary_background_path = Utils.getInstance().getDiaryBackgroundPath(this) + MD5Utils.stringToMD5(event.getDiary_background_url()) + ".jpg";
        diary.setBackground_path(diary_background_path);
        diary.setBackground_url(event.getDiary_background_url());

        // Shown here and dismissed in diaryBackgroundBitmapEvent once the image path arrives.
        loadingDialog.show();

        DiaryBackgroundUtils.getInstance().getDiaryBackgroundImage(this, event.getDiary_background_url(), diary_background_path);

    }

    /**
     * 手账背景位图已生成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryBackgroundBitmapEvent(DiaryBackgroundBitmapEvent event) {

        loadingDialog.dismiss();
        diary_view.setDiaryBackgroundImage(event.getPath());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryStickerRemoveEvent(DiaryStickerRemoveEvent event) {

        diary_view.diaryStickerRemove(event.getView_id());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryStickerEditableEvent(DiaryStickerEditableEvent event) {

        // Making a sticker editable also switches the bottom menu through stickerComprateMenu.
        diary_view.diaryStickerEditable(event.getView_id());
        diary_menu_view.stickerComprateMenu();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerComprateEvent(StickerComprateEvent event) {

        diary_view.stickerComprate(event.getComprate());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerImageFlipEvent(ImageFlipEvent event) {

        diary_view.diaryStickerImageFlip(event.getBitmap(), event.getPath(), event.getView_id());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editMenuEvent(EditMenuEvent event) {

        // Share and save-image both render the view to an image; the outcome returns as
        // DiaryViewToImageEvent, whose type is the same menu constant.
        switch(event.getMenu()) {

            case DiaryConst.MENU_SHARE:

                DiaryViewUtils.getInstance().saveDiaryViewToImage(this, diary_view, DiaryConst.MENU_SHARE);

                break;

            case DiaryConst.MENU_SAVE_IMG:

                DiaryViewUtils.getInstance().saveDiaryViewToImage(this, diary_view, DiaryConst.MENU_SAVE_IMG);

                break;

            case DiaryConst.MENU_DELETE:

                yesNoDialog.show();
                yesNoDialog.setTitle("确定删除当前手账？");

                break;

            case DiaryConst.MENU_COPY:

                // The name entered next goes to the COPY branch of the dialog listener.
                input_diary_name_type = DiaryConst.INPUT_DIARY_NAME_TYPE_COPY;
                inputDiaryNameDialog.show();

                break;


        }

    }

    /**
     * A saved image is scanned only on success; on failure the save path shows the error toast,
     * while a failed share shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void diaryViewToImageEvent(DiaryViewToImageEvent event) {

        if(event.getType() == DiaryConst.MENU_SAVE_IMG) {

            if(event.isSuccess()) {

                DiaryViewUtils.getInstance().scanFile(new File(event.getPath()), this);

            }

            MyToast.show(this, event.isSuccess() ? "图片保存成功，请在相册查看" : "生成图片失败！");

        } else if(event.getType() == DiaryConst.MENU_SHARE && event.isSuccess()) {

            startActivity(IntentUtils.getShareImageIntent(event.getPath()));

        }

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_add_diary;
    }

    @Override
    public void onBack() {

        finish();

    }

    /**
     * Required by the header listener interface; nothing happens here.
     */
    @Override
    public void onHuiFu() {

    }

    @Override
    public void onCheXiao() {

    }

    /**
     * Save button: if the diary has no name, the dialog is shown first and its ADD branch sets the
     * name and calls addDiary.
     */
    @Override
    public void onRight() {

        if(TextUtils.isEmpty(diary.getName())) {

            input_diary_name_type = DiaryConst.INPUT_DIARY_NAME_TYPE_ADD;
            inputDiaryNameDialog.show();

        } else {

            addDiary();

        }

    }

    /**
     * Only the diary record is saved here; the stickers are saved in saveDiaryResultEvent, which
     * receives the diary id.
     */
    private void addDiary() {

        diary.setType(1);
        DBUtils.getInstance().saveDiary(diary);

    }

    /**
     * Second half of saving: each sticker now on the view is linked to the diary id carried by the
     * event and stored, then the screen closes. With no stickers, only the toast and finish run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveDiaryResultEvent(SaveDiaryResultEvent event) {

        if(diary_view != null) {

            List<DiarySticker> list = diary_view.getDiaryStickerList();

            if(list != null && list.size() > 0) {

                for(DiarySticker diarySticker: list) {

                    diarySticker.setDiaryId(event.getDiary_id());
                    DBUtils.getInstance().saveDiarySticker(diarySticker);

                }
            }
        }

        MyToast.show(this, "保存成功");
        finish();

    }

    private void downLoadSticker() {

        StickerUtils.getInstance().getStickerImage(sticker_url, this);

    }

    /**
     * A rendered bitmap becomes a sticker with the next index; paint and text bitmaps also remove
     * their temporary editing view. For example, a new diary starts at index 0, so the first
     * bitmap gets 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerBitmapEvent(StickerBitmapEvent event) {

        index ++;

        diary_view.addStickerBitmap(event.getPath(), event.getBitmap(), index);

        switch(event.getBitmap_type()) {

            case DiaryConst.DIARY_PAINT_BITMAP:

                diary_view.removeDiaryPaintView();

                break;

            case DiaryConst.DIARY_TEXT_BITMAP:

                diary_view.removeDiaryTextView();

                break;

        }

    }

    /**
     * If both storage permissions are held, the download starts at once; otherwise an explanation
     * dialog is shown next to the system request and the download waits for onPermissionsGranted.
     */
    private void requestStoragePermission() {

        // Set before the check; both permission callbacks later call permissionToBack.
        SPUtils.getInstance(this).setPermissionToBack(true);
        if(EasyPermissions.hasPermissions(this, permission)) {

            downLoadSticker();

        } else {

            permissionExplainDialog.show();
            permissionExplainDialog.setPermissionExplain("手机存储读写权限", "读写手机硬盘，进行图片的存储和读取操作");
            EasyPermissions.requestPermissions(this, "手机存储读写权限", PERMISSION_CODE, permission);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Closes the explanation and resumes the download with the sticker_url stored earlier.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        AppUtils.getInstance().permissionToBack(this);
        permissionExplainDialog.dismiss();
        downLoadSticker();

    }

    /**
     * Nothing is downloaded; the stored sticker_url stays set but unused until the next request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        AppUtils.getInstance().permissionToBack(this);
        permissionExplainDialog.dismiss();
        MyToast.show(this, "缺少手机读写权限，该功能暂时无法操作");

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // The timer is null when the timed ad is turned off; cancel stops the countdown thread so
        // no ad event follows after the screen is gone.
        if(timer != null) {
            timer.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageSelectEvent(ImageSelectEvent event) {

        imageSelect();

    }

    /**
     * Picks a single image with no camera or video; the result returns to onActivityResult under
     * IMAGE_CODE.
     */
    private void imageSelect() {

        ImagePicker.getInstance().setTitle("图片选择").showCamera(false).showImage(true).showVideo(false).setSingleType(true).setMaxCount(1).setImageLoader(new GlideLoader()).start(this, IMAGE_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // selectItems holds the picked paths; the max count is 1, so only the first entry is
        // copied.
        if(requestCode == IMAGE_CODE && data != null && data.hasExtra("selectItems")) {

            imageList = data.getStringArrayListExtra("selectItems");

            if(imageList != null && imageList.size() > 0) {

                DiaryImageUtils.getInstance().copyDiaryImage(AddDiaryActivity.this, imageList.get(0));

            }

        }

    }
}
