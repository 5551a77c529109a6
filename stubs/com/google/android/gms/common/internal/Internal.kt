// Stand-in for Google Play services' internal parcelables, under the names `c`, `d`, `g`, `i`, `j`, `n`, `o` and `x` that the parcel creator uses.
package com.google.android.gms.common.internal

import android.accounts.Account
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope

/** Wraps a binder. */
class BinderWrapper(source: Parcel) : Parcelable {
    /**
     * The one constructor reads the binder from a parcel, so this can only be built from one; Play
     * services' BinderWrapper also has a constructor that wraps a given binder.
     */
    val binder: IBinder? = source.readStrongBinder()

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrongBinder(binder)

    companion object {
        @JvmField val CREATOR = parcelCreator<BinderWrapper>(19)
    }
}

/** A version with a list of `g` entries. */
class j(val versionCode: Int, val entries: ArrayList<g>?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.writeList(dest, 2, entries)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<j>(14)
    }
}

class g(
    val backoffMultiplierSeconds: Int, val isAllow3g: Int, val periodInMs: Int, val taskClass: Long, val blockStart: Long,
    val tag: String?, val serviceName: String?, val tagHash: Int, val version: Int,
) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, backoffMultiplierSeconds)
        e.writeInt(dest, 2, isAllow3g)
        e.writeInt(dest, 3, periodInMs)
        e.writeLong(dest, 4, taskClass)
        e.writeLong(dest, 5, blockStart)
        e.a0(dest, 6, tag)
        e.a0(dest, 7, serviceName)
        e.writeInt(dest, 8, tagHash)
        e.writeInt(dest, 9, version)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<g>(15)
    }
}

class n(val versionCode: Int, val account: Account?, val sessionId: Int, val googleSignInAccount: GoogleSignInAccount?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.Z(dest, 2, account, flags)
        e.writeInt(dest, 3, sessionId)
        e.Z(dest, 4, googleSignInAccount, flags)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<n>(16)
    }
}

class o(val versionCode: Int, val binder: IBinder?, val connectionResult: com.google.android.gms.common.a?, val firstFlag: Boolean, val secondFlag: Boolean) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.Y(dest, 2, binder)
        e.Z(dest, 3, connectionResult, flags)
        e.writeBoolean(dest, 4, firstFlag)
        e.writeBoolean(dest, 5, secondFlag)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<o>(17)
    }
}

class i(val timeout: Int, val version2: Int, val tagopt: Int, val exempt: Boolean, val interactive: Boolean) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, timeout)
        e.writeBoolean(dest, 2, exempt)
        e.writeBoolean(dest, 3, interactive)
        e.writeInt(dest, 4, version2)
        e.writeInt(dest, 5, tagopt)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<i>(18)
    }
}

/** Fields by the names the parcel creator uses: a extra arguments, b features, c a code, d a `c`. */
class x : FieldParcelable() {
    @JvmField var a: Bundle? = null
    @JvmField var b: Array<com.google.android.gms.common.c>? = null
    @JvmField var c = 0
    @JvmField var d: com.google.android.gms.common.internal.c? = null

    override fun writeFields(dest: Parcel, flags: Int) {
        e.X(dest, 1, a)
        e.c0(dest, 2, b, flags)
        e.writeInt(dest, 3, c)
        e.Z(dest, 4, d, flags)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<x>(20)
    }
}

class c(val sessionContexts: i?, val indexLogging: Boolean, val isRestricted: Boolean, val index2: IntArray?, val numDiscardedEvents: Int, val index3: IntArray?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.Z(dest, 1, sessionContexts, flags)
        e.writeBoolean(dest, 2, indexLogging)
        e.writeBoolean(dest, 3, isRestricted)
        e.writeField(dest, 4, index2) { dest.writeIntArray(it) }
        e.writeInt(dest, 5, numDiscardedEvents)
        e.writeField(dest, 6, index3) { dest.writeIntArray(it) }
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<c>(21)
    }
}

/** A service request; fields by the names the parcel creator's writer `a.a` uses. */
class d(
    @JvmField val a_2: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: String?, @JvmField val e: IBinder?,
    @JvmField val f: Array<Scope>?, @JvmField val i: Bundle?, @JvmField val j: Account?, @JvmField val l: Array<com.google.android.gms.common.c>?,
    @JvmField val o: Array<com.google.android.gms.common.c>?, @JvmField val p: Boolean, @JvmField val q: Int, @JvmField val r: Boolean, @JvmField val s: String?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = androidx.activity.result.a.a(this, dest, flags)

    companion object {
        @JvmField val CREATOR = parcelCreator<d>(22)
        @JvmField val t = arrayOf<Scope>()
        @JvmField val u = arrayOf<com.google.android.gms.common.c>()
    }
}
