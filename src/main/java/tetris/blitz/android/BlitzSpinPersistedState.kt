/*
 * Holds the saved state of a spin board for one save slot and converts it to and from a keyed
 * Codable container. The saved state covers timestamps, ticket counts, board cells, an optional
 * in-flight reservation, transaction and outcome, and a list of applied transaction IDs. Every
 * stored property writes through willmutate and didmutate, so the MutableStruct layer from
 * skip.lib sees each change. The date and array getters pass their value through sref with a
 * SpinStateDateThunk bound to this instance. Encoding and decoding share one CodingKeys set, and
 * the three optional fields are left out when nil and read back as nil when absent. The companion
 * supplies the schema version for new states, the decoder entry point, and the functions that
 * write a single property back through its setter.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.lib.Array
import skip.lib.Codable
import skip.lib.CodingKey
import skip.lib.DecodableCompanion
import skip.lib.Decoder
import skip.lib.Encoder
import skip.lib.MutableStruct
import skip.lib.RawRepresentable
import skip.lib.sref

class BlitzSpinPersistedState : MutableStruct, Codable {
    /**
     * Both constructors set this from their input. The decoding constructor keeps whatever version
     * the saved data held, so a state stored at version 1 still reports 1 after loading, while a
     * newly built one gets currentSchemaVersion, which is 2.
     */
    internal var schemaVersion: Int
        get() = field
        set(newValue) {
            // Every setter follows the same bracket: willmutate before the store and didmutate
            // after. Any change, including one made by a companion assign function, therefore
            // passes through the MutableStruct hooks.
            willmutate()
            field = newValue
            didmutate()
        }
    internal var saveSlot: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var boardCreatedAt: Date
        get() {
            // Each date or array getter passes its own index to SpinStateDateThunk: 0 for
            // nextFreeTicketAt, 1 for boardCreatedAt, 2 for boardResetAt, 3 for board and 4 for
            // appliedTransactionIDs. This is the same order as the assign functions in the
            // companion.
            return field.sref(SpinStateDateThunk(this, 1) as (Date) -> Unit)
        }
        set(newValue) {
            willmutate()
            // Stores the sref() of the new value rather than the argument itself. The date and
            // array properties all do this, while the Int and optional properties assign directly.
            field = newValue.sref()
            didmutate()
        }
    internal var boardResetAt: Date
        get() {
            return field.sref(SpinStateDateThunk(this, 2) as (Date) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var nextFreeTicketAt: Date
        get() {
            return field.sref(SpinStateDateThunk(this, 0) as (Date) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var freeTickets: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var purchasedTickets: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var spinsCompleted: Int
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var board: Array<BlitzSpinCell>
        get() {
            return field.sref(SpinStateDateThunk(this, 3) as (Array<BlitzSpinCell>) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }
    internal var activeSpin: BlitzSpinReservation?
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pendingTransaction: BlitzSpinPreparedTransaction?
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var pendingOutcome: BlitzSpinOutcome?
        get() = field
        set(newValue) {
            willmutate()
            field = newValue
            didmutate()
        }
    internal var appliedTransactionIDs: Array<String>
        get() {
            return field.sref(SpinStateDateThunk(this, 4) as (Array<String>) -> Unit)
        }
        set(newValue) {
            willmutate()
            field = newValue.sref()
            didmutate()
        }

    /**
     * Optional fields default to null and schemaVersion defaults to currentSchemaVersion. A fresh
     * state therefore needs only the slot, the three dates, the ticket and spin counts, the board
     * and the ID list. Each assignment below goes through the property setters.
     */
    internal constructor(
        schemaVersion: Int = BlitzSpinPersistedState.currentSchemaVersion,
        saveSlot: Int,
        boardCreatedAt: Date,
        boardResetAt: Date,
        nextFreeTicketAt: Date,
        freeTickets: Int,
        purchasedTickets: Int,
        spinsCompleted: Int,
        board: Array<BlitzSpinCell>,
        activeSpin: BlitzSpinReservation? = null,
        pendingTransaction: BlitzSpinPreparedTransaction? = null,
        pendingOutcome: BlitzSpinOutcome? = null,
        appliedTransactionIDs: Array<String>
    ) {
        this.schemaVersion = schemaVersion
        this.saveSlot = saveSlot
        this.boardCreatedAt = boardCreatedAt
        this.boardResetAt = boardResetAt
        this.nextFreeTicketAt = nextFreeTicketAt
        this.freeTickets = freeTickets
        this.purchasedTickets = purchasedTickets
        this.spinsCompleted = spinsCompleted
        this.board = board
        this.activeSpin = activeSpin
        this.pendingTransaction = pendingTransaction
        this.pendingOutcome = pendingOutcome
        this.appliedTransactionIDs = appliedTransactionIDs
    }

    /**
     * Every non-optional key is read with decode, so a missing or mistyped value makes the whole
     * decode fail instead of producing a partial state. Only activeSpin, pendingTransaction and
     * pendingOutcome may be absent.
     */
    constructor(from: Decoder) {
        val container = from.container(keyedBy = CodingKeys::class)
        this.schemaVersion = container.decode(Int::class, forKey = CodingKeys.schemaVersion)
        this.saveSlot = container.decode(Int::class, forKey = CodingKeys.saveSlot)
        this.boardCreatedAt = container.decode(Date::class, forKey = CodingKeys.boardCreatedAt)
        this.boardResetAt = container.decode(Date::class, forKey = CodingKeys.boardResetAt)
        this.nextFreeTicketAt = container.decode(Date::class, forKey = CodingKeys.nextFreeTicketAt)
        this.freeTickets = container.decode(Int::class, forKey = CodingKeys.freeTickets)
        this.purchasedTickets = container.decode(Int::class, forKey = CodingKeys.purchasedTickets)
        this.spinsCompleted = container.decode(Int::class, forKey = CodingKeys.spinsCompleted)
        // The board and the ID list are read one element at a time from a nested unkeyed container
        // until isAtEnd. An empty stored array gives an empty Array, and one undecodable element
        // fails the whole load.
        val _board = container.nestedUnkeyedContainer(forKey = CodingKeys.board)
        var boardrbuf = Array<BlitzSpinCell>()
        while (!_board.isAtEnd) {
            boardrbuf.append(_board.decode(BlitzSpinCell::class))
        }
        this.board = boardrbuf
        this.activeSpin = container.decodeIfPresent(BlitzSpinReservation::class, forKey = CodingKeys.activeSpin)
        this.pendingTransaction = container.decodeIfPresent(BlitzSpinPreparedTransaction::class, forKey = CodingKeys.pendingTransaction)
        this.pendingOutcome = container.decodeIfPresent(BlitzSpinOutcome::class, forKey = CodingKeys.pendingOutcome)
        val _appliedTransactionIDs = container.nestedUnkeyedContainer(forKey = CodingKeys.appliedTransactionIDs)
        var appliedTransactionIDsrbuf = Array<String>()
        while (!_appliedTransactionIDs.isAtEnd) {
            appliedTransactionIDsrbuf.append(_appliedTransactionIDs.decode(String::class))
        }
        this.appliedTransactionIDs = appliedTransactionIDsrbuf
    }

    /**
     * Each raw value equals its case name and is the key written to storage. Renaming a case
     * changes the saved format, and existing saves would no longer supply that key.
     */
    enum class CodingKeys(override val rawValue: String, @Suppress("UNUSED_PARAMETER") unusedp: Nothing? = null) : CodingKey, RawRepresentable<String> {
        schemaVersion("schemaVersion"),
        saveSlot("saveSlot"),
        boardCreatedAt("boardCreatedAt"),
        boardResetAt("boardResetAt"),
        nextFreeTicketAt("nextFreeTicketAt"),
        freeTickets("freeTickets"),
        purchasedTickets("purchasedTickets"),
        spinsCompleted("spinsCompleted"),
        board("board"),
        activeSpin("activeSpin"),
        pendingTransaction("pendingTransaction"),
        pendingOutcome("pendingOutcome"),
        appliedTransactionIDs("appliedTransactionIDs");

        companion object {
            /**
             * Maps a stored key string back to its case. Any string not listed returns null
             * instead of failing.
             */
            fun init(rawValue: String): CodingKeys? {
                return when (rawValue) {
                    "schemaVersion" -> CodingKeys.schemaVersion
                    "saveSlot" -> CodingKeys.saveSlot
                    "boardCreatedAt" -> CodingKeys.boardCreatedAt
                    "boardResetAt" -> CodingKeys.boardResetAt
                    "nextFreeTicketAt" -> CodingKeys.nextFreeTicketAt
                    "freeTickets" -> CodingKeys.freeTickets
                    "purchasedTickets" -> CodingKeys.purchasedTickets
                    "spinsCompleted" -> CodingKeys.spinsCompleted
                    "board" -> CodingKeys.board
                    "activeSpin" -> CodingKeys.activeSpin
                    "pendingTransaction" -> CodingKeys.pendingTransaction
                    "pendingOutcome" -> CodingKeys.pendingOutcome
                    "appliedTransactionIDs" -> CodingKeys.appliedTransactionIDs
                    else -> null
                }
            }
        }
    }

    /**
     * Writes the same key set the decoding constructor reads, so the decoder finds every key it
     * requires. encodeIfPresent omits a nil optional, which decodeIfPresent then reads back as
     * nil.
     */
    override fun encode(to: Encoder) {
        val container = to.container(keyedBy = CodingKeys::class)
        container.encode(schemaVersion, forKey = CodingKeys.schemaVersion)
        container.encode(saveSlot, forKey = CodingKeys.saveSlot)
        container.encode(boardCreatedAt, forKey = CodingKeys.boardCreatedAt)
        container.encode(boardResetAt, forKey = CodingKeys.boardResetAt)
        container.encode(nextFreeTicketAt, forKey = CodingKeys.nextFreeTicketAt)
        container.encode(freeTickets, forKey = CodingKeys.freeTickets)
        container.encode(purchasedTickets, forKey = CodingKeys.purchasedTickets)
        container.encode(spinsCompleted, forKey = CodingKeys.spinsCompleted)
        container.encode(board, forKey = CodingKeys.board)
        container.encodeIfPresent(activeSpin, forKey = CodingKeys.activeSpin)
        container.encodeIfPresent(pendingTransaction, forKey = CodingKeys.pendingTransaction)
        container.encodeIfPresent(pendingOutcome, forKey = CodingKeys.pendingOutcome)
        container.encode(appliedTransactionIDs, forKey = CodingKeys.appliedTransactionIDs)
    }

    /**
     * Builds a new instance from the current values through the internal constructor. The date and
     * array arguments are read through their sref getters and stored again through the sref
     * setters.
     */
    override fun scopy(): MutableStruct = BlitzSpinPersistedState(schemaVersion, saveSlot, boardCreatedAt, boardResetAt, nextFreeTicketAt, freeTickets, purchasedTickets, spinsCompleted, board, activeSpin, pendingTransaction, pendingOutcome, appliedTransactionIDs)

    override fun equals(other: Any?): Boolean {
        if (other !is BlitzSpinPersistedState) return false
        // Compares all thirteen stored properties. smutatingcount and supdate take no part in
        // equality.
        return schemaVersion == other.schemaVersion && saveSlot == other.saveSlot && boardCreatedAt == other.boardCreatedAt && boardResetAt == other.boardResetAt && nextFreeTicketAt == other.nextFreeTicketAt && freeTickets == other.freeTickets && purchasedTickets == other.purchasedTickets && spinsCompleted == other.spinsCompleted && board == other.board && activeSpin == other.activeSpin && pendingTransaction == other.pendingTransaction && pendingOutcome == other.pendingOutcome && appliedTransactionIDs == other.appliedTransactionIDs
    }

    /**
     * MutableStruct bookkeeping. It is not encoded, not compared in equals, and scopy does not
     * carry it over, so a copy starts at 0 with no supdate.
     */
    override var smutatingcount: Int = 0

    override var supdate: ((Any) -> Unit)? = null

    companion object : DecodableCompanion<BlitzSpinPersistedState> {

        /**
         * Version stamped on states built without an explicit schemaVersion. Decoding never
         * replaces a stored version with this one.
         */
        internal val currentSchemaVersion = 2

        /**
         * Lets generic decoding code get a state from a Decoder through the companion by
         * forwarding to the decoding constructor.
         */
        override fun init(from: Decoder): BlitzSpinPersistedState = BlitzSpinPersistedState(from = from)

        /**
         * Gives the companion a CodingKeys(rawValue:) call form that delegates to CodingKeys.init
         * and returns null for unknown keys.
         */
        private fun CodingKeys(rawValue: String): CodingKeys? = CodingKeys.init(rawValue = rawValue)

        // The write-back closures that the getters above hand to sref (SpinStateDateThunk).
        @JvmStatic
        fun assignNextFreeTicketAt(state: BlitzSpinPersistedState, date: Date): Unit? {
            // Assigns through the property setter so the willmutate and didmutate hooks run, then
            // returns a non-null Unit in every case.
            state.nextFreeTicketAt = date
            return Unit
        }

        @JvmStatic
        fun assignBoardCreatedAt(state: BlitzSpinPersistedState, date: Date): Unit? {
            state.boardCreatedAt = date
            return Unit
        }

        @JvmStatic
        fun assignBoardResetAt(state: BlitzSpinPersistedState, date: Date): Unit? {
            state.boardResetAt = date
            return Unit
        }

        /**
         * Same write-back pattern for the board: the new array goes through the board setter,
         * which brackets the store with the mutation hooks and keeps its sref().
         */
        @JvmStatic
        @JvmName("assignBoard")
        internal fun assignBoard(state: BlitzSpinPersistedState, board: Array<BlitzSpinCell>): Unit? {
            state.board = board
            return Unit
        }

        /**
         * Writes the applied transaction ID list back through its setter, with the same hooks and
         * sref store as the board.
         */
        @JvmStatic
        fun assignAppliedTransactionIDs(state: BlitzSpinPersistedState, ids: Array<String>): Unit? {
            state.appliedTransactionIDs = ids
            return Unit
        }
    }
}
