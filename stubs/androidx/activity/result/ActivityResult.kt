// Stand-in for AndroidX Activity's result API: ActivityResult, callbacks, launchers, IntentSenderRequest.
package androidx.activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/** A result code and the data that came back with it. */
open class ActivityResult(val resultCode: Int, val data: Intent?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"

    companion object {
        @JvmField val CREATOR = parcelCreator<ActivityResult>(0)
    }
}

/** An ActivityResult as read from a parcel, under the name that the parcel creator uses. */
class b(data: Intent?, resultCode: Int) : ActivityResult(resultCode, data)

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

/** Starts the activity that a registered contract makes from the input. */
fun interface ActivityResultLauncher<I> {
    fun launch(input: I)
}

/** A request to start an activity through an IntentSender. */
class IntentSenderRequest(val intentSender: IntentSender, val fillInIntent: Intent?, val flagsMask: Int, val flagsValues: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField val CREATOR = parcelCreator<IntentSenderRequest>(1)
    }
}

/** The shared parcel creator `a`, typed for the class whose CREATOR it is. */
@Suppress("UNCHECKED_CAST")
internal fun <T> parcelCreator(type: Int) = a(type) as Parcelable.Creator<T>
