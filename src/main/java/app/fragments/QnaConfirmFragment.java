/*
 * Shows the signed-in user's Q&A confirm posts in a RecyclerView and loads them one page at a
 * time. onCreateView resets the paging state, starts the first request and attaches a
 * PagingScrollListener built with this fragment. qnaList sends the token, page size and nextKey
 * asynchronously. Its callback appends the returned posts and creates the adapter on the first
 * page, or reports the inserted range on later pages. It then stores next_yn and next_key for the
 * next request.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.auth.SessionPrefs;
import app.model.QaPost;
import app.ui.adapter.QnaConfirmAdapter;
import kr.co.dorvetix.R;
import d.j.a.a.AppHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QnaConfirmFragment extends Fragment  implements View.OnClickListener  {

    public View rootView = null;
    public Context context;

    public RecyclerView recyclerView;
    public QnaConfirmAdapter adapter;

    public LinearLayoutManager layoutManager;

    public LinearLayout emptyView;

    /**
     * Stays 0 until a page with a post array arrives, so it also marks whether the adapter exists
     * yet.
     */
    public int offset = 0;
    public int pageSize = 10;

    public String nextYn;
    public String nextKey;

    public ArrayList<QaPost> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qna_confirm, container, false);
        }
        context = container.getContext();

        recyclerView = rootView.findViewById(R.id.view_qna_confirm_list);
        emptyView = rootView.findViewById(R.id.layout_no_qna_contents);

        // 데이터 가져오기
        try {
            // Resets paging so the request sends an empty key and the response callback rebuilds
            // the adapter from a new list.
            nextKey = "";
            offset = 0;
            items = new ArrayList<>();
            qnaList();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Clearing first keeps a reused view from stacking several paging listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new PagingScrollListener(this));


        return rootView;
    }


    public final void qnaList() {
        String token = SessionPrefs.getInstance().getAccessToken(context, 546);

        Call<JsonObject> item = AppHelper.api().getQnaConfirmList(token, String.valueOf(pageSize), nextKey);
        item.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> responseData) {

                AppHelper.logInfo("QnAConfirmFragment", "code : " + responseData.code());
                AppHelper.logInfo("QnAConfirmFragment", "message : " + responseData.message());
                // Retrofit gives a null body for unsuccessful responses; in that case no state
                // changes.
                if (responseData.body() == null) {
                    return;
                }
                JsonObject data = responseData.body().getAsJsonObject("data");
                // A response without "data" shows the empty view.
                if(data != null) {
                    emptyView.setVisibility(View.GONE);
                    AppHelper.logInfo("QnAConfirmFragment", "data : " + data);
                    JsonArray allBoard1 = data.getAsJsonArray("qnaConfirm");
                    Gson jsonMapper = new Gson();
                    if (allBoard1 != null) {
                        for (int i = 0; i < allBoard1.size(); i++) {
                            items.add(jsonMapper.fromJson(allBoard1.get(i), QaPost.class));
                        }
                        // 초기 진입시에만 adapter 생성
                        if (offset == 0) {
                            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new QnaConfirmAdapter(context, items);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // With 10 items already shown and 10 new ones, this reports an
                            // insertion at position 10, count 10.
                            adapter.notifyItemRangeInserted(items.size() - allBoard1.size(), allBoard1.size());
                        }
                        offset = offset + pageSize;

                    }
                    // Both keys must be present in data, since get returns null for a missing key
                    // and getAsString would then throw.
                    nextYn = data.get("next_yn").getAsString();
                    nextKey = data.get("next_key").getAsString();
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });

    }


    @Override
    public void onClick(View v) {

    }


}
