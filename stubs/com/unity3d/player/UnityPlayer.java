/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: UnitySendMessage writes each message that the
 * plug-in sends to Unity to the Android log under the tag "Unity", so that a run can read what Unity receives.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + ": " + message);
    }
}
