package com.unity3d.player

import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Starts the app: AppActivity through the manifest's App; prints the player's views and what the game was sent. */
class Start : AppTest() {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        launch(state = 0)
        idle(4000)
        println("AppActivity created; the player's views:")
        for (i in 0 until player.childCount) println("  ${player.getChildAt(i)}")
        println("sent to the game: ${UnityPlayer.sent}")
    }
}
