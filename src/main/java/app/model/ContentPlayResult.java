/*
 * Result record for one content play, built by Gson from JSON or by one of two constructors, and
 * tagged KIND_CONTENT through getKind. Besides play and player identity, it carries counts, times,
 * ranking, success and miss counts, and a circuit id and level when the play came from a circuit.
 * label, hint and note are public and not annotated, so Gson maps them by their field names and
 * code may set them directly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/*
    日付型についてはDateValueクラス参照。
*/

public class ContentPlayResult extends DateValue {


    @SerializedName("play_results_id")
    private int playResultsId;

    @SerializedName("play_id")
    private int playId;

    @SerializedName("ranking")
    private int ranking;

    @SerializedName("player_id")
    private int playerId;

    @SerializedName("player_name")
    private String playerName;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("title")
    private String title;

    /**
     * Gson accepts "set_no" as well as "set_cnt"; the first name is the one written.
     */
    @SerializedName(value = "set_cnt", alternate = "set_no")
    private int setCnt;

    @SerializedName("exer_end_tp")
    private String exerEndTp;

    /**
     * Any of the three JSON names fills the touch count.
     */
    @SerializedName(value = "exer_touch_cnt", alternate = {"tot_touch_cnt","touch_cnt"})
    private int exerTouchCnt;

    @SerializedName("exer_time")
    private int exerTime;

    @SerializedName("total_player")
    private int totalPlayer;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Not annotated, so Gson reads it from a key named exactly "label".
     */
    public String label;

    @SerializedName("play_time")
    private float playTime;

    @SerializedName("exer_tp")
    private String exerTp;

    @SerializedName("break_time")
    private String breakTime;

    @SerializedName("user_tp")
    private String userTp;

    /**
     * Kept as a float, so a fractional reaction time from JSON is preserved.
     */
    @SerializedName("react_time")
    private float reactTime;

    @SerializedName("player_cnt")
    private int playerCnt;

    @SerializedName("succ_cnt")
    private int succCnt;

    @SerializedName("miss_cnt")
    private int missCnt;

    @SerializedName("circuit_id")
    private int circuitId;

    @SerializedName("circuit_level")
    private String circuitLevel;

    /**
     * Like label, these come from the keys "hint" and "note" or are set directly.
     */
    public String hint;
    public String note;

    /**
     * Passes the date parts to DateValue and copies the other arguments. Fields not among the
     * parameters, including label, start and end dates and player data, stay null or 0 until a
     * setter runs.
     */
    public ContentPlayResult(int playId,
                             int exerTime,
                             int setCnt,
                             String title,
                             int playerCnt,
                             String exerTp,
                             int exerTouchCnt,
                             int ranking,
                             int totalPlayer,
                             int year,
                             int monthOfYear,
                             int dayOfMonth,
                             int hour,
                             int minute,
                             int circuitId,
                             String circuitLevel,
                             String exerEndTp) {
        super(year, monthOfYear, dayOfMonth, hour, minute);
        this.playId = playId;
        this.ranking = ranking;
        this.setCnt = setCnt;
        this.exerTime = exerTime;
        this.label = label;
        this.title = title;
        this.playerCnt = playerCnt;
        this.exerTouchCnt = exerTouchCnt;
        this.totalPlayer = totalPlayer;
        this.exerTp = exerTp;
        this.circuitId = circuitId;
        this.circuitLevel = circuitLevel;
        this.exerEndTp = exerEndTp;
    }

    /**
     * Only label and the time for DateValue are set; every other field is 0 or null, and getKind
     * still reports the content kind.
     */
    public ContentPlayResult(
            String label,
            long dateTime) {
        super(dateTime);
        this.label = label;
    }

    /**
     * Returns 2, the content kind from ItemKind.
     */
    @Override
    public int getKind() {
        return ItemKind.KIND_CONTENT;
    }

    /**
     * 0 when the JSON had no "circuit_id" and no setter ran.
     */
    public int getCircuitId() {
        return circuitId;
    }
    public String getCircuitLevel() {
        return circuitLevel;
    }
    public String getEndDate() {
        return endDate;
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

    public String getExerTp() {
        return exerTp;
    }

    public int getPlayId() {
        return playId;
    }

    public int getPlayResultsId() {
        return playResultsId;
    }

    public int getPlayerCnt() {
        return playerCnt;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getRanking() {
        return ranking;
    }

    public float getReactTime() {
        return reactTime;
    }

    public int getSetCnt() {
        return setCnt;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPlayer() {
        return totalPlayer;
    }

    /**
     * Break time is held as text here, while ContentDetail holds it as an int.
     */
    public void setBreakTime(String breakTime) {
        this.breakTime = breakTime;
    }

    public void setCircuitId(int circuitId) {
        this.circuitId = circuitId;
    }

    public void setCircuitLevel(String circuitLevel) {
        this.circuitLevel = circuitLevel;
    }

    /**
     * contentId has a setter but no getter in this class.
     */
    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExerEndTp(String exerEndTp) {
        this.exerEndTp = exerEndTp;
    }

    public void setExerTime(int exerTime) {
        this.exerTime = exerTime;
    }

    public void setExerTouchCnt(int exerTouchCnt) {
        this.exerTouchCnt = exerTouchCnt;
    }

    public void setExerTp(String exerTp) {
        this.exerTp = exerTp;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public void setPlayerCnt(int playerCnt) {
        this.playerCnt = playerCnt;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setSetCnt(int setCnt) {
        this.setCnt = setCnt;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPlayer(int totalPlayer) {
        this.totalPlayer = totalPlayer;
    }

    public void setUserTp(String userTp) {
        this.userTp = userTp;
    }

}
