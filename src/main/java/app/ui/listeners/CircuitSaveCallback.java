package app.ui.listeners;

import app.network.task.CircuitPlayTask;
import kr.co.dorvetix.Activity.CircuitStartActivity;

/**
 * 서킷 결과 저장 작업(CircuitPlayTask)의 리스너. 저장되면 작업이 이 액티비티로 결과 화면을 연다.
 */
public class CircuitSaveCallback implements CircuitPlayTask.CircuitCallback {
    public final CircuitStartActivity activity;

    /** @param activity 이벤트를 수신할 액티비티 */
    public CircuitSaveCallback(CircuitStartActivity activity) {
        this.activity = activity;
    }
}
