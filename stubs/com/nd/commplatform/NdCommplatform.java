// Stand-in for the NdCommplatform SDK (not rebuilt), a sign-in, payment and community-page
// service. It shows no UI: each call runs on the caller's thread, writes one line to Android's
// log, tag "NdCommplatform", and answers as the SDK would when its page closes.
package com.nd.commplatform;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdUserInfo;

public class NdCommplatform {
    private static final String TAG = "NdCommplatform";
    private static final NdCommplatform instance = new NdCommplatform();

    // The stand-in's one account.
    private static final String ACCOUNT_UIN = "10001";
    private static final String ACCOUNT_NICKNAME = "Player";

    // What the login, user info and pay requests answer; only tests change them. Payments stay
    // unpaid.
    private int loginCode = 0;
    private int userInfoCode = 0;
    private Integer accountSex = 1;
    private int payCode = -18003;

    private String loginUin;
    private NdMiscCallbackListener.OnPlatformBackground onPlatformBackground;

    public static NdCommplatform getInstance() {
        return instance;
    }

    public void ndInit(Context ctx, NdAppInfo info, OnInitCompleteListener listener) {
        Log.i(TAG, "ndInit appId=" + info.getAppId() + " appKey=" + info.getAppKey());
        listener.onComplete(0);
    }

    public void ndLogin(Context ctx, NdMiscCallbackListener.OnLoginProcessListener listener) {
        Log.i(TAG, "ndLogin code=" + loginCode);
        if (loginCode == 0)
            loginUin = ACCOUNT_UIN;
        listener.finishLoginProcess(loginCode);
    }

    public String getLoginUin() {
        return loginUin;
    }

    public void ndGetUserInfoDetail(String uin, int flag, Context ctx, NdCallbackListener<NdUserInfo> listener) {
        Log.i(TAG, "ndGetUserInfoDetail uin=" + uin + " flag=" + flag);
        listener.callback(userInfoCode, userInfoCode == 0 ? new NdUserInfo(uin, ACCOUNT_NICKNAME, accountSex) : null);
    }

    public void ndUniPayAsyn(NdBuyInfo order, Context ctx, NdMiscCallbackListener.OnPayProcessListener listener) {
        Log.i(TAG, "ndUniPayAsyn serial=" + order.getSerial() + " productId=" + order.getProductId()
                + " name=" + order.getProductName() + " price=" + order.getProductPrice()
                + " originalPrice=" + order.getProductOrginalPrice() + " count=" + order.getCount()
                + " description=" + order.getPayDescription());
        listener.finishPayProcess(payCode);
    }

    public void ndUniPayForCoin(String tradeNO, int coin, String description, Context ctx) {
        Log.i(TAG, "ndUniPayForCoin tradeNO=" + tradeNO + " coin=" + coin + " description=" + description);
        closePage();
    }

    public void ndEnterPlatform(int session, Context ctx) {
        Log.i(TAG, "ndEnterPlatform session=" + session);
        closePage();
    }

    public void ndEnterAppBBS(Context ctx, int session) {
        Log.i(TAG, "ndEnterAppBBS session=" + session);
        closePage();
    }

    public void ndUserFeedback(Context ctx) {
        Log.i(TAG, "ndUserFeedback");
        closePage();
    }

    public void ndEnterVirtualShop(String category, int feeType, int session, Context ctx) {
        Log.i(TAG, "ndEnterVirtualShop category=" + category + " feeType=" + feeType + " session=" + session);
        closePage();
    }

    public void setOnPlatformBackground(NdMiscCallbackListener.OnPlatformBackground listener) {
        onPlatformBackground = listener;
    }

    public void ndSetDebugMode(int mode) {
        Log.i(TAG, "ndSetDebugMode mode=" + mode);
    }

    public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
        Log.i(TAG, "ndPause");
        listener.onComplete();
    }

    public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
        Log.i(TAG, "ndExit");
        listener.onComplete();
    }

    // A page of the platform closing sends the game's UI back from the background.
    private void closePage() {
        if (onPlatformBackground != null)
            onPlatformBackground.onPlatformBackground();
    }
}
