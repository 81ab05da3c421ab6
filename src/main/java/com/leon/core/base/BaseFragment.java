/*
 * Fragment base that inflates getViewId, binds ButterKnife to that view, then calls initViews
 * before returning the view, so bound fields are ready inside initViews.
 */
package com.leon.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    protected abstract int getViewId();

    protected void initViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
