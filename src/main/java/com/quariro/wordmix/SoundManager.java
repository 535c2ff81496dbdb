/*
 * A wrapper around SoundPool that plays short sounds by caller-chosen index. initSounds must be
 * called first, because it creates the pool, the index map and the audio manager. addSound loads a
 * resource and stores its sample id under the given index. playSound plays a sound once, and
 * playLoopedSound repeats it. release tears everything down, so initSounds must run again before
 * further use.
 */
package com.quariro.wordmix;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {

    private SoundPool mSoundPool;
    private AudioManager  mAudioManager;
    private Context mContext;

    /**
     * Maps a caller's index to the sample id returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> mSoundPoolMap;


    /*stop it and release the resources*/
    public void release() {
        if ( mSoundPool != null ) {
            if ( mSoundPoolMap != null ) {
                try {
                    for (Integer i : mSoundPoolMap.keySet()) {
                        mSoundPool.stop(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The pool is released even if stopping failed.
            mSoundPool.release();
        }
        mSoundPool = null;
        if ( mSoundPoolMap != null ) {
            mSoundPoolMap.clear();
        }
        mSoundPoolMap = null;
        mContext = null;
    }


    public void initSounds(Context context) {
        mContext = context;
        // Allows up to 10 sounds at once on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void addSound(int Index,int SoundID) {
        // Loading is asynchronous; playing an index before its load finishes may produce no sound.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }


    public void playSound(int index) {
        // Playing returns without sound before initSounds, after release, or for an index never
        // added.
        if ( mSoundPoolMap == null ) {
            return;
        }
        else if ( !mSoundPoolMap.containsKey(index)) {
            return;
        }

        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Priority 1, no loop, normal rate.
        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    }

    public void playLoopedSound(int index) {

        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A loop value of -1 repeats until the stream is stopped.
        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);

    }
}
