/*
 * Pairs a text label with a checked flag in one serializable holder.
 */
package app.model;

import java.io.Serializable;

public class LabeledFlag implements Serializable {
    public String label;
    public boolean checked;

    public LabeledFlag(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }
}
