/*
 * Holds one exercise type value, mapped by Gson to exer_tp and printed by toString as a JSON
 * object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExerciseType implements Serializable {
    @SerializedName("exer_tp")
    private String exerTp;

    public String getExerTp() {
        return exerTp;
    }

    public void setExerTp(String exerTp) {
        this.exerTp = exerTp;
    }


    @Override
    public String toString() {
        String result = "{" + " "+
                " 'content_id':" + 0 +
                ", 'exer_tp':'" + exerTp + "'" +
                "}";
        // Single quotes all become double quotes, so a value of x gives {  "content_id":0,
        // "exer_tp":"x"}.
        return result.replace("'","\"");
    }
}
