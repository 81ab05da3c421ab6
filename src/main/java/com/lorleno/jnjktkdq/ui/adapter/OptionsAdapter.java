/*
 * Draws one question's answer options as a vertical list and reports taps. Each row's look follows
 * two flags on its OptionEntity. Before replying, a chosen option shows the tick icon; after
 * replying, chosen options show a right or wrong icon and the unchosen options highlight the
 * correct one. Taps reach ItemClick only until the option is replied. The adapter never changes
 * these flags itself, so a visible change needs the flags updated and the row rebound.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseAdapter;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.base.MAdapter;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.helper.WLinearLayoutManager;
import com.lorleno.jnjktkdq.widget.LastLineSpaceTextView;

public class OptionsAdapter extends MAdapter<OptionEntity> {

    /**
     * Receives taps on options that are not yet replied; while it is null, taps are ignored.
     */
    private ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public OptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder();
    }


    private final class MHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView tv_options;
        private final ImageView iv_image;
        private final LastLineSpaceTextView tv_answer;
        private final LinearLayout ll_item;



        private MHolder() {
            super(R.layout.item_options_item);
            tv_options = findViewById(R.id.tv_options);
            iv_image = findViewById(R.id.iv_image);
            tv_answer = findViewById(R.id.tv_answer);
            ll_item = findViewById(R.id.ll_item);
        }


        @Override
        public void onBindView(int position) {

            OptionEntity item = getItem(position);

            if (item == null)
                return;

            String options = item.getOption();
            boolean choiced = item.isChoiced();
            String answer = item.getAnswer();
            tv_options.setText(options);

            tv_answer.setText(item.getDescription());
            boolean isReplyed = item.isReplyed();

            if (isReplyed) {
                if (choiced) {
                    iv_image.setVisibility(View.VISIBLE);
                    tv_options.setVisibility(View.GONE);


                    // An option counts as correct when its label equals its own answer field, e.g.
                    // label "B" with answer "B"; a chosen wrong option turns red and shows the
                    // wrong icon.
                    if (options.equals(answer)) {
                        iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_right));
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
                    } else {
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.CEC4646));
                        iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_wrong));
                    }
                } else {
                    iv_image.setVisibility(View.GONE);
                    tv_options.setVisibility(View.VISIBLE);

                    // After replying, unchosen options still mark the correct one with a filled
                    // badge, so the learner sees what they should have picked.
                    if (options.equals(answer)) {
                        tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        tv_options.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_3080f0_radius_30));
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
                    } else {
                        tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                        tv_options.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_d1d5dc_radius_30));
                        tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));

                    }

                }
            } else {
                // Before grading, a chosen option shows the tick icon and blue text as a selection
                // marker whatever its correctness, so multiple-choice picks stay visible while
                // toggling.
                if (choiced) {
                    iv_image.setVisibility(View.VISIBLE);
                    tv_options.setVisibility(View.GONE);
                    iv_image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_right));
                    tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C3080F0));
                } else {
                    iv_image.setVisibility(View.GONE);
                    tv_options.setVisibility(View.VISIBLE);
                    // Every branch sets each attribute it affects, since a recycled row may still
                    // carry the colours or background of another state.
                    tv_options.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                    tv_options.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_d1d5dc_radius_30));
                    tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.C06162E));
                }
            }


            ll_item.setOnClickListener(v -> {

                // isReplyed is read at bind time, so once a rebind shows the option as replied,
                // taps on it are dropped here.
                if (isReplyed) return;

                if (null != itemClick) {
                    itemClick.click(item, position);
                }
            });


        }
    }

    @Override
    protected RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new WLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }


    /**
     * Called with the tapped entity and its adapter position.
     */
    public interface ItemClick {

        void click(OptionEntity item, int position);
    }
}
