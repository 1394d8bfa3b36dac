package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Spinner;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.adapter.MeasureChartPagerAdapter;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeasureTransitionActivityTest {

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    @Test
    public void explore() throws Exception {
        System.out.println(null);
        System.out.println(null);
        System.out.println(null);
        driver.start(new Intent(RuntimeEnvironment.getApplication(), MeasureTransitionActivity.class));
        driver.settle(3000);
        MeasureTransitionActivity a = (MeasureTransitionActivity) driver.current;
        Spinner sp = a.findViewById(R.id.setContentTran);
        System.out.println("spinner " + sp.getCount() + " sel " + sp.getSelectedItemPosition());
        GridLayout g = a.findViewById(R.id.playerBtnLayout);
        System.out.println("buttons " + g.getChildCount() + " items " + a.items.size());
        System.out.println(AppDriver.texts(a));
        ((Button) g.getChildAt(0)).performClick();
        driver.settle(500);
        System.out.println(MeasureChartPagerAdapter.measureIds + " chart " + a.adapter.chart.getData().getDataSetCount());
    }
}
