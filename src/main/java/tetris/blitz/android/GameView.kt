package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.Date
import skip.lib.max
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.EnvironmentValues
import skip.ui.Rectangle
import skip.ui.View

internal val EnvironmentValues.blitzPresentationClockEnvironmentValue: BlitzPresentationClockEnvironmentValue
    @Composable get() = this.get(BlitzPresentationClockSnapshotEnvironmentKey::class) as BlitzPresentationClockEnvironmentValue

fun View.blitzAllowsHitTestingCompat(enabled: Boolean): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

/**
 * This is the only compat helper here that changes output; the others compose the view unchanged.
 */
fun View.blitzClippedCompat(): View = ComposeBuilder { context: ComposeContext -> this.clipShape(Rectangle()).Compose(context) }

fun View.blitzContentShapeCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

fun View.blitzDisableImplicitAnimationTransactionCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

fun View.blitzGameCoordinateSpaceCompat(name: String): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

/**
 * Maps a wall-clock date onto replay logical time. With no snapshot, the date is returned as is.
 * Example: logical 10000 ms, captured at wall 5000 ms, now 5500 ms, multiplier 2 gives 11000 ms.
 */
fun blitzPresentationDate(`for`: Date, snapshot: MatchReplayPresentationClockSnapshot?): Date {
    if (snapshot == null) {
        return `for`.sref()
    }
    val wallTimeMilliseconds = MatchReplayTime.wallTimeMilliseconds(`for`)
    // max(0, ...) stops dates earlier than the capture from moving logical time backwards.
    val logicalTimeMilliseconds = snapshot.logicalNowMilliseconds + max(0L, wallTimeMilliseconds - snapshot.capturedAtWallTimeMilliseconds) * snapshot.effectiveRateMultiplier
    return Date(timeIntervalSince1970 = (logicalTimeMilliseconds.toDouble() / 1000.0))
}

fun View.blitzScreenBlendModeCompat(): View = ComposeBuilder { context: ComposeContext -> this.Compose(context) }

/**
 * Score and lines are checked first. The checksum is compared only when a checkpoint falls exactly
 * at the replay's end time.
 */
internal fun matchReplayTerminalValidationFailure(replay: MatchReplay, actualScore: Long, actualLines: Int, actualChecksum: ULong): MatchReplayTerminalValidationFailure? {
    if (actualScore != replay.finalScore || actualLines != replay.finalLines) {
        return MatchReplayTerminalValidationFailure.scoreAndLines
    }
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

fun synchronizeAndroidPresentationClock(snapshot: MatchReplayPresentationClockSnapshot?) {
    // A null snapshot leaves the shared presentation clock as it was.
    snapshot ?: return
    TetrisBlitzAndroidPresentationClock.update(snapshot.capturedAtWallTimeMilliseconds, snapshot.logicalNowMilliseconds, snapshot.rateMultiplier, snapshot.isPaused, snapshot.revision)
}
