/*
 * Holds one player profile mapped from JSON through Gson names, plus an image path and a
 * per-profile LedStatus that are not mapped by name. toString writes all of it, with the LedStatus
 * nested inside, as single-quoted JSON-like text.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class PlayerProfile {
    @SerializedName("id") private int profileId;

    @SerializedName("name")
    private String name;

    @SerializedName("age_tp")
    private String ageType;

    @SerializedName("color")
    private String color;

    @SerializedName("default_yn")
    private String defaultYn;

    @SerializedName("sex")
    private String sex;

    /**
     * Held as a String here and written in quotes as 'user_id'; it has no getter or setter.
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("init_tp")
    private String initType;

    /**
     * Public and not annotated; toString writes it as 'img_path'.
     */
    public String imgPath;

    public String getAgeType() {
        return ageType;
    }

    public String getColor() {
        return color;
    }

    public String getDefaultYn() {
        return defaultYn;
    }

    public int getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public void setAgeType(String ageType) {
        this.ageType = ageType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultYn(String defaultYn) {
        this.defaultYn = defaultYn;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setInitType(String initType) {
        this.initType = initType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    /**
     * Each profile gets its own LedStatus at construction; toString nests its text under
     * 'randomlaydGameColor'.
     */
    public LedStatus randomColor = new LedStatus();

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        builder.append("'id':").append(profileId).append(" ")
                .append(", 'name':'").append(name).append('\'')
                .append(", 'color':'").append(color).append('\'')
                .append(", 'default_yn':'").append(defaultYn).append('\'')
                .append(", 'sex':'").append(sex).append('\'')
                .append(", 'age_tp':'").append(ageType).append('\'')
                .append(", 'user_id':'").append(userId).append('\'')
                .append(", 'init_tp':'").append(initType).append('\'')
                .append(", 'img_path':'").append(imgPath).append('\'')
                .append(",'randomlaydGameColor':").append(randomColor).append("")
                .append('}');
        // The quotes stay single, matching the nested LedStatus text, which also keeps single
        // quotes.
        return builder.toString();
    }



}
