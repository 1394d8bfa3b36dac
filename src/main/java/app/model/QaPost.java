/*
 * Holds a question-and-answer post exchanged through Gson: id, category, title, contents, author
 * id, status, creation time and an extra category text. Callers can set only the category, title,
 * contents and other-category text. The id, status, author and creation time have no setters and
 * come only from parsed data, and otherCategory has no getter.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class QaPost {
    @SerializedName("id")
    private int id;
    @SerializedName("category")
    private String category;
    @SerializedName("title")
    private String title;
    @SerializedName("contents")
    private String contents;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("qa_status")
    private String qaStatus;
    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * The text typed for the "기타" category.
     */
    @SerializedName("other_category")
    private String otherCategory;

    public String getCategory() {
        return category;
    }

    public String getContents() {
        return contents;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getQaStatus() {
        return qaStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOtherCategory(String otherCategory) {
        this.otherCategory = otherCategory;
    }
}
