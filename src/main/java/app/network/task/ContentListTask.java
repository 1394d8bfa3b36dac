/*
 * Loads the user's content list and shows it in the TrainingSettingActivity. doInBackground reads
 * the stored access token and GETs user_contents. It parses the reply with Gson into nested maps
 * and turns each entry of data.contents into a ContentSummary through GameUtils.mapToSession. A
 * missing token or any exception posts a LoginRedirectTask with an error string to the activity's
 * UI thread. onPostExecute stores the list on the activity, stops the refresh indicator, installs
 * a new TrainingAdapter and toggles the no-data text. The listener must be a
 * TrainingSettingActivity.TrainingListCallback.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.dorvetix.Activity.TrainingSettingActivity;
import kr.co.dorvetix.R;

import app.ui.listeners.LoginRedirectTask;
import app.ui.adapter.TrainingAdapter;
import app.model.ActivityStack;
import app.model.ContentSummary;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.GameUtils;
import com.google.gson.Gson;

/**
 * Fetches the user's contents and turns each entry into one ContentSummary through
 * GameUtils.parseContent.
 * The listener must be a TrainingSettingActivity.TrainingListCallback.
 */
public class ContentListTask extends AsyncTask<String, Integer, ArrayList<ContentSummary>>
{
    public ListCallback listener;
    public Context context;

    public interface ListCallback {
        // empty
    }

    public ContentListTask(Context context, ListCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public ArrayList<ContentSummary> doInBackground(String... params) {
        // The returned list is never null. It stays empty when the stack is inactive, the token is
        // missing or the code is not 100, and it stays partial if an entry fails to convert
        // mid-loop.
        ArrayList<ContentSummary> contents = new ArrayList<>();

        if(ActivityStack.getInstance().active) {
            try {
                String accessToken = SessionPrefs.getInstance().getAccessToken(context, 546);
                // The login redirect is posted to the UI thread. This method then returns the empty list.
                if (accessToken == null) {
                    ((TrainingSettingActivity.TrainingListCallback) listener).activity.runOnUiThread(new LoginRedirectTask(((TrainingSettingActivity.TrainingListCallback) listener), context.getResources().getString(R.string.token_error)));
                    return contents;
                }

                String resultJson = ApiClient.get(accessToken, "/api/v1/user_contents");

                // Parsing into a raw HashMap makes Gson return JSON numbers as Double, which is
                // why code is cast to double and rounded below; for example, 100.0 becomes 100.
                Map<String, Object> retMap = new Gson().fromJson(resultJson, HashMap.class);
                // If the data object is absent, dataMap is null and the get call throws into the
                // catch; a missing contents list is instead caught by the null check below.
                Map<String, Object> dataMap = (Map<String, Object>) retMap.get("data");
                List<Map<String, Object>> contentlist = (List<Map<String, Object>>) dataMap.get("contents");

                int code = (int) Math.round((double) retMap.get("code"));
                // Entries are converted only on code 100 with a non-empty list, and they keep the
                // server's order.
                if (code == 100 && (contentlist != null && contentlist.size() > 0)) {
                    Iterator<Map<String, Object>> iterator = contentlist.iterator();
                    while (iterator.hasNext()) {
                        Map<String, Object> map = iterator.next();
                        ContentSummary tdata = GameUtils.mapToSession(map);

                        contents.add(tdata);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any parse, cast or network failure ends here and shows the generic error message
                // through the same redirect task that handles a missing token.
                if(listener != null) ((TrainingSettingActivity.TrainingListCallback) listener).activity.runOnUiThread(new LoginRedirectTask((TrainingSettingActivity.TrainingListCallback) listener, context.getResources().getString(R.string.error_msg)));
            }
        }

        return contents;
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onCancelled(ArrayList<ContentSummary> result) {
        if(listener != null)
        {
            TrainingSettingActivity.TrainingListCallback o = (TrainingSettingActivity.TrainingListCallback)listener;
        }

        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(ArrayList<ContentSummary> result) {
        if(listener != null) {
            // onPostExecute runs on the UI thread, so the activity's views and fields are updated
            // directly.
            TrainingSettingActivity activity = ((TrainingSettingActivity.TrainingListCallback)listener).activity;

            activity.trainings = result;
            activity.refreshLayout.setRefreshing(false);
            // doInBackground always returns a list, so this branch runs every time and rebuilds
            // the adapter even for an empty list, with the activity as its menuCallback.
            if (activity.trainings != null) {
                activity.trainingAdapter = new TrainingAdapter(activity, R.layout.in_training_setting_view, activity.trainings);
                activity.trainingAdapter.menuCallback = activity;
                activity.trainingList.setAdapter(activity.trainingAdapter);
                activity.trainingAdapter.notifyDataSetChanged();
            }
            if (activity.trainings.isEmpty()) {
                // On an empty list, the list area gets MATCH_PARENT size with a 60 dp bottom
                // margin, converted to pixels by GameUtils.dpToPx, and the no-data text is shown.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                param.bottomMargin = GameUtils.dpToPx(activity, 60);
                activity.listLayout.setLayoutParams(param);
                activity.noDataText.setVisibility(View.VISIBLE);
            } else {
                activity.noDataText.setVisibility(View.GONE);
            }
        }

        super.onPostExecute(result);
    }
}
