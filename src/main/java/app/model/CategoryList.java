/*
 * Gson target for a JSON object whose "categories" array becomes a list. toString prints it in
 * single-quoted, JSON-like text.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/*
    カテゴリの一覧を持つ。
 */

public class CategoryList {
    @SerializedName("categories")
    private List<CategorySecond> categories;

    public CategoryList() {
    }

    public void setCategories(List<CategorySecond> categories) {
        this.categories = categories;
    }

    @Override
    public String toString() {
        // Prints "null" for the list when categories was never set.
        String s = "{" +
                "'categories':" +  categories +
                " " +
                '}';
        return s;
    }
}
