/*
 * Runs the call sequence a game would make, once and in order, printing each log line as it is
 * written; nothing is asserted.
 */
package com.valdazo.game.happywest91;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity engine's part, calling MainActivity's public methods as a game's
 * scripts would, and Android's part under Robolectric. The Unity and NdCommplatform lines of
 * Android's log go to standard output. NdShowExitPage is left out, as it ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        // Set before the activity is built so no line is missed; Robolectric prints each log line
        // to this stream as well as recording it.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity game = controller.get();

        game.NdInitSDK(1001, "example-app-key");
        // Launches InitSDKActivity from the intent NdInitSDK started, since Robolectric only
        // records it.
        Robolectric.buildActivity(InitSDKActivity.class, shadowOf(game).getNextStartedActivity()).setup();

        game.NdLogin();
        idle();
        List<ShadowLog.LogItem> replies = ShadowLog.getLogsForTag("Unity");
        // The last Unity line is the login reply, e.g. "PlatformGameObject Platform_Login_Succees
        // 10001"; the text after its last space, 10001, is the uin passed on below.
        String loginReply = replies.get(replies.size() - 1).msg;
        game.TestGetUserInfo(loginReply.substring(loginReply.lastIndexOf(' ') + 1));
        idle();
        game.TestNdUniPayForProduct("order-1", "gold-100", "100 Gold", 6.0f, "A bag of gold");
        idle();
        game.TestNdUniPayForCoin("order-2", 60, "60 coins");
        idle();
        game.TestNdEnterVirtualShop();
        idle();
        game.NdEnterPlatform();
        game.NdEnterBBS();
        game.NdUserFeedback();
        game.TestNDSetDebugMode();
        game.NdShowPausePage();
        idle();

        // Stops while cached, then reports foreground before restarting, so the two prints show
        // whether the answer from the stop survives the return and is given only once.
        setImportance(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        controller.pause().stop();
        setImportance(game, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        controller.restart().resume();
        System.out.println("NdShouldShowPause: " + game.NdShouldShowPause());
        System.out.println("NdShouldShowPause: " + game.NdShouldShowPause());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setImportance(MainActivity game, int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(game.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }
}
