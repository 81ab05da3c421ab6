/*
 * Shows a ViewPager with a single HomeFragment page, and getViewId supplies its layout. initViews
 * puts one fragment in the list and gives it, with the support fragment manager, to a
 * ViewPagerAdapter set on view_pager, so view_pager must already be bound when initViews runs.
 */
package com.leon.test.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.adapter.ViewPagerAdapter;
import com.leon.core.base.BaseActivity;
import com.leon.test.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        fragmentList.add(new HomeFragment());

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        view_pager.setAdapter(adapter);
    }
}
