/*
 * Holds per-color LED flags for one tap, each starting as "N", and writes them as JSON-like text
 * with fixed player_id and tap values of 0.
 */
package app.model;

public class LedStatus {
    public boolean enabled = false;
    public int tapNumber;
    public String tapName;
    public String ledYellow = "N";
    public String ledRed = "N";
    public String ledGreen = "N";
    public String skyBlue = "N";
    public String ledBlue = "N";
    public String ledFink = "N";
    public String ledWhite = "N";
    public String ledSpare = "N";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("'player_id':").append(0).append(" ");
        // Appending a null String writes the word null, so the output carries 'step':'null'.
        sb.append(",'step':'").append((String) null).append('\'');
        sb.append(",'tap':").append(0).append(" ");
        sb.append(",'tap_name':'").append(tapName).append('\'');
        sb.append(",'tap_number':").append(tapNumber).append(" ");
        sb.append(", 'led_yellow':'").append(ledYellow).append('\'')
                .append(", 'led_red':'").append(ledRed).append('\'')
                .append(", 'led_green':'").append(ledGreen).append('\'')
                .append(", 'sky_blue':'").append(skyBlue).append('\'')
                .append(", 'led_blue':'").append(ledBlue).append('\'')
                .append(", 'led_fink':'").append(ledFink).append('\'')
                .append(", 'led_white':'").append(ledWhite).append('\'')
                .append('}');
        // Unlike most models here, the single quotes are returned as they are, not swapped for
        // double quotes.
        return sb.toString();
    }
}
