package com.unity3d.player;

/**
 * Sends SDK results back to the game.
 */
public class YFSdkManger {
    /**
     * The game object that receives these messages.
     */
    public static final String UNITY_OBJECT = "YFSdkManger";

    public static void androidToUnity(String method, String value) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, value);
    }
}
