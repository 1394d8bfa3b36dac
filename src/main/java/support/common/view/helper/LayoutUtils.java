package support.common.view.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.model.CategorySecond;

/**
 * One-line helpers shared by the screens: a string builder, an edit field's text, row inflation,
 * NumberPicker bounds from integer resources, and a category holder.
 */
public class LayoutUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static String textOf(EditText field) {
        return field.getText().toString();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static void setNumberPickerMax(Activity activity, int integerRes, NumberPicker picker) {
        picker.setMaxValue(activity.getResources().getInteger(integerRes));
    }

    public static void setNumberPickerMin(Activity activity, int integerRes, NumberPicker picker) {
        picker.setMinValue(activity.getResources().getInteger(integerRes));
    }

    /**
     * The picker's value times scale, plus base (e.g. tenths of a second in milliseconds).
     */
    public static int addScaledValue(NumberPicker picker, int scale, int base) {
        return picker.getValue() * scale + base;
    }

    public static CategorySecond createCategorySecond(String categorySecond) {
        CategorySecond category = new CategorySecond();
        category.setCategorySecond(categorySecond);
        return category;
    }
}
