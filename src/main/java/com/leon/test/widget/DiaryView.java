/*
 * Hosts a diary page made of a background image plus a container whose children are sticker views,
 * hand-drawn paint views and text views; FrameLayout draws later children on top, so child
 * position is the stacking order. Every sticker operation walks the container's children, acts
 * only on DiaryStickerView instances, and picks them by view id or by their editable flag.
 * Reordering works through each sticker's index value, which is then written back into child
 * positions. Paint and text views are appended on top, and only the latest of each is kept for
 * removal.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.test.event.CopyDiaryStickerEvent;
import com.leon.test.model.DiarySticker;
import com.leon.test.utils.DBUtils;
import com.leon.test.utils.DiaryConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 日记视图
 * 包含背景图片、贴纸、手绘线和文本
 */
public class DiaryView extends FrameLayout {

    @BindView(R.id.container_layout)
    FrameLayout container_layout;
    @BindView(R.id.background_iv)
    ImageView background_iv;
    /**
     * Only the most recently added text view; earlier ones stay in the container but are no longer
     * reachable from removeDiaryTextView.
     */
    private DiaryTextView diary_text_view;
    private DiaryPaintView diary_paint_view;

    public DiaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.widget_diary_view, this);
        // Inflating with this as root makes the layout's views children of this view and returns
        // this, so binding fills container_layout and background_iv and attaches the container
        // click handler; every other method relies on this having run.
        ButterKnife.bind(view);
    }

    //用于设置日记的背景图片
    public void setDiaryBackgroundImage(String imagePath) {
        Glide.with(getContext()).load(imagePath).into(background_iv);
    }

    //删除日记中的指定的贴纸
    public void diaryStickerRemove(long viewId){
        // Each sticker child's view id is compared with the given one, and a matching sticker is
        // removed; non-sticker children are skipped.
        int count = container_layout.getChildCount();
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiaryStickerView stickerView = (DiaryStickerView) container_layout.getChildAt(i);
                // 删除指定 id 的贴纸
                if(viewId == stickerView.getViewId()){
                    container_layout.removeView(stickerView);
                }
            }
        }
    }

    //拓展工具条
    public void stickerComprate(int type){
        // Collects the stickers in current child order and notes the last one whose editable flag
        // is set; currentIndex is its position in this list, not its index value, and with no
        // editable sticker the call does nothing.
        int count = container_layout.getChildCount();
        List<DiaryStickerView> diaryStickerViewList = new ArrayList<>();
        int currentIndex = 0;
        DiaryStickerView editableDiaryStickerView = null;
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiaryStickerView stickerView = (DiaryStickerView) container_layout.getChildAt(i);
                diaryStickerViewList.add(stickerView);
                // 记录当前可编辑的贴纸在列表中的位置
                if(stickerView.isEditable()){
                    currentIndex = diaryStickerViewList.size() - 1;
                    editableDiaryStickerView = stickerView;
                }
            }
        }
        if (editableDiaryStickerView == null) return; // 没有选中的贴纸

        // Each reorder case changes index values, sorts ascending by index, then removes each
        // sticker and re-adds it at child position i, because a view can have only one parent;
        // afterwards the stickers fill positions 0 to n-1 in index order, with any paint or text
        // children after them, drawn on top.
        switch (type){
            case DiaryConst.MENU_ZHI_DING:{ // 置顶
                // 置顶，把当前的位置，设置为最大的序号
                diaryStickerViewList.get(currentIndex).setIndex(diaryStickerViewList.get(diaryStickerViewList.size() - 1).getIndex() + 1);
                // 重新删除排序
                Collections.sort(diaryStickerViewList, new Comparator<DiaryStickerView>() {
                    @Override
                    public int compare(DiaryStickerView o1, DiaryStickerView o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                for(int i = 0 ; i < diaryStickerViewList.size() ; i++){
                    container_layout.removeView(diaryStickerViewList.get(i));
                    container_layout.addView(diaryStickerViewList.get(i), i);
                }

                break;
            }
            case DiaryConst.MENU_SHANG_YI_CENG:{ // 上移
                // Swaps index values with the next sticker, clamped to the last position, so for
                // the last sticker nextIndex equals currentIndex and nothing changes. Example:
                // indices 2, 5, 7 with position 1 selected become 2, 7, 5, and the sort moves the
                // selected sticker to the end.
                int nextIndex = Math.min(currentIndex + 1 ,diaryStickerViewList.size() - 1);
                int hold1 = diaryStickerViewList.get(currentIndex).getIndex();
                int hold2 = diaryStickerViewList.get(nextIndex).getIndex();
                diaryStickerViewList.get(currentIndex).setIndex(hold2);
                diaryStickerViewList.get(nextIndex).setIndex(hold1);
                // 重新删除排序
                Collections.sort(diaryStickerViewList, new Comparator<DiaryStickerView>() {
                    @Override
                    public int compare(DiaryStickerView o1, DiaryStickerView o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                for(int i = 0 ; i < diaryStickerViewList.size() ; i++){
                    container_layout.removeView(diaryStickerViewList.get(i));
                    container_layout.addView(diaryStickerViewList.get(i), i);
                }
                break;
            }
            case DiaryConst.MENU_XIA_YI_CENG:{ // 下移
                // Mirror of the move-up case, clamped at position 0: with indices 2, 5, 7 and
                // position 1 selected, it takes 2 and the first takes 5, so it sorts to the front.
                int nextIndex = Math.max(currentIndex - 1 ,0);
                int hold1 = diaryStickerViewList.get(currentIndex).getIndex();
                int hold2 = diaryStickerViewList.get(nextIndex).getIndex();
                diaryStickerViewList.get(currentIndex).setIndex(hold2);
                diaryStickerViewList.get(nextIndex).setIndex(hold1);
                // 重新删除排序
                Collections.sort(diaryStickerViewList, new Comparator<DiaryStickerView>() {
                    @Override
                    public int compare(DiaryStickerView o1, DiaryStickerView o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                for(int i = 0 ; i < diaryStickerViewList.size() ; i++){
                    container_layout.removeView(diaryStickerViewList.get(i));
                    container_layout.addView(diaryStickerViewList.get(i), i);
                }
                break;
            }
            case DiaryConst.MENU_ZHI_DI:{ // 置底
                // 置底，把当前的位置，设置为最小的序号
                diaryStickerViewList.get(currentIndex).setIndex(diaryStickerViewList.get(0).getIndex() - 1);
                // 重新删除排序
                Collections.sort(diaryStickerViewList, new Comparator<DiaryStickerView>() {
                    @Override
                    public int compare(DiaryStickerView o1, DiaryStickerView o2) {
                        return o1.getIndex() - o2.getIndex();
                    }
                });
                for(int i = 0 ; i < diaryStickerViewList.size() ; i++){
                    container_layout.removeView(diaryStickerViewList.get(i));
                    container_layout.addView(diaryStickerViewList.get(i), i);
                }
                break;
            }
            case DiaryConst.MENU_FU_ZHI: { // 复制
                // 获取当前复制的，并且获取返回值
                DiarySticker copyDiarySticker = editableDiaryStickerView.getDiarySticker();
                // Stores a copy of the selected sticker's data through DBUtils and posts the
                // returned id; this method adds no view, and the id reaches subscribers of
                // CopyDiaryStickerEvent.
                long stickerId = DBUtils.getInstance().copyDiarySticker(copyDiarySticker);
                EventBus.getDefault().post(new CopyDiaryStickerEvent(stickerId));
                break;
            }
            default:{
                // Any other type goes to the selected sticker's own stickerComprate, and this
                // method leaves child order as it is.
                editableDiaryStickerView.stickerComprate(type);
                break;
            }
        }
    }

    //遍历贴纸，只让指定的贴纸处于可编辑状态
    public void diaryStickerEditable(long viewId){
        // Every sticker gets a flag, true only where its id matches, so a sticker selected earlier
        // is deselected in the same pass.
        int count = container_layout.getChildCount();
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiaryStickerView stickerView = (DiaryStickerView) container_layout.getChildAt(i);
                // 只有指定 id 的贴纸可编辑
                stickerView.setEditable(
                        viewId == stickerView.getViewId()
                );
            }
        }
    }

    //遍历贴纸，翻转指定贴纸的图片
    public void diaryStickerImageFlip(Bitmap bitmap,String path,long currentViewId){
        // 遍历视图,并且拿到存储的DIARYSTIKCERVIEW
        int count = container_layout.getChildCount();
        Log.d("image_flip","child view count "+count);
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiaryStickerView stickerView = (DiaryStickerView) container_layout.getChildAt(i);
                // 只翻转指定 id 的贴纸
                if(currentViewId == stickerView.getViewId()){
                    stickerView.imageFlip(bitmap,path);
                }
            }
        }

    }

    //添加位图贴纸
    public void addStickerBitmap(String path,Bitmap bitmap,int index) {
        // Appended as the last child, the new sticker draws over everything already in the
        // container, including paint and text views.
        DiaryStickerView stickerView = new DiaryStickerView(getContext());
        stickerView.addSticker(path,bitmap,index);
        container_layout.addView(stickerView);
    }

    //添加贴纸
    public void addSticker(DiarySticker diarySticker){
        DiaryStickerView stickerView = new DiaryStickerView(getContext());
        stickerView.addSticker(diarySticker);
        container_layout.addView(stickerView);
    }

    public void addSticker(DiarySticker diarySticker,int index){
        DiaryStickerView stickerView = new DiaryStickerView(getContext());
        stickerView.addSticker(diarySticker);
        container_layout.addView(stickerView);
    }

    // 返回当前的贴纸的内容
    public List<DiarySticker> getDiaryStickerList(){
        // Order comes from the index values, not from child position; an empty container gives an
        // empty list.
        int count = container_layout.getChildCount();
        List<DiarySticker> diaryStickerList = new ArrayList<>();
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiarySticker diarySticker = ((DiaryStickerView) container_layout.getChildAt(i)).getDiarySticker();
                diaryStickerList.add(diarySticker);
            }
        }
        //根据index排序
        Collections.sort(diaryStickerList, new Comparator<DiarySticker>() {
            @Override
            public int compare(DiarySticker oo1, DiarySticker oo2) {
                return oo1.getIndex()-oo2.getIndex();
            }
        });
        return diaryStickerList;
    }

    //手绘线提交
    public void addHandDrawn(String color) {
        // Each call adds a new paint view on top and overwrites diary_paint_view, so earlier paint
        // views stay in the container and removeDiaryPaintView reaches only this latest one.
        diary_paint_view = new DiaryPaintView(getContext());
        container_layout.addView(diary_paint_view);
        diary_paint_view.addHandDrawn(color);
    }

    //图案、胶带绘制提交
    public void addBitmapHandDrawn(Bitmap bitmap) {
        diary_paint_view = new DiaryPaintView(getContext());
        container_layout.addView(diary_paint_view);
        diary_paint_view.addBitmapHandDrawn(bitmap);
    }

    //直线绘制提交
    public void addStraightLine(String color,boolean dotted) {
        diary_paint_view = new DiaryPaintView(getContext());
        container_layout.addView(diary_paint_view);
        diary_paint_view.addStraightLine(color,dotted);
    }

    //提交编辑文本
    public void setTextParams(final String text,String fontPath, final int textAlpha, final int textRed, final int textGreen,final int textBlue, int backgroundAlpha, int backgroundRed, int backgroundGreen, int backgroundBlue){
        // The text view is attached before its parameters are set, and it replaces the view that
        // removeDiaryTextView removes.
        diary_text_view = new DiaryTextView(getContext());
        container_layout.addView(diary_text_view);
        diary_text_view.setTextParams(text, fontPath, textAlpha, textRed, textGreen, textBlue, backgroundAlpha, backgroundRed, backgroundGreen, backgroundBlue);
    }

    public void removeDiaryPaintView() {
        if (diary_paint_view != null) {
            container_layout.removeView(diary_paint_view);
        }
    }

    public void removeDiaryTextView() {
        if (diary_text_view != null) {
            container_layout.removeView(diary_text_view);
        }
    }

    /**
     * Tapping the container clears the editable flag on every sticker, so a following
     * stickerComprate call returns early until a sticker is made editable again.
     */
    @OnClick(R.id.container_layout)
    public void containerLayoutClick() {
        // 遍历视图,并且拿到存储的DIARYSTIKCERVIEW
        int count = container_layout.getChildCount();
        Log.d("image_flip","child view count "+count);
        for(int i = 0 ; i < count ; i ++){
            if (container_layout.getChildAt(i) instanceof DiaryStickerView) {
                DiaryStickerView stickerView = (DiaryStickerView) container_layout.getChildAt(i);
                // 所有的可编辑全部失效
                stickerView.setEditable(false);
            }

        }

    }

}
