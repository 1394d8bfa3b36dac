/*
 * Pairs a home type code with a color string from the JSON keys "home_tp" and "color". Setters
 * allow building one in code.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class HomeColorSetting implements Serializable {

    @SerializedName("home_tp")
    private String homeTp;

    @SerializedName("color")
    private String color;

    public HomeColorSetting() {
    }

    public String getColor() {
        return color;
    }

    public String getHomeTp() {
        return homeTp;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHomeTp(String homeTp) {
        this.homeTp = homeTp;
    }

    @Override
    public String toString() {

        // Always writes content_id as 0 and turns single quotes into double quotes, giving JSON
        // text such as {  "content_id":0, "home_tp":"X", "color":"Y"}.
        String s = "{" +
                "  'content_id':" +  0 +
                ", 'home_tp':'" + homeTp + '\'' +
                ", 'color':'" + color + '\'' +
                '}';
        return s.replace("'", "\"");
    }
}
