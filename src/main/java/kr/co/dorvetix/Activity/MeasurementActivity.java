/*
 * Lists measured plays in a RecyclerView and lets the user narrow them with how, who, player and
 * date filters. SettingHandler handles the filter buttons. The how, who and player buttons each
 * build a bottom dialog whose list view, adapter and checked items live in the shared
 * SettingDialogs singleton, and each registers an inner listener there as that dialog's apply
 * target. Filters are kept as comma-separated strings, and loadItems sends them with the dates and
 * page size to PlayListLoader. The date button goes through CalendarActivity with request code
 * 788, and its result triggers a load that first clears the list.
 */
package kr.co.dorvetix.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kr.co.dorvetix.R;

import app.model.ActivityStack;
import app.model.ContentPlayResult;
import app.model.LabeledFlag;
import app.network.task.PlayListLoader;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import app.ui.adapter.MeasureListAdapter;
import app.ui.adapter.CheckableListAdapter;
import app.ui.adapter.CheckListAdapter4;
import app.ui.adapter.IconCheckAdapter;
import app.ui.listener.MeasurementConfirmClickListener;
import app.ui.listener.SelectionResetCancelListener;
import app.ui.listener.SelectionApplyClickListener;
import app.ui.listener.CheckToggleItemClickListener;
import app.ui.listener.SelectAllClickListener;
import app.ui.listener.MeasurementConfirmListener;
import app.ui.listener.PlayerCancelListener;
import app.ui.listener.PlayerCloseClickListener;
import app.ui.listener.ListCheckToggleListenerB;
import app.ui.listener.PlayerResetClickListener;
import app.ui.listener.SettingDialogs;
import app.ui.listener.MeasurementConfirmClickListener2;
import app.ui.listener.ListCancelNotifyListener;
import app.ui.listener.ListConfirmNotifyClickListener;
import app.ui.listener.CheckedTextToggleListener;
import app.ui.listener.ListClearClickListener;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.MeasurementScrollListener;

/**
 * The scroll callbacks and View.OnClickListener are implemented with empty bodies; the buttons use
 * filterClickListener instead.
 */
public class MeasurementActivity extends BasePauseActivity  implements ObservableScrollViewCallbacks, View.OnClickListener {

    public Context context = null;
    public LinearLayout backLayout;
    public Button whoMakeButton;
    public Button whenButton;
    public Button playerButton;
    public Button measureHowButton;
    public List<ContentPlayResult> items = null;
    /**
     * Null until CalendarActivity returns a start date; loadItems then falls back to fixed date
     * strings.
     */
    public String startDate;
    public String endDate;
    public int page = 0;
    /**
     * The filter strings default to "0", and the dialogs split them on commas, so "1,3" becomes
     * the entries "1" and "3".
     */
    public String playerFilter = "0";
    public String howFilter = "0";
    public String whoFilter = "0";
    /**
     * Sent to PlayListLoader as a string, asking for 20 rows per request.
     */
    public String pageSize = "20";
    /**
     * A single space is the default when-filter, and the date button resets both this field and
     * whenText to it.
     */
    public String whenFilter = " ";
    public String whenText;
    public String pendingFilter = " ";
    public TextView noCountText;

    /**
     * Passed to MeasureListAdapter in onCreate, right after being cleared.
     */
    public ArrayList<ContentPlayResult> playerItems = new ArrayList<>();
    public static RecyclerView playerList;
    public MeasureListAdapter adapter;
    public boolean filterChanged = false;

    /**
     * One SettingHandler instance is shared by the four filter buttons and the back layout.
     */
    public View.OnClickListener filterClickListener = new SettingHandler();

    /**
     * Holds the outer activity and three inner listener types; after showing its dialog, each
     * dialog branch installs a new instance of one of these types into SettingDialogs.
     */
    public class SettingHandler implements View.OnClickListener {
        public final MeasurementActivity activity = MeasurementActivity.this;

        /** Apply target of the how dialog. */
        public class ModeListener implements SettingDialogs.HowFilterListener {
            public final SettingHandler parent = SettingHandler.this;
        }

        /** Apply target of the who dialog. */
        public class FilterListener implements SettingDialogs.WhoFilterListener {
            public final SettingHandler parent = SettingHandler.this;
        }

        /** Apply target of the player dialog. */
        public class FilterCallback implements SettingDialogs.PlayerFilterListener {
            public final SettingHandler parent = SettingHandler.this;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Back finishes the activity directly instead of going through onBackPressed.
                case R.id.btn_back: {
                    finish();
                }
                break;
                case R.id.measureHowBtn: {
                    // All dialog state goes into the SettingDialogs singleton, so opening any
                    // filter dialog replaces its listView and the matching adapter field.
                    SettingDialogs settingDialogs = SettingDialogs.getInstance();
                    Context dialogContext = context;
                    String filter = howFilter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                    String[] settingNames = dialogContext.getResources().getStringArray(R.array.dialog_setting);
                    Arrays.asList(settingNames);
                    LayoutInflater inflater = LayoutInflater.from(dialogContext);
                    View titleView = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
                    View contentView = inflater.inflate(R.layout.dialog_home_filtering_emplacement, null);
                    ((TextView) titleView.findViewById(R.id.dialogTitle)).setText(R.string.training_make_form_tp);
                    ImageView closeButton = (ImageView) titleView.findViewById(R.id.closeDialogBtn);
                    Button resetButton = (Button) contentView.findViewById(R.id.resetBtn);
                    Button applyButton = (Button) contentView.findViewById(R.id.filterSetBtn);
                    settingDialogs.listView = (ListView) contentView.findViewById(R.id.list);
                    ArrayList<String> labels = new ArrayList<>();
                    int length = settingNames.length;
                    for (int i = 0; i < length; i++) {
                        labels.add("" + settingNames[i]);
                        // Each setting name gets one unchecked LabeledFlag, appended to the shared
                        // sensorItems list in the same index order as labels.
                        settingDialogs.sensorItems.add(new LabeledFlag(settingNames[i], false));
                    }
                    // The current howFilter is split into a mutable list, so "0" gives ["0"]; the
                    // close and cancel listeners receive this list along with the labels and
                    // names.
                    ArrayList selectedValues = new ArrayList<>(Arrays.asList(filter.split(",")));
                    Log.d(String.valueOf(selectedValues), "테스트 리스트 확인");
                    builder.setView(contentView).setCustomTitle(titleView);
                    // CheckListAdapter4 binds the labels to the shared sensorItems flags and
                    // SettingDialogs.zoomNames; row taps go to CheckToggleItemClickListener.
                    settingDialogs.speedAdapter = new CheckListAdapter4(dialogContext, labels, SettingDialogs.zoomNames, R.layout.view_setting_list, settingDialogs.sensorItems);
                    settingDialogs.listView.setAdapter(settingDialogs.speedAdapter);
                    settingDialogs.listView.setOnItemClickListener(new CheckToggleItemClickListener(settingDialogs));
                    AlertDialog dialog = builder.create();
                    // The dialog is made untitled, transparent, bottom-aligned and full width with
                    // wrap-content height, all before show.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(attributes);
                    // closeButton.findViewById with its own ID returns closeButton itself, so the
                    // listener lands on the close icon.
                    closeButton.findViewById(R.id.closeDialogBtn).setOnClickListener(new SelectionApplyClickListener(settingDialogs, selectedValues, labels, length, settingNames, dialog));
                    dialog.setOnCancelListener(new SelectionResetCancelListener(settingDialogs, selectedValues, labels, length, settingNames));
                    // Reset gets the labels and names but no current selection, and apply gets
                    // only the shared state and the dialog.
                    resetButton.setOnClickListener(new SelectAllClickListener(settingDialogs, labels, length, settingNames));
                    applyButton.setOnClickListener(new MeasurementConfirmClickListener(settingDialogs, dialog));
                    dialog.show();
                    // Each opening replaces the singleton's howFilterListener with a new
                    // ModeListener bound to this handler.
                    SettingDialogs.getInstance().howFilterListener = new ModeListener();
                }
                break;
                case R.id.measurePlayerBtn: {
                    SettingDialogs settingDialogs = SettingDialogs.getInstance();
                    Context dialogContext = context;
                    String filter = playerFilter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                    // Player names and profile IDs are both read from ActivityStack.extraItems in
                    // the same index order, so name i belongs to ID i.
                    int size = ActivityStack.getInstance().extraItems.size();
                    ArrayList playerNames = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        playerNames.add(ActivityStack.getInstance().extraItems.get(i).getName());
                    }
                    LayoutInflater inflater = LayoutInflater.from(dialogContext);
                    ArrayList selectedIds = new ArrayList<>(Arrays.asList(filter.split(",")));
                    ArrayList playerIds = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        playerIds.add(String.valueOf(ActivityStack.getInstance().extraItems.get(i).getProfileId()));
                    }
                    // 선택된 선수 ID를 목록의 순번(1부터)으로 바꿈, "0"이면 선택 없음
                    if (!selectedIds.contains("0")) {
                        // Example: with extraItems profile IDs 7, 12 and 30 and playerFilter
                        // "12,7", selectedIds becomes ["2","1"]; an ID with no match keeps its
                        // original text, and a "0" entry empties the list instead.
                        for (int i = 0; i < selectedIds.size(); i++) {
                            for (int j = 0; j < playerIds.size(); j++) {
                                if (Objects.equals(playerIds.get(j), selectedIds.get(i))) {
                                    selectedIds.set(i, String.valueOf(j + 1));
                                    // The break stops at the first match, so duplicate profile IDs
                                    // map to the earliest position.
                                    break;
                                }
                            }
                        }
                    } else {
                        selectedIds.clear();
                    }
                    View titleView = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
                    View contentView = inflater.inflate(R.layout.dialog_home_filtering_player_list, null);
                    ((TextView) titleView.findViewById(R.id.dialogTitle)).setText(R.string.dialog_player);
                    ImageView closeButton = (ImageView) titleView.findViewById(R.id.closeDialogBtn);
                    Button resetButton = (Button) contentView.findViewById(R.id.resetBtn);
                    Button applyButton = (Button) contentView.findViewById(R.id.filterSetBtn);
                    settingDialogs.listView = (ListView) contentView.findViewById(R.id.list);
                    ArrayList<String> labels = new ArrayList<>();
                    // Each name gets an unchecked LabeledFlag appended to the shared ruleItems,
                    // which onCreate clears.
                    int nameCount = playerNames.size();
                    for (int i = 0; i < nameCount; i++) {
                        labels.add("" + (String) playerNames.get(i));
                        settingDialogs.ruleItems.add(new LabeledFlag((String) playerNames.get(i), false));
                    }
                    builder.setView(contentView).setCustomTitle(titleView);
                    // CheckableListAdapter pairs the labels with SettingDialogs.ruleNames, which
                    // onCreate also clears.
                    settingDialogs.ruleAdapter = new CheckableListAdapter(dialogContext, labels, SettingDialogs.ruleNames, R.layout.view_setting_list, settingDialogs.ruleItems);
                    settingDialogs.listView.setAdapter(settingDialogs.ruleAdapter);
                    settingDialogs.listView.setOnItemClickListener(new ListCheckToggleListenerB(settingDialogs));
                    AlertDialog dialog = builder.create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(attributes);
                    // Unlike the how dialog's listeners, the player listeners get the extraItems
                    // count, the player names and the dialog context.
                    closeButton.findViewById(R.id.closeDialogBtn).setOnClickListener(new PlayerCloseClickListener(settingDialogs, selectedIds, labels, size, playerNames, dialogContext, dialog));
                    dialog.setOnCancelListener(new PlayerCancelListener(settingDialogs, selectedIds, labels, size, playerNames, dialogContext));
                    resetButton.setOnClickListener(new PlayerResetClickListener(settingDialogs, labels, size, playerNames, dialogContext));
                    applyButton.setOnClickListener(new MeasurementConfirmListener(settingDialogs, dialog));
                    dialog.show();
                    // Each opening installs a new FilterCallback as the player apply target.
                    SettingDialogs.getInstance().playerFilterListener = new FilterCallback();
                }
                break;
                case R.id.measureWhenBtn: {
                    Intent intent = new Intent(context,
                            CalendarActivity.class);
                    // Request code 788 is matched in onActivityResult, where the chosen dates are
                    // read.
                    startActivityForResult(intent, 788);
                    // whenFilter and whenText are reset right after the calendar is launched,
                    // before any result arrives.
                    whenFilter =" ";
                    whenText =" ";
                }
                break;
                case R.id.measureWhoMakeBtn: {
                    SettingDialogs settingDialogs = SettingDialogs.getInstance();
                    Context dialogContext = context;
                    String filter = whoFilter;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                    // The who dialog takes its labels from the training_setting array and keeps
                    // its flags in sensorItemsB, separate from the how dialog's sensorItems.
                    String[] settingNames = dialogContext.getResources().getStringArray(R.array.training_setting);
                    Arrays.asList(settingNames);
                    LayoutInflater inflater = LayoutInflater.from(dialogContext);
                    View titleView = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
                    View contentView = inflater.inflate(R.layout.dialog_home_filtering_who, null);
                    ((TextView) titleView.findViewById(R.id.dialogTitle)).setText(R.string.dialog_training);
                    ImageView closeButton = (ImageView) titleView.findViewById(R.id.closeDialogBtn);
                    Button resetButton = (Button) contentView.findViewById(R.id.resetBtn);
                    Button applyButton = (Button) contentView.findViewById(R.id.filterSetBtn);
                    settingDialogs.listView = (ListView) contentView.findViewById(R.id.list);
                    ArrayList labels = new ArrayList<>();
                    int length = settingNames.length;
                    builder.setView(contentView).setCustomTitle(titleView);
                    for (int i = 0; i < length; i++) {
                        labels.add("" + settingNames[i]);
                        settingDialogs.sensorItemsB.add(new LabeledFlag(settingNames[i], false));
                    }
                    ArrayList selectedValues = new ArrayList<>(Arrays.asList(filter.split(",")));
                    Log.d(String.valueOf(selectedValues), "테스트 리스트 확인");
                    builder.setView(contentView).setCustomTitle(titleView);
                    // The who dialog uses IconCheckAdapter and the view_tr_setting_list
                    // row layout, unlike the how and player dialogs.
                    settingDialogs.sensorAdapter = new IconCheckAdapter(dialogContext, labels, SettingDialogs.speedNames, R.layout.view_tr_setting_list, settingDialogs.sensorItemsB);
                    settingDialogs.listView.setAdapter(settingDialogs.sensorAdapter);
                    settingDialogs.listView.setOnItemClickListener(new CheckedTextToggleListener(settingDialogs));
                    AlertDialog dialog = builder.create();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(attributes);
                    // Close, cancel, reset and apply follow the how dialog's argument pattern but
                    // use the List* listeners and MeasurementConfirmClickListener2.
                    closeButton.findViewById(R.id.closeDialogBtn).setOnClickListener(new ListConfirmNotifyClickListener(settingDialogs, selectedValues, labels, length, settingNames, dialog));
                    dialog.setOnCancelListener(new ListCancelNotifyListener(settingDialogs, selectedValues, labels, length, settingNames));
                    resetButton.setOnClickListener(new ListClearClickListener(settingDialogs, labels, length, settingNames));
                    applyButton.setOnClickListener(new MeasurementConfirmClickListener2(settingDialogs, dialog));
                    dialog.show();
                    // Each opening installs a new FilterListener as the who apply target.
                    SettingDialogs.getInstance().whoFilterListener = new FilterListener();
                }
                break;
            }
        }
    }

    public MeasurementActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // context must be set first, because the click handler and loadItems both read it.
        context = this;

        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_measure);

        whoMakeButton = (Button) findViewById(R.id.measureWhoMakeBtn);
        whenButton = (Button) findViewById(R.id.measureWhenBtn);
        playerButton = (Button) findViewById(R.id.measurePlayerBtn);
        measureHowButton = (Button) findViewById(R.id.measureHowBtn);

        backLayout = (LinearLayout) findViewById(R.id.btn_back);
        noCountText = (TextView) findViewById(R.id.no_count);

        whoMakeButton.setOnClickListener(filterClickListener);
        whenButton.setOnClickListener(filterClickListener);
        playerButton.setOnClickListener(filterClickListener);
        measureHowButton.setOnClickListener(filterClickListener);
        backLayout.setOnClickListener(filterClickListener);

        // playerList is static, so it holds the view of the most recently created instance.
        playerList = findViewById(R.id.player_in_list);


        TextView title = ((TextView)findViewById(R.id.txt_top_title));
        title.setText(R.string.activitymeasurement);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playerList.setLayoutManager(layoutManager);
        //목록 초기화
        playerItems.clear();
        // These shared SettingDialogs lists are cleared so each new screen starts with them empty.
        // sensorItems and sensorItemsB (the how and who lists) are not cleared here.
        SettingDialogs.getInstance().tapItems.clear();
        SettingDialogs.getInstance().speedValues.clear();
        SettingDialogs.getInstance().ruleItemsB.clear();
        SettingDialogs.getInstance().zoomValues.clear();
        SettingDialogs.getInstance().ruleItems.clear();
        SettingDialogs.getInstance().ruleNames.clear();

        // The adapter is created on the emptied playerItems before the first load starts.
        adapter = new MeasureListAdapter(context, playerItems);
        playerList.setAdapter(adapter);

        // The first load passes 0, so nothing is cleared; any exception is printed and the list
        // stays empty.
        try{
            loadItems(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The scroll listener is added after the first request starts, and it receives this
        // activity.
        playerList.addOnScrollListener(new MeasurementScrollListener(this));

    }

    /**
     * limitChK 1 empties adapter.items and refreshes the view before the request; any other value,
     * such as the 0 from onCreate, leaves the current items in place.
     */
    public final void loadItems(int limitChK) {
        PlayListLoader mainAnalyzeTask = new PlayListLoader(context,
                new PlayListCallback());
        if(limitChK == 1){
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
       // Parameter order is who, start date, end date, player, how, page size, when; if startDate
       // is still null, fixed date strings replace both dates.
       if (startDate != null)
            mainAnalyzeTask.execute(whoFilter, startDate, endDate, playerFilter, howFilter, pageSize, whenFilter);
        else mainAnalyzeTask.execute(whoFilter, "00010101", "29990101", playerFilter, howFilter, pageSize, whenFilter);

    }

    /** Receives the loaded page of plays; PlayListLoader fills the list through activity. */
    public class PlayListCallback implements PlayListLoader.PlayListListener {
        public final MeasurementActivity activity = MeasurementActivity.this;
    }

    @Override
    public void onScrollChanged(int position, boolean animated, boolean isScrolling) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState event) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the calendar request is handled, and the list reloads from scratch even when data
        // is null, for example when the calendar closes without a result, keeping the previous
        // dates.
        if (requestCode == 788) {
            if (data!=null) {
                // A missing strtDay extra yields null, which makes loadItems fall back to its
                // fixed date strings.
                startDate = data.getStringExtra("strtDay");
                endDate = data.getStringExtra("endDay");
            }
            try {
                loadItems(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The buttons are wired to filterClickListener, so this implementation does nothing.
     */
    @Override
    public void onClick(View v) {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
