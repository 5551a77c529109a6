package tetris.blitz.android

/**
 * Record names of battle rewards. A relay battle's match ID is "random-cloud:" plus its relay
 * record name, and that record name is also the name its reward is delivered under; other battles
 * deliver under their match ID. Locally granted Game Center rewards get a receipt per match and
 * save slot; the relay names ranked win receipts with rankedRewardReceiptPrefix.
 */
internal object BattleRewardRecordIdentity {
    private const val relayMatchIDPrefix = "random-cloud:"
    private const val localGameCenterReceiptPrefix = "gamecenter-battle-reward:"
    private const val rankedRewardReceiptPrefix = "ranked-battle-reward:"

    internal fun relayRecordName(from: String): String? {
        if (!from.startsWith(relayMatchIDPrefix)) return null
        return from.removePrefix(relayMatchIDPrefix).takeIf { it.isNotEmpty() }
    }

    internal fun deliveryRecordName(battleID: String): String = relayRecordName(battleID) ?: battleID

    /** Null when the match ID is empty or the slot is not a save slot. */
    internal fun localGameCenterReceiptRecordName(matchID: String, saveSlot: Int): String? {
        if (matchID.isEmpty() || saveSlot !in 1..SaveSlotManager.slotCount) return null
        return "$localGameCenterReceiptPrefix$saveSlot:$matchID"
    }

    internal fun isRankedBattleRewardReceipt(receiptRecordName: String): Boolean =
        receiptRecordName.startsWith(rankedRewardReceiptPrefix) && receiptRecordName.length > rankedRewardReceiptPrefix.length
}
