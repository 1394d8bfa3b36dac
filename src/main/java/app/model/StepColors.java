/*
 * Records the LED states shown at one numbered step, serialised under the keys step and
 * playd_Game_Color.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StepColors implements Serializable {
    @SerializedName(value = "step")
    private int step;
    /**
     * The JSON key is spelled exactly as the other side expects, so renaming it would break
     * matching.
     */
    @SerializedName(value = "playd_Game_Color")
    private List<LedStatus> playedColors;


    /**
     * The list starts empty, so getPlayedColors never returns null unless setPlayedColors is given
     * null.
     */
    public StepColors() {
        this.playedColors = new ArrayList<LedStatus>();
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<LedStatus> getPlayedColors() {
        return this.playedColors;
    }

    public void setPlayedColors(List<LedStatus> playedColors) {
        this.playedColors = playedColors;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * The whole list's own toString is wrapped in single quotes, for example {'step' : 2 ,
     * 'playd_Game_Color' : '[…]'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'step' : ");
        sb.append(this.step);
        sb.append(" ");
        sb.append(", 'playd_Game_Color' : '");
        sb.append(this.playedColors);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
