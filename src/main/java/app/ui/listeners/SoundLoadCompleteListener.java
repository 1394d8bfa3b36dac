/*
 * Sound pool load callback that stores each loaded sample's id on the game start activity as its
 * background music sound id.
 */
package app.ui.listeners;

import android.media.SoundPool;

import kr.co.dorvetix.Activity.GameStartNewActivity;

/**
 * 사운드 로드 완료 리스너
 */
public class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public final GameStartNewActivity activity;

    public SoundLoadCompleteListener(GameStartNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        activity.mBgmSoundId = sampleId;
    }
}
