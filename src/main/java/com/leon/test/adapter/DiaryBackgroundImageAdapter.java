/*
 * Presents diary background images as a single-choice list. Each row loads its URL through Glide
 * and shows a selection marker when the item's selected flag is set. Tapping a row unselects every
 * item, selects the tapped one and refreshes the entire list. getDiaryBackground later returns the
 * URL of whichever item carries the flag.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.test.model.DiaryBackgroundImage;

import java.util.List;

public class DiaryBackgroundImageAdapter extends RecyclerView.Adapter<DiaryBackgroundImageAdapter.ViewHolder> {

    private Context context;
    /**
     * Stays null until setList is called, and the adapter shows no rows in that state.
     */
    private List<DiaryBackgroundImage> list;


    public DiaryBackgroundImageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<DiaryBackgroundImage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public DiaryBackgroundImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_diary_background_image, null, false);
        return new DiaryBackgroundImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DiaryBackgroundImageAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getUrl()).into(holder.background_iv);

        // INVISIBLE rather than GONE keeps the marker's space in the layout whether or not it is
        // shown.
        holder.select_iv.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting every flag before setting the tapped one means at most one background
                // is selected at a time. For example, tapping row 2 after row 0 leaves only row 2
                // flagged.
                for (DiaryBackgroundImage diaryBackgroundImage : list) {
                    diaryBackgroundImage.setSelected(false);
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
        ImageView background_iv;
        LinearLayout item_layout;
        ImageView select_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            background_iv = itemView.findViewById(R.id.background_iv);
            select_iv = itemView.findViewById(R.id.select_iv);
        }
    }

    /**
     * Scans in order and returns the first selected URL, or null when nothing has been tapped yet.
     * setList must have been called beforehand.
     */
    public String getDiaryBackground() {
        for (DiaryBackgroundImage diaryBackgroundImage : list) {
            if (diaryBackgroundImage.isSelected()) {
                return diaryBackgroundImage.getUrl();
            }
        }
        return null;
    }
}
