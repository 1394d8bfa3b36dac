/*
 * Shows a paged list of notices fetched from the server, one page per call to loadNotices. Each
 * successful response adds its items to the shared notices list and remembers the server's
 * continuation key for the next call. The first page creates the layout manager and the adapter.
 * Later pages only tell the existing adapter which range was appended. onCreate starts the first
 * load with an empty key and then attaches the scroll listener, which is given this activity.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import d.j.a.a.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.NoticeItem;
import app.ui.adapter.NoticeAdapter;
import app.ui.listeners.NoticeCloseClickListener;
import app.ui.listeners.NoticeScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeRecyclerViewActivity extends AppCompatActivity {

    public Context context=null;

    //Layout
    public LinearLayout backButton;

    //Text
    public TextView titleText;

    //List
    public RecyclerView noticeList;
    public LinearLayoutManager layoutManager;
    public NoticeAdapter adapter;

    /**
     * Counts requested items in steps of pageSize and is used only to tell the first successful
     * page (0) from later ones.
     */
    public int offset=0;
    public int pageSize = 10;

    /**
     * Continuation key sent with each request. It is reset to an empty string before the first
     * page and replaced by "next_key" after each successful page.
     */
    public String nextKey;
    public String hasNext;

    /**
     * The same list instance is handed to the adapter, so appending to it and then notifying the
     * adapter is enough to show a new page.
     */
    public ArrayList<NoticeItem> notices = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_notice);

        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.txt_top_title);
        noticeList = findViewById(R.id.view_notice_list);

        backButton.setOnClickListener(new NoticeCloseClickListener(this));
        titleText.setText(R.string.title_notice);

        // Only exceptions raised while building and enqueuing the request are caught here. The
        // response is handled later in the callback, outside this block.
        try {
            nextKey="";
            loadNotices();
        }catch (Exception e){
            e.printStackTrace();
        }

        noticeList.addOnScrollListener(new NoticeScrollListener(this));
    }
    // 공지사항 불러오기 함수 API 사용
    public final void loadNotices() {

        String token= SessionPrefs.getInstance().getAccessToken(context, 546);
        AppHelper.api().getNoticeList(token, String.valueOf(pageSize), nextKey).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any other code, or a missing body, leaves the list, offset and nextKey
                // unchanged.
                if (response.body()!=null && response.body().get("code").getAsInt()==100){
                    JsonObject data = response.body().getAsJsonObject("data");
                    JsonArray noticeArr = data.getAsJsonArray("notice");
                    AppHelper.logInfo("NoticeActivity","noticeArr : "+noticeArr);
                    Gson mapper=new Gson();
                    for (int i=0;i<noticeArr.size();i++) {
                        notices.add(mapper.fromJson(noticeArr.get(i), NoticeItem.class));
                    }

                    // Example: first page of 10 items → offset 0 → adapter created over 10 items.
                    // Second page of 10 → notices.size() is 20 → notifyItemRangeInserted(10, 10).
                    if (offset == 0) {
                        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        noticeList.setLayoutManager(layoutManager);
                        adapter = new NoticeAdapter(context, notices);
                        noticeList.setAdapter(adapter);
                    } else {
                        adapter.notifyItemRangeInserted(notices.size() - noticeArr.size(), noticeArr.size());
                    }

                    offset=offset+pageSize;
                    hasNext=data.get("next_yn").getAsString();
                    nextKey=data.get("next_key").getAsString();

                }
            }

            // A failed call changes no state, so nextKey still points at the page that was not
            // loaded.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }

        });
    }
}
