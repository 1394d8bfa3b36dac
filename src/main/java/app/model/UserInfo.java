/*
 * User profile fields mapped by Gson, with a toString that writes them as a JSON object string.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    @SerializedName("user_id")
    private int userId;

    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("user_tp")
    private String userTp;
    @SerializedName("img_path")
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public String getNickName() {
        return nickName;
    }

    public int  getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Double quotes are written directly rather than swapped in afterwards, so each string
        // value goes through esc; user_id stays a bare number.
        String result = "{" + " "+
                " \"user_id\":" + userId +
                ", \"nick_name\":\"" + esc(nickName) + "\"" +
                ", \"img_path\":\"" + esc(imgPath) + "\"" +
                ", \"user_tp\":\"" + esc(userTp) + "\"" +
                "}";
        return result;
    }

    /**
     * Backslashes are escaped before quotes so that the backslash added before each quote is not
     * doubled. A null value becomes the text null through String.valueOf.
     */
    private static String esc(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
