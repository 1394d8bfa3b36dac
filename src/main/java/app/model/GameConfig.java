/*
 * Holds the full configuration of one game content item as received in JSON: modes and
 * sensitivities, exercise limits, timing, and per-tap lists for sequences, picks, home/away
 * colours, reverses, competitions and media. Gson fills the annotated private fields. The game
 * code then reads them through getters, and the setters let a caller adjust timing, counts and
 * lists before play. toString prints the whole object as pretty JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameConfig implements Serializable {
    @SerializedName(value = "user_tp")
    private String userType;
    @SerializedName(value = "create_user")
    private UserInfo createUser;
    @SerializedName(value = "id")
    private int id;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "description")
    private String description;
    @SerializedName(value = "game_mode")
    private String gameMode;
    @SerializedName(value = "sens_mode")
    private String sensMode;
    /**
     * A single overall sensitivity; laserSens, touchSens and the per-tap tapSensDetails list are
     * carried separately.
     */
    @SerializedName(value = "sensitivity")
    private int sensitivity;
    @SerializedName(value = "player_cnt")
    private int playerCount;
    @SerializedName(value = "like_yn")
    private String likeYn;
    @SerializedName(value = "set_cnt")
    private int setCount;
    @SerializedName(value = "tap_cnt")
    private int tapCount;
    @SerializedName(value = "exer_end_tp")
    private String exerEndType;
    @SerializedName(value = "exer_time")
    private int exerTime;
    @SerializedName(value = "exer_touch_cnt")
    private int exerTouchCount;
    @SerializedName(value = "subscribe_yn")
    private String subscribeYn;
    @SerializedName(value = "form_tp")
    private String formType;
    @SerializedName(value = "tap_sens_tp")
    private String tapSensType;
    @SerializedName(value = "body_part_tp")
    private String bodyPartType;
    @SerializedName(value = "fail_inc_yn")
    private String failIncYn;
    @SerializedName(value = "start_tp")
    private String startType;
    @SerializedName(value = "start_delay_time")
    private int startDelayTime;
    @SerializedName(value = "end_delay_time")
    private int endDelayTime;
    @SerializedName(value = "light_time")
    private int lightTime;
    @SerializedName(value = "break_time")
    private int breakTime;
    /**
     * Each StepInfo holds comma-separated tap numbers and colours; PlayRecord.convertSequences
     * expands such a list into one ContentStep per colour.
     */
    @SerializedName(value = "sequences")
    private List<StepInfo> sequences;
    /**
     * Colours arrive as one string here, whereas PlayRecord keeps colours as a list of ColorItem.
     */
    @SerializedName(value = "colors")
    private String colors;
    @SerializedName(value = "picks")
    private List<PickItem> picks;
    @SerializedName(value = "homeaways")
    private List<HomeColorSetting> homeaways;
    @SerializedName(value = "reverses")
    private List<ReverseItem> reverses;
    @SerializedName(value = "competition_tp")
    private String competitionType;
    @SerializedName(value = "competition")
    private List<PlayerInfo> competitions;
    /**
     * Like and subscribe counts are kept as String here, whereas ContentSummary holds them as
     * long.
     */
    @SerializedName(value = "like_cnt")
    private String likeCount;
    @SerializedName(value = "subscribe_cnt")
    private String subscribeCount;
    @SerializedName(value = "laser_sens")
    private int laserSens;
    @SerializedName(value = "touch_sens")
    private int touchSens;
    @SerializedName(value = "tap_sens_details")
    private List<TapSensitivity> tapSensDetails;
    @SerializedName(value = "images")
    private List<ContentFileEntry> images;
    @SerializedName(value = "animation")
    private List<ContentFile2> animation;
    @SerializedName(value = "videos")
    private List<VideoItem> videos;
    @SerializedName(value = "sound_details")
    private List<SoundDetail> soundDetails;
    /**
     * These four fields carry no SerializedName, so Gson reads and writes them under their Java
     * names. enabled starts false in the constructor.
     */
    public boolean enabled;
    public String remark;
    public List<PlayerProfile> extraItems;
    /**
     * The backend sends no combination list, so it stays empty unless a caller fills it.
     */
    private List<ComboItem> comboList;

    /**
     * Only picks, homeaways, reverses, tapSensDetails and comboList start as empty lists. sequences,
     * competitions, images, animation, videos and soundDetails stay null until set, so callers
     * must check them before iterating.
     */
    public GameConfig() {
        super();
        this.picks = new ArrayList<PickItem>();
        this.homeaways = new ArrayList<HomeColorSetting>();
        this.reverses = new ArrayList<ReverseItem>();
        this.tapSensDetails = new ArrayList<TapSensitivity>();
        this.comboList = new ArrayList<ComboItem>();
        this.enabled = false;
    }

    @Override
    public String toString() {
        // Gson skips static and transient fields only, so the output includes enabled, remark,
        // extraItems and comboList under their Java names next to the annotated keys.
        com.google.gson.GsonBuilder gb = new com.google.gson.GsonBuilder();
        gb.setPrettyPrinting();
        return gb.create().toJson(this, GameConfig.class);
    }


    public int getSetCount() {
        return setCount;
    }
    public List<SoundDetail> getSoundDetails() {
        return soundDetails;
    }
    /**
     * Reads startDelayTime; the getter name drops the Time suffix.
     */
    public int getStartDelay() {
        return startDelayTime;
    }
    public String getStartType() {
        return startType;
    }
    public String getSubscribeYn() {
        return subscribeYn;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this config.
     */
    public List<TapSensitivity> getTapSensDetails() {
        return tapSensDetails;
    }
    public int getTapCount() {
        return tapCount;
    }
    public String getTapSensType() {
        return tapSensType;
    }
    public String getTitle() {
        return title;
    }
    public int getTouchSens() {
        return touchSens;
    }
    public String getUserType() {
        return userType;
    }
    public List<VideoItem> getVideos() {
        return videos;
    }
    public String getDescription() {
        return description;
    }
    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }
    public void setColors(String colors) {
        this.colors = colors;
    }
    public void setCompetitionType(String competitionType) {
        this.competitionType = competitionType;
    }
    /**
     * Replaces the list the constructor created; passing null makes getHomeaways return null
     * afterwards, and the same holds for setPicks and setReverses.
     */
    public void setHomeaways(List<HomeColorSetting> homeaways) {
        this.homeaways = homeaways;
    }
    public void setPicks(List<PickItem> picks) {
        this.picks = picks;
    }
    public void setReverses(List<ReverseItem> reverses) {
        this.reverses = reverses;
    }
    public void setEndDelayTime(int endDelayTime) {
        this.endDelayTime = endDelayTime;
    }
    public void setExerEndType(String exerEndType) {
        this.exerEndType = exerEndType;
    }
    public void setExerTime(int exerTime) {
        this.exerTime = exerTime;
    }
    public void setExerTouchCount(int exerTouchCount) {
        this.exerTouchCount = exerTouchCount;
    }
    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }
    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
    /**
     * competitions starts as null, so it stays null until this setter or Gson assigns a list.
     */
    public void setCompetitions(List<PlayerInfo> competitions) {
        this.competitions = competitions;
    }
    public List<ContentFile2> getAnimation() {
        return animation;
    }
    public void setSensMode(String sensMode) {
        this.sensMode = sensMode;
    }
    public String getBodyPartType() {
        return bodyPartType;
    }
    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }
    public int getBreakTime() {
        return breakTime;
    }
    /**
     * Stores the StepInfo list as given; the same list may later be expanded by
     * PlayRecord.convertSequences.
     */
    public void setSequences(List<StepInfo> sequences) {
        this.sequences = sequences;
    }
    public String getColors() {
        return colors;
    }
    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }
    public String getCompetitionType() {
        return competitionType;
    }
    public void setStartDelayTime(int startDelayTime) {
        this.startDelayTime = startDelayTime;
    }
    public List<HomeColorSetting> getHomeaways() {
        return homeaways;
    }
    public void setSubscribeYn(String subscribeYn) {
        this.subscribeYn = subscribeYn;
    }
    public List<PickItem> getPicks() {
        return picks;
    }
    public void setTapCount(int tapCount) {
        this.tapCount = tapCount;
    }
    public List<ReverseItem> getReverses() {
        return reverses;
    }
    public UserInfo getCreateUser() {
        return createUser;
    }
    public int getEndDelayTime() {
        return endDelayTime;
    }
    public String getExerEndType() {
        return exerEndType;
    }
    public int getExerTime() {
        return exerTime;
    }
    public int getExerTouchCount() {
        return exerTouchCount;
    }
    public String getFailIncYn() {
        return failIncYn;
    }
    public String getFormType() {
        return formType;
    }
    public String getGameMode() {
        return gameMode;
    }
    public int getId() {
        return id;
    }
    public List<ContentFileEntry> getImages() {
        return images;
    }
    public int getLaserSens() {
        return laserSens;
    }
    public int getLightTime() {
        return lightTime;
    }
    public String getLikeYn() {
        return likeYn;
    }
    public int getPlayerCount() {
        return playerCount;
    }
    public List<PlayerInfo> getCompetitions() {
        return competitions;
    }
    public String getSensMode() {
        return sensMode;
    }
    public int getSensitivity() {
        return sensitivity;
    }
    public List<StepInfo> getSequences() {
        return sequences;
    }
    /**
     * Returns the live list created in the constructor; no setter exists, so this getter is the
     * only way to add combinations.
     */
    public List<ComboItem> getComboList() {
        return comboList;
    }
}
