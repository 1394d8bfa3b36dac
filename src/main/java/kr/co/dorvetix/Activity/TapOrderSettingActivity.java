/*
 * Shows the user's tap order groups in a list with pull-to-refresh. Each onResume calls
 * loadTapOrderList, which runs TapOrderTask. Its anonymous TapOrderCallback parses the JSON into
 * GetUserTapRespone, enables or disables each group against the preferred slot count, and installs
 * a new TapOrderAdapter. An empty, failed or unparsable response shows the no-data text instead.
 * Refresh gestures go to a TapOrderRefreshListener that is given this activity.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import kr.co.dorvetix.R;

import app.ui.listeners.TapOrderRefreshListener;
import app.util.GameUtils;
import app.ui.adapter.TapOrderAdapter;
import app.model.ActivityStack;
import app.model.TapOrderGroup;
import app.network.task.TapOrderTask;

public class TapOrderSettingActivity extends Activity implements TapOrderAdapter.Callback {

    public static final int DEFAULT_VALUE = 0;    //for int type

    public LinearLayout backButton;
    public Context context = null;
    public SwipeRefreshLayout refreshLayout;
    public ListView tapOrderList;
    public TextView noDataText;
    /**
     * Starts as an empty list and is replaced by the response's items after a successful load;
     * failures leave it untouched, so it keeps the last loaded groups.
     */
    public ArrayList<TapOrderGroup> tapOrders = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tap_order_setting);
        context = this;
        tapOrders = new ArrayList<TapOrderGroup>();

        TextView title = (TextView) findViewById(R.id.txt_top_title);
        title.setText(R.string.activity_tap_order_setting);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_main);
        tapOrderList = (ListView) findViewById(R.id.tap_order_list);
        noDataText = (TextView) findViewById(R.id.tap_order_setting_no_data);

        backButton.setOnClickListener(backClickListener);
        refreshLayout.setOnRefreshListener(new TapOrderRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the list; exceptions
        // while creating or starting the task are logged and ignored.
        try {
            loadTapOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //리스트 로드
    public final void loadTapOrderList() {
        // Sets the shared ActivityStack flag before every load, including each resume.
        ActivityStack.getInstance().active = true;

        TapOrderTask tapOrderTask = new TapOrderTask(context, new TapOrderCallback() {

            @Override
            public void callbackRespone(String result, boolean status) {
                if (status) {
                    try {
                        // Parse errors fall into the catch below, which shows the empty state and
                        // stops the spinner.
                        GetUserTapRespone resGetUserTap = JsonMapper.stringToObject(result, GetUserTapRespone.class);

                        // A null response, null items or an empty item list all lead to the
                        // no-data text.
                        if (resGetUserTap != null && resGetUserTap.items != null && resGetUserTap.items.size() > 0) {
                            // A preferred slot count equal to GameUtils.NONE shows the empty state
                            // even when items came back.
                            if (resGetUserTap.preferSlotNo == GameUtils.NONE) {
                                noDataText.setVisibility(View.VISIBLE);
                                tapOrderList.setVisibility(View.GONE);
                            } else {
                                tapOrders = resGetUserTap.items;
                                int tapOrderCount = tapOrders.size();

                                // For example, with preferSlotNo 3 and groups in slots 1 to 5,
                                // slots 1 to 3 are enabled with maxSlot 3, while 4 and 5 are
                                // disabled and keep their previous maxSlot.
                                for (int i = 0; i < tapOrderCount; i++) {//슬롯유무 갱신(최대값 이상으로 설정되었을 시)
                                    if (tapOrders.get(i).slotNo > resGetUserTap.preferSlotNo) {
                                        tapOrders.get(i).isEnabled = false;
                                    } else {
                                        tapOrders.get(i).isEnabled = true;
                                        tapOrders.get(i).maxSlot = resGetUserTap.preferSlotNo;
                                    }
                                }

                                noDataText.setVisibility(View.GONE);
                                tapOrderList.setVisibility(View.VISIBLE);

                                // A new adapter is built on each load over the list the field now
                                // holds, with this activity as its callback.
                                TapOrderAdapter adapter = new TapOrderAdapter(context, R.layout.activity_tap_order_row, tapOrders, TapOrderSettingActivity.this);
                                tapOrderList.setAdapter(adapter);
                            }
                        } else {
                            tapOrderList.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        }

                        // Every branch stops the spinner only when it is running, so loads started
                        // from onResume leave it alone.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        tapOrderList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                } else {
                    tapOrderList.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        // The task is given an empty argument array.
        tapOrderTask.execute(new String[]{});
    }

    /**
     * Listener of the tap order load; TapOrderTask fills the list through its owner.
     */
    public abstract class TapOrderCallback implements TapOrderTask.TapOrderListener {
        public final TapOrderSettingActivity owner = TapOrderSettingActivity.this;
    }

    /**
     * Shared by view id: only btn_back acts, finishing this screen; any other view is ignored.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
}
