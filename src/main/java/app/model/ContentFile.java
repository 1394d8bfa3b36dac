/*
 * File entry tied to a content id, with a type, name and path. Only the path is mapped by Gson,
 * from "file_path".
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

// コンテンツに属するファイルの情報
public class ContentFile implements Serializable {

    @SerializedName("file_path")
    private String filePath;

    public String fileName;
    public String fileTp;

    public int contentId;

    public ContentFile(int contentId, String fileTp, String fileName, String filePath) {
        this.contentId = contentId;
        this.fileTp = fileTp;
        this.fileName = fileName;
        this.filePath = filePath;


    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {

        // Writes the path under "file_src" rather than "file_path", then turns single quotes into
        // double quotes to give JSON text. A single quote inside any value turns into a double
        // quote as well.
        String s = "{" +
                "  'content_id':" +  contentId +
                ", 'file_tp':'" + fileTp + '\'' +
                ", 'file_name':'" + fileName + '\'' +
                ", 'file_src':'" + filePath + '\'' +
                '}';
        return s.replace("'", "\"");
    }
}
