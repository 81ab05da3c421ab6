/*
 * Shows sticker images in a RecyclerView and reports taps. setList stores the caller's list and
 * rebinds every row. Each row loads the sticker's URL through Glide, showing default_img while
 * loading and on failure. A tap passes the tapped Sticker object to the listener set with
 * setOnStickerAdapterListener.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.test.listener.OnStickerAdapterListener;
import com.leon.test.model.Sticker;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Kept by reference from setList and null until it is first called; getItemCount then returns
     * 0, so onBindViewHolder never runs against a null list.
     */
    private List<Sticker> list;

    public void setList(List<Sticker> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;
    private OnStickerAdapterListener onStickerAdapterListener;

    public StickerAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The same default_img drawable is both the placeholder and the error image, so a failed
        // load looks the same as one still in progress.
        Glide.with(context)
                .load(list.get(i).getUrl())
                .error(R.drawable.default_img)
                .placeholder(R.drawable.default_img)
                .into(viewHolder.sticker_iv);

        viewHolder.sticker_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is attached.
                if (onStickerAdapterListener != null) {
                    onStickerAdapterListener.onStickerSelected(list.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sticker_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            sticker_iv = itemView.findViewById(R.id.sticker_iv);
        }
    }

    public void setOnStickerAdapterListener(OnStickerAdapterListener onStickerAdapterListener) {
        this.onStickerAdapterListener = onStickerAdapterListener;
    }
}
