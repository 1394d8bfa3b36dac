/*
 * Gson target for one circuit item with an id, title, description and order number. Only the title
 * can be read from outside.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CircuitContent {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("circuit_seq")
    private int circuitSeq;

    public CircuitContent() {
    }

    public String getTitle() {
        return title;
    }



}
