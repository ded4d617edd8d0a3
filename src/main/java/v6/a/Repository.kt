/*
 * Calls the game server with blocking OkHttp requests and wraps each outcome in Either. Success
 * gives the parsed body, and anything else gives a Failure with a code and a message. The single
 * lazy instance takes its base from the base_url string resource.
 */
package v6.a

import com.dreamlin.data_core.Either
import com.dreamlin.data_core.Failure
import com.dreamlin.data_core.interceptor.Common
import com.google.gson.Gson
import com.hainanyyqj.zlge.application.App
import com.hainanyyqj.zlge.entity.Token
import com.hainanyyqj.zlge.entity.UpdateEntity
import com.unity3d.player.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The game's server at baseUrl, over OkHttp with the shared headers. */
class Repository(private val baseUrl: String) {
    private val client = OkHttpClient.Builder().addInterceptor(Common()).build()

    fun version() = call(Request.Builder().url(baseUrl + "version").build(), UpdateEntity::class.java)

    fun login() = call(Request.Builder().url(baseUrl + "login").post("".toRequestBody()).build(), Token::class.java)

    /**
     * execute blocks the calling thread, so callers must run this off the main thread. use closes
     * the response afterwards.
     */
    private fun <T> call(request: Request, type: Class<T>): Either<Failure, T> = try {
        client.newCall(request).execute().use {
            if (it.isSuccessful) Either.Right(Gson().fromJson(it.body!!.string(), type))
            else Either.Left(Failure(it.code, it.message))
        }
    } catch (e: Exception) {
        // Network and parse errors become code 0, with the exception text as the message.
        Either.Left(Failure(0, e.toString()))
    }

    companion object {
        val instance by lazy { Repository(App.instance.getString(R.string.base_url)) }
    }
}
