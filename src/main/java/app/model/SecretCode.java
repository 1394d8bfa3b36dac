/*
 * Holds one secret code that Gson writes under secret_code; it has a setter only.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class SecretCode {
    @SerializedName("secret_code")
    private String secretCode;

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }
}
