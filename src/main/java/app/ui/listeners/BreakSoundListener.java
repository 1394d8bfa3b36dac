/*
 * When SoundPool reports a finished load, stores the reported sample ID in the circuit activity's
 * breakSoundId field and logs it under the soundPool tag, whatever the status value.
 */
package app.ui.listeners;

import android.media.SoundPool;

import d.j.a.a.AppHelper;
import kr.co.dorvetix.Activity.CircuitStartActivity;

public class BreakSoundListener implements SoundPool.OnLoadCompleteListener {

    public final CircuitStartActivity activity;

    public BreakSoundListener(CircuitStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.breakSoundId = sampleId;
        AppHelper.logInfo("soundPool", "breakSid == " + activity.breakSoundId);
    }
}
