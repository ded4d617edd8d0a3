// Stand-in for the Unity engine's player view: a plain FrameLayout. UnitySendMessage records what the game is
// sent, so a run can read it.
package com.unity3d.player

import android.content.Context
import android.widget.FrameLayout

class UnityPlayer(context: Context) : FrameLayout(context) {
    companion object {
        /** What the game was sent, in order: game object, method, message. */
        val sent = ArrayList<Triple<String, String, String>>()

        @JvmStatic
        fun UnitySendMessage(gameObject: String, method: String, message: String) {
            sent.add(Triple(gameObject, method, message))
        }
    }
}
