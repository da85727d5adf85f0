/*
 * Stand-in for the Unity engine's player (the engine is not available here). A message to a game
 * object is logged under the tag "Unity" as object.method(data).
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String data) {
        // This only logs; in Unity, UnitySendMessage calls the named method on that game object in
        // the scene.
        Log.i("Unity", gameObject + "." + method + "(" + data + ")");
    }
}
