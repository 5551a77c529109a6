package tetris.blitz.android

import skip.model.Observable
import skip.model.Observed

/**
 * A recorded round played back through GameView's own round: the round is built from the replay's
 * seed and configuration, and GameView's clock feeds it the recorded commands at their active times,
 * while the viewer pauses, changes the speed, seeks and exits. At the replay's end the final state is
 * checked as [matchReplayTerminalValidationFailure] does.
 */
internal class GameViewMatchReplayPlayback(internal val replay: MatchReplay): Observable {
    internal val cursor = MatchReplayPlaybackCursor(replay)
    /** The time that the round's animations read while it plays back: it pauses and runs at the playback's speed. */
    internal val presentationClock = MatchReplayPresentationClock.live(MatchReplayTime.wallTimeMilliseconds())

    internal var positionMilliseconds: Long
        get() = _positionMilliseconds.wrappedValue
        set(newValue) {
            _positionMilliseconds.wrappedValue = newValue
        }
    private var _positionMilliseconds: Observed<Long> = Observed(0L)
    internal var isPlaying: Boolean
        get() = _isPlaying.wrappedValue
        set(newValue) {
            _isPlaying.wrappedValue = newValue
        }
    private var _isPlaying: Observed<Boolean> = Observed(false)
    internal var rateMultiplier: Int
        get() = _rateMultiplier.wrappedValue
        set(newValue) {
            _rateMultiplier.wrappedValue = newValue
        }
    private var _rateMultiplier: Observed<Int> = Observed(1)
    /** Set once the played-back round reaches the replay's end: null when it ends on the recorded state. */
    internal var terminalValidationFailure: MatchReplayTerminalValidationFailure?
        get() = _terminalValidationFailure.wrappedValue
        set(newValue) {
            _terminalValidationFailure.wrappedValue = newValue
        }
    private var _terminalValidationFailure: Observed<MatchReplayTerminalValidationFailure?> = Observed(null)

    internal val isFinished: Boolean
        get() = positionMilliseconds >= replay.durationMilliseconds
}

/** The replay that this view plays back, or null in a round that is played. */
internal val GameView.matchReplayPlayback: GameViewMatchReplayPlayback?
    get() = session.matchReplayPlayback

/** Leaves playback: the round's clock stops, animations go back to wall time, then the presenter closes it. */
internal fun GameView.exitMatchReplayPlayback() {
    stopRound()
    resetAndroidPresentationClockToLiveWallTime()
    onExitMatchReplayPlayback?.invoke()
}

/** Switches between 1x and 2x, the rates that the presentation clock takes. */
internal fun GameView.toggleMatchReplayPlaybackRate() {
    val playback = matchReplayPlayback ?: return
    playback.rateMultiplier = if (playback.rateMultiplier == 1) 2 else 1
    synchronizeAndroidPresentationClock(playback.presentationClock.setRateMultiplier(playback.rateMultiplier, MatchReplayTime.wallTimeMilliseconds()))
}

/** Plays or pauses; a finished replay plays again from its start. */
internal fun GameView.toggleMatchReplayPlayback() {
    val playback = matchReplayPlayback ?: return
    if (!playback.isPlaying && playback.isFinished) return requestMatchReplaySeek(0L, true)
    setMatchReplayPlaying(playback, !playback.isPlaying)
}

/** Plays or pauses, and the animations' clock with it. */
private fun setMatchReplayPlaying(playback: GameViewMatchReplayPlayback, playing: Boolean) {
    playback.isPlaying = playing
    val now = MatchReplayTime.wallTimeMilliseconds()
    synchronizeAndroidPresentationClock(if (playing) playback.presentationClock.resume(now) else playback.presentationClock.pause(now))
}

/**
 * Moves playback to a point of the replay, and plays on from there when [resumesPlayback]. Going back
 * rebuilds the round from the replay's seed and plays it forward again.
 */
internal fun GameView.requestMatchReplaySeek(targetMilliseconds: Long, resumesPlayback: Boolean) {
    val playback = matchReplayPlayback ?: return
    val target = targetMilliseconds.coerceIn(0L, playback.replay.durationMilliseconds)
    if (target < playback.positionMilliseconds) {
        val state = MatchReplayGameplayBridge.gameState(playback.replay)
        state.startGame()
        session.gameState = state
        playback.cursor.reset()
        playback.positionMilliseconds = 0L
        playback.terminalValidationFailure = null
    }
    advanceMatchReplayPlayback(playback, target)
    if (resumesPlayback) setMatchReplayPlaying(playback, !playback.isFinished)
}

/** One tick of GameView's clock during playback: the replay's time moves on at its speed. */
internal fun GameView.advanceMatchReplayPlayback(playback: GameViewMatchReplayPlayback, elapsedSeconds: Double) {
    if (!playback.isPlaying) return
    val elapsed = Math.round(elapsedSeconds * 1000.0) * playback.rateMultiplier
    advanceMatchReplayPlayback(playback, minOf(playback.replay.durationMilliseconds, playback.positionMilliseconds + elapsed))
    if (playback.isFinished) setMatchReplayPlaying(playback, false)
}

/** Carries out the commands due up to the target time, letting round time pass between them; at the end, checks the final state. */
private fun GameView.advanceMatchReplayPlayback(playback: GameViewMatchReplayPlayback, targetMilliseconds: Long) {
    while (true) {
        val event = playback.cursor.nextEvent ?: break
        if (event.activeTimeMilliseconds > targetMilliseconds) break
        runMatchReplayRound(playback, event.activeTimeMilliseconds)
        MatchReplayGameplayBridge.apply(playback.cursor.consumeNextEvent()!!, gameState)
    }
    runMatchReplayRound(playback, targetMilliseconds)
    if (playback.isFinished && playback.terminalValidationFailure == null) {
        val state = gameState
        playback.terminalValidationFailure = matchReplayTerminalValidationFailure(playback.replay, state.score, state.linesCleared, MatchReplayGameplayBridge.stateChecksum(state))
    }
}

/** Lets round time pass up to the given active time, in steps no longer than the recording's tick. */
private fun GameView.runMatchReplayRound(playback: GameViewMatchReplayPlayback, untilMilliseconds: Long) {
    var position = playback.positionMilliseconds
    while (position < untilMilliseconds) {
        val step = minOf(maximumMatchReplayStepMilliseconds, untilMilliseconds - position)
        gameState.update(step / 1000.0)
        position += step
    }
    playback.positionMilliseconds = maxOf(playback.positionMilliseconds, untilMilliseconds)
}

private const val maximumMatchReplayStepMilliseconds = 50L
