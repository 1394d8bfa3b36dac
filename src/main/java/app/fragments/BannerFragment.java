/*
 * Shows a paged banner of a game's videos and images above a row of page dots. onCreateView keeps
 * one root view across view recreations, marks the content layout visible and calls loadBanners.
 * loadBanners reads videos and images from the shared GameConfig in ActivityStack, fills a
 * GameDetailPagerAdapter with one entry per item plus a placeholder for each empty list, and
 * attaches a PagerChangeListener. updateIndicators draws the dots from dotViews and pageCount,
 * which loadBanners sets, so it must run after loadBanners.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.model.ActivityStack;
import app.model.ContentFileEntry;
import app.model.GameConfig;
import app.model.VideoItem;
import app.ui.adapter.GameDetailPagerAdapter;
import d.j.a.a.AppHelper;
import kr.co.dorvetix.R;
import kr.co.dorvetix.custom.AutoScrollViewPager;

public class BannerFragment extends BaseFragment {
    public View rootView = null;

    public AutoScrollViewPager viewPager = null;

    public ArrayList<VideoItem> banners = null;
    public ArrayList<ContentFileEntry> healthItems = null;

    /**
     * Number of dots updateIndicators draws; for every case loadBanners computes, it is at most
     * dotViews.length.
     */
    public int pageCount = 0;

    public GameDetailPagerAdapter adapter = null;

    private Gson mapper = new Gson();

    public int itemCount = 0;

    public String contentId = null;

    public ImageView[] dotViews = null;

    public CardView cardView;

    /**
     * Kept so loadBanners can remove its previous listener before adding a new one, so page
     * callbacks do not pile up.
     */
    private PagerChangeListener pagerListener = null;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the reused root view is detached from the container
        // it was last added to before it is returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            contentId = bundle.getString("id");
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contentlist, container, false);
            AppHelper.applyFont((ViewGroup) rootView, null);

            cardView = rootView.findViewById(R.id.cardContentView);
            // Multiplying by 0 sets the maximum card elevation to zero, whatever the current
            // elevation is.
            cardView.setMaxCardElevation(cardView.getCardElevation()*0);

        }

        rootView.findViewById(R.id.layout_content_health).setVisibility(View.VISIBLE);

        try {
            String valueString = String.valueOf(contentId);
            loadBanners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public final void loadBanners() {

        ActivityStack.getInstance().active = true;

        if (rootView.findViewById(R.id.layout_content_health).getVisibility() == View.GONE) return;

        viewPager = rootView.findViewById(R.id.view_pager_content);
        viewPager.setInterval(getActivity().getResources().getInteger(R.integer.main_banner_interval));

        viewPager.setCurrentItem(1);

        // Nothing is built when there is no GameConfig, so any earlier adapter and dots stay in
        // place.
        if (ActivityStack.getInstance().gameConfig != null) {

            GameConfig gameConfig = ActivityStack.getInstance().gameConfig;

            List<VideoItem> videoItems = gameConfig.getVideos();
            List<ContentFileEntry> imageItems = gameConfig.getImages();

            // itemCount sizes dotViews: with no images it is 2 whatever the video count; with both
            // it is videos + images, e.g. 3 + 2 = 5; with images only it is images + 1, e.g. 4 + 1
            // = 5.
            if (videoItems.size() == 0 & imageItems.size() == 0){
                itemCount = 2;
            } else if (videoItems.size() != 0 & imageItems.size() == 0){
                itemCount = 2;
            } else if (videoItems.size() != 0 & imageItems.size() != 0){
                itemCount = videoItems.size() + imageItems.size();
            } else if (videoItems.size() == 0 & imageItems.size() != 0){
                itemCount = imageItems.size() + 1;
            }

            dotViews = new ImageView[itemCount];

            banners = new ArrayList<>();

            banners.clear();

            // itemCount is at least 2 after the cases above, so both lists are always copied.
            if (itemCount > 0) {
                for (VideoItem item : videoItems) {
                    banners.add(item);
                }
            }

            healthItems = new ArrayList<>();

            healthItems.clear();

            if (itemCount > 0) {
                for (ContentFileEntry item : imageItems) {
                    healthItems.add(item);
                }
            }


            adapter = new GameDetailPagerAdapter(getActivity(), R.layout.view_detail_health, healthItems, banners);

            // Each video is copied into a new VideoItem whose id is its index, and a null slot is
            // added to cardViews. With no videos, a single empty VideoItem still fills one page.
            if (banners.size() != 0) {
                for (int ii = 0; ii < banners.size(); ii++) {
                    VideoItem banner = new VideoItem();
                    banner.setVideoId(ii);
                    banner.setFilePath((banners.get(ii)).getFilePath());
                    adapter.cardViews.add(null);
                    adapter.videos.add(banner);
                }
            } else if(banners.size() == 0) {//빈페이지 담을겨
                VideoItem banner = new VideoItem();
                adapter.cardViews.add(null);
                adapter.videos.add(banner);
            }

            // Images follow the same pattern, so cardViews ends with one slot per video and image,
            // including a placeholder for each empty list.
            if (healthItems.size() != 0) {
                for (int ii = 0; ii < healthItems.size(); ii++) {
                    ContentFileEntry healthGallery = new ContentFileEntry();
                    healthGallery.setId(ii);
                    healthGallery.setFilePath((healthItems.get(ii)).getFilePath());
                    adapter.cardViews.add(null);
                    adapter.images.add(healthGallery);
                }
            } else if (healthItems.size() ==  0){
                ContentFileEntry healthGallery = new ContentFileEntry();
                adapter.cardViews.add(null);
                adapter.images.add(healthGallery);
            }

            // The dot count is images + 1, or 2 when there are no images; e.g. 3 videos and 2
            // images give 3 dots over 5 adapter entries.
            pageCount = healthItems.size() + 1;
            if (( videoItems.size() == 0 & imageItems.size() == 0) || (videoItems.size() != 0 & imageItems.size() == 0)){
                pageCount = 2;
            }

            // 어댑터 장착
            viewPager.setAdapter(adapter);
            if (pagerListener != null) viewPager.removeOnPageChangeListener(pagerListener);
            pagerListener = new PagerChangeListener(this);
            viewPager.addOnPageChangeListener(pagerListener);
            updateIndicators(0);

        }
    }

    public final void updateIndicators(int current) {

        if(getActivity() == null) return;

        LinearLayout moveContent = (LinearLayout) rootView.findViewById(R.id.moveContent);
        // All dots are removed and re-added on each call, so the row always holds exactly
        // pageCount dots.
        moveContent.removeAllViews();
        for (int ii = 0; ii < pageCount; ii++) {
            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams ((int) getActivity().getResources().getDimension(R.dimen.banner_dot_size), (int) getActivity().getResources().getDimension(R.dimen.banner_dot_size));

            // Dots are created only once per dotViews array; later calls restyle the same views.
            if (dotViews[ii] == null) {
                dotViews[ii] = new ImageView(getActivity());
                dotViews[ii].setLayoutParams(new LinearLayout.LayoutParams((int) getActivity().getResources().getDimension(R.dimen.banner_dot_size), (int) getActivity().getResources().getDimension(R.dimen.banner_dot_size)));
            }

            int dotResId = R.drawable.img_banner_paging;
            // Only the dot at index current gets the "on" drawable; a current value outside the
            // range leaves every dot off.
            if (ii == current) {
                dotResId = R.drawable.img_banner_paging_on;
            }
            dotViews[ii].setBackgroundResource(dotResId);

            // Every dot after the first gets a left gap, so the dots are spaced without a leading
            // margin.
            if (ii != 0)  _params.leftMargin = getResources().getDimensionPixelSize(R.dimen.main_recommend_mainbanner_dotgap);

            dotViews[ii].setLayoutParams(_params);
            ((LinearLayout) rootView.findViewById(R.id.moveContent)).addView(dotViews[ii]);
        }
    }
}
