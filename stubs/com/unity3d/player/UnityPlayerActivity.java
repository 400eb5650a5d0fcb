/*
 * No lifecycle or key forwarding, unlike Unity's.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * A plain stand-in for Unity's activity: it sets the game's view as its content.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
