/*
 * Bottom menu for the diary editor that switches between an add menu and an edit menu, with a
 * middle panel of sticker operations, and turns each button press into an EventBus post or a
 * popup. The constructor inflates the layout into this view and binds fields and click handlers
 * with ButterKnife, then builds the sticker dialog; the three popups exist only after initPopup is
 * called. Each click handler highlights its button by resetting the sibling LinearLayouts in the
 * same group and marking the pressed one. It then posts a StickerComprateEvent, EditMenuEvent or
 * ImageSelectEvent carrying a DiaryConst code, or opens a dialog or popup, leaving the actual work
 * to subscribers and those windows.
 */
package com.leon.test.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.test.dialog.StickerDialog;
import com.leon.test.event.AddDiaryBottomStickerEvent;
import com.leon.test.event.DiaryBackgroundResultEvent;
import com.leon.test.event.EditMenuEvent;
import com.leon.test.event.ImageSelectEvent;
import com.leon.test.event.StickerComprateEvent;
import com.leon.test.listener.OnDiaryBackgroundListener;
import com.leon.test.listener.OnStickerDialogListener;
import com.leon.test.model.Sticker;
import com.leon.test.popupwindow.DiaryBackgroundImagePopup;
import com.leon.test.popupwindow.TextPaintPopup;
import com.leon.test.popupwindow.TextPopup;
import com.leon.test.utils.DiaryConst;

import org.greenrobot.eventbus.EventBus;

/**
 * DiaryMenuView
 * <p>
 * 写日记添加菜单和编辑菜单自定义View
 */

public class DiaryMenuView extends LinearLayout {
    /**
     * Shown by setModel(MODEL_ADD); its direct children are the buttons that
     * changeAddLayoutBackground highlights.
     */
    @BindView(R.id.add_layout)
    LinearLayout add_layout;//默认的添加菜单
    /**
     * Shown by setModel(MODEL_EDIT); its direct children are the buttons that
     * changeEditLayoutBackground highlights.
     */
    @BindView(R.id.edit_layout)
    LinearLayout edit_layout;//编辑菜单
    /**
     * Made visible by tieZhiClick and stickerComprateMenu and set to GONE only by huaBiClick;
     * fanHuiClick leaves it showing.
     */
    @BindView(R.id.mid_menu_layout)
    FrameLayout mid_menu_layout;//贴纸，图层，旋转角度的菜单
    /**
     * Set to GONE when the sticker dialog opens and made visible again only by
     * stickerComprateMenu; fanHuiClick hides it with INVISIBLE instead, so it keeps its space.
     */
    @BindView(R.id.tie_zhi_comprate_layout)
    LinearLayout tie_zhi_comprate_layout;//贴纸，图层，旋转角度的菜单操作按钮layout
    /**
     * Each handler that touches this row and fan_zhuan_layout leaves at most one of them visible:
     * tuCengClick shows this one, jiaoDuClick shows the other, and the remaining handlers hide
     * both.
     */
    @BindView(R.id.zhi_ding_zhi_di_layout)
    LinearLayout zhi_ding_zhi_di_layout;
    //置顶、置底菜单
    @BindView(R.id.fan_zhuan_layout)
    LinearLayout fan_zhuan_layout;
    //翻转菜单

    @BindView(R.id.bian_ji_layout)
    LinearLayout bian_ji_layout;
    @BindView(R.id.shan_chu_layout)
    LinearLayout shan_chu_layout;
    @BindView(R.id.fu_zhi_layout)
    LinearLayout fu_zhi_layout;
    @BindView(R.id.bao_cun_tu_pian_layout)
    LinearLayout bao_cun_tu_pian_layout;
    @BindView(R.id.fen_xiang_layout)
    LinearLayout fen_xiang_layout;

    @BindView(R.id.tie_zhi_layout)
    LinearLayout tie_zhi_layout;
    @BindView(R.id.hua_bi_layout)
    LinearLayout hua_bi_layout;
    @BindView(R.id.wen_ben_layout)
    LinearLayout wen_ben_layout;
    @BindView(R.id.bei_jing_layout)
    LinearLayout bei_jing_layout;

    @BindView(R.id.jia_jian_zhi_layout)
    LinearLayout jia_jian_zhi_layout;
    @BindView(R.id.jiao_du_seekbar)
    SeekBar jiao_du_seekbar;

    /**
     * Values accepted by setModel; any other value leaves both menus as they are.
     */
    public static final int MODEL_ADD = 1;//默认添加菜单模式
    public static final int MODEL_EDIT = 2;//编辑菜单模式

    /**
     * One instance is reused for every sticker pick: each pick overwrites its sticker and posts
     * the same object, so subscribers share one event whose sticker changes on the next pick.
     */
    private AddDiaryBottomStickerEvent addDiaryBottomStickerEvent;//添加到底部贴纸Event
    private StickerDialog stickerDialog;//贴纸Dialog
    private TextPaintPopup textPaintPopup;//画笔Popup
    private TextPopup textPopup;//文本编辑Popup
    private DiaryBackgroundImagePopup diaryBackgroundImagePopup;//背景图

    public DiaryMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout here and returns this view, so
        // ButterKnife binds the fields and @OnClick handlers against the inflated children before
        // any click can reach them.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.layout_diary_menu_view, this));

        init();
    }

    private void init() {
        // The event is created before the dialog because the dialog's callback posts through it
        // whenever a sticker is picked.
        addDiaryBottomStickerEvent = new AddDiaryBottomStickerEvent();
        //贴纸
        stickerDialog = new StickerDialog(getContext(), new OnStickerDialogListener() {
            @Override
            public void onSticker(Sticker sticker) {
                addDiaryBottomStickerEvent.setSticker(sticker);
                EventBus.getDefault().post(addDiaryBottomStickerEvent);
            }
        });
    }

    /**
     * Must run before the paint, text or background button is pressed, since huaBiClick,
     * wenBenClick and beiJingClick use the popups created here; the given view is passed only to
     * TextPopup. Calling it again replaces all three popups.
     */
    public void initPopup(View view) {
        //画笔
        textPaintPopup = new TextPaintPopup(getContext());
        //文本
        textPopup = new TextPopup(getContext(), view);
        //背景图
        diaryBackgroundImagePopup = new DiaryBackgroundImagePopup(getContext(), new OnDiaryBackgroundListener() {
            @Override
            public void onDiaryBackground(String url) {
                // A new DiaryBackgroundResultEvent is posted for each chosen url, unlike the
                // reused sticker event.
                EventBus.getDefault().post(new DiaryBackgroundResultEvent(url));
            }
        });
    }

    //设置view的菜单模式
    public void setModel(int model) {
        // MODEL_ADD gives add_layout VISIBLE and edit_layout INVISIBLE, and MODEL_EDIT swaps them;
        // INVISIBLE keeps the hidden menu's space in the layout.
        switch (model) {
            case MODEL_ADD:
                add_layout.setVisibility(VISIBLE);
                edit_layout.setVisibility(INVISIBLE);
                break;
            case MODEL_EDIT:
                edit_layout.setVisibility(VISIBLE);
                add_layout.setVisibility(INVISIBLE);
                break;
        }
    }

    //置顶点击
    @OnClick(R.id.zhi_ding_layout)
    public void zhiDingClick() {
        // The layer-order buttons only post a DiaryConst code; this view keeps no record of which
        // sticker it applies to, leaving that to subscribers.
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_ZHI_DING));
    }

    //上移一层点击
    @OnClick(R.id.shang_yi_ceng_layout)
    public void shangYiCengClick() {
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_SHANG_YI_CENG));
    }

    //下移一层点击
    @OnClick(R.id.xia_yi_ceng_layout)
    public void xiaYiCengClick() {
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_XIA_YI_CENG));
    }

    //置底点击
    @OnClick(R.id.zhi_di_layout)
    public void zhiDiClick() {
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_ZHI_DI));
    }

    //垂直翻转点击
    @OnClick(R.id.chui_zhi_fan_zhuan_layout)
    public void chuiZhiFanZhuanClick() {
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_CHUI_ZHI_FAN_ZHUAN));
    }

    //水平翻转点击
    @OnClick(R.id.shui_ping_fan_zhuan_layout)
    public void shuiPingFanZhuanClick() {
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_SHUI_PING_FAN_ZHUAN));
    }

    //编辑点击
    @OnClick(R.id.bian_ji_layout)
    public void bianJiClick() {
        // Switches back to the add menu exactly as setModel(MODEL_ADD) does before posting
        // MENU_EDIT; the highlight is then set inside the now hidden edit_layout, so it shows the
        // next time that menu is made visible.
        add_layout.setVisibility(VISIBLE);
        edit_layout.setVisibility(INVISIBLE);
        EventBus.getDefault().post(new EditMenuEvent(DiaryConst.MENU_EDIT));
        changeEditLayoutBackground(R.id.bian_ji_layout);
    }

    //删除点击
    @OnClick(R.id.shan_chu_layout)
    public void shanChuClick() {
        // The remaining edit actions leave the edit menu showing; each posts its own DiaryConst
        // code and moves the highlight to its button.
        EventBus.getDefault().post(new EditMenuEvent(DiaryConst.MENU_DELETE));
        changeEditLayoutBackground(R.id.shan_chu_layout);
    }

    //复制点击
    @OnClick(R.id.fu_zhi_layout)
    public void fuZhiClick() {
        EventBus.getDefault().post(new EditMenuEvent(DiaryConst.MENU_COPY));
        changeEditLayoutBackground(R.id.fu_zhi_layout);
    }

    //保存图片点击
    @OnClick(R.id.bao_cun_tu_pian_layout)
    public void baoCunTuPianClick() {
        EventBus.getDefault().post(new EditMenuEvent(DiaryConst.MENU_SAVE_IMG));
        changeEditLayoutBackground(R.id.bao_cun_tu_pian_layout);
    }

    //分享点击
    @OnClick(R.id.fen_xiang_layout)
    public void fenXiangClick() {
        EventBus.getDefault().post(new EditMenuEvent(DiaryConst.MENU_SHARE));
        changeEditLayoutBackground(R.id.fen_xiang_layout);
    }

    //贴纸点击
    @OnClick(R.id.tie_zhi_layout)
    public void tieZhiClick() {
        // Opens the middle panel with the operation row removed (GONE) and both submenus hidden,
        // so only stickerComprateMenu brings the operation buttons back; the dialog is shown last,
        // after the highlight moves.
        mid_menu_layout.setVisibility(VISIBLE);
        add_layout.setVisibility(VISIBLE);
        tie_zhi_comprate_layout.setVisibility(GONE);
        zhi_ding_zhi_di_layout.setVisibility(INVISIBLE);
        fan_zhuan_layout.setVisibility(INVISIBLE);
        changeAddLayoutBackground(R.id.tie_zhi_layout);

        stickerDialog.show();
    }

    /**
     * 显示贴纸操作菜单
     */
    public void stickerComprateMenu() {
        // Leaves zhi_ding_zhi_di_layout and fan_zhuan_layout as they were, so neither submenu is
        // opened by this call.
        mid_menu_layout.setVisibility(VISIBLE);
        tie_zhi_comprate_layout.setVisibility(VISIBLE);
    }

    //画笔点击
    @OnClick(R.id.hua_bi_layout)
    public void huaBiClick() {
        // Hides the middle panel, then opens the paint popup anchored at the top of this view with
        // no offset.
        mid_menu_layout.setVisibility(GONE);

        changeAddLayoutBackground(R.id.hua_bi_layout);
        textPaintPopup.showAtLocation(this, Gravity.TOP, 0, 0);
    }

    //文字点击
    @OnClick(R.id.wen_ben_layout)
    public void wenBenClick() {
        changeAddLayoutBackground(R.id.wen_ben_layout);

        textPopup.showAtLocation(this, Gravity.TOP, 0, 0);
        textPopup.reset();
    }

    //背景图点击
    @OnClick(R.id.bei_jing_layout)
    public void beiJingClick() {
        changeAddLayoutBackground(R.id.bei_jing_layout);

        diaryBackgroundImagePopup.showAtLocation(this, Gravity.TOP, 0, 0);
    }

    //图片点击
    @OnClick(R.id.tu_pian_layout)
    public void tuPianClick() {
        changeAddLayoutBackground(R.id.tu_pian_layout);

        // Image picking is left to a subscriber; this view only highlights the button and posts an
        // ImageSelectEvent.
        EventBus.getDefault().post(new ImageSelectEvent());
    }

    //贴纸菜单返回点击
    @OnClick(R.id.fan_hui_layout)
    public void fanHuiClick() {
        // Returns from the sticker operations to the add menu by hiding the operation row and both
        // submenus with INVISIBLE; mid_menu_layout itself stays visible.
        add_layout.setVisibility(VISIBLE);
        tie_zhi_comprate_layout.setVisibility(INVISIBLE);
        zhi_ding_zhi_di_layout.setVisibility(INVISIBLE);
        fan_zhuan_layout.setVisibility(INVISIBLE);
        changeTieZhiComprateLayoutBackground(R.id.fan_hui_layout);
    }

    //图层点击
    @OnClick(R.id.tu_ceng_layout)
    public void tuCengClick() {
        changeTieZhiComprateLayoutBackground(R.id.tu_ceng_layout);
        zhi_ding_zhi_di_layout.setVisibility(VISIBLE);
        fan_zhuan_layout.setVisibility(INVISIBLE);
    }

    //角度点击
    @OnClick(R.id.jiao_du_layout)
    public void jiaoDuClick() {
        changeTieZhiComprateLayoutBackground(R.id.jiao_du_layout);
        zhi_ding_zhi_di_layout.setVisibility(INVISIBLE);
        fan_zhuan_layout.setVisibility(VISIBLE);
    }

    //复制贴纸点击
    @OnClick(R.id.fu_zhi_tie_zhi_layout)
    public void fuZhiTieZhiClick() {
        changeTieZhiComprateLayoutBackground(R.id.fu_zhi_tie_zhi_layout);
        zhi_ding_zhi_di_layout.setVisibility(INVISIBLE);
        fan_zhuan_layout.setVisibility(INVISIBLE);

        // Unlike tuCengClick and jiaoDuClick, this handler and jingXiangClick open no submenu:
        // both rows are hidden and a single StickerComprateEvent is posted.
        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_FU_ZHI));
    }

    //镜像点击
    @OnClick(R.id.jing_xiang_layout)
    public void jingXiangClick() {
        changeTieZhiComprateLayoutBackground(R.id.jing_xiang_layout);
        zhi_ding_zhi_di_layout.setVisibility(INVISIBLE);
        fan_zhuan_layout.setVisibility(INVISIBLE);

        EventBus.getDefault().post(new StickerComprateEvent(DiaryConst.MENU_JING_XIANG));
    }

    /**
     * Gives every LinearLayout child of edit_layout the rounded default shape, then gives the
     * child whose id equals id the selected image. For example, if edit_layout holds
     * shan_chu_layout and fu_zhi_layout and id is fu_zhi_layout's, shan_chu_layout ends with the
     * default shape and fu_zhi_layout with the selected image. A child that is not a LinearLayout
     * is never reset but can still be selected, and an id matching no child leaves every button
     * unselected.
     */
    private void changeEditLayoutBackground(int id) {
        for (int index = 0; index < edit_layout.getChildCount(); index++) {
            if(edit_layout.getChildAt(index) instanceof LinearLayout) {
                edit_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.drawable.shape_corner_4_eed6d2));
            }
            if(edit_layout.getChildAt(index).getId() == id){
                edit_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.mipmap.add_diary_bottom_menu_selected));
            }
        }
    }

    /**
     * Same reset-then-select pass as changeEditLayoutBackground, run over the children of
     * add_layout; the drawables are loaded again for each child on every call.
     */
    private void changeAddLayoutBackground(int id) {
        for (int index = 0; index < add_layout.getChildCount(); index++) {
            if(add_layout.getChildAt(index) instanceof LinearLayout) {
                add_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.drawable.shape_corner_4_eed6d2));
            }
            if(add_layout.getChildAt(index).getId() == id){
                add_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.mipmap.add_diary_bottom_menu_selected));
            }
        }
    }

    /**
     * Same pass over the children of tie_zhi_comprate_layout, used by the fan_hui, tu_ceng,
     * jiao_du, fu_zhi_tie_zhi and jing_xiang handlers.
     */
    private void changeTieZhiComprateLayoutBackground(int id) {
        for (int index = 0; index < tie_zhi_comprate_layout.getChildCount(); index++) {
            if(tie_zhi_comprate_layout.getChildAt(index) instanceof LinearLayout) {
                tie_zhi_comprate_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.drawable.shape_corner_4_eed6d2));
            }
            if(tie_zhi_comprate_layout.getChildAt(index).getId() == id){
                tie_zhi_comprate_layout.getChildAt(index).setBackground(getContext().getResources().getDrawable(R.mipmap.add_diary_bottom_menu_selected));
            }
        }
    }

    @OnClick(R.id.jia_zhi_layout)
    public void jiaZhiClick() {

    }

    @OnClick(R.id.jian_zhi_layout)
    public void jianZhiClick() {

    }
}
