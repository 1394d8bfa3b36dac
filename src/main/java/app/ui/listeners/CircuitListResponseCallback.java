/*
 * Turns a server circuit-list response into a sectioned list for the circuit screen. Each JSON
 * entry of data.circuits is parsed into a Program and appended to the activity's circuitItems, and
 * those programs are then grouped by level. sectionItems then receives a LevelInfo header for each
 * level, followed by one ProgramItem per program in that level. Finally a vertical
 * LinearLayoutManager and a new CircuitListAdapter over sectionItems are set on the activity's
 * RecyclerView.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.LevelInfo;
import app.model.Program;
import app.model.ProgramItem;
import app.ui.adapter.CircuitListAdapter;
import kr.co.dorvetix.Activity.RecyclerViewCircuitActivity;

/**
 * 회로목록을 갱신하기 위해 서버로부터 전달받은 데이터를 목록 형태 변환처리
 */
public class CircuitListResponseCallback implements retrofit2.Callback<com.google.gson.JsonObject> {
    public final RecyclerViewCircuitActivity activity;

    /** @param activity 이벤트 대상 액티비티 */
    public CircuitListResponseCallback(RecyclerViewCircuitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        // A non-2xx response leaves both lists and the RecyclerView untouched.
        if (!response.isSuccessful()) {
            return;
        }
        int code = response.body().get("code").getAsInt();
        com.google.gson.JsonObject data_obj = response.body().getAsJsonObject("data");
        com.google.gson.JsonArray JSON_array = data_obj.getAsJsonArray("circuits");
        com.google.gson.Gson mapper = new com.google.gson.Gson();

        // 조회결과 데이터가 존재할 경우에 처리.
        if (JSON_array != null) {
            // circuitItems here and sectionItems below are appended to without being cleared, so
            // entries already in them are kept and grouped again.
            for (int i = 0; i < JSON_array.size(); i++) {
                Program item = mapper.fromJson(JSON_array.get(i), Program.class);
                activity.circuitItems.add(item);
            }
        }

        // 회로를 레벨별로 구분해서 보여지도록 처리
        List<Program> items = activity.circuitItems;

        // 회로정보를 레벨을 키값으로 한 Map에 넣는다.
        Map<String, List<Program>> groupMap = new HashMap<>();
        for (Program program : items) {
            String key = program.level;
            // Programs keep their list order inside each level group, and a null level forms its
            // own group because HashMap accepts a null key.
            if (groupMap.containsKey(key)) {
                groupMap.get(key).add(program);
            } else {
                List<Program> groupArr = new ArrayList<>();
                groupArr.add(program);
                groupMap.put(key, groupArr);
            }
        }

        // 레벨별 그룹에 속한 회로를 기준으로 리스트를 구성
        Set<String> keySet = groupMap.keySet();
        // Sections follow HashMap iteration order, so levels are not guaranteed to be sorted. For
        // example, levels "1","1","2" give one header with two items and one header with one item,
        // in either order.
        for (String current_key : keySet) {
            LevelInfo level_info = new LevelInfo();
            level_info.setLevel(current_key);
            activity.sectionItems.add(level_info);

            List<Program> tmp_arr = groupMap.get(current_key);
            for (Program tmp_item : tmp_arr) {
                ProgramItem circuits = new ProgramItem();
                circuits.program = tmp_item;
                activity.sectionItems.add(circuits);
            }
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity.context, 1, false);
        activity.recyclerView.setLayoutManager(mLayoutManager);
        activity.circuitAdapter = new CircuitListAdapter(activity.context, activity.sectionItems);
        activity.recyclerView.setAdapter(activity.circuitAdapter);
        response.isSuccessful();
    }

    @Override
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {}
}
