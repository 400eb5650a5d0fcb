/*
 * Starts MainActivity under Robolectric, where a message to the game appears as a debug log line
 * under the tag Unity. heard() gathers those lines so that a test can check what the game was
 * told. One test checks the layout and the removal of the loading bar, and the other checks the
 * two-step back-key exit.
 */
package com.ralbevik.untierope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralbevik.untierope.activity.MainActivity;
import com.ralbevik.untierope.api.UnityRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the game's activity; README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the whole list as one string, so contains() matches a message anywhere in the lines
     * logged so far.
     */
    static String heard() {
        return ShadowLog.getLogsForTag("Unity").toString();
    }

    /** The game's view fills the screen under a loading indicator, which openGame removes. */
    @Test
    public void startsAndOpensGame() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("com.ralbevik.untierope", activity.getPackageName());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's only child is the game's view, which the base activity set as content.
        ViewGroup game = (ViewGroup) content.getChildAt(0);
        assertEquals(content.getWidth(), game.getWidth());
        assertEquals(content.getHeight(), game.getHeight());
        // The game's view starts empty, so the bar that onCreate adds is its first child.
        assertTrue(game.getChildAt(0) instanceof ProgressBar);

        UnityRequest.openGame();
        // The bar is still there: its removal waits on the main looper, which Robolectric keeps
        // paused until it is idled.
        assertEquals(1, game.getChildCount());
        ShadowLooper.idleMainLooper();
        assertEquals(0, game.getChildCount());
        // Running the queued work also told GameManager, with true, that the start ad has closed.
        assertTrue(heard().contains("GameManager.OnStartADCloseEvent(true)"));
    }

    /** The back key goes to the game; its onBackPressed() exits on a second press within 2 s. */
    @Test
    public void backKey() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Both the down and up events are sent, because Activity only treats a back key as pressed
        // once it sees the matching key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(heard().contains("GameManager.onBackPressed()"));

        UnityRequest.onBackPressed();
        // The first press shows a toast that says, in Chinese, "press again to exit the game", and
        // leaves the activity running.
        assertEquals("再按一下退出游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        UnityRequest.onBackPressed();
        // A second press soon after finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
