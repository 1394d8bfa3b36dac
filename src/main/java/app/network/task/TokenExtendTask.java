/*
 * Asks the server to extend a token's lifetime in the background. doInBackground posts the first
 * parameter under the key tokenId, with the stored access token, to the extendTokenTime path. It
 * sets success when the response's trimmed result field equals "success", ignoring case. It
 * returns null when the ActivityStack singleton is inactive or any step throws, so callers must
 * tell null apart from success false.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.model.ActivityStack;
import app.ui.listeners.ActivityDelegate;
import app.auth.SessionPrefs;
import app.util.ApiClient;

import org.json.JSONObject;

public class TokenExtendTask extends AsyncTask<String, Integer, TokenExtendTask.TokenResult> {

    public Context context = null;

    public TokenCallback listener;

    public static class TokenResult {
        public boolean success;
    }

    public interface TokenCallback {
        // empty
    }

    public TokenExtendTask(Context context, TokenCallback listener)
    {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    public TokenResult doInBackground(String... params) {
        String tokenId = params[0];

        TokenResult result = null;

        // While the stack is inactive, no request is made and the result stays null.
        if(ActivityStack.getInstance().active) {
            try {
                result = new TokenResult();

                HashMap<String, Object> map = new HashMap<>();
                map.put("tokenId", tokenId);

                String resultJson = ApiClient.post(SessionPrefs.getInstance().getAccessToken(context, 546), "/auth/api/extendTokenTime", map);
                JSONObject preJSON = new JSONObject(resultJson);
                // trim and equalsIgnoreCase let values such as " SUCCESS " count as success. A
                // missing result key throws and yields null rather than success false.
                String resultStr = preJSON.getString("result").trim();

                result.success = resultStr.equalsIgnoreCase("success");
            } catch (Exception ex) {
                result = null;
            }
        }

        return result;
    }

    @Override
    public void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onCancelled(TokenResult result)
    {
        if(listener != null)
        {
            ActivityDelegate o = (ActivityDelegate)listener;
        }

        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(TokenResult result)
    {
        if(listener != null)
        {
            ActivityDelegate o = (ActivityDelegate)listener;
        }

        super.onPostExecute(result);
    }
}
