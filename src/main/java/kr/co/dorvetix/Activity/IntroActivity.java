/*
 * Shows the intro screen with join and login buttons above a pager of intro pages. How many pages
 * there are depends on GameUtils.isKoreanCarrier: one fewer when it returns false. Either button
 * opens its screen with CLEAR_TOP and finishes this activity. A Timer runs IntroDelayTask three
 * seconds after creation and is cancelled in onDestroy, so the task does not run after the
 * activity is gone. Request code 999 returning anything but RESULT_OK calls
 * GameUtils.markDestroyAndFinish and finishes.
 */
package kr.co.dorvetix.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Timer;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.SlowViewPager;

import app.ui.listeners.IntroDelayTask;
import app.ui.listeners.HomeFragment;
import app.util.GameUtils;

public class IntroActivity extends FragmentActivity {
    /**
     * Order matches the buttons array below, which is filled by index in onCreate.
     */
    public static final int[] buttonIds = new int[]{R.id.button1, R.id.login};
    public static final int[] pageImages = new int[]{R.drawable.login_photo_img,
            R.drawable.login_photo_img, R.drawable.login_photo_img, R.drawable.login_photo_img};
    public static final int[] pageLogos = new int[]{R.drawable.logo_end, R.drawable.logo_end,
            R.drawable.logo_end, R.drawable.logo_end};
    /**
     * Static, so a value lowered in onCreate stays lowered for later instances of this class in
     * the same process.
     */
    public static int pageCount = pageImages.length;
    public SlowViewPager introPager;
    public Button[] buttons = new Button[buttonIds.length];
    public boolean loggedIn = false;
    public Timer introTimer;

    public Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (introTimer != null) {
            introTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        this.loggedIn = GameUtils.isKoreanCarrier(getApplicationContext());

        if (!this.loggedIn) {
            // Four page images give three pages when the check returns false.
            pageCount = pageImages.length - 1;
        }

        Log.w("FragmentActivity", "BTN_IDS :" + String.valueOf(buttonIds.length));
        for (int i = 0; i < buttonIds.length; i++) {
            buttons[i] = (Button) findViewById(buttonIds[i]);
            buttons[i].setOnClickListener(this.buttonClickListener);
        }

        LinearLayout pageOrderLayout = (LinearLayout) findViewById(R.id.pageOrderLayout);
        introPager = (SlowViewPager) findViewById(R.id.introduce_pager);
        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(this.getSupportFragmentManager());
        introPager.setAdapter(pagerAdapter);

        // Cancels any earlier timer before replacing it, so only one delayed task is pending.
        try {
            if (introTimer != null) {
                introTimer.cancel();
            }
        } catch (Exception e) {

        }

        introTimer = new Timer();
        introTimer.schedule(new IntroDelayTask(this), 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (HomeFragment.rootView != null) {

        }
        // RESULT_OK is -1, so any other result for request 999 ends this screen.
        if (requestCode == 999 && resultCode != -1) {
            GameUtils.markDestroyAndFinish(this);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to pageCount - 1 return null instead of reading past the page
            // arrays.
            if (position < 0 || position >= pageCount) {
                return null;
            }

            Fragment f = new IntroPageFragment(pageImages[position], pageLogos[position]);

            return f;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @SuppressLint("ValidFragment")
    public static class IntroPageFragment extends Fragment {
        public IntroPageFragment(int imageRes, int i) {

        }

        public IntroPageFragment() {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The cast needs the root of activity_intro to be a FrameLayout; each page shows the
            // same tutorial text.
            ViewGroup viewGroup = (FrameLayout) inflater.inflate(R.layout.activity_intro, container, false);
            TextView text1 = viewGroup.findViewById(R.id.tutorialText);
            text1.setText("한계를 넘어\n새로운 목표를\n달성하세요\n.");
            return viewGroup;
        }
    }

    /**
     * Moves the pager to page 1 with a smooth scroll, but only when there are at least two pages.
     */
    public Runnable autoSlideTask = new Runnable() {
        @Override
        public void run() {
            if (pageCount - 1 > 0) {
                IntroActivity.this.introPager.setCurrentItem(1, true);
            }
        }
    };

    /**
     * Both buttons clear activities above the target with CLEAR_TOP and finish the intro, so back
     * does not return to it.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button1: {
                    Intent intent = new Intent(IntroActivity.this, MemberJoinActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    IntroActivity.this.finish();
                    break;
                }
                case R.id.login: {
                    Intent intent = new Intent(IntroActivity.this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    IntroActivity.this.finish();
                    break;
                }
                default:
                    break;
            }
        }
    };
}
