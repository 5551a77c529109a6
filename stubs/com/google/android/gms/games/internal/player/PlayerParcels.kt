// Stand-in for Play Games' internal player parcelables, under the names `a` and `e` that the parcel creator uses.
package com.google.android.gms.games.internal.player

import android.net.Uri
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e as fields

/** Two texts, a time and three image URIs. */
class a(val firstText: String?, val secondText: String?, val timestamp: Long, val firstUri: Uri?, val secondUri: Uri?, val thirdUri: Uri?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        fields.a0(dest, 1, firstText)
        fields.a0(dest, 2, secondText)
        fields.writeLong(dest, 3, timestamp)
        fields.Z(dest, 4, firstUri, flags)
        fields.Z(dest, 5, secondUri, flags)
        fields.Z(dest, 6, thirdUri, flags)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<a>(27)
    }
}

/** Ten flags. */
class e(vararg val flags: Boolean) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) = this.flags.forEachIndexed { index, flag -> fields.writeBoolean(dest, index + 1, flag) }

    companion object {
        @JvmField val CREATOR = parcelCreator<e>(28)
    }
}
