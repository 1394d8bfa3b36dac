/*
 * Holds one color token and writes it as JSON text with a fixed content_id of 0, single quotes
 * swapped for double quotes.
 */
package app.model;

import java.io.Serializable;

public class ColorItem implements Serializable {

    public String color;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("  'content_id':").append(0)
                .append(", 'color':'").append(color).append('\'')
                .append('}');
        return new StringBuilder(builder.toString()).toString().replace("'", "\"");
    }
}
