/*
 * Shows the diaries of one book in a two-column grid, with a count and an empty-state layout.
 * initViews reads the book id and name from the launching intent and wires the header and adapter.
 * onResume then reloads that book's diaries from the database, so it relies on the adapter that
 * initViews created. The add button passes the same book id on to AddDiaryActivity.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorleno.jnjktkdq.R;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.utils.SPUtils;
import com.leon.test.adapter.BookInfoDiaryAdapter;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.model.Diary;
import com.leon.test.utils.DBUtils;
import com.leon.test.widget.HeaderView;

import java.util.List;

public class BookInfoActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @BindView(R.id.diary_count_tv)
    TextView diary_count_tv;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private long book_id;
    private String book_name;
    private List<Diary> diaryList;

    private BookInfoDiaryAdapter diaryAdapter;

    @Override
    protected void initViews() {

        // Without the extra, book_id is 0, and that 0 is still used for the query and passed to
        // AddDiaryActivity.
        book_id = getIntent().getLongExtra("book_id", 0);
        book_name = getIntent().getStringExtra("book_name");

        Log.e("book_info", "book_id " + book_id + " , book_name " + book_name);

        header_view.setTitle(book_name);
        header_view.setOnHeaderViewListener(this);

        // Hidden here; onResume decides visibility once the diaries are loaded.
        no_data_layout.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(gridLayoutManager);
        diaryAdapter = new BookInfoDiaryAdapter(this);
        recycler_view.setAdapter(diaryAdapter);

        // When the stored preference flag is set, an ad is shown with the ad id from the same
        // preferences.
        if(SPUtils.getInstance(this).getBookFlashAdShow()) {

            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBookFlashAdId());

        }

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_book_info;
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Querying on every resume, rather than once, lets diaries saved in AddDiaryActivity
        // appear when the user returns.
        diaryList = DBUtils.getInstance().queryDiaryListByBookId(book_id);
        diaryAdapter.setList(diaryList);
        // A null list shows "0" and, like an empty one, reveals the no-data layout; three diaries
        // show "3" and hide it.
        diary_count_tv.setText(diaryList == null ? "0" : "" + diaryList.size());
        no_data_layout.setVisibility(diaryList == null || diaryList.size() == 0 ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.drag_menu_iv)
    public void addDiaryClick() {

        Intent intent = new Intent(this, AddDiaryActivity.class);
        intent.putExtra("book_id", book_id);
        startActivity(intent);

    }

    @Override
    public void onBack() {

        finish();

    }

    /**
     * The header's right action has no effect on this screen.
     */
    @Override
    public void onRight() {

    }
}
