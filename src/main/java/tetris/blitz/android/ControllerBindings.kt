/*
 * Holds the mapping from game actions to controller inputs and keeps it as JSON in UserDefaults.
 * save encodes the instance through encode(to:). The companion's load reads the stored bytes back
 * through init(from:) and the decoding constructor. Decoding reads each key on its own, so a
 * missing or bad entry keeps that one field's default while the rest load. Every property setter
 * wraps its write in willmutate and didmutate for MutableStruct, and scopy with the private copy
 * constructor produces independent copies.
 */
package tetris.blitz.android

import skip.foundation.JSONDecoder
import skip.foundation.JSONEncoder
import skip.foundation.UserDefaults
import skip.lib.Array
import skip.lib.arrayOf
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.KeyedDecodingContainer
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.decode
import skip.lib.sref

/**
 * The defaults overlap: rotate and quickChoice1 are both buttonA, and moveRight and quickCycle are
 * both dpadRight. Nothing in this class rejects one input bound to several actions.
 */
class ControllerBindings: Codable, MutableStruct {

    /**
     * Every setter below follows this pattern of willmutate, assignment, then didmutate; a new
     * field needs the same setter plus entries in CodingKeys, both constructors, encode and
     * equals.
     */
    internal var moveLeft: ControllerInput = ControllerInput.dpadLeft
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var moveRight: ControllerInput = ControllerInput.dpadRight
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var softDrop: ControllerInput = ControllerInput.dpadDown
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var rotate: ControllerInput = ControllerInput.buttonA
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hardDrop: ControllerInput = ControllerInput.dpadUp
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var hold: ControllerInput = ControllerInput.leftShoulder
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var extraHold: ControllerInput = ControllerInput.rightShoulder
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pause: ControllerInput = ControllerInput.menu
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickChoice1: ControllerInput = ControllerInput.buttonA
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickChoice2: ControllerInput = ControllerInput.buttonB
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickChoice3: ControllerInput = ControllerInput.buttonX
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickChoice4: ControllerInput = ControllerInput.buttonY
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var quickCycle: ControllerInput = ControllerInput.dpadRight
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * A new four-element array is built on each read in fixed order, so index 0 is quickChoice1
     * and index 3 is quickChoice4. Changing a choice means setting the individual field.
     */
    internal val quickChoices: Array<ControllerInput>
        get() = arrayOf(quickChoice1, quickChoice2, quickChoice3, quickChoice4)

    /**
     * If encoding throws, the error is swallowed and nothing is written, so whatever was stored
     * earlier under STORAGE_KEY stays in place.
     */
    internal fun save() {
        val data = try { JSONEncoder().encode(this.sref()) } catch (error: Throwable) { null }
        if (data != null) UserDefaults.standard.set(data, forKey = STORAGE_KEY)
    }

    /**
     * The raw strings are the JSON keys in stored data. Changing one means a value saved under the
     * old string is no longer found, and that field decodes to its default.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        moveLeft("moveLeft"),
        moveRight("moveRight"),
        softDrop("softDrop"),
        rotate("rotate"),
        hardDrop("hardDrop"),
        hold("hold"),
        extraHold("extraHold"),
        pause("pause"),
        quickChoice1("quickChoice1"),
        quickChoice2("quickChoice2"),
        quickChoice3("quickChoice3"),
        quickChoice4("quickChoice4"),
        quickCycle("quickCycle");

        companion object {
            /**
             * Maps a key string back to its case and returns null for any string not listed.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "moveLeft" -> moveLeft
                    "moveRight" -> moveRight
                    "softDrop" -> softDrop
                    "rotate" -> rotate
                    "hardDrop" -> hardDrop
                    "hold" -> hold
                    "extraHold" -> extraHold
                    "pause" -> pause
                    "quickChoice1" -> quickChoice1
                    "quickChoice2" -> quickChoice2
                    "quickChoice3" -> quickChoice3
                    "quickChoice4" -> quickChoice4
                    "quickCycle" -> quickCycle
                    else -> null
                }
            }
        }
    }

    /**
     * fallback is a default-constructed instance whose fields supply the value for every key that
     * cannot be read. For example, stored JSON without "quickCycle" yields quickCycle = dpadRight
     * while the other twelve fields come from the data. Any error thrown by from.container escapes
     * this constructor, and load catches it there.
     */
    constructor(from: Decoder) {
        val fallback = ControllerBindings()
        val c = from.container(CodingKeys::class)
        moveLeft = decodeInput(CodingKeys.moveLeft, c, fallback.moveLeft)
        moveRight = decodeInput(CodingKeys.moveRight, c, fallback.moveRight)
        softDrop = decodeInput(CodingKeys.softDrop, c, fallback.softDrop)
        rotate = decodeInput(CodingKeys.rotate, c, fallback.rotate)
        hardDrop = decodeInput(CodingKeys.hardDrop, c, fallback.hardDrop)
        hold = decodeInput(CodingKeys.hold, c, fallback.hold)
        extraHold = decodeInput(CodingKeys.extraHold, c, fallback.extraHold)
        pause = decodeInput(CodingKeys.pause, c, fallback.pause)
        quickChoice1 = decodeInput(CodingKeys.quickChoice1, c, fallback.quickChoice1)
        quickChoice2 = decodeInput(CodingKeys.quickChoice2, c, fallback.quickChoice2)
        quickChoice3 = decodeInput(CodingKeys.quickChoice3, c, fallback.quickChoice3)
        quickChoice4 = decodeInput(CodingKeys.quickChoice4, c, fallback.quickChoice4)
        quickCycle = decodeInput(CodingKeys.quickCycle, c, fallback.quickCycle)
    }

    /**
     * Writes all thirteen keys, the same set the decoding constructor reads, so a save followed by
     * a load round-trips every field.
     */
    override fun encode(to: Encoder) {
        val c = to.container(CodingKeys::class)
        c.encode(moveLeft, forKey = CodingKeys.moveLeft)
        c.encode(moveRight, forKey = CodingKeys.moveRight)
        c.encode(softDrop, forKey = CodingKeys.softDrop)
        c.encode(rotate, forKey = CodingKeys.rotate)
        c.encode(hardDrop, forKey = CodingKeys.hardDrop)
        c.encode(hold, forKey = CodingKeys.hold)
        c.encode(extraHold, forKey = CodingKeys.extraHold)
        c.encode(pause, forKey = CodingKeys.pause)
        c.encode(quickChoice1, forKey = CodingKeys.quickChoice1)
        c.encode(quickChoice2, forKey = CodingKeys.quickChoice2)
        c.encode(quickChoice3, forKey = CodingKeys.quickChoice3)
        c.encode(quickChoice4, forKey = CodingKeys.quickChoice4)
        c.encode(quickCycle, forKey = CodingKeys.quickCycle)
    }

    companion object: DecodableCompanion<ControllerBindings> {
        /**
         * The single UserDefaults key that save writes and load reads.
         */
        private val STORAGE_KEY = "controllerBindings"

        /**
         * Lets CodingKeys(rawValue = ...) be written as a call inside the companion by forwarding
         * to CodingKeys.init.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        // A missing or unreadable key keeps the default binding.
        private fun decodeInput(key: CodingKeys, from: KeyedDecodingContainer, fallback: ControllerInput): ControllerInput {
            return (try { from.decode(ControllerInput::class, forKey = key) } catch (error: Throwable) { null }) ?: fallback
        }

        /**
         * Companion factory for the Decodable machinery that forwards to the decoding constructor.
         */
        override fun init(from: Decoder): ControllerBindings = ControllerBindings(from = from)

        /**
         * Always returns an instance and never throws. With no stored data, or with data that
         * fails to decode as a whole, it returns fresh defaults. Otherwise it returns the decoded
         * bindings, with per-field defaults already filled in by the constructor.
         */
        internal fun load(): ControllerBindings {
            val data = UserDefaults.standard.data(forKey = STORAGE_KEY) ?: return ControllerBindings().sref()
            val bindings = (try { JSONDecoder().decode(ControllerBindings::class, from = data) } catch (error: Throwable) { null })?.sref() ?: return ControllerBindings().sref()
            return bindings.sref()
        }
    }

    /**
     * Two bindings are equal only when all thirteen inputs match, field by field.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ControllerBindings) return false
        return this.moveLeft == other.moveLeft && this.moveRight == other.moveRight && this.softDrop == other.softDrop && this.rotate == other.rotate && this.hardDrop == other.hardDrop && this.hold == other.hold && this.extraHold == other.extraHold && this.pause == other.pause && this.quickChoice1 == other.quickChoice1 && this.quickChoice2 == other.quickChoice2 && this.quickChoice3 == other.quickChoice3 && this.quickChoice4 == other.quickChoice4 && this.quickCycle == other.quickCycle
    }

    /**
     * Used by scopy. The cast assumes the argument is a ControllerBindings and throws a
     * ClassCastException for any other MutableStruct.
     */
    private constructor(copy: MutableStruct) {
        val copy = copy as ControllerBindings
        moveLeft = copy.moveLeft
        moveRight = copy.moveRight
        softDrop = copy.softDrop
        rotate = copy.rotate
        hardDrop = copy.hardDrop
        hold = copy.hold
        extraHold = copy.extraHold
        pause = copy.pause
        quickChoice1 = copy.quickChoice1
        quickChoice2 = copy.quickChoice2
        quickChoice3 = copy.quickChoice3
        quickChoice4 = copy.quickChoice4
        quickCycle = copy.quickCycle
    }

    /**
     * Relies entirely on the property initializers. The decoding constructor and load use it as
     * their source of defaults.
     */
    constructor()

    override fun scopy(): MutableStruct = ControllerBindings(this)

    /**
     * Bookkeeping properties that MutableStruct requires. This class only declares them and never
     * reads them itself.
     */
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
}
