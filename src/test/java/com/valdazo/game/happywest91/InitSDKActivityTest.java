/*
 * Checks InitSDKActivity: NdInitSDK's intent carries the app id and key to NdCommplatform.ndInit
 * and the activity then finishes, missing extras are logged under "valdazo" while init still runs
 * with 0 and null, and the back key is consumed. Log lines are read through MainActivityTest.logs,
 * which idles the main looper first.
 */
package com.valdazo.game.happywest91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitSDKActivityTest {

    @Test
    public void initRunsWithTheGameIdsAndFinishes() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        game.NdInitSDK(1001, "key");
        Intent started = shadowOf(game).getNextStartedActivity();
        // Robolectric records the intent MainActivity started but does not launch it, so the test
        // builds InitSDKActivity from that intent.
        InitSDKActivity init = Robolectric.buildActivity(InitSDKActivity.class, started).setup().get();
        assertEquals(List.of("ndInit appId=1001 appKey=key"), MainActivityTest.logs("NdCommplatform"));
        assertTrue(init.isFinishing());
    }

    @Test
    public void missingExtrasAreLoggedAndInitStillRuns() {
        Robolectric.buildActivity(InitSDKActivity.class, new Intent()).setup();
        assertEquals(List.of("app_id error:0", "app_key error:null"), MainActivityTest.logs("valdazo"));
        assertEquals(List.of("ndInit appId=0 appKey=null"), MainActivityTest.logs("NdCommplatform"));
    }

    @Test
    public void backKeyIsSwallowed() {
        InitSDKActivity init = Robolectric.buildActivity(InitSDKActivity.class, new Intent()).get();
        // A true return means the back key is consumed; the activity is only created, not resumed,
        // as only the return value is checked.
        assertTrue(init.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
