/*
 * Supplies wheel-picker rows from a list of CommonItemEntity, showing each entry's name in the
 * tv_name view of the item_common layout. A null list acts as an empty wheel for text and count.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.entity.CommonItemEntity;
import com.lorleno.jnjktkdq.widget.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class PickerAdapter extends AbstractWheelTextAdapter {

    Context mContext;

    List<CommonItemEntity> mDatas;

    public PickerAdapter(Context context, List<CommonItemEntity> data, int current, int max, int min) {
        super(context, R.layout.item_common, TEXT_VIEW_ITEM_RESOURCE, current, max, min);
        this.mContext = context;
        this.mDatas = data;
        // Points the base adapter at tv_name as the TextView that receives getItemText's result.
        setItemTextResource(R.id.tv_name);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mDatas != null ? mDatas.get(index).getName() : "";
    }

    @Override
    public int getItemsCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    public String getName(int index) {
        return mDatas.get(index).getName();
    }

    public CommonItemEntity getEntity(int index) {
        // Returns null for a null or empty list; any other out-of-range index still throws from
        // List.get.
        return mDatas == null || mDatas.size() == 0 ? null : mDatas.get(index);
    }


}
