/*
 * Drives MainActivity's public methods and checks two logs: NdCommplatform's lines show what was
 * asked of the SDK, and the "Unity" lines from UnitySendMessage show what reached
 * "PlatformGameObject". The NdCommplatform singleton's answer fields are set by reflection through
 * answer() and reset after each test. Each read through logs() first idles the main looper, so
 * work queued there has written its lines.
 */
package com.valdazo.game.happywest91;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.nd.commplatform.NdCommplatform;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reply for a failed product payment; both the default payCode -18003 and code -1 give it.
     */
    private static final String FAILED = "购买失败。\n若您有购买订单，服务器会在处理后以邮件的形式发送给您，稍后重新登陆以查看。";
    private static final String COIN_DONE = "购买结束，由于充值会有延迟性，请您稍后重新登陆在邮件里确认您购买的产品。";

    private ActivityController<MainActivity> controller;
    private MainActivity game;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    @After
    public void restoreAnswers() throws Exception {
        // The NdCommplatform instance is static, so these put back its declared starting answers;
        // otherwise a code changed in one test would carry into the next.
        answer("loginCode", 0);
        answer("userInfoCode", 0);
        answer("accountSex", 1);
        answer("payCode", -18003);
    }

    // The SDK stand-in's answers change here alone.
    static void answer(String code, Object value) throws Exception {
        // The name must match a declared field exactly or NoSuchFieldException is thrown; only
        // accountSex, an Integer, accepts null.
        Field field = NdCommplatform.class.getDeclaredField(code);
        field.setAccessible(true);
        field.set(NdCommplatform.getInstance(), value);
    }

    static List<String> logs(String tag) {
        // Lines are returned in logging order and never cleared here, so a later call also sees
        // earlier ones.
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sent(String handler, String... texts) {
        // For example, handler Platform_UserInfo and text 777&Player&1 give "PlatformGameObject
        // Platform_UserInfo 777&Player&1".
        return List.of(texts).stream().map(text -> "PlatformGameObject " + handler + " " + text)
                .collect(Collectors.toList());
    }

    @Test
    public void launcherStartsMainActivity() throws Exception {
        ResolveInfo launcher = game.getPackageManager().resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.getPackageName()), 0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);
        // Throws NameNotFoundException if InitSDKActivity is not declared in the manifest, so this
        // also checks that it is registered.
        game.getPackageManager().getActivityInfo(new ComponentName(game, InitSDKActivity.class), 0);
        assertFalse(game.isFinishing());
    }

    @Test
    public void loginSendsTheUinTheSdkHolds() {
        game.NdLogin();
        List<String> replies = logs("Unity");
        assertEquals(sent("Platform_Login_Succees", NdCommplatform.getInstance().getLoginUin()), replies);
    }

    @Test
    public void loginFailuresSendTheirText() throws Exception {
        int[] codes = {-102, -12, -1};
        for (int code : codes) {
            answer("loginCode", code);
            game.NdLogin();
            // Idling after each call keeps replies in code order: -102 and -1 give the same text,
            // -12 the second one.
            idle();
        }
        assertEquals(sent("Platform_Login_Fail", "登陆失败", "用户取消登陆", "登陆失败"), logs("Unity"));
    }

    @Test
    public void userInfoIsSentAsFieldsJoinedByAmpersand() {
        game.TestGetUserInfo("777");
        // 777 is passed through as the uin, Player is the account's nickname and 1 the default
        // accountSex.
        assertEquals(sent("Platform_UserInfo", "777&Player&1"), logs("Unity"));
    }

    @Test
    public void userInfoWithoutSexOrAfterAFailureStillAnswers() throws Exception {
        answer("accountSex", null);
        game.TestGetUserInfo("777");
        idle();
        answer("userInfoCode", -1);
        game.TestGetUserInfo("777");
        // A null sex leaves the third field empty, giving 777&Player&; with userInfoCode -1 no
        // user info is handed back and the reply text is empty.
        assertEquals(sent("Platform_UserInfo", "777&Player&", ""), logs("Unity"));
    }

    @Test
    public void productOrderGoesToTheSdkAndItsResultToUnity() {
        game.TestNdUniPayForProduct("T1", "P1", "Gold", 6.5f, "A bag");
        // The logged order shows the price reused as the original price and a count of 1; the
        // default payCode then gives FAILED.
        assertEquals(List.of("ndUniPayAsyn serial=T1 productId=P1 name=Gold price=6.5 originalPrice=6.5 count=1"
                + " description=A bag"), logs("NdCommplatform"));
        assertEquals(sent("Platform_DidFinishPay", FAILED), logs("Unity"));
    }

    @Test
    public void eachPayResultCodeSendsItsText() throws Exception {
        int[] codes = {0, -4004, -18004, -6004, -18003, -1};
        for (int code : codes) {
            answer("payCode", code);
            game.TestNdUniPayForProduct("T1", "P1", "Gold", 6.5f, "A bag");
            idle();
        }
        // In code order, 0, -4004, -18004 and -6004 each have their own text, while -18003 and -1
        // both give FAILED.
        assertEquals(sent("Platform_DidFinishPay",
                "服务器正在处理您的订单...\n稍后您可以重新登陆在邮件里确认您购买的产品。",
                "订单已提交。\n稍后您可以重新登陆在邮件里确认您购买的产品。",
                "您取消了订单。\n若您有购买订单，服务器会在处理后以邮件的形式发送给您，稍后重新登陆以查看。",
                "订单已提交,充值短信已发送。\n稍后您可以重新登陆在邮件里确认您购买的产品。",
                FAILED, FAILED), logs("Unity"));
    }

    @Test
    public void coinPaymentSendsFinishOnEachBackgroundCallback() {
        game.TestNdUniPayForCoin("T2", 60, "coins");
        assertEquals(List.of("ndUniPayForCoin tradeNO=T2 coin=60 description=coins"), logs("NdCommplatform"));
        game.NdEnterPlatform();
        // Two replies: the background listener fires once when ndUniPayForCoin closes its page and
        // again when ndEnterPlatform closes its page.
        assertEquals(sent("Platform_DidFinishPay", COIN_DONE, COIN_DONE), logs("Unity"));
    }

    @Test
    public void virtualShopReplacesTheCoinListenerWithAnEmptyOne() {
        game.TestNdUniPayForCoin("T2", 60, "coins");
        idle();
        // Drops the coin payment's lines, its COIN_DONE reply among them, so only what follows is
        // checked.
        ShadowLog.clear();
        game.TestNdEnterVirtualShop();
        idle();
        game.NdEnterPlatform();
        assertEquals(List.of("ndEnterVirtualShop category=null feeType=7 session=0", "ndEnterPlatform session=0"),
                logs("NdCommplatform"));
        // No reply after the shop and platform pages close shows the coin listener is no longer
        // registered.
        assertEquals(List.of(), logs("Unity"));
    }

    @Test
    public void pagesOpenInTheSdk() {
        game.NdEnterPlatform();
        game.NdEnterBBS();
        game.NdUserFeedback();
        assertEquals(List.of("ndEnterPlatform session=0", "ndEnterAppBBS session=0", "ndUserFeedback"),
                logs("NdCommplatform"));
    }

    @Test
    public void debugModeIsSetToZero() {
        game.TestNDSetDebugMode();
        assertEquals(List.of("ndSetDebugMode mode=0"), logs("NdCommplatform"));
    }

    @Test
    public void pausePageShows() {
        game.NdShowPausePage();
        assertEquals(List.of("ndPause"), logs("NdCommplatform"));
    }

    @Test
    public void exitPageEndsTheProcessWithStatusZero() {
        int[] status = {-1};
        // An empty checkPermission lets this manager be installed and other checks pass; checkExit
        // records the status and throws, so System.exit returns to the test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit trapped");
            }
        });
        // Both calls sit in try because the exit may come from NdShowExitPage itself or from work
        // idled by logs(); the SecurityException lands in the empty catch.
        try {
            game.NdShowExitPage();
            logs("NdCommplatform");
        } catch (RuntimeException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // Stays -1 if exit was never requested.
        assertEquals(0, status[0]);
        assertEquals(List.of("ndExit"), logs("NdCommplatform"));
    }

    @Test
    public void pauseIsShownOnceAfterTheAppWentToTheBackground() {
        stopWith(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        assertTrue(game.NdShouldShowPause());
        // The second call gives false, so the first read consumes the answer.
        assertFalse(game.NdShouldShowPause());
    }

    @Test
    public void noPauseWhenTheAppStoppedInTheForeground() {
        stopWith(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertFalse(game.NdShouldShowPause());
    }

    /**
     * The process list is set before pause().stop() so this importance is in place for the package
     * when the activity stops.
     */
    private void stopWith(int importance) {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(game.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        controller.pause().stop();
    }
}
