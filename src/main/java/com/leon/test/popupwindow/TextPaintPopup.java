/*
 * A bottom popup that lets the user pick a drawing material from one of four tabs (pattern, tape,
 * hand-drawn, straight line). Choosing a tab hides every list except that tab's, records the tab's
 * type in materialType, and fetches that type's materials over HTTP the first time only, caching
 * them in materialMap. Tapping an item reads the entry at that position from the list cached for
 * the current type and either hands its URL to PatternUtils or TapeUtils, or posts a colour event
 * through EventBus. Every path that selects an item also dismisses the popup.
 */
package com.leon.test.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.GsonUtil;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.adapter.DiaryHuaBiAdapter;
import com.leon.test.event.PaintHandDrawnEvent;
import com.leon.test.event.PaintStraightLineEvent;
import com.leon.test.listener.OnDiaryHuaBiAdapterListener;
import com.leon.test.model.Material;
import com.leon.test.result.MaterialResult;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.utils.PatternUtils;
import com.leon.test.utils.TapeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//画笔
public class TextPaintPopup extends PopupWindow implements View.OnClickListener, OnDiaryHuaBiAdapterListener {

    private Context context;
    /**
     * Inflated content view; every view lookup below goes through it.
     */
    private View view;

    /**
     * One grid list per tab; exactly one is visible at a time, the one matching materialType.
     */
    private RecyclerView tu_an_rv, jiao_dai_rv, shou_hui_rv, zhi_xian_rv;
    private LinearLayout hua_bi_container;
    private TextView tu_an_tv, jiao_dai_tv, shou_hui_tv, zhi_xian_tv;
    private TextView right_btn_tv;
    private LinearLayout back_layout;

    /**
     * Each adapter reports taps back to onDiaryHuaBiSelected, which relies on materialType to know
     * which list the tapped position belongs to.
     */
    private DiaryHuaBiAdapter tuAnAdapter, jiaoDaiAdapter, shouHuiAdapter, zhiXianAdapter;

    /**
     * Each event object is created once and reused, so every post carries the same instance with
     * only its fields overwritten.
     */
    private PaintHandDrawnEvent paintHandDrawnEvent;//手绘
    private PaintStraightLineEvent paintStraightLineEvent;//直线

    private int materialType = 0;//素材类型（4 图案 5 胶带 6 手绘 7 直线）
    /**
     * Cache of fetched lists keyed by material type; a key is present only after a response whose
     * code was 0.
     */
    private Map<Integer, List<Material>> materialMap = new HashMap<>();

    /**
     * initViews ends by selecting the hand-drawn tab, which sets materialType and starts the first
     * fetch, so the content view must already be set.
     */
    public TextPaintPopup(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_text_paint, null);
        setContentView(view);
        initParams();
        initViews();
        initEvent();
    }

    private void initEvent() {
        paintHandDrawnEvent = new PaintHandDrawnEvent();
        paintStraightLineEvent = new PaintStraightLineEvent();
    }

    /**
     * Builds the four tabs the same way: a two-column grid, its own adapter, and this popup as the
     * selection listener.
     */
    private void initViews() {
        back_layout = view.findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        right_btn_tv = view.findViewById(R.id.right_btn_tv);
        right_btn_tv.setOnClickListener(this);
        hua_bi_container = view.findViewById(R.id.hua_bi_container);
        tu_an_tv = view.findViewById(R.id.tu_an_tv);
        tu_an_tv.setOnClickListener(this);
        jiao_dai_tv = view.findViewById(R.id.jiao_dai_tv);
        jiao_dai_tv.setOnClickListener(this);
        shou_hui_tv = view.findViewById(R.id.shou_hui_tv);
        shou_hui_tv.setOnClickListener(this);
        zhi_xian_tv = view.findViewById(R.id.zhi_xian_tv);
        zhi_xian_tv.setOnClickListener(this);

        tu_an_rv = view.findViewById(R.id.tu_an_rv);
        jiao_dai_rv = view.findViewById(R.id.jiao_dai_rv);
        shou_hui_rv = view.findViewById(R.id.shou_hui_rv);
        zhi_xian_rv = view.findViewById(R.id.zhi_xian_rv);

        GridLayoutManager tuAnGlm = new GridLayoutManager(context, 2);
        tu_an_rv.setLayoutManager(tuAnGlm);
        tuAnAdapter = new DiaryHuaBiAdapter(context);
        tuAnAdapter.setOnDiaryHuaBiAdapterListener(this);
        tu_an_rv.setAdapter(tuAnAdapter);

        GridLayoutManager jiaoDaiGlm = new GridLayoutManager(context, 2);
        jiao_dai_rv.setLayoutManager(jiaoDaiGlm);
        jiaoDaiAdapter = new DiaryHuaBiAdapter(context);
        jiaoDaiAdapter.setOnDiaryHuaBiAdapterListener(this);
        jiao_dai_rv.setAdapter(jiaoDaiAdapter);

        GridLayoutManager shouHuiGlm = new GridLayoutManager(context, 2);
        shou_hui_rv.setLayoutManager(shouHuiGlm);
        shouHuiAdapter = new DiaryHuaBiAdapter(context);
        shouHuiAdapter.setOnDiaryHuaBiAdapterListener(this);
        shou_hui_rv.setAdapter(shouHuiAdapter);

        GridLayoutManager zhiXianGlm = new GridLayoutManager(context, 2);
        zhi_xian_rv.setLayoutManager(zhiXianGlm);
        zhiXianAdapter = new DiaryHuaBiAdapter(context);
        zhiXianAdapter.setOnDiaryHuaBiAdapterListener(this);
        zhi_xian_rv.setAdapter(zhiXianAdapter);

        // Starts on the hand-drawn tab, so it is visible and its materials load as soon as the
        // popup is built.
        changePaintMenuBackground(R.id.shou_hui_tv);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                dismiss();
                break;
            case R.id.tu_an_tv:
            case R.id.jiao_dai_tv:
            case R.id.shou_hui_tv:
            case R.id.zhi_xian_tv:
                changePaintMenuBackground(view.getId());
                break;
        }
    }

    /**
     * position indexes the cached list of the currently selected type, which is the list that
     * adapter was given, so tab switching and data must stay in step.
     */
    @Override
    public void onDiaryHuaBiSelected(int position) {
        switch (materialType) {
            case DiaryConst.MATERIAL_TU_AN://图案
                PatternUtils.getInstance().getPatternImage(materialMap.get(materialType).get(position).getUrl(), context);
                dismiss();
                break;
            case DiaryConst.MATERIAL_JIAO_DAI://胶带
                TapeUtils.getInstance().getTapeImage(materialMap.get(materialType).get(position).getUrl(), context);
                dismiss();
                break;
            case DiaryConst.MATERIAL_SHOU_HUI://手绘
                paintHandDrawnEvent.setColor(materialMap.get(materialType).get(position).getDes());
                EventBus.getDefault().post(paintHandDrawnEvent);
                dismiss();
                break;
            case DiaryConst.MATERIAL_ZHI_XIAN://直线
                paintStraightLineEvent.setColor(materialMap.get(materialType).get(position).getDes());
                // An isLine value of "0" marks the line as dotted; any other value gives a solid
                // line.
                paintStraightLineEvent.setDotted(materialMap.get(materialType).get(position).getIsLine().equals("0"));
                EventBus.getDefault().post(paintStraightLineEvent);
                dismiss();
                break;
        }
    }

    /**
     * Restyles the tab bar, shows the chosen list, updates materialType and loads data for it;
     * materialType is set before materialData so the fetch and later taps use the new type.
     */
    private void changePaintMenuBackground(int paint_menu_id) {
        // First resets every TextView child to the unselected look, then highlights the child
        // whose id matches; the matching child is cast to TextView, so only TextView tabs should
        // carry the ids passed here.
        for (int i = 0; i < hua_bi_container.getChildCount(); i++) {
            if (hua_bi_container.getChildAt(i) instanceof TextView) {
                hua_bi_container.getChildAt(i).setBackground(null);
                ((TextView) hua_bi_container.getChildAt(i)).setTextColor(Color.parseColor("#000000"));
            }
            if (hua_bi_container.getChildAt(i).getId() == paint_menu_id) {
                hua_bi_container.getChildAt(i).setBackground(context.getResources().getDrawable(R.drawable.shape_rectangle_f9c697));
                ((TextView) hua_bi_container.getChildAt(i)).setTextColor(Color.parseColor("#7B96B5"));
            }
        }
        // All four lists are hidden first so that only the one chosen in the switch below is left
        // visible.
        tu_an_rv.setVisibility(View.INVISIBLE);
        jiao_dai_rv.setVisibility(View.INVISIBLE);
        shou_hui_rv.setVisibility(View.INVISIBLE);
        zhi_xian_rv.setVisibility(View.INVISIBLE);
        switch (paint_menu_id) {
            case R.id.tu_an_tv:
                materialType = DiaryConst.MATERIAL_TU_AN;
                tu_an_rv.setVisibility(View.VISIBLE);
                break;
            case R.id.jiao_dai_tv:
                materialType = DiaryConst.MATERIAL_JIAO_DAI;
                jiao_dai_rv.setVisibility(View.VISIBLE);
                break;
            case R.id.shou_hui_tv:
                materialType = DiaryConst.MATERIAL_SHOU_HUI;
                shou_hui_rv.setVisibility(View.VISIBLE);
                break;
            case R.id.zhi_xian_tv:
                materialType = DiaryConst.MATERIAL_ZHI_XIAN;
                zhi_xian_rv.setVisibility(View.VISIBLE);
                break;
        }
        materialData(materialType);
    }


    /**
     * Fetches only when no list is cached for this type; after a failed or non-zero-code response
     * nothing is stored, so the next switch to that tab tries again.
     */
    private void materialData(int materialType) {
        if (materialMap.size() == 0 || !materialMap.containsKey(materialType)) {//如果当前map为0,或者不包含该素材类型
            material(materialType);
        }
    }

    //获取素材
    private void material(int materialType) {
        // The callback uses the materialType parameter, not the field, so a response is filed
        // under the type that was requested even if the user has switched tabs meanwhile.
        DiaryHttpUtils.getInstance().material(materialType, new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                Log.d("hua_bi", "画笔素材 " + result);
                // The list is cached only when parsing succeeds and the result code is 0.
                MaterialResult materialResult = GsonUtil.stringToObject(result, MaterialResult.class);
                if (null != materialResult && materialResult.getCode() == 0) {
                    List<Material> list = materialResult.getData();
                    materialMap.put(materialType, list);
                }
                // Adapter updates are posted to the main looper so they run on the UI thread
                // whichever thread delivers the callback; materialMap.get may return null here
                // when nothing was stored.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        switch (materialType) {
                            case DiaryConst.MATERIAL_TU_AN:
                                tuAnAdapter.setList(materialMap.get(materialType));
                                break;
                            case DiaryConst.MATERIAL_JIAO_DAI:
                                jiaoDaiAdapter.setList(materialMap.get(materialType));
                                break;
                            case DiaryConst.MATERIAL_SHOU_HUI:
                                shouHuiAdapter.setList(materialMap.get(materialType));
                                break;
                            case DiaryConst.MATERIAL_ZHI_XIAN:
                                zhiXianAdapter.setList(materialMap.get(materialType));
                                break;
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 初始化
     */
    private void initParams() {
        int screenHeight = ScreenUtils.getInstance().getScreenHeight(context);
        float bottomLayoutHeight = context.getResources().getDimension(com.base.R.dimen.dp_80);
        // The cast binds to bottomLayoutHeight before doubling, e.g. screen 2000px, dimension
        // 240.0px, status bar 60px gives 2000 - 480 + 60 = 1580.
        int popupWindowHeight = screenHeight - (int) bottomLayoutHeight * 2 + ScreenUtils.getInstance().getStatusBarHeight(context);
        //设置宽度
        setWidth(ScreenUtils.getInstance().getScreenWidth(context));
        //设置高度
        setHeight(popupWindowHeight);
        //设置可点击
        setFocusable(true);
        //设置点击外部隐藏自己
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        //设置外部是否可点击
        setOutsideTouchable(true);
        //外部不可点击时把触摸事件交给内容视图
        setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With outside touch turned off, the event is forwarded to the content view and
                // consumed when focusable; with the current setOutsideTouchable(true) it returns
                // false and PopupWindow handles the touch itself.
                if (!isOutsideTouchable()) {
                    View contentView = getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                return isFocusable() && !isOutsideTouchable();
            }
        });
        // Lets the content view take focus in touch mode so it can receive key events.
        getContentView().setFocusableInTouchMode(true);
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // No key is consumed here, so key events continue to the popup's default handling.
                return false;
            }
        });
        // Lets the popup show alongside the soft keyboard, with its layout resized rather than
        // covered.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
