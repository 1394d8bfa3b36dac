/*
 * Builds the record of one finished play session for sending: the settings copied in through the
 * setters, the expanded step sequence, per-player results and one detail row per tap event. Gson
 * maps the fields to snake_case keys, and toString writes the same keys as double-quoted text. Set
 * contentId before calling addPlayDetails, because each detail row copies the contentId held at
 * that moment.
 */
package app.model;

import app.tap.TapEvent;
import app.tap.TouchStats;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PlayRecord {
    @SerializedName(value = "content_id")
    private int contentId;
    @SerializedName(value = "start_date")
    private String startDate;
    @SerializedName(value = "end_date")
    private String endDate;
    @SerializedName(value = "player_cnt")
    private int playerCount;
    @SerializedName(value = "tap_cnt")
    private int tapCount;
    @SerializedName(value = "game_mode")
    private String gameMode;
    @SerializedName(value = "sens_mode")
    private String sensMode;
    @SerializedName(value = "sensitivity")
    private int sensitivity;
    @SerializedName(value = "set_cnt")
    private int setCount;
    @SerializedName(value = "exer_end_tp")
    private String exerEndType;
    @SerializedName(value = "exer_touch_cnt")
    private int exerTouchCount;
    @SerializedName(value = "exer_time")
    private int exerTime;
    @SerializedName(value = "break_time")
    private int breakTime;
    @SerializedName(value = "start_delay")
    private int startDelay;
    @SerializedName(value = "end_delay")
    private int endDelay;
    @SerializedName(value = "light_time")
    private int lightTime;
    /**
     * taps is the only list the constructor does not create, so it stays null until setTaps is
     * called.
     */
    @SerializedName(value = "taps")
    private List<TapSetting> taps;
    @SerializedName(value = "colors")
    private List<ColorItem> colors;
    @SerializedName(value = "sequences")
    private List<ContentStep> sequences;
    @SerializedName(value = "picks")
    private List<PickItem> picks;
    @SerializedName(value = "homeaways")
    private List<HomeColorSetting> homeaways;
    /**
     * These two carry no SerializedName, so Gson uses the Java names reverses and competitions as
     * keys.
     */
    public List<ReverseItem> reverses;
    public List<PlayerInfo> competitions;
    @SerializedName(value = "play_results")
    private List<TouchStats> playResults;
    @SerializedName(value = "play_details")
    private List<StepRecord> playDetails;
    @SerializedName(value = "circuit_id")
    private int circuitId;

    /**
     * Starts every list except taps as an empty ArrayList, so adds and toString work before any
     * setter runs.
     */
    public PlayRecord() {
        super();
        this.colors = new ArrayList<ColorItem>();
        this.sequences = new ArrayList<ContentStep>();
        this.picks = new ArrayList<PickItem>();
        this.homeaways = new ArrayList<HomeColorSetting>();
        this.playResults = new ArrayList<TouchStats>();
        this.playDetails = new ArrayList<StepRecord>();
        this.competitions = new ArrayList<PlayerInfo>();
        this.reverses = new ArrayList<ReverseItem>();
    }

    /**
     * Turns each event into one StepRecord, in order, and appends it, so repeated calls accumulate
     * rows. Request and response times are formatted to 17 characters (yyyyMMddHHmmssSSS, down to
     * milliseconds), and player id and tap number are passed as strings. An empty list adds
     * nothing.
     */
    public void addPlayDetails(ArrayList<TapEvent> events) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StepRecord playDetail;
        for (TapEvent e : events) {
            playDetail = new StepRecord(contentId, e.indexKey, df.format(e.requestDate), df.format(e.responseDate), Integer.toString(e.playerId), Integer.toString(e.tapNo), e.color, e.successYn, e.objYn, e.reactTime, e.setCount, e.flag);
            playDetails.add(playDetail);
        }
    }


    /**
     * Flattens each StepInfo into one ContentStep per colour, pairing the comma-separated colour
     * and tap-number lists by position; stepSeq is the 1-based index of the source entry. Example:
     * entry 0 with tapNo "1,3" and color "R,G" yields (step 1, tap 1, R) and (step 1, tap 3, G).
     * The result replaces sequences. Fewer tap numbers than colours throws
     * ArrayIndexOutOfBoundsException, and a tap number that is not an integer, including one with
     * a space such as " 3", throws NumberFormatException.
     */
    public void convertSequences(List<StepInfo> seqs) {
        String[] parts;
        String[] _colors;

        StepInfo seq;
        ContentStep step;
        int l = seqs.size();
        List<ContentStep> steps = new ArrayList<ContentStep>();
        // The outer index i supplies stepSeq, so every colour from the same source entry shares
        // one step number.
        for(int i = 0; i < l; ++i) {
            seq = seqs.get(i);
            parts = seq.getTapNo().split(",");
            _colors = seq.getColor().split(",");
            int m = _colors.length;
            for(int j = 0; j < m; ++j) {
                step = new ContentStep();
                step.stepSeq = i + 1;
                step.color = _colors[j];
                step.tapNo = Integer.parseInt(parts[j]);
                steps.add(step);
            }
        }
        this.sequences = steps;
    }

    /**
     * The setters store values exactly as given; the list setters replace the lists the
     * constructor created, including with null.
     */
    public void setBreakTime(int v2) {
        this.breakTime = v2;
    }

    public void setCircuitId(int v2) {
        this.circuitId = v2;
    }

    public void setContentId(int v2) {
        this.contentId = v2;
    }

    public void setEndDate(String v2) {
        this.endDate = v2;
    }

    public void setEndDelay(int v2) {
        this.endDelay = v2;
    }

    public void setExerEndType(String v2) {
        this.exerEndType = v2;
    }

    public void setExerTime(int v2) {
        this.exerTime = v2;
    }

    public void setExerTouchCount(int v2) {
        this.exerTouchCount = v2;
    }

    public void setGameMode(String v2) {
        this.gameMode = v2;
    }

    public void setHomeaways(List<HomeColorSetting> v2) {
        this.homeaways = v2;
    }

    public void setLightTime(int v2) {
        this.lightTime = v2;
    }

    public void setPicks(List<PickItem> v2) {
        this.picks = v2;
    }

    public void setPlayResults(List<TouchStats> v2) {
        this.playResults = v2;
    }

    public void setPlayerCount(int v2) {
        this.playerCount = v2;
    }

    public void setSensMode(String v2) {
        this.sensMode = v2;
    }

    public void setSensitivity(int v2) {
        this.sensitivity = v2;
    }

    public void setSetCount(int v2) {
        this.setCount = v2;
    }

    public void setStartDate(String v2) {
        this.startDate = v2;
    }

    public void setStartDelay(int v2) {
        this.startDelay = v2;
    }

    public void setTapCount(int v2) {
        this.tapCount = v2;
    }

    public void setTaps(List<TapSetting> v2) {
        this.taps = v2;
    }

    /**
     * Builds single-quoted key/value text and then turns every single quote into a double quote.
     * That conversion also applies to quotes inside values and inside the nested lists' own
     * toString output. Numbers are written bare and strings in quotes, so contentId 5 with mode
     * "A" begins {"content_id":5,"start_date":"…","game_mode":"A". A taps list that was never set
     * prints as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'content_id':");
        sb.append(this.contentId);
        sb.append("");
        sb.append(",'start_date':'");
        sb.append(this.startDate);
        sb.append('\'');
        sb.append(",'end_date':'");
        sb.append(this.endDate);
        sb.append('\'');
        sb.append(",'player_cnt':");
        sb.append(this.playerCount);
        sb.append("");
        sb.append(",'tap_cnt':");
        sb.append(this.tapCount);
        sb.append("");
        sb.append(",'game_mode':'");
        sb.append(this.gameMode);
        sb.append('\'');
        sb.append(",'sens_mode':'");
        sb.append(this.sensMode);
        sb.append('\'');
        sb.append(",'sensitivity':");
        sb.append(this.sensitivity);
        sb.append("");
        sb.append(",'set_cnt':");
        sb.append(this.setCount);
        sb.append("");
        sb.append(",'exer_end_tp':'");
        sb.append(this.exerEndType);
        sb.append('\'');
        sb.append(",'exer_touch_cnt':");
        sb.append(this.exerTouchCount);
        sb.append(" ");
        sb.append(",'exer_time':");
        sb.append(this.exerTime);
        sb.append("");
        sb.append(",'break_time':");
        sb.append(this.breakTime);
        sb.append("");
        sb.append(",'start_delay':");
        sb.append(this.startDelay);
        sb.append("");
        sb.append(",'end_delay':");
        sb.append(this.endDelay);
        sb.append("");
        sb.append(",'light_time':");
        sb.append(this.lightTime);
        sb.append("");
        sb.append(",'taps':");
        sb.append(this.taps);
        sb.append("");
        sb.append(",'colors':");
        sb.append(this.colors);
        sb.append("");
        sb.append(",'sequences':");
        sb.append(this.sequences);
        sb.append("");
        sb.append(",'picks':");
        sb.append(this.picks);
        sb.append("");
        sb.append(",'homeaways':");
        sb.append(this.homeaways);
        sb.append("");
        sb.append(",'reverses':");
        sb.append(this.reverses);
        sb.append("");
        sb.append(",'competitions':");
        sb.append(this.competitions);
        sb.append("");
        sb.append(",'play_results':");
        sb.append(this.playResults);
        sb.append("");
        sb.append(",'play_details':");
        sb.append(this.playDetails);
        sb.append("");
        sb.append(",'circuit_id':");
        sb.append(this.circuitId);
        sb.append("");
        sb.append("}");
        return sb.toString().replace("'", "\"");
    }
}
