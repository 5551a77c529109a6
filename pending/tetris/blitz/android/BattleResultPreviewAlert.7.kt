package tetris.blitz.android

import skip.foundation.Data
import skip.ui.View

/**
 * Private, so only this file can build it; callers must pass every action callback, while
 * imageData, message and isFullScreen may be omitted.
 */
private class BattleResultPreviewAlert(
    val title: String,
    val opponent: BattlePlaceholderOpponent,
    val imageData: Data? = null,
    val summary: GameCenterBattleResultSummary,
    val ratingChange: Int,
    val isRanked: Boolean,
    val isRematchAvailable: Boolean,
    val isRematchPending: Boolean,
    val message: String? = null,
    val isShareAvailable: Boolean,
    val isReplayAvailable: Boolean,
    val onRematch: () -> Unit,
    val onShare: () -> Unit,
    val onReplay: () -> Unit,
    val onLeaderboard: () -> Unit,
    val onDismiss: () -> Unit,
    val isFullScreen: Boolean = false
) : View
