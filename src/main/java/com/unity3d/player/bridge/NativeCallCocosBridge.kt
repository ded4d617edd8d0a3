package com.unity3d.player.bridge

import com.google.gson.Gson
import com.unity3d.player.UnityPlayer

/** Calls from the app to the game. */
object NativeCallCocosBridge {
    const val GAME_OBJECT = "NativeBridge"

    /** Sends name and its data to the game: a String as it is, any other object as JSON. */
    class CallbackFunction(private val name: String = "gameReload") {
        fun callback(data: Any) {
            UnityPlayer.UnitySendMessage(GAME_OBJECT, name, data as? String ?: Gson().toJson(data))
        }

        fun callGameReload() = callback("")
    }
}
