/*
 * Hosts the app's home screen: a two-page pager with a tab strip, an about link, and ad display at
 * startup, on a posted event and on exit. initData builds the pager adapter first, then setData
 * fills the tab strip from CommonDataHelper's category list and gives the pager its two
 * SubjectFragment pages. Tab views and pages are built separately, so their counts come from
 * different sources. Page changes swap the background of rl_item. The back key is consumed and
 * routed through an optional exit ad before the home screen is shown.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.base.FragmentPagerAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MActivity;
import com.lorleno.jnjktkdq.base.TitleBarFragment;
import com.lorleno.jnjktkdq.entity.CommonCategoryEntity;
import com.lorleno.jnjktkdq.helper.CommonDataHelper;
import com.lorleno.jnjktkdq.helper.DensityUtil;
import com.lorleno.jnjktkdq.ui.fragment.SubjectFragment;
import com.lorleno.jnjktkdq.widget.tablayout.DslTabLayout;
import com.lorleno.jnjktkdq.widget.tablayout.ViewPager1Delegate;
import com.leon.core.ad.AdAppLooperUtils;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdKaiPingExitAppUtils;
import com.leon.core.ad.AdSparkUtils;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.leon.core.listener.OnAdKaiPingExitAppListener;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.widget.layout.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appsdk.core.startup.SdkInitializer;

public class HomeActivity extends MActivity {

    @BindView(R.id.ll_gywm)
    LinearLayout ll_gywm;

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;

    @BindView(R.id.tab_layout_inside)
    DslTabLayout tab_layout_inside;

    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    @BindView(R.id.ad_layout)
    FrameLayout ad_layout;

    @BindView(R.id.rl_item)
    RelativeLayout rl_item;

    private FragmentPagerAdapter<TitleBarFragment> mPagerAdapter;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only for non-Activity contexts, because Android requires a new
     * task when starting an activity from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        SdkInitializer.init(this);
        AdSparkUtils.getInstance().initAdSpark(this);
        setOnClickListener(ll_gywm);
        // Must be created before setData, because setViewPagerAdapter adds fragments to this
        // adapter.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        setData();
        // The startup interstitial is shown only when the stored home flag is set, using the
        // stored ad id.
        if (SPUtils.getInstance(this).getHomeFlashAdShow()) {
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getFlashAd());
        }
        AdAppLooperUtils.getInstance(this).appLooperAd();
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        if (v == ll_gywm) {
            AboutUsActivity.start(getActivity());
        }
    }

    /**
     * The two pages are fixed SubjectFragment instances, while the tab views are built from the
     * category entities.
     */
    private void setData() {
        List<CommonCategoryEntity> commonCategoryEntity = CommonDataHelper.getInstance().getCommonCategoryEntity();
        List<TitleBarFragment> fragments = new ArrayList<>();
        fragments.add(SubjectFragment.newInstance("k1","1"));
        fragments.add(SubjectFragment.newInstance("k4","1"));

        setAddView(commonCategoryEntity);
        setViewPagerAdapter(fragments);
    }

    private void setViewPagerAdapter(List<TitleBarFragment> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            mPagerAdapter.addFragment(fragments.get(i));
        }
        // Lazy mode is set before the adapter is attached to the pager.
        mPagerAdapter.setLazyMode(true);
        view_pager.setAdapter(mPagerAdapter);
        ViewPager1Delegate.Companion.install(view_pager, tab_layout_inside, false);
        tab_layout_inside.getTabIndicator().setIndicatorWidth(60);
        tab_layout_inside.getTabIndicator().setIndicatorHeight(8);
        tab_layout_inside.getTabIndicator().set_targetIndex(0);
        // Only positions 0 and 1 change rl_item's background; any other position leaves the last
        // background in place.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_home_item_1));
                } else if (1 == position) {
                    rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_home_item_4));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_pager.setCurrentItem(0);
    }

    private void setAddView(List<CommonCategoryEntity> commonCategoryEntity) {
        //设置 tab间距
        int offset = DensityUtil.dp2px(getContext(), 14f);
        // Each category name becomes one tab; an empty list adds no tabs.
        for (int i = 0; i < commonCategoryEntity.size(); i++) {

            TextView view = setView(commonCategoryEntity.get(i).getName());
            // Only the last tab gets new padding, with the right side set to a quarter more than
            // the left. For example, offset 42 px gives left 42 and right 42*5/4 = 52 by integer
            // division; the other tabs keep the layout's own padding.
            if (i == commonCategoryEntity.size() - 1) {
                view.setPadding(offset, 0, offset * 5 / 4, 0);
            }
            tab_layout_inside.addView(view);
        }
    }

    private TextView setView(String s) {
        // Inflated without a parent, and only the inner TextView is returned and added to the tab
        // layout.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_type, null);
        TextView textView = headerView.findViewById(R.id.tv_name);
        textView.setText(s);
        return textView;
    }

    /**
     * Splits a run of lettered options into [letter, text] pairs. Each match takes an uppercase
     * letter followed by "、", then lazily takes text until the next such letter marker or the end.
     * For example, "A、red B、blue" yields ["A","red"] and ["B","blue"], because the trailing space
     * is trimmed. Input without any marker gives an empty list.
     */
    public static List<String[]> parseStringToDetailedList(String input) {
        List<String[]> resultList = new ArrayList<>();

        // 正则表达式用于匹配以A、B、C、D等开头的内容
        String regex = "([A-Z])、(.*?)(?=([A-Z])、|$)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        while (matcher.find()) {
            // 获取匹配的选项
            String option = matcher.group(1).trim();
            // 获取选项的内容
            String content = matcher.group(2).trim();

            // 将选项和内容添加到结果列表中
            resultList.add(new String[]{option, content});
        }

        return resultList;
    }


    /**
     * Runs on the main thread for each posted MediationForegroundCloseEvent and shows an
     * interstitial with the stored background ad id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediationForegroundCloseEvent(MediationForegroundCloseEvent event) {
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBackgroundFlashAdId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.getInstance().shuangDianVpn(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断是否点击的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitAppAd();
            return true;
        }
        return false;
    }

    /**
     * When the exit-ad flag is set, the ad is shown inside ad_layout and the home screen opens
     * only from onAdClose. Otherwise it opens at once.
     */
    private void exitAppAd() {
        if (SPUtils.getInstance(this).getExitAppAdShow()) {
            AdKaiPingExitAppUtils.getInstance(new OnAdKaiPingExitAppListener() {
                @Override
                public void onAdClose() {
                    backToDesktop();
                }
            }).showAd(this, SPUtils.getInstance(this).getExitAppAdId(), ad_layout);
        } else {
            backToDesktop();
        }
    }

    /**
     * Clears any ad views and launches the launcher home screen. The activity is not finished, so
     * the app stays in the background rather than closing.
     */
    private void backToDesktop() {
        ad_layout.removeAllViews();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


}
