/*
 * Shows a vertical list of TypeEntity categories, one row per item built by MHolder from the
 * item_type layout. Each row displays the category name and is styled white with bold blue text
 * when the entity's isChoice flag is set, otherwise with the CFAFAFA background and normal C3D3D3D
 * text. Tapping a row passes that item and its position to the listener registered through
 * setItemClick.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.TypeEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;

public class TypeItemAdapter extends MAdapter<TypeEntity> {

    /**
     * Optional listener; until it is set, row taps do nothing.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(TypeEntity bean, int position);
    }

    public TypeItemAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row gets the same holder and layout.
        return new MHolder();
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new WLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    private final class MHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run after the super(R.layout.item_type) call returns, so these
         * lookups happen once the base holder constructor has finished.
         */
        TextView tv_name = findViewById(R.id.tv_name);
        RelativeLayout rl_item = findViewById(R.id.rl_item);

        private MHolder() {
            super(R.layout.item_type);
        }


        @Override
        public void onBindView(int position) {
            final TypeEntity item = getItem(position);

            String cate_name = item.getCate_name();
            item.getId();
            tv_name.setText(cate_name);
            // Both branches set background, text colour and typeface, so a recycled row never
            // keeps the styling of the item it showed before.
            if (item.isChoice()) {
                rl_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                rl_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.CFAFAFA));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C3D3D3D));
                tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The listener is replaced on every bind and captures this bind's item and position,
            // so a recycled row reports the entity it currently shows.
            rl_item.setOnClickListener(view -> {
                if (itemClick != null) {
                    itemClick.click(item, position);
                }
            });


        }
    }
}
