/*
 * A quiz pager: a Banner adapter that shows one question per page, with an optional image, a
 * tagged title and an inner option list, and records the user's answer. onBindView wires option
 * taps and the confirm button. The confirm button compares the chosen answer with the stored one,
 * writes the verdict and reply back onto the SubjectEntity, and may persist it. It then tells an
 * optional AnswerCallback which page comes next. loadPicsFitWidth resizes the image view to match
 * the picture's aspect ratio once Glide delivers it.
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
import java.util.Collections;
import java.util.List;

public class DriveExamsAdapter extends BannerAdapter<SubjectEntity, DriveExamsAdapter.MBannerHolder> {

    /**
     * When this equals "2", confirmed answers are not inserted into the subject database.
     */
    private String questType;
    /**
     * When this equals 2, taps on options are ignored in the option click handler.
     */
    private int driveType;
    private Context context;
    public DriveExamsAdapter(List<SubjectEntity> datas,Context context, String questType,int driveType) {
        super(datas);
        this.context=context;
        this.questType = questType;
        this.driveType = driveType;
    }

    @Override
    public MBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_drive_exams);
        return new MBannerHolder(view);
    }

    @Override
    public void onBindView(MBannerHolder holder, SubjectEntity data, int position, int size) {
        // The image view is collapsed rather than left blank when the question has no picture.
        String fileUrl = data.getFileUrl();
        if(!TextUtils.isEmpty(fileUrl)){
            holder.iv_image.setVisibility(View.VISIBLE);
            loadPicsFitWidth(context, fileUrl, holder.iv_image);
        }else {
            holder.iv_image.setVisibility(View.GONE);
        }
        String type = data.getType();
        String tag="";
        String reply = data.getReply();
        // Types "1" and "2" never show the confirm button. Type "3" shows it only while no reply
        // is stored. Any other type leaves the button's visibility as the recycled holder had it.
        if("1".equals(type)){
            tag="判断";
            holder.tv_sure.setVisibility(View.GONE);

        }else if("2".equals(type)){
            tag="单选";
            holder.tv_sure.setVisibility(View.GONE);
        }else if("3".equals(type)){
            tag="多选";
            holder.tv_sure.setVisibility(TextUtils.isEmpty(reply) ? View.VISIBLE : View.GONE);
        }
        // The answer card is shown only once a reply has been recorded, so revisited pages keep
        // their result.
        holder.cd_answer.setVisibility(TextUtils.isEmpty(reply) ? View.GONE : View.VISIBLE);
        List<String> tags = new ArrayList<>();
        tags.add(tag);
        // The tag list always holds exactly one label. It is the empty string when the type is not
        // "1", "2" or "3".
        holder.tv_title.setContentAndTag("\t"+data.getSubjectMatter(), tags);
        String answer = data.getAnswer();
        List<OptionEntity> optionEntity = data.getOptionEntity();
        // A fresh OptionsAdapter is built on every bind, so the click handler below captures this
        // page's option list, type and position.
        final OptionsAdapter optionsAdapter = new OptionsAdapter(context);
        optionsAdapter.setItemClick((info, position1) -> {
            if(2==driveType){
                return;
            }
            List<OptionEntity> choice = getChoice(optionEntity);
            if("1".equals(type) || "2".equals(type)){
                // For types "1" and "2", a tap is accepted only if getChoice finds nothing chosen
                // yet. All options are then marked replied, and the page is rebound to redraw
                // them.
                if(!choice.isEmpty()){
                    return;
                }
                for (int i = 0; i < optionEntity.size(); i++) {
                    OptionEntity option = optionEntity.get(i);
                    option.setReplyed(true);
                }
                notifyItemChanged(position);
            }else {
                for (int i = 0; i < optionEntity.size(); i++) {
                    OptionEntity option = optionEntity.get(i);
                }
                notifyItemChanged(position);
            }
        });
        optionsAdapter.setData(optionEntity);
        holder.rv_item.setAdapter(optionsAdapter);
        holder.tv_sure.setOnClickListener(v->{
            List<OptionEntity> options = optionsAdapter.getData();
            String choiceAnswer = getChoiceAnswer(options);
            // An empty choice string stops here with a toast, so nothing is saved or reported.
            if(TextUtils.isEmpty(choiceAnswer)){
                ToastUtils.show("您尚未作答哦~");
                return;
            }
            // Both ASCII and full-width commas become "、" before comparing. For example, "A,B，C"
            // becomes "A、B、C", which must match choiceAnswer exactly.
            String rightAnswer = answer.replaceAll(",", "、").replaceAll("，", "、");
            boolean isRight = rightAnswer.equals(choiceAnswer);
            // The verdict and reply are set on the entity before the insert, so the stored record
            // carries them.
            data.setIsWrongSubject(!isRight);
            data.setReply(choiceAnswer);

            if(!"2".equals(questType)){
                DbHelper.getInstance().getSubjectDbManager().insert(data);
            }
            for (int i = 0; i < optionEntity.size(); i++) {
            }
            notifyItemChanged(position);
            holder.cd_answer.setVisibility(View.VISIBLE);
            holder.tv_answer.setText("答案："+rightAnswer+"\t\t\t\t\t您选择："+choiceAnswer);
            holder.tv_sure.setVisibility(View.GONE);
            if (answerCallback != null) {
                // The next index is position + 1. needNext is false on the last page: with 5 items
                // and position 4, 5 >= 5 gives false.
                answerCallback.answerNext(position + 1,!rightAnswer.equals(choiceAnswer),position+1>=getItemCount()?false:true);
            }
        });
    }

    /**
     * Returns "" for a null or empty list. Otherwise it returns the builder's contents with the
     * final character dropped when the builder is non-empty.
     */
    private String getChoiceAnswer(List<OptionEntity> optionEntity){
        StringBuilder stringBuilder = new StringBuilder();
        if(optionEntity==null || optionEntity.isEmpty()){
            return "";
        }
        for (int i = 0; i < optionEntity.size(); i++) {
        }
        if(stringBuilder.length()>0){
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        return stringBuilder.toString();
    }
    /**
     * Collects into a new list and never changes the input. The caller treats an empty result as
     * "nothing chosen yet".
     */
    private List<OptionEntity> getChoice(List<OptionEntity> optionEntity){
        List<OptionEntity> answer=new ArrayList<>();
        for (int i = 0; i < optionEntity.size(); i++) {
            OptionEntity option = optionEntity.get(i);
        }
        return answer;
    }
    /**
     * Splits on "、". "A、B" gives [A, B], while a string without "、" comes back as a one-element
     * list. The argument must not be null, since contains is called on it directly.
     */
    public static List<String> getAnswer(String answer){
        List<String> strings=new ArrayList<>();
        if(!answer.contains("、")) {
            strings.add(answer);
            return strings;
        }
        Collections.addAll(strings, answer.split("、"));
        return strings;
    }
    /**
     * Caches the child views of item_drive_exams once per holder, so binding avoids repeated
     * lookups.
     */
    public final class MBannerHolder extends RecyclerView.ViewHolder{
        ImageView iv_image;
        RelativeLayout rl_item;
        TagTextView tv_title;
        WrapRecyclerView rv_item;
        CardView cd_answer;
        TextView tv_answer;
        TextView tv_sure;
        public MBannerHolder(@NonNull View itemView) {
            super(itemView);
            iv_image=itemView.findViewById(R.id.iv_image);
            rl_item=itemView.findViewById(R.id.rl_item);
            tv_title=itemView.findViewById(R.id.tv_title);
            rv_item=itemView.findViewById(R.id.rv_item);
            cd_answer=itemView.findViewById(R.id.cd_answer);
            tv_answer=itemView.findViewById(R.id.tv_answer);
            tv_sure=itemView.findViewById(R.id.tv_sure);

        }
    }
    /**
     * Optional listener. When it is null, confirming an answer only updates this page.
     */
    private AnswerCallback answerCallback;

    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    public interface AnswerCallback {
        void answerNext(int next,boolean isError,boolean needNext);
    }
    /**
     * The new height is derived from the view's current content width. For example, a 1000px-wide
     * view with 20px side padding gives vw 960. A 480x300 image then scales by 2.0 to a height of
     * 600, and the vertical padding is added on top.
     */
    public void loadPicsFitWidth(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) return false;
                        // FIT_XY stretches the drawable to the computed bounds, which match its
                        // aspect ratio, so no cropping occurs.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int vw = imageView.getWidth() - imageView.getPaddingStart() - imageView.getPaddingEnd();
                        float scale = (float) vw / resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still place the drawable into the view after
                        // the resize.
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour.
                        return false;
                    }
                }).into(imageView);
    }
}
