/*
 * Gson target for a whole play's summary. It holds content and timing, game and sensitivity modes,
 * exercise settings and rankings, plus lists of per-player results, age and sex breakdowns and
 * player colors. Only Gson sets the fields. Getters expose part of them, and toString dumps most
 * of them as single-quoted, JSON-like text.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PlaySummary {

    @SerializedName("set_no")
    private int setNo;

    @SerializedName("sex")
    private String sex;

    @SerializedName("play_id")
    private int playId;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("title")
    private String title;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("player_cnt")
    private int playerCnt;

    @SerializedName("tot_ranking")
    private int totRanking;

    @SerializedName("ranking")
    private int ranking;

    @SerializedName("tap_cnt")
    private int tapCnt;

    @SerializedName("game_mode")
    private String gameMode;
    @SerializedName("sens_mode")
    private String sensMode;

    @SerializedName("sensitivity")
    private int sensitivity;

    @SerializedName("set_cnt")
    private int setCnt;

    @SerializedName("exer_end_tp")
    private String exerEndTp;

    @SerializedName("exer_touch_cnt")
    private int exerTouchCnt;

    /**
     * A float here, unlike the int exercise time in other results, so a fractional JSON value is
     * kept.
     */
    @SerializedName("exer_time")
    private float exerTime;

    @SerializedName("break_time")
    private int breakTime;

    @SerializedName("exer_tp")
    private String exerTp;

    /**
     * One entry per player; null when the JSON had no "play_results".
     */
    @SerializedName("play_results")
    private List<PlayerResult> playResults;

    public int getBreakTime() {
        return breakTime;
    }

    /**
     * Reads a field declared lower in the class; the declaration order has no effect on Java
     * access or Gson mapping.
     */
    public List<AgeStatistics> getByAges() {
        return byAges;
    }

    public List<SexStatistics> getBySex() {
        return bySex;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExerEndTp() {
        return exerEndTp;
    }

    public int getExerTouchCnt() {
        return exerTouchCnt;
    }

    public String getExerTp() {
        return exerTp;
    }

    public String getGameMode() {
        return gameMode;
    }

    public List<PlayerResult> getPlayResults() {
        return playResults;
    }

    public int getPlayerCnt() {
        return playerCnt;
    }

    public int getSetCnt() {
        return setCnt;
    }

    public List<PlayerColor> getSettingColors() {
        return settingColors;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each of these lists is null when its key is absent from the JSON.
     */
    @SerializedName("by_ages")
    private List<AgeStatistics> byAges;

    @SerializedName("by_sex")
    private List<SexStatistics> bySex;

    @SerializedName("setting_color")
    private List<PlayerColor> settingColors;


    @Override
    public String toString() {
        // Strings are single-quoted and numbers are bare, but play_id is quoted like a string.
        // Lists print through their own toString. setNo, sex, ranking and settingColors are left
        // out.
        String s = "{" +
                "'play_id':'" + playId + "'" +
                ", 'content_id':" + contentId + " " +
                ", 'title':'" + title + '\'' +
                ", 'start_date':'" + startDate + '\'' +
                ", 'end_date':'" + endDate + '\'' +
                ", 'player_cnt':" + playerCnt + " " +
                ", 'tap_cnt':" + tapCnt + " " +
                ", 'game_mode':'" + gameMode + '\''  +
                ", 'sens_mode':'" + sensMode+ '\''  +
                ", 'sensitivity':" + sensitivity + " " +
                ", 'set_cnt':" + setCnt + " " +
                ", 'exer_end_tp':'" + exerEndTp + '\'' +
                ", 'exer_touch_cnt':" + exerTouchCnt + " " +
                ", 'exer_time':" + exerTime + " " +
                ", 'break_time':" + breakTime + " " +
                ", 'tot_ranking':" + totRanking + " " +
                ", 'exer_tp':'" + exerTp + '\'' +
                ", 'play_results':" + playResults + " " +
                ", 'by_ages' :" + byAges + " " +
                ", 'by_sex':" + bySex + " " +
                '}';
        return s;
    }

}
