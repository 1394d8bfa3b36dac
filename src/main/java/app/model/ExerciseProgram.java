/*
 * Maps an exercise program to and from JSON fields through Gson names, and builds the JSON text
 * that is sent back out. copyFrom fills a program from a GameConfig, blanks the identity fields,
 * marks it as a copy, and fills only the list that matches the game mode. parseColors and
 * parseSequences expand comma-separated strings into colorItems and sequenceSteps, and
 * buildSequenceGroups folds sequenceSteps back into StepInfo groups. toString writes those derived
 * lists instead of the raw colors and sequences fields. buildSequenceGroups therefore needs
 * sequenceSteps filled first, by copyFrom in mode 2, by setSequences or by parseSequences.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseProgram implements Serializable {

    @SerializedName("id")
    private int programId;
    @SerializedName("user_id")
    private int userId;

    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("colors")
    private String colors;

    @SerializedName("sens_mode")
    private String sensMode;
    @SerializedName("sensitivity")
    private int sensitivity;


    @SerializedName("game_mode")
    private String gameMode;  //"1" : 컬러,  "2" : 시퀀스,  "3" : 픽,  "4" : 호메아웨이 ,  "5" : 역반응 ,  "6" : 컬러

    @SerializedName("body_part_tp")
    private String bodyPartType;
    @SerializedName("player_cnt")
    private int playerCount;   //플레이어 수
    @SerializedName("start_tp")
    private String startType;
    @SerializedName("tap_cnt")
    private int tapCount;

    @SerializedName("form_tp")
    private String formType;
    @SerializedName("user_tp")
    private String userType;

    @SerializedName("set_cnt")
    private int setCount;
    @SerializedName("exer_end_tp")
    private String exerEndType;

    @SerializedName("exer_touch_cnt")
    private int exerTouchCount;
    @SerializedName("exer_time")
    private int exerTime;
    @SerializedName("light_time")
    private int lightTime;
    @SerializedName("break_time")
    private int breakTime;
    @SerializedName("start_delay_time")
    private int startDelayTime;
    @SerializedName("end_delay_time")
    private int endDelayTime;
    @SerializedName("copy_tp")
    private String copyType;   // 프로그램 복사시.. 2

    @SerializedName("recom_sex_tp")
    private String recomSexType;
    @SerializedName("public_tp")
    private String publicType;
    @SerializedName("exer_tp")
    private String exerType;

    @SerializedName("laser_sens")
    private int laserSens;
    @SerializedName("touch_sens")
    private int touchSens;
    @SerializedName("competition_tp")
    private String competitionType;
    @SerializedName("fail_inc_yn")
    private String failIncYn;


    @SerializedName("categories")
    private List<CategoryPair> categories;
    @SerializedName("exer_elements")
    private List<ExerciseType> exerElements;
    @SerializedName("ages")
    private List<AgeType> ages;
    @SerializedName("videos")
    private List<ContentFile> videos;

    /**
     * setSequences also flattens this into sequenceSteps; toString writes sequenceSteps, not this
     * list.
     */
    @SerializedName("sequences")
    private List<StepInfo> sequences;  //게임모드 2

    @SerializedName("picks")
    private  List<PickItem> picks;  //게임모드 3

    @SerializedName("homeaways")
    private List<HomeColorSetting> homeaways; //게임모드 4

    @SerializedName("reverses")
    private List<ReverseItem> reverses; // 게임모드 5

    /**
     * Written by toString under the key 'randomMulticolors', not 'competition'.
     */
    @SerializedName("competition")
    private List<PlayerInfo> competitions; //게임모드 7

    /**
     * Filled by copyFrom with the id of the GameConfig it copied.
     */
    @SerializedName("copy_org_id")
    private int copyOrgId;


    /**
     * Filled by parseColors with one item per comma-separated color; toString writes it under
     * 'colors'.
     */
    public List<ColorItem> colorItems; //게임모드 1, 6

    public String videoUrl;
    /**
     * Flattened sequence: one entry per tap, with stepSeq set to the 1-based index of the StepInfo
     * it came from.
     */
    public List<ContentStep> sequenceSteps;

    /**
     * Copies every play setting from data, then overwrites the identity fields: description
     * becomes empty, copyType "2", copyOrgId the source id, recomSexType "3" and publicType "9".
     * Fields with no line here, such as userId, exerType, laserSens and touchSens, keep whatever
     * they held.
     */
    public void copyFrom(GameConfig data) {
        title = data.getTitle();
        description = "";
        sensMode = data.getSensMode();
        sensitivity = data.getSensitivity();
        gameMode = data.getGameMode();
        bodyPartType = data.getBodyPartType();
        playerCount = data.getPlayerCount();
        startType = data.getStartType();
        tapCount = data.getTapCount();
        formType = data.getFormType();
        userType = data.getUserType();
        setCount = data.getSetCount();
        exerEndType = data.getExerEndType();
        exerTouchCount = data.getExerTouchCount();
        exerTime = data.getExerTime();
        lightTime = data.getLightTime();
        breakTime = data.getBreakTime();
        startDelayTime = data.getStartDelay();

        endDelayTime = data.getEndDelayTime();

        copyType = "2";
        copyOrgId = data.getId();
        recomSexType = "3";
        publicType = "9";

        // All mode lists are reset first, so modes not chosen below serialize as [] in toString; a
        // null list would be appended as the text null.
        exerElements = new ArrayList<>();
        colorItems = new ArrayList<>();
        sequenceSteps = new ArrayList<>();
        picks = new ArrayList<>();
        homeaways = new ArrayList<>();
        reverses = new ArrayList<>();
        competitions = new ArrayList<>();

        // Modes 1 and 6 share the color parsing and each keeps its own code; any mode not listed
        // here fills no list.
        if("1".equals(gameMode) || "6".equals(gameMode)) {
            parseColors(data.getColors());
            gameMode = "1".equals(gameMode) ? "1" : "6";
        } else if("2".equals(gameMode)) {
            // Mode 2 flattens the source steps into sequenceSteps; the sequences field itself is
            // not set here.
            parseSequences(data.getSequences());
            gameMode = "2";
        } else if("3".equals(gameMode)) {
            gameMode = "3";
            // Modes 3, 4, 5 and 7 replace the empty list with whatever the source getter returns,
            // without conversion.
            picks = data.getPicks();
        } else if("4".equals(gameMode)) {
            gameMode = "4";
            homeaways = data.getHomeaways();
        } else if("5".equals(gameMode)) {
            gameMode = "5";
            reverses = data.getReverses();
        } else if("7".equals(gameMode)) {
            gameMode = "7";
            competitions = data.getCompetitions();
        }

        // Videos, video URL, categories and ages are cleared in every mode, so a copy starts with
        // none of them.
        videos = new ArrayList<>();
        videoUrl = "";
        categories = new ArrayList<>();
        ages = new ArrayList<>();
    }

    /**
     * Splits data on commas and wraps each token, untrimmed, in a ColorItem: "red,blue" gives two
     * items, and "red, blue" gives "red" and " blue". The new list replaces colorItems as a whole;
     * a null data throws NullPointerException.
     */
    public void parseColors(String data) {
        List<ColorItem> items = new ArrayList<>();
        String[] temp = data.split(",");
        for (int i = 0; i < temp.length; i++) {
            ColorItem item = new ColorItem();
            item.color = temp[i];
            items.add(item);
        }
        colorItems = items;
    }

    /**
     * Pairs the k-th tap number with the k-th color inside each StepInfo and tags each pair with
     * stepSeq i + 1. Example: steps with tapNo "3,5" / color "red,blue" and tapNo "7" / color
     * "green" give (1, red, 3), (1, blue, 5), (2, green, 7).
     */
    public void parseSequences(List<StepInfo> data) {
        List<ContentStep> items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String[] tapArr = data.get(i).getTapNo().split(",");
            String[] colorArr = data.get(i).getColor().split(",");

            // The loop runs over the colors, so extra tap numbers are ignored. Fewer tap numbers
            // than colors throws ArrayIndexOutOfBoundsException, and a non-numeric tap throws
            // NumberFormatException.
            for (int k = 0, len = colorArr.length; k < len; k++) {
                ContentStep item = new ContentStep();
                item.stepSeq = i + 1;
                item.color = colorArr[k];
                item.tapNo = Integer.parseInt(tapArr[k]);
                items.add(item);
            }
        }
        sequenceSteps = items;
    }

    /**
     * Reverses parseSequences: each run of entries with the same stepSeq becomes one StepInfo
     * whose tapNo and color are comma-joined. sequenceSteps must be non-empty, since the last
     * entry is read first.
     */
    public List<StepInfo> buildSequenceGroups() {
        List<ContentStep> data = sequenceSteps;
        List<String> tapNos = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        List<StepInfo> items = new ArrayList<>();

        // The number of groups is taken from the last entry's stepSeq, which matches the count of
        // collected groups when stepSeq runs 1, 2, ..., n in order, as parseSequences produces.
        int length = data.get(data.size() - 1).stepSeq;
        int groupNo = 1;
        String tapStr = "";
        String colorStr = "";
        for(int i=0; i<data.size(); i++) {
            // A new stepSeq closes the current group: its strings are stored and groupNo moves on
            // by one.
            if(data.get(i).stepSeq != groupNo) {
                groupNo++;
                tapNos.add(tapStr);
                colors.add(colorStr);
                tapStr = "";
                colorStr = "";
            }
            // Every value is added with a leading comma; the loops below strip the first character
            // of each group, so ",3,5" becomes "3,5".
            tapStr += "," + data.get(i).tapNo;
            colorStr += "," + data.get(i).color;

            // The last entry has no following change to trigger a flush, so its group is stored
            // here.
            if(i == data.size() - 1) {
                if(groupNo == data.get(i).stepSeq) {
                    tapNos.add(tapStr);
                    colors.add(colorStr);
                }
            }


        }

        for(int i=0; i<tapNos.size(); i++) {
            tapNos.set(i, tapNos.get(i).substring(1, tapNos.get(i).length()));
        }

        for(int i=0; i<colors.size(); i++) {
            colors.set(i, colors.get(i).substring(1, colors.get(i).length()));
        }

        // Builds one StepInfo per group with ids and step numbers zeroed. With the parseSequences
        // example, tapNos is ["3,5", "7"] and colors is ["red,blue", "green"], so two StepInfos
        // result.
        for(int j=0; j<length; j++) {
            items.add(new StepInfo());
            items.get(j).setStepSeq(0);
            items.get(j).setColor(colors.get(j));
            items.get(j).setContentId(0);
            items.get(j).setStepSeqNo(0);
            items.get(j).setTapNo(tapNos.get(j));
        }
        return items;
    }

    public ExerciseProgram() {
    }

    public int getStartDelayTime() {
        return startDelayTime;
    }

    public List<AgeType> getAges() {
        return ages;
    }

    public String getBodyPartType() {
        return bodyPartType;
    }

    public int getBreakTime() {
        return breakTime;
    }

    public List<CategoryPair> getCategories() {
        return categories;
    }

    public String getColors() {
        return colors;
    }

    public String getDescription() {
        return description;
    }

    public int getEndDelayTime() {
        return endDelayTime;
    }

    public List<ExerciseType> getExerElements() {
        return exerElements;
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

    public List<ContentFile> getVideos() {
        return videos;
    }

    public String getFormType() {
        return formType;
    }

    public String getGameMode() {
        return gameMode;
    }

    public List<HomeColorSetting> getHomeaways() {
        return homeaways;
    }

    public int getLightTime() {
        return lightTime;
    }

    public List<PickItem> getPicks() {
        return picks;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public List<PlayerInfo> getCompetitions() {
        return competitions;
    }

    public String getRecomSexType() {
        return recomSexType;
    }

    public List<ReverseItem> getReverses() {
        return reverses;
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

    public int getSetCount() {
        return setCount;
    }

    public String getTitle() {
        return title;
    }

    public int getTapCount() {
        return tapCount;
    }

    public String getStartType() {
        return startType;
    }

    //-------- setter --------------------------------------

    public void setAges(List<AgeType> ages) {
        this.ages = ages;
    }

    public void setBodyPartType(String bodyPartType) {
        this.bodyPartType = bodyPartType;
    }

    public void setBreakTime(int breakTime) {
        this.breakTime = breakTime;
    }

    public void setCategories(List<CategoryPair> data) {
        this.categories = data;
    }

    public void setCopyType(String copyType) {
        this.copyType = copyType;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setEndDelayTime(int endDelayTime) {
        this.endDelayTime = endDelayTime;
    }

    public void setExerElements(List<ExerciseType> exerElements) {
        this.exerElements = exerElements;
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

    public void setVideos(List<ContentFile> videos) {
        this.videos = videos;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setHomeaways(List<HomeColorSetting> homeaways) {
        this.homeaways = homeaways;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setPicks(List<PickItem> pickItems) {
        this.picks = pickItems;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setPublicType(String publicType) {
        this.publicType = publicType;
    }

    public void setCompetitions(List<PlayerInfo> competitions) {
        this.competitions = competitions;
    }

    public void setRecomSexType(String recomSexType) {
        this.recomSexType = recomSexType;
    }

    public void setReverses(List<ReverseItem> reverses) {
        this.reverses = reverses;
    }

    public void setSensMode(String sensMode) {
        this.sensMode = sensMode;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    public void setStartDelayTime(int startDelayTime) {
        this.startDelayTime = startDelayTime;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setTapCount(int tapCount) {
        this.tapCount = tapCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the steps and flattens them into sequenceSteps, which toString writes under
     * 'sequences'.
     */
    public void setSequences(List<StepInfo> sequences) {
        this.sequences = sequences;
        parseSequences(sequences);
    }

    /**
     * Builds the JSON text with single quotes, then swaps every single quote for a double quote.
     * Nested lists are written through their own toString, and the derived colorItems and
     * sequenceSteps stand in for the raw colors and sequences. String values are written without
     * escaping, and description must be non-null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Each newline in description becomes the four characters \r\n before trimming, so a
        // multi-line description stays on one line of text.
        builder.append("  'title':'").append(title).append('\'')
                .append(", 'description':'").append(description.replace("\n", "\\r\\n").trim()).append('\'')
                .append(", 'sens_mode':'").append(sensMode).append('\'')
                .append(", 'sensitivity':").append(sensitivity)
                .append(", 'game_mode':'").append(gameMode).append('\'')
                .append(", 'body_part_tp':'").append(bodyPartType).append('\'')
                .append(", 'player_cnt':").append(playerCount)
                .append(", 'start_tp':'").append(startType).append('\'')
                .append(", 'tap_cnt':").append(tapCount)
                .append(", 'form_tp':'").append(formType).append('\'')
                .append(", 'user_tp':'").append(userType).append('\'')
                .append(", 'set_cnt':").append(setCount)
                .append(", 'exer_end_tp':'").append(exerEndType).append('\'')
                .append(", 'exer_touch_cnt':").append(exerTouchCount)
                .append(", 'exer_time':").append(exerTime)
                .append(", 'light_time':").append(lightTime)
                .append(", 'break_time':").append(breakTime)
                .append(", 'start_delay_time':").append(startDelayTime)
                .append(", 'end_delay_time':").append(endDelayTime)
                .append(", 'copy_tp':'").append(copyType).append('\'')
                .append(", 'copy_org_id':").append(copyOrgId)
                .append(", 'recom_sex_tp':'").append(recomSexType).append('\'')
                .append(", 'public_tp':'").append(publicType).append('\'')
                .append(", 'exer_tp':'").append(exerType).append('\'')
                .append(", 'user_id':").append(userId)
                .append(", 'video_url':'").append(videoUrl).append('\'')
                .append(", 'categories':").append(categories)
                .append(", 'exer_elements':").append(exerElements)
                .append(", 'ages':").append(ages)
                .append(", 'colors':").append(colorItems)
                .append(", 'sequences':").append(sequenceSteps)
                .append(", 'files':").append(videos)
                .append(", 'picks':").append(picks)
                .append(", 'homeaways':").append(homeaways)
                .append(", 'reverses':").append(reverses)
                .append(", 'randomMulticolors':").append(competitions)
                .append('}');
                // The swap also turns any single quote inside a value, such as an apostrophe in
                // title, into a double quote.
                return new StringBuilder(builder.toString()).toString().replace("'", "\"");
    }



}
