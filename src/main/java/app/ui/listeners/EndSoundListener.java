/*
 * When SoundPool reports a finished load, stores the reported sample ID in the circuit activity's
 * endSoundId field and logs it under the soundPool tag, whatever the status.
 */
package app.ui.listeners;

import android.media.SoundPool;

import d.j.a.a.AppHelper;
import kr.co.dorvetix.Activity.CircuitStartActivity;

public class EndSoundListener implements SoundPool.OnLoadCompleteListener {

    public final CircuitStartActivity activity;

    public EndSoundListener(CircuitStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.endSoundId = sampleId;
        AppHelper.logInfo("soundPool", "endSid == " + activity.endSoundId);
    }
}
