/*
 * Lists the user's training contents with pull-to-refresh and an add button. loadTrainingList runs
 * ContentListTask, and its anonymous TrainingListCallback parses the JSON into GetContetnsRespone.
 * It then either points trainings at the returned items and installs a new TrainingAdapter, or
 * clears the list and shows the no-data text. The load starts from onCreate, onRestart and
 * onResume; because Android calls onResume after each of the other two, first launch and each
 * return start two loads. The plus button opens TrainingMakeActivity, and coming back reloads the
 * list.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.ui.listeners.TrainingSettingRefreshListener;
import app.ui.adapter.TrainingAdapter;
import app.model.ActivityStack;
import app.model.ContentSummary;
import app.network.task.ContentListTask;

public class TrainingSettingActivity extends Activity implements TrainingAdapter.TrainingMenuCallback {

    public static final int DEFAULT_VALUE = 0;    //for int type

    public Context context = null;
    public LinearLayout backButton;
    public TextView noDataText;
    public ImageView plusButton;
    public ListView trainingList;
    public SwipeRefreshLayout refreshLayout;
    public TrainingAdapter trainingAdapter;
    /**
     * Starts empty. On success it is replaced by the response's items; on any failure the current
     * list is cleared in place.
     */
    public List<ContentSummary> trainings = null;
    public LinearLayout listLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_setting);

        context = this;

        trainings = new ArrayList<ContentSummary>();

        TextView title = (TextView) findViewById(R.id.txt_top_title);
        title.setText(R.string.training_setting);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.training_main);
        trainingList = (ListView) findViewById(R.id.training_list);
        noDataText = (TextView) findViewById(R.id.training_setting_no_data);
        plusButton = (ImageView) findViewById(R.id.btn_top_title_plus);
        listLayout = (LinearLayout) findViewById(R.id.training_list_layout);
        plusButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(clickListener);
        plusButton.setOnClickListener(clickListener);
        refreshLayout.setOnRefreshListener(new TrainingSettingRefreshListener(this));

        // Exceptions while creating or starting the task are logged, and the screen stays as laid
        // out.
        try {
            loadTrainingList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        
        try {
            loadTrainingList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            loadTrainingList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //리스트 로드
    public final void loadTrainingList() {
        ActivityStack.getInstance().active = true;

        ContentListTask contentListTaskTask = new ContentListTask(context, new TrainingListCallback() {

            @Override
            public void callbackRespone(String result, boolean status, int count) {
                if (status) {
                    try {
                        GetContetnsRespone osContentsResponseObject = JsonMapper.stringToObject(result, GetContetnsRespone.class);

                        // A null parsed object throws here and is handled by the catch, which
                        // shows the empty state.
                        if (osContentsResponseObject.items != null && osContentsResponseObject.items.size() > 0) {
                            // The previous list is emptied before the field is pointed at the
                            // response's list.
                            trainings.clear();
                            trainings = osContentsResponseObject.items;

                            noDataText.setVisibility(View.GONE);

                            listLayout.setVisibility(View.VISIBLE);

                            trainingAdapter = new TrainingAdapter(context, R.layout.activity_training_setting_item, trainings);
                            // The adapter's menu callback is this activity, which implements
                            // TrainingAdapter.TrainingMenuCallback.
                            trainingAdapter.menuCallback = TrainingSettingActivity.this;
                            trainingList.setAdapter(trainingAdapter);

                        } else {
                            trainings.clear();
                            listLayout.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        }

                        // The success path stops the spinner only if it is running, while the
                        // failure paths below call setRefreshing(false) directly.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        trainings.clear();
                        listLayout.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        refreshLayout.setRefreshing(false);
                    }

                } else {
                    trainings.clear();
                    listLayout.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // Started with no arguments; results arrive in callbackRespone above.
        contentListTaskTask.execute();
    }

    /**
     * The list listener ContentListTask casts to: the task reaches this screen through activity.
     */
    public abstract class TrainingListCallback implements ContentListTask.ListCallback {
        public final TrainingSettingActivity activity = TrainingSettingActivity.this;

        public abstract void callbackRespone(String result, boolean status, int count);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                // Opens the creation screen without finishing this one; onRestart and onResume
                // reload the list when the user returns.
                case R.id.btn_top_title_plus:
                    Intent training = new Intent(context, TrainingMakeActivity.class);
                    startActivity(training);
                    break;

                default:
                    break;
            }
        }
    };
}
