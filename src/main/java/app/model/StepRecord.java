/*
 * Records one tap step, with send and receive times, tap, color, success and reaction time, built
 * in a single constructor call and written as single-quoted JSON-like text by toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class StepRecord {

    @SerializedName("circuit_seq")
    private int circuitSeq = 0;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("step_no")
    private int stepNo;

    @SerializedName("send_time")
    private String sendTime;

    @SerializedName("receive_time")
    private String receiveTime;

    @SerializedName("player_id")
    private String playerId;

    @SerializedName("tap_no")
    private String tapNo;

    @SerializedName("color")
    private String color;

    @SerializedName("succ_yn")
    private String succYn;

    @SerializedName("obj_yn")
    private String objYn;

    @SerializedName("react_time")
    private float reactTime;

    @SerializedName("set_no")
    private int setNo;

    /**
     * The only constructor takes all twelve values in field order, except that circuitSeq comes
     * last; with no no-argument constructor, every record is built fully in one call.
     */
    public StepRecord(int contentId, int stepNo, String sendTime, String receiveTime,
                      String playerId, String tapNo, String color, String succYn, String objYn,
                      float reactTime, int setNo, int circuitSeq) {
        this.contentId = contentId;
        this.stepNo = stepNo;
        this.sendTime = sendTime;
        this.receiveTime = receiveTime;
        this.playerId = playerId;
        this.tapNo = tapNo;
        this.color = color;
        this.succYn = succYn;
        this.objYn = objYn;
        this.reactTime = reactTime;
        this.setNo = setNo;
        this.circuitSeq = circuitSeq;
    }

    /**
     * contentId is not written; player_id and tap_no hold Strings but are appended without quotes,
     * so their text goes in as it is.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("'step_no':").append(stepNo).append(" ")
                .append(", 'send_time' : '").append(sendTime).append('\'')
                .append(", 'receive_time':'").append(receiveTime).append('\'')
                .append(", 'player_id':").append(playerId).append(" ")
                .append(", 'tap_no':").append(tapNo).append(" ")
                .append(", 'color':'").append(color).append('\'')
                .append(", 'succ_yn':'").append(succYn).append('\'')
                .append(", 'obj_yn':'").append(objYn).append('\'')
                .append(", 'react_time':").append(reactTime).append(" ")
                .append(", 'set_no':").append(setNo).append(" ")
                .append(", 'circuit_seq':").append(circuitSeq).append(" ")
                .append('}');
        // The single quotes are returned unchanged.
        return builder.toString();

    }

}
