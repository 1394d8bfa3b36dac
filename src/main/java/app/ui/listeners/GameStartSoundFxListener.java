package app.ui.listeners;

import android.media.SoundPool;

import kr.co.dorvetix.Activity.GameStartNewActivity;

public class GameStartSoundFxListener implements SoundPool.OnLoadCompleteListener {
    public final GameStartNewActivity activity;
    public GameStartSoundFxListener(GameStartNewActivity activity){this.activity=activity;}
    /**
     * SoundPool calls this once a sample loads. The id is kept as mEffectSoundId whatever the status
     * is.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status){this.activity.mEffectSoundId=sampleId;}
}
