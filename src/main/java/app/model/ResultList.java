/*
 * Gson wrapper for a result array of TapOrderGroup; getResult returns the stored list itself.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultList implements Serializable {
    @SerializedName("result")
    private ArrayList<TapOrderGroup> result;

    public ArrayList<TapOrderGroup> getResult() {
        return result;
    }
}
