/*
 * Holds one reverse-mode color with its front_back_tp value, mapped by Gson names and written back
 * as JSON text with a fixed content_id of 0.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReverseItem implements Serializable {

    @SerializedName("color")
    private String color;

    @SerializedName("front_back_tp")
    private String frontBackType;


    public String getColor() {
        return color;
    }

    public String getFrontBackType() {
        return frontBackType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFrontBackType(String frontBackType) {
        this.frontBackType = frontBackType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("  'content_id':").append(0)
                .append(", 'front_back_tp':'").append(frontBackType).append('\'')
                .append(", 'color':'").append(color).append('\'')
                .append('}');
        // All single quotes, including any inside the values, become double quotes before the text
        // is returned.
        return new StringBuilder(builder.toString()).toString().replace("'", "\"");
    }
}
