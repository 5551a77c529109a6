// Stand-in for Play Games' app shortcuts parcelable, under the name `a` that the parcel creator uses.
package com.google.android.gms.games.internal.v2.appshortcuts

import android.content.pm.ShortcutInfo
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e

/** Shortcuts with three lists of names. */
class a(val firstList: ArrayList<String>?, val shortcuts: ArrayList<ShortcutInfo>?, val thirdList: ArrayList<String>?, val fourthList: ArrayList<String>?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeStrings(dest, 1, firstList)
        e.writeList(dest, 2, shortcuts)
        e.writeStrings(dest, 3, thirdList)
        e.writeStrings(dest, 4, fourthList)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<a>(29)
    }
}
