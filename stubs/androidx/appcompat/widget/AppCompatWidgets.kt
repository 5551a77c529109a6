// Stand-in for AppCompat's widgets: AppCompatImageView and the saved state named `r0` by the parcel creator.
package androidx.appcompat.widget

import android.content.Context
import android.os.Parcel
import android.view.View
import android.widget.ImageView

open class AppCompatImageView(context: Context) : ImageView(context)

/** A view's saved state with one flag of its own after the superclass state. */
class r0(source: Parcel) : View.BaseSavedState(source) {
    @JvmField var a = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (a) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = androidx.activity.result.parcelCreator<r0>(2)
    }
}
