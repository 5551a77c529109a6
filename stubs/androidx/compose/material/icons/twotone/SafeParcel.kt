// Stand-in for the tagged-field Parcel format that the parcel creator reads, under the names `d` (reader) and `e` (writer) that it uses.
// Each field is an int header, the field id in its low 16 bits and its size in the high 16 bits (0xFFFF: the size follows as an int),
// then the value. An object is a field with id 20293 whose value is its fields.
package androidx.compose.material.icons.twotone

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

private const val OBJECT_ID = 20293
private const val LONG_SIZE = 0xFFFF0000.toInt()

/** Reads fields. */
object d {
    /** The size of the field whose header was just read. */
    @JvmStatic
    fun a0(parcel: Parcel, header: Int) = if (header and LONG_SIZE == LONG_SIZE) parcel.readInt() else header ushr 16

    /** Reads an object header; returns where the object ends. */
    @JvmStatic
    fun p0(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = a0(parcel, header)
        val end = parcel.dataPosition() + size
        require(header and 0xFFFF == OBJECT_ID && size >= 0 && end <= parcel.dataSize()) { "Bad object header ${Integer.toHexString(header)}" }
        return end
    }

    /** Checks that the object's fields ended where its header said. */
    @JvmStatic
    fun y(parcel: Parcel, end: Int) = require(parcel.dataPosition() == end) { "Object ends at ${parcel.dataPosition()}, not $end" }

    /** Skips a field. */
    @JvmStatic
    fun l0(parcel: Parcel, header: Int) = parcel.setDataPosition(parcel.dataPosition() + a0(parcel, header))

    @JvmStatic
    fun Y(parcel: Parcel, header: Int): Int {
        require(a0(parcel, header) == 4) { "Int field of the wrong size" }
        return parcel.readInt()
    }

    @JvmStatic
    fun Z(parcel: Parcel, header: Int): Long {
        require(a0(parcel, header) == 8) { "Long field of the wrong size" }
        return parcel.readLong()
    }

    @JvmStatic
    fun V(parcel: Parcel, header: Int) = Y(parcel, header) != 0

    private inline fun <T> field(parcel: Parcel, header: Int, read: () -> T): T? {
        val size = a0(parcel, header)
        if (size == 0) return null
        val start = parcel.dataPosition()
        return read().also { parcel.setDataPosition(start + size) }
    }

    @JvmStatic
    fun s(parcel: Parcel, header: Int): String? = field(parcel, header) { parcel.readString() }

    @JvmStatic
    fun X(parcel: Parcel, header: Int): IBinder? = field(parcel, header) { parcel.readStrongBinder() }

    @JvmStatic
    fun l(parcel: Parcel, header: Int): Bundle? = field(parcel, header) { parcel.readBundle(javaClass.classLoader) }

    @JvmStatic
    fun <T> r(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? = field(parcel, header) { creator.createFromParcel(parcel) }

    @JvmStatic
    fun <T> u(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? = field(parcel, header) { parcel.createTypedArray(creator) }

    @JvmStatic
    fun <T> v(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? = field(parcel, header) { parcel.createTypedArrayList(creator) }

    @JvmStatic
    fun t(parcel: Parcel, header: Int): ArrayList<String>? = field(parcel, header) { parcel.createStringArrayList() }
}

/** Writes fields. */
object e {
    /** Starts a field of variable size (an object when id is 20293); returns where its value starts. */
    @JvmStatic
    fun e0(parcel: Parcel, id: Int): Int {
        parcel.writeInt(LONG_SIZE or id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    /** Ends the field that e0 started by filling in its size. */
    @JvmStatic
    fun f0(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /** Writes the header of a field of a known size. */
    @JvmStatic
    fun g0(parcel: Parcel, id: Int, size: Int) {
        if (size < 0xFFFF) {
            parcel.writeInt(size shl 16 or id)
        } else {
            parcel.writeInt(LONG_SIZE or id)
            parcel.writeInt(size)
        }
    }

    /** Writes an object: its header, what write puts, and its size. */
    inline fun writeObject(parcel: Parcel, write: () -> Unit) {
        val start = e0(parcel, 20293)
        write()
        f0(parcel, start)
    }

    /** Writes a field of variable size unless the value is null. */
    inline fun <T : Any> writeField(parcel: Parcel, id: Int, value: T?, write: (T) -> Unit) {
        if (value == null) return
        val start = e0(parcel, id)
        write(value)
        f0(parcel, start)
    }

    fun writeInt(parcel: Parcel, id: Int, value: Int) {
        g0(parcel, id, 4)
        parcel.writeInt(value)
    }

    fun writeBoolean(parcel: Parcel, id: Int, value: Boolean) = writeInt(parcel, id, if (value) 1 else 0)

    fun writeLong(parcel: Parcel, id: Int, value: Long) {
        g0(parcel, id, 8)
        parcel.writeLong(value)
    }

    @JvmStatic
    fun a0(parcel: Parcel, id: Int, value: String?) = writeField(parcel, id, value) { parcel.writeString(it) }

    @JvmStatic
    fun Y(parcel: Parcel, id: Int, value: IBinder?) = writeField(parcel, id, value) { parcel.writeStrongBinder(it) }

    @JvmStatic
    fun X(parcel: Parcel, id: Int, value: Bundle?) = writeField(parcel, id, value) { parcel.writeBundle(it) }

    @JvmStatic
    fun Z(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) = writeField(parcel, id, value) { it.writeToParcel(parcel, flags) }

    @JvmStatic
    fun c0(parcel: Parcel, id: Int, value: Array<out Parcelable?>?, flags: Int) = writeField(parcel, id, value) { parcel.writeTypedArray(it, flags) }

    fun writeList(parcel: Parcel, id: Int, value: List<Parcelable?>?) = writeField(parcel, id, value) { parcel.writeTypedList(it) }

    fun writeStrings(parcel: Parcel, id: Int, value: List<String?>?) = writeField(parcel, id, value) { parcel.writeStringList(it) }
}

/** A Parcelable written as one object of tagged fields. */
abstract class FieldParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = e.writeObject(dest) { writeFields(dest, flags) }

    protected abstract fun writeFields(dest: Parcel, flags: Int)
}
