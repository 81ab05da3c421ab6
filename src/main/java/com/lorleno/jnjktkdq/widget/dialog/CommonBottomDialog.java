/*
 * Shows a bottom dialog with a WheelView picker that has four visible rows and starts at
 * defaultIndex. The rows come from a PickerAdapter built with the given list and fixed max and min
 * sizes. Confirm sends the adapter's entity at the wheel's current item to OnListener without
 * dismissing the dialog. Cancel dismisses the dialog first and then calls onCancel.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.entity.CommonItemEntity;
import com.lorleno.jnjktkdq.helper.PickerLayoutManager;
import com.lorleno.jnjktkdq.ui.adapter.PickerAdapter;
import com.lorleno.jnjktkdq.widget.wheelview.WheelView;

import java.util.List;

public final class CommonBottomDialog {

    public interface OnListener {
        void onSelected(BaseDialog dialog, CommonItemEntity item);

        /**
         * An empty default, so callers only have to implement onSelected.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements PickerLayoutManager.OnPickerListener {
        private final WheelView wheelview;
        private final TextView tv_cancel;
        private final TextView tv_confirm;
        private final View view_line;
        private List<CommonItemEntity> list;
        private final PickerAdapter pickerAdapter;
        private OnListener mListener;

        /**
         * Static and shared by every Builder; these are passed to PickerAdapter as its max and min
         * sizes.
         */
        private static int maxsize = 16;
        private static int minsize = 14;

        public Builder(Context context, List<CommonItemEntity> list, int defaultIndex) {
            super(context);
            this.list = list;
            setContentView(R.layout.dialog_common);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setBackgroundDimAmount(0.5f);

            wheelview = findViewById(R.id.wheelview);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);
            view_line = findViewById(R.id.view_line);

            setOnClickListener(tv_cancel, tv_confirm);
            wheelview.setVisibleItems(4);
            pickerAdapter = new PickerAdapter(getContext(), list, defaultIndex, maxsize, minsize);
            wheelview.setViewAdapter(pickerAdapter);
            // The same index is also given to PickerAdapter, so the adapter and the wheel start
            // out in agreement.
            wheelview.setCurrentItem(defaultIndex);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setLineVisibility(int visibility) {
            view_line.setVisibility(visibility);
            return this;
        }


        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Both buttons were registered in the constructor; they are matched here by view id.
            if (viewId == R.id.tv_confirm) {
                if (mListener != null) {
                    // The selection is read from the wheel at the moment of the tap, and the
                    // dialog stays open afterwards.
                    mListener.onSelected(getDialog(), pickerAdapter.getEntity(wheelview.getCurrentItem()));
                }
            } else if (viewId == R.id.tv_cancel) {
                // The dialog is dismissed before onCancel runs, and getDialog still supplies its
                // reference to the listener.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        /**
         * Required by OnPickerListener; it does nothing here, because the choice is read from the
         * wheel when confirm is tapped.
         */
        @Override
        public void onPicked(RecyclerView recyclerView, int position) {

        }
    }
}
