/*
 * Static bridge between the Unity game and the Android host. Messages go into Unity through
 * UnityPlayer.UnitySendMessage, which takes the target GameObject name, the method to call on it
 * and a string payload. Calls from Unity read and write string preferences through PrefsHelper,
 * vibrate the device, handle back presses and post work to the main thread through
 * ThreadDispatcher. init must run with the MainActivity before any method that uses mActivity, and
 * ThreadDispatcher must be initialised before any method that posts.
 */
package com.ralbevik.untierope.api;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.untierope.activity.MainActivity;
import com.ralbevik.untierope.b.PrefsHelper;
import com.ralbevik.untierope.c.ThreadDispatcher;
import com.ralbevik.untierope.d.DebugLog;
import com.ralbevik.untierope.d.SoundPlayer;
import com.unity3d.player.UnityPlayer;

/**
 * Unity 调用代码类
 */

public class UnityRequest {

    private static final String TAG = UnityRequest.class.getSimpleName();
    /**
     * Set by init and used as the Context for preferences, the vibrator service and the exit
     * toast, and for finishing the game.
     */
    private static MainActivity mActivity;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private static long exitTime = 0;

    public static void init(MainActivity activity) {
        mActivity = activity;
    }

    ////////////////// 转发Unity消息给Unity////////////////////////

    public static void HBCallback(String id, String json) {
        Log.d(TAG, "HBCallback----------type:" + id);
        // The id names the receiving GameObject, whose HBCallback method gets the json string.
        UnityPlayer.UnitySendMessage(id, "HBCallback", json);
    }

    public static void MoneyCallback(String id, String json) {
        Log.d(TAG, "MoneyCallback----------type:" + id + ",cur2total:" + json);
        UnityPlayer.UnitySendMessage(id, "MoneyCallback", json);
    }

    public static void TaskCallBack(String id, String taskData) {
        Log.d(TAG, "TaskCallBack----------type:" + id + ",name:" + taskData);
        UnityPlayer.UnitySendMessage(id, "TaskCallBack", taskData);
    }

    /**
     * 转发返回键事件给Unity
     */
    public static void UnityBackPressed(String s) {
        Log.d(TAG, "onBackPressed:" + s);
        UnityPlayer.UnitySendMessage("GameManager", "onBackPressed", s);
    }

    /**
     * Unity传入手机震动时长，单位：毫秒
     */
    public static void Vibrate(String s) {

        // Integer.valueOf throws NumberFormatException for non-numeric input; "50" vibrates for 50
        // ms.
        Log.d(TAG, "Vibrate:" + Integer.valueOf(s));
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Integer.valueOf(s));
    }

    private static String videoType;
    private static boolean hasCompleted = false;

    /**
     * The type is used as the GameObject name, so each video caller receives its own status
     * string.
     */
    private static void VideoCallback(String type, String status) {
        Log.d(TAG, "VideoCallback:type-" + type + ",status:" + status);
        UnityPlayer.UnitySendMessage(type, "VideoCallback", status);
    }

    public static void closeEvent() {
        Log.d(TAG, "closeEvent");
    }

    public static void closeHbNativeAd() {
        Log.d(TAG, "closeHbNativeAd");
    }

    public static void closeLevelUpNativeAd() {
        Log.d(TAG, "closeLevelUpNativeAd");
    }

    public static void completeVideo() {
        Log.d(TAG, "completeVideo");
    }

    public static void customerEvent(String eventId) {
        Log.d(TAG, "customerEvent----------" + eventId);
        eventId.split(",");
    }

    public static void getHB() {
        Log.d(TAG, "getHb");
    }

    public static String getMoney() {
        return String.valueOf(0);
    }

    public static String getSP(String s) {
        Log.d(TAG, "getSP----------" + s);
        // Expects "key,default": "coins,0" returns the stored string for "coins", or "0" if none.
        // Java's split drops trailing empty fields, so "coins," yields one field.
        String[] params = s.split(",");

        // With fewer than two fields the literal string "null" is returned, not a Java null;
        // fields after the second are ignored.
        if (params.length >= 2) {
            return (String) PrefsHelper.getParam(mActivity, params[0], params[1]);
        } else {
            return "null";
        }
    }

    public static void getTaskState(String s) {
        DebugLog.log(TAG, "getTaskState------type:" + s);
    }

    public static String getUid() {
        Log.d(TAG, "getUid----------");
        return "uid";
    }

    public static void initVideo(String type) {
        Log.d(TAG, "Video" + " initVideo");
        videoType = type;
    }

    public static void initWithShowVideo(String type) {
        Log.d(TAG, "initWithShowVideo" + "   type:" + type);
        hasCompleted = false;
        // Unlike showVideo, this status is sent at once on the calling thread.
        VideoCallback(type, "no ad");

    }

    public static String isCarpPlayable() {
        Log.d(TAG, "isCarpPlayable");
        return "suss";
    }

    public static String isHbAvailable() {
        Log.d(TAG, "isHbAvailable");
        return String.valueOf(true);
    }

    public static void levelComplete(String eventId) {
        Log.d(TAG, "levelComplete----------" + eventId);
        eventId.split(",");
    }

    public static void levelStart(String levelId) {
        Log.d(TAG, "levelStart----------" + levelId);

    }

    public static void levelUp(String level) {
        Log.d(TAG, "levelUp----------" + "level:" + level);
    }

    public static void onBackPressed() {
        Log.d(TAG, "Unity" + " onBackPressed");
        // A second press within 2000 ms finishes the activity. Toast at t=10000, next press at
        // 11500 finishes; a press at 12500 instead shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(mActivity, "再按一下退出游戏", Toast.LENGTH_SHORT).show();
        } else {
            mActivity.finish();
        }
    }

    public static void onCompleteCallBack(String type, String json) {
        DebugLog.log(TAG, "onCompleteCallBack----type:" + type + ",   status:" + json);
        UnityPlayer.UnitySendMessage(type, "onCompleteCallBack", json);
    }

    public static void onSplashViewGone() {
        Log.d(TAG, "onSplashViewGone----------");
        // Tells the "GameManager" object that the splash view is gone, with payload "true".
        UnityPlayer.UnitySendMessage("GameManager", "OnStartADCloseEvent", "true");
    }

    public static void onTXCallBack(String type, String json) {
        DebugLog.log(TAG, "onTXCallBack----type:" + type + ",   status:" + json);
        UnityPlayer.UnitySendMessage(type, "onTXCallBack", json);
    }

    public static void onTaskCallBack(String type, String json) {
        DebugLog.log(TAG, "onTaskCallBack-----type:" + type + ",  task:" + json);
        UnityPlayer.UnitySendMessage(type, "onTaskCallBack", json);
    }

    public static void openGame() {
        Log.d(TAG, "openGame");
        // skipProgress runs through the main Handler; posting before ThreadDispatcher.init throws
        // NullPointerException because the handler is still null.
        ThreadDispatcher.post(new Runnable() {

            @Override
            public void run() {
                mActivity.skipProgress();
            }
        });

    }

    public static void reportLevel(String level) {
        Log.d(TAG, "reportLevel----------" + level);
    }

    public static void setMoneyChangedListener(String type) {
        Log.d(TAG, "setMoneyChangedListener----------" + "type:" + type);
    }

    public static void setSP(String s) {
        Log.d(TAG, "setSP----------" + s);
        // Same "key,value" format as getSP; the value is always stored as a String, and input with
        // fewer than two fields is skipped without any callback.
        String[] params = s.split(",");
        if (params.length >= 2) {
            PrefsHelper.setParam(mActivity, params[0], params[1]);
        }

    }

    public static void setTaskCompleteListener(String s) {
        Log.d(TAG, "setTaskCompleteListener----------" + "type:" + s);
    }

    public static void showCardAd() {
        DebugLog.log(TAG, "showCardAd");

    }

    public static void showHbNativeAd(String type) {
        Log.d(TAG, "showHbNativeAd" + "    s:" + type);
    }

    public static void showLevelUpNativeAd() {
        Log.d(TAG, "showLevelUpNativeAd");
    }

    public static void showRating() {
        Log.d(TAG, "showRating");

    }

    public static void showRating(String s) {
        Log.d(TAG, "showRating");
    }

    public static void showVideo(final String type) {

        Log.d(TAG, "showVideo" + "   type:" + type);
        // Resets the completion flag and records the type before the status is posted.
        hasCompleted = false;
        videoType = type;

        // The "loading" status reaches Unity asynchronously, after showVideo has returned.
        ThreadDispatcher.post(new Runnable() {

            @Override
            public void run() {
                VideoCallback(type, "loading");

            }
        });
    }

    public static void startBigHB(String type) {
        Log.d(TAG, "startBigHB----" + "type:" + type);
    }

    public static void startHB() {
        Log.d(TAG, "startHB");
        ThreadDispatcher.post(new Runnable() {

            @Override
            public void run() {
                // Plays hb.wav through the shared SoundPlayer on the main thread.
                SoundPlayer.getInstance(mActivity).play("hb.wav", false);
            }
        });


    }

    public static void startHBVideo(String s) {
        Log.d(TAG, "startHBVideo" + " type:" + s);
    }

    public static void startTX() {
        Log.d(TAG, "startTX");

    }

    public static void loadCardAd() {
        DebugLog.log(TAG, "loadCardAd");
    }

    public static void completeSignIn(String s) {
        DebugLog.log(TAG, "completeSignIn-----type:" + s);
    }

    public static void wxtx(String type) {
        DebugLog.log(TAG, "wxtx-------type:" + type);
    }

}
