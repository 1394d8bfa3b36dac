/*
 * Describes one sound entry for a game: its type, its source type and where it lives (url and
 * filename), filled by Gson from JSON; callers read only the url and the filename.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SoundDetail {
    @SerializedName(value = "sound_tp")
    private String soundType;
    @SerializedName(value = "src_tp")
    private String srcType;
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "filename")
    private String filename;

    public SoundDetail() {
        super();
    }

    public String getFilename() {
        return this.filename;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Writes every value without an opening quote; src_tp, url and filename are each followed by a
     * closing single quote. Example: {'sound_tp':a , 'src_tp':b', 'url':c', 'filename':d'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'sound_tp':");
        sb.append(this.soundType);
        sb.append(" ");
        sb.append(", 'src_tp':");
        sb.append(this.srcType);
        sb.append('\'');
        sb.append(", 'url':");
        sb.append(this.url);
        sb.append('\'');
        sb.append(", 'filename':");
        sb.append(this.filename);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
