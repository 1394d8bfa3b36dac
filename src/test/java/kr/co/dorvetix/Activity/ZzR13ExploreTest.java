package kr.co.dorvetix.Activity;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZzR13ExploreTest {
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
    public void notices() {
        Intent next = driver.click(R.id.layout_notice);
        System.out.println("N " + next);
        driver.start(next);
        driver.settle(2000);
        System.out.println(AppDriver.texts(driver.current));
        RecyclerView list = driver.current.findViewById(R.id.view_notice_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        driver.settle(2000);
        System.out.println(AppDriver.texts(driver.current));
    }

    @Test
    public void question() {
        Intent next = driver.click(R.id.question);
        System.out.println("Q " + next);
        driver.start(next);
        driver.settle(1000);
        System.out.println(org.robolectric.Shadows.shadowOf(((QuestionActivity) driver.current).webView).getLastLoadedUrl());
    }

    @Test
    public void qna() {
        Intent next = driver.click(R.id.qna);
        System.out.println("QNA " + next);
        driver.start(next);
        driver.settle(1000);
        System.out.println(AppDriver.texts(driver.current));
    }

    @Test
    public void settings() {
        Intent next = driver.click(R.id.setting);
        System.out.println("S " + next);
        driver.start(next);
        driver.settle(1000);
        System.out.println(AppDriver.texts(driver.current));
    }
}
