/*
 * Result record for a circuit play, filled either by Gson from JSON or by the constructor, which
 * passes the date to DateValue. getKind tags it with KIND_CIRCUIT, so code holding mixed ItemKind
 * objects can branch on it. It carries the circuit's content list and its per-set records as
 * PlayRecord2 objects. toString emits one of two key layouts depending on whether a content id is
 * present.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/*
    日付型についてはDateValueクラス参照。
*/

public class CircuitPlayResult extends DateValue {

    @SerializedName("play_id")
    private int playId;

    @SerializedName("play_results_id")
    private int playResultsId;

    @SerializedName("player_id")
    private int playerId;

    @SerializedName("player_name")
    private String playerName;

    @SerializedName("content_id")
    private int contentId;

    @SerializedName("title")
    private String title;

    /**
     * Gson fills this from either "set_cnt" or "set_no", and writes it back as "set_cnt".
     */
    @SerializedName(value = "set_cnt", alternate = "set_no")
    private int setCnt;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("exer_end_tp")
    private String exerEndTp;

    /**
     * Any of the three JSON names fills this count; the first name listed is the one Gson writes.
     */
    @SerializedName(value = "exer_touch_cnt", alternate = {"tot_touch_cnt","touch_cnt"})
    private int exerTouchCnt;

    @SerializedName("exer_time")
    private int exerTime;

    @SerializedName("total_player")
    private int totalPlayer;

    @SerializedName("play_time")
    private float playTime;

    @SerializedName("break_time")
    private String breakTime;

    @SerializedName("user_tp")
    private String userTp;

    @SerializedName("circuit_id")
    private int circuitId;

    @SerializedName("circuit_level")
    private String circuitLevel;

    @SerializedName("circuit_contents")
    private List<CircuitContent> circuitContents;

    @SerializedName("play_circuit_results")
    private List<PlayRecord2> playResults;

    /**
     * Date parts go to DateValue. Fields that are not parameters here, such as player data, dates,
     * play time, contents and per-set records, stay 0 or null.
     */
    public CircuitPlayResult(int playId,
                             int exerTime,
                             int setCnt,
                             String title,
                             int year,
                             int monthOfYear,
                             int dayOfMonth,
                             int hour,
                             int minute,
                             int circuitId,
                             String circuitLevel) {
        super(year, monthOfYear, dayOfMonth, hour, minute);
        this.playId = playId;
        this.setCnt = setCnt;
        this.exerTime = exerTime;
        this.title = title;
        this.exerTouchCnt = exerTouchCnt;
        this.totalPlayer = totalPlayer;
        this.circuitId = circuitId;
        this.circuitLevel = circuitLevel;
    }

    /**
     * Returns 3, the circuit kind from ItemKind.
     */
    @Override
    public int getKind() {
        return ItemKind.KIND_CIRCUIT;
    }

    /**
     * Null for objects built by the constructor, since only Gson fills this list.
     */
    public List<CircuitContent> getCircuitContents() {
        return circuitContents;
    }
    public String getCircuitLevel() {
        return circuitLevel;
    }

    public int getExerTouchCnt() {
        return exerTouchCnt;
    }

    public List<PlayRecord2> getPlayResults() {
        return playResults;
    }

    public int getPlayId() {
        return playId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A contentId of 0, which is the value when JSON had no "content_id", selects the player
     * layout with player and play-time keys. Any other value selects the content layout with
     * title, end type, exercise and break times. Output keeps single quotes, unlike the classes
     * that convert them to double quotes.
     */
    @Override
    public String toString() {
        String s = "{";
        if(contentId == 0) {
            s += "'play_id':'" + playId + '\'' +
                    ", 'play_results_id':'" + playResultsId + '\'' +
                    ", 'player_id':" + playerId + " " +
                    ", 'player_name':'" + playerName + '\'' +
                    ", 'set_cnt':" + setCnt + " " +
                    ", 'start_date':'" + startDate + '\'' +
                    ", 'end_date':'" + endDate + '\'' +
                    ", 'exer_touch_cnt':" + exerTouchCnt + " " +
                    ", 'play_time':" + playTime + " ";
        }
        else {
            s += "'play_id':'" + playId + '\'' +
                    ",'content_id':" + contentId + " " +
                    ", 'title':'" + title + '\'' +
                    ", 'start_date':'" + startDate + '\'' +
                    ", 'end_date':'" + endDate + '\'' +
                    ", 'set_cnt':" + setCnt + " " +
                    ", 'exer_end_tp':'" + exerEndTp + '\'' +
                    ", 'exer_touch_cnt':" + exerTouchCnt + " " +
                    ", 'exer_time':" + exerTime + " " +
                    ", 'break_time':" + breakTime + " " +
                    ", 'total_player':" + totalPlayer + " " +
                    ", 'user_tp':'" + userTp + '\'';
        }
        // circuit_id and the closing brace are shared by both layouts, so they are added once
        // here.
        s += ", 'circuit_id':" + circuitId + " " + '}';
        return s;
    }
}
