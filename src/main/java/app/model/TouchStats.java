/*
 * Touch statistics parsed by Gson; only the total and varied touch counts can be read, while play
 * and reaction time stay private.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TouchStats {
    @SerializedName("play_time")
    private int playTime;
    @SerializedName("react_time")
    private float reactTime;
    @SerializedName("tot_touch_cnt")
    private int totTouchCnt;
    @SerializedName("vary_touch_cnt")
    private int varyTouchCnt;

    public int getTotTouchCnt() {
        return totTouchCnt;
    }

    public int getVaryTouchCnt() {
        return varyTouchCnt;
    }
}
