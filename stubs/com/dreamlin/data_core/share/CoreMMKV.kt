// Stand-in for the maker's key-value store: the same calls over the application's SharedPreferences,
// Parcelables marshalled with Parcel.
package com.dreamlin.data_core.share

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

object CoreMMKV {
    val mmkv = this
    private lateinit var prefs: SharedPreferences

    fun initialize(context: Context) {
        prefs = context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)
    }

    /**
     * Each value but a Parcelable is stored as its toString text and decodeInt parses it back,
     * whereas MMKV keeps typed values in its own memory-mapped file.
     */
    fun encode(key: String, value: Any) {
        val text = if (value is Parcelable) {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(value, 0)
            Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP).also { parcel.recycle() }
        } else value.toString()
        prefs.edit().putString(key, text).apply()
    }

    fun decodeString(key: String, default: String? = null): String? = prefs.getString(key, default)

    fun decodeInt(key: String): Int = decodeString(key)?.toInt() ?: 0

    fun <T : Parcelable> decodeParcelable(key: String, clazz: Class<T>): T? {
        val bytes = Base64.decode(decodeString(key) ?: return null, Base64.NO_WRAP)
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        parcel.setDataPosition(0)
        return parcel.readParcelable(clazz.classLoader, clazz).also { parcel.recycle() }
    }
}
