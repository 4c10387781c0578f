// Stand-in for the NdCommplatform SDK (not rebuilt): the listeners of login, payment and the
// platform's pages going to the background.
package com.nd.commplatform;

public class NdMiscCallbackListener {
    public interface OnLoginProcessListener {
        void finishLoginProcess(int code);
    }

    public interface OnPayProcessListener {
        void finishPayProcess(int code);
    }

    public interface OnPlatformBackground {
        void onPlatformBackground();
    }
}
