package j7

class b_2 {
    companion object a {
        fun g(code: String) = x6.g_2.a.b("事件 $code")
    }
}
