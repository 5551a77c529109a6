/*
 * Holds a version number and a list of battle turn payloads, and converts them to and from a keyed
 * encoded form under the keys "version" and "turns". Each property setter calls willmutate before
 * storing and didmutate after it. The turns getter passes sref a callback that calls assignTurns,
 * which writes the value back through the same setter.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.arrayOf
import skip.lib.sref

internal class GameCenterBattleMatchPayload : Codable, MutableStruct {

    /**
     * Raw values are the key names used when encoding; init turns a raw string back into a key and
     * gives null for any other string.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null): CodingKey, RawRepresentable<String> {
        version("version"),
        turns("turns");

        companion object {

            fun init(rawValue: String): CodingKeys? = when (rawValue) {
                "version" -> CodingKeys.version
                "turns" -> CodingKeys.turns
                else -> null
            }
        }
    }

    internal var version: Int
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }

    internal var turns: Array<GameCenterBattleTurnPayload>
        get() = field.sref({ assignTurns(this, it) })
        set(newValue) {
            @Suppress("NAME_SHADOWING") val newValue = newValue.sref()
            willmutate()
            field = newValue
            didmutate()
        }

    /**
     * With no arguments this gives version 1 and an empty turns list.
     */
    constructor(version: Int = 1, turns: Array<GameCenterBattleTurnPayload> = arrayOf()) {
        this.version = version
        this.turns = turns
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    /**
     * Builds a new instance from the current version and turns through the normal constructor, so
     * its setters run.
     */
    override fun scopy(): MutableStruct = GameCenterBattleMatchPayload(version, turns)

    /**
     * Reads version as an Int, then reads turns one element at a time from the nested unkeyed
     * container until isAtEnd. An empty array gives an empty list. Both properties are set only
     * after both have been read.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        var version = container.decode(Int::class, forKey = CodingKeys.version)
        var turns: Array<GameCenterBattleTurnPayload>
        run {
            var nestedContainer = container.nestedUnkeyedContainer(forKey = CodingKeys.turns)
            val output = arrayListOf<GameCenterBattleTurnPayload>()
            while (!nestedContainer.isAtEnd) {
                output.add(nestedContainer.decode(GameCenterBattleTurnPayload::class))
            }
            turns = Array(output, true)
        }
        this.version = version
        this.turns = turns
    }

    /**
     * Writes the same two keys that the decoding constructor reads, so an encoded payload can be
     * decoded again.
     */
    override fun encode(to: Encoder) {
        var container = to.container(keyedBy = CodingKeys::class)
        container.encode(version, forKey = CodingKeys.version)
        container.encode(turns, forKey = CodingKeys.turns)
    }

    companion object: DecodableCompanion<GameCenterBattleMatchPayload> {
        @JvmStatic @JvmName("assignTurns")
        internal fun assignTurns(payload: GameCenterBattleMatchPayload, turns: Array<GameCenterBattleTurnPayload>): Unit? {
            payload.turns = turns
            return Unit
        }

        override fun init(from: Decoder): GameCenterBattleMatchPayload = GameCenterBattleMatchPayload(from)

        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue)
    }
}
