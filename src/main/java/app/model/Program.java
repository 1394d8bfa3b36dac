/*
 * List item for a program, tagged KIND_PROGRAM. Gson fills its public fields from keys such as
 * "id", "title", "sens_mode", "step_seq" and "exer_end_tp", and the exercise count and time,
 * image, tap count and level. Being Serializable, it can be written with Java serialization
 * together with all these fields.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Program extends ItemKind implements Serializable {
    /**
     * Held as a long, unlike the int ids in the result classes.
     */
    @SerializedName("id")
    public long id;

    @SerializedName("title")
    public String title;

    @SerializedName("sens_mode")
    public String sensMode;

    @SerializedName("step_seq")
    public int stepSeq;

    @SerializedName("exer_end_tp")
    public String exerEndTp;

    @SerializedName("exer_touch_cnt")
    public int exerTouchCnt;

    @SerializedName("exer_time")
    public int exerTime;

    @SerializedName("image")
    public String image;

    @SerializedName("max_tap_no")
    public int maxTapNo;

    @SerializedName("level")
    public String level;

    @Override
    public int getKind() {
        return KIND_PROGRAM;
    }
}
