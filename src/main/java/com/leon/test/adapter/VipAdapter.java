/*
 * Shows Vip plans as fixed-size cards in a RecyclerView and tracks which one plan the user has
 * picked. The constructor computes one LayoutParams from the screen width so three cards and their
 * margins fill a row, and every bound card reuses it. setList replaces the data and redraws.
 * Tapping a card clears the selected flag on all plans, sets it on the tapped one and redraws so
 * the colors follow. getSelectedVip reads the chosen plan's id back from the same list.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.R;
import com.leon.core.model.Vip;
import com.leon.core.utils.ScreenUtils;

import java.util.List;

public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    private List<Vip> list;

    private Context context;
    private LinearLayout.LayoutParams params;

    public void setList(List<Vip> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public VipAdapter(Context context) {
        this.context = context;
        float columns = 3;
        float ratio = 1.6326531F;
        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        int paddingHorizontal = (int) context.getResources().getDimension(R.dimen.dp_20);
        int margin = (int) context.getResources().getDimension(R.dimen.dp_8);
        int padding = (int) context.getResources().getDimension(R.dimen.dp_4);
        // Subtracts the outer padding on both sides, the inner padding on both sides, and a left
        // and right margin for each column; e.g. a 1080 px screen with dimensions 60, 24 and 12
        // gives 1080-120-24-144 = 792.
        int totalWidth = screenWidth - paddingHorizontal * 2 - padding * 2 - margin * 2 * (int) columns;
        // Continuing the example, 792 / 3 gives 264 px per card, and the height scales by the
        // fixed ratio, so 264 becomes 431.
        int cardWidth = Math.round(totalWidth / columns);
        int cardHeight = Math.round(cardWidth * ratio);
        params = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        params.leftMargin = margin;
        params.rightMargin = margin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.lorleno.jnjktkdq.R.layout.item_vip, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.item_layout.setLayoutParams(params);
        // Selected plans get one pair of background colors and the others get the second pair, so
        // the highlight depends only on the isSelected flag.
        viewHolder.top_layout.setBackgroundColor(Color.parseColor(list.get(i).isSelected() ? "#FFCDC5" : "#EEF2FF"));
        viewHolder.bottom_tv.setBackgroundColor(Color.parseColor(list.get(i).isSelected() ? "#F89483" : "#BDCDFF"));
        viewHolder.permanent_tv.setText(list.get(i).getPermanent());
        viewHolder.annual_tv.setText(list.get(i).getAnnual());
        viewHolder.original_price_tv.setText("¥ " + list.get(i).getOriginalPrice());
        // OR-ing in the strike-through flag keeps the view's existing paint flags while crossing
        // out the original price.
        viewHolder.original_price_tv.setPaintFlags(viewHolder.original_price_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.bottom_tv.setText("立减" + list.get(i).getReduce());
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one plan selected.
                for (Vip vip : list)
                    vip.setSelected(false);
                list.get(i).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setList is called there is no list, so the view shows no cards.
        if (list == null)
            return 0;
        return list.size();
    }

    public long getSelectedVip() {
        for (Vip vip : list) {
            if (vip.isSelected())
                return vip.getId();
        }
        // When no plan is selected the id is 0.
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_layout, top_layout;
        TextView bottom_tv, permanent_tv, annual_tv, original_price_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(com.lorleno.jnjktkdq.R.id.item_layout);
            top_layout = itemView.findViewById(com.lorleno.jnjktkdq.R.id.top_layout);
            bottom_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.bottom_tv);
            permanent_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.permanent_tv);
            annual_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.annual_tv);
            original_price_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.original_price_tv);
        }
    }
}
