/*
 * Creates a new diary book. It loads cover images from the server into a two-column grid, and when
 * the header's right button is pressed it saves a book with the chosen cover and the name passed
 * in the intent, then opens that book's info screen. The HTTP callback never touches views; it
 * packs the outcome into a MaterialEvent and posts it on EventBus, and materialEvent applies it on
 * the main thread. The activity is registered with EventBus from initViews until onDestroy.
 */
package com.leon.test.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseActivity;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.GsonUtil;
import com.leon.test.adapter.BookCoverAdapter;
import com.leon.test.event.MaterialEvent;
import com.leon.test.listener.OnHeaderViewListener;
import com.leon.test.model.Book;
import com.leon.test.model.Material;
import com.leon.test.result.MaterialResult;
import com.leon.test.utils.DBUtils;
import com.leon.test.utils.DiaryConst;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.widget.HeaderView;
import com.leon.test.widget.MyToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBookActivity extends BaseActivity implements OnHeaderViewListener {

    @BindView(R.id.header_view)
    HeaderView header_view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private String bookName;
    private BookCoverAdapter adapter;
    private List<Material> list;

    @Override
    protected int getViewId() {
        return R.layout.activity_add_book;
    }

    @Override
    protected void initViews() {
        // Registering before coverMaterial runs ensures a subscriber exists when the response
        // event is posted.
        EventBus.getDefault().register(this);
        header_view.setOnHeaderViewListener(this);
        // Stored unchanged and later set as the book's name, so an absent extra yields a null
        // name.
        bookName = getIntent().getStringExtra("book_name");

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycler_view.setLayoutManager(manager);
        adapter = new BookCoverAdapter(this);
        recycler_view.setAdapter(adapter);

        // Runs after the adapter is attached, so the later event always has an adapter to fill.
        coverMaterial();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRight() {
        String coverUrl = adapter.getSelectedCover();
        // Null or empty both count as no selection, so nothing is saved.
        if (TextUtils.isEmpty(coverUrl)) {
            MyToast.show(this, "请选择手账本封面图片");
            return;
        }
        Book book = new Book();
        book.setCover_url(coverUrl);
        book.setName(bookName);
        DBUtils.getInstance().saveBook(book);
        MyToast.show(this, "手账本创建完成!");

        Intent intent = new Intent(this, BookInfoActivity.class);
        intent.putExtra("book_id", book.getId());
        intent.putExtra("book_name", book.getName());
        startActivity(intent);
        // Finishing after starting the info screen means going back from there skips this screen.
        finish();
    }

    private void coverMaterial() {
        // One event object is shared by both callbacks; whichever runs fills it and posts it.
        MaterialEvent event = new MaterialEvent();
        DiaryHttpUtils.getInstance().material(DiaryConst.MATERIAL_FENG_MIAN, new OnHttpListener() {
            @Override
            public void onSuccess(String s) {
                MaterialResult result = GsonUtil.stringToObject(s, MaterialResult.class);
                if (result != null && result.getCode() == 0) {
                    event.setList(result.getData());
                    event.setSuccess(true);
                } else {
                    event.setSuccess(false);
                    // If parsing returns null, the raw response text becomes the message shown.
                    event.setMessage(result != null ? result.getMsg() : s);
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable e) {
                event.setSuccess(false);
                event.setMessage(e.toString());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * MAIN delivery lets the adapter and toast be used safely, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void materialEvent(MaterialEvent event) {
        if (event.isSuccess()) {
            adapter.setList(event.getList());
        } else {
            MyToast.show(this, event.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps a late response from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
