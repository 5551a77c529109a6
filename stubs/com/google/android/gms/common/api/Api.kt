// Stand-in for Google Play services' Scope and Status.
package com.google.android.gms.common.api

import android.app.PendingIntent
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e

/**
 * Has no equals, so scopes with one URI are unequal, unlike Play services' Scope, which compares
 * them by URI.
 */
class Scope(val versionCode: Int, val scopeUri: String?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.a0(dest, 2, scopeUri)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<Scope>(11)
    }
}

class Status(val statusCode: Int, val statusMessage: String?, val pendingIntent: PendingIntent?, val connectionResult: com.google.android.gms.common.a?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, statusCode)
        e.a0(dest, 2, statusMessage)
        e.Z(dest, 3, pendingIntent, flags)
        e.Z(dest, 4, connectionResult, flags)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<Status>(12)
    }
}
