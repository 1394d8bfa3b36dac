/*
 * Loads one player's stored settings and fills an edit screen with them. doInBackground GETs the
 * player by id, reads code and message, then stores the data.player value in result.message as a
 * JSON string. onPostExecute reaches the activity through the listener, cast to
 * GamePlayersListener2. For code 100 it parses that string into a PlayerProfile and copies name,
 * colour, default flag, sex and age type onto the activity's fields and buttons. Any other code
 * shows the server error string and finishes the activity.
 */
package app.network.task;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.ui.listeners.GamePlayersListener2;
import app.util.ApiClient;
import app.util.GameUtils;
import app.util.ToastUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class LoadPlayerTask extends AsyncTask {
    public Context context = null;
    public LoadPlayerListener listener;
    public interface LoadPlayerListener {}

    public LoadPlayerTask(Context context, LoadPlayerListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        LoadPlayerResult result = new LoadPlayerResult();
        // params[0] is the player id; an empty params array throws here, outside the try block.
        String playerId = ((String[]) params)[0];
        if (ActivityStack.getInstance().active == false)
            return result;
        try {

            Map<String, Object> params1 = new HashMap<>();

            String token = SessionPrefs.getInstance().getAccessToken(context, 546);
            // substring(0, length) returns the whole string, so the path is just
            // "/api/v1/players/" followed by the id.
            String responseResult = ApiClient.get(token, ("/api/v1/players/"+playerId).substring(0,("/api/v1/players/"+playerId).length()));
            JSONObject jsonObj = new JSONObject(responseResult);
            result.code = jsonObj.getInt("code");
            result.message = jsonObj.getString("message");
            JSONObject data = jsonObj.getJSONObject("data");
            // This overwrites the server's message with the player object's JSON text, and
            // onPostExecute parses result.message as a PlayerProfile on that basis.
            result.message = data.getString("player");
        }
        catch (Exception ex) {
            ex.printStackTrace();

            if(listener != null) {
                GamePlayersListener2 dialogItem = (GamePlayersListener2) listener;
            }
            d.j.a.a.AppHelper.logError("ACME", ex.toString());

        }

        return result;
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

    @Override
    public void onPostExecute(Object _result) {
        LoadPlayerResult result = (LoadPlayerResult) _result;

        if(listener != null) {
            // The listener must be a GamePlayersListener2; any other implementation
            // throws ClassCastException.
            GamePlayersListener2 dialogItem = (GamePlayersListener2) listener;
            if(result.code == 100) {
                Gson jmapper = new Gson();
                PlayerProfile profile = jmapper.fromJson(result.message, PlayerProfile.class);
                dialogItem.activity.nameEdit.setText(profile.getName());
                // ledCode keeps the raw colour code string from the profile, alongside the button
                // highlighted below.
                dialogItem.activity.ledCode =  profile.getColor();
                // Codes map to buttons out of numeric order: "1" to led1, "4" to led2, "2" to
                // led3, "6" to led4, "3" to led5, "5" to led6, "7" to led7 with the _8 drawable,
                // and "9" picks at random; any other code highlights nothing.
                if(profile.getColor().equals("1")) {
                    dialogItem.activity.led1Button.setBackgroundResource(R.drawable.touch_light_check_1);
                }else if(profile.getColor().equals("4")) {
                    dialogItem.activity.led2Button.setBackgroundResource(R.drawable.touch_light_check_2);
                }else if(profile.getColor().equals("2")) {
                    dialogItem.activity.led3Button.setBackgroundResource(R.drawable.touch_light_check_3);
                }else if(profile.getColor().equals("6")) {
                    dialogItem.activity.led4Button.setBackgroundResource(R.drawable.touch_light_check_4);
                }else if(profile.getColor().equals("3")) {
                    dialogItem.activity.led5Button.setBackgroundResource(R.drawable.touch_light_check_5);
                }else if(profile.getColor().equals("5")) {
                    dialogItem.activity.led6Button.setBackgroundResource(R.drawable.touch_light_check_6);
                }else if(profile.getColor().equals("7")) {
                    dialogItem.activity.led7Button.setBackgroundResource(R.drawable.touch_light_check_8);
                }else if(profile.getColor().equals("9")) {
                    // Random colour: highlight a randomly picked LED button
                    int rand = GameUtils.randomInRange(1, 8);
                    // The view is found by name, so rand 3 looks up the view id led_3 and the
                    // drawable touch_light_check_3; getIdentifier returns 0 when no resource has
                    // that name.
                    int id = dialogItem.activity.getResources().getIdentifier("led_" + rand, "id", dialogItem.activity.getPackageName());
                    Button button = dialogItem.activity.findViewById(id);

                    // The drawable lookup goes through the activity's context field, while the
                    // view id lookup above uses the activity itself.
                    int btnId = dialogItem.activity.context.getResources().getIdentifier("touch_light_check_" + rand, "drawable", dialogItem.activity.context.getPackageName());
                    button.setBackgroundResource(btnId);
                }
                // Any value other than "Y" is treated as "N", both for the switch image and for
                // defaultFlag.
                if(profile.getDefaultYn().equals("Y")) {
                    dialogItem.activity.defaultButton.setImageResource(R.drawable.on_btn);
                    dialogItem.activity.defaultFlag = "Y";
                }else {
                    dialogItem.activity.defaultButton.setImageResource(R.drawable.off_btn);
                    dialogItem.activity.defaultFlag = "N";
                }
                // Sex "1" highlights the men button and "2" the woman button, each swapping text
                // colour and background; any other value leaves both buttons and gender unchanged.
                if(profile.getSex().equals("1")) {
                    dialogItem.activity.gender = "1";
                    dialogItem.activity.menButton.setTextColor(Color.parseColor("#12213f"));
                    dialogItem.activity.menButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    dialogItem.activity.womanButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                    dialogItem.activity.womanButton.setTextColor(Color.parseColor("#FFFFFF"));
                }else if(profile.getSex().equals("2")) {
                    dialogItem.activity.gender = "2";
                    dialogItem.activity.womanButton.setTextColor(Color.parseColor("#12213f"));
                    dialogItem.activity.womanButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_i_on);
                    dialogItem.activity.menButton.setTextColor(Color.parseColor("#FFFFFF"));
                    dialogItem.activity.menButton.setBackgroundResource(R.drawable.tv_border_btn_h_white_n_on);
                }

                // The age type string is used directly as the spinner position, so "2" selects the
                // third entry; a non-numeric value throws NumberFormatException on the UI thread.
                dialogItem.activity.ageSpinner.setSelection(Integer.parseInt(profile.getAgeType()));
            }
            else {
                // Any code other than 100, including the 0 left by a failed or skipped request,
                // shows the generic server error and closes the screen.
                ToastUtils.showCenteredMessage(dialogItem.activity.context, dialogItem.activity.getResources().getString(R.string.server_error_message), Toast.LENGTH_SHORT);
                dialogItem.activity.finish();
            }

        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        LoadPlayerResult result = (LoadPlayerResult) _result;
        if(listener != null) {
            GamePlayersListener2 dialogItem = (GamePlayersListener2) listener;
        }

        super.onCancelled(result);
    }

    public static class LoadPlayerResult {
        public int code;
        public String message;
    }
}
