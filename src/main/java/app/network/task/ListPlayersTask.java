/*
 * Fetches the current player list and hands it to a ListPlayersCallback on the UI thread.
 * doInBackground sends a GET with the access token and no query parameters, parses the reply with
 * Gson into nested maps, reads data.players and converts each entry with GameUtils.mapToProfile. A
 * null result signals failure and leads to onLoadFailed. A list, even an empty one, goes to
 * onPlayersLoaded, and cancellation calls onLoadCancelled instead.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.util.ApiClient;
import app.util.GameUtils;

import com.google.gson.Gson;

public class ListPlayersTask extends AsyncTask {
    public Context context;
    public ListPlayersCallback callback;
    /**
     * On failure, onLoadFailed is called on the UI thread in place of onPlayersLoaded.
     */
    public interface ListPlayersCallback { public void onPlayersLoaded(List<PlayerProfile> lst); public void onLoadCancelled(); public void onLoadFailed(); }

    public ListPlayersTask(Context context, ListPlayersCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Object doInBackground(Object[] params) {
        List<PlayerProfile> result = new ArrayList<>();
        // An inactive ActivityStack returns an empty list, not null, so the callback gets
        // onPlayersLoaded with no players rather than onLoadFailed.
        if (ActivityStack.getInstance().active == false)
            return result;
        try {

            Map<String, Object> contents = new HashMap<>();

            String token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String responseResult = ApiClient.getWithParams(token, "/api/v1/players", contents);
            Gson jmapper = new Gson();
            Map<String, Object> playerProfiles = jmapper.fromJson(responseResult, HashMap.class);
            // A missing data object throws NullPointerException here, and a missing players array
            // makes the loop below throw too; both are caught and end in onLoadFailed.
            List<Map<String, Object>> players = (List<Map<String, Object>>)((Map<String, Object>)playerProfiles.get("data")).get("players");
            final int playerSize = players != null ? players.size() : 0;
            for (Map<String, Object> player: players) {
                result.add(GameUtils.mapToProfile(player));
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one from converting a single entry, discards the partly
            // built list, because null is the only failure signal onPostExecute checks.
            result = null;
        }

        return result;

    }

    @Override
    public void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

    @Override
    public void onPostExecute(Object _result) {
        List<PlayerProfile> result = (List<PlayerProfile>) _result;

        if(callback != null) {
            if (result == null) {
                callback.onLoadFailed();
            } else {
                callback.onPlayersLoaded(result);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(Object _result) {
        List<PlayerProfile> result = (List<PlayerProfile>) _result;
        if(callback != null) {
            // Cancellation passes no list to the callback, whatever doInBackground managed to
            // build.
            callback.onLoadCancelled();
        }

        super.onCancelled(result);
    }
}
