// Stand-in for the NdCommplatform SDK (not rebuilt): the app's identity handed to ndInit.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
    private int appId;
    private String appKey;

    // The stand-in shows no UI, so it has no use for the context.
    public void setCtx(Context ctx) {
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
