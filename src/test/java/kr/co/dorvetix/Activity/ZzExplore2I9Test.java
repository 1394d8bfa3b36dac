package kr.co.dorvetix.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import app.model.ActivityStack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZzExplore2I9Test {
    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    static RecyclerView find(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof app.ui.adapter.CircuitAdapter && ((RecyclerView) v).getChildCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { RecyclerView r = find(((ViewGroup) v).getChildAt(i)); if (r != null) return r; }
        return null;
    }

    android.app.Activity openDetail(AppDriver d, android.app.Activity hub, String title) {
        d.current = hub;
        RecyclerView rv = find(hub.getWindow().getDecorView());
        app.ui.adapter.CircuitAdapter ad = (app.ui.adapter.CircuitAdapter) rv.getAdapter();
        int pos = -1;
        for (int i = 0; i < ad.items.size(); i++) if (ad.items.get(i).title.equals(title)) pos = i;
        rv.scrollToPosition(pos);
        d.settle(300);
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.gameDetail).performClick();
        d.start(d.settle(2000));
        d.settle(2000);
        d.start(d.click(R.id.slideUpBtn));
        d.settle(1000);
        return d.current;
    }

    @Test
    public void explore() {
        backend = AppDriver.startBackend();
        AppDriver d = AppDriver.loggedInHub(backend);
        android.app.Application ap = org.robolectric.RuntimeEnvironment.getApplication();
        kr.co.dorvetix.service.ProximityService svc = org.robolectric.Robolectric.buildService(kr.co.dorvetix.service.ProximityService.class).create().get();
        org.robolectric.Shadows.shadowOf(ap).setComponentNameAndServiceForBindService(new android.content.ComponentName(ap, kr.co.dorvetix.service.ProximityService.class), svc.onBind(new Intent()));
        android.app.Activity hub = d.current;
        for (String t : new String[]{"Colour reaction", "Sequence run", "Pick the colour", "Home and away", "Reverse reaction"}) {
            try {
                android.app.Activity detail = openDetail(d, hub, t);
                System.out.println("== " + t + " DETAIL " + AppDriver.texts(detail));
                Intent cs = d.click(R.id.colorStting);
                System.out.println("COLOR " + cs);
                d.start(cs);
                System.out.println("COLOR texts " + AppDriver.texts(d.current));
                d.click(R.id.btn_ok);
                System.out.println("after OK finishing=" + d.current.isFinishing() + " toast=" + AppDriver.toast());
                System.out.println("CONFIG colors=" + ActivityStack.getInstance().gameConfig.getColors() + " seq=" + ActivityStack.getInstance().gameConfig.getSequences() + " picks=" + ActivityStack.getInstance().gameConfig.getPicks() + " ha=" + ActivityStack.getInstance().gameConfig.getHomeaways() + " rev=" + ActivityStack.getInstance().gameConfig.getReverses());
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
    }
}
