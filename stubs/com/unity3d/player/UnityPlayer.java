/*
 * Messages only reach Logcat, at debug level, tag Unity.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A plain stand-in for Unity's engine, which is not rebuilt here: the game's view is an empty
 * FrameLayout, and a message to the game is written to the log as "Object.Method(text)".
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        Log.d("Unity", object + "." + method + "(" + text + ")");
    }
}
