package kr.co.dorvetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.HealthFragment;
import app.model.ActivityStack;
import app.ui.listeners.HomeFragment;
import kr.co.dorvetix.R;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchI8Test {
    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    void post(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", app.auth.SessionPrefs.getInstance().getAccessToken(RuntimeEnvironment.getApplication(), 546));
            c.getOutputStream().write(body.getBytes("UTF-8"));
            System.out.println("POST " + path + " " + new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void home() {
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.day_btn).performClick();
        driver.settle(300);
        System.out.println("day pref " + PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Day", "?") + " showing " + d.isShowing());
        HomeFragment home = (HomeFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag("fragment");
        // filter
        home.rootView.findViewById(R.id.filter_game_mode).performClick();
        driver.settle(300);
        Dialog f = ShadowDialog.getLatestDialog();
        ListView list = f.findViewById(R.id.list);
        System.out.println("list count " + list.getAdapter().getCount());
        list.getChildAt(1).findViewById(R.id.listCheckbox).performClick();
        f.findViewById(R.id.filterSetBtn).performClick();
        driver.settle(2000);
        System.out.println("label6=" + ActivityStack.label6 + " " + AppDriver.texts(driver.current));
        // liked
        post("/api/v1/likes", "{\"content_id\":\"3\"}");
        home.rootView.findViewById(R.id.filter_game_mode).performClick();
        driver.settle(300);
        f = ShadowDialog.getLatestDialog();
        list = f.findViewById(R.id.list);
        list.getChildAt(1).findViewById(R.id.listCheckbox).performClick();
        f.findViewById(R.id.filterSetBtn).performClick();
        driver.settle(2000);
        System.out.println("label6=" + ActivityStack.label6 + " " + AppDriver.texts(driver.current));
        home.rootView.findViewById(R.id.userLikeListBtn).performClick();
        driver.settle(1000);
        System.out.println("liked " + AppDriver.texts(driver.current));
        home.rootView.findViewById(R.id.userLikeListBtn).performClick();
        driver.settle(1000);
        // vision
        home.mainTabs.getTabAt(7).select();
        driver.settle(1000);
        Dialog v = ShadowDialog.getLatestDialog();
        System.out.println("vision dialog " + v.isShowing());
        ((android.widget.EditText) v.findViewById(R.id.secretCodeText)).setText("WRONG");
        v.findViewById(R.id.okBtn).performClick();
        driver.settle(1000);
        System.out.println("toast " + AppDriver.toast() + " tab " + home.mainTabs.getSelectedTabPosition());
        home.mainTabs.getTabAt(7).select();
        driver.settle(1000);
        v = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) v.findViewById(R.id.secretCodeText)).setText("VISION-0001");
        v.findViewById(R.id.okBtn).performClick();
        driver.settle(2000);
        System.out.println("toast " + AppDriver.toast() + " tab " + home.mainTabs.getSelectedTabPosition() + AppDriver.texts(driver.current));
        // card
        home.mainTabs.getTabAt(0).select();
        driver.settle(2000);
        HealthFragment page = (HealthFragment) HomeFragment.pagerAdapter.fragment;
        System.out.println("page items " + page.filteredItems.size() + " rv children " + page.recyclerView.getChildCount());
        page.recyclerView.getChildAt(0).findViewById(R.id.gameDetail).performClick();
        Intent next = driver.settle(1000);
        System.out.println("card -> " + next + " id " + (next == null ? null : next.getStringExtra("id")));
    }
}
