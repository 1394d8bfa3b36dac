package app.ui.listeners;

import android.media.SoundPool;

import kr.co.dorvetix.Activity.GameStartNewActivity;

/**
 * Keeps the id of the loaded game end sound, which is played when the game finishes.
 */
public class GameEndSoundListener implements SoundPool.OnLoadCompleteListener {
    public final GameStartNewActivity activity;
    public GameEndSoundListener(GameStartNewActivity activity){this.activity=activity;}
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status){this.activity.mGoSoundId=sampleId;}
}
