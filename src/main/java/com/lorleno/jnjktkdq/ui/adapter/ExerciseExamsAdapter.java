/*
 * Renders one exam question per banner page and grades the answer in place. onBindView fills in
 * the text, the optional picture and the type tag, then builds a nested OptionsAdapter over the
 * question's options. Its ItemClick calls back here, where options are marked chosen and replied,
 * the reply and wrong flag are stored on the SubjectEntity, and notifyItemChanged rebinds the page
 * from that stored state. Judgment and single-choice questions are graded on the first tap;
 * multiple-choice ones are graded only when the confirm button is pressed.
 */
package com.lorleno.jnjktkdq.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.base.toast.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.db.DbHelper;
import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.entity.OptionEntity;
import com.lorleno.jnjktkdq.entity.SubjectEntity;
import com.lorleno.jnjktkdq.widget.TagTextView;
import com.widget.layout.WrapRecyclerView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

public class ExerciseExamsAdapter extends BannerAdapter<SubjectEntity, ExerciseExamsAdapter.MHolder> {

    /**
     * When this is 2, option taps are ignored and the confirm button stays hidden; when it is 1,
     * each graded question is also inserted through DbHelper's subject manager.
     */
    private int driveType;

    private AnswerCallback answerCallback;

    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    private Context context;

    public ExerciseExamsAdapter(List<SubjectEntity> datas, Context context, int driveType) {
        super(datas);
        this.context = context;
        this.driveType = driveType;
    }


    @Override
    public ExerciseExamsAdapter.MHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ExerciseExamsAdapter.MHolder(BannerUtils.getView(parent, R.layout.item_drive_exams));
    }

    @Override
    public void onBindView(ExerciseExamsAdapter.MHolder holder, SubjectEntity data, int position, int size) {


        if (data == null) return;
        String image = data.getFileUrl();
        // A question without a file URL hides the picture so no empty space is left; with a URL,
        // loadPicsFitWidth resizes the view's height to the loaded image.
        if (!TextUtils.isEmpty(image)) {
            holder.iv_image.setVisibility(View.VISIBLE);
            loadPicsFitWidth(context, image, holder.iv_image);
        } else holder.iv_image.setVisibility(View.GONE);
        String type = data.getType();
        String tag = "";
        String reply = data.getReply();
        // Type "1" gets the judgment tag and "2" the single-choice tag; both are graded on tap, so
        // the confirm button is hidden. Any other code leaves the tag empty.
        if ("1".equals(type)) {
            holder.tv_sure.setVisibility(View.GONE);
            tag = "判断";
        } else if ("2".equals(type)) {
            holder.tv_sure.setVisibility(View.GONE);
            tag = "单选";
        } else if ("3".equals(type)) {
            // Multiple choice ("3") shows confirm only while no reply is stored and driveType is
            // not 2, so the rebind after grading hides it.
            holder.tv_sure.setVisibility(TextUtils.isEmpty(reply) && 2 != driveType ? View.VISIBLE : View.GONE);
            tag = "多选";
        }

        // The answer card appears only once a reply is stored, so a fresh question keeps it hidden
        // and the rebind after grading reveals it.
        holder.cd_answer.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);


        List<String> tags = new ArrayList<>();
        tags.add(tag);
        holder.tv_title.setContentAndTag("\t" + data.getSubjectMatter(), tags);


        String answer = data.getAnswer();

        // This text is set even when there is no reply; the hidden answer card keeps it out of
        // view until grading.
        holder.tv_answer.setText("答案：" + answer + "\t\t\t\t\t您选择：" + reply);
        List<OptionEntity> optionEntity = data.getOptionEntity();


        // A new options adapter is created on every bind, so selection state must live in the
        // OptionEntity objects. That is why each click handler changes the entities and then
        // rebinds.
        final OptionsAdapter optionsAdapter = new OptionsAdapter(context);

        optionsAdapter.setItemClick((item, subPosition) -> {

            if (item != null)
                if (2 != driveType) {


                    //判断多选题目
                    if (!"3".equals(type)) {


                        // An option that is already chosen means this question was answered, so
                        // later taps are ignored and the question is graded only once.
                        List<OptionEntity> options = getChoice(optionEntity);

                        if (!options.isEmpty()) return;
                        boolean isWrong = false;
                        for (int i = 0; i < optionEntity.size(); i++) {
                            OptionEntity sub = optionEntity.get(i);

                            // Flagging every option as replied makes OptionsAdapter show graded
                            // colours and drop further taps.
                            sub.setReplyed(true);

                            if (i == subPosition) {
                                if (!sub.isChoiced()) {

                                    // Grading is by substring: with answer "B", tapping option "B"
                                    // gives isWrong false and tapping "A" gives true.
                                    isWrong = !answer.contains(sub.getOption());

                                    sub.setChoiced(true);
                                    data.setIsWrongSubject(isWrong);
                                    data.setReply(sub.getOption());

                                    if (driveType == 1)
                                        DbHelper.getInstance().getSubjectDbManager().insert(data);

                                    holder.tv_answer.setText("答案：" + answer + "\t\t\t\t\t您选择：" + sub.getOption());

                                    // isMore is true only while position + 1 is below
                                    // getItemCount(); with 10 items, answering position 9 reports
                                    // next position 10 and isMore false.
                                    if (null != answerCallback)
                                        answerCallback.answerNext(position + 1, isWrong, position + 1 < getItemCount());

                                }

                            }
                        }

                        notifyItemChanged(position);


                    } else {

                        //多选
                        for (int i = 0; i < optionEntity.size(); i++) {
                            OptionEntity sub = optionEntity.get(i);
                            if (i == subPosition)
                                sub.setChoiced(!sub.isChoiced());
                        }

                        notifyItemChanged(position);

                    }

                }


        });
        optionsAdapter.setData(optionEntity);
        holder.rv_item.setAdapter(optionsAdapter);


        holder.tv_sure.setOnClickListener(v -> {

            String choiceAnswer = getChoiceAnswer(optionsAdapter.getData());


            // Pressing confirm with nothing chosen only shows a toast and leaves the question
            // unanswered.
            if (TextUtils.isEmpty(choiceAnswer)) {
                ToastUtils.show("您尚未作答哦~");
                return;
            }

            // ASCII and full-width commas both become "、" to match getChoiceAnswer's format:
            // answer "A,C" becomes "A、C", which equals the choice string when A and C are chosen.
            // The comparison is exact, so the order and every option count.
            String multPickAnswer = answer.replaceAll(",", "、").replaceAll("，", "、");


            data.setIsWrongSubject(!multPickAnswer.equals(choiceAnswer));
            data.setReply(choiceAnswer);

            // Flagging all options as replied locks them and gives them the graded look when the
            // page is rebound.
            for (int i = 0; i < optionEntity.size(); i++) {
                OptionEntity sub = optionEntity.get(i);
                sub.setReplyed(true);
            }


            notifyItemChanged(position);

            if (driveType == 1)
                DbHelper.getInstance().getSubjectDbManager().insert(data);

            holder.cd_answer.setVisibility(View.VISIBLE);


            holder.tv_answer.setText("答案：" + multPickAnswer + "\t\t\t\t\t您选择：" + choiceAnswer);

            holder.tv_sure.setVisibility(View.GONE);

            if (null != answerCallback)
                answerCallback.answerNext(position + 1, !multPickAnswer.equals(choiceAnswer), position + 1 < getItemCount());

        });

    }


    public static final class MHolder extends RecyclerView.ViewHolder {

        ImageView iv_image;
        TextView tv_answer;
        TagTextView tv_title;
        RelativeLayout rl_item;
        WrapRecyclerView rv_item;
        TextView tv_sure;
        CardView cd_answer;

        public MHolder(@NonNull View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            rv_item = itemView.findViewById(R.id.rv_item);
            cd_answer = itemView.findViewById(R.id.cd_answer);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_sure = itemView.findViewById(R.id.tv_sure);

        }
    }


    /**
     * Collects the options whose chosen flag is set, in list order; an empty result means the
     * question has no selection yet.
     */
    private List<OptionEntity> getChoice(List<OptionEntity> input) {
        List<OptionEntity> result = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            OptionEntity option = input.get(i);
            if (option.isChoiced())
                result.add(option);
        }
        return result;
    }


    /**
     * Joins the chosen option labels with "、", e.g. A and C chosen gives "A、C". Returns "" for a
     * null or empty list or when nothing is chosen, which tv_sure treats as unanswered.
     */
    private String getChoiceAnswer(List<OptionEntity> input) {

        StringBuilder answer = new StringBuilder();

        if (null == input || input.isEmpty())
            return "";

        for (int i = 0; i < input.size(); i++) {

            if (input.get(i).isChoiced())
                answer.append(input.get(i).getOption()).append("、");
        }

        if (answer.length() > 0)
            answer.deleteCharAt(answer.length() - 1);
        return answer.toString();
    }

    /**
     * Loads the picture with full disk caching and, once it arrives, sets the ImageView's height
     * so the image fills the view's content width at its own aspect ratio.
     */
    public void loadPicsFitWidth(Context context, String imageUrl, ImageView imageView) {

        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        if (null == imageView) return false;

                        //如果ImageView的scaleType不是FIT_XY，那么将其设置为FIT_XY
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            // FIT_XY stretches the drawable to the view bounds, and the height
                            // computed below makes those bounds match the image's proportions.
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        //获取ImageView的布局参数
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

                        //计算图片加载后，在ImageView的实际宽度上的高度
                        float scale = (float) (imageView.getWidth()
                                - imageView.getPaddingStart()
                                - imageView.getPaddingEnd()) / resource.getIntrinsicWidth();

                        // The height is the scaled image height plus vertical padding. A
                        // 1000px-wide view with 20px side padding and a 480×240 image gives scale
                        // 960/480 = 2, so the height is 480 plus the top and bottom padding.
                        lp.height = Math.round(resource.getIntrinsicHeight() * scale)
                                + imageView.getPaddingTop()
                                + imageView.getPaddingBottom();

                        //设置ImageView的新的布局参数
                        imageView.setLayoutParams(lp);
                        // Returning false lets Glide go on to set the drawable into the view
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * nextPosition is the page after the graded one, isWrong is the grading result, and isMore
     * tells whether nextPosition is below getItemCount().
     */
    public interface AnswerCallback {
        void answerNext(int nextPosition, boolean isWrong,  boolean isMore);
    }


}
