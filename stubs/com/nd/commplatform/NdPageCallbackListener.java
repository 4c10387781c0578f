// Stand-in for the NdCommplatform SDK (not rebuilt): the listeners of the pause and exit pages.
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {
    public abstract static class OnPauseCompleteListener {
        public OnPauseCompleteListener(Context ctx) {
        }

        public abstract void onComplete();
    }

    public abstract static class OnExitCompleteListener {
        public OnExitCompleteListener(Context ctx) {
        }

        public abstract void onComplete();
    }
}
