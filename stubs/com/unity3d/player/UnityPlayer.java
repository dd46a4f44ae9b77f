package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's message bridge (the engine is not here): what the game would
 * receive is logged under the tag "Unity".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String value) {
        Log.i("Unity", gameObject + "." + method + "(" + value + ")");
    }
}
