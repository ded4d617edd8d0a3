// Stand-in for the maker's OkHttp interceptor: the shared headers go on every request.
package com.dreamlin.data_core.interceptor

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class Common : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        headers.forEach { (name, value) -> request.header(name, value.toString()) }
        return chain.proceed(request.build())
    }

    companion object {
        val headers = ConcurrentHashMap<String, Any>()
    }
}
