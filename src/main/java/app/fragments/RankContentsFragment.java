/*
 * Shows a training ranking list with day, week, month and all-time tabs, loaded through
 * RankTrainingTask. onCreateView builds the list with an empty adapter, starts the first load with
 * the default period 1, then binds the tab buttons and a swipe-refresh handler. Each tab clears
 * every tab's selection, marks itself, stores its period and reloads. Results arrive in
 * TrainingRankFragmentCallback, which pushes them into the adapter. rootView and adapter are
 * static, so all instances share them, and onDestroyView clears them only when they belong to this
 * instance's view.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.ActivityStack;
import app.model.ContentInfo;
import app.network.task.RankTrainingTask;
import app.ui.adapter.RankAdapter;
import kr.co.dorvetix.R;

public class RankContentsFragment extends BaseFragment {

    public Context context;

    public RecyclerView recyclerView;
    public LinearLayout dayRankButton;
    public LinearLayout weekRankButton;
    public LinearLayout monthRankButton;
    public LinearLayout wholeRankButton;

    /**
     * This is only the adapter's starting list; new results are handed to adapter.updateData
     * rather than assigned here.
     */
    public List<ContentInfo> items;

    // Refresh Layout
    public SwipeRefreshLayout refreshLayout;

    // fragment 전용 멤버 변수.
    public static View rootView;

    /**
     * The adapter is static so the task callback reaches the current one. It is null between
     * onDestroyView and the next onCreateView.
     */
    public static RankAdapter adapter;

    // 현재 period 설정(default : 일간)
    public int period = 1;

    /**
     * Deselects all four tabs so that the caller can then mark just one. This needs the buttons to
     * be bound in onCreateView first.
     */
    public static void clearSelection(RankContentsFragment fragment) {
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
                R.layout.fragment_rank_contents, container, false);

        //List Items
        items = new ArrayList<>();

        recyclerView = rootView.findViewById(R.id.rank_contents_listView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL); //스크롤 수직 설정
        recyclerView.setLayoutManager(linearLayoutManager); //레이아웃 매니저 지정

        // RecyclerView Adapter 설정
        adapter = new RankAdapter(getContext(), R.layout.in_rank_by_training_view, items);
        recyclerView.setAdapter(adapter); //리사이클러뷰에 어댑터 설정

        View.OnClickListener rankClickListener = new View.OnClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dayRank : {
                        clearSelection(RankContentsFragment.this);
                        // clearSelection has just deselected v, so this toggle always leaves it
                        // selected.
                        v.setSelected(!v.isSelected());
                        try {
                            // 목록 갱신
                            period = 1;
                            // loadRanking reads period, so period must be set before the call; for
                            // example, the week tab sends "2".
                            loadRanking(context);
                        } catch (Exception e) { e.printStackTrace(); }
                        break;
                    } case R.id.weekRank : {
                        clearSelection(RankContentsFragment.this);
                        v.setSelected(!v.isSelected());
                        try {
                            // 목록 갱신
                            period = 2;
                            loadRanking(context);
                        } catch (Exception e) { e.printStackTrace(); }
                        break;
                    } case R.id.monthRank : {
                        clearSelection(RankContentsFragment.this);
                        v.setSelected(!v.isSelected());
                        try {
                            // 목록 갱신
                            period = 3;
                            loadRanking(context);
                        } catch (Exception e) { e.printStackTrace(); }
                        break;
                    } case R.id.wholeRank : {
                        clearSelection(RankContentsFragment.this);
                        v.setSelected(!v.isSelected());
                        try {
                            // 목록 갱신
                            period = 4;
                            loadRanking(context);
                        } catch (Exception e) { e.printStackTrace(); }
                        break;
                    }
                }
            }
        };
        // The first load starts with period still 1, and this code marks no tab as selected until
        // the user taps one.
        try { loadRanking(context); } catch (Exception e) { e.printStackTrace(); }
        dayRankButton = rootView.findViewById(R.id.dayRank);
        weekRankButton = rootView.findViewById(R.id.weekRank);
        monthRankButton = rootView.findViewById(R.id.monthRank);
        wholeRankButton = rootView.findViewById(R.id.wholeRank);

        // Refresh Layout
        refreshLayout = rootView.findViewById(R.id.srl_rank_contents);
        // Swipe-to-refresh is handed to RefreshListener, which is given this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        dayRankButton.setOnClickListener(rankClickListener);
        weekRankButton.setOnClickListener(rankClickListener);
        monthRankButton.setOnClickListener(rankClickListener);
        wholeRankButton.setOnClickListener(rankClickListener);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The static fields are cleared only if they still belong to this view, so a newer
        // instance that has already replaced them keeps its own.
        if (rootView == getView()) {
            rootView = null;
            adapter = null;
        }
        super.onDestroyView();
    }

    public final void loadRanking(final Context context) {
        ActivityStack.getInstance().active = true;

        // A new task and callback are built on each call. The period becomes the task's single
        // string argument, for example "3" for month.
        RankTrainingTask rankTrainingTask = new RankTrainingTask(context, new TrainingRankFragmentCallback());

        rankTrainingTask.execute(new String[]{Integer.toString(period)});
    }

    /**
     * The ranking task's listener; RankTrainingTask reaches this fragment through owner.
     */
    public class TrainingRankFragmentCallback implements RankTrainingTask.RankTrainingListener {
        public final RankContentsFragment owner = RankContentsFragment.this;

        @Override
        public void onSuccess(List<ContentInfo> contentInfoList) {
            // Replaces the adapter's data and redraws the whole list.
            adapter.updateData(contentInfoList);
            adapter.notifyDataSetChanged();
        }
    }

}
