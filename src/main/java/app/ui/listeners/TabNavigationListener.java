package app.ui.listeners;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;

import kr.co.dorvetix.Activity.RecyclerViewCircuitActivity;

/**
 * 하위분류 탭 이동처리
 */
public class TabNavigationListener implements TabLayout.OnTabSelectedListener {
    public final HomeFragment owner;

    /** @param owner 이벤트 대상 화면(프래그먼트) */
    public TabNavigationListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int curentIndex = tab.getPosition();

        // 대분류 2의 다섯 번째 탭 선택 시 회로 목록 화면으로 이동
        if (owner.tabIndex == 2 && curentIndex == 4) {
            Intent intent = new Intent(owner.getActivity(), RecyclerViewCircuitActivity.class);
            owner.startActivityForResult(intent, 55);
        } else {
            // Both positions are set before the refresh so the pager shows the matching page.
            HomeFragment.pagerAdapter.position = owner.tabIndex;   // 현재 대분류 탭 위치정보
            HomeFragment.pagerAdapter.subPosition = curentIndex;   // 현재 하위분류 탭 위치정보

            HomeFragment.pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
