package app.ui.listeners;

import app.network.task.CertificationCallback;
import kr.co.dorvetix.Activity.GameStartNewActivity;

/**
 * Holds the finished game screen for CertificationCallback, which reports the saved play through it.
 */
public class SaveDataListener implements CertificationCallback.CertificationListener {
    public final GameStartNewActivity activity;

    public SaveDataListener(GameStartNewActivity activity) {
        this.activity = activity;
    }
}
