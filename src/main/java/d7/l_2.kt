package d7

class l_2 {
    companion object l {
        /** While paused, no ad loads. */
        var paused = false
            private set

        fun d(flag: Boolean) {
            paused = flag
        }
    }
}
