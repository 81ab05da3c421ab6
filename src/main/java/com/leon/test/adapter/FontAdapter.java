/*
 * Lists font choices, each previewed in its own typeface, and keeps at most one marked selected.
 * The selection flag lives on the Font objects themselves. A tap clears every flag, sets the
 * tapped one, redraws all rows so their backgrounds change, and passes the font's file path to the
 * optional listener.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.test.listener.OnFontAdapterListener;
import com.leon.test.model.Font;

import java.util.List;

/**
 * @Description 书籍编辑字体适配器
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private Context context;
    private List<Font> list;
    private OnFontAdapterListener onFontAdapterListener;


    public FontAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Font> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new FontAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontAdapter.ViewHolder holder, int position) {
        // The selected font gets the filled background and the other fonts get the outlined one.
        holder.font_tv.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_corner_4_stroke_ffffff_solid_eed6d2 : R.drawable.shape_corner_4_stroke_eed6d2_solid_ffffff));

        // The font file is read from disk again each time a row is bound.
        Typeface typeface = Typeface.createFromFile(list.get(position).getPath());
        holder.font_tv.setTypeface(typeface);

        holder.font_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the single-selection rule even if several were
                // set before.
                for (Font font : list) {
                    font.setSelected(false);
                }
                list.get(position).setSelected(true);
                // A full redraw is used because the previously selected row, wherever it is, also
                // needs its background reset.
                notifyDataSetChanged();

                // The listener is optional; with none set, a tap only changes the highlight.
                if (onFontAdapterListener != null) {
                    onFontAdapterListener.onFontPath(list.get(position).getPath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView font_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            font_tv = itemView.findViewById(R.id.font_tv);
        }
    }

    public void setOnFontAdapterListener(OnFontAdapterListener onFontAdapterListener) {
        this.onFontAdapterListener = onFontAdapterListener;
    }
}
