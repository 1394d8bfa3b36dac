/*
 * Ranking fragment with a two-tab view pager, whose pages are built by reflection from the classes
 * in fragmentClasses and titled by the adapter's tabTitles. onCreateView inflates the layout into
 * the static rootView, and onViewCreated then finds the pager and tab strip in it, so that order
 * is required. The view, pager and adapter are static and therefore shared by every instance;
 * onDestroyView clears them only while rootView is still this instance's view. The scroll, click
 * and page-change callbacks are all empty.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import app.fragments.BaseFragment;
import app.fragments.RankContentsFragment;
import app.fragments.RankPlaysFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;
import kr.co.dorvetix.observable.widget.SlidingTabLayout;
import kr.co.dorvetix.view.CustomViewPager;

public class TodayRankFragment extends BaseFragment implements View.OnClickListener, ObservableScrollViewCallbacks, ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance shares it; set in onCreateView and read in onViewCreated.
     */
    public static View rootView;
    public static CustomViewPager viewPager;
    public static TodayRankPagerAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    /**
     * Position 0 in fragmentClasses, paired with tab title index 0; the second class below is
     * position 1.
     */
    public static final Class firstTabClass = RankContentsFragment.class;
    public static final Class secondTabClass = RankPlaysFragment.class;

    /**
     * Rebuilt in each onViewCreated before the adapter is attached; getItem reads it by position,
     * so its order must match tabTitles.
     */
    public static ArrayList<Class> fragmentClasses;

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState event) {
    }

    @Override
    public void onScrollChanged(int position, boolean ani, boolean changeSelectionSilently) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fragmentClasses = new ArrayList<>();
        fragmentClasses.add(firstTabClass);
        fragmentClasses.add(secondTabClass);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.rank_viewpager);
        // The child fragment manager nests the tab fragments inside this fragment instead of the
        // hosting activity.
        pagerAdapter = new TodayRankPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.rankSliding);
        tabLayout.tabViewLayoutId = R.layout.ob_tab_indicator;
        tabLayout.tabViewTextViewId = android.R.id.text1;
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.accent));
        tabLayout.setDistributeEvenly(false);
        tabLayout.setViewPager(viewPager);
        AppHelper.applyFont(tabLayout, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Passing false leaves attaching to the container to the fragment manager, which adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.activity_today_rank, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drop the shared references only if they still belong to this instance's view.
        if (rootView == getView()) {
            rootView = null;
            viewPager = null;
            pagerAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    public static class TodayRankPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Its length is the page count, so it must stay equal to the size of fragmentClasses or
         * getItem reads past that list.
         */
        public static final CharSequence[] tabTitles = {"훈련", "사용자"};

        public TodayRankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            // Position 1, for example, yields RankPlaysFragment.class from the static list filled
            // in onViewCreated.
            Class fragmentClass = fragmentClasses.get(position);
            Fragment fragment = null;
            try {
                // Needs a public no-argument constructor; on any of the caught reflection failures
                // the trace is printed and null is returned.
                fragment = (Fragment) fragmentClass.getConstructor().newInstance();
            } catch (Fragment.InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }
            return fragment;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int value) {

    }
}
