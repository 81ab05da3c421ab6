/*
 * Holds only the callback type through which a picker reports the selected position of a
 * RecyclerView.
 */
package com.lorleno.jnjktkdq.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 选择器布局管理器
 */
public final class PickerLayoutManager {

    /**
     * 滚动选择监听
     */
    public interface OnPickerListener {

        void onPicked(RecyclerView recyclerView, int position);
    }
}
