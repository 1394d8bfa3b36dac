/*
 * Shows content cards in a horizontal RecyclerView. onCreateView reads the category arguments,
 * reuses one root view, sends the content request with the session token and the shared
 * ActivityStack labels, and hands the response to ContentsCallback. The static showItems is called
 * from that callback and from its filter observers. It filters the list by title search or liked
 * flag, copies the kept entries into a new CircuitAdapter and sets that adapter on recyclerView.
 * items, filteredItems and itemCount are shared with ContentsCallback, whose count label reads
 * itemCount.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.auth.SessionPrefs;
import app.model.ActivityStack;
import app.model.ContentSummary;
import app.ui.adapter.CircuitAdapter;
import app.viewmodel.HealthViewModel;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;
import retrofit2.Call;

public class HealthFragment extends BaseFragment {
    public View rootView = null;

    public RecyclerView recyclerView = null;

    public TextView countView;

    public List<ContentSummary> items = null;
    public ArrayList<ContentSummary>  filteredItems = null;

    public CircuitAdapter adapter = null;

    /**
     * Count of shown cards after filtering; ContentsCallback's count label uses it as the total.
     */
    public int itemCount = 0;

    public Context context = null;

    public ShimmerFrameLayout shimmerLayout;
    public String categoryFirst, categorySecond, visionYn;

    public CardView cardView;
    public HealthViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must be set; a missing Bundle throws here.
        categoryFirst = getArguments().getString("categoryFirst");
        categorySecond = getArguments().getString("categorySecond");
        visionYn = getArguments().getString("visionYn");

        // The reused view is detached from its old parent, since a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cardlist, container, false);
            AppHelper.applyFont((ViewGroup) rootView, null);
            cardView = rootView.findViewById(R.id.cardView);
            cardView.setMaxCardElevation(cardView.getCardElevation()*0);

            shimmerLayout = rootView.findViewById(R.id.sfl_sample);
        }

        // Needs a non-null container.
        context = container.getContext();

        if (rootView != null) {
            View layout = rootView.findViewById(R.id.layout_health);
            layout.setVisibility(View.VISIBLE);

            String session = SessionPrefs.getInstance().getAccessToken(context, 546);

            String label2vur = ActivityStack.label2;
            String label4vur = ActivityStack.label4;
            String label5vur = ActivityStack.label5;
            String label3vur = ActivityStack.label3;
            String label6vur = ActivityStack.label6;

            // Empty labels are sent to the request as null; each label must be non-null, or
            // isEmpty throws.
            if (label2vur.isEmpty()) label2vur = null;
            if (label4vur.isEmpty()) label4vur = null;
            if (label5vur.isEmpty()) label5vur = null;
            if (label3vur.isEmpty()) label3vur = null;
            if (label6vur.isEmpty()) label6vur = null;

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);

            recyclerView = rootView.findViewById(R.id.view_pager);
            countView = rootView.findViewById(R.id.viewCount);

            recyclerView.setLayoutManager(layoutManager);

            Call<JsonObject> call = AppHelper.api().getMainData(session, categoryFirst, categorySecond,
                    label2vur,label4vur,label5vur,label3vur,label6vur, visionYn);
            // The callback holds this fragment and the layout manager, and fills the list
            // asynchronously.
            call.enqueue(new ContentsCallback(this, layoutManager));

        }

        return rootView;
    }

    public static void showItems(HealthFragment owner, ArrayList items, String name, String check) {

        // Null or empty input hides the whole health layout and returns, leaving any earlier
        // adapter in place.
        if (items == null || items.size() == 0) {
            owner.postUiUpdate(2, false);
            View layout = owner.rootView.findViewById(R.id.layout_health);
            layout.setVisibility(View.GONE);
            return;
        }

        if (owner.getActivity() == null) {
            owner.postUiUpdate(2, false);
            return;
        }
        owner.items = items;
        owner.itemCount = items.size();

        owner.filteredItems = new ArrayList<>();

        owner.filteredItems.clear();

        if (owner.itemCount > 0) {
            for (int ii = 0,iiLen = owner.items.size(); ii < iiLen; ii++) {
                String filter = owner.items.get(ii).title;
                String check_data = owner.items.get(ii).likeYn;

                // Filtering applies only when name is non-empty or check is "Y". A title
                // containing name, ignoring case, is kept, and with check "Y" an item whose likeYn
                // is "y" or "Y" is kept. E.g. name "run" over "Running" and "Walk" keeps only
                // "Running"; with neither filter every item is kept.
                if(name.length() != 0 || "Y".equals(check)){
                    if(name.length()>0 && filter.toLowerCase().contains(name.toLowerCase())){
                        owner.filteredItems.add(owner.items.get(ii));
                    }

                    if ("Y".equals(check) && check.equals(check_data.toUpperCase()))
                        owner.filteredItems.add(owner.items.get(ii));
                    continue;
                }

                owner.filteredItems.add(owner.items.get(ii));

            }
            owner.itemCount = owner.filteredItems.size();
        }

        int filterdCount = owner.filteredItems.size();

        owner.adapter = new CircuitAdapter(owner.getActivity(), R.layout.view_main_health, owner.filteredItems);


        // items is non-empty past the first check, so this always passes 1.
        owner.postUiUpdate(items.size() > 0 ? 1 : 2, false);

        if (filterdCount > 0) {

            for (int ii = 0; ii < filterdCount; ii++) {
                ContentSummary liveBanner = new ContentSummary();
                liveBanner.title = owner.filteredItems.get(ii).title;
                liveBanner.gameMode = owner.filteredItems.get(ii).gameMode;
                // gameMode "7" keeps tapCount as it is; other modes multiply it by playerCount,
                // e.g. 10 taps with 3 players gives 30.
                if(liveBanner.gameMode.equals("7")){
                    liveBanner.tapCount = owner.filteredItems.get(ii).tapCount;
                }else{
                    liveBanner.tapCount = owner.filteredItems.get(ii).tapCount* owner.filteredItems.get(ii).playerCount;
                }
                liveBanner.sensMode = owner.filteredItems.get(ii).sensMode;
                liveBanner.exerTime = owner.filteredItems.get(ii).exerTime;
                liveBanner.exerTouchCount = owner.filteredItems.get(ii).exerTouchCount;
                liveBanner.exerEndType = owner.filteredItems.get(ii).exerEndType;
                liveBanner.playerCount = owner.filteredItems.get(ii).playerCount;
                liveBanner.likeYn = owner.filteredItems.get(ii).likeYn;
                liveBanner.subscribeCount = owner.filteredItems.get(ii).subscribeCount;
                liveBanner.picFileName = owner.filteredItems.get(ii).picFileName;
                // cards gets a null slot for each added item, so it grows in step with
                // adapter.items.
                owner.adapter.cards.add(null);
                owner.adapter.items.add(liveBanner);

            }
        }
        owner.adapter.notifyDataSetChanged();
        // A new adapter replaces the previous one on every call, so earlier cards and their
        // listener are dropped.
        owner.recyclerView.setAdapter(owner.adapter);

        if (owner.filteredItems.size() > 0) {
            // The click listener is set only when at least one card is shown.
            owner.adapter.listener = new HealthClickListener(owner);
        }
    }

}
