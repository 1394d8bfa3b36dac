/*
 * Holds one pick-mode color with its true_yn flag, mapped by Gson names and written back as JSON
 * text with a fixed content_id of 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PickItem implements Serializable {

    @SerializedName("color")
    private String color;
    @SerializedName("true_yn")
    private String trueYn;

    public String getColor() {
        return color;
    }

    public String getTrueYn() {
        return trueYn;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTrueYn(String trueYn) {
        this.trueYn = trueYn;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("  'content_id':").append(0)
                .append(", 'true_yn':'").append(trueYn).append('\'')
                .append(", 'color':'").append(color).append('\'')
                .append('}');
        // Single quotes are built first and then all replaced by double quotes, including any
        // inside the color or flag values.
        return new StringBuilder(builder.toString()).toString().replace("'", "\"");
    }
}
