package com.unity3d.player.bridge

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.unity3d.player.AppActivityObserver

/** Calls from the game to the live AppActivity: its public method of that name, the arguments a JSON array. */
object CocosCallNativeBridge {
    private val gson = Gson()

    /** The method's result as a String, "" for none or for an unknown function. */
    fun callNative(function: String, params: String?): String {
        val activity = AppActivityObserver.activity
        val args = params?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()
        val method = activity?.javaClass?.methods?.firstOrNull {
            it.name == function && it.parameterCount == args.size()
        }
        if (method == null) {
            x6.Logger.d("callNative: no $function with ${args.size()} arguments")
            return ""
        }
        val values = method.parameterTypes.mapIndexed { i, type -> gson.fromJson(args[i], type) }
        return method.invoke(activity, *values.toTypedArray())?.toString() ?: ""
    }

    /** Calls on the main thread and sends the result back to the game under the function's name. */
    fun callNativeWithCallbackAsync(function: String, params: String?) {
        Handler(Looper.getMainLooper()).post {
            NativeCallCocosBridge.CallbackFunction(function).callback(callNative(function, params))
        }
    }
}
