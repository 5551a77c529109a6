// Stand-in for Google Sign-In's GoogleSignInAccount.
package com.google.android.gms.auth.api.signin

import android.net.Uri
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e
import com.google.android.gms.common.api.Scope

/**
 * Unlike the Play services class, which is not built through a public constructor, this stub lets
 * callers construct an account directly from its twelve parcel fields.
 */
class GoogleSignInAccount(
    val versionCode: Int, val id: String?, val idToken: String?, val email: String?, val displayName: String?, val photoUrl: Uri?,
    val serverAuthCode: String?, val expirationTime: Long, val obfuscatedIdentifier: String?, val scopes: ArrayList<Scope>?,
    val givenName: String?, val familyName: String?,
) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeInt(dest, 1, versionCode)
        e.a0(dest, 2, id)
        e.a0(dest, 3, idToken)
        e.a0(dest, 4, email)
        e.a0(dest, 5, displayName)
        e.Z(dest, 6, photoUrl, flags)
        e.a0(dest, 7, serverAuthCode)
        e.writeLong(dest, 8, expirationTime)
        e.a0(dest, 9, obfuscatedIdentifier)
        e.writeList(dest, 10, scopes)
        e.a0(dest, 11, givenName)
        e.a0(dest, 12, familyName)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<GoogleSignInAccount>(10)
    }
}
