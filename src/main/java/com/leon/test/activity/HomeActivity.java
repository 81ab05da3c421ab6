/*
 * Home screen that shows the saved books as a horizontal, snapping row of cards ending with an add
 * card, along with the user's avatar, name, signature and VIP badge. Books are reloaded from
 * DBUtils on every resume and after each remove or rename event. When logged in, the profile is
 * requested over the network and applied when a UserInfoResultEvent arrives. An interstitial ad
 * can show at start when a stored flag allows it, and another shows on each
 * MediationForegroundCloseEvent. Header icons open the VIP, profile or login, and settings
 * screens. Both the add icon and the add card open the book-name dialog.
 */
package com.leon.test.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorleno.jnjktkdq.R;
import com.leon.core.ad.AdChaPingUtils;
import com.leon.core.ad.AdSparkUtils;
import com.leon.core.base.BaseActivity;
import com.leon.core.event.MediationForegroundCloseEvent;
import com.leon.core.utils.AppUtils;
import com.leon.core.utils.SPUtils;
import com.leon.core.utils.ScreenUtils;
import com.leon.test.adapter.HomeBookAdapter;
import com.leon.test.dialog.InputBookNameDialog;
import com.leon.test.event.RemoveBookEvent;
import com.leon.test.event.RenameBookEvent;
import com.leon.test.event.UserInfoResultEvent;
import com.leon.test.listener.OnHomeBookAddListener;
import com.leon.test.model.Book;
import com.leon.test.utils.DBUtils;
import com.leon.test.utils.DiaryHttpUtils;
import com.leon.test.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements OnHomeBookAddListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.signature_tv)
    TextView signature_tv;
    @BindView(R.id.vip_iv)
    ImageView vip_iv;
    @BindView(R.id.book_count_tv)
    TextView book_count_tv;

    private HomeBookAdapter adapter;
    private List<Book> bookList;
    private InputBookNameDialog inputBookNameDialog;

    //单排显示
    private LinearLayoutManager layoutManager;

    private LinearSnapHelper mLinearSnapHelper;
    private float mScale = 0.8f;
    private int currentX;
    private int disX;
    private boolean isInitScale = true;
    private int currentPosition = -1;

    /**
     * cardView 的宽高
     */
    private int card_width;
    private int card_height;
    private LinearLayout.LayoutParams params;

    @Override
    protected int getViewId() {
        return R.layout.activity_home_1;
    }

    @Override
    protected void initViews() {
        AdSparkUtils.getInstance().initAdSpark(this);
        // The three @Subscribe handlers depend on this registration. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        setStatusBarFontColor(false);

        // Sizes the RecyclerView before the layout manager and adapter are attached, so the first
        // layout already uses the card height.
        initLayoutParams();

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mLinearSnapHelper = new LinearSnapHelper();
        // LinearSnapHelper stops a fling with the nearest card centred instead of at an arbitrary
        // offset.
        mLinearSnapHelper.attachToRecyclerView(recycler_view);
        recycler_view.setItemAnimator(null);
        recycler_view.setItemViewCacheSize(10);
        recycler_view.setLayoutManager(layoutManager);

        adapter = new HomeBookAdapter(this);
        // RecyclerView accepts setHasStableIds only while the adapter has no observers, so this
        // call must come before setAdapter.
        adapter.setHasStableIds(true);
        adapter.setOnHomeBookAddListener(this);
        recycler_view.setAdapter(adapter);

        // The stored flag decides whether the start-up interstitial shows, and the ad id also
        // comes from stored settings.
        if (SPUtils.getInstance(this).getHomeFlashAdShow()) {
            AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getFlashAd());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediationForegroundCloseEvent(MediationForegroundCloseEvent event) {
        // Shows an interstitial with the stored background ad id each time this event is posted
        // while the activity is registered.
        AdChaPingUtils.getInstance().showAD(this, SPUtils.getInstance(this).getBackgroundFlashAdId());
    }

    private void initLayoutParams() {
        // The card is 76.8% of the screen width, and its height is that width times 1.2569444. For
        // a 1080 px screen, the width is round(829.44) = 829 and the height is round(1042.0) =
        // 1042.
        int cardWidth = Math.round(ScreenUtils.getInstance().getScreenWidth(this) * 0.768f);
        int cardHeight = Math.round(cardWidth * 1.2569444f);

        // getDimension returns pixels as a float, and the cast truncates any fraction.
        int margin = (int) getResources().getDimension(com.base.R.dimen.dp_16);
        // Only the height is set: one card height plus a margin above and below.
        // LinearLayout.LayoutParams assumes the RecyclerView's parent is a LinearLayout.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight + margin * 2);
        recycler_view.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.getInstance().adConfig(this);
        // Reloads on every resume, so books changed on other screens show up on return.
        loadBookData();
        if (SPUtils.getInstance(this).getLoginSuccess()) {
            getUserInfo();
            AppUtils.getInstance().vipInfo(this);
            // Uses the stored VIP flag right away. userInfoResultEvent sets the badge again once
            // fresh data arrives.
            vip_iv.setImageDrawable(getResources().getDrawable(SPUtils.getInstance(this).getVip() ? R.mipmap.vip_gold : R.mipmap.vip_gray));
        } else {
            // Logged out: the default avatar, fixed name and signature texts, and a grey badge
            // replace any earlier user's details.
            Glide.with(this)
                    .load(R.mipmap.avatar_default)
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(avatar_iv);
            name_tv.setText("未登录");
            signature_tv.setText("暂无个性签名");
            vip_iv.setImageDrawable(getResources().getDrawable(R.mipmap.vip_gray));
        }
    }

    private void loadBookData() {
        bookList = DBUtils.getInstance().bookList();
        // The count is set before the add card is appended, so it counts only real books. A null
        // result shows "0" and is replaced by an empty list.
        book_count_tv.setText(bookList == null ? "0" : String.valueOf(bookList.size()));
        if (null == bookList) {
            bookList = new ArrayList<>();
        }
        // A Book flagged as add is appended last, so the add card always sits at the end of the
        // row, even with no books.
        Book book = new Book();
        book.setAdd(true);
        bookList.add(book);
        adapter.setList(bookList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeBookEvent(RemoveBookEvent event) {
        // The database changes first and the list is reloaded after, so the cards and the count
        // match the stored data.
        DBUtils.getInstance().removeBook(event.getBook_id());
        loadBookData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void renameBookEvent(RenameBookEvent event) {
        DBUtils.getInstance().renameBook(event.getBook_id(), event.getBook_name());
        loadBookData();
    }

    private void getUserInfo() {
        // The response is handled asynchronously in userInfoResultEvent.
        DiaryHttpUtils.getInstance().getUserInfo(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoResultEvent(UserInfoResultEvent event) {
        if (event.isSuccess()) {
            // The avatar, name, signature and VIP flag are read from SPUtils, not from the event.
            // On success the event only signals that fresh values are stored.
            Glide.with(this)
                    .load(SPUtils.getInstance(this).getUserAvatar())
                    .placeholder(R.mipmap.avatar_default)
                    .error(R.mipmap.avatar_default)
                    .into(avatar_iv);
            name_tv.setText(SPUtils.getInstance(this).getUserName());
            signature_tv.setText(SPUtils.getInstance(this).getUserRemark());
            vip_iv.setImageDrawable(getResources().getDrawable(SPUtils.getInstance(this).getVip() ? R.mipmap.vip_gold : R.mipmap.vip_gray));
        } else {
            // On failure, the event's message is shown and the current profile views stay as they
            // are.
            MyToast.show(this, event.getMsg());
        }
    }

    @Override
    protected void initDialogs() {
        inputBookNameDialog = new InputBookNameDialog(this);
    }

    /**
     * 首页点击
     */
    @OnClick(R.id.home_iv)
    public void homeClick() {
    }

    /**
     * 添加点击
     */
    @OnClick(R.id.add_iv)
    public void addClick() {
        inputBookNameDialog.show();
    }

    @Override
    public void onBookAdd() {
        // The add card reuses the same dialog as the header add icon.
        inputBookNameDialog.show();
    }

    /**
     * 钻石点击
     */
    @OnClick(R.id.diamond_iv)
    public void diamondClick() {
        startActivity(VipActivity.class);
    }

    /**
     * 头像点击
     */
    @OnClick(R.id.avatar_iv)
    public void avatarClick() {
        // The stored login flag picks the target screen: profile when logged in, login otherwise.
        if (SPUtils.getInstance(this).getLoginSuccess()) {
            startActivity(MyInfoActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * 设置点击
     */
    @OnClick(R.id.setting_iv)
    public void settingClick() {
        startActivity(SettingActivity.class);
    }

    /**
     * 调整大小
     */
    private void scaleRecyclerViewItem() {
        if (bookList == null || bookList.size() <= 0) {
            return;
        }

        int currentPosition = 0;
        try {
            currentPosition = ((RecyclerView.LayoutParams) recycler_view.getChildAt(1).getLayoutParams()).getViewAdapterPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int maxCount = bookList.size();
        View currentView = null;
        View nextView = null;
        View lastView = null;
        currentView = recycler_view.getLayoutManager().findViewByPosition(currentPosition);
        if (currentView != null) {
            currentView.setScaleY(1);
        }
        if (currentPosition > 0 && currentPosition < maxCount) {
            lastView = recycler_view.getLayoutManager().findViewByPosition(currentPosition - 1);
            nextView = recycler_view.getLayoutManager().findViewByPosition(currentPosition + 1);
        }

        if (isInitScale) {
            if (lastView != null) {
                lastView.setScaleY(mScale);
            }
            if (nextView != null) {
                nextView.setScaleY(mScale);
            }
            isInitScale = false;
        }

        currentX = (int) (currentPosition * (card_width + getResources().getDimension(R.dimen.home_book_margin)));
        float abs = Math.abs(disX) - currentX;
        float totalWidth = card_width + getResources().getDimension(R.dimen.home_book_margin);
        float max = (float) Math.max(Math.abs(abs) * 1.0 / (totalWidth), 0.0001);
        if (nextView != null) {
            float next_scale = (max * (1 - mScale)) + mScale;
            if (next_scale > 1) {
                next_scale = 1;
            }
            if (next_scale > 1.1f * mScale) {
                nextView.setScaleY(next_scale);
            }
        }
        if (currentView != null) {
            float current_scale = (max * (mScale - 1)) + 1;
            current_scale = current_scale * 1.1f;
            if (current_scale > 1) {
                current_scale = 1;
            }
            currentView.setScaleY(current_scale);
        }
        if (lastView != null) {
            float last_scale = (max * (1 - mScale)) + mScale;
            if (last_scale > 1) {
                last_scale = 1;
            }
            if (last_scale > 1.1f * mScale) {
                lastView.setScaleY(last_scale);
            }
        }
    }

}
