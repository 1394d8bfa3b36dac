/*
 * Maps a DeviceInfo to its rssi field; passing any other object throws ClassCastException.
 */
package app.ui.adapter;

import java.util.function.Function;

import app.model.DeviceInfo;

public final class ItemNameFunction implements Function {
    public static final ItemNameFunction INSTANCE = new ItemNameFunction();

    @Override
    public final Object apply(Object object) {
        return ((DeviceInfo) object).rssi;
    }
}
