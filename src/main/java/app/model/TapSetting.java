/*
 * Per-tap setting with the same two JSON keys as TapInfo, but filled in code only through setters.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/*
    タップ毎の設定を表す。
 */

public class TapSetting implements Serializable {

    // タップの番号
    @SerializedName("tap_no")
    private int tapNo;

    // タップのMACアドレス
    @SerializedName("tap_mac_addr")
    private String macAddr;


    public TapSetting() {
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setTapNo(int tapNo) {
        this.tapNo = tapNo;
    }

    @Override
    public String toString() {
        // Unlike TapInfo, keeps single quotes and puts spaces around the colons. For example, tap
        // 3 with address AA gives {'tap_no' : 3 , 'tap_mac_addr' : 'AA'}.
        String s = "{" +
                "'tap_no' : " +  tapNo + " " +
                ", 'tap_mac_addr' : '" + macAddr + '\'' +
                '}';

        return s;
    }



}
