/*
 * One answer choice of a question: its label, its text, the correct-answer marker and two boolean
 * flags.
 */
package com.lorleno.jnjktkdq.entity;

/** 题目选项，answer 为正确选项时等于 option，否则为空 */
public class OptionEntity {

    private String option;
    private String description;
    private boolean choiced;
    private String answer;
    private boolean replyed;

    /**
     * The no-argument constructor and the setters let fastjson rebuild options when SubjectEntity
     * parses its stored JSON text.
     */
    public OptionEntity() {
    }

    /**
     * Full constructor; each argument maps onto the field of the same name.
     */
    public OptionEntity(String option, String description, boolean choiced, String answer, boolean replyed) {
        this.option = option;
        this.description = description;
        this.choiced = choiced;
        this.answer = answer;
        this.replyed = replyed;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChoiced() {
        return choiced;
    }

    public void setChoiced(boolean choiced) {
        this.choiced = choiced;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isReplyed() {
        return replyed;
    }

    public void setReplyed(boolean replyed) {
        this.replyed = replyed;
    }
}
