/*
 * Carries play statistics for one sex group, filled by Gson from snake_case JSON keys and read
 * through getters and toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SexStatistics implements Serializable {
    @SerializedName(value = "sex")
    private String sex;
    @SerializedName(value = "avg_touch_cnt")
    private float avgTouchCount;
    @SerializedName(value = "play_time")
    private float playTime;
    @SerializedName(value = "react_time")
    private float reactTime;
    @SerializedName(value = "tot_cnt")
    private int totalCount;

    public float getAvgTouchCount() {
        return avgTouchCount;
    }
    public float getPlayTime() {
        return playTime;
    }
    public float getReactTime() {
        return reactTime;
    }
    public String getSex() {
        return sex;
    }

    /**
     * All fields stay at 0 or null until Gson populates them.
     */
    public SexStatistics() {
        super();
    }

    /**
     * The sex value is written bare and followed by a space, while the numbers are quoted.
     * Example: sex M, averages 2.0, 0.8, 30.0 and count 4 give {'sex':M , 'avg_touch_cnt':'2.0',
     * 'react_time':'0.8', 'play_time':'30.0', 'tot_cnt':'4'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'sex':");
        sb.append(this.sex);
        sb.append(" ");
        sb.append(", 'avg_touch_cnt':'");
        sb.append(this.avgTouchCount);
        sb.append('\'');
        sb.append(", 'react_time':'");
        sb.append(this.reactTime);
        sb.append('\'');
        sb.append(", 'play_time':'");
        sb.append(this.playTime);
        sb.append('\'');
        sb.append(", 'tot_cnt':'");
        sb.append(this.totalCount);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
