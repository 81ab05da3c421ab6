/*
 * Shows a row of colour or texture swatches with single selection. Each TextColor either carries a
 * drawable resource applied directly (isColor true) or a drawable id loaded through Glide. The
 * selected flag lives on the TextColor objects themselves, in the list passed to setList. A tap
 * clears every flag, sets the tapped one and redraws all rows, so exactly one swatch shows the
 * background card and check icon afterwards. The tapped item is then passed to the listener from
 * setOnTextColorAdapterListener.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.test.listener.OnTextColorAdapterListener;
import com.leon.test.model.TextColor;
import com.scwang.smart.refresh.header.material.CircleImageView;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {
    /**
     * The caller's list, kept without copying, so selection changes made by taps are visible to
     * whoever owns the list.
     */
    private List<TextColor> list;

    public void setList(List<TextColor> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context context;
    private OnTextColorAdapterListener onTextColorAdapterListener;

    public TextColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_text_color, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Colour entries set their drawable directly from getColor_id, while other entries load
        // getDrawable_id through Glide.
        if (list.get(i).isColor()) {
            viewHolder.color_iv.setImageDrawable(context.getResources().getDrawable(list.get(i).getColor_id()));
        } else {
            Glide.with(context)
                    .load(list.get(i).getDrawable_id())
                    .into(viewHolder.color_iv);
        }
        // Both the background card and the check icon follow the item's selected flag; INVISIBLE
        // keeps their space so the swatch does not shift when selected.
        viewHolder.bg_cv.setVisibility(list.get(i).isSelected() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.selected_iv.setVisibility(list.get(i).isSelected() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one keeps at most one item
                // selected, even if the list came in with several flagged.
                for (TextColor bean : list)
                    bean.setSelected(false);
                list.get(i).setSelected(true);
                // A full rebind is needed because the previously selected row, wherever it is,
                // must also hide its highlight.
                notifyDataSetChanged();
                // The listener is told only after the model and views are updated, and only if one
                // has been set.
                if (onTextColorAdapterListener != null)
                    onTextColorAdapterListener.onTextColorSelected(list.get(i));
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
        FrameLayout item_layout;
        CardView bg_cv;
        CircleImageView color_iv;
        ImageView selected_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            bg_cv = itemView.findViewById(R.id.bg_cv);
            color_iv = itemView.findViewById(R.id.color_iv);
            selected_iv = itemView.findViewById(R.id.selected_iv);
        }
    }

    public void setOnTextColorAdapterListener(OnTextColorAdapterListener onTextColorAdapterListener) {
        this.onTextColorAdapterListener = onTextColorAdapterListener;
    }
}
