/*
 * Pairs a first-level and a second-level category name, mapped by Gson from "category_first" and
 * "category_second", and renders itself as JSON text.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CategoryPair implements Serializable {
    @SerializedName("category_first")
    private String categoryFirst;

    @SerializedName("category_second")
    private String categorySecond;

    public CategoryPair() {
    }

    public String getCategorySecond() {
        return categorySecond;
    }

    public void setCategoryFirst(String categoryFirst) {
        this.categoryFirst = categoryFirst;
    }

    public void setCategorySecond(String categorySecond) {
        this.categorySecond = categorySecond;
    }

    @Override
    public String toString() {

        // content_id is always written as 0, and every single quote becomes a double quote,
        // including any inside the names. For example, first "A" and second "B" give {
        // "content_id":0, "category_first":"A", "category_second":"B"}.
        String s = "{" +
                "  'content_id':" +  0 +
                ", 'category_first':'" + categoryFirst + '\'' +
                ", 'category_second':'" + categorySecond + '\'' +
                '}';
        return s.replace("'", "\"");
    }
}
