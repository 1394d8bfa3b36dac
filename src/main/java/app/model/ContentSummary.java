/*
 * Describes one content item as listed by the backend: identity, title and picture, game and
 * sensing modes, exercise limits, like and subscribe counts, and ordering data. Gson fills the
 * public fields through their SerializedName keys, and toString prints a subset of them for
 * reading.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentSummary implements Serializable {
    /**
     * JSON keys are snake_case; every field is public, so callers read and write them directly
     * without accessors.
     */
    @SerializedName(value = "id")
    public long summaryId;
    @SerializedName(value = "pic_file_name")
    public String picFileName;
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "desc")
    public String desc;
    @SerializedName(value = "game_mode")
    public String gameMode;
    @SerializedName(value = "sens_mode")
    public String sensMode;
    @SerializedName(value = "player_cnt")
    public int playerCount;
    @SerializedName(value = "like_yn")
    public String likeYn;
    @SerializedName(value = "new_yn")
    public String newYn;
    /**
     * The counts are long here, whereas GameConfig keeps like and subscribe counts as String.
     */
    @SerializedName(value = "subscribe_cnt")
    public long subscribeCount;
    @SerializedName(value = "exer_time")
    public int exerTime;
    @SerializedName(value = "exer_end_tp")
    public String exerEndType;
    @SerializedName(value = "exer_touch_cnt")
    public int exerTouchCount;
    @SerializedName(value = "tap_cnt")
    public int tapCount;
    @SerializedName(value = "user_tp")
    public String userType;
    @SerializedName(value = "form_tp")
    public String formType;
    @SerializedName(value = "like_cnt")
    public long likeCount;
    @SerializedName(value = "copy_tp")
    public String copyType;
    @SerializedName(value = "vision_yn")
    public String visionYn;
    @SerializedName(value = "sort_rank")
    public String sortRank;
    @SerializedName(value = "created_at")
    public String createdAt;

    /**
     * Every field keeps the Java default (0 or null) until Gson or a caller sets it.
     */
    public ContentSummary() {
        super();
    }

    /**
     * Prints only id, sensor and game settings, exercise values, picture, description, vision
     * flag, sort rank, creation time and title; the like, new, subscribe, user, form and copy
     * fields are left out. Keys use camelCase labels rather than the JSON names, with createdAt
     * shown as createdDate. id and title are written unquoted and the other values in single
     * quotes, so an item with id 12 begins {'id':12 , 'sensMode':'…'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'id':");
        sb.append(this.summaryId);
        sb.append(" ");
        sb.append(", 'sensMode':'");
        sb.append(this.sensMode);
        sb.append('\'');
        sb.append(", 'playerCnt':'");
        sb.append(this.playerCount);
        sb.append('\'');
        sb.append(", 'exerTime':'");
        sb.append(this.exerTime);
        sb.append('\'');
        sb.append(", 'exerTouchCnt':'");
        sb.append(this.exerTouchCount);
        sb.append('\'');
        sb.append(", 'tapCnt':'");
        sb.append(this.tapCount);
        sb.append('\'');
        sb.append(", 'picFileName':'");
        sb.append(this.picFileName);
        sb.append('\'');
        sb.append(", 'desc':'");
        sb.append(this.desc);
        sb.append('\'');
        sb.append(", 'gameMode':'");
        sb.append(this.gameMode);
        sb.append('\'');
        sb.append(", 'visionYn':'");
        sb.append(this.visionYn);
        sb.append('\'');
        sb.append(", 'sortRank':'");
        sb.append(this.sortRank);
        sb.append('\'');
        sb.append(", 'createdDate':'");
        sb.append(this.createdAt);
        sb.append('\'');
        sb.append(",'title':");
        sb.append(this.title);
        sb.append("");
        sb.append('}');
        return sb.toString();
    }
}
