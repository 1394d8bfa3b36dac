/*
 * Handles the content-list response that HealthFragment requests, and works directly on that
 * fragment's fields. onResponse parses data.contents into ContentSummary objects, sets up the
 * count label, scroll listener and snap helper, and sorts by sortRank when visionYn is "Y". It
 * then renders through HealthFragment.showItems and hides the shimmer. Next it observes the
 * activity-scoped HealthViewModel, so search text or the liked-only flag re-render the same parsed
 * list. onFailure only hides the shimmer and shows the empty message.
 */
package app.fragments;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.model.ContentSummary;
import app.viewmodel.HealthViewModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentsCallback implements Callback<JsonObject> {

    public final HealthFragment owner;
    public final LinearLayoutManager manager;

    public ContentsCallback(HealthFragment owner, LinearLayoutManager manager){
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        int statusCode = response.code();
        // Status 502 and 500 return before the body is read. Other statuses go on to parse it when present.
        if(statusCode == 502) return;
        if(statusCode == 500) return;

        JsonObject body1 = response.body();
        if (body1 == null) return;
        JsonObject data = body1.getAsJsonObject("data");
        // A missing contents array yields an empty list, which showItems treats as no content.
        JsonArray contents = data.getAsJsonArray("contents");

        ArrayList<ContentSummary> items = new ArrayList<>();

        Gson mapper = new Gson();

        if (contents != null) {
            for (int ii = 0; ii < contents.size(); ii++) {
                items.add(mapper.fromJson(contents.get(ii), ContentSummary.class));
            }
        }

        // An unsuccessful response ends here after parsing, without touching the fragment's views.
        if (!response.isSuccessful()) return;

        // The empty message stays until the scroll listener below replaces it; RecyclerView also
        // calls onScrolled with dx 0 after a layout pass, which switches the label to the total.
        owner.countView.setText("컨텐츠가 존재하지 않습니다." );
        owner.recyclerView.scrollToPosition(0);
        // A new scroll listener is added on every response. The label shows the total when dx is 0
        // and manager.findFirstVisibleItemPosition() is 0. Otherwise it shows that position + 1 over itemCount, for example "3/10".
        owner.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean hScroll = (dx == 0);
                boolean vScroll = (manager.findFirstVisibleItemPosition() == 0);
                boolean hasMore = hScroll & vScroll;
                if (hasMore) {
                    owner.countView.setText(owner.itemCount + "개의 컨텐츠가 존재합니다." );
                } else {
                    owner.countView.setText((manager.findFirstVisibleItemPosition() + 1) + "/" + owner.itemCount);
                }
            }
        });
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws if another fling listener is already set, so later responses
        // keep the helper attached by the first one.
        if (owner.recyclerView.getOnFlingListener() == null) snapHelper.attachToRecyclerView(owner.recyclerView);

        if ("Y".equals(owner.visionYn)) {
            // 정렬
            Collections.sort(items, new Comparator<ContentSummary>()

            {
                @Override
                public int compare(ContentSummary contentSummary, ContentSummary t1) {
                    // The arguments are swapped, so ranks sort in descending order, e.g.
                    // "1","3","2" becomes 3, 2, 1; a non-numeric sortRank throws
                    // NumberFormatException.
                    return Integer.compare(Integer.parseInt(t1.sortRank), Integer.parseInt(contentSummary.sortRank));
                }
            });

        }

        HealthFragment.showItems(owner, items, "", "");
        owner.shimmerLayout.setVisibility(View.INVISIBLE);

        try {
            // The view model is scoped to the activity, so filter values set elsewhere in that
            // activity reach this list. New observers are added on every response, and each
            // receives the latest value, if any, once it is active.
            owner.viewModel = new ViewModelProvider(owner.getActivity()).get(HealthViewModel.class);
            owner.viewModel.searchName.observe(owner.getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(final String name) {
                    owner.countView.setText("컨텐츠가 존재하지 않습니다." );
                    // Each filter re-renders the full parsed list with only its own argument set,
                    // so search text and the liked-only flag never combine.
                    HealthFragment.showItems(owner, items, name, "");
                }
            });
            owner.viewModel.likeListYn.observe(owner.getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(final String check) {
                    owner.countView.setText("컨텐츠가 존재하지 않습니다." );
                    HealthFragment.showItems(owner, items, "", check);
                }
            });
        } catch (Exception e) {
            // Failures, such as calling getViewLifecycleOwner when the fragment has no view, are
            // printed and the list stays as rendered.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        owner.shimmerLayout.setVisibility(View.INVISIBLE);
        owner.countView.setText("컨텐츠가 존재하지 않습니다." );
    }

}
