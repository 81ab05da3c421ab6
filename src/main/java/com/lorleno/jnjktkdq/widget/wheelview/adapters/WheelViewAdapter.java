package com.lorleno.jnjktkdq.widget.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据适配器
 */
public interface WheelViewAdapter {

    /**
     * Count of real items only; blank slots past both ends come from getEmptyItem.
     */
    int getItemsCount();

    /**
     * index 处的条目 View，convertView 可复用
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 首尾之外的空白条目，返回 null 时用空 View 占位
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
