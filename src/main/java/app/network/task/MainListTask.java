/*
 * Loads the main content list and fills a spinner with the content titles. doInBackground reads
 * the access token, GETs /api/v1/main_list and, when the reply code is 100, maps each element of
 * data.contents into a ContentSummary with Gson. onPostExecute casts the listener to
 * MeasureTransitionCallback, binds the titles to the setContentTran spinner and registers a
 * selection listener that receives the same list.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.ContentSummary;
import app.ui.listeners.MeasureTransitionCallback;
import app.ui.listeners.SpinnerItemSelectedListener;
import app.util.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainListTask extends AsyncTask<String, Integer, ArrayList<ContentSummary>> {

    public Context                 context;
    public Callback                listener;

    /**
     * Declares no methods; onPostExecute uses it only as a type to cast to
     * MeasureTransitionCallback.
     */
    public interface Callback {

    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Constructor
    //////////////////////////////////////////////////////////////////////

    public MainListTask(Context ctx, Callback callback) {
        super();
        this.listener = callback;
        this.context = ctx;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Override methods
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public ArrayList<ContentSummary> doInBackground(String... s) {

        // The list is created before any check and is always returned, so onPostExecute never sees
        // null; inactive or failed loads give an empty list.
        ArrayList<ContentSummary> contentsList = new ArrayList<>();
        if (!ActivityStack.getInstance().active) {
            return contentsList;
        }

        try {
            String access_token = SessionPrefs.getInstance().getAccessToken(context, 546);
            String json = ApiClient.get(access_token, "/api/v1/main_list");
            JSONObject jsonObject = new JSONObject(json);

            // data and contents are read before the code is checked, so a reply lacking them
            // throws and leaves the list empty whatever its code.
            JSONObject data = jsonObject.getJSONObject("data");

            JSONArray contentsArray = data.getJSONArray("contents");

            com.google.gson.Gson mapper = new com.google.gson.Gson();
            int code = jsonObject.getInt("code");
            if (code == 100) {
                // If an element fails to map, the exception stops the loop, and the items added so
                // far are still returned.
                for (int i = 0; i < contentsArray.length(); i++) {
                    ContentSummary summary = mapper.fromJson(String.valueOf(contentsArray.getJSONObject(i)), ContentSummary.class);
                    contentsList.add(summary);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
            }
        }

        return contentsList;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled(ArrayList<ContentSummary> contentsList) {
        if (listener != null) {
        }
        super.onCancelled(contentsList);
    }

    @Override
    public void onPostExecute(ArrayList<ContentSummary> contentsList) {
        if (listener != null) {
            MeasureTransitionCallback callback = (MeasureTransitionCallback) listener;

            Spinner spinner = callback.activity.findViewById(R.id.setContentTran);

            ArrayList<String> arrayList = new ArrayList<>();

            // Titles are added in list order, so a spinner position indexes the same
            // ContentSummary in contentsList.
            for(int k = 0; k < contentsList.size(); k++){
                arrayList.add(contentsList.get(k).title);
            }

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(callback.activity.context, R.layout.view_custom_spinner_item, arrayList);

            // The same layout serves both the closed spinner and its drop-down rows.
            spinnerAdapter.setDropDownViewResource(R.layout.view_custom_spinner_item);

            spinner.setAdapter(spinnerAdapter);

            spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(callback, contentsList));
        }

        super.onPostExecute(contentsList);
    }
}
