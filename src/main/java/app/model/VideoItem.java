/*
 * Holds one video's id and file path from JSON, with setters for building an entry by hand.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VideoItem {
    @SerializedName(value = "id")
    private int videoId;
    @SerializedName(value = "file_path")
    private String filePath;

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Both values are written bare; file_path gets only a closing single quote, for example
     * {'id':4 , 'file_path':a.mp4'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'id':");
        sb.append(videoId);
        sb.append(" ");
        sb.append(", 'file_path':");
        sb.append(filePath);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
