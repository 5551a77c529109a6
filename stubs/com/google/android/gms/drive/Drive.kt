// Stand-in for Google Drive's DriveId and the file contents parcelable named `a` by the parcel creator.
package com.google.android.gms.drive

import android.os.Parcel
import android.os.ParcelFileDescriptor
import androidx.activity.result.parcelCreator
import androidx.compose.material.icons.twotone.FieldParcelable
import androidx.compose.material.icons.twotone.e

class DriveId(val resourceId: String?, val sqlId: Long, val databaseId: Long, val resourceType: Int) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.a0(dest, 2, resourceId)
        e.writeLong(dest, 3, sqlId)
        e.writeLong(dest, 4, databaseId)
        e.writeInt(dest, 5, resourceType)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<DriveId>(26)
    }
}

/** A file's contents: its descriptor, request id, mode, drive id, conflict detection and signature. */
class a(val pfd: ParcelFileDescriptor?, val requestId: Int, val mode: Int, val driveId: DriveId?, val conflictDetection: Boolean, val signature: String?) : FieldParcelable() {
    override fun writeFields(dest: Parcel, flags: Int) {
        e.Z(dest, 2, pfd, flags)
        e.writeInt(dest, 3, requestId)
        e.writeInt(dest, 4, mode)
        e.Z(dest, 5, driveId, flags)
        e.writeBoolean(dest, 7, conflictDetection)
        e.a0(dest, 8, signature)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<a>(25)
    }
}
