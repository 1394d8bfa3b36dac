/*
 * Shows the list of players and keeps it current. A fresh ListPlayersTask runs every time the
 * screen resumes, and it can also be triggered by pull-to-refresh through
 * GamePlayersRefreshListener. Each successful load builds a new PlaysSettingView adapter with this
 * activity as its listener. It also stores the list in ActivityStack.extraItems so other code can
 * reach it. The plus button opens GamePlayersAddActivity, and returning from it reloads the list
 * through onResume.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kr.co.dorvetix.R;

import lib.app.main.adapter.PlaysSettingView;
import app.ui.listeners.GamePlayersRefreshListener;
import app.model.ActivityStack;
import app.model.GameConfig;
import app.model.PlayerProfile;
import app.network.task.ListPlayersTask;

/**
 * 실행자 관리
 *
 *
 */
public class GamePlayersSettingActivity extends Activity implements PlaysSettingView.Listener {
    public ImageView titlePlusButton;
    public LinearLayout backLayout;
    public SwipeRefreshLayout refreshLayout;
    public ImageView plusButton;
    public ListView playsList;
    /**
     * The whole list is replaced by each load result, which may be null.
     */
    public List<PlayerProfile> plays;

    public PlaysSettingView playsAdapter;

    private Timer timer = new Timer();
    public Context context = null;

    public static final int defaultCode = 0;

    private void initViews() {
        TextView topTitle = (TextView) findViewById(R.id.txt_top_title);
        topTitle.setText(R.string.account_plays_title);

        this.titlePlusButton = (ImageView) findViewById(R.id.btn_top_title_plus);
        this.backLayout = (LinearLayout) findViewById(R.id.btn_back);
        this.refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_main);
        this.playsList = (ListView) findViewById(R.id.plays_list);

        this.backLayout.setOnClickListener(clickListener);
        this.titlePlusButton.setOnClickListener(clickListener);

        // This looks up the same btn_top_title_plus view as titlePlusButton. Making it visible is
        // what shows the plus button, and both references end up with the same listener.
        plusButton = (ImageView)findViewById(R.id.btn_top_title_plus);
        plusButton.setVisibility(View.VISIBLE);
        plusButton.setOnClickListener(clickListener);

        // The pull gesture is handled by GamePlayersRefreshListener, which is given this activity.
        refreshLayout.setOnRefreshListener(new GamePlayersRefreshListener(this));

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_top_title_plus:
                    Intent intent = new Intent(context, GamePlayersAddActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    private GameConfig screenInfo = new GameConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plays_setting);
        context = this;

        // The list starts empty so that plays is non-null before the first load returns.
        plays = new ArrayList<>();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after the first onCreate. The list therefore loads when the
        // screen opens and again on every return to the foreground. A failure to start the load is
        // only printed.
        try {
            loadPlays();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadPlays() {
        ActivityStack.getInstance().active = true;
        // The task runs in the background and reports through the callback below. The callback
        // updates the views.
        new ListPlayersTask(context, new ListPlayersTask.ListPlayersCallback() {
            @Override
            public void onPlayersLoaded(List<PlayerProfile> loadedPlays) {
                plays = loadedPlays;
                // The refresh indicator is cleared on both success and failure, so it stops
                // whether the load began with a swipe or a resume.
                refreshLayout.setRefreshing(false);
                // A null result leaves the previous adapter on screen, even though the plays field
                // is now null.
                if (plays != null) {
                    // A new adapter is built for each load rather than updating the old one, and
                    // the same list is stored in ActivityStack.extraItems.
                    PlaysSettingView adapter = new PlaysSettingView(GamePlayersSettingActivity.this, R.layout.in_plays_view, plays);
                    playsAdapter = adapter;
                    // The adapter reports back to this activity through its public listener field.
                    adapter.listener = GamePlayersSettingActivity.this;
                    playsList.setAdapter(adapter);
                    playsAdapter.notifyDataSetChanged();
                    ActivityStack.getInstance().extraItems = plays;
                }
            }

            @Override
            public void onLoadFailed() {
                refreshLayout.setRefreshing(false);
                Toast.makeText(context, "Failed to load players.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCancelled() {
            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
