/*
 * Details of one set of a play: ids, start and end times, play time, set number, a name and a list
 * of TouchStats. Gson fills it from JSON, and the getters expose only start time, contents, name
 * and set number.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/*
    プレイ結果の1セット分の詳細。
*/

public class PlayRecord2 {

    @SerializedName("play_id")
    private int playId;

    @SerializedName("play_result_id")
    private int resultId;

    @SerializedName("player_id")
    private int playerId;

    @SerializedName("start_time")
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("play_time")
    private int playTime;

    @SerializedName("set_no")
    private int setNo;

    @SerializedName("contents")
    private List<TouchStats> contents;

    public List<TouchStats> getContents() {
        return contents;
    }

    public String getName() {
        return name;
    }

    public int getSetNo() {
        return setNo;
    }

    @SerializedName("name")
    private String name;


    public PlayRecord2() {
    }

    @Override
    public String toString() {
        // Omits the ids and name, and prints contents under 'contentsForCircuitList' through the
        // list's own toString, keeping single quotes. For example, setNo 2 and playTime 30 give
        // {'start_time':'S','end_time':'E','play_time':30,'set_no':2,'contentsForCircuitList':null}
        // when contents is unset.
        String s = "{" +
                "'start_time':'" + startTime + "'" +
                ",'end_time':'" + endTime + "'" +
                ",'play_time':" + playTime + "" +
                ",'set_no':" + setNo + "" +
                ",'contentsForCircuitList':" + contents + "" +
                '}';
        return s;
    }
}
