package app.model;

import java.io.Serializable;

/**
 * One row of the user/play ranking (/api/v1/rank/users), filled by RankPlaysTask. The fields follow
 * the server's keys.
 */
public class CompetitionItem implements Serializable {

    public int contentId;
    public String title;
    public int playerCnt;
    public int setCnt;
    /** How the play ended: "1" time, "2" touch count, "3" both. */
    public String exerEndTp;
    public int exerTime;
    public int exerTouchCnt;
    public int totTouchCnt;
    public int touchSuccCnt;
    public int touchMissCnt;
    public int reactTime;
    public int avgReactTime;
    /** 1-based position in the server's order. */
    public int ranking;
    public int totalPlayer;
    public String nickName;
    public String imgPath;

    public CompetitionItem() {
    }
}
