/*
 * Links a player id to a colour and a front/back type, all read from JSON; only the colour and the
 * player id have getters.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerColor implements Serializable {
    @SerializedName(value = "player_id")
    private int playerId;
    @SerializedName(value = "color")
    private String color;
    @SerializedName(value = "front_back_tp")
    private String frontBackType;

    public String getColor() {
        return this.color;
    }

    public int getPlayerId() {
        return this.playerId;
    }
}
