/*
 * Gson target describing one content item. It holds exercise settings such as end type, touch
 * count, exercise, break and set-break times, set count, tap count and level, plus image and video
 * references and a list of GameConfig details. The JSON-mapped fields are private and read through
 * getters.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ContentDetail implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("exer_end_tp")
    private String exerEndTp;

    @SerializedName("exer_touch_cnt")
    private int exerTouchCnt;

    @SerializedName("exer_time")
    private int exerTime;

    @SerializedName("break_time")
    private int breakTime;

    @SerializedName("set_cnt")
    private int setCnt;

    @SerializedName("set_break_time")
    private int setBreakTime;

    @SerializedName("max_tap_no")
    private int maxTapNo;

    @SerializedName("level")
    private int level;

    @SerializedName("image")
    private String image;

    @SerializedName("video")
    private String video;


    /**
     * Null when the JSON had no "details" array.
     */
    @SerializedName("details")
    private List<GameConfig> details;

    /**
     * Has no SerializedName, so Gson maps it from a JSON key spelled exactly "contentSettings".
     * Being public, code can also set it directly.
     */
    public List<PlayerProfile> contentSettings;

    public ContentDetail() {
    }

    public int getBreakTime() {
        return breakTime;
    }

    public String getDescription() {
        return description;
    }

    public List<GameConfig> getDetails() {
        return details;
    }

    public String getExerEndTp() {
        return exerEndTp;
    }

    public int getExerTime() {
        return exerTime;
    }

    public int getExerTouchCnt() {
        return exerTouchCnt;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getMaxTapNo() {
        return maxTapNo;
    }

    public int getSetBreakTime() {
        return setBreakTime;
    }

    public int getSetCnt() {
        return setCnt;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }
}
