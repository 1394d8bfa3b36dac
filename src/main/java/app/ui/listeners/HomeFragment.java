/*
 * Builds the home screen: eight category tabs, a sub-tab row, and a one-page pager whose
 * CategoryPagerAdapter creates a HealthFragment with category arguments taken from its position
 * and subPosition fields. One onClick dispatches every button; four filter buttons open
 * bottom-anchored list dialogs whose items, adapters and listeners live on the SettingDialogs
 * singleton and are seeded from comma-separated ActivityStack labels. onAttach must come before
 * onCreateView, since view setup and the dialogs read the static appContext it stores. The static
 * view, pager and adapter fields are reassigned on each onCreateView, so M0 refreshes the most
 * recently built pager.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.common.view.helper.LayoutUtils;
import d.j.a.a.AppHelper;
import app.fragments.BaseFragment;
import app.fragments.HealthFragment;
import app.model.ActivityStack;
import app.model.LabeledFlag;
import app.ui.adapter.CheckListAdapter;
import app.ui.adapter.CheckListAdapter2;
import app.ui.adapter.CheckListAdapter3;
import app.ui.adapter.NumberCheckListAdapter;
import app.ui.listener.ListAdapterApplyClickListener;
import app.ui.listener.ListCheckToggleListener;
import app.ui.listener.ListResetClickListener;
import app.ui.listener.ListSettingCancelListener;
import app.ui.listener.ListSettingClearListener;
import app.ui.listener.ListSettingResetListener;
import app.ui.listener.ModeConfirmClickListener;
import app.ui.listener.ModeListCancelListener;
import app.ui.listener.NoticePopupCallback;
import app.ui.listener.ResetListClickListener;
import app.ui.listener.SelectAllClickListener2;
import app.ui.listener.SelectionConfirmListener;
import app.ui.listener.SettingAdapterApplyClickListener;
import app.ui.listener.SettingConfirmClickListener;
import app.ui.listener.SettingDialogs;
import app.ui.listener.SettingListCancelListener2;
import app.ui.listener.SettingListConfirmClickListener;
import app.ui.listener.SettingListCancelListener;
import app.ui.listener.CheckItemClickListener;
import app.ui.listener.ConfirmClickListener;
import app.ui.listener.ToggleCheckItemClickListener;
import app.ui.listener.ToggleCheckItemListener;

import kr.co.dorvetix.R;
import kr.co.dorvetix.view.NonSwipeableViewPager;

import app.viewmodel.HealthViewModel;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Registered as the click listener for the fold button, the like button and the five filter
 * layouts in onCreateView; onClick tells them apart by view id.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public int tabIndex = 0;
    public TabLayout mainTabs;
    public TabLayout subTabs;
    public Button subCateDownButton;
    public LinearLayout subCategoryLayout;
    public Button userLikeButton;
    public LinearLayout userMakeFilterLayout;
    public HealthViewModel viewModel;

    /**
     * Holds today's month and day as "MMdd" once onCreateView has run, so month 3 day 5 gives
     * "0305"; the "0" default only lasts until then.
     */
    public String todayDate = "0";
    /**
     * Preference key under which the last notice-popup day is read in onCreateView; the same key
     * and todayDate are handed to NoticePopupCallback.
     */
    public String dayKey = "Day";

    /**
     * Static, so every HomeFragment instance shares it, and each onCreateView overwrites it with
     * the newest inflated layout.
     */
    public static View rootView;
    /**
     * Set in onAttach from getActivity(); onCreateView and every filter dialog read it, so it must
     * be set before either runs.
     */
    public static Context appContext;
    public SharedPreferences preferences;
    /**
     * viewPager and pagerAdapter are static and reassigned together in onCreateView; M0 reads
     * both, so it always acts on the pager built last.
     */
    public static NonSwipeableViewPager viewPager;
    public static CategoryPagerAdapter pagerAdapter;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // getActivity() returns the activity being attached here, so appContext is an Activity and
        // can host the AlertDialogs built later in onClick.
        appContext = getActivity();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.activity_main, container, false);

        // Category Fold/Unfold
        subCateDownButton = rootView.findViewById(R.id.sub_cate_down);
        // Folding is handled in onClick, where this button's selected flag tracks whether the
        // sub-category row is hidden.
        subCateDownButton.setOnClickListener(this);
        subCategoryLayout = rootView.findViewById(R.id.view_category_sub);

        // ViewPager
        pagerAdapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.viewpagerMain);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        // With getCount() fixed at 1 there are no other pages for this limit to keep alive; M0
        // later lowers it.
        viewPager.setOffscreenPageLimit(5);

        // TabLayout
        mainTabs = (TabLayout) rootView.findViewById(R.id.tabsMain);
        subTabs = (TabLayout) rootView.findViewById(R.id.tabsMainSon);

        // 첫 탭만 선택된 상태로 추가됨
        TabLayout.Tab tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_all));
        // addTab selects the tab only while the tab list is still empty, which is only for the
        // first tab added here.
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_2));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_1));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_4));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_5));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_6));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_7));
        mainTabs.addTab(tab);
        tab = mainTabs.newTab();
        tab.setText(appContext.getResources().getString(R.string.training_make_cate_8));
        mainTabs.addTab(tab);

        mainTabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.accent));

        TabSelectedListener mainTabListener = new TabSelectedListener(this);
        // The listener is added only if no equal listener is already registered, so running
        // onCreateView again does not add a duplicate.
        mainTabs.addOnTabSelectedListener(mainTabListener);
        TabNavigationListener subTabListener = new TabNavigationListener(this);
        subTabs.addOnTabSelectedListener(subTabListener);

        AppHelper.applyFont(mainTabs, null);

        // Day Check
        long todayMillis = System.currentTimeMillis();
        Date today = new Date(todayMillis);
        // "MMdd" keeps only month and day, so for month 3 day 5 todayDate is "0305", which
        // Integer.parseInt later reads as 305.
        SimpleDateFormat date = new SimpleDateFormat("MMdd");
        todayDate = date.format(today); //오늘날자 조회

        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Returns "0" when no day has been stored, so on the first run the stored value always
        // differs from today and the popup is requested.
        String savedDay = preferences.getString(dayKey, "0");

        // When ActivityStack.label7 is "Y", the notice request is skipped whatever day is stored.
        if(!ActivityStack.label7.equals("Y")){
            // 저장된 날짜와 오늘 날짜가 다를 때만 요청
            if(Integer.parseInt(todayDate) - Integer.parseInt(savedDay) != 0) {
                SettingDialogs settingDialogs = SettingDialogs.getInstance();
                // The callback receives the preferences, dayKey and todayDate, so any update of
                // the stored day is left to it rather than done here.
                AppHelper.api().getNoticePopup().enqueue(new NoticePopupCallback(settingDialogs, appContext, preferences, dayKey, todayDate));
            }
        }

        // Filter Buttons
        userMakeFilterLayout = (LinearLayout) rootView.findViewById(R.id.filter_user_make_btn);
        userMakeFilterLayout.setOnClickListener(this);

        // Of the filter branches in onClick, only the user-made filter calls M0 directly; this and
        // the next three layouts open list dialogs instead.
        LinearLayout modeFilter = (LinearLayout) rootView.findViewById(R.id.filter_game_mode);
        modeFilter.setOnClickListener(this);

        LinearLayout tapCountFilter = (LinearLayout) rootView.findViewById(R.id.filterTapCntBtn);
        tapCountFilter.setOnClickListener(this);

        LinearLayout playerCalFilter = (LinearLayout) rootView.findViewById(R.id.filterPlayerBtn);
        playerCalFilter.setOnClickListener(this);

        LinearLayout trainingFactorFilter = (LinearLayout) rootView.findViewById(R.id.filterTrainingFactorBtn);
        trainingFactorFilter.setOnClickListener(this);

        userLikeButton = (Button) rootView.findViewById(R.id.userLikeListBtn);
        userLikeButton.setOnClickListener(this);

        // 좋아요 상태 보기 위해 사용
        viewModel = new androidx.lifecycle.ViewModelProvider(getActivity()).get(HealthViewModel.class);
        // Observing with the view lifecycle owner removes the observer when this view is
        // destroyed, so repeated onCreateView calls do not stack observers.
        viewModel.likeListYn.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object label) {
                // Only "Y" changes the button; any other value leaves its selected state alone, so
                // deselection comes from onClick rather than from the observer. A null value would
                // throw on the equals call.
                if(((String) label).equals("Y")) userLikeButton.setSelected(true);
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sub_cate_down) {
            // Visibility is decided from the state before the flip. Starting unselected, the first
            // click hides the row and selects the button; the second click shows it and clears the
            // selection, so selected means folded.
            subCategoryLayout.setVisibility(v.isSelected()?View.VISIBLE:View.GONE);
            v.setSelected(!v.isSelected());
        }
        else if(v.getId() == R.id.userLikeListBtn) {
            // label1 becomes "Y" when the button was unselected and "N" when it was selected, and
            // then the flag flips to match.
            ActivityStack.label1 = v.isSelected()?"N":"Y";
            v.setSelected(!v.isSelected());
            // Pushing the value into the shared ViewModel lets the observer registered in
            // onCreateView and any other observers react; setValue must run on the main thread,
            // which click callbacks do.
            if(viewModel != null) viewModel.likeListYn.setValue(ActivityStack.label1);
        }
        else if(v.getId() == R.id.filter_user_make_btn) {
            // The selected state is flipped first and label2 is read from the new state: selected
            // gives "3", unselected gives "0". M0 then rebuilds the page.
            userMakeFilterLayout.setSelected(!userMakeFilterLayout.isSelected());
            ActivityStack.label2 = userMakeFilterLayout.isSelected()?"3":"0";
            M0();
        }
        // 게임모드 필터링
        else if(v.getId() == R.id.filter_game_mode) {
            // Each dialog branch below repeats the same steps on the shared SettingDialogs
            // singleton: fill an item list, build an adapter over it, wire item clicks, then give
            // the close button, cancel, reset and confirm their own listeners. They differ in the
            // string array, layout, label and singleton fields; this branch uses touchItems,
            // touchAdapter, touchNames and ActivityStack.label6.
            final SettingDialogs dialogSetting = SettingDialogs.getInstance();
            // This local hides the static field of the same name but holds the same value.
            Context appContext = HomeFragment.appContext;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            String[] getTitle = appContext.getResources().getStringArray(R.array.training_game_mode_filter);
            final List<String> listTitle = Arrays.asList(getTitle); // 게임모드 목록
            LayoutInflater inflater = LayoutInflater.from(appContext);
            // A null parent is passed because the dialog supplies the parent once the view is set
            // on it; the lint warning for that is suppressed.
            @SuppressLint("InflateParams") View inflate = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
            View filteringDialogView = inflater.inflate(R.layout.dialog_home_filtering_game_mode, null);        // 필터링할 팝업뷰
            TextView dialogTitle = inflate.findViewById(R.id.dialogTitle);        // title
            dialogTitle.setText(R.string.dialog_game_mode);
            ImageView closeDialogBtn = (ImageView) inflate.findViewById(R.id.closeDialogBtn);        // 다이얼로그 닫기 버튼
            Button resetBtn = filteringDialogView.findViewById(R.id.resetBtn);        // 리셋(초기화) 버튼
            Button filterSetBtn = filteringDialogView.findViewById(R.id.filterSetBtn);        // 필터 설정 버튼
            // The list view is stored on the singleton, which is the only handle the item-click
            // listener below is given.
            dialogSetting.listView = filteringDialogView.findViewById(R.id.list);        // 필터 리스트뷰

            ArrayList<String> listCheckBox = new ArrayList<>();
            LabeledFlag trainingSetting = null;

            // 게임모드 항목
            for (int i = 0; i < getTitle.length; i++) {
                listCheckBox.add(LayoutUtils.newBuilder("").append(getTitle[i]).toString());        // 체크박스 값 저장
                // Each row starts with its flag false; the saved selection from label6 is not
                // applied to these items here but passed to the close and cancel listeners as
                // selects.
                trainingSetting = new LabeledFlag(getTitle[i], false);
                dialogSetting.touchItems.add(trainingSetting);
            }

            // The label is split on commas into a mutable ArrayList, because Arrays.asList alone
            // is fixed-size. An empty label splits into one empty string, so selects then has one
            // element, not zero.
            List<String> selects = new ArrayList<String>(Arrays.asList(ActivityStack.label6.split(",")));
            Log.d(String.valueOf(selects), "테스트리스트 보기");

            dialog.setView(filteringDialogView).setCustomTitle(inflate);
            dialogSetting.touchAdapter = new CheckListAdapter(appContext, listCheckBox, SettingDialogs.touchNames, R.layout.view_setting_list, dialogSetting.touchItems);        // 리스트 어댑터 생성
            dialogSetting.listView.setAdapter(dialogSetting.touchAdapter);        // 리스트뷰에 어댑터 등록

            dialogSetting.listView.setOnItemClickListener(new ToggleCheckItemClickListener(dialogSetting));

            // requestWindowFeature is called after create() but before show(), because a window
            // feature must be requested before the dialog's content is installed, which happens
            // when it is first shown.
            final AlertDialog alertDialog = dialog.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        // AlertDialog 윗부분에 빈 공백 없애기 위함
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // 투명한 백그라운드
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
            // full-width panel along the bottom edge, sized to its list.
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The attributes are written back with setAttributes so the changed width and height
            // reach the window.
            alertDialog.getWindow().setAttributes(layoutParams);

            // findViewById on a view returns that view itself when its own id matches, so this
            // call targets closeDialogBtn directly. The close listener receives the saved selects,
            // the row titles, their count, the context and the dialog.
            closeDialogBtn.findViewById(R.id.closeDialogBtn).setOnClickListener(new SettingAdapterApplyClickListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext, alertDialog));

            /*알럿창에서 백버튼으로 뒤로가기 및 동작*/
            alertDialog.setOnCancelListener(new ModeListCancelListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext));

            // The reset listener gets the row data but not selects.
            resetBtn.setOnClickListener(new SelectAllClickListener2(dialogSetting, listCheckBox, getTitle.length, getTitle, appContext));

            // The confirm listener receives only the singleton and the dialog.
            filterSetBtn.setOnClickListener(new ModeConfirmClickListener(dialogSetting, alertDialog));

            alertDialog.show();

            // This is assigned after show() and replaces any previous playerListener on the
            // singleton with this dialog's apply target.
            SettingDialogs.getInstance().playerListener = new PlayerConfirmTarget(this, v);
        }
        else if(v.getId() == R.id.filterTapCntBtn) {
            // Tap count branch: same steps as the game mode dialog, using selectedItems,
            // selectedAdapter, selectedNames, a NumberCheckListAdapter and ActivityStack.label4.
            final SettingDialogs dialogSetting = SettingDialogs.getInstance();
            Context appContext = HomeFragment.appContext;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            String[] getTitle = appContext.getResources().getStringArray(R.array.tap_setting);    // 터치 세팅
            final List<String> listTitle = Arrays.asList(getTitle); // 터치 세팅값
            LayoutInflater inflater = LayoutInflater.from(appContext);
            @SuppressLint("InflateParams") View inflate = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
            View filteringDialogView = inflater.inflate(R.layout.dialog_home_filtering_tap, null);        // 필터링할 팝업뷰
            TextView dialogTitle = inflate.findViewById(R.id.dialogTitle);        // title
            dialogTitle.setText(R.string.dialog_tap);
            ImageView closeDialogBtn = (ImageView) inflate.findViewById(R.id.closeDialogBtn);        // 다이얼로그 닫기 버튼
            Button resetBtn = filteringDialogView.findViewById(R.id.resetBtn);        // 리셋(초기화) 버튼
            Button filterSetBtn = filteringDialogView.findViewById(R.id.filterSetBtn);        // 필터 설정 버튼
            dialogSetting.listView = filteringDialogView.findViewById(R.id.list);        // 터치 세팅 리스트뷰

            ArrayList<String> listCheckBox = new ArrayList<>();
            LabeledFlag trainingSetting = null;

            for (int i = 0; i < getTitle.length; i++) {
                listCheckBox.add(LayoutUtils.newBuilder("").append(getTitle[i]).toString());        // 체크박스 값 저장
                trainingSetting = new LabeledFlag(getTitle[i], false);
                dialogSetting.selectedItems.add(trainingSetting);
            }

            // As in the game mode branch, an empty label4 yields a list holding one empty string.
            List<String> selects = new ArrayList<String>(Arrays.asList(ActivityStack.label4.split(",")));
            Log.d(String.valueOf(selects), "테스트리스트 보기");

            dialog.setView(filteringDialogView).setCustomTitle(inflate);
            dialogSetting.selectedAdapter = new NumberCheckListAdapter(appContext, listCheckBox, SettingDialogs.selectedNames, R.layout.view_setting_list, dialogSetting.selectedItems);        // 리스트 어댑터 생성
            dialogSetting.listView.setAdapter(dialogSetting.selectedAdapter);        // 리스트뷰에 어댑터 등록

            dialogSetting.listView.setOnItemClickListener(new ListCheckToggleListener(dialogSetting));

            final AlertDialog alertDialog = dialog.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        // AlertDialog 윗부분에 빈 공백 없애기 위함
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // 투명한 백그라운드
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);

            // The close, cancel, reset and confirm listeners here match those of the game mode
            // branch in role and receive the same kinds of arguments.
            closeDialogBtn.findViewById(R.id.closeDialogBtn).setOnClickListener(new ListAdapterApplyClickListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext, alertDialog));

            /*알럿창에서 백버튼으로 뒤로가기 및 동작*/
            alertDialog.setOnCancelListener(new SettingListCancelListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext));

            resetBtn.setOnClickListener(new ResetListClickListener(dialogSetting, listCheckBox, getTitle.length, getTitle, appContext));

            filterSetBtn.setOnClickListener(new ConfirmClickListener(dialogSetting, alertDialog));

            alertDialog.show();

            // Each dialog replaces a different listener field on the singleton. This one is
            // sensorCallback.
            SettingDialogs.getInstance().sensorCallback = new SensorConfirmTarget(this, v);
        }
        else if(v.getId() == R.id.filterPlayerBtn) {
            // Player branch: uses zoomItems, zoomAdapter, a CheckListAdapter3 over
            // SettingDialogs.touchValues, and ActivityStack.label3.
            final SettingDialogs dialogSetting = SettingDialogs.getInstance();
            Context appContext = HomeFragment.appContext;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            String[] getTitle = appContext.getResources().getStringArray(R.array.player_setting);
            final List<String> listTitle = Arrays.asList(getTitle); // 플레이어 세팅값
            LayoutInflater inflater = LayoutInflater.from(appContext);
            @SuppressLint("InflateParams") View inflate = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
            View filteringDialogView = inflater.inflate(R.layout.dialog_home_filtering_player, null);        // 필터링할 팝업뷰
            TextView dialogTitle = inflate.findViewById(R.id.dialogTitle);        // title
            dialogTitle.setText(R.string.dialog_player);
            ImageView closeDialogBtn = (ImageView) inflate.findViewById(R.id.closeDialogBtn);        // 다이얼로그 닫기 버튼
            Button resetBtn = filteringDialogView.findViewById(R.id.resetBtn);        // 리셋(초기화) 버튼
            Button filterSetBtn = filteringDialogView.findViewById(R.id.filterSetBtn);        // 필터 설정 버튼
            dialogSetting.listView = filteringDialogView.findViewById(R.id.list);        // 필터 리스트뷰

            ArrayList<String> listCheckBox = new ArrayList<>();
            LabeledFlag trainingSetting = null;

            // 플레이어 설정
            for (int i = 0; i < getTitle.length; i++) {
                listCheckBox.add(LayoutUtils.newBuilder("").append(getTitle[i]).toString());        // 체크박스 값 저장
                trainingSetting = new LabeledFlag(getTitle[i], false);
                dialogSetting.zoomItems.add(trainingSetting);
            }

            List<String> selects = new ArrayList<String>(Arrays.asList(ActivityStack.label3.split(",")));
            Log.d(String.valueOf(selects), "테스트리스트 보기");

            dialog.setView(filteringDialogView).setCustomTitle(inflate);
            dialogSetting.zoomAdapter = new CheckListAdapter3(appContext, listCheckBox, SettingDialogs.touchValues, R.layout.view_setting_list, dialogSetting.zoomItems);        // 리스트 어댑터 생성
            dialogSetting.listView.setAdapter(dialogSetting.zoomAdapter);        // 리스트뷰에 어댑터 등록

            dialogSetting.listView.setOnItemClickListener(new ToggleCheckItemListener(dialogSetting));

            final AlertDialog alertDialog = dialog.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        // AlertDialog 윗부분에 빈 공백 없애기 위함
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // 투명한 백그라운드
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);

            closeDialogBtn.findViewById(R.id.closeDialogBtn).setOnClickListener(new ListSettingResetListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext, alertDialog));

            /*알럿창에서 백버튼으로 뒤로가기 및 동작*/
            alertDialog.setOnCancelListener(new ListSettingCancelListener(dialogSetting, selects, listCheckBox, getTitle.length, getTitle, appContext));

            resetBtn.setOnClickListener(new ListSettingClearListener(dialogSetting, listCheckBox, getTitle.length, getTitle, appContext));

            filterSetBtn.setOnClickListener(new SelectionConfirmListener(dialogSetting, alertDialog));

            alertDialog.show();

            // The apply target goes into sensorListener, so opening this dialog leaves the targets
            // stored by the other three dialogs in place.
            SettingDialogs.getInstance().sensorListener = new FilterSelectionCallback(this, v);
        }
        else if(v.getId() == R.id.filterTrainingFactorBtn) {
            // Training factor branch: uses modeItems, modeAdapter, a CheckListAdapter2 over
            // SettingDialogs.selectedValues, and ActivityStack.label5; the parsed selection is
            // named titleKey here instead of selects.
            final SettingDialogs dialogSetting = SettingDialogs.getInstance();
            Context appContext = HomeFragment.appContext;
            AlertDialog.Builder dialog = new AlertDialog.Builder(appContext);
            String[] getTitle = appContext.getResources().getStringArray(R.array.training_factor_setting);    // 훈련요소
            final List<String> listTitle = Arrays.asList(getTitle); // 훈련요소 세팅값
            LayoutInflater inflater = LayoutInflater.from(appContext);
            @SuppressLint("InflateParams") View inflate = inflater.inflate(R.layout.view_dialog_toptitle_out, null);
            View filteringDialogView = inflater.inflate(R.layout.dialog_home_filtering_training_factor, null);        // 필터링할 팝업뷰
            TextView dialogTitle = inflate.findViewById(R.id.dialogTitle);        // title
            dialogTitle.setText(R.string.training_make_exer_element);
            ImageView closeDialogBtn = (ImageView) inflate.findViewById(R.id.closeDialogBtn);        // 다이얼로그 닫기 버튼
            Button resetBtn = filteringDialogView.findViewById(R.id.resetBtn);        // 리셋(초기화) 버튼
            Button filterSetBtn = filteringDialogView.findViewById(R.id.filterSetBtn);        // 필터 설정 버튼
            dialogSetting.listView = filteringDialogView.findViewById(R.id.list);        // 필터 리스트뷰

            ArrayList<String> listCheckBox = new ArrayList<>();
            LabeledFlag trainingSetting = null;
            for (int i = 0; i < getTitle.length; i++) {
                listCheckBox.add(LayoutUtils.newBuilder("").append(getTitle[i]).toString());        // 체크박스 값 저장
                trainingSetting = new LabeledFlag(getTitle[i], false);
                dialogSetting.modeItems.add(trainingSetting);
            }

            List<String> titleKey = new ArrayList<String>(Arrays.asList(ActivityStack.label5.split(",")));
            Log.d(String.valueOf(titleKey), "테스트리스트 보기");

            dialog.setView(filteringDialogView).setCustomTitle(inflate);
            dialogSetting.modeAdapter = new CheckListAdapter2(appContext, listCheckBox, SettingDialogs.selectedValues, R.layout.view_setting_list, dialogSetting.modeItems);
            dialogSetting.listView.setAdapter(dialogSetting.modeAdapter);

            dialogSetting.listView.setOnItemClickListener(new CheckItemClickListener(dialogSetting));        //리스너 등록

            final AlertDialog alertDialog = dialog.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);        // AlertDialog 윗부분에 빈 공백 없애기 위함
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        // 투명한 백그라운드
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            alertDialog.getWindow().setAttributes(layoutParams);

            closeDialogBtn.findViewById(R.id.closeDialogBtn).setOnClickListener(new SettingListConfirmClickListener(dialogSetting, titleKey, listCheckBox, getTitle.length, getTitle, appContext, alertDialog));

            /*알럿창에서 백버튼으로 뒤로가기 및 동작*/
            alertDialog.setOnCancelListener(new SettingListCancelListener2(dialogSetting, titleKey, listCheckBox, getTitle.length, getTitle, appContext));

            resetBtn.setOnClickListener(new ListResetClickListener(dialogSetting, listCheckBox, getTitle.length, getTitle, appContext));

            filterSetBtn.setOnClickListener(new SettingConfirmClickListener(dialogSetting, alertDialog));

            alertDialog.show();

            // Stored in touchListener; across the four dialogs the targets go to playerListener,
            // sensorCallback, sensorListener and touchListener respectively.
            SettingDialogs.getInstance().touchListener = new ModeFilterListener(this, v);
        }
    }

    /**
     * Apply target of the game mode dialog: the filter button to mark and the fragment to reload.
     */
    public static class PlayerConfirmTarget implements SettingDialogs.PlayerCallback {
        /**
         * Static nested, so the fragment is held only through this field; the singleton keeps this
         * object, the fragment and the button reachable until playerListener is overwritten.
         */
        public final HomeFragment host;
        public final View button;

        public PlayerConfirmTarget(HomeFragment host, View button) {
            this.host = host;
            this.button = button;
        }
    }

    /**
     * Apply target of the tap count dialog.
     */
    public static class SensorConfirmTarget implements SettingDialogs.HostListener {
        public final HomeFragment host;
        public final View button;

        public SensorConfirmTarget(HomeFragment host, View button) {
            this.host = host;
            this.button = button;
        }
    }

    /**
     * Apply target of the player count dialog.
     */
    public static class FilterSelectionCallback implements SettingDialogs.SensorListener {
        /**
         * Same shape as PlayerConfirmTarget under different field names; it stays reachable
         * through sensorListener until that field is replaced.
         */
        public final HomeFragment outer;
        public final View anchorView;

        public FilterSelectionCallback(HomeFragment outer, View anchorView) {
            this.outer = outer;
            this.anchorView = anchorView;
        }
    }

    /**
     * Apply target of the training factor dialog.
     */
    public static class ModeFilterListener implements SettingDialogs.TouchStateListener {
        public final HomeFragment outer;
        public final View button;

        public ModeFilterListener(HomeFragment outer, View button) {
            this.outer = outer;
            this.button = button;
        }
    }

    /**
     * Builds a new index-to-label map on each call: code 1 has ten entries (0 to 9), code 2 has
     * eight, codes 3, 4 and 5 share one six-entry map, code 6 has four, and code 7 has four
     * entries also starting at index 0. Any other code returns an empty map, on which get() yields
     * null.
     */
    public Map<Integer, String> L0(int code){
        Map<Integer, String> tab = new HashMap<>();
        if(code == 1){
            tab.put(0, "전체");
            tab.put(1, "공통");
            tab.put(2, "태권도");
            tab.put(3, "축구");
            tab.put(4, "농구");
            tab.put(5, "배구");
            tab.put(6, "권투");
            tab.put(7, "골프");
            tab.put(8, "배드민턴");
            tab.put(9, "테니스");
        }else if(code == 2){
            tab.put(0, "전체");
            tab.put(1, "하체");
            tab.put(2, "유산소");
            tab.put(3, "코어");
            tab.put(4, "서킷");
            tab.put(5, "상체");
            tab.put(6, "스트레칭");
            tab.put(7, "요가");
        }else if(code == 3 || code == 4 || code == 5){
            tab.put(0, "전체");
            tab.put(1, "초등(저)");
            tab.put(2, "초등(고)");
            tab.put(3, "중등");
            tab.put(4, "고등");
            tab.put(5, "유아");
        }else if(code == 6){
            tab.put(0, "전체");
            tab.put(1, "초등(고)");
            tab.put(2, "중등");
            tab.put(3, "고등");
        }else if(code == 7){
            tab.put(0, "1차시");
            tab.put(1, "2차시");
            tab.put(2, "3차시");
            tab.put(3, "4차시");
        }
        return tab;
    }

    /**
     * This adapter always returns 1 from getCount(), and getItem builds its arguments from the
     * position and subPosition fields rather than from its own argument. Changing those fields and
     * refreshing produces a page for a different category.
     */
    public static class CategoryPagerAdapter extends FragmentStatePagerAdapter{
        /**
         * Instantiated by reflection in getItem through its public no-argument constructor, so any
         * class put here must have one.
         */
        public Class fragmentClass = HealthFragment.class;
        /**
         * Holds the page built by the most recent getItem call.
         */
        public Fragment fragment = null;
        /**
         * position and subPosition are read only when getItem runs, so they must be set before the
         * refresh, for example before M0 is called.
         */
        public int position = 0;
        public int subPosition = 0;

        public CategoryPagerAdapter(FragmentManager fragmentManager){ super(fragmentManager); }

        @Override
        public int getCount() { return 1;}

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged remove the current page and call
            // getItem again, which is how M0 swaps categories.
            return -2; // 항상 새로 생성되도록 (POSITION_NONE)
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            try {
                fragment = (Fragment) fragmentClass.getConstructor().newInstance();
                Bundle bundle = new Bundle();
                // Switches on the field this.position, since the position argument is always 0
                // when getCount() is 1.
                switch (this.position){
                    case 0: {
                        bundle.putString("categoryFirst", "0");
                        bundle.putString("categorySecond", "00");
                        break;
                    }
                    // Position 1 maps subPosition 1 to 9 to a fixed second digit, so subPosition 2
                    // gives categorySecond "29" and 3 gives "21"; subPosition 0 is handled after
                    // the switch.
                    case 1: {
                        bundle.putString("categoryFirst", "2");
                        switch (subPosition){
                            case 1: bundle.putString("categorySecond", "2" + String.valueOf(3));  break;
                            case 2: bundle.putString("categorySecond", "2" + String.valueOf(9));  break;
                            case 3: bundle.putString("categorySecond", "2" + String.valueOf(1));  break;
                            case 4: bundle.putString("categorySecond", "2" + String.valueOf(2));  break;
                            case 5: bundle.putString("categorySecond", "2" + String.valueOf(4));  break;
                            case 6: bundle.putString("categorySecond", "2" + String.valueOf(5));  break;
                            case 7: bundle.putString("categorySecond", "2" + String.valueOf(6));  break;
                            case 8: bundle.putString("categorySecond", "2" + String.valueOf(7));  break;
                            case 9: bundle.putString("categorySecond", "2" + String.valueOf(8));  break;
                        }
                        break;
                    }
                    // Position 2 has no case for subPosition 4 or above 7, so those leave
                    // categorySecond unset; subPosition 3 gives "16" and 5 gives "11".
                    case 2: {
                        bundle.putString("categoryFirst", "1");
                        switch (subPosition){
                            case 1: bundle.putString("categorySecond", "1" + String.valueOf(2));  break;
                            case 2: bundle.putString("categorySecond", "1" + String.valueOf(3));  break;
                            case 3: bundle.putString("categorySecond", "1" + String.valueOf(6));  break;
                            case 5: bundle.putString("categorySecond", "1" + String.valueOf(1));  break;
                            case 6: bundle.putString("categorySecond", "1" + String.valueOf(4));  break;
                            case 7: bundle.putString("categorySecond", "1" + String.valueOf(5));  break;
                        }
                        break;
                    }

                    // Positions 3 to 5 append subPosition directly: position 4 with subPosition 2
                    // gives categoryFirst "5" and categorySecond "52".
                    case 3: {
                        bundle.putString("categoryFirst", "4");
                        bundle.putString("categorySecond", "4" + String.valueOf(subPosition));
                        break;
                    }
                    case 4: {
                        bundle.putString("categoryFirst", "5");
                        bundle.putString("categorySecond", "5" + String.valueOf(subPosition));
                        break;
                    }
                    case 5: {
                        bundle.putString("categoryFirst", "6");
                        bundle.putString("categorySecond", "6" + String.valueOf(subPosition));
                        break;
                    }
                    // Position 6 maps subPosition 1 to 3 onto "72" to "74"; any other non-zero
                    // value leaves categorySecond unset.
                    case 6: {
                        bundle.putString("categoryFirst", "7");
                        switch (subPosition){
                            case 1: bundle.putString("categorySecond", "7" + String.valueOf(2));  break;
                            case 2: bundle.putString("categorySecond", "7" + String.valueOf(3));  break;
                            case 3: bundle.putString("categorySecond", "7" + String.valueOf(4));  break;
                        }
                        break;
                    }
                    // Position 7 is the only case that maps subPosition 0 to its own value ("82"),
                    // and the only one that adds visionYn "Y".
                    case 7: {
                        bundle.putString("categoryFirst", "8");
                        switch (subPosition) {
                            case 0: bundle.putString("categorySecond", "8" + String.valueOf(2));  break;
                            case 1: bundle.putString("categorySecond", "8" + String.valueOf(3));  break;
                            case 2: bundle.putString("categorySecond", "8" + String.valueOf(4));  break;
                            case 3: bundle.putString("categorySecond", "8" + String.valueOf(5));  break;
                        }
                        bundle.putString("visionYn", "Y");
                        break;
                    }
                }
                // For every position except 7, subPosition 0 overrides categorySecond with "00":
                // position 3 with subPosition 0 first writes "40" and ends with "00". A position
                // outside 0 to 7 gets only this key, and only when subPosition is 0.
                if(this.position != 7 && subPosition == 0) bundle.putString("categorySecond", "00");
                fragment.setArguments(bundle);

            } catch (Fragment.InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            return fragment;
        }
    }

    /**
     * Relies on getItemPosition returning POSITION_NONE, so notifyDataSetChanged rebuilds the page
     * from the adapter's current position and subPosition; because both fields used here are
     * static, it acts on the pager created last.
     */
    public void M0(){
        viewPager.setOffscreenPageLimit(0);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 55 is handled, and only with RESULT_OK; other codes and results are
        // ignored.
        switch (requestCode){
            case 55: // 첫 번째(전체) 탭 선택
                if (resultCode != Activity.RESULT_OK) { return; }
                // getTabAt(0) can return null, for example if the tabs were never added, so the
                // result is checked before use.
                TabLayout.Tab firstTab = mainTabs.getTabAt(0);
                if (firstTab != null) {
                    // Selecting the first tab notifies the tab listener registered in
                    // onCreateView; TabLayout reports onTabReselected instead of onTabSelected
                    // when tab 0 is already selected.
                    firstTab.select();
                }
                break;
        }
    }
}
