package com.unity3d.player

/** Holds the live AppActivity between its onCreate and onDestroy, for the game bridge. */
object AppActivityObserver {
    var activity: AppActivity? = null
        private set

    fun onCreate(activity: AppActivity) {
        this.activity = activity
    }

    fun onDestroy() {
        activity = null
    }
}
