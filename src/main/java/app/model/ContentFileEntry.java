/*
 * Has the same Gson-mapped fields as ContentFile2, plus setters for id and file path. A record can
 * therefore be built in code as well as parsed, and then printed by toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ContentFileEntry {

    @SerializedName("id")
    private int id;
    @SerializedName("content_id")
    private int contentId;
    @SerializedName("file_path")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Fields start at 0 and null until a setter or Gson fills them.
     */
    public ContentFileEntry(){}

    @Override
    public String toString() {
        StringBuilder recordString = new StringBuilder();
            // contentId is not printed, and quotes stay single, so a path of a.png prints as
            // 'file_path':a.png'.
            recordString.append("{")
                    .append("'id':").append(id).append(" ")
                    .append(", 'file_path':").append(filePath).append("'")
                    .append("}");
        return recordString.toString();
    }

}
