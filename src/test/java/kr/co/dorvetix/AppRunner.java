package kr.co.dorvetix;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=AppRunner): starts the app from its launcher,
 * follows each activity it starts, prints each screen's class and visible texts, and writes a PNG of
 * the screen it ends on (-Dscreen=path, default target/screen.png). With -Dtaps=n, n tap stand-ins
 * are in range (standin.taps.Taps), Bluetooth is on with its permissions granted, and the tap
 * service is bound as the system would bind it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        if (Integer.getInteger("taps", 0) > 0) {
            AppDriver.bluetoothPhone();
            standin.taps.Taps.turnOn(Integer.getInteger("taps"));
        }
        AppDriver driver = AppDriver.launch();
        Intent next;
        do {
            next = driver.settle(Long.getLong("wait", 10_000));
            print(driver.current);
            if (next != null) {
                driver.start(next);
            }
        } while (next != null && driver.screens.size() < 30);
        File png = new File(System.getProperty("screen", "target/screen.png"));
        AppDriver.savePng(driver.current, png);
        System.out.println("== screenshot of " + driver.current.getClass().getName() + ": " + png.getAbsolutePath());
    }

    static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
