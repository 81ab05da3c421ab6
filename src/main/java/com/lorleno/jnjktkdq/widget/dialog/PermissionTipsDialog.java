/*
 * Builds a centered dialog that lists the permissions the caller passes in and asks the user to
 * agree or decline. The Builder inflates the layout and turns the two bracketed agreement titles
 * in the tip text into links that open CommonBrowserActivity. It hands the list to a
 * PermissionAdapter, whose view holders show each entry's name, description and optional icon.
 * Taps on the cancel and confirm views reach onClick, which passes the dialog to the OnListener
 * set through setListener.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.Constant;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.PermissionEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;
import com.lorleno.jnjktkdq.ui.activity.CommonBrowserActivity;
import com.lorleno.jnjktkdq.widget.CssTextView;
import com.lorleno.jnjktkdq.widget.LastLineSpaceTextView;

import java.util.List;

/**
 *    desc   : 权限申请提示 Dialog
 */
public final class PermissionTipsDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements View.OnClickListener {

        @NonNull
        private final CssTextView tv_content;
        @NonNull
        private final RecyclerView mRecyclerView;
        @NonNull
        private final TextView tv_cancel;
        @NonNull
        private final TextView tv_confirm;

        private final PermissionAdapter adapter;

        /**
         * Stays null until setListener is called; onClick checks for null, so taps on either
         * button before then do nothing.
         */
        private OnListener mListener;

        public Builder(Context context, @NonNull List<PermissionEntity> data) {
            super(context);

            setContentView(R.layout.layout_permission_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);
            // With cancel disabled the dialog cannot be dismissed by the user directly, so closing
            // it is left to code such as the OnListener callbacks.
            setCancelable(false);

            mRecyclerView = findViewById(R.id.rv_list);
            tv_cancel = findViewById(R.id.tv_cancel);
            tv_confirm = findViewById(R.id.tv_confirm);
            tv_content = findViewById(R.id.tv_content);
            // The tip text is set first, and the two setTextClick calls below then make the
            // bracketed titles inside it clickable, both in the same link colour.
            tv_content.setText(getString(R.string.permission_tips));

            tv_content.setTextClick("《服务协议》", new CssTextView.OnCssUrlClick() {

                @Override
                public void onClick(String url) {

                    CommonBrowserActivity.start(getContext(), Constant.Protocol, "服务协议", "");
                }
            },false,ContextCompat.getColor(getContext(), R.color.C2F80BA));


            tv_content.setTextClick("《隐私政策》", new CssTextView.OnCssUrlClick() {

                @Override
                public void onClick(String url) {

                    CommonBrowserActivity.start(getContext(), Constant.Privacy, "隐私政策", "");
                }
            },false,ContextCompat.getColor(getContext(), R.color.C2F80BA));

            adapter = new PermissionAdapter(getContext());
            // RecyclerView rejects a change to stable IDs once the adapter has registered
            // observers, so this must come before setAdapter.
            adapter.setHasStableIds(true);
            mRecyclerView.setAdapter(adapter);
            adapter.setData(data);

            // Registers this Builder as the click listener of both buttons, which routes their
            // taps into onClick below.
            setOnClickListener(tv_cancel, tv_confirm);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Views are matched by identity against the stored references; a click from any other
            // view falls through both branches and is ignored.
            if (v == tv_cancel) {
                if (mListener != null) {
                    mListener.disAgree(getDialog());
                }
            } else if (v == tv_confirm) {
                if (mListener != null) {
                    mListener.agree(getDialog());
                }
            }
        }
    }

    /**
     * Binds each PermissionEntity to one row of item_permission in a vertical list.
     */
    private final static class PermissionAdapter extends MAdapter<PermissionEntity> {

        private PermissionAdapter(Context context) {
            super(context);
        }

        @Override
        protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
            // Vertical and not reversed, so rows appear top to bottom in the order of the data
            // list.
            return new WLinearLayoutManager(getContext(), WLinearLayoutManager.VERTICAL, false);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder inflates its own row layout through its constructor, so viewType is not
            // used.
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
            @NonNull
            private final ImageView iv_image;

            @NonNull
            private final LastLineSpaceTextView tv_desc;

            @NonNull
            private final TextView tv_name;

            private ViewHolder() {
                super(R.layout.item_permission);
                iv_image = findViewById(R.id.iv_image);
                tv_desc=findViewById(R.id.tv_desc);
                tv_name = findViewById(R.id.tv_name);
            }

            @Override
            public void onBindView(int position) {
                PermissionEntity item = getItem(position);
                String name = item.getName();
                tv_name.setText(name);

                String des = item.getDes();
                tv_desc.setText(des);

                int resourceId = item.getResourceId();

                // 0 is never a valid Android resource id, so it means "no icon" and the image view
                // is removed from the layout.
                if (resourceId == 0) {
                    iv_image.setVisibility(View.GONE);
                } else {
                    // Visibility is set back explicitly because a recycled holder may still be
                    // GONE from an earlier entry that had no icon.
                    iv_image.setVisibility(View.VISIBLE);
                    iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), resourceId));
                }
            }
        }
    }

    /**
     * Both callbacks receive the dialog from getDialog(), so the implementer decides whether and
     * when to dismiss it.
     */
    public interface OnListener {
        /**
         * 点击确定
         */
        void agree(BaseDialog dialog);

        /**
         * 点击取消
         */
        void disAgree(BaseDialog dialog);
    }
}
