// Stand-in for AndroidX Fragment's saved states, under the names `a0`, `b`, `c`, `f0` and `j0` that the parcel creator uses.
package androidx.fragment.app

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.parcelCreator

/** A saved state that holds nothing beyond its type. */
abstract class EmptyState : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

class b(source: Parcel) : EmptyState() {
    companion object {
        @JvmField val CREATOR = parcelCreator<b>(4)
    }
}

class c(source: Parcel) : EmptyState() {
    companion object {
        @JvmField val CREATOR = parcelCreator<c>(5)
    }
}

class j0(source: Parcel) : EmptyState() {
    companion object {
        @JvmField val CREATOR = parcelCreator<j0>(8)
    }
}

/** A name with a number. */
class a0 : Parcelable {
    @JvmField var a: String? = null
    @JvmField var b = 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(a)
        dest.writeInt(b)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<a0>(6)
    }
}

/** A fragment manager's state: name lists, back stack states, an index, a name, and lists of further states. */
class f0 : Parcelable {
    @JvmField var a: ArrayList<String>? = null
    @JvmField var b: ArrayList<String>? = null
    @JvmField var c: Array<androidx.fragment.app.b>? = null
    @JvmField var d = 0
    @JvmField var e: String? = null
    @JvmField var f: ArrayList<String>? = null
    @JvmField var i: ArrayList<androidx.fragment.app.c>? = null
    @JvmField var j: ArrayList<a0>? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(a)
        dest.writeStringList(b)
        dest.writeTypedArray(c, flags)
        dest.writeInt(d)
        dest.writeString(e)
        dest.writeStringList(f)
        dest.writeTypedList(i)
        dest.writeTypedList(j)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<f0>(7)
    }
}
