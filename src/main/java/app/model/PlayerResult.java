/*
 * Holds one player's result for a set: touch, success and miss counts, reaction times, rankings
 * and per-color counts, read through Gson names. Game success and miss counts and the per-step
 * color records are public, unannotated fields. toString writes the counts as single-quoted
 * JSON-like text, with player_key and game_react_time fixed at 0; stepRecords and memo are not
 * written.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerResult implements Serializable {

    @SerializedName("player_id")
    private int playerId;
    @SerializedName("tot_touch_cnt")
    private int totalTouchCount;
    @SerializedName("succ_cnt")
    private int successCount;
    @SerializedName("miss_cnt")
    private int missCount;

    /**
     * Reaction times are floats and are appended in Float's text form, so 1.5f is written as 1.5
     * and 2f as 2.0.
     */
    @SerializedName("react_time")
    private float reactTime;

    @SerializedName("max_react_time")
    private float maxReactTime;

    @SerializedName("ranking")
    private int ranking;

    /**
     * Kept apart from the Gson-mapped succ_cnt and miss_cnt; toString writes them as game_succ_cnt
     * and game_miss_cnt.
     */
    public int gameSuccessCount;
    public int gameMissCount;

    @SerializedName("tot_ranking")
    private int totalRanking;

    @SerializedName("name")
    private String name;

    public String memo;

    @SerializedName("age_tp")
    private String ageType;

    @SerializedName("sex")
    private String sex;

    @SerializedName("set_no")
    private int setNo;

    @SerializedName("play_time")
    private float playTime;

    @SerializedName("red_count")
    private int redCount;

    @SerializedName("green_count")
    private int greenCount;

    @SerializedName("blue_count")
    private int blueCount;

    @SerializedName("yellow_count")
    private int yellowCount;

    @SerializedName("magenta_count")
    private int magentaCount;

    @SerializedName("cyan_count")
    private int cyanCount;

    @SerializedName("white_count")
    private int whiteCount;


    /**
     * Starts as an empty list, so entries can be added without a null check.
     */
    public List<PlayerColor> stepRecords = new ArrayList<>();

    public String getAgeType() {
        return ageType;
    }

    public int getBlueCount() {
        return blueCount;
    }

    public int getCyanCount() {
        return cyanCount;
    }

    public int getGreenCount() {
        return greenCount;
    }

    public int getMagentaCount() {
        return magentaCount;
    }

    public float getMaxReactTime() {
        return maxReactTime;
    }

    public int getMissCount() {
        return missCount;
    }

    public String getName() {
        return name;
    }

    public float getPlayTime() {
        return playTime;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getRanking() {
        return ranking;
    }

    public float getReactTime() {
        return reactTime;
    }

    public int getRedCount() {
        return redCount;
    }

    public int getSetNo() {
        return setNo;
    }

    public String getSex() {
        return sex;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getTotalRanking() {
        return totalRanking;
    }

    public int getTotalTouchCount() {
        return totalTouchCount;
    }

    public int getWhiteCount() {
        return whiteCount;
    }

    public int getYellowCount() {
        return yellowCount;
    }

    /**
     * Builds the text key by key, with each value followed by a space and each later key preceded
     * by a comma, e.g. {'player_key':0 ,'id':... }. The single quotes are returned as they are.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("'player_key':").append(0).append(" ");
        builder.append(",'id':").append(successCount).append(" ");
        builder.append(",'player_id':").append(playerId).append(" ");
        builder.append(",'tot_touch_cnt':").append(totalTouchCount).append(" ");
        builder.append(",'succ_cnt':").append(successCount).append(" ");
        builder.append(",'miss_cnt':").append(missCount).append(" ");
        builder.append(",'react_time':").append(reactTime).append(" ");
        builder.append(",'ranking':").append(ranking).append(" ");
        builder.append(",'game_succ_cnt':").append(gameSuccessCount).append(" ");
        builder.append(",'game_miss_cnt':").append(gameMissCount).append(" ");
        // game_react_time has no field behind it and is always written as 0.
        builder.append(",'game_react_time':").append(0).append(" ");
        builder.append(",'tot_ranking':").append(totalRanking).append(" ");
        builder.append(",'set_no':").append(setNo).append(" ");
        // A null sex or name is written as the bare word null.
        builder.append(",'sex':").append(sex).append(" ");
        builder.append(",'name':").append(name).append(" ");
        builder.append(",'red_count':").append(redCount).append(" ");
        builder.append(",'green_count':").append(greenCount).append(" ");
        builder.append(",'blue_count':").append(blueCount).append(" ");
        builder.append(",'yellow_count':").append(yellowCount).append(" ");
        builder.append(",'magenta_count':").append(magentaCount).append(" ");
        builder.append(",'cyan_count':").append(cyanCount).append(" ");
        builder.append(",'white_count':").append(whiteCount).append(" ");
        builder.append(",'max_react_time':").append(maxReactTime).append(" ");
        builder.append('}');
        return builder.toString();
    }

    /**
     * This is the only setter; the other private fields have getters only.
     */
    public void setName(String name) {
        this.name = name;
    }


}
