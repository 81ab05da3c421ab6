/*
 * Lists sticker categories as labelled cards and reports which card was tapped. setList stores the
 * caller's list and rebinds all rows. Each row shows the category's dictLabel text. A tap on the
 * card passes the row's position, not the StickerType object, to the listener set through
 * setOnStickerTypeAdapterListener, so the receiver has to resolve the index against its own copy
 * of the list.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.test.listener.OnStickerTypeAdapterListener;
import com.leon.test.model.StickerType;

import java.util.List;

public class StickerTypeAdapter extends RecyclerView.Adapter<StickerTypeAdapter.ViewHolder> {
    /**
     * Held by reference from setList; while it is null, getItemCount reports no rows.
     */
    private List<StickerType> list;

    private Context context;
    private OnStickerTypeAdapterListener onStickerTypeAdapterListener;

    public StickerTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<StickerType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker_type, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.sticker_type_name_tv.setText(list.get(i).getDictLabel());
        viewHolder.sticker_type_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener attached, taps do nothing.
                if (onStickerTypeAdapterListener != null)
                    onStickerTypeAdapterListener.onStickerTypeSelected(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list != null)
            return list.size();
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView sticker_type_cv;
        TextView sticker_type_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            sticker_type_cv = itemView.findViewById(R.id.sticker_type_cv);
            sticker_type_name_tv = itemView.findViewById(R.id.sticker_type_name_tv);
        }
    }

    public void setOnStickerTypeAdapterListener(OnStickerTypeAdapterListener onStickerTypeAdapterListener) {
        this.onStickerTypeAdapterListener = onStickerTypeAdapterListener;
    }
}
