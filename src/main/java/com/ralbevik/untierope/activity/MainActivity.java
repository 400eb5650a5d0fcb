/*
 * Hosts the game: after the base activity builds the game's view, onCreate sets up the shared
 * config, the main-thread dispatcher and UnityRequest with this activity, then centres a progress
 * bar over that view. skipProgress takes the bar down and tells UnityRequest the splash is gone,
 * and the back key goes to UnityRequest.
 */
package com.ralbevik.untierope.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralbevik.untierope.api.UnityRequest;
import com.ralbevik.untierope.b.GlobalConfig;
import com.ralbevik.untierope.c.ThreadDispatcher;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

    private ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: mUnityPlayer stays null until the base onCreate has created it.
        super.onCreate(savedInstanceState);
        GlobalConfig.init(this);
        ThreadDispatcher.init(this);
        UnityRequest.init(this);

        // 游戏加载完成前显示的进度条
        mProgress = new ProgressBar(this);
        mUnityPlayer.addView(mProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Unity 加载完成后调用，移除进度条
     */
    public void skipProgress() {
        mUnityPlayer.removeView(mProgress);
        UnityRequest.onSplashViewGone();
    }

    @Override
    public void onBackPressed() {
        // The base method is not called, so the back key never finishes the activity by itself.
        UnityRequest.UnityBackPressed("");
    }
}
