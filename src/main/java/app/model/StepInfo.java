/*
 * Gson-mapped step of a content item: content id, step sequence, tap number kept as a string, step
 * sequence number and color. Each field can be set in code, while only color, step sequence and
 * tap number can be read back. toString prints every field, but only color is quoted.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StepInfo {

    @SerializedName("content_id")
    private int contentId;
    @SerializedName("step_seq")
    private int stepSeq;
    @SerializedName("tap_no")
    private String tapNo;
    @SerializedName("step_seq_no")
    private int stepSeqNo;
    /**
     * Starts empty, so a step built in code without a color prints '' rather than null.
     */
    @SerializedName("color")
    private String color="";

    public String getColor() {
        return color;
    }

    public int getStepSeq() {
        return stepSeq;
    }

    public String getTapNo() {
        return tapNo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setStepSeq(int stepSeq) {
        this.stepSeq = stepSeq;
    }

    public void setStepSeqNo(int stepSeqNo) {
        this.stepSeqNo = stepSeqNo;
    }

    public void setTapNo(String tapNo) {
        this.tapNo = tapNo;
    }

    @Override
    public String toString() {
        StringBuilder recordString = new StringBuilder();
        // With contentId 5, stepSeq 1, stepSeqNo 2, tapNo "3" and color red, this builds
        // {'content_id':5 , 'step_seq':1 , 'step_seq_no':2 , 'tap_no':3 , 'color':'red'}, with
        // quotes left single.
        recordString.append("{")
                .append("'content_id':").append(contentId).append(" ")
                .append(", 'step_seq':").append(stepSeq).append(" ")
                .append(", 'step_seq_no':").append(stepSeqNo).append(" ")
                .append(", 'tap_no':").append(tapNo).append(" ")
                .append(", 'color':'").append(color).append("'")
                .append("}");
        return recordString.toString();
    }
}
