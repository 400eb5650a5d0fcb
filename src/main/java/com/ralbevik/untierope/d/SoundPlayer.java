/*
 * One process-wide instance, made on first request, plays asset files. Each play call builds its
 * own MediaPlayer from the asset's descriptor, prepares it synchronously and starts it. The player
 * frees itself when non-looping playback completes, or at once when the asset cannot be read.
 */
package com.ralbevik.untierope.d;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays sound files from assets.
 */
public class SoundPlayer {

    private static final String TAG = SoundPlayer.class.getSimpleName();
    private static SoundPlayer instance;
    private final Context context;

    private SoundPlayer(Context context) {
        // The application context is kept so that the static instance never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first calls cannot make two instances; after the first call the
     * context argument is ignored.
     */
    public synchronized static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    public void play(String name, boolean loop) {
        // A fresh player per call, so calls that overlap play at the same time.
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(name);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.setLooping(loop);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Runs after playback that does not loop; the released player cannot be used
                    // again.
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play " + name, e);
            player.release();
        }
    }
}
