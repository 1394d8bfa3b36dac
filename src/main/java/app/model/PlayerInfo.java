/*
 * Describes one player: an index, a color, eight slot values and an optional profile. Gson maps
 * player_index and color, and toString adds player_id only when a profile is attached.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayerInfo implements Serializable {
    /**
     * Always eight entries, all starting at 0. It has no SerializedName, so Gson would use the key
     * slots.
     */
    public int[] slots = new int[8];
    @SerializedName("player_index")
    private int playerIndex;
    @SerializedName("color")
    private String color;
    public PlayerProfile player;

    public PlayerInfo(int playerIndex, String color) {
        this.playerIndex = playerIndex;
        this.color = color;
    }


    public PlayerInfo() {
    }

    public String getColor() {
        return color;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
    }

    @Override
    public String toString() {
        StringBuilder recordString = new StringBuilder();
        // With no profile, index 2 and color red print as {'player_index':2 , 'color':red }, with
        // the color unquoted.
        if ( player == null ) {
            recordString.append("{")
                    .append("'player_index':").append(playerIndex).append(" ")
                    .append(", 'color':").append(color)
                    .append(" ")
                    .append("}");
        } else {
            recordString.append("{")
                    .append("'player_index':").append(playerIndex).append(" ")
                    .append(", 'color':").append(color).append(" ")
                    .append(", 'player_id':").append(player.getProfileId())
                    .append(" ")
                    .append("}");
        }
        return recordString.toString();
    }
}
