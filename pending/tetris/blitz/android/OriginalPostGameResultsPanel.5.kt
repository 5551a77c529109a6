package tetris.blitz.android

import skip.lib.Array
import skip.ui.View

/**
 * Generated equality compares every property, including both callbacks, which compare by object
 * identity; only finisher has a default, null.
 */
data class OriginalPostGameResultsPanel(
    val gameId: Long,
    val rank: Int,
    val playerName: String,
    val score: Int,
    val level: Int,
    val lines: Int,
    val entries: Array<BlitzLeaderboardEntry>,
    val finisher: FinisherType? = null,
    val coinsAwarded: Long,
    val currencyKind: PostGameCurrencyKind,
    val xpAwarded: Int,
    val isRankedXP: Boolean,
    val xpKind: PostGameXPKind,
    val coinMultiplier: Double,
    val timeline: OriginalBlitzPostGameTimeline,
    val onContinue: () -> Unit,
    val onClose: () -> Unit
) : View
