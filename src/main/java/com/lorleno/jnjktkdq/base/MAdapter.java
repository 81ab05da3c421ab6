/*
 * Adapter base that holds one list of items and derives both the item count and the lookup by
 * position from it.
 */
package com.lorleno.jnjktkdq.base;

import android.content.Context;

import com.base.BaseAdapter;

import java.util.List;

/**
 *    desc   : 数据列表适配器基类
 */
public abstract class MAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * May be null; every accessor below treats null as an empty list.
     */
    private List<T> mDataSet;

    public MAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws all rows.
     */
    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public T getItem(int position) {
        // Missing data or an out-of-range index returns null; for example, position 3 on a 3-item
        // list.
        if (mDataSet == null || position < 0 || position >= mDataSet.size()) return null;
        return mDataSet.get(position);
    }
}
