/*
 * Maps one tap number to its own sensitivity value read from JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class TapSensitivity {
    @SerializedName(value = "tap_no")
    private int tapNo;
    @SerializedName(value = "sensitivity")
    private int sensitivity;

    public int getSensitivity() {
        return sensitivity;
    }
}
