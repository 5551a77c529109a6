// Stand-in for Google Play services' DataHolder: rows in cursor windows under named columns.
package com.google.android.gms.common.data

import android.database.CursorWindow
import android.os.Bundle
import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e

/** Fields by the names the parcel creator uses: b the columns, c each column's index, d the windows, i each window's first row, j the row count. */
class DataHolder(val versionCode: Int, @JvmField val b: Array<String>?, @JvmField val d: Array<CursorWindow>?, val statusCode: Int, val metadata: Bundle?) : FieldParcelable() {
    @JvmField var c: Bundle? = null
    @JvmField var i: IntArray? = null
    @JvmField var j = 0

    override fun writeFields(dest: Parcel, flags: Int) {
        e.writeField(dest, 1, b) { dest.writeStringArray(it) }
        e.c0(dest, 2, d, flags)
        e.writeInt(dest, 3, statusCode)
        e.X(dest, 4, metadata)
        e.writeInt(dest, 1000, versionCode)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<DataHolder>(13)
    }
}
