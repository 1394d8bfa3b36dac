/*
 * List item that reports kind 0 and carries a level string read from the JSON key "level".
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LevelInfo extends ItemKind{

    @SerializedName("level")
    private String level;

    @Override
    public int getKind() {
        return KIND_LEVEL;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
