/*
 * A bottom-sheet dialog that shows a seven-column grid of numbered question cells, each coloured
 * by answer state, above a header of current, total, right and wrong counts. The Builder
 * constructor inflates the layout, fills the header by driveType and hands the list to an inner
 * adapter. Tapping a cell calls OnListener.goPos with its zero-based position. Tapping tv_jj calls
 * handExams with the right count and a derived unanswered count. The listener may be set after
 * construction because both callbacks read mListener only at click time.
 */
package com.lorleno.jnjktkdq.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.base.BaseAdapter;
import com.base.BaseDialog;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.aop.SingleClick;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.helper.GridSpaceItemDecoration;
import com.lorleno.jnjktkdq.helper.WGridLayoutManager;
import com.lorleno.jnjktkdq.widget.LastLineSpaceTextView;
import com.widget.layout.RatioFrameLayout;
import com.widget.layout.WrapRecyclerView;

import java.util.List;

public final class SubjectDialog {

    /**
     * Grid adapter whose cells report taps through a single ItemClick callback rather than holding
     * the dialog listener directly.
     */
    private static final class ItemAdapter
            extends MAdapter<SubjectEntity> {
        private ItemClick itemClick;

        public void setItemClick(ItemClick itemClick) {
            this.itemClick = itemClick;
        }

        private ItemAdapter(Context context) {
            super(context);
        }

        @NonNull @Override public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemAdapter.MHolder();
        }

        public interface ItemClick {
            void click(int pos);
        }

        private final class MHolder
                extends BaseAdapter<?>.ViewHolder {
            LastLineSpaceTextView tv_name = itemView.findViewById(R.id.tv_name);
            RatioFrameLayout ll_item = itemView.findViewById(R.id.ll_item);

            private MHolder() {
                super(R.layout.item_bottom_subject_item);
            }

            /**
             * Picks the colour from the stored reply. An empty reply gets the neutral grey style,
             * a matching reply blue and a differing reply red. The cell label is position + 1, so
             * position 0 shows "1".
             */
            @Override public void onBindView(int position) {
                SubjectEntity item = getItem(position);
                if (item == null) return;
                String reply = item.getReply();
                String answer = item.getAnswer();
                if (!TextUtils.isEmpty(reply)) {
                    // The answer's ASCII and full-width commas are both turned into "、" before an
                    // exact comparison. For example, answer "A,B" becomes "A、B", so reply "A、B" is
                    // blue and reply "A" is red.
                    if (!reply.equals(answer.replaceAll(",", "、").replaceAll("，", "、"))) {
                        tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.CEC4646));
                        tv_name.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_ec4646_out_dark_ec4646_radius_30));
                    } else {
                        tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
                        tv_name.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_in_3080f0_out_dark_3080f0_radius_30));
                    }
                } else {
                    tv_name.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                    tv_name.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_d1d5dc_radius_30));

                }
                tv_name.setText(String.valueOf(position + 1));
                // The listener is replaced on every bind so that it captures the current position
                // rather than that of an earlier bind.
                ll_item.setOnClickListener(v -> {
                    if (itemClick != null) itemClick.click(position);
                });
            }
        }
    }

    /**
     * Callbacks receive the dialog itself so the caller can dismiss it.
     */
    public interface OnListener {
        void handExams(BaseDialog dialog, int rightCount, int notAnswerCount);

        void goPos(BaseDialog dialog, int pos);
    }

    public final static class Builder
            extends BaseDialog.Builder<Builder> {
        private LinearLayout ll_end;
        TextView tv_current_num;
        TextView tv_total_num;
        TextView tv_right_num;
        TextView tv_wrong_num;
        private LinearLayout ll_num;
        TextView tv_jj;
        private RelativeLayout rl_top;
        private final WrapRecyclerView recycleview;
        private final ItemAdapter adapter;
        private OnListener mListener;

        /**
         * Kept as fields because onClick needs them later to compute the unanswered count.
         */
        int rightNum;
        int wrongNum;
        int totalNum;
        int driveType;
        List<SubjectEntity> list;
        public Builder(Context context,
                       List<SubjectEntity> list,
                       int driveType,
                       int totalNum,
                       int currentNum,
                       int wrongNum,
                       int rightNum) {
            super(context);
            setContentView(R.layout.dialog_bottom_subject);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            this.list = list;
            this.driveType = driveType;
            this.wrongNum = wrongNum;
            this.rightNum = rightNum;
            this.totalNum = totalNum;
            recycleview = findViewById(R.id.recycleview);
            tv_current_num = findViewById(R.id.tv_current_num);
            tv_total_num = findViewById(R.id.tv_total_num);
            tv_right_num = findViewById(R.id.tv_right_num);
            tv_wrong_num = findViewById(R.id.tv_wrong_num);
            tv_jj = findViewById(R.id.tv_jj);
            rl_top = findViewById(R.id.rl_top);
            ll_num = findViewById(R.id.ll_num);
            ll_end = findViewById(R.id.ll_end);
            // Only driveType 3 shows tv_jj and adds CENTER_IN_PARENT to ll_num's existing layout
            // params. Type 2 shows the list size as the wrong count and 0 right. Type 1 shows the
            // passed counts. Any other value leaves both count texts as the layout sets them.
            if(driveType == 3){
                tv_jj.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_num.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tv_wrong_num.setText(""+wrongNum);
                tv_right_num.setText(""+rightNum);
            }else if(2 == driveType){
                tv_jj.setVisibility(View.GONE);
                tv_wrong_num.setText(""+list.size());
                tv_right_num.setText("0");
            }else if(1 == driveType){
                tv_jj.setVisibility(View.GONE);
                tv_wrong_num.setText(""+wrongNum);
                tv_right_num.setText(""+rightNum);
            }

            // With totalNum 100 the header reads "/100".
            tv_total_num.setText("/"+totalNum);
            // A currentNum of 0 is shown as "1", so the header never reads 0.
            tv_current_num.setText(currentNum == 0?"1":""+currentNum);

            setOnClickListener(ll_end,tv_jj);
            recycleview.addItemDecoration(new GridSpaceItemDecoration(20, false));
            // Seven cells per row, so 30 questions fill four full rows plus a row of two.
            recycleview.setLayoutManager(new WGridLayoutManager(getContext(), 7));
            adapter = new ItemAdapter(context);
            // The lambda reads mListener when a cell is tapped, so a listener set after this
            // constructor still receives goPos.
            adapter.setItemClick(pos -> {
                if (mListener != null) {
                    mListener.goPos(getDialog(),pos);
                }
            });
            adapter.setHasStableIds(true);
            recycleview.setAdapter(adapter);
            // The data is set last, after the layout manager and adapter are attached.
            adapter.setData(list);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == ll_end) {
            } else if(v == tv_jj){
                if(mListener != null){
                    // notAnswerCount is totalNum − rightNum − wrongNum. For example, 100 total, 60
                    // right and 15 wrong gives 25. The counts are those passed to the constructor,
                    // including for driveType 2, whose header shows other numbers.
                    mListener.handExams(getDialog(),rightNum, totalNum-rightNum-wrongNum);
                }
            }
        }
    }
}
