/*
 * Runs the circuit play screen against a backend seeded with a shortened Starter circuit and four
 * connected taps. startCircuit chains shortCircuitBackend, then openCircuitStart, then
 * finishCountdown. openCircuitStart connects the taps, walks to the circuit and presses start,
 * which opens the countdown screen. finishCountdown hands the countdown's result back to the
 * circuit screen. The tests then touch, fault or drop taps and wait in wall-clock time with
 * waitReal, since the circuit's timers run on real time. The timer field must be set by
 * openCircuitStart before finishCountdown uses it.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.auth.SessionPrefs;
import app.ui.listeners.HomeFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;
import kr.co.dorvetix.service.ProximityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.taps.Tap;
import standin.taps.Taps;

@RunWith(RobolectricTestRunner.class)
public class CircuitStartActivityTest {

    BackendServer backend;
    AppDriver driver;
    Taps taps;
    /**
     * The countdown Intent, kept so finishCountdown can answer it.
     */
    Intent timer;

    @After
    public void tearDown() {
        Taps.turnOff();
        AppDriver.stopBackend(backend);
    }

    /**
     * Two sets of the Starter circuit's two contents, with their breaks, on four taps that are
     * touched as they light: the result is stored and its screen opens on it.
     */
    @Test
    public void runningTheCircuitSavesItsResultAndShowsIt() throws IOException {
        CircuitStartActivity circuit = startCircuit();
        // From here the taps answer each light with a touch, passing 300 to autoTouch.
        taps.autoTouch(300);

        // Round index 1 is the circuit's second content; up to 20 seconds of real time are
        // allowed.
        assertTrue(waitReal(() -> circuit.gameState.roundIndex == 1, 20_000));
        driver.settle(200);
        assertEquals("Sequence run", circuit.currentTitleText.getText().toString());
        // Both sets with their breaks must end within 60 seconds.
        assertTrue(waitReal(circuit::isFinishing, 60_000));
        Intent result = driver.settle(3_000);
        assertEquals(MeasurementCircuitDetailActivity.class.getName(), result.getComponent().getClassName());
        for (Tap tap : taps.all()) {
            // Every tap gets the "1B59" command at least three times during the run.
            assertTrue(tap.commands().stream().filter("1B59"::equals).count() >= 3);
        }
        driver.start(result);
        driver.settle(2_000);
        List<String> texts = AppDriver.texts(driver.current);
        assertTrue(texts.toString(), texts.containsAll(List.of("Starter circuit", "demo", "Colour reaction", "Sequence run")));
        // The result screen shows one line per set ending in the set suffix, so two sets give two
        // lines.
        assertEquals(2, texts.stream().filter(t -> t.endsWith("세트)")).count());
    }

    /** A tap that reports a fault stops every tap and ends the circuit without saving. */
    @Test
    public void tapFaultStopsTheCircuitWithoutSaving() throws IOException {
        CircuitStartActivity circuit = startCircuit();
        // The fault is raised only once the first tap has lit.
        assertTrue(waitReal(() -> taps.get(0).lit(), 5_000));

        taps.get(0).fault();
        driver.settle(300);

        assertTrue(circuit.isFinishing());
        assertEquals("\uac8c\uc784 \ub2e8\ub9d0\uae30\uae30 \ube44\uc815\uc0c1 \uc791\ub3d9 \uc5d0\ub7ec", AppDriver.toast());
        for (Tap tap : taps.all()) {
            // Every tap, not only the faulty one, gets "1B59" as its last command.
            assertEquals("1B59", tap.lastCommand());
        }
        // No result screen starts within three seconds, since nothing was saved.
        assertNull(driver.settle(3_000));
    }

    /** A tap lost during the countdown: the link-loss alert names it, and the circuit ends for want of taps. */
    @Test
    public void linkLossDuringTheCountdownEndsTheCircuit() throws IOException {
        // The countdown is not finished yet, so the link drops while the countdown screen is
        // current.
        backend = shortCircuitBackend();
        CircuitStartActivity circuit = openCircuitStart();

        taps.get(3).dropLink();
        driver.settle(500);
        // The alert is shown as a DialogFragment tagged "scan_fragment"; collect walks its decor
        // view for the texts.
        DialogFragment alert = (DialogFragment) circuit.getSupportFragmentManager().findFragmentByTag("scan_fragment");
        List<String> alertTexts = new ArrayList<>();
        AppDriver.collect(alert.getDialog().getWindow().getDecorView(), alertTexts);
        assertTrue(alertTexts.toString(), alertTexts.contains("Motion Tap 탭과 연결이 끊어졌습니다."));
        // Only once the countdown result arrives does the circuit count its taps and end.
        finishCountdown(circuit);

        assertEquals("연결된 탭이 부족합니다.", AppDriver.toast());
        assertTrue(circuit.isFinishing());
    }

    /** Pause turns the lights off and holds the lights and the clock; the second press resumes both. */
    @Test
    public void pauseHoldsTheCircuitUntilResumed() throws IOException {
        CircuitStartActivity circuit = startCircuit();
        assertTrue(waitReal(this::anyLit, 5_000));

        driver.click(R.id.stopAndsStart);
        // Counts sent commands right after pausing, to show later that none follow.
        int sent = sentCount();
        int seconds = circuit.gameState.elapsedTime;
        // A condition that never holds makes waitReal simply let the app run for 2.5 seconds of
        // real time.
        waitReal(() -> false, 2_500);
        for (Tap tap : taps.all()) {
            assertEquals("1B61000000", tap.lastCommand());
        }
        assertEquals(sent, sentCount());
        // The clock held still through the pause.
        assertEquals(seconds, circuit.gameState.elapsedTime);

        driver.click(R.id.stopAndsStart);
        assertTrue(waitReal(this::anyLit, 5_000));
        // After resuming, the elapsed time must grow within three seconds.
        assertTrue(waitReal(() -> circuit.gameState.elapsedTime > seconds, 3_000));
    }

    boolean anyLit() {
        return taps.all().stream().anyMatch(Tap::lit);
    }

    int sentCount() {
        return taps.all().stream().mapToInt(tap -> tap.commands().size()).sum();
    }

    /** The backend refuses the save (the session has expired meanwhile): the failure is shown and no result opens. */
    @Test
    public void refusedSaveShowsTheFailure() throws IOException {
        CircuitStartActivity circuit = startCircuit();
        taps.autoTouch(300);
        // The token is replaced after the run has started, so only the final save meets the
        // expired session; the number 546 is passed as it stands.
        SessionPrefs.getInstance().saveAccessToken(RuntimeEnvironment.getApplication(), 546, "expired");

        assertTrue(waitReal(circuit::isFinishing, 60_000));
        // A refused save opens no result screen.
        assertNull(driver.settle(3_000));
        assertEquals("서버에 저장하지 못했습니다.", AppDriver.toast());
    }

    /** Hub, circuit tab, Starter circuit, start with four taps connected, the countdown over. */
    CircuitStartActivity startCircuit() throws IOException {
        backend = shortCircuitBackend();
        CircuitStartActivity circuit = openCircuitStart();
        finishCountdown(circuit);
        return circuit;
    }

    CircuitStartActivity openCircuitStart() {
        driver = AppDriver.loggedInHub(backend);
        ProximityService.ProximityBinder binder = (ProximityService.ProximityBinder) AppDriver.bluetoothPhone().onBind(new Intent());
        taps = Taps.turnOn(4);
        for (Tap tap : taps.all()) {
            binder.connect(tap.device, null);
        }
        // Waits until all four taps report a connection before walking to the circuit.
        AppDriver.until(() -> taps.connected().size() == 4, 3_000);
        HomeFragment home = (HomeFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentByTag("fragment");
        home.mainTabs.selectTab(home.mainTabs.getTabAt(2));
        driver.settle(500);
        home.subTabs.selectTab(home.subTabs.getTabAt(4));
        driver.start(driver.settle(2_000));
        driver.settle(2_000);
        RecyclerView list = driver.current.findViewById(R.id.circuit_recyclerView);
        // The row at adapter position 1 is opened as the Starter circuit.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        driver.start(driver.settle(2_000));
        driver.settle(2_000);
        // Start opens the circuit screen, which then starts the countdown screen.
        CircuitStartActivity circuit = (CircuitStartActivity) driver.start(driver.click(R.id.btn_start_circuit));
        timer = driver.settle(1_000);
        // The countdown Intent must target GameTimerActivity.
        assertEquals(GameTimerActivity.class.getName(), timer.getComponent().getClassName());
        driver.start(timer);
        return circuit;
    }

    /** The countdown screen runs its five seconds, then its result reaches the circuit screen. */
    void finishCountdown(CircuitStartActivity circuit) {
        // After openCircuitStart, the current activity is the countdown screen.
        Activity countdown = driver.current;
        assertTrue(waitReal(countdown::isFinishing, 10_000));
        // The driver points back at the circuit screen, because the countdown finishing does not
        // switch it.
        driver.current = circuit;
        // Robolectric delivers RESULT_CANCELED with no data as the circuit screen's result for the
        // countdown Intent.
        shadowOf(circuit).receiveResult(timer, Activity.RESULT_CANCELED, null);
    }

    /** The Starter circuit with its times cut to seconds (the circuit's timer runs in real time). */
    static BackendServer shortCircuitBackend() throws IOException {
        // The seed is read relative to the working directory.
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/seed.json"))).getAsJsonObject();
        // The first circuit in the seed is the Starter circuit.
        JsonObject starter = seed.getAsJsonArray("circuits").get(0).getAsJsonObject();
        // Exercise time 3, break 2 and set break 2, so a two-set run fits the waits above.
        starter.addProperty("exer_time", 3);
        starter.addProperty("break_time", 2);
        starter.addProperty("set_break_time", 2);
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        // The backend reads the seed path when it starts; clearing it in finally keeps later
        // backends on the default seed even if startup throws.
        System.setProperty("backend.seed", file.toString());
        try {
            return AppDriver.startBackend();
        } finally {
            System.clearProperty("backend.seed");
        }
    }

    /** Lets the app run until the condition holds, for at most realMillis of wall time (the circuit's timers are real). */
    static boolean waitReal(BooleanSupplier condition, long realMillis) {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            // Each round lets the app run for up to 100 through AppDriver.until and returns at
            // once when the condition holds.
            if (AppDriver.until(condition, 100)) {
                return true;
            }
            try {
                // A 20 ms real sleep between rounds lets the real-time timers move on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt gives up with false without checking the condition again.
                return false;
            }
        }
        // One last check after the deadline, so a condition that came true in the final round
        // still counts.
        return condition.getAsBoolean();
    }
}
