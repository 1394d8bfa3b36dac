/*
 * Carries one age group's play statistics, filled from JSON whose snake_case keys are mapped onto
 * the fields by SerializedName; the getters and toString only read it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgeStatistics implements Serializable {
    /**
     * Gson matches these annotated names, not the Java field names, when reading or writing JSON.
     */
    @SerializedName(value = "avg_touch_cnt")
    private float avgTouchCount;
    @SerializedName(value = "play_time")
    private float playTime;
    @SerializedName(value = "react_time")
    private float reactTime;
    @SerializedName(value = "tot_cnt")
    private int totalCount;
    @SerializedName(value = "age_tp")
    private String ageType;

    public String getAgeType() {
        return this.ageType;
    }

    public float getAvgTouchCount() {
        return this.avgTouchCount;
    }

    public float getPlayTime() {
        return this.playTime;
    }

    public float getReactTime() {
        return this.reactTime;
    }

    /**
     * Builds single-quoted key/value text in which age_tp's value is written bare and followed by
     * a space, while the other values are wrapped in quotes. Example: ageType 20, averages 3.5,
     * 1.2, 40.0 and count 7 give {'age_tp':20 , 'avg_touch_cnt':'3.5', 'react_time':'1.2',
     * 'play_time':'40.0', 'tot_cnt':'7'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'age_tp':");
        sb.append(this.ageType);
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
