/*
 * When SoundPool reports a finished load, stores the reported sample ID in the circuit activity's
 * touchSoundId field and logs it under the soundPool tag, whatever the status.
 */
package app.ui.listeners;

import android.media.SoundPool;

import d.j.a.a.AppHelper;
import kr.co.dorvetix.Activity.CircuitStartActivity;

public class TouchSoundListener implements SoundPool.OnLoadCompleteListener {

    public final CircuitStartActivity activity;

    public TouchSoundListener(CircuitStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.touchSoundId = sampleId;
        AppHelper.logInfo("soundPool", "touchSid == " + activity.touchSoundId);
    }
}
