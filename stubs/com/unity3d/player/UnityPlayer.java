// Stand-in for the Unity engine's player (not rebuilt): a message for a game object is written to
// Android's log, tag "Unity", instead of reaching a script.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
