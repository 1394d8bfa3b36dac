/*
 * Date-only list item that passes year, month and day to DateValue and reports KIND_SIMPLE.
 */
package app.model;

public class SimpleResult extends DateValue {
    public SimpleResult(int year, int monthOfYear, int dayOfMonth) {
        super(year, monthOfYear, dayOfMonth);
    }

    @Override
    public int getKind() {
        return ItemKind.KIND_SIMPLE;
    }
}
