/*
 * Counts touches for seven lights in separate counters, with a seven-slot int buffer alongside,
 * and prints the counters as brace-wrapped text.
 */
package app.model;

import java.text.SimpleDateFormat;

public class TouchLightCount {
    public int touchLight1Count;
    public int touchLight2Count;
    public int touchLight3Count;
    public int touchLight4Count;
    public int touchLight5Count;
    public int touchLight6Count;
    public int touchLight7Count;
    /**
     * Seven slots, one per light, that the constructor sets to zero; toString does not print them.
     */
    public int[] buffer;

    /**
     * Java already zeroes int fields, so these assignments only restate the starting count of 0.
     */
    public TouchLightCount() {
        this.buffer = new int[7];
        this.touchLight1Count = 0;
        this.touchLight2Count = 0;
        this.touchLight3Count = 0;
        this.touchLight4Count = 0;
        this.touchLight5Count = 0;
        this.touchLight6Count = 0;
        this.touchLight7Count = 0;
    }

    /**
     * Emits the seven counters in order, each followed by a space. Example: light 1 touched 3
     * times gives {'touch_light_1_count':3 , 'touch_light_2_count':0 , …}.
     */
    public String toString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'touch_light_1_count':");
        sb.append(this.touchLight1Count);
        sb.append(" ");
        sb.append(", 'touch_light_2_count':");
        sb.append(this.touchLight2Count);
        sb.append(" ");
        sb.append(", 'touch_light_3_count':");
        sb.append(this.touchLight3Count);
        sb.append(" ");
        sb.append(", 'touch_light_4_count':");
        sb.append(this.touchLight4Count);
        sb.append(" ");
        sb.append(", 'touch_light_5_count':");
        sb.append(this.touchLight5Count);
        sb.append(" ");
        sb.append(", 'touch_light_6_count':");
        sb.append(this.touchLight6Count);
        sb.append(" ");
        sb.append(", 'touch_light_7_count':");
        sb.append(this.touchLight7Count);
        sb.append(" ");
        sb.append('}');
        return sb.toString();
    }

}
