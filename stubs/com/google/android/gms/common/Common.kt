// Stand-in for Google Play services' connection result and feature, under the names `a` and `c` that the parcel creator uses.
package com.google.android.gms.common

import android.app.PendingIntent
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e

/** A connection result: a status code, the intent that resolves it, and a message. */
class a(@JvmField val versionCode: Int, @JvmField val code: Int, @JvmField val pendingIntent: PendingIntent?, @JvmField val message: String?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.writeInt(dest, 2, code)
        e.Z(dest, 3, pendingIntent, flags)
        e.a0(dest, 4, message)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<a>(23)
    }
}

/** A named feature with a version. */
class c(@JvmField val version: Long, @JvmField val code: Int, @JvmField val name: String?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.a0(dest, 1, name)
        e.writeInt(dest, 2, code)
        e.writeLong(dest, 3, version)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<c>(24)
    }
}
