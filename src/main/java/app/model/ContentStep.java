/*
 * Public step fields printed by toString as a JSON object, with content_id and step_seq_no always
 * written as 0.
 */
package app.model;

import java.io.Serializable;

public class ContentStep implements Serializable {
    public int stepSeq;
    public int tapNo;
    /**
     * Starts empty, so an unset color prints as "" rather than null.
     */
    public String color = "";

    @Override
    public String toString() {
        String result = "{" + " " +
                " 'content_id':" + 0 +
                ", 'step_seq':" + stepSeq +
                ", 'tap_no':" + tapNo +
                ", 'step_seq_no':" + 0 +
                ", 'color':'" + color + "'" +
                "}";
        return result.replace("'", "\"");
    }
}
