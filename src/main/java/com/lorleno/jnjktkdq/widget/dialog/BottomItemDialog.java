/*
 * Builds a cancelable dialog that slides up from the bottom and lists CommonItemEntity rows in a
 * recycler. The Builder creates the adapter and gives it a callback that looks up the tapped item
 * and passes it, with the dialog, to OnListener. A row tap does not dismiss the dialog; only the
 * cancel text does. The adapter's holder binds each row's name, its highlight colour, whether it
 * can be clicked and the divider below it.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseAdapter;
import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.CommonItemEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;
import com.lorleno.jnjktkdq.widget.LastLineSpaceTextView;
import com.widget.layout.WrapRecyclerView;

import java.util.List;

public final class BottomItemDialog {


    /**
     * Gets the tapped item; the builder itself does not dismiss the dialog when a row is tapped.
     */
    public interface OnListener {
        void onConfirm(BaseDialog dialog, CommonItemEntity item);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder>  {
        private final WrapRecyclerView recycleview;
        private final LinearLayout ll_bottom;
        private final TextView tv_cancel;
        private final BottomItemAdapter adapter;
        private OnListener mListener;

        /**
         * The dim amount goes straight to setBackgroundDimAmount, and the list is handed to the
         * adapter once here.
         */
        public Builder(Context context, List<CommonItemEntity> list, float backgroundDimAmount) {
            super(context);

            setContentView(R.layout.dialog_bottom_item);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // 点击外部是否可以取消显示
            setCancelable(true);
            setBackgroundDimAmount(backgroundDimAmount);

            recycleview = findViewById(R.id.recycleview);
            ll_bottom = findViewById(R.id.ll_bottom);
            tv_cancel = findViewById(R.id.tv_cancel);
            setOnClickListener(tv_cancel);

            recycleview.setLayoutManager(new WLinearLayoutManager(getContext()));
            adapter = new BottomItemAdapter(context);
            adapter.setItemClick(new BottomItemAdapter.ItemClick() {
                @Override
                public void click(int position) {
                    // mListener is read when the tap happens, so setListener still takes effect
                    // after construction; while it is null, taps do nothing.
                    if (mListener != null) {
                        CommonItemEntity item = adapter.getItem(position);
                        // Skips any position for which the adapter returns no item.
                        if (item == null) {
                            return;
                        }
                        mListener.onConfirm(getDialog(), item);
                    }
                }
            });
            // RecyclerView throws IllegalStateException if stable ids are changed after an adapter
            // has observers, so this must come before setAdapter.
            adapter.setHasStableIds(true);
            recycleview.setAdapter(adapter);

            adapter.setData(list);
            recycleview.setAdapter(adapter);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setBackground(Drawable drawable) {
            // A null drawable leaves the layout's current background in place.
            if(drawable != null){
                ll_bottom.setBackground(drawable);
            }
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The cancel text is the only view registered for clicks here; row taps go through the
            // adapter's callback instead.
            if (view == tv_cancel) {
                dismiss();
            }
        }
    }


    private final static class BottomItemAdapter extends MAdapter<CommonItemEntity> {


        public void setItemClick(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        public interface ItemClick {
            void click(int position);
        }

        /**
         * Stays null until setItemClick is called, and row taps are ignored while it is null.
         */
        private ItemClick itemClick;

        private BottomItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MHolder();
        }

        private final class MHolder extends BaseAdapter<?>.ViewHolder {
            /**
             * Field initializers run after the super constructor has inflated item_bottom_item, so
             * these lookups find the row's views.
             */
            LastLineSpaceTextView tv_name = findViewById(R.id.tv_name);
            View view_line = findViewById(R.id.view_line);
            LinearLayout ll_item = findViewById(R.id.ll_item);

            private MHolder() {
                super(R.layout.item_bottom_item);
            }

            @Override
            public void onBindView(int position) {
                CommonItemEntity item = getItem(position);
                String name = item.getName();
                tv_name.setText(name);

                // Items marked as chosen get a different text colour from the rest.
                if (item.isChoice()) {
                    tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.CF0B83D));
                } else {
                    tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C1A1A1A));
                }
                // id 为 -1 的条目不响应点击
                if (-1 != item.getId()) {
                    // The lambda captures the position at bind time, and each rebind replaces it.
                    ll_item.setOnClickListener((v) -> {
                        if (itemClick != null) {
                            itemClick.click(position);
                        }
                    });
                } else {
                    // Holders are recycled, so clearing the listener stops a row with id -1 from
                    // keeping a click handler left by a previous item.
                    ll_item.setOnClickListener(null);
                }
                // Hides the divider under the last row only; with 5 items, position 4 hides it.
                if (position == getCount() - 1) {
                    view_line.setVisibility(View.GONE);
                } else {
                    view_line.setVisibility(View.VISIBLE);
                }
            }




        }
    }
}
