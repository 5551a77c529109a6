/*
 * Gathers the game screen's Android helpers: an environment slot for the presentation clock,
 * pass-through view modifiers, a mapping from wall time to replay logical time, the end-of-replay
 * check and the panel box styles. blitzPresentationDate uses a
 * MatchReplayPresentationClockSnapshot to convert a single date, while
 * synchronizeAndroidPresentationClock pushes that snapshot into
 * TetrisBlitzAndroidPresentationClock. Each panel modifier wraps its view in a ComposeBuilder that
 * calls the matching compose function.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import skip.foundation.Date
import skip.lib.max
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.EnvironmentValues
import skip.ui.Rectangle
import skip.ui.View

/**
 * Reads the value stored under BlitzPresentationClockSnapshotEnvironmentKey, the same key the
 * setter below writes. The cast fails if a value of another type was stored there.
 */
internal val EnvironmentValues.blitzPresentationClockEnvironmentValue: BlitzPresentationClockEnvironmentValue
    @Composable get() = this.get(BlitzPresentationClockSnapshotEnvironmentKey::class) as BlitzPresentationClockEnvironmentValue

/**
 * This modifier, and the other Compat modifiers that only call Compose, render the receiver
 * unchanged, so their arguments do not affect the output.
 */
fun View.blitzAllowsHitTestingCompat(enabled: Boolean): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

/**
 * Clips the view to its rectangular bounds, so content drawn past its frame is cut off.
 */
fun View.blitzClippedCompat(): View = ComposeBuilder { context: ComposeContext -> this.clipShape(Rectangle()).Compose(context) }

fun View.blitzContentShapeCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

fun View.blitzDisableImplicitAnimationTransactionCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

fun View.blitzGameCoordinateSpaceCompat(name: String): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

fun blitzPresentationDate(`for`: Date, snapshot: MatchReplayPresentationClockSnapshot?): Date {
    if (snapshot == null) {
        return `for`.sref()
    }
    val wallTimeMilliseconds = MatchReplayTime.wallTimeMilliseconds(`for`)
    // Elapsed wall time since the capture is scaled by the effective rate and added to the logical
    // clock. A wall time earlier than the capture counts as zero elapsed time. Example: logicalNow
    // 10000, captured 50000, wall 52000 and rate 2 give 10000 + 2000 × 2 = 14000 ms, which is a
    // Date 14.0 s after 1970.
    val logicalTimeMilliseconds = snapshot.logicalNowMilliseconds + max(0L, wallTimeMilliseconds - snapshot.capturedAtWallTimeMilliseconds) * snapshot.effectiveRateMultiplier
    return Date(timeIntervalSince1970 = (logicalTimeMilliseconds.toDouble() / 1000.0))
}

fun View.blitzScreenBlendModeCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

/**
 * Returns null when the replay's final state matches. Score and lines are checked first, so a
 * mismatch there is reported even if the checksum also differs.
 */
internal fun matchReplayTerminalValidationFailure(replay: MatchReplay, actualScore: Long, actualLines: Int, actualChecksum: ULong): MatchReplayTerminalValidationFailure? {
    if (actualScore != replay.finalScore || actualLines != replay.finalLines) {
        return MatchReplayTerminalValidationFailure.scoreAndLines
    }
    // Takes the state checksum of the last checkpoint that the MatchReplayInvoker predicate
    // accepts. If no checkpoint is accepted, the checksum check is skipped.
    val expectedChecksum = replay.checkpoints.sref().lastOrNull(MatchReplayInvoker(replay, 0) as (MatchReplayCheckpoint) -> Boolean)?.stateChecksum
    if (expectedChecksum != null && actualChecksum != expectedChecksum) {
        return MatchReplayTerminalValidationFailure.checksum
    }
    return null
}

fun resetAndroidPresentationClockToLiveWallTime() {
    TetrisBlitzAndroidPresentationClock.resetToLiveWallTime()
}

internal fun EnvironmentValues.setblitzPresentationClockEnvironmentValue(newValue: BlitzPresentationClockEnvironmentValue) {
    this.set(BlitzPresentationClockSnapshotEnvironmentKey::class, newValue)
}

/**
 * A null snapshot leaves the clock as it is. Otherwise the raw rateMultiplier is passed, not the
 * effective rate, together with the pause state and the revision.
 */
fun synchronizeAndroidPresentationClock(snapshot: MatchReplayPresentationClockSnapshot?) {
    snapshot ?: return
    TetrisBlitzAndroidPresentationClock.update(snapshot.capturedAtWallTimeMilliseconds, snapshot.logicalNowMilliseconds, snapshot.rateMultiplier, snapshot.isPaused, snapshot.revision)
}

// The round's panel styles: each modifier hands the view to its body below, as ViewComposeDispatcher names them.

/** The matrix in a dark frame with a thin light rule. */
fun View.gameBoardFrame(): View = ComposeBuilder { context: ComposeContext -> composeBoardFrame(this, context, currentComposer, 0) }

/** A hold slot's box. */
fun View.gameHoldBox(): View = ComposeBuilder { context: ComposeContext -> composeHoldBox(this, context, currentComposer, 0) }

/** The next queue's box. */
fun View.gameNextQueueBox(): View = ComposeBuilder { context: ComposeContext -> composeNextQueueBox(this, context, currentComposer, 0) }

/** The score panel's box. */
fun View.gameScoreBox(): View = ComposeBuilder { context: ComposeContext -> composeScoreBox(this, context, currentComposer, 0) }

/** A landscape side panel, its content from the top. */
fun View.gameSidePanel(): View = ComposeBuilder { context: ComposeContext -> composeSidePanel(this, context, currentComposer, 0) }

/** The timer bar's box. */
fun View.gameTimerBox(): View = ComposeBuilder { context: ComposeContext -> composeTimerBox(this, context, currentComposer, 0) }

/**
 * Padding comes before the background, so the black fill covers the 2-point margin, and the border
 * is drawn around that. The composer and changed arguments are unused.
 */
fun composeBoardFrame(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.padding(2.0).background(Color.black).border(Color.white.opacity(0.35), width = 2.0).Compose(context)
    return ComposeResult.ok
}

fun composeHoldBox(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.padding(6.0).background(Color.black.opacity(0.5)).Compose(context)
    return ComposeResult.ok
}

fun composeNextQueueBox(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.padding(6.0).background(Color.black.opacity(0.5)).Compose(context)
    return ComposeResult.ok
}

fun composeScoreBox(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.padding(8.0).background(Color.black.opacity(0.5)).Compose(context)
    return ComposeResult.ok
}

/**
 * Adds no background. The infinite maxHeight lets the panel take all the height it is offered, and
 * the top alignment pins its content to the top.
 */
fun composeSidePanel(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    content.padding(8.0).frame(maxHeight = Double.POSITIVE_INFINITY, alignment = Alignment.top).Compose(context)
    return ComposeResult.ok
}

fun composeTimerBox(content: View, context: ComposeContext, composer: Composer, changed: Int): ComposeResult {
    // Pads only the left and right sides, so the bar's height comes from its content, and fills
    // the box with 40% black.
    content.padding(Edge.Set.horizontal, 8.0).background(Color.black.opacity(0.4)).Compose(context)
    return ComposeResult.ok
}
