/*
 * Shows cover materials as a single-choice picker. setList supplies the data, and onBindViewHolder
 * loads each cover URL with Glide and draws the VIP badge, the selected border and the check mark
 * from the item's flags. A tap clears every item's selected flag, sets the tapped one and requests
 * a rebind of the whole list. The selection lives only in the Material objects, so
 * getSelectedCover reads it back by scanning the same list.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.test.model.Material;

import java.util.List;

public class BookCoverAdapter extends RecyclerView.Adapter<BookCoverAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setList is called, and getItemCount reports 0 in that case.
     */
    private List<Material> list;


    public BookCoverAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Material> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BookCoverAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_cover, null, false);
        return new BookCoverAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookCoverAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getUrl()).into(holder.cover_iv);
        holder.vip_iv.setVisibility(list.get(position).isVip() ? View.VISIBLE : View.INVISIBLE);

        // The border drawable and the check-mark visibility both follow isSelected, so they change
        // together when a tap triggers a rebind.
        holder.item_layout.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_corner_4_stroke_eed6d2 : R.drawable.shape_corner_4_stroke_eef2ff));

        holder.selected_iv.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one item selected. notifyDataSetChanged
                // then redraws every row, not only the two that changed.
                for (Material material : list) {
                    material.setSelected(false);
                }
                list.get(position).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cover_iv;
        ImageView vip_iv;
        ImageView selected_iv;
        FrameLayout item_layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            cover_iv = itemView.findViewById(R.id.cover_iv);
            vip_iv = itemView.findViewById(R.id.vip_iv);
            selected_iv = itemView.findViewById(R.id.selected_iv);
        }
    }

    /**
     * Returns the URL of the first selected item, or null if none is selected. setList must have
     * been called first, since a null list is not checked here.
     */
    public String getSelectedCover() {
        for (Material material : list) {
            if (material.isSelected()) {
                return material.getUrl();
            }
        }

        return null;
    }
}
