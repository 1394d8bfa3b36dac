/*
 * Holds the signed-in user's profile in one shared instance. The profile is filled either field by
 * field from a login response or from a user JSON object through parseUserInfo. toString renders
 * it as pretty-printed JSON.
 */
package app.auth;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    public static UserSession instance;
    /**********************************************************************
	 * API Response Member
	 **********************************************************************/
	@SerializedName("device_id")
	private String deviceId = null;
	@SerializedName("registration_id")
	private String registrationId = null;

	public String nickName = null;

	public String imgPath = null;
	public String dob = null;
	public String sex = null;
	public String email = null;
	public String height = null;
	public String weight = null;
	public String marketingYn = null;
	public String searchYn = null;
	public int loginCount = 0;
	public String visionYn = null;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserSession getInstance() {
    	
    	if(instance == null) {
    		instance = new UserSession();
    	}
    	
    	return instance;
    }
    
	@Override
	public String toString()
	{
		// pretty-printed JSON
		GsonBuilder builder = new GsonBuilder();
		builder.setPrettyPrinting();
		// Gson skips static fields and, by default, null fields, so a fresh instance prints only
		// loginCount with value 0.
		String json = builder.create().toJson(this, UserSession.class);

        return json;
    }
	
	public void setLoggedIn(boolean flag){
		
	}
	
	/**
	 * getString and getInt throw JSONException when a key is missing. Fields assigned before the
	 * failing key keep their new values, and later ones keep their old values.
	 */
	public void parseUserInfo(JSONObject user) throws JSONException 
	{
		// The value is discarded, but the call still throws if id is missing or not an integer, so
		// such a user object is rejected before any field changes.
		user.getInt("id");
		this.nickName = user.getString("nick_name");
		
		this.imgPath = user.getString("img_path");
		this.dob = user.getString("dob");
		this.sex = user.getString("sex");
		this.email = user.getString("email");
		this.height = user.getString("height");
		this.weight = user.getString("weight");
		this.marketingYn = user.getString("marketing_yn");
		this.searchYn = user.getString("search_yn");
		this.loginCount = user.getInt("login_cnt");
		this.visionYn = user.getString("vision_yn");
		
	}

	/**
	 * 디바이스 아이디 취득하기.
	 * 
	 * @return 디바이스 아이디
	 */
	public String getDeviceId()
	{
		return this.deviceId;
	}

	/**
	 * Registration ID 취득하기.
	 * 
	 * @return Registration ID
	 */
	public String getRegistrationId()
	{
		return this.registrationId;
	}

	/**
	 * 디바이스 아이디 설정하기.
	 * 
	 * @param deviceId 디바이스 아이디
	 */
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	/**
	 * Registration ID 설정하기.
	 * 
	 * @param registrationId Registration-ID
	 */
	public void setRegistrationId(String registrationId)
	{
		this.registrationId = registrationId;
	}
}
