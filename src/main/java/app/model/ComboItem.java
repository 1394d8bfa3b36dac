package app.model;

import java.io.Serializable;

/**
 * One entry of GameConfig's combination list: the number a tap shows when a sequence content is
 * played with per-tap settings (CircuitStartActivity.sendSetCommands).
 */
public class ComboItem implements Serializable {

    private String number;

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "{'number':'" + number + "'}";
    }
}
