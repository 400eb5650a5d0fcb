/*
 * Drives UnityRequest as the game would, each test with a freshly started MainActivity. Replies
 * sent to the game are read back through MainActivityTest.heard(). Media playback, vibration and
 * the toasts use Robolectric's shadows. Some calls post their work to the main looper, so the
 * tests check both before and after idling it.
 */
package com.ralbevik.untierope;

import static com.ralbevik.untierope.MainActivityTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.ralbevik.untierope.activity.MainActivity;
import com.ralbevik.untierope.api.UnityRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's calls to UnityRequest, with MainActivity started. */
@RunWith(RobolectricTestRunner.class)
public class UnityRequestTest {

    private MainActivity activity;

    @Before
    public void launch() {
        // Starting the activity initialises UnityRequest, so this also serves as a relaunch.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** setSP stores "key,value"; getSP reads "key,default", also after a relaunch. */
    @Test
    public void savesAndLoadsValues() {
        // Takes one comma-separated text of key and value.
        UnityRequest.setSP("coins,5");
        assertEquals("5", UnityRequest.getSP("coins,0"));
        // A key that was never set gives back the default after the comma.
        assertEquals("0", UnityRequest.getSP("gems,0"));
        // Without a comma there is no default, and the answer is the text "null".
        assertEquals("null", UnityRequest.getSP("coins"));
        UnityRequest.setSP("gems");
        // setSP with no value leaves a key unread as stored, so its default still comes back.
        assertEquals("0", UnityRequest.getSP("gems,0"));

        // After a relaunch the value is still there, so it is kept in stored preferences rather
        // than in memory.
        launch();
        assertEquals("5", UnityRequest.getSP("coins,0"));
    }

    /** Vibrate takes milliseconds as text, with the permission in the manifest. */
    @Test
    public void vibrates() throws Exception {
        // Reads the permissions requested in the merged manifest.
        String[] asked = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.VIBRATE));
        UnityRequest.Vibrate("200");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records the duration asked of the Vibrator, so "200" became 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // Text that is not a number reaches the caller as NumberFormatException.
        assertThrows(NumberFormatException.class, () -> UnityRequest.Vibrate("abc"));
    }

    /** showVideo answers later on the main thread; initWithShowVideo answers at once. */
    @Test
    public void rewardVideo() {
        UnityRequest.showVideo("Shop");
        // Nothing has been sent yet: showVideo only queues its reply on the main looper.
        assertFalse(heard().contains("Shop.VideoCallback(loading)"));
        ShadowLooper.idleMainLooper();
        assertTrue(heard().contains("Shop.VideoCallback(loading)"));
        UnityRequest.initWithShowVideo("Shop");
        // Checked without idling, so this reply was sent synchronously.
        assertTrue(heard().contains("Shop.VideoCallback(no ad)"));
    }

    /** startHB plays hb.wav once, on the main thread. */
    @Test
    public void playsRedEnvelopeSound() {
        List<MediaPlayer> players = new ArrayList<>();
        // Robolectric's MediaPlayer needs media info for each data source; every source is given a
        // 300 ms duration so that prepare succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Collects every MediaPlayer created from here on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        UnityRequest.startHB();
        // No player exists yet: startHB only queues the playback.
        assertTrue(players.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // Started and not looping, so the sound plays once.
        assertFalse(players.get(0).isLooping());
    }

    /** Callbacks reach the named object in the game. */
    @Test
    public void forwardsMessages() {
        // Each call is sent to the game as object, method and text.
        UnityRequest.HBCallback("A", "1");
        UnityRequest.MoneyCallback("B", "2");
        UnityRequest.TaskCallBack("C", "3");
        UnityRequest.onCompleteCallBack("D", "4");
        UnityRequest.onTXCallBack("E", "5");
        UnityRequest.onTaskCallBack("F", "6");
        // Read once after all six calls, then checked for each message.
        String heard = heard();
        for (String message : new String[]{"A.HBCallback(1)", "B.MoneyCallback(2)", "C.TaskCallBack(3)",
                "D.onCompleteCallBack(4)", "E.onTXCallBack(5)", "F.onTaskCallBack(6)"}) {
            assertTrue(message, heard.contains(message));
        }
    }

    /** Fixed answers to the game's questions. */
    @Test
    public void answers() {
        // These answers are fixed strings that do not depend on stored state.
        assertEquals("0", UnityRequest.getMoney());
        assertEquals("uid", UnityRequest.getUid());
        assertEquals("suss", UnityRequest.isCarpPlayable());
        assertEquals("true", UnityRequest.isHbAvailable());
    }

    /** Game events: one log line each. */
    @Test
    public void reportsEvents() {
        // Clears the lines logged while the activity started, so only these calls are counted.
        ShadowLog.clear();
        UnityRequest.levelStart("1");
        UnityRequest.levelUp("2");
        UnityRequest.levelComplete("3,win");
        UnityRequest.reportLevel("4");
        UnityRequest.customerEvent("e,1");
        UnityRequest.getTaskState("t");
        UnityRequest.showCardAd();
        UnityRequest.loadCardAd();
        UnityRequest.completeSignIn("s");
        UnityRequest.wxtx("w");
        // Ten calls give exactly ten lines under this tag.
        assertEquals(10, ShadowLog.getLogsForTag("UnityRequest").size());
    }
}
