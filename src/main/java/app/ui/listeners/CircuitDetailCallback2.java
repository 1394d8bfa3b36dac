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

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Response callback for the circuit detail request. a() fills the detail screen from a reply, and
 * b() handles a failed request.
 */
public class CircuitDetailCallback2 implements r.f_2<d.h.c.t> {
    public final CircuitDetailActivity activity;

    public CircuitDetailCallback2(CircuitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(r.d_2<d.h.c.t> call, r.a0<d.h.c.t> response) {
        response.b.v("code").p();

        // Expects the body to hold data.circuit. That object is mapped onto ContentDetail before
        // any view is touched.
        d.h.c.t content = response.b.x("data").x("circuit");

        ContentDetail circuitDetail = new d.h.c.k_2().b(content, ContentDetail.class);
        if(circuitDetail != null){
            if(ActivityStack.getInstance() != null) {
                // Store the detail in the shared ActivityStack first. extraItems must hold at
                // least one profile, or get(0) throws.
                ActivityStack.getInstance().userSession = circuitDetail;
                activity.contentInfo = ActivityStack.getInstance().extraItems.get(0);
                ContentDetail session = ActivityStack.getInstance().userSession;
                PlayerProfile profile = activity.contentInfo;
                // The session's profile list is replaced by a new list holding only the current
                // profile.
                ArrayList<PlayerProfile> profiles = new ArrayList<>();
                session.profileList = profiles;
                profiles.add(profile);

                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                activity.g0(toolbar);
                activity.b0().m(true);

                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.appbar);
                appBarLayout.setExpanded(true);
                appBarLayout.a(new CircuitAppBarListener(activity));

                CollapsingToolbarLayout toolbarLayout =(CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
                toolbarLayout.setTitle(circuitDetail.getTitle());
                toolbarLayout.setContentScrimColor(activity.getResources().getColor(R.color.circuit_toolbar));
                toolbarLayout.setCollapsedTitleTextAppearance(R.style.collapsingToolbarLayoutTitleColor);

                // The description view is shown only for a non-empty description. getDescription
                // must not return null here.
                if(!circuitDetail.getDescription().equals("")) {
                    activity.descriptionView.setVisibility(View.VISIBLE);
                    activity.descriptionView.setText(circuitDetail.getDescription());
                }

                d.d.a.c.f(activity.headerImage)
                        .q(circuitDetail.getImage())
                        .x(new d.d.a.m.x.c.i_2())
                        .r(R.drawable.circuit_default_img)
                        .h(R.drawable.circuit_default_img)
                        .i(R.drawable.circuit_default_img)
                        .J(activity.headerImage);

                LinearLayoutManager manager = new LinearLayoutManager(1, false);
                activity.contentsRecyclerView.setLayoutManager(manager);

                // The adapter is built from this reply's detail, so the list always matches the
                // last response handled.
                activity.adapter = new HealthAdapter(activity.context, circuitDetail);
                activity.contentsRecyclerView.setAdapter(activity.adapter);
            }
        }
        response.a();
    }

    /**
     * A failed request leaves every view as it was.
     */
    @Override
    public void b(r.d_2<d.h.c.t> calle, Throwable t) {

    }
}
