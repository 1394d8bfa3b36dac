package kr.co.dorvetix.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZzExploreI9Test {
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

    @Test
    public void explore() {
        backend = AppDriver.startBackend();
        AppDriver d = AppDriver.loggedInHub(backend);
        android.app.Application ap = org.robolectric.RuntimeEnvironment.getApplication();
        kr.co.dorvetix.service.ProximityService svc = org.robolectric.Robolectric.buildService(kr.co.dorvetix.service.ProximityService.class).create().get();
        org.robolectric.Shadows.shadowOf(ap).setComponentNameAndServiceForBindService(new android.content.ComponentName(ap, kr.co.dorvetix.service.ProximityService.class), svc.onBind(new Intent()));
        System.out.println("HUB texts " + AppDriver.texts(d.current));
        RecyclerView rv = find(d.current.getWindow().getDecorView());
        System.out.println("RV " + rv);
        rv.getChildAt(0).performClick();
        Intent next = d.settle(2000);
        System.out.println("NEXT " + next);
        d.start(next);
        d.settle(3000);
        System.out.println("PAGE texts " + AppDriver.texts(d.current));
        System.out.println("CONFIG " + app.model.ActivityStack.getInstance().gameConfig);
        next = d.click(R.id.slideUpBtn);
        System.out.println("NEXT " + next);
        d.start(next);
        d.settle(2000);
        System.out.println("DETAIL texts " + AppDriver.texts(d.current));
        d.click(R.id.player_plus_btn);
        System.out.println("PLUS " + AppDriver.texts(d.current));
        d.click(R.id.setBtn);
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.setPlus).performClick();
        dlg.findViewById(R.id.breakPlus).performClick();
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.settle(500);
        System.out.println("SET " + AppDriver.texts(d.current) + " " + app.model.ActivityStack.getInstance().gameConfig.getSetCount()+"/"+app.model.ActivityStack.getInstance().gameConfig.getBreakTime());
        d.click(R.id.playTimeBtn);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.touchOnlyBtn).performClick();
        ((android.widget.NumberPicker) dlg.findViewById(R.id.touchOnlyPick)).setValue(25);
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.settle(500);
        System.out.println("TIME " + AppDriver.texts(d.current));
        d.click(R.id.touchOrLaserBtn);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.laserBtn).performClick();
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.settle(500);
        System.out.println("SENS " + AppDriver.texts(d.current));
        d.click(R.id.random_sequenceBtn);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        System.out.println("MODE toast " + AppDriver.toast());
        dlg.dismiss();
        Intent two = d.click(R.id.detailTwoSet);
        System.out.println("TWO " + two);
        android.app.Activity detail = d.current;
        d.start(two);
        System.out.println("TWO texts " + AppDriver.texts(d.current));
        d.click(R.id.sensorSensitivity);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) dlg.findViewById(R.id.sensitivitySeekBar)).setProgress(5);
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.click(R.id.lightMaintainTime);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.lightMaintainTimeBtn).performClick();
        ((android.widget.NumberPicker) dlg.findViewById(R.id.lightMaintainTimePick)).setValue(3);
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.click(R.id.delayTime);
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dlg.findViewById(R.id.delayFixBtn).performClick();
        ((android.widget.NumberPicker) dlg.findViewById(R.id.delayFixPick)).setValue(2);
        ((android.widget.NumberPicker) dlg.findViewById(R.id.delayFixUnderPick)).setValue(5);
        dlg.findViewById(R.id.dialogApplyBtn).performClick();
        d.settle(300);
        System.out.println("TWO after " + AppDriver.texts(d.current) + " " + app.model.ActivityStack.getInstance().gameConfig.getSensitivity()+" "+app.model.ActivityStack.getInstance().gameConfig.getLightTime()+" "+app.model.ActivityStack.getInstance().gameConfig.getStartDelay());
        d.current.findViewById(R.id.btn_back).performClick();
        d.settle(300);
        d.current = detail;
        Intent ps = d.click(R.id.playerBtn);
        System.out.println("PLAYERBTN " + ps);
        d.start(ps);
        System.out.println("PS texts " + AppDriver.texts(d.current));
        d.current = detail;
        Intent cs = d.click(R.id.colorStting);
        System.out.println("COLOR " + cs);
        d.start(cs);
        System.out.println("COLOR texts " + AppDriver.texts(d.current));
    }
}
