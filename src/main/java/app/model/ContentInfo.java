/*
 * Carries one content item's listing and play data as public fields. toString turns them into a
 * JSON object string by hand. It implements Serializable so it can go through Java serialization.
 */
package app.model;

import java.io.Serializable;

public class ContentInfo implements Serializable {

    public int contentId;
    public String sensMode;
    public String title;
    public String description;
    public int tapCnt;
    public String likeYn;
    public int exerTime;
    public int likeCnt;
    public int playCnt;
    public int readCnt;
    public int ranking;
    public String userTp;
    public String picFileName;
    public String newYn;
    public int subscribeCnt;
    public String formTp;
    public int playerCnt;

    @Override
    public String toString() {
        // Keys match the field names, except content_id. Numbers are written bare and strings are
        // wrapped in quotes, so a null title prints as 'null' inside quotes rather than as a JSON
        // null.
        String result = "{" + " "+
                " 'content_id':" + contentId +
                ", 'ranking':" + ranking +
                ", 'picFileName':'" + picFileName + "'" +
                ", 'title':'" + title + "'" +
                ", 'description':'" + description + "'" +
                ", 'sensMode':'" + sensMode + "'" +
                ", 'playerCnt':" + playerCnt +
                ", 'likeYn':'" + likeYn + "'" +
                ", 'newYn':'" + newYn + "'" +
                ", 'subscribeCnt':" + subscribeCnt +
                ", 'exerTime':" + exerTime +
                ", 'tapCnt':" + tapCnt +
                ", 'userTp':'" + userTp + "'" +
                ", 'formTp':'" + formTp + "'" +
                ", 'likeCnt':" + likeCnt +
                ", 'playCnt':" + playCnt +
                ", 'readCnt':" + readCnt +
                "}";
        // Every single quote, including any inside title or description, becomes a double quote,
        // giving text such as {  "content_id":3, "ranking":1, ...}.
        return result.replace("'","\"");
    }

}
