package d7

object AdState {
    /** While paused, no ad loads. */
    var paused = false
}
