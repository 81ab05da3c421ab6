/*
 * Pager adapter over fragments kept in the order they are added, where only the current page's
 * fragment is moved to resumed. On every update it sets the pager's offscreen limit from the lazy
 * flag.
 */
package com.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    private final List<F> mFragmentSet = new ArrayList<>();
    private boolean mLazyMode = true;

    public FragmentPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
        notifyDataSetChanged();
    }

    /** 懒加载：只预加载相邻页面 */
    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // In lazy mode the limit is 1; otherwise it is the page count with a minimum of 1, so five
        // pages keep all five alive.
        if (container instanceof ViewPager) {
            ((ViewPager) container).setOffscreenPageLimit(mLazyMode ? 1 : Math.max(1, getCount()));
        }
    }
}
