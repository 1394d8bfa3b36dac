package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kr.co.dorvetix.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewTabFragmentActivityTest {

    BackendServer backend;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    @Test
    public void smoke() {
        backend = AppDriver.startBackend();
        AppDriver driver = AppDriver.loggedInHub(backend);
        System.out.println(AppDriver.texts(driver.current));
    }
}
