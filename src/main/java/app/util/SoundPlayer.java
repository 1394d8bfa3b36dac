/*
 * Maps caller-chosen indexes to sounds loaded into a SoundPool and plays them at the current
 * music-stream volume; loadSound must run for an index before playSound, whose lookup of an
 * unknown index fails on intValue.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
	public SoundPool soundPool;
	public HashMap<Integer, Integer> soundIds;
	public AudioManager audioManager;
	public Context context;
	public SoundPlayer(Context c, SoundPool sp){
		context = c;
		soundPool = sp;
		soundIds = new HashMap<>();
		audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	public void loadSound(int index, int soundID){
		soundIds.put(index, soundPool.load(context, soundID , 1));
	}
	public int playSound(int index) {
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Priority 1, no loop, normal rate; returns the stream ID, 0 on failure.
		return soundPool.play(soundIds.get(index).intValue(), streamVolume,
				streamVolume, 1, 0, 1f);
	}
}
