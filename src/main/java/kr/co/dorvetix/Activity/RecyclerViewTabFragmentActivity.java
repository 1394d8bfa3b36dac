/*
 * Serves as the main screen: a navigation drawer, a search bar whose text is sent to
 * `HealthViewModel.searchName`, a fragment container and links to the app's other activities.
 * Clicks from most views go to the one `onClick`. That method either handles the click in place
 * (drawer, search box, fragment swap) or builds an Intent and starts it. Fragment swaps put a
 * `HomeFragment` under the tag "fragment" or a `TodayRankFragment` under "RankFragment". The
 * static `sideMenuOpen` flag is shared by the key and touch handlers and `toggleSidePanel`, and
 * `categoryBoxWidth` is both the slide distance and the touch boundary for closing the side panel.
 */
package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import d.j.a.a.AppHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.CustomEditText;

import app.anim.SlideAnimation;
import app.auth.UserSession;
import app.listener.ScannerClickListener;
import app.model.ActivityStack;
import app.network.task.ListPlayersTask;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.HomeFragment;
import app.ui.listeners.PlaylistCacheCallback;
import app.ui.listeners.TodayRankFragment;
import app.util.ExitOnBackRunnable;
import app.util.GameUtils;
import app.viewmodel.HealthViewModel;

public class RecyclerViewTabFragmentActivity extends BasePauseActivity implements View.OnClickListener {
    /**
     * Holds the most recently created instance; `onCreate` assigns it.
     */
    public static Activity instance;

    /**
     * Pixel size of `R.dimen.category_box_width`. It is the width given to `titleBackLayout` and
     * the x boundary past which a touch closes the open side panel.
     */
    public int categoryBoxWidth;
    public LinearLayout menu1Layout, menu2Layout, menu4Layout, makeLayout, signInLayout;
    public LinearLayout playerSettingLayout, trainingSettingLayout, tapLayout, searchingBox, searchHorizontalBox, qnaLayout;
    public LinearLayout settingLayout, questionLayout, noticeLayout, mainLayout =null;
    public Button searchSubButton,searchOkButton;
    public TextView nickNameView;
    public CustomEditText searchTextBox;
    public ImageView profileImage;
    public FrameLayout categoryButton;
    public InputMethodManager inputMethodManager;
    /**
     * Static, so the open or closed state is shared by every instance rather than held per screen.
     */
    public static boolean sideMenuOpen = false;
    public LinearLayout searchIconLayout;
    public DrawerLayout drawerLayout;
    public DisplayMetrics displayMetrics;
    public FrameLayout.LayoutParams categoryLayoutParams;
    public LinearLayout titleBackLayout;
    /**
     * Runs when back is pressed while neither the drawer nor the side panel is open.
     */
    public ExitOnBackRunnable helper = new ExitOnBackRunnable(this);
    public HealthViewModel viewModel;

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Back key-down is always consumed here and never reaches the default handling. The order
        // is: drawerLayout.isDrawerOpen check first, then the side-panel flag, and only then helper.run().
        if(ev.getAction() == KeyEvent.ACTION_DOWN && ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
                // Clearing the flag lets the next back press reach helper.run.
                sideMenuOpen = false;
            }else if(sideMenuOpen) {
                toggleSidePanel();
            }else {
                helper.run();
            }
            return true;
        }

        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed first to the fragment tagged "fragment", so requests that fragment
        // started still reach it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 0 comes from the profile image click, which opens `MyProfileActivity` for a
        // result. Afterwards the avatar is reloaded from `UserSession` and the nickname is taken
        // from the "changeNickName" extra.
        if(requestCode == 0) {
            if(UserSession.getInstance().imgPath != null) {
                Glide.with(this)
                        .load(UserSession.getInstance().imgPath)
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.drawable.profile_no_img)
                        .error(R.drawable.profile_no_img)
                        .fallback(R.drawable.profile_no_img)
                        .into(profileImage);
            }
            nickNameView.setText(data.getStringExtra("changeNickName"));
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
                // Branches that end in `return` handle the click in place; the others only choose
                // an Intent, which `startActivity` runs at the end. Unknown ids return early, so
                // `startActivity` is reached only with an Intent set.
                if (view.getId() == R.id.button_top_title_category || view.getId()== R.id.button_top_title_button) {
                    drawerLayout.openDrawer(Gravity.START);
                    return;
                }else if (view.getId() == R.id.button_top_title_search_icon) {
                    // The search icon hides the horizontal title bar and shows the search input
                    // box in its place.
                    searchHorizontalBox.setVisibility(View.GONE);
                    searchingBox.setVisibility(View.VISIBLE);
                    return;
                }else if (view.getId() == R.id.button_top_title_search_icon_sub) {
                    // Closing the search restores the title bar, hides the keyboard and clears the
                    // text. The text watcher then sends "" to the view model.
                    searchHorizontalBox.setVisibility(View.VISIBLE);
                    searchingBox.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(searchTextBox.getWindowToken(), 0);
                    searchTextBox.setText("");
                    return;
                }else if (view.getId() == R.id.playerSetting) {
                    intent = new Intent(this,GamePlayersSettingActivity.class);
                }else if (view.getId() == R.id.m_menu4) {
                    intent = new Intent(this,MeasurementActivity.class);
                    // `SINGLE_TOP` reuses `MeasurementActivity` if it is already at the top of the
                    // task instead of stacking a second copy.
                    intent.setFlags(intent.FLAG_ACTIVITY_SINGLE_TOP);
                }else if (view.getId() == R.id.setting) {
                    intent = new Intent(this,SettingActivity.class);
                }else if (view.getId()==R.id.layout_notice) {
                    intent = new Intent(this,NoticeRecyclerViewActivity.class);
                } else if (view.getId()== R.id.question) {
                    intent = new Intent(this, QuestionActivity.class);
                } else if (view.getId()==R.id.qna) {
                    intent = new Intent(this, QnATabActivity.class);
                }else if (view.getId() == R.id.m_menu1) {
                    drawerLayout.closeDrawers();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // After `m_menu2` has put `TodayRankFragment` in the container, no fragment
                    // carries the "fragment" tag, so a new `HomeFragment` is created. Otherwise
                    // the existing one is put back under the same tag.
                    Fragment fragment = fragmentManager.findFragmentByTag("fragment");
                    if (fragment==null) {
                        transaction.replace(R.id.fragment, new HomeFragment(), "fragment");
                    } else {
                        transaction.replace(R.id.fragment, fragment, "fragment");
                    }
                    transaction.commit();
                    // Runs the commit at once, so the fragment is in place before the search icon
                    // is shown.
                    fragmentManager.executePendingTransactions();
                    searchIconLayout.setVisibility(View.VISIBLE);
                    return;
                }else if (view.getId() == R.id.button_signin) {
                    drawerLayout.closeDrawers();
                    return;
                }else if (view.getId() == R.id.profileImg) {
                    intent = new Intent(this,MyProfileActivity.class);
                    // Request code 0 is the value `onActivityResult` checks before refreshing the
                    // avatar and nickname.
                    startActivityForResult(intent, 0);
                    return;
                }else if (view.getId() == R.id.m_menu2) {
                    drawerLayout.closeDrawers();
                    // The search icon is hidden on the ranking view and shown again when the home
                    // fragment is restored.
                    searchIconLayout.setVisibility(View.INVISIBLE);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The ranking fragment uses its own tag, so lookups for "fragment" no longer
                    // find a fragment in the container.
                    transaction.replace(R.id.fragment, new TodayRankFragment() , "RankFragment");
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                    return;
                }else if (view.getId() == R.id.m_make) {
                    intent = new Intent(this,TrainingMakeActivity.class);
                }else if (view.getId() == R.id.TrainingSetting) {
                    drawerLayout.closeDrawers();
                    intent = new Intent(this,TrainingSettingActivity.class);
                }else {
                    return;
                }
                startActivity(intent);
            }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mode = GameUtils.NONE;

        // The tutorial opens when the "tutorialActivity" preference is absent (default "0") or
        // equals "0". The rest of setup still runs, and the tutorial opens on top of this screen.
        String tutorialValueTab = getSharedPreferences("app", MODE_PRIVATE).getString("tutorialActivity", "0");
        if(tutorialValueTab == null || tutorialValueTab.equals("0")) {
            Intent intent = new Intent(this, TutorialActivity.class);
            startActivity(intent);
        }

        // Created before the text watcher is attached, so afterTextChanged can reach viewModel.searchName.
        viewModel = new ViewModelProvider(this).get(HealthViewModel.class);

        instance = this;

        // Registered in the shared activity list and removed again in `onDestroy`.
        ActivityStack.getInstance().activities.add(this);

        setContentView(R.layout.ob_activity_viewpagertabfragment);

        AppHelper.applyFont(this, null);

        searchIconLayout = (LinearLayout) findViewById(R.id.button_top_title_search_icon);
        searchIconLayout.setOnClickListener(this);
        searchingBox = (LinearLayout) findViewById(R.id.searching_box);
        mainLayout = (LinearLayout) findViewById(R.id.ll_mainlayout);
        searchOkButton = (Button) findViewById(R.id.button_top_title_search_ok);
        searchOkButton.setOnClickListener(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.silde_menu);
        NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
        // Returning false means tapped menu items are not shown as selected; the drawer's working
        // controls are the header views wired below.
        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return false;
            }
        });

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchTextBox = (CustomEditText) findViewById(R.id.searching_text);

        searchTextBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is sent as typed, and clearing the box sends "". Observers of
                // `searchName` therefore see every change, including a reset.
                if (s.toString().length() > 0) {
                    if(viewModel != null) {
                        viewModel.searchName.setValue(s.toString());
                    }
                } else {
                    viewModel.searchName.setValue("");
                }
            }
        });
        searchHorizontalBox = (LinearLayout) findViewById(R.id.searching_h_box);

        // Most drawer controls live in the navigation header (index 0), so they are looked up
        // through `headerView` rather than the activity.
        View headerView = nv.getHeaderView(0);
        playerSettingLayout = (LinearLayout) headerView.findViewById(R.id.playerSetting);
        playerSettingLayout.setOnClickListener(this);
        trainingSettingLayout = (LinearLayout) headerView.findViewById(R.id.TrainingSetting);
        trainingSettingLayout.setOnClickListener(this);
        menu4Layout = (LinearLayout) this.findViewById(R.id.m_menu4);
        menu4Layout.setOnClickListener(this);
        menu1Layout = (LinearLayout) this.findViewById(R.id.m_menu1);
        menu1Layout.setOnClickListener(this);
        menu2Layout = (LinearLayout) this.findViewById(R.id.m_menu2);
        menu2Layout.setOnClickListener(this);
        makeLayout = (LinearLayout) this.findViewById(R.id.m_make);
        makeLayout.setOnClickListener(this);
        titleBackLayout  = (LinearLayout) this.findViewById(R.id.ibTitleBack);

        settingLayout = (LinearLayout) headerView.findViewById(R.id.setting);
        noticeLayout = (LinearLayout) headerView.findViewById(R.id.layout_notice);
        questionLayout = (LinearLayout) headerView.findViewById(R.id.question);
        qnaLayout = (LinearLayout) headerView.findViewById(R.id.qna);

        searchSubButton = (Button) findViewById(R.id.button_top_title_search_icon_sub);
        searchSubButton.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        qnaLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        // The device row ("tap") gets its own `ScannerClickListener` instead of this activity's
        // `onClick`.
        ScannerClickListener scannerListener = new ScannerClickListener(this);
        signInLayout = (LinearLayout)headerView.findViewById(R.id.button_signin);
        tapLayout = (LinearLayout) headerView.findViewById(R.id.tap);
        signInLayout.setOnClickListener(this);
        nickNameView = (TextView) headerView.findViewById(R.id.nick_name);
        nickNameView.setText(UserSession.getInstance().nickName);
        profileImage = (ImageView) headerView.findViewById(R.id.profileImg);
        profileImage.setOnClickListener(this);

        if(UserSession.getInstance() != null)
        {
            // The avatar is loaded with a circular crop; the default profile image is used while
            // loading, on error and when the source is null.
            if(UserSession.getInstance().imgPath != null) {
                Glide.with(this)
                        .load(UserSession.getInstance().imgPath)
                        .apply(new RequestOptions().circleCrop())
                        .placeholder(R.drawable.profile_no_img)
                        .error(R.drawable.profile_no_img)
                        .fallback(R.drawable.profile_no_img)
                        .into(profileImage);
            }
        }

        tapLayout.setOnClickListener(scannerListener);
        categoryButton = (FrameLayout) findViewById(R.id.button_top_title_category);
        categoryButton.setOnClickListener(this);
        TextView connTapCnt = (TextView) headerView.findViewById(R.id.tap_cnt);
        displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        categoryBoxWidth = getResources().getDimensionPixelSize(R.dimen.category_box_width);
        // Gives the title back layout the same width as the category box.
        categoryLayoutParams  = (FrameLayout.LayoutParams)titleBackLayout.getLayoutParams();
        categoryLayoutParams.width  = categoryBoxWidth;
        try {
            // Starts a background load of the player list, whose results go to a
            // `PlaylistCacheCallback` for this activity. A failure to start it is printed, and
            // setup continues.
            new ListPlayersTask(this, new PlaylistCacheCallback(this)).execute();
        }catch (Exception e) {
            e.printStackTrace();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The home fragment is added only when none is tagged "fragment". After the activity is
        // recreated, the `FragmentManager` restores the existing one, and adding again would place
        // a second copy in the container.
        if (fragmentManager.findFragmentByTag("fragment")==null)
        {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment, new HomeFragment(), "fragment");
            transaction.commit();
            fragmentManager.executePendingTransactions();
        }

        TextView devView = (TextView) this.findViewById(R.id.dev_main);
        // The development label in the layout is always hidden.
        devView.setVisibility(View.GONE);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the side panel is open, a touch to the right of the category box closes the panel
        // and is consumed. With a width of 300 px, a touch at x=450 closes the panel, and one at
        // x=120 passes on to the views as usual.
        if (sideMenuOpen) {
            if (ev.getX()>categoryBoxWidth) {
                toggleSidePanel();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opening sets the flag, slides `mainLayout` by `categoryBoxWidth` using `SlideAnimation` and
     * shows `titleBackLayout`. Closing clears the flag and hides `titleBackLayout`, with no
     * animation started here.
     */
    public final void toggleSidePanel() {
        if (!sideMenuOpen)
        {
            sideMenuOpen = true;
            new SlideAnimation(mainLayout, categoryBoxWidth,
                    1, 0.0f, 0,categoryBoxWidth,0,0.0f, 0, 0.0f);
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            sideMenuOpen = false;
            titleBackLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
