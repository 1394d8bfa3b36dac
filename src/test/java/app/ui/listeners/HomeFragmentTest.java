package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.auth.UserSession;
import app.fragments.HealthFragment;
import app.model.ActivityStack;
import app.model.ContentSummary;
import app.ui.listener.SettingDialogs;

import kr.co.dorvetix.Activity.RecyclerViewTabFragmentActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static final List<String> ALL = Arrays.asList("Colour reaction", "Sequence run", "Pick the colour", "Home and away", "Reverse reaction");

    BackendServer backend;
    AppDriver driver;
    HomeFragment home;

    @Before
    public void setUp() {
        // the filters and the popup flag live in statics, which a new process starts without
        ActivityStack.label1 = ActivityStack.label2 = ActivityStack.label3 = ActivityStack.label4 = "";
        ActivityStack.label5 = ActivityStack.label6 = ActivityStack.label7 = "";
        SettingDialogs.instance = null;
        backend = AppDriver.startBackend();
    }

    void openHub() {
        driver = AppDriver.loggedInHub(backend);
        home = (HomeFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag("fragment");
        loaded(null);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    /** The main tabs and sub-tabs each load their category from the backend; a card opens its content. */
    @Test
    public void tabsAndSubTabsLoadTheirCategoryAndACardOpensIt() {
        openHub();
        assertEquals(ALL, titles());
        select(home.mainTabs, 2);
        assertEquals(Arrays.asList("Colour reaction", "Pick the colour"), titles());
        select(home.subTabs, 1);
        assertEquals(Arrays.asList("Pick the colour"), titles());

        page().recyclerView.getChildAt(0).findViewById(R.id.gameDetail).performClick();
        Intent content = driver.settle(1_000);
        assertEquals(ViewPagerContentFragmentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("3", content.getStringExtra("id"));
    }

    /** Each filter dialog's apply button marks its button and reloads the list with the filter; clearing it undoes both. */
    @Test
    public void everyFilterApplyReloadsTheList() {
        openHub();
        int[] buttons = {R.id.filter_game_mode, R.id.filterTapCntBtn, R.id.filterPlayerBtn, R.id.filterTrainingFactorBtn};
        int[] rows = {1, 5, 1, 4};
        String[] kept = {"Sequence run", "Home and away", "Home and away", "Reverse reaction"};
        for (int i = 0; i < buttons.length; i++) {
            filter(buttons[i], rows[i]);
            assertTrue(home.rootView.findViewById(buttons[i]).isSelected());
            assertEquals(Arrays.asList(kept[i]), titles());
            filter(buttons[i], rows[i]);
            assertFalse(home.rootView.findViewById(buttons[i]).isSelected());
            assertEquals(ALL, titles());
        }

        // the seed holds no user-made trainings
        HealthFragment before = page();
        home.rootView.findViewById(R.id.filter_user_make_btn).performClick();
        loaded(before);
        assertEquals(Arrays.asList(), titles());
    }

    /** Ticks left by closing a filter dialog, or cleared by its reset button, filter nothing. */
    @Test
    public void closedOrResetFilterKeepsTheWholeList() {
        openHub();
        home.rootView.findViewById(R.id.filter_game_mode).performClick();
        driver.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.listCheckbox).performClick();
        dialog.findViewById(R.id.closeDialogBtn).performClick();
        assertFalse(dialog.isShowing());

        home.rootView.findViewById(R.id.filter_game_mode).performClick();
        driver.settle(500);
        dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        assertFalse(((CheckedTextView) list.getChildAt(1).findViewById(R.id.listCheckbox)).isChecked());
        list.getChildAt(1).findViewById(R.id.listCheckbox).performClick();
        dialog.findViewById(R.id.resetBtn).performClick();
        driver.settle(500);
        assertFalse(((CheckedTextView) list.getChildAt(1).findViewById(R.id.listCheckbox)).isChecked());
        HealthFragment before = page();
        dialog.findViewById(R.id.filterSetBtn).performClick();
        loaded(before);
        assertFalse(home.rootView.findViewById(R.id.filter_game_mode).isSelected());
        assertEquals(ALL, titles());
    }

    /** The liked-only button keeps the liked contents; the hub's search box keeps titles containing the text in any case. */
    @Test
    public void likedOnlyAndSearchFilterTheList() throws Exception {
        like("3");
        openHub();
        driver.click(R.id.userLikeListBtn);
        assertTrue(home.userLikeButton.isSelected());
        assertEquals(Arrays.asList("Pick the colour"), titles());
        driver.click(R.id.userLikeListBtn);
        assertEquals(ALL, titles());

        driver.click(R.id.button_top_title_search_icon);
        driver.type(R.id.searching_text, "COLOUR");
        driver.settle(500);
        assertEquals(Arrays.asList("Colour reaction", "Pick the colour"), titles());
        driver.click(R.id.button_top_title_search_icon_sub);
        assertEquals(ALL, titles());
    }

    /** The right secret code turns the account into a Vision Plus one and the tab shows its contents. */
    @Test
    public void rightSecretCodeOpensVisionPlus() {
        openHub();
        select(home.mainTabs, 7);
        enterCode("VISION-0001");
        assertEquals("비전 플러스 계정으로 전환되었습니다.", AppDriver.toast());
        assertEquals("Y", UserSession.getInstance().visionYn);
        assertEquals(7, home.mainTabs.getSelectedTabPosition());
        assertEquals(Arrays.asList("Vision drill"), titles());
    }

    /** A wrong code is refused with the backend's message; it and cancel both send the user back to the first tab. */
    @Test
    public void wrongSecretCodeIsRefusedAndCancelLeavesTheTab() {
        openHub();
        select(home.mainTabs, 7);
        enterCode("VISION-9999");
        assertEquals("The secret code is not valid.", AppDriver.toast());
        assertEquals("N", UserSession.getInstance().visionYn);
        assertEquals(0, home.mainTabs.getSelectedTabPosition());

        select(home.mainTabs, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        driver.settle(500);
        assertEquals(0, home.mainTabs.getSelectedTabPosition());
    }

    /**
     * The notice popup comes from the backend, through the Retrofit service, on the first home of the day;
     * "don't show today" keeps it away on the next start, and closing it keeps it away for the rest of the run.
     */
    @Test
    public void noticePopupShowsOnceADay() {
        openHub();
        Dialog popup = popup(null);
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.day_btn).performClick();
        assertFalse(popup.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(new SimpleDateFormat("MMdd").format(new Date()), PreferenceManager.getDefaultSharedPreferences(app).getString("Day", ""));
        driver.start(new Intent(app, RecyclerViewTabFragmentActivity.class));
        driver.settle(2_000);
        assertEquals(popup, latestPopup());

        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("Day").commit();
        driver.start(new Intent(app, RecyclerViewTabFragmentActivity.class));
        popup = popup(popup);
        popup.findViewById(R.id.close_btn).performClick();
        driver.click(R.id.m_menu2);
        driver.click(R.id.m_menu1);
        assertEquals(popup, latestPopup());
    }

    /** Runs the app until a notice popup other than the one given has been shown, and returns it. */
    static Dialog popup(Dialog before) {
        assertTrue(AppDriver.until(() -> latestPopup() != before, 20_000));
        return latestPopup();
    }

    static Dialog latestPopup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.day_btn) != null) return shown.get(i);
        }
        return null;
    }

    HealthFragment page() {
        return (HealthFragment) HomeFragment.pagerAdapter.fragment;
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        if (page().filteredItems != null) {
            for (ContentSummary item : page().filteredItems) titles.add(item.title);
        }
        return titles;
    }

    /** Runs the app until a page other than the one given shows the list the backend sent it. */
    void loaded(HealthFragment before) {
        assertTrue(AppDriver.until(() -> page() != before && page().shimmerLayout != null
                && page().shimmerLayout.getVisibility() == View.INVISIBLE, 20_000));
    }

    void select(TabLayout tabs, int index) {
        HealthFragment before = page();
        tabs.getTabAt(index).view.performClick();
        loaded(before);
    }

    /** Opens the filter dialog, ticks the row and applies. */
    void filter(int button, int row) {
        HealthFragment before = page();
        home.rootView.findViewById(button).performClick();
        driver.settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.listCheckbox).performClick();
        dialog.findViewById(R.id.filterSetBtn).performClick();
        loaded(before);
    }

    /** Types the code into the secret code dialog, presses OK and waits for the backend's answer. */
    void enterCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.secretCodeText)).setText(code);
        HealthFragment before = page();
        dialog.findViewById(R.id.okBtn).performClick();
        assertTrue(AppDriver.until(() -> AppDriver.toast() != null, 20_000));
        if ("Y".equals(UserSession.getInstance().visionYn)) loaded(before);
        driver.settle(500);
    }

    /** Likes the content at the backend as the seed user. */
    void like(String contentId) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + "/api/v1/likes").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", AppDriver.loginToken(backend, "01000000000", "demo1234"));
        c.getOutputStream().write(("{\"content_id\":\"" + contentId + "\"}").getBytes("UTF-8"));
        c.getInputStream().readAllBytes();
    }
}
