/*
 * Lists brush materials for the diary-writing screen, loading each material's URL into its row
 * with Glide. Unlike the selection pickers, it keeps no selection state. A tap on a row only
 * reports that row's position to the listener set through setOnDiaryHuaBiAdapterListener, and the
 * caller looks up the Material in its own list.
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
import com.leon.test.listener.OnDiaryHuaBiAdapterListener;
import com.leon.test.model.Material;

import java.util.List;

/**
 * @Description 写日记布局素材画笔适配器
 */
public class DiaryHuaBiAdapter extends RecyclerView.Adapter<DiaryHuaBiAdapter.ViewHolder> {

    private Context context;
    private List<Material> list;
    /**
     * Optional, and taps are ignored while it is null.
     */
    private OnDiaryHuaBiAdapterListener onDiaryHuaBiAdapterListener;

    public DiaryHuaBiAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<Material> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take layout params
        // from its XML without being added to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_diary_hua_bi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Glide.with(context).load(list.get(position).getUrl()).into(holder.material_iv);

        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDiaryHuaBiAdapterListener != null) {
                    // The position passed is the one captured at bind time, so it indexes the list
                    // as it stood when this row was bound.
                    onDiaryHuaBiAdapterListener.onDiaryHuaBiSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_layout;
        ImageView material_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            material_iv = itemView.findViewById(R.id.material_iv);
        }
    }

    public void setOnDiaryHuaBiAdapterListener(OnDiaryHuaBiAdapterListener onDiaryHuaBiAdapterListener) {
        this.onDiaryHuaBiAdapterListener = onDiaryHuaBiAdapterListener;
    }
}
