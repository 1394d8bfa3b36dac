/*
 * Holds one age type value, mapped by Gson to age_tp and printed by toString as a JSON object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AgeType implements Serializable {

    @SerializedName("age_tp")
    private String ageTp;

    public String getAgeTp() {
        return ageTp;
    }

    public void setAgeTp(String ageTp) {
        this.ageTp = ageTp;
    }

    @Override
    public String toString() {
        String result = "{" + " "+
                " 'content_id':" + 0 +
                ", 'age_tp':'" + ageTp + "'" +
                "}";
        // The text is built with single quotes, and all of them become double quotes here;
        // content_id is always written as 0.
        return result.replace("'","\"");
    }
}
