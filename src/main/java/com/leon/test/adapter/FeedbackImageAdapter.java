/*
 * Shows the feedback form's image grid. Each list entry is either an image source for Glide or the
 * literal string "add", which renders the add-image icon. The constructor computes one square
 * LayoutParams from the screen width, and onBindViewHolder applies it to every card before filling
 * the image. Only a tap on an "add" entry reaches the listener, and taps on real images do
 * nothing.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.R;
import com.bumptech.glide.Glide;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.listener.OnFeedbackImageClickListener;

import java.util.List;

/**
 * @Description 反馈添加图片适配器
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * A single instance built in the constructor and set on every bound card.
     */
    private LinearLayout.LayoutParams layoutParams;
    private OnFeedbackImageClickListener onFeedbackImageClickListener;


    public FeedbackImageAdapter(Context context) {
        this.context = context;

        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        // Dimensions come from com.base.R, while layouts, ids and drawables below come from
        // com.lorleno.jnjktkdq.R.
        int marginHorizontalScreen = (int) context.getResources().getDimension(R.dimen.dp_20);
        int margin_3 = (int) context.getResources().getDimension(R.dimen.dp_3);
        // Splits the width left after two screen-edge margins, plus a margin on each side of three
        // items, into three squares. For example, with a 1080 px screen, dp_20 at 60 px and dp_3
        // at 9 px, the result is (1080 - 120 - 54) / 3 = 302 px per side.
        int itemWidth = (screenWidth - marginHorizontalScreen * 2 - margin_3 * 6) / 3;
        layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);

        layoutParams.setMargins(margin_3, margin_3, margin_3, margin_3);
    }


    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.lorleno.jnjktkdq.R.layout.item_feedback_image, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cv.setLayoutParams(layoutParams);
        // The "add" entry takes the local add_img icon. Every other entry goes to Glide, which
        // shows default_img while loading and on failure.
        if (list.get(position).equals("add")) {
            holder.image_iv.setImageDrawable(context.getResources().getDrawable(com.lorleno.jnjktkdq.R.mipmap.add_img));
        } else {
            Glide.with(context).load(list.get(position)).error(com.lorleno.jnjktkdq.R.drawable.default_img)
                    .placeholder(com.lorleno.jnjktkdq.R.drawable.default_img).into(holder.image_iv);
        }

        holder.image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are needed: taps on ordinary images do nothing, and an "add" tap
                // with no listener set is dropped.
                if (list.get(position).equals("add") && onFeedbackImageClickListener != null) {
                    onFeedbackImageClickListener.onFeedbackImage();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView image_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.cv);
            image_iv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.image_iv);
        }
    }

    public void setOnFeedbackImageClickListener(OnFeedbackImageClickListener onFeedbackImageClickListener) {
        this.onFeedbackImageClickListener = onFeedbackImageClickListener;
    }
}
