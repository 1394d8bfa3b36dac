/*
 * Gson target for one notice: id, upload date, title and body text, exposed through read-only
 * getters. The upload date stays as the raw JSON string, and fields absent from the JSON keep 0 or
 * null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 *  RecyclerViewでリスト表示される個々のお知らせ
 */
public class NoticeItem {

    public NoticeItem() {
    }

    @SerializedName("id")
    private int id;

    @SerializedName("upload_date")
    private String uploadDate;

    @SerializedName("title")
    private String title;

    @SerializedName("note")
    private String note;

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getTitle() {
        return title;
    }

    public String getUploadDate() {
        return uploadDate;
    }
}
