/*
 * Shows a plays (competition) ranking list with day, week, month and all-time tabs, loaded through
 * RankPlaysTask. onCreateView starts the first load with period 1 before building the list, then
 * binds the tabs. Each tab clears all selections, marks itself and reloads with its own period.
 * loadPlays resets items and runs a task whose result arrives in RankPlaysFragmentCallback, which
 * replaces items and updates the static adapter when one exists. rootView and adapter are shared
 * by all instances and cleared only by the instance whose view they belong to.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.ActivityStack;
import app.model.CompetitionItem;
import app.network.task.RankPlaysTask;
import app.ui.adapter.RankPlaysAdapter;
import kr.co.dorvetix.R;

public class RankPlaysFragment extends BaseFragment {

    public Context context;
    public RecyclerView recyclerView;
    public LinearLayout dayRankButton;
    public LinearLayout weekRankButton;
    public LinearLayout monthRankButton;
    public LinearLayout wholeRankButton;

    public List<CompetitionItem> items;

    // fragment 전용 멤버 변수.
    public static View rootView;

    /**
     * The adapter is static so results reach the current one; the callback skips the update while
     * it is null.
     */
    public static RankPlaysAdapter adapter;

    /**
     * Deselects all four tabs so that the caller can then mark just one. This needs the buttons to
     * be bound first.
     */
    public static void clearSelection(RankPlaysFragment fragment) {
        fragment.dayRankButton.setSelected(false);
        fragment.weekRankButton.setSelected(false);
        fragment.monthRankButton.setSelected(false);
        fragment.wholeRankButton.setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //field
        context = getContext();

        rootView = inflater.inflate(
                R.layout.fragment_rank_plays, container, false);

        // loadPlays runs before the adapter is built, so items is already a fresh empty list when
        // it is passed to the adapter below.
        try {
            // 초기 items 설정
            loadPlays(context, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = rootView.findViewById(R.id.rank_plays_listView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); //스크롤 수직 설정
        recyclerView.setLayoutManager(linearLayoutManager); //레이아웃 매니저 지정

        // RecyclerView Adapter 설정
        adapter = new RankPlaysAdapter(getContext(), R.layout.in_rank_by_plays_view, items);
        recyclerView.setAdapter(adapter);

        View.OnClickListener rankClickListener = new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dayRank: {
                        clearSelection(RankPlaysFragment.this);
                        // clearSelection has just deselected v, so this toggle always leaves it
                        // selected.
                        v.setSelected(!v.isSelected());
                        try {
                            // 목록 갱신(일간 : 1)
                            loadPlays(context, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case R.id.weekRank: {
                        clearSelection(RankPlaysFragment.this);
                        // The field refers to the same view as v here, so this behaves just like
                        // the day case.
                        weekRankButton.setSelected(!weekRankButton.isSelected());
                        try {
                            // 목록 갱신(주간 : 2)
                            loadPlays(context, 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case R.id.monthRank: {
                        clearSelection(RankPlaysFragment.this);
                        monthRankButton.setSelected(!monthRankButton.isSelected());
                        try {
                            // 목록 갱신(월간 : 3)
                            loadPlays(context, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case R.id.wholeRank: {
                        clearSelection(RankPlaysFragment.this);
                        wholeRankButton.setSelected(!wholeRankButton.isSelected());
                        try {
                            // 목록 갱신(전체 : 4)
                            loadPlays(context, 4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        };

        // The buttons are bound after the first load has started; the click listener uses them
        // only when a tap happens.
        dayRankButton = rootView.findViewById(R.id.dayRank);
        weekRankButton = rootView.findViewById(R.id.weekRank);
        monthRankButton = rootView.findViewById(R.id.monthRank);
        wholeRankButton = rootView.findViewById(R.id.wholeRank);

        dayRankButton.setOnClickListener(rankClickListener);
        weekRankButton.setOnClickListener(rankClickListener);
        monthRankButton.setOnClickListener(rankClickListener);
        wholeRankButton.setOnClickListener(rankClickListener);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static fields are cleared only if they still belong to this view, so a newer
        // instance keeps its own.
        if (rootView == getView()) {
            rootView = null;
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * The period is sent as a string, so 4 becomes "4"; no range check is done here.
     */
    public final void loadPlays(final Context context, int period) {
        ActivityStack.getInstance().active = true;

        // The adapter is not told about this new list, so it keeps its previous data until the
        // callback calls updateData.
        items = new ArrayList<>();

        RankPlaysTask rankPlaysTask = new RankPlaysTask(context, new RankPlaysFragmentCallback());

        rankPlaysTask.execute(new String[]{Integer.toString(period)});
    }

    /**
     * The plays task's listener; RankPlaysTask reaches this fragment through owner.
     */
    public class RankPlaysFragmentCallback implements RankPlaysTask.RankPlaysListener {
        public final RankPlaysFragment owner = RankPlaysFragment.this;

        @Override
        public void onSuccess(List<CompetitionItem> compItemList) {
            // Stores the result as items, then updates the adapter. If the view has been
            // destroyed, the adapter is null and only items changes.
            items = compItemList;
            if (adapter != null) {
                adapter.updateData(items);
            }
        }
    }

}
