package j7

class b_2 {
    companion object a {
        fun g(code: String) = x6.Logger.d("事件 $code")
    }
}
