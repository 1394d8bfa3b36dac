package app.ui.listeners;

import kr.co.dorvetix.Activity.CircuitStartActivity;

/**
 * 회로 레이아웃 표시 처리
 */
public class CircuitInitRunnable implements Runnable {
    public final CircuitStartActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public CircuitInitRunnable(CircuitStartActivity activity) {
        this.activity = activity;
    }

    /**
     * This lets showCircuitLayout be passed wherever a Runnable is expected.
     */
    @Override
    public void run() {
        activity.showCircuitLayout();
    }
}
