/*
 * Question model that is also the subject table row. Plain fields map straight to columns, while
 * the option list lives only in memory and reaches the database as JSON text through a private
 * getter and setter pair. titleCode is the key, so saving the same question again writes to the
 * same row. Wrong-question marking and the user's reply are kept on that row too.
 */
package com.lorleno.jnjktkdq.entity;

import com.alibaba.fastjson.JSON;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.List;

/** 题目：服务器下发，作答后按 titleCode 存库 */
@Table(name = "subject")
public class SubjectEntity {

    /**
     * autoGen is false, so the key comes from the question data and must be set before saving.
     */
    @Column(name = "titleCode", isId = true, autoGen = false)
    private long titleCode;
    @Column(name = "type")
    private String type;
    @Column(name = "subjectMatter")
    private String subjectMatter;
    @Column(name = "optionContent")
    private String optionContent;
    @Column(name = "answer")
    private String answer;
    @Column(name = "fileUrl")
    private String fileUrl;
    @Column(name = "examinationType")
    private String examinationType;
    @Column(name = "reply")
    private String reply;
    @Column(name = "isWrongSubject")
    private boolean isWrongSubject;
    /**
     * The optionEntity column is bound to this field, but its value is produced and consumed only
     * through the private accessors below, never through the field itself.
     */
    @Column(name = "optionEntity")
    private String optionJson;
    /**
     * Has no column annotation, so the list is never stored directly; it is the in-memory form of
     * the optionJson column.
     */
    private List<OptionEntity> optionEntity;

    public long getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(long titleCode) {
        this.titleCode = titleCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectMatter() {
        return subjectMatter;
    }

    public void setSubjectMatter(String subjectMatter) {
        this.subjectMatter = subjectMatter;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public boolean getIsWrongSubject() {
        return isWrongSubject;
    }

    public void setIsWrongSubject(boolean isWrongSubject) {
        this.isWrongSubject = isWrongSubject;
    }

    public List<OptionEntity> getOptionEntity() {
        return optionEntity;
    }

    public void setOptionEntity(List<OptionEntity> optionEntity) {
        this.optionEntity = optionEntity;
    }

    // 选项列表以 JSON 文本存库（xUtils 按字段名找这对私有方法）
    private String getOptionJson() {
        // A null list stores null; any other list is serialized as a JSON array of option objects.
        return optionEntity == null ? null : JSON.toJSONString(optionEntity);
    }

    private void setOptionJson(String optionJson) {
        // Reverses getOptionJson: null stays null, and any other text is parsed back into
        // OptionEntity objects, replacing whatever list was set before.
        optionEntity = optionJson == null ? null : JSON.parseArray(optionJson, OptionEntity.class);
    }
}
