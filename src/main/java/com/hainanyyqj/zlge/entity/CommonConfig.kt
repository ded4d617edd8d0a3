/*
 * Carries the server config through a Parcel field by field, so writeToParcel and createFromParcel
 * must keep the same order. A flag int tells whether the three ad ids follow.
 */
package com.hainanyyqj.zlge.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The app's common config: the background time (s) before a hot splash, the large image and insert ad rules,
 * review ("check") mode, fake reopen and the ad positions.
 */
class CommonConfig(
    val hotTime: Long = 150,
    val largeImageSkip: Int = 0,
    val showLargeImage: Boolean = true,
    val insertSkip: Int = 0,
    val check: Boolean = false,
    val fakeReopen: Boolean = false,
    private val ad: AdConf? = null,
) : Parcelable {
    class AdConf(val largeImage: Int?, val staticImage: Int?, val insert: Int?)

    fun adConf() = ad

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(hotTime)
        dest.writeInt(largeImageSkip)
        dest.writeInt(if (showLargeImage) 1 else 0)
        dest.writeInt(insertSkip)
        dest.writeInt(if (check) 1 else 0)
        dest.writeInt(if (fakeReopen) 1 else 0)
        // A 1 means three nullable ad ids follow, and a 0 means nothing more is written.
        dest.writeInt(if (ad == null) 0 else 1)
        // writeValue keeps nulls, so AdConf(null, null, 3) reads back with the same two nulls.
        ad?.run { listOf(largeImage, staticImage, insert).forEach { dest.writeValue(it) } }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CommonConfig> {
        /**
         * Booleans come back as int == 1, which matches the 1 or 0 written for them.
         */
        override fun createFromParcel(p: Parcel) = CommonConfig(
            p.readLong(), p.readInt(), p.readInt() == 1, p.readInt(), p.readInt() == 1, p.readInt() == 1,
            if (p.readInt() == 0) null else AdConf(p.readValue(null) as Int?, p.readValue(null) as Int?, p.readValue(null) as Int?),
        )

        override fun newArray(size: Int) = arrayOfNulls<CommonConfig>(size)
    }
}
