/*
 * Renders ExamsEntity records as a vertical list of cards with score, date, duration and an
 * eligibility label, alternating card colour by position. onCreateViewHolder returns an MHolder
 * for every view type. onBindView fills it from getItem(position) and routes card taps to the
 * ItemClick given to setItemClick.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;

public class ExamsAdapter extends MAdapter<ExamsEntity> {
    public ExamsAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Parent and viewType are unused; the holder inflates R.layout.item_exams through its base
        // constructor.
        return new MHolder();
    }

    /**
     * Checked at tap time, so it can be set before or after binding; null means taps are ignored.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void click(ExamsEntity info);
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // The context argument is unused; getContext() supplies the layout manager's context.
        return new WLinearLayoutManager(getContext(),   RecyclerView.VERTICAL, false);
    }

    private final class MHolder extends BaseAdapter<?>.ViewHolder {

        TextView tv_fs;
        TextView tv_rq;
        TextView tv_sc;
        TextView tv_cj;
        CardView cd_item;

        private MHolder() {
            super(R.layout.item_exams);
            tv_fs = findViewById(R.id.tv_fs);
            tv_rq = findViewById(R.id.tv_rq);
            tv_sc = findViewById(R.id.tv_sc);
            tv_cj = findViewById(R.id.tv_cj);
            cd_item = findViewById(R.id.cd_item);
        }
        @Override
        public void onBindView(int position) {

            final ExamsEntity item = getItem(position);
            // Returning early keeps the recycled card's previous content and listener.
            if(item==null){
                return;
            }
            // Even positions get white and odd ones CF2F3F5; for example position 3 gives 3%2==1,
            // so CF2F3F5.
            cd_item.setCardBackgroundColor(ContextCompat.getColor(getContext(),position%2==0?R.color.white:R.color.CF2F3F5));
            int score = item.getScore();
            // String conversion avoids setText(int), which treats its argument as a resource id.
            tv_fs.setText(score+"");
            tv_rq.setText(item.getDate());
            tv_sc.setText(item.getDuration());
            // Each branch sets both text and colour so a reused card never mixes the two states.
            if(item.getIsEligible()){
                tv_cj.setText("合格");
                tv_cj.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
            }else {
                tv_cj.setText("不合格");
                tv_cj.setTextColor(ContextCompat.getColor(getContext(), R.color.CEC4646));
            }
            cd_item.setOnClickListener(v -> {
                if(itemClick!=null){
                    itemClick.click(item);
                }
            });
        }
    }
}
