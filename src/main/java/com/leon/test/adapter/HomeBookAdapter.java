/*
 * Shows books as screen-sized cards, plus "add" tiles chosen per item by the Book's isAdd flag.
 * setList replaces the backing list and rebinds everything. getItemViewType maps each Book to type
 * 1 (add tile) or 2 (book card), and onCreateViewHolder inflates the matching layout. Tapping a
 * card opens BookInfoActivity for that book, and tapping its edit icon opens an edit dialog whose
 * rename and remove callbacks open the other two dialogs. Tapping an add tile notifies the
 * listener given to setOnHomeBookAddListener, and the three dialogs are built once in the
 * constructor and reused for every item.
 */
package com.leon.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.R;
import com.bumptech.glide.Glide;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.activity.BookInfoActivity;
import com.leon.test.dialog.EditHomeBookDialog;
import com.leon.test.dialog.RemoveBookDialog;
import com.leon.test.dialog.RenameBookDialog;
import com.leon.test.listener.OnEditHomeBookListener;
import com.leon.test.listener.OnHomeBookAddListener;
import com.leon.test.model.Book;

import java.util.List;

public class HomeBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference from setList without copying, so it stays null until the first setList
     * call; getItemCount reports zero rows in that state.
     */
    private List<Book> list;

    private Context context;
    /**
     * One LayoutParams instance, built in the constructor, that every bound row of both view types
     * gets as its root layout params.
     */
    private LinearLayout.LayoutParams params;
    private FrameLayout.LayoutParams coverParams;

    private EditHomeBookDialog editHomeBookDialog;
    private OnHomeBookAddListener onHomeBookAddListener;

    private RemoveBookDialog removeBookDialog;
    private RenameBookDialog renameBookDialog;

    public void setList(List<Book> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private int type;

    public HomeBookAdapter(Context context) {
        this.context = context;

        // Card width is screen width times scale and height is width times ratio; a 1080 px wide
        // screen gives cw = round(829.44) = 829 and ch = round(1042.0) = 1042.
        float scale = 0.768F;
        float ratio = 1.2569444F;
        int cw = Math.round(ScreenUtils.getInstance().getScreenWidth(context) * scale);
        int ch = Math.round(cw * ratio);
        params = new LinearLayout.LayoutParams(cw, ch);
        coverParams = new FrameLayout.LayoutParams(cw, ch);
        coverParams.gravity = Gravity.CENTER;

        // The dp_16 dimension, converted to pixels, is used as the margin on all four sides.
        int margin = (int) context.getResources().getDimension(R.dimen.dp_16);
        params.gravity = Gravity.CENTER;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;

        initDialogs();
    }

    /**
     * The rename and remove callbacks read renameBookDialog and removeBookDialog when they run
     * rather than when the listener is created, which is why those two fields can be assigned
     * after the edit dialog.
     */
    private void initDialogs() {
        editHomeBookDialog = new EditHomeBookDialog(context, new OnEditHomeBookListener() {
            @Override
            public void onRename(long id, String name) {
                renameBookDialog.show();
                renameBookDialog.setBookData(id, name);
            }

            @Override
            public void onRemove(long id) {
                removeBookDialog.show();
                removeBookDialog.setBookId(id);
            }
        });
        removeBookDialog = new RemoveBookDialog(context);
        renameBookDialog = new RenameBookDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 comes from getItemViewType for add entries; any other type inflates the normal
        // book card.
        if (i == 1) {
            View view = LayoutInflater.from(context).inflate(com.lorleno.jnjktkdq.R.layout.item_book_add, viewGroup, false);
            return new AddViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(com.lorleno.jnjktkdq.R.layout.item_book, viewGroup, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof NormalViewHolder) {
            NormalViewHolder holder = (NormalViewHolder) viewHolder;
            // Set on every bind so recycled views also take the screen-derived size and margins.
            holder.item_layout.setLayoutParams(params);
            Glide.with(context)
                    .load(list.get(i).getCover_url())
                    .into(holder.cover_iv);
            holder.name_tv.setText(list.get(i).getName());
            // The label wraps the diary count in text, so a count of 3 shows as 共3篇.
            holder.count_tv.setText("共" + list.get(i).getDiary_count() + "篇");
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The book's name and id travel as the book_name and book_id extras.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is
                    // not an Activity.
                    Intent intent = new Intent(context, BookInfoActivity.class);
                    intent.putExtra("book_name", list.get(i).getName());
                    intent.putExtra("book_id", list.get(i).getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            holder.edit_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is shown first and then given the id and name of the book at
                    // position i, which it passes back through onRename or onRemove.
                    editHomeBookDialog.show();
                    editHomeBookDialog.setBookData(list.get(i).getId(), list.get(i).getName());
                }
            });
        }

        if (viewHolder instanceof AddViewHolder) {
            AddViewHolder holder = (AddViewHolder) viewHolder;
            holder.item_layout.setLayoutParams(params);
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Add taps are ignored when no listener has been set.
                    if (onHomeBookAddListener != null)
                        onHomeBookAddListener.onBookAdd();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so list is non-null here; add entries give
        // 1 and everything else gives 2.
        if (list.get(position).isAdd())
            return 1;
        return 2;
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder {
        FrameLayout item_layout;
        ImageView cover_iv, edit_iv;
        TextView name_tv, count_tv;

        public NormalViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(com.lorleno.jnjktkdq.R.id.item_layout);
            cover_iv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.cover_iv);
            name_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.name_tv);
            count_tv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.count_tv);
            edit_iv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.edit_iv);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        FrameLayout item_layout;
        ImageView cover_iv;

        public AddViewHolder(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(com.lorleno.jnjktkdq.R.id.item_layout);
            cover_iv = itemView.findViewById(com.lorleno.jnjktkdq.R.id.cover_iv);
        }
    }

    public void setOnHomeBookAddListener(OnHomeBookAddListener onHomeBookAddListener) {
        this.onHomeBookAddListener = onHomeBookAddListener;
    }
}
