/*
 * Lists question categories as pill-shaped items, each showing its category name. The highlight
 * comes only from the TypeEntity's choice flag, and taps are forwarded unchanged to ItemClick with
 * the item and its position. The adapter never edits that flag, so the highlight moves only when
 * the entities are updated and rebound.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.BaseAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.TypeEntity;

public class QuestionAdapter extends MAdapter<TypeEntity> {

    /**
     * Receives category taps; when it is unset, taps do nothing.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionAdapter.MHolder();
    }


    private final class MHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView tv_name;
        private final RelativeLayout rl_item;

        private MHolder() {
            super(R.layout.item_question_type);
            tv_name = findViewById(R.id.tv_name);
            rl_item = findViewById(R.id.rl_item);
        }


        @Override
        public void onBindView(int position) {

//                0	cate_name	分类名称
//                1	id	分类ID

            TypeEntity item = getItem(position);
            String cate_name = item.getCate_name();
            item.getId();
            tv_name.setText(cate_name);

            // Chosen categories get the gradient background with white text; the others get the
            // plain light background and dark text. Both branches set the background and the
            // colour because rows are recycled.
            if (item.isChoice()){

                rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_2f7ff0_to_6cb1fd_radius_30));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }else {
                rl_item.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_f1f1f1_radius_30));
                tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
            }


            // position is captured at bind time and passed to the listener as it is.
            rl_item.setOnClickListener(v -> {
                if (null != itemClick) {
                    itemClick.click(item, position);
                }
            });
        }
    }


    public interface ItemClick {

        void click(TypeEntity item, int position);
    }

}
