/*
 * Supplies text items for a wheel picker: getItem makes or reuses a view for an index, finds its
 * TextView and fills it with the text the subclass returns from getItemText. The item at
 * currentIndex gets the larger text size maxsize and every other item gets minsize, so
 * setCurrentIndex has to follow the selection and items have to be rebuilt for their sizes to
 * change. The item and text resource ids choose between a bare TextView, an inflated layout and no
 * view at all.
 */
package com.lorleno.jnjktkdq.widget.wheelview.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字条目的 WheelView 适配器，当前条目文字用 maxsize，其他用 minsize（sp）
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 条目就是一个 TextView */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** 没有资源 */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;

    protected int itemResourceId;
    protected int itemTextResourceId;
    protected int emptyItemResourceId;

    protected int currentIndex;
    /**
     * Both sizes are in sp, because TextView.setTextSize(float) reads its argument as sp.
     */
    protected int maxsize;
    protected int minsize;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
        inflater = LayoutInflater.from(context);
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 当前选中的位置，WheelView 滚动时更新
     */
    public void setCurrentIndex(int currentIndex) {
        // Only views filled after this call get the new size; items already on screen keep theirs
        // until getItem runs for them again.
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0 to getItemsCount() - 1 gives null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // Example: with currentIndex 2, maxsize 18 and minsize 14, item 2 gets 18 sp and every
            // other index gets 14 sp.
            textView.setTextSize(index == currentIndex ? maxsize : minsize);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // While emptyItemResourceId is NO_RESOURCE (0, its default), getView returns null, so this
        // method also returns null.
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        return convertView;
    }

    private TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        // Ids 0 and -1 mean the item view is the TextView itself; if it is some other view, the
        // method returns null and getItem leaves it without text.
        if ((textResource == NO_RESOURCE || textResource == TEXT_VIEW_ITEM_RESOURCE) && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != NO_RESOURCE && textResource != TEXT_VIEW_ITEM_RESOURCE) {
            // findViewById gives null when the layout has no view with that id, and getItem then
            // sets no text.
            return view.findViewById(textResource);
        }
        return null;
    }

    private View getView(int resource, ViewGroup parent) {
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // With attachToRoot false, layout params come from parent but the view is not
                // added, so the caller attaches it.
                return inflater.inflate(resource, parent, false);
        }
    }
}
