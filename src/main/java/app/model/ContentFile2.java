/*
 * Holds a content file record that Gson fills from the id, content_id and file_path keys. Only the
 * file path can be read, and toString prints the id and path.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class ContentFile2 {

    @SerializedName("id")
    private int id;
    @SerializedName("content_id")
    private int contentId;
    @SerializedName("file_path")
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public ContentFile2(){}

    @Override
    public String toString() {
        StringBuilder recordString = new StringBuilder();
            // This text keeps its single quotes, unlike models that swap them, and it leaves out
            // content_id.
            recordString.append("{")
                    .append("'id':").append(id).append(" ")
                    .append(", 'file_path':").append(filePath).append("'")
                    .append("}");
        return recordString.toString();
    }
}
