/*
 * Fetches the plays recorded for one content item within a date range, then fills the measurement
 * screen's chart pager and builds one selectable button per player. doInBackground sends the query
 * with the stored access token and uses Gson to map each element of data.play to a
 * ContentPlayResult. onPostExecute, on the main thread, reaches the activity through the listener,
 * which must be a MeasureTransitionContextCallback. The context field must be set before execute
 * because the token lookup reads it. An inactive ActivityStack or any failure gives an empty or
 * partly filled list, never null.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.ContentPlayResult;
import app.ui.adapter.MeasureChartPagerAdapter;
import app.ui.listeners.ColorSelectClickListener;
import app.ui.listeners.MeasureTransitionContextCallback;
import app.util.ApiClient;
import kr.co.dorvetix.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentPlayLoader extends AsyncTask<String, Integer, ArrayList<ContentPlayResult>>
{
    public Context context;
    @Override
    public ArrayList<ContentPlayResult> doInBackground(String... params)
    {
        // Six strings are expected in order; content id, player id and query count must parse as
        // integers, otherwise NumberFormatException lands in the catch and the list comes back
        // empty.
        String paramContentId = params[0];
        String paramStartDate = params[1];
        String paramEndDate = params[2];
        String paramExerPlayerId = params[3];
        String paramQueryCnt = params[4];
        String paramNextKey = params[5];

        ArrayList<ContentPlayResult> listIntentLoader = new ArrayList<>();

        if (!ActivityStack.getInstance().active)
            return listIntentLoader;

        try
        {
            HashMap<String, Object> httpParamMap = new HashMap<String, Object>();

            httpParamMap.put("content_id", Integer.parseInt(paramContentId));
            httpParamMap.put("start_date", paramStartDate);
            httpParamMap.put("end_date", paramEndDate);
            httpParamMap.put("player_id", Integer.parseInt(paramExerPlayerId));
            httpParamMap.put("query_cnt", Integer.parseInt(paramQueryCnt));
            httpParamMap.put("next_key", paramNextKey);

            SessionPrefs sessionPrefs = SessionPrefs.getInstance();
            String token = sessionPrefs.getAccessToken(context, 546);

            String resultString = ApiClient.getWithParams(token, "/api/v1/plays_by_content", httpParamMap);

            JSONObject ratingJson = new JSONObject(resultString);
            // data and data.play are read before code is checked, so a reply missing either throws
            // into the catch whatever its code.
            JSONObject dataObject = ratingJson.getJSONObject("data");

            JSONArray jsonArray = dataObject.getJSONArray("play");

            Gson mapper = new Gson();
            // Only code 100 fills the list; any other code returns it empty. If an element fails
            // to map partway through the loop, the elements added before it are still returned.
            if (ratingJson.getInt("code") == 100)
            {
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String jsonString = String.valueOf(jsonObject);
                    ContentPlayResult contentPlayResult = mapper.fromJson(jsonString, ContentPlayResult.class);

                    listIntentLoader.add(contentPlayResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                MeasureTransitionContextCallback measureContextCallback = (MeasureTransitionContextCallback) listener;
            }
        }

        return listIntentLoader;
    }

    @Override
    public void onPostExecute(ArrayList<ContentPlayResult> items)
    {
        if (listener != null)
        {
            MeasureTransitionContextCallback measureContextCallback = (MeasureTransitionContextCallback) listener;

            measureContextCallback.activity.items = items;
            // The adapter is built from the full list here, before items is overwritten by a
            // per-player group in the loop below.
            measureContextCallback.activity.adapter = new MeasureChartPagerAdapter(measureContextCallback.context, items);

            // Below API level N this block is skipped, so no player buttons are built and the
            // button layout keeps whatever views it already had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                // The descending sort by play results id fixes the order inside each group, since
                // groupingBy keeps encounter order within each list; the order of the groups, and
                // so of the buttons, follows iteration over the map groupingBy returns and is not
                // sorted.
                Stream<ContentPlayResult> userStream   = measureContextCallback.activity.items.stream().sorted(Comparator.comparing(ContentPlayResult::getPlayResultsId).reversed());
                Map<Integer, List<ContentPlayResult>> groups = userStream.collect(Collectors.groupingBy(ContentPlayResult::getPlayerId));

                // Sizes are given in dp and scaled by screen density: at density 2.0 a button is
                // 200 by 100 pixels with a 20-pixel margin on each side.
                float btnWidth = 100 * measureContextCallback.activity.getResources().getDisplayMetrics().density;
                float btnHeight = 50 * measureContextCallback.activity.getResources().getDisplayMetrics().density;
                int margin = (int) (10 * measureContextCallback.activity.getResources().getDisplayMetrics().density);

                // LinearLayout params 설정
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (int) btnWidth,
                        (int) btnHeight
                );
                params.setMargins(margin, margin, margin, margin);


                measureContextCallback.activity.gridLayout = measureContextCallback.activity.findViewById(R.id.playerBtnLayout);

                // GridLayout에 있던 모든 뷰를 지웁니다.
                measureContextCallback.activity.gridLayout.removeAllViews();

                // Each player id gets one button whose view id is that player id and whose label
                // is the first player name in its group; after the loop, activity.items holds the
                // last group's list.
                for (Iterator<Map.Entry<Integer, List<ContentPlayResult>>> it = groups.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, List<ContentPlayResult>> entry = it.next();

                    Integer key = entry.getKey();
                    measureContextCallback.activity.items = (ArrayList<ContentPlayResult>) entry.getValue();

                    Button generatedButton = new Button(measureContextCallback.context);

                    generatedButton.setLayoutParams(params);

                    generatedButton.setText(measureContextCallback.activity.items.get(0).getPlayerName());
                    generatedButton.setTextSize(17f);
                    generatedButton.setId(key);
                    generatedButton.setBackgroundResource(R.drawable.btn_dialog_effect);

                    //최초 버튼 선택
                    generatedButton.setSelected(true);
                    measureContextCallback.activity.gridLayout.addView(generatedButton);

                    generatedButton.setOnClickListener(new ColorSelectClickListener(measureContextCallback, generatedButton));
                }
            }
            measureContextCallback.activity.viewPager.setClipToPadding(false);

            // The multiplier is 0, so padding and page margin are both 0 pixels at any density.
            int pageMarginPx = (int) (0 * measureContextCallback.activity.getResources().getDisplayMetrics().density);
            measureContextCallback.activity.viewPager.setPadding(pageMarginPx, 0, pageMarginPx, 0);
            measureContextCallback.activity.viewPager.setPageMargin(pageMarginPx / 2);

            // notifyDataSetChanged runs on the new adapter before setAdapter attaches it to the
            // pager.
            measureContextCallback.activity.adapter.notifyDataSetChanged();
            measureContextCallback.activity.viewPager.setAdapter(measureContextCallback.activity.adapter);
        }
        super.onPostExecute(items);
    }

    public static interface ContentPlayListener
    {
    }

    /**
     * Both arguments are stored; listener must be a MeasureTransitionContextCallback when
     * non-null, since onPostExecute casts it.
     */
    public ContentPlayLoader(Context context, ContentPlayLoader.ContentPlayListener listener)
    {
        this.listener = listener;
        this.context = context;
    }

    public ContentPlayListener listener;

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    public void onProgressUpdate(Integer... progress)
    {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onCancelled(ArrayList<ContentPlayResult> result)
    {
        if (listener != null)
        {
            MeasureTransitionContextCallback measureContextCallback = (MeasureTransitionContextCallback) listener;
        }
        super.onCancelled(result);
    }
}
