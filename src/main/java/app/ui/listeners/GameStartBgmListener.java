/*
 * Stores the id of each loaded SoundPool sample as the game-start screen's countdown sound id,
 * whatever load status SoundPool reports.
 */
package app.ui.listeners;

import android.media.SoundPool;

import kr.co.dorvetix.Activity.GameStartNewActivity;

public class GameStartBgmListener implements SoundPool.OnLoadCompleteListener {
    public final GameStartNewActivity activity;
    public GameStartBgmListener(GameStartNewActivity activity){this.activity=activity;}
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status){this.activity.mCountdownSoundId=sampleId;}
}
