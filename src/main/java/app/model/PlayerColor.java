package app.model;

import d.h.c.d0.b;

import java.io.Serializable;

/**
 * Only the player id and color can be read back. frontBackType has no accessor.
 */
public class PlayerColor implements Serializable {
    @b(value = "player_id")
    private int playerId;
    @b(value = "color")
    private String color;
    @b(value = "front_back_tp")
    private String frontBackType;

    public String getColor() {
        return this.color;
    }

    public int getPlayerId() {
        return this.playerId;
    }
}
