/*
 * Declares a fragment that reports fragment_home as its layout id and holds a recycler view and a
 * circular avatar image, both assigned by HomeFragment_ViewBinding.
 */
package com.leon.test.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseFragment;
import com.scwang.smart.refresh.header.material.CircleImageView;

public class HomeFragment extends BaseFragment {

    /**
     * These fields are package-private, not private, so the binding class in the same package can
     * assign them directly.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.avatar_iv)
    CircleImageView avatar_iv;

    @Override
    protected int getViewId() {
        return R.layout.fragment_home;
    }

}
