/*
 * Shows diary cards for a book's detail page in a RecyclerView grid sized two cards per row. The
 * constructor computes one card size from the screen width and stores it in a single LayoutParams
 * object that every bound card reuses. setList replaces the data and redraws. Binding loads each
 * diary's background with Glide and fills its name and date. Tapping a card opens AddDiaryActivity
 * with that diary's book id and diary id.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.R;
import com.bumptech.glide.Glide;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.activity.AddDiaryActivity;
import com.leon.test.model.Diary;

import java.util.List;

/**
 * @Description 书籍详情页日记适配器
 */
public class BookInfoDiaryAdapter extends RecyclerView.Adapter<BookInfoDiaryAdapter.ViewHolder> {

    private Context context;
    private List<Diary> list;
    /**
     * One shared instance built once in the constructor, so every card gets the same size and
     * margins.
     */
    private LinearLayout.LayoutParams params;


    public BookInfoDiaryAdapter(Context context) {
        this.context = context;

        int screenWidth = ScreenUtils.getInstance().getScreenWidth(context);
        int diary_item_margin = (int) context.getResources().getDimension(R.dimen.dp_12);
        int recyclerview_margin = (int) context.getResources().getDimension(R.dimen.dp_20);
        int vertical_margin = (int) context.getResources().getDimension(R.dimen.dp_5);
        // Each row loses both RecyclerView side margins and two side margins per card, and the
        // rest is halved; e.g. a 1080px screen with margins of 60px and 36px gives (1080 - 120 -
        // 144) / 2 = 408px.
        int diary_item_width = Math.round((screenWidth - recyclerview_margin * 2 - diary_item_margin * 4) / 2f);
        // Height is width times 4/3, so a 408px width gives 544px.
        int diary_item_height = Math.round(diary_item_width * 1.33333334f);
        params = new LinearLayout.LayoutParams(diary_item_width, diary_item_height);
        params.setMargins(diary_item_margin, vertical_margin, diary_item_margin, vertical_margin);
    }

    /**
     * The list is kept by reference, not copied; passing null shows no items.
     */
    public void setList(List<Diary> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public BookInfoDiaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.lorleno.jnjktkdq.R.layout.item_book_info_diary, null, false);
        return new BookInfoDiaryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BookInfoDiaryAdapter.ViewHolder holder, int position) {
        holder.diary_cv.setLayoutParams(params);
        Glide.with(context).load(list.get(position).getBackground_path()).into(holder.diary_bg_iv);
        holder.name_tv.setText(list.get(position).getName());

        holder.date_tv.setText(list.get(position).getDate_week());

        holder.diary_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddDiaryActivity.class);
                intent.putExtra("book_id", list.get(position).getBook_id());
                intent.putExtra("diary_id", list.get(position).getId());
                // Needed because the stored context may not be an Activity, and starting an
                // activity from a non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setList is called, or after it is called with null, the list shows zero items.
        return list == null ? 0 : list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView diary_cv;
        ImageView diary_bg_iv;
        TextView name_tv;
        TextView date_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            diary_cv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.diary_cv);
            diary_bg_iv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.diary_bg_iv);
            name_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.name_tv);
            date_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.date_tv);
        }
    }
}
