/*
 * Fills the circuit detail screen from a reply. The JSON under data.circuit is parsed with Gson
 * into a ContentDetail and stored as the shared ActivityStack userSession. That object then sets
 * the held activity's toolbar, header image, description text and list adapter. The screen is left
 * untouched when the body is null, the parse gives null or ActivityStack has no instance.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import app.model.ActivityStack;
import app.model.ContentDetail;
import app.model.PlayerProfile;
import app.ui.adapter.HealthAdapter;
import kr.co.dorvetix.Activity.CircuitDetailActivity;
import kr.co.dorvetix.R;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Response callback for the circuit detail request. onResponse() fills the detail screen from a
 * reply, and onFailure() handles a failed request.
 */
public class CircuitDetailCallback2 implements retrofit2.Callback<com.google.gson.JsonObject> {
    public final CircuitDetailActivity activity;

    public CircuitDetailCallback2(CircuitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        // A null body, which Retrofit gives for any non-2xx reply, returns before parsing and
        // leaves the screen as it was.
        if(response.body() == null) return;
        response.body().get("code").getAsInt();

        // A missing circuit key gives null content, which Gson turns into a null circuitDetail, so
        // the screen is skipped; a missing data key throws on this line instead.
        com.google.gson.JsonObject content = response.body().getAsJsonObject("data").getAsJsonObject("circuit");

        ContentDetail circuitDetail = new com.google.gson.Gson().fromJson(content, ContentDetail.class);
        if(circuitDetail != null){
            if(ActivityStack.getInstance() != null) {
                ActivityStack.getInstance().userSession = circuitDetail;
                // extraItems must hold at least one entry, or get(0) throws; its first entry
                // becomes the activity's item.
                activity.item = ActivityStack.getInstance().extraItems.get(0);
                ContentDetail session = ActivityStack.getInstance().userSession;
                PlayerProfile profile = activity.item;
                ArrayList<PlayerProfile> profiles = new ArrayList<>();
                // session is the same object as circuitDetail, so this one-profile list replaces
                // circuitDetail's contentSettings.
                session.contentSettings = profiles;
                profiles.add(profile);

                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                // The toolbar is installed before getSupportActionBar, which reads the bar set
                // here.
                activity.setSupportActionBar(toolbar);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.appbar);
                appBarLayout.setExpanded(true);
                appBarLayout.addOnOffsetChangedListener(new CircuitAppBarListener(activity));

                CollapsingToolbarLayout toolbarLayout =(CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
                toolbarLayout.setTitle(circuitDetail.getTitle());
                toolbarLayout.setContentScrimColor(activity.getResources().getColor(R.color.circuit_toolbar));
                toolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsingToolbarLayoutTitleColor);

                // An empty description leaves content's visibility as the layout set it; a null
                // description throws here.
                if(!circuitDetail.getDescription().equals("")) {
                    activity.content.setVisibility(View.VISIBLE);
                    activity.content.setText(circuitDetail.getDescription());
                }

                // circuit_default_img covers loading, a failed load and a null image model alike.
                com.bumptech.glide.Glide.with(activity.headerImageView)
                        .load(circuitDetail.getImage())
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                        .placeholder(R.drawable.circuit_default_img)
                        .error(R.drawable.circuit_default_img)
                        .fallback(R.drawable.circuit_default_img)
                        .into(activity.headerImageView);

                // Orientation 1 is vertical, and false keeps normal item order.
                LinearLayoutManager manager = new LinearLayoutManager(activity.context, 1, false);
                activity.recyclerView.setLayoutManager(manager);

                activity.adapter = new HealthAdapter(activity.context, circuitDetail);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        }
        response.isSuccessful();
    }

    @Override
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> calle, Throwable t) {

    }
}
