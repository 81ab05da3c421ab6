/*
 * Shows ExamsEntity records as vertical, striped rows of score, date, duration and an eligibility
 * label. onCreateViewHolder makes an MHolder for every view type. onBindView fills it from
 * getItem(position) and sends row taps to the ItemClick registered through setItemClick.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.ExamsEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;

public class AnswerAdapter extends MAdapter<ExamsEntity> {
    public AnswerAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Parent and viewType are ignored, so every row uses the same holder built on
        // R.layout.item_exams.
        return new MHolder();
    }

    /**
     * Read only when a row is tapped, so a listener set after binding still gets clicks; while
     * null, taps do nothing.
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
        // Uses getContext() instead of the passed context; false keeps the first item at the top.
        return new WLinearLayoutManager(getContext(),   RecyclerView.VERTICAL, false);
    }

    private final class MHolder extends BaseAdapter<?>.ViewHolder {

        TextView tv_fs;
        TextView tv_rq;
        TextView tv_sc;
        TextView tv_cj;
        LinearLayout ll_item;

        private MHolder() {
            super(R.layout.item_exams);
            tv_fs = findViewById(R.id.tv_fs);
            tv_rq = findViewById(R.id.tv_rq);
            tv_sc = findViewById(R.id.tv_sc);
            tv_cj = findViewById(R.id.tv_cj);
            ll_item = findViewById(R.id.ll_item);
        }
        @Override
        public void onBindView(int position) {
            final ExamsEntity item = getItem(position);
            // A null item returns early, leaving whatever the recycled holder last showed.
            if(item==null){
                return;
            }

            // Even positions (0, 2, ...) get CF2F3F5 and odd ones white; both branches set a
            // colour so a recycled row never keeps its old stripe.
            if(position%2==0){
                ll_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.CF2F3F5));
            }else {
                ll_item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            }

            int score = item.getScore();
            // Appending "" makes the int a string, since setText(int) would read it as a string
            // resource id.
            tv_fs.setText(score+"");
            tv_rq.setText(item.getDate());
            tv_sc.setText(item.getDuration());
            if(item.getIsEligible()){
                tv_cj.setText("合格");
                tv_cj.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
            }else {
                tv_cj.setText("不合格");
                tv_cj.setTextColor(ContextCompat.getColor(getContext(), R.color.CEC4646));
            }
            // The lambda captures this bind's item; the next bind replaces the listener.
            ll_item.setOnClickListener(v -> {
                if(itemClick!=null){
                    itemClick.click(item);
                }
            });

        }
    }
}
