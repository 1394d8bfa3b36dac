/*
 * Holds one category_second value mapped from JSON and prints it as brace-wrapped text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CategorySecond {
    @SerializedName(value = "category_second")
    private String categorySecond;

    public void setCategorySecond(String categorySecond) {
        this.categorySecond = categorySecond;
    }

    /**
     * The value is written bare and followed by a space, for example {'category_second':abc }.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("'category_second':");
        sb.append(this.categorySecond);
        sb.append(" ");
        sb.append('}');
        return sb.toString();
    }
}
