/*
 * A named tap order: a list of TapInfo items, an id, a name and a slot number, all mapped by Gson.
 * It also holds slot flags set on the device that have no JSON names. toString prints only the
 * list and the name.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TapOrderGroup implements Serializable {

    @SerializedName("tap_order_id")
    private String tapOrderId;
    @SerializedName("tap_order")
    private ArrayList<TapInfo> tapOrder;
    @SerializedName("name")
    private String name;
    @SerializedName("slot_no")
    public int slotNo;

    /**
     * Set by TapOrderSettingActivity from the preferred slot count: slots above it are disabled,
     * and enabled ones keep that count as maxSlot.
     */
    public boolean isEnabled;
    public int maxSlot;

    public TapOrderGroup(ArrayList<TapInfo> tapOrders, String name) {
        this.tapOrder = tapOrders;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TapInfo> getTapOrder() {
        return tapOrder;
    }

    public String getTapOrderId() {
        return tapOrderId;
    }

    @Override
    public String toString() {
        // The list is inserted through ArrayList.toString, and a null list prints as null. Quotes
        // are swapped afterwards, so single quotes inside each TapInfo's text also become double
        // quotes.
        String result = "{" + " "+
                " 'tap_order':" + tapOrder +
                ", 'name':'" + name + "'" +
                "}";
        return result.replace("'","\"");

    }
}
