// Stand-in for AndroidX VersionedParcelable's ParcelImpl.
package androidx.versionedparcelable

import android.os.Parcel
import androidx.activity.result.parcelCreator
import androidx.fragment.app.EmptyState

/** A parcel wrapper that holds nothing beyond its type. */
class ParcelImpl(source: Parcel) : EmptyState() {
    companion object {
        @JvmField val CREATOR = parcelCreator<ParcelImpl>(9)
    }
}
