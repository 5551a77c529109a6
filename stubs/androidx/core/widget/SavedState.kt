// Stand-in for AndroidX Core's widget saved state, under the name `f` that the parcel creator uses.
package androidx.core.widget

import android.os.Parcel
import android.view.View

/** A view's saved state with one int of its own after the superclass state. */
class f(source: Parcel) : View.BaseSavedState(source) {
    @JvmField var a = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(a)
    }

    companion object {
        @JvmField val CREATOR = androidx.activity.result.parcelCreator<f>(3)
    }
}
