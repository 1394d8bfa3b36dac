/*
 * Loads one page of play records for the measurement screen and appends them to its list adapter.
 * doInBackground sends the filters with the stored access token and converts each element of
 * data.play through GameUtils.mapToPlayRecord. It also stores the reply's next_key and next_yn in
 * the first record's hint and note fields, so they reach the main thread together with the list.
 * onPostExecute casts the listener to MeasurementActivity.PlayListCallback, turns next_key into
 * the paging key, rebuilds playerItems from the page and adds the built rows to the adapter's
 * existing items. The context field must be set for the token lookup.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.ContentPlayResult;
import app.model.DateValue;
import app.ui.adapter.MeasureListAdapter;
import app.util.ApiClient;
import app.util.GameUtils;
import kr.co.dorvetix.Activity.MeasurementActivity;

import org.json.JSONObject;

public class PlayListLoader extends AsyncTask<String, Integer, List<ContentPlayResult>>
{
    public Context context;

    @Override
    public List<ContentPlayResult> doInBackground(String... params) {
        List<ContentPlayResult> playlist = new ArrayList<>();

        // Seven strings are expected in order; the sixth, query count, is read, but the request
        // always asks for 20 rows.
        String paramUserTp = params[0];
        String paramStartDate = params[1];
        String paramEndDate = params[2];
        String paramExerPlayerId = params[3];
        String paramFormTp = params[4];
        String paramQueryCnt = params[5];
        String paramNextKey = params[6];

        if (!ActivityStack.getInstance().active)
            return playlist;

        try
        {
            HashMap<String, Object> httpParamMap = new HashMap<String, Object>();
            httpParamMap.put("user_tp", paramUserTp);
            httpParamMap.put("start_date", paramStartDate);
            httpParamMap.put("end_date", paramEndDate);
            httpParamMap.put("player_id", paramExerPlayerId);
            httpParamMap.put("form_tp", paramFormTp);
            httpParamMap.put("query_cnt", 20); //1페이지에 20건 고정
            httpParamMap.put("next_key", paramNextKey);

            SessionPrefs sessionPrefs = SessionPrefs.getInstance();
            String token = sessionPrefs.getAccessToken(context, 546);
            String resultString = ApiClient.getWithParams(token, "/api/v1/plays", httpParamMap);

            Gson mapper           = new Gson();
            JSONObject playJson   = new JSONObject(resultString);
            // The reply is parsed twice: as a JSONObject for the code check and with Gson for the
            // nested maps. Gson's untyped map turns every JSON number into a Double, which is why
            // next_key needs converting in onPostExecute.
            Map<?, ?> playDataMap = mapper.fromJson(resultString, HashMap.class);

            if (playJson.getInt("code") == 100)
            {
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) ((Map<String, Object>) playDataMap.get("data")).get("play");
                // A missing next_key or next_yn gives null and toString throws, so the catch
                // returns the list while it is still empty.
                String next_key = ((Map<String, Object>) playDataMap.get("data")).get("next_key").toString();
                String next_yn = ((Map<String, Object>) playDataMap.get("data")).get("next_yn").toString();

                for (Map<String, Object> playMap : list)
                    playlist.add(GameUtils.mapToPlayRecord(playMap));

                // The paging values ride on the first record; when data.play is empty, get(0)
                // throws and the catch returns the list, which is also empty.
                playlist.get(0).hint = next_key;
                playlist.get(0).note = next_yn;
            }

        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null)
            {
                MeasurementActivity mMactivity = ((MeasurementActivity.PlayListCallback) listener).activity;
            }

            d.j.a.a.AppHelper.logError("NETLOG", e.toString());
        }

        return playlist;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(List<ContentPlayResult> result) {
        if (listener != null)
        {
            MeasurementActivity mMactivity = ((MeasurementActivity.PlayListCallback) listener).activity;
            MeasurementActivity.PlayListCallback deviceSearchCallback = (MeasurementActivity.PlayListCallback)listener;

            mMactivity.items = result;
            // page is the number of records in this reply, not a page index; 0 switches the screen
            // to the empty-state text.
            mMactivity.page = mMactivity.items.size();

            if (!result.isEmpty())
            {
                mMactivity.whenText = result.get(0).hint;
                mMactivity.pendingFilter = result.get(0).note;

                // Because next_key arrives as a Double, its text is either plain or in scientific
                // notation. "1.2345E9" matches the pattern and becomes "1234500000" through
                // BigDecimal; "12345.0" does not match and is cut before the dot to "12345".
                if (!mMactivity.whenText.isEmpty())
                    mMactivity.whenFilter = mMactivity.whenText.matches("\\d\\.\\d+E\\d+")
                            ? new BigDecimal(mMactivity.whenText).toBigInteger().toString()
                            : mMactivity.whenText.substring(0, mMactivity.whenText.indexOf("."));
            }

            if (mMactivity.page != 0)
            {
                mMactivity.noCountText.setVisibility(View.GONE);
                MeasurementActivity.playerList.setVisibility(View.VISIBLE);

                // playerItems holds only this reply's records, while adapter.items keeps earlier
                // pages, so each call appends to the list on screen rather than replacing it.
                mMactivity.playerItems.clear();

                for (int i = 0; i < mMactivity.page; i++)
                {
                    // getStartDate must return at least twelve digits; they are split into one
                    // four-character field and four two-character fields, each parsed as an
                    // integer.
                    mMactivity.playerItems.add(
                            new ContentPlayResult(
                                    mMactivity.items.get(i).getPlayId(),
                                    deviceSearchCallback.activity.items.get(i).getExerTime(),
                                    deviceSearchCallback.activity.items.get(i).getSetCnt(),
                                    deviceSearchCallback.activity.items.get(i).getTitle(),
                                    deviceSearchCallback.activity.items.get(i).getPlayerCnt(),
                                    deviceSearchCallback.activity.items.get(i).getExerTp(),
                                    deviceSearchCallback.activity.items.get(i).getExerTouchCnt(),
                                    deviceSearchCallback.activity.items.get(i).getRanking(),
                                    deviceSearchCallback.activity.items.get(i).getTotalPlayer(),
                                    Integer.parseInt(deviceSearchCallback.activity.items.get(i).getStartDate().substring(0, 4)),
                                    Integer.parseInt(deviceSearchCallback.activity.items.get(i).getStartDate().substring(4, 6)),
                                    Integer.parseInt(deviceSearchCallback.activity.items.get(i).getStartDate().substring(6, 8)),
                                    Integer.parseInt(deviceSearchCallback.activity.items.get(i).getStartDate().substring(8, 10)),
                                    Integer.parseInt(deviceSearchCallback.activity.items.get(i).getStartDate().substring(10, 12)),
                                    deviceSearchCallback.activity.items.get(i).getCircuitId(),
                                    deviceSearchCallback.activity.items.get(i).getCircuitLevel(),
                                    deviceSearchCallback.activity.items.get(i).getExerEndTp()
                            )
                    );
                }

                MeasureListAdapter adapter = mMactivity.adapter;
                ArrayList<ContentPlayResult> playerItems = mMactivity.playerItems;
                // Because page is non-zero here and the loop added page entries, this check always
                // passes.
                if (playerItems.size() > 0)
                {
                    ArrayList<DateValue> listItems = adapter.items;
                    adapter.sortByDate(playerItems);
                    listItems.addAll(adapter.buildItems(playerItems));
                }
                adapter.notifyDataSetChanged();
                mMactivity.adapter.notifyDataSetChanged();
                // filterChanged is cleared only when rows were shown; an empty reply leaves it as
                // it was.
                mMactivity.filterChanged = false;
            } else {
                mMactivity.noCountText.setVisibility(View.VISIBLE);
                MeasurementActivity.playerList.setVisibility(View.GONE);
            }
        }

        super.onPostExecute(result);
    }

    @Override
    public void onCancelled(List<ContentPlayResult> result) {
        if (listener != null) {
            MeasurementActivity deviceSearchActivity = ((MeasurementActivity.PlayListCallback) listener).activity;
        }
        super.onCancelled(result);
    }

    public static interface PlayListListener {
    }

    public PlayListListener listener;

    /**
     * listener must be a MeasurementActivity.PlayListCallback when non-null, because
     * onPostExecute, onCancelled and the catch all cast it.
     */
    public PlayListLoader(Context context, PlayListListener listener) {
        this.listener = listener;
        this.context = context;
    }

}
