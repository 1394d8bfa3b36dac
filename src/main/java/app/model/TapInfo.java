/*
 * A tap number with its MAC address, read from JSON and rendered back as JSON text. The
 * no-argument constructor leaves both fields empty; the other sets both.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TapInfo implements Serializable {

    // タップの番号
    @SerializedName("tap_no")
    private int tapNo;

    // タップのMACアドレス
    @SerializedName("tap_mac_addr")
    private String macAddr;

    public String getMacAddr() {
        return macAddr;
    }
    public int getTapNo() {
        return tapNo;
    }

    public TapInfo() {
    }
    public TapInfo(int tapNo, String macAddr) {
        this.tapNo = tapNo;
        this.macAddr = macAddr;
    }

    @Override
    public String toString() {

        // Turns single quotes into double quotes. For example, tap 3 with address AA gives {
        // "tap_no":3, "tap_mac_addr":"AA"}.
        String s = "{" +
                "  'tap_no':" +  tapNo +
                ", 'tap_mac_addr':'" + macAddr + '\'' +
                '}';
        return s.replace("'", "\"");
    }
}
