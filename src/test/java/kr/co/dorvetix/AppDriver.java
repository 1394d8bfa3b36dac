package kr.co.dorvetix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.auth.SessionPrefs;

import kr.co.dorvetix.service.ProximityService;

import standin.backend.Aes;
import standin.backend.BackendServer;
import standin.push.TokenService;

/**
 * Does Robolectric's part of running the app: starts the manifest's launcher activity with the MAIN
 * intent, lets the main looper and the app's background tasks run, and starts each activity the app
 * asks for, as the system would.
 */
public final class AppDriver {

    public final List<Activity> screens = new ArrayList<>();
    public Activity current;

    /**
     * Starts the app as a new process on a phone would: creates the content providers the manifest
     * declares (Firebase starts itself through one), then the launcher activity.
     */
    public static AppDriver launch() {
        Application app = RuntimeEnvironment.getApplication();
        installProviders(app);
        TokenService.install(app);
        // A phone has its own ANDROID_ID (64 random bits, in hex); Robolectric's phone has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new SecureRandom().nextLong()));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppDriver driver = new AppDriver();
        driver.start(main);
        return driver;
    }

    /** The app's server setting (read by app.util.ApiClient.serverUrl() for both of its clients). */
    public static final String SERVER_SETTING = "dorvetix.server";

    /** Starts a fresh backend stand-in on a free port and points the app at it. */
    public static BackendServer startBackend() {
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty(SERVER_SETTING, server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the stand-in and clears the setting, so the app's built-in (unreachable) host applies again. */
    public static void stopBackend(BackendServer server) {
        System.clearProperty(SERVER_SETTING);
        if (server != null) {
            server.stop();
        }
    }

    /** Logs in to the stand-in as the login screen would and returns the access token it issues. */
    public static String loginToken(BackendServer server, String phone, String password) {
        return login(server, phone, password).get("access_token").getAsString();
    }

    /** Logs in to the stand-in as the login screen would and returns its reply's data (token and user). */
    public static com.google.gson.JsonObject login(BackendServer server, String phone, String password) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + "/api/v1/login").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("phone", Aes.encrypt(Aes.LOGIN, phone));
            body.addProperty("password", Aes.encrypt(Aes.LOGIN, password));
            body.addProperty("device_id", "test");
            body.addProperty("registration_id", "test");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the looper and background tasks (100 ms of virtual time per step) until the condition
     * holds, for at most maxMillis of virtual time; returns whether it holds.
     */
    public static boolean until(java.util.function.BooleanSupplier condition, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitForBackground();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Signs in with the seed account of the stand-in (as a stored auto-login would), starts the app
     * and follows it to the hub (RecyclerViewTabFragmentActivity), which becomes the current screen.
     */
    public static AppDriver loggedInHub(BackendServer server) {
        return loggedInHub(server, "01000000000", "demo1234");
    }

    public static AppDriver loggedInHub(BackendServer server, String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app", 0).edit().putString("tutorialActivity", "1").commit();
        SessionPrefs.getInstance().saveAccessToken(app, 546, loginToken(server, phone, password));
        SessionPrefs.getInstance().saveLoginType(app, 546);
        SessionPrefs.getInstance().saveAutoLogin(app, true);
        AppDriver driver = launch();
        Intent hub = driver.settle(10_000);
        if (hub == null || !hub.getComponent().getClassName().endsWith("RecyclerViewTabFragmentActivity")) {
            throw new IllegalStateException("the start did not open the hub: " + hub);
        }
        driver.start(hub);
        driver.settle(2_000);
        return driver;
    }

    /** Clicks the view with this id on the current screen, then lets the app run; returns a started activity's intent or null. */
    public Intent click(int id) {
        View view = current.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("no view " + current.getResources().getResourceEntryName(id) + " on " + current);
        }
        view.performClick();
        return settle(2_000);
    }

    /** Types the text into the edit field with this id on the current screen. */
    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * A phone with Bluetooth LE, switched on and allowed (as its user would set it up), whose tap
     * service is bound as the system binds it; returns that service.
     */
    public static ProximityService bluetoothPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ProximityService service = Robolectric.buildService(ProximityService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProximityService.class), service.onBind(new Intent()));
        return service;
    }

    /**
     * Lets the main looper run in real time (the games' clocks and senders are threads) until the
     * condition holds, for at most millis; returns whether it holds.
     */
    public static boolean realTime(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            waitForBackground();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /** The game opens its countdown screen, which counts down in real seconds and hands back to the game. */
    public void finishCountdown(Activity game) {
        Intent countdown = settle(500);
        if (countdown == null || !countdown.getComponent().getClassName().endsWith(".GameTimerActivity")) {
            throw new IllegalStateException("the game did not open its countdown: " + countdown);
        }
        Activity timer = start(countdown);
        if (!realTime(timer::isFinishing, 10_000)) {
            throw new IllegalStateException("the countdown did not end");
        }
        shadowOf(game).receiveResult(countdown, Activity.RESULT_CANCELED, null);
        current = game;
    }

    /** GETs a route of the stand-in with the app's stored access token, as the app would; returns the reply. */
    public static String get(BackendServer server, String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
            c.setRequestProperty("Authorization", SessionPrefs.getInstance().getAccessToken(RuntimeEnvironment.getApplication(), 546));
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Robolectric leaves the manifest's content providers uncreated; the system creates them at start. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void installProviders(Application app) {
        FirebaseApp.clearInstancesForTest();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity the intent names, and makes it the current screen. */
    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            current = controller.get();
            // A phone shows the new screen and draws its first frame before it handles the replies to
            // the screen's background calls; Robolectric's visible() runs the looper before that frame.
            ReflectionHelpers.setField(Activity.class, current, "mDecor", current.getWindow().getDecorView());
            ReflectionHelpers.callInstanceMethod(Activity.class, current, "makeVisible");
            ReflectionHelpers.callInstanceMethod(current.getWindow().getDecorView().getParent(), "doTraversal");
            controller.visible().topActivityResumed(true);
            screens.add(current);
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The app started a class that is not in the build: " + intent, e);
        }
    }

    /**
     * Runs the main looper in 100 ms steps of virtual time, waiting for background tasks between
     * steps, for at most maxMillis or until the app starts another activity. Returns that intent or
     * null.
     */
    public Intent settle(long maxMillis) {
        for (long t = 0; t < maxMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waitForBackground();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** Waits (real time) until the AsyncTask pool is idle and no Retrofit (OkHttp) call is running. */
    public static void waitForBackground() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + 60_000;
        try {
            Thread.sleep(2);
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || httpCallRunning()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** OkHttp names the thread of a running call after its URL ("OkHttp http://..."). */
    static boolean httpCallRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** The texts (and edit-field hints) of the visible views of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence s = text.getText();
            if ((s == null || s.length() == 0) && view instanceof EditText) {
                s = text.getHint();
            }
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
