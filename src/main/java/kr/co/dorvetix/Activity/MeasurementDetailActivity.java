/*
 * Shows the detail of one training measurement: summary texts, a player list and a tabbed set of
 * pages in a SlowViewPager. onCreate binds the views, ties the tab strip to the pager and creates
 * a MeasurementPagerAdapter. It loads AppSettings and then starts a PlayResultLoader for the
 * intent's id, whose result goes to a MeasurementDetailCallback holding this activity and context.
 * The adapter and the pageLoaded flags both read the static fragments list, so every instance of
 * this activity sees the same pages. The page-change methods have empty bodies.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.SlowViewPager;

import app.ui.listeners.MeasurementDetailCallback;
import app.ui.adapter.MeasureResultAdapter;
import app.ui.adapter.TrainingTouchAdapter;
import app.model.PlayerColor;
import app.model.AgeStatistics;
import app.model.SexStatistics;
import app.model.AppSettings;
import app.model.PlayerResult;
import app.network.task.PlayResultLoader;

public class MeasurementDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	
	public Context context = null;

    public TextView trainingTitleText = null;

    public TextView exerciseElementTxt = null;
    public TextView playTimeTxt = null;
    public TextView playerCntTxt = null;
    public TextView timeTxt = null;
    public TextView setCntTxt = null;
    public TextView touchYour = null;
    public TextView touchGoal = null;
    public TextView placeAll = null;
    public TextView placeYour = null;
    public TextView measureTime = null;
    public TextView setNum = null;
    public TextView ageText = null;
    public LinearLayout backButton = null;

    public RecyclerView playerRecycler;
    public MeasureResultAdapter adapter;
	public TrainingTouchAdapter helper;

    public List<PlayerResult> players = new ArrayList<PlayerResult>();
    public List<PlayerColor> records = new ArrayList<PlayerColor>();

	public int measureId = 0;
	public List<AgeStatistics> items = new ArrayList<>();
	public List<SexStatistics> entries = new ArrayList<>();

    public ImageView exerciseElementImg;

	public int pageLimit = 6;

	public SlowViewPager viewPager;

	public MeasurementPagerAdapter pagerAdapter = null;

	/**
	 * Static, so it is shared by all instances and outlives any single activity; onCreate resizes
	 * it from the shared fragment list.
	 */
	public static boolean[] pageLoaded = null;
	/**
	 * Static page list that the adapter reads on every getCount and getItem call. Its content and
	 * order decide what each tab shows.
	 */
	public static ArrayList<Fragment> fragments = new ArrayList<>();

	public ArrayList<String> detailTexts = new ArrayList<>();

	/**
	 * Serves the pages straight from the static fragments list instead of creating them per
	 * position.
	 */
	public class MeasurementPagerAdapter extends FragmentPagerAdapter {
		@Override
		public int getCount() {
			// The count is read live from the shared list; after that list changes, the standard
			// PagerAdapter rule needs notifyDataSetChanged before the pager sees the new size.
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter only asks for a position it has not yet attached, so the stored
			// instance at that index is used once and then kept by the fragment manager.
			return fragments.get(position);
		}
		public MeasurementPagerAdapter(FragmentManager fm) {
			super(fm);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_measurement_detail);

        detailTexts.addAll( Arrays.asList(getResources().getStringArray(R.array.measurementDetailText)) );

        ((TextView) findViewById(R.id.txt_top_title)).setText(R.string.activity_game_measurement);
        trainingTitleText = ((TextView) findViewById(R.id.title));
        exerciseElementTxt = ((TextView) findViewById(R.id.exerciseElementTxt));
		playTimeTxt = ((TextView) findViewById(R.id.measurePlayTimeTxt));
		playerCntTxt = ((TextView) findViewById(R.id.measurePlayerCntTxt));
		timeTxt = ((TextView) findViewById(R.id.time));
		setCntTxt = ((TextView) findViewById(R.id.measureSetCntTxt));
		touchYour = ((TextView) findViewById(R.id.touchYour));
		touchGoal = ((TextView) findViewById(R.id.touchGoal));
		placeAll = ((TextView) findViewById(R.id.placeAll));
		placeYour = ((TextView) findViewById(R.id.placeYour));
		measureTime = ((TextView) findViewById(R.id.measureTime));
        setNum = (TextView) findViewById(R.id.set_num);
        ageText = (TextView) findViewById(R.id.age_text);
        backButton = (LinearLayout) findViewById(R.id.btn_back);
		playerRecycler = (RecyclerView)findViewById(R.id.player_in_training_RV);

		viewPager = (SlowViewPager) findViewById(R.id.viewpager);
		placeYour = (TextView) findViewById(R.id.placeYour);
		placeAll = (TextView) findViewById(R.id.placeAll);
		
        exerciseElementImg = (ImageView) findViewById(R.id.exerciseElementImg);// 연습 종목 이미지
        
        backButton.setOnClickListener(backClickListener);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
		// The second argument makes the tabs rebuild themselves whenever the pager's adapter
		// reports a data change.
		tabLayout.setupWithViewPager(viewPager, true);

		// A missing "id" extra yields 0, which is then sent to the loader.
		measureId = getIntent().getExtras().getInt("id");

		pagerAdapter = new MeasurementPagerAdapter(getSupportFragmentManager());
		// loaded before the request starts: ApiClient reads these settings on the loader's thread
		AppSettings.loadFromPreferences(context);
		try {
            int _measureId = measureId;

            // The load runs asynchronously; this call returns before any result reaches
            // MeasurementDetailCallback.
            new PlayResultLoader(context, new MeasurementDetailCallback(this, context)).execute(String.valueOf(_measureId));

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if(fragments != null) {
			// The flags are sized from the shared list as it stands when onCreate reaches this
			// point, one entry per page, each reset to false.
			pageLoaded = new boolean[fragments.size()];
			for(int i = 0; i < pageLoaded.length; i++) {
				pageLoaded[i] = false;
			}
		}

		// Keeps up to five pages alive on each side of the current one, so a set of six pages
		// stays created once they have been shown.
		viewPager.setOffscreenPageLimit(5);

	}

	/**
	 * onClickListener
	 */
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//백버튼
			case R.id.btn_back:
				finish();
				break;

			}
		}
	};
	
	/**
	 * Only delegates to the superclass; no request code is handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Scroll, state and selection callbacks do nothing.
	 */
	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageSelected(int i) {

	}

}
