/*
 * Only stores the activity passed to onCreate in a static field.
 */
package com.unity3d.player;

public class FireBaseLogManger {
    private static UnityPlayerActivity unityActivity;

    public static void onCreate(UnityPlayerActivity unityplayer) {
        unityActivity = unityplayer;
    }

}
