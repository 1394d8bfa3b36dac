/*
 * Fetches one play record by sequence number and lays its results out on the measurement detail
 * screen. doInBackground GETs /api/v1/plays/{seq} and keeps only the data field as text.
 * onPostExecute parses that text with Gson into a PlaySummary and, through the listener cast to
 * MeasurementDetailCallback, writes players, records and chart data into the activity. It rebuilds
 * the static MeasurementDetailActivity.fragments list and the activity's detailTexts so both match
 * the pages kept for the end type, binds the view pager, fills the time and exercise labels, and
 * picks the player list adapter.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kr.co.dorvetix.Activity.MeasurementDetailActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.fragments.MeasurementDetailFragment;
import app.model.ActivityStack;
import app.model.PlayerResult;
import app.model.PlaySummary;
import app.ui.adapter.MeasureResultAdapter;
import app.ui.adapter.TrainingTouchAdapter;
import app.ui.listeners.MeasurementDetailCallback;
import app.ui.listeners.MeasurementPageChangeListener;
import app.util.ApiClient;
import app.util.GameUtils;
import app.util.ToastUtils;

import org.json.JSONObject;

public class PlayResultLoader extends AsyncTask<String, Integer, PlayResultLoader.PlayData> {

    public Context context;
    public Callback listener;


    /**
     * Declares no methods; onPostExecute casts the listener to MeasurementDetailCallback, so any
     * other implementation fails there with a ClassCastException.
     */
    public interface Callback {

    }

    /**
     * Carries the data field as unparsed JSON text; it stays null when inactive or when the
     * request or parsing fails.
     */
    public static class PlayData {
        public String data;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Constructor
    //////////////////////////////////////////////////////////////////////

    public PlayResultLoader(Context ctx, Callback callback) {
        super();
        this.context = ctx;
        this.listener = callback;
    }

    //////////////////////////////////////////////////////////////////////
    // ★★★★★ Override methods
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public PlayData doInBackground(String... params) {

        PlayData result = new PlayData();

        // Round-trips through int, so for example "007" becomes "7"; a non-numeric value throws
        // NumberFormatException here, outside the try block.
        String playSeq = String.valueOf(Integer.parseInt(params[0]));

        if (!ActivityStack.getInstance().active) {
            return result;
        }

        try {
            String access_token = SessionPrefs.getInstance().getAccessToken(context, 546);

            String url = "/api/v1/plays/" + playSeq;

            HashMap<String, String> paramMap = new HashMap<>();
            String json = ApiClient.get(access_token,
                    url.substring(0, url.length()));

            JSONObject jsonObject = new JSONObject(json);
            // code must exist as an int or the catch path runs, but its value is not checked; data
            // is kept whatever the code.
            int code = jsonObject.getInt("code");

            // getString returns the data value as text even when it is an object, so onPostExecute
            // can parse it later.
            result.data = jsonObject.getString("data");
        }
        catch (Exception e){
            e.printStackTrace();
            if (listener != null) {
            }
            d.j.a.a.AppHelper.logError("DEVLOG", e.toString());
        }
        return result;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onCancelled(PlayData result) {
        if (listener != null) {
        }
        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(PlayData result) {
        if (listener != null) {
            MeasurementDetailCallback measurementDetailCallback = (MeasurementDetailCallback) listener;
            // The static page list is emptied before anything is parsed, so earlier pages never
            // remain, even when parsing yields no summary.
            MeasurementDetailActivity.fragments.clear();
            com.google.gson.Gson mapper = new com.google.gson.Gson();
            // A null data string makes Gson return null, which leads to the failure toast at the
            // end.
            PlaySummary summary = mapper.fromJson(result.data, PlaySummary.class);

            if (summary != null) {

                // records is shared: every player below gets this same list as stepRecords.
                measurementDetailCallback.activity.players = summary.getPlayResults();
                measurementDetailCallback.activity.records = summary.getSettingColors();
                // The first player's memo carries the game mode and is read again when choosing
                // the list adapter; players must hold at least one entry or get(0) throws.
                measurementDetailCallback.activity.players.get(0).memo = summary.getGameMode();

                for (int i = 0, len = measurementDetailCallback.activity.players.size(); i < len; i++) {
                    measurementDetailCallback.activity.players.get(i).stepRecords = measurementDetailCallback.activity.records;
                    measurementDetailCallback.activity.players.get(i).setName(measurementDetailCallback.activity.players.get(i).getName());
                    // Both counts are set to the touch count per set times the set count; with 10
                    // touches and 3 sets, each player gets 30 for both.
                    measurementDetailCallback.activity.players.get(i).gameMissCount = summary.getExerTouchCnt() * summary.getSetCnt();
                    measurementDetailCallback.activity.players.get(i).gameSuccessCount = summary.getExerTouchCnt() * summary.getSetCnt();
                }

                measurementDetailCallback.activity.items = summary.getByAges();
                measurementDetailCallback.activity.entries = summary.getBySex();

                ImageView[] dotArray = new ImageView[measurementDetailCallback.activity.pageLimit];

                // detailTexts must hold at least pageLimit entries, since set(i, ...) is called
                // for every index below it.
                for (int i = 0; i < measurementDetailCallback.activity.pageLimit; i++) {

                    // pages that do not apply to this end type are dropped
                    if ("1".equals(summary.getExerEndTp()) ? (i == 1 || i == 4)
                            : "2".equals(summary.getExerEndTp()) && (i == 0 || i == 3)) {
                        // Marks the text of a dropped page with null. With end type "1" pages 1
                        // and 4 go, with "2" pages 0 and 3 go, and any other type keeps all pages.
                        measurementDetailCallback.activity.detailTexts.set(i, null);
                    } else {
                        Fragment fragment = new MeasurementDetailFragment();
                        Bundle bundle = new Bundle();
                        // The casts require the runtime list objects to be Serializable.
                        bundle.putSerializable("byAges", (Serializable) measurementDetailCallback.activity.items);
                        bundle.putSerializable("bySex", (Serializable) measurementDetailCallback.activity.entries);
                        // Each fragment gets its original index i, not its position among the kept
                        // pages; with pageLimit 5 and end type "1", the fragments carry 0, 2 and
                        // 3.
                        bundle.putInt("positon", i);
                        bundle.putSerializable("playResults", (Serializable) measurementDetailCallback.activity.players);
                        fragment.setArguments(bundle);
                        MeasurementDetailActivity.fragments.add(fragment);
                    }
                }

                // Removing the nulls compacts detailTexts so that index k matches the k-th
                // fragment; any null already in the list is removed too.
                measurementDetailCallback.activity.detailTexts.removeAll(Collections.singleton(null));

                // Shows the text of the first kept page; at least one page must remain.
                measurementDetailCallback.activity.ageText.setText(measurementDetailCallback.activity.detailTexts.get(0));

                measurementDetailCallback.activity.viewPager.setAdapter(measurementDetailCallback.activity.pagerAdapter);
                measurementDetailCallback.activity.viewPager.setClipToPadding(true);
                measurementDetailCallback.activity.pagerAdapter.notifyDataSetChanged();

                measurementDetailCallback.activity.viewPager.addOnPageChangeListener(new MeasurementPageChangeListener(measurementDetailCallback));

                measurementDetailCallback.activity.trainingTitleText.setText(summary.getTitle());
                measurementDetailCallback.activity.setNum.setText(String.valueOf(summary.getSetCnt()));

                int ZERO = GameUtils.NONE;
                int DIVISION = 60;
                String playTime = "";


                // Characters 8 to 13 of each date string go to parseTimeToSeconds, so both dates
                // need at least 14 characters.
                String playstartTime = summary.getStartDate().substring(8, 14);
                String playendTime = summary.getEndDate().substring(8, 14);

                int playstarttime = GameUtils.parseTimeToSeconds(playstartTime);
                int playendtime = GameUtils.parseTimeToSeconds(playendTime);

                int Time = playendtime - playstarttime;

                int breakTime = summary.getBreakTime();

                // One break is subtracted for each gap between sets; a parsed difference of 400
                // with 3 sets and a break of 30 gives 400 - 30 * 2 = 340.
                Time = Time - breakTime * (summary.getSetCnt() - 1);
                // With 340 the remainder is 40, so the middle branch prints 5 with playtime_minute
                // and 40 with playtime_second. An exact multiple such as 120, including 0, prints
                // only the minute part, and values from 1 to 59 print only the second part.
                if (Time % DIVISION == 0) {
                    playTime = Time / DIVISION
                            + measurementDetailCallback.context.getResources().getString(R.string.playtime_minute);
                }
                // 1분 넘을경우
                else if (Time - DIVISION > 0) {
                    playTime = Time / DIVISION
                            + measurementDetailCallback.context.getResources().getString(R.string.playtime_minute)
                            + Time % DIVISION + measurementDetailCallback.context.getResources().getString(R.string.playtime_second);
                } else {
                    playTime = Time
                            + measurementDetailCallback.context.getResources().getString(R.string.playtime_second);
                }
                measurementDetailCallback.activity.playTimeTxt.setText(playTime);
                measurementDetailCallback.activity.playerCntTxt.setText(new StringBuilder("플레이어 ").append(String.valueOf(summary.getPlayerCnt())).append("명").toString());
                measurementDetailCallback.activity.setCntTxt.setText(String.valueOf(summary.getSetCnt()) +"회");
                // These labels all describe the first player in the list.
                measurementDetailCallback.activity.touchYour.setText(String.valueOf(measurementDetailCallback.activity.players.get(0).getSuccessCount()));
                measurementDetailCallback.activity.touchGoal.setText(new StringBuilder("/").append(String.valueOf(measurementDetailCallback.activity.players.get(0).getTotalTouchCount())).append("터치").toString());
                measurementDetailCallback.activity.placeYour.setText(String.valueOf(measurementDetailCallback.activity.players.get(0).getRanking()) + "등");
                measurementDetailCallback.activity.placeAll.setText(new StringBuilder("/").append(String.valueOf(measurementDetailCallback.activity.players.get(0).getTotalRanking())).append("명").toString());


                String strPlayDate = summary.getStartDate();
                String strTime = "";
                // Hour digits sit at index 8-9 and minute digits at index 10-11 of the start date.
                int iHour = Integer.parseInt(strPlayDate.substring(8, 10));
                int iMin = Integer.parseInt(strPlayDate.substring(10, 12));
                // Builds a 12-hour label: hour 15 and minute 5 give "PM 03:05", hour 12 gives "PM
                // 00", and hour 0 gives "AM 00".
                if (iHour >= 12) {
                    strTime = new StringBuilder("PM ")
                            .append(String.valueOf(iHour % 12 >= 10 ? (iHour % 12) : "0" + (iHour % 12))).append(":")
                            .append(String.valueOf(iMin >= 10 ? iMin : "0" + iMin)).toString();
                } else {

                    strTime = new StringBuilder("AM ")
                            .append(String.valueOf(iHour >= 10 ? iHour : "0" + iHour)).append(":")
                            .append(String.valueOf(iMin >= 10 ? iMin : "0" + iMin)).toString();
                }

                measurementDetailCallback.activity.measureTime.setText(strTime);

                float timess = 0;

                Log.d("zsub","몇번? 몇명?" + measurementDetailCallback.activity.players.size());

                timess = measurementDetailCallback.activity.players.get(0).getPlayTime();
                // maxPlayTime starts at 0 and only grows, so negative times never win.
                float maxPlayTime = 0;

                // One running total per player, used only in the multi-player, multi-set branch.
                float gapTimes[] = new float[summary.getPlayerCnt()];

                if (summary.getPlayerCnt() == 1) {
                    // For one player over several sets, every entry's time is added up; for one
                    // set, the largest entry's time is taken.
                    if (summary.getSetCnt() > 1) {
                        for(int a = 0; a < measurementDetailCallback.activity.players.size(); a++) {
                            maxPlayTime += measurementDetailCallback.activity.players.get(a).getPlayTime();
                        }
                        Log.d("zsub","혼자 1세트 이상 함");
                    }else {
                        for(int a = 0; a < measurementDetailCallback.activity.players.size(); a++) {
                            if(maxPlayTime < measurementDetailCallback.activity.players.get(a).getPlayTime()){
                                maxPlayTime = measurementDetailCallback.activity.players.get(a).getPlayTime();
                            }
                        }
                        Log.d("zsub","혼자 1세트 함");
                    }
                }else{
                    // Entries are walked in order with kk, and each set is taken to list playerCnt
                    // entries in the same player order; players must hold at least setCnt *
                    // playerCnt entries. Times 10, 12, 14 and 9 for 2 players over 2 sets give
                    // totals 24 and 21, so 24 is shown.
                    if (summary.getSetCnt() > 1) {
                        int kk = 0;
                        for(int a = 0; a < summary.getSetCnt(); a++) {
                            for(int s = 0; s <summary.getPlayerCnt(); s++) {
                                gapTimes[s] +=measurementDetailCallback.activity.players.get(kk).getPlayTime();
                                Log.d("zsub", new StringBuilder("플레이시간 결과").append(s).append("번째").append(gapTimes[s]).toString());
                                kk++;
                            }
                        }
                        for(int a = 0; a < summary.getPlayerCnt(); a++) {
                            if(maxPlayTime < gapTimes[a]){
                                maxPlayTime = gapTimes[a];
                            }
                        }
                        Log.d("zsub","여럿이서 1세트 이상 함");
                    }else {
                        // Several players with one set each: the longest single time is shown.
                        for(int a = 0; a < measurementDetailCallback.activity.players.size(); a++) {
                            if(maxPlayTime < measurementDetailCallback.activity.players.get(a).getPlayTime()){
                                maxPlayTime = measurementDetailCallback.activity.players.get(a).getPlayTime();
                            }
                        }
                        Log.d("zsub","여럿이서 한번씩 함");
                    }
                }
                measurementDetailCallback.activity.timeTxt.setText(GameUtils.formatStopwatch(maxPlayTime) + "");

                // Codes 1 to 9 each pick an icon and a label; any other code, or a null one,
                // leaves the image and text as they were.
                if(summary.getExerTp() != null){
                    if(summary.getExerTp().equals("1")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.quick_ico);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("민첩성");
                    }
                    else if(summary.getExerTp().equals("2")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.balance_ico);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("평형성");
                    }
                    else if(summary.getExerTp().equals("3")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.core_img);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("협응력");
                    }
                    else if(summary.getExerTp().equals("4")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.dexterity);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("순발력");
                    }
                    else if(summary.getExerTp().equals("5")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.reaction_img);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("반응시간");
                    }
                    else if(summary.getExerTp().equals("6")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.speed_ico);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("스피드");
                    }
                    else if(summary.getExerTp().equals("7")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.cardiopulmonary_ico);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("심폐지구력");
                    }
                    else if(summary.getExerTp().equals("8")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.endurance_img);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("근지구력");
                    }
                    else if(summary.getExerTp().equals("9")){
                        measurementDetailCallback.activity.exerciseElementImg.setImageResource(R.drawable.muscle_img);
                        measurementDetailCallback.activity.exerciseElementTxt.setText("근력");
                    }
                }

                if (summary.getPlayResults() != null) {
                    if (measurementDetailCallback.activity.players != null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(measurementDetailCallback.activity.context);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        measurementDetailCallback.activity.playerRecycler.setLayoutManager(linearLayoutManager);

                        // memo here is the game mode set on the first player. Modes 5, 7 and 8 use
                        // TrainingTouchAdapter stored in helper, others use MeasureResultAdapter
                        // stored in adapter, and a null mode throws.
                        if (measurementDetailCallback.activity.players.get(0).memo.equals("5") || measurementDetailCallback.activity.players.get(0).memo.equals("7") || measurementDetailCallback.activity.players.get(0).memo.equals("8")) {
                            // The cast requires players to be an ArrayList at runtime.
                            measurementDetailCallback.activity.helper = new TrainingTouchAdapter(measurementDetailCallback.activity.context, R.layout.in_training_touch_recyclerview, (ArrayList<PlayerResult> )measurementDetailCallback.activity.players);
                            measurementDetailCallback.activity.playerRecycler.setAdapter(measurementDetailCallback.activity.helper);
                        } else {
                            measurementDetailCallback.activity.adapter = new MeasureResultAdapter(measurementDetailCallback.activity.context, R.layout.measure_result_recyclerview, (ArrayList<PlayerResult>) measurementDetailCallback.activity.players);
                            measurementDetailCallback.activity.playerRecycler.setAdapter(measurementDetailCallback.activity.adapter);
                        }
                    }
                }
            }else{
                // Shown when data was null or parsed to nothing; the fragment list stays empty
                // because it was cleared above.
                ToastUtils.showCenteredToast(measurementDetailCallback.context, "데이터를 불러오지 못했습니다", Toast.LENGTH_LONG);
            }
        }

        super.onPostExecute(result);
    }
}
