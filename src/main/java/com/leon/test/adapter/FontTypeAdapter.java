/*
 * Lists font style options by label and gives the selected one a different background drawable. A
 * tap on a row's card clears every FontType's selected flag, marks the tapped one and requests a
 * rebind of the whole list. It then tells the listener the tapped position, so the flags are
 * already updated when the callback runs. The selection is held in the FontType objects of the
 * list reference passed to setList.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorleno.jnjktkdq.R;
import com.leon.test.listener.OnFontTypeAdapterListener;
import com.leon.test.model.FontType;

import java.util.List;

/**
 * @Description 字体样式类型适配器
 */
public class FontTypeAdapter extends RecyclerView.Adapter<FontTypeAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setList is called, and getItemCount then reports no rows.
     */
    private List<FontType> list;
    private OnFontTypeAdapterListener onFontTypeAdapterListener;

    public FontTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FontType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public FontTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font_type, parent, false);
        return new FontTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontTypeAdapter.ViewHolder holder, int position) {
        holder.font_type_name_tv.setText(list.get(position).getDictLabel());
        // The stroked variant of the shape marks the selected item, and all others get the plain
        // shape.
        holder.font_type_name_tv.setBackground(context.getResources().getDrawable(list.get(position).isSelected() ? R.drawable.shape_rectangle_eed6d2_stroke_ffffff : R.drawable.shape_rectangle_eed6d2));

        holder.font_type_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all flags first keeps a single font selected. notifyDataSetChanged
                // redraws every row, so the previous selection loses its stroke.
                for (FontType fontType : list) {
                    fontType.setSelected(false);
                }
                list.get(position).setSelected(true);
                notifyDataSetChanged();

                // The listener is optional, and the selection still changes inside the adapter
                // when none is set.
                if (onFontTypeAdapterListener != null) {
                    onFontTypeAdapterListener.onFontTypeSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView font_type_cv;
        TextView font_type_name_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            font_type_cv = itemView.findViewById(R.id.font_type_cv);
            font_type_name_tv = itemView.findViewById(R.id.font_type_name_tv);
        }
    }

    public void setOnFontTypeAdapterListener(OnFontTypeAdapterListener onFontTypeAdapterListener) {
        this.onFontTypeAdapterListener = onFontTypeAdapterListener;
    }


}
