/*
 * Draws an animated score counter on a transparent SurfaceView from its own render thread. The
 * owner calls update, which stores the latest score, popups, rollup request and display settings
 * under stateLock and wakes the render thread through renderSignal when anything changed. Each
 * pass of the render loop applies the deadlines that are due: the short batch delay before syncing
 * the model score, popup arrival times, and 25 ms reel ticks. It then moves displayedScore toward
 * reelTarget, draws if needed and chooses a rollup sound action. Audio calls and the settled
 * notification are posted to the main thread. The thread starts in surfaceCreated and is stopped
 * and joined in surfaceDestroyed.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.text.NumberFormat
import java.util.Locale
import skip.foundation.Date
import skip.lib.Array

/**
 * Registers itself as its own holder callback, so the render thread lives exactly as long as the
 * surface does.
 */
class TetrisBlitzScoreReelView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Read by settleReel; the render loop posts a settle request at most once per
     * gameOverGeneration.
     */
    internal var onSettled: (() -> Unit)? = null
    private val stateLock = Any()
    /**
     * Monitor the render thread sleeps on; renderFrameRequested is set while holding it before
     * notifyAll, so a request made between the loop's check and its wait is not lost.
     */
    private val renderSignal = Object()
    /**
     * With grouping on in the US locale, 1234567 is drawn as "1,234,567".
     */
    private val scoreFormatter = NumberFormat.getIntegerInstance(Locale.US).apply {
        isGroupingUsed = true
    }
    /**
     * "tnum" asks the font for tabular figures so digits keep a fixed width while the reel counts.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = loadGameplayTypeface()
        fontFeatureSettings = "tnum"
        style = Paint.Style.FILL
    }
    /**
     * Used only in retro mode to stroke an outline under the fill; it copies the fill's typeface
     * and alignment so both passes line up.
     */
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = textPaint.typeface
        fontFeatureSettings = "tnum"
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }

    private var gameState: GameState? = null
    private var initialized = false
    /**
     * Starts at Long.MIN_VALUE so the first update always sees a generation change and redraws.
     */
    private var presentationClockGeneration = Long.MIN_VALUE
    /**
     * modelScore is the latest score from update, displayedScore is what is drawn, reelTarget is
     * where the reel is rolling, and reelInitialStep with reelTicksElapsed feed scoreReelStep.
     */
    private var modelScore = 0L
    private var displayedScore = 0L
    private var reelTarget = 0L
    private var reelInitialStep = 0L
    private var reelTicksElapsed = 0
    /**
     * Unset deadlines hold noDeadline (Long.MAX_VALUE), so minDeadline skips them and comparisons
     * with the current time stay false.
     */
    private var scoreSyncDeadlineMs = noDeadline
    private var nextReelTickAtMs = noDeadline
    /**
     * An empty request id means no rollup; remembering the last id makes each new id trigger
     * exactly one rollup.
     */
    private var lastScoreRollupRequestID = ""
    /**
     * Ids already turned into pending entries, so a popup that arrives again in later updates adds
     * its amount only once.
     */
    private val scheduledPopupIDs = hashSetOf<String>()
    /**
     * Insertion-ordered, so popups that come due in the same pass are applied in the order they
     * were scheduled.
     */
    private val pendingPopups = linkedMapOf<String, PendingPopup>()
    private var isGameOver = false
    /**
     * Goes up on each switch into game over; settledCallbackGeneration holds the generation
     * already notified, with -1 meaning none.
     */
    private var gameOverGeneration = 0
    private var settledCallbackGeneration = -1
    private var odysseyTargetScore: Long? = null
    /**
     * 48 dp in pixels until the first update sets a size.
     */
    private var fontSizePx = 48f * context.resources.displayMetrics.density
    private var alignsLeading = false
    private var usesRetroMode = false
    private var rollupSoundActive = false
    private var nextRollupSoundAtMs = noDeadline
    private var hasPlayedRollupStartSound = false
    private var forceImmediateSoundStop = false

    /**
     * These flags are read by the render thread outside stateLock, so they are volatile.
     */
    @Volatile
    private var renderFrameRequested = true

    @Volatile
    private var renderThreadRunning = false

    @Volatile
    private var renderThread: Thread? = null

    /**
     * A transparent format plus media-overlay z-order lets the score float over what lies beneath;
     * the view is disabled and takes no clicks or focus.
     */
    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderMediaOverlay(true)
        setBackgroundColor(Color.TRANSPARENT)
        isClickable = false
        isFocusable = false
        isEnabled = false
    }

    /**
     * Does all of its state changes inside one stateLock block and only wakes the render thread
     * when a visible or scheduled value changed.
     */
    internal fun update(
        gameState: GameState,
        score: Long,
        scorePopups: Array<ScorePopup>,
        scoreRollupRequestID: String,
        scoreRollupTarget: Long?,
        isGameOver: Boolean,
        targetScore: Long?,
        fontSize: Double,
        alignsLeading: Boolean,
        usesRetroMode: Boolean,
    ) {
        // The time is read once before locking so every decision in this call uses the same
        // instant.
        val nowMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
        val clockGeneration = TetrisBlitzAndroidPresentationClock.currentGeneration()
        var shouldRenderNow = false
        val activePopupIDs = HashSet<String>()
        synchronized(stateLock) {
            this.gameState = gameState
            if (presentationClockGeneration != clockGeneration) {
                presentationClockGeneration = clockGeneration
                shouldRenderNow = true
            }
            if (odysseyTargetScore != targetScore) {
                odysseyTargetScore = targetScore
                shouldRenderNow = true
            }
            // For example, fontSize 24 at density 2.75 gives 66 px; the result never drops below 1
            // px.
            val newFontSize = (fontSize * context.resources.displayMetrics.density.toDouble()).toFloat().coerceAtLeast(1f)
            if (fontSizePx != newFontSize) {
                fontSizePx = newFontSize
                shouldRenderNow = true
            }
            if (this.alignsLeading != alignsLeading) {
                this.alignsLeading = alignsLeading
                shouldRenderNow = true
            }
            if (this.usesRetroMode != usesRetroMode) {
                this.usesRetroMode = usesRetroMode
                shouldRenderNow = true
            }
            // The first update snaps all three scores to the incoming value without rolling,
            // clamping negatives to 0.
            if (!initialized) {
                val arrivedScore = score.coerceAtLeast(0L)
                initialized = true
                modelScore = arrivedScore
                displayedScore = arrivedScore
                reelTarget = arrivedScore
                shouldRenderNow = true
            } else if (score < modelScore) {
                resetScoreLocked(score)
                shouldRenderNow = true
            } else if (score > modelScore) {
                modelScore = score
                scoreSyncDeadlineMs = nowMs + scoreDisplayPopupBatchDelayMs
                shouldRenderNow = true
            }

            // A new request cancels the pending sync and rolls to the larger of modelScore and the
            // target; with modelScore 5000 and target 4000 the reel heads for 5000.
            if (scoreRollupRequestID.isNotEmpty() && scoreRollupRequestID != lastScoreRollupRequestID) {
                lastScoreRollupRequestID = scoreRollupRequestID
                scoreSyncDeadlineMs = noDeadline
                val target = maxOf(modelScore, scoreRollupTarget ?: modelScore)
                rollDisplayedScoreLocked(target, nowMs)
                shouldRenderNow = true
            }

            // Every popup's id counts as active, but only counting popups with unseen ids get an
            // arrival time: creation time in presentation milliseconds plus the delay for their
            // amount.
            for (popup in scorePopups) {
                val id = popup.id.toString()
                activePopupIDs.add(id)
                // add returns false for an id already scheduled, which skips it.
                if (!scorePopupCountsTowardReel(popup) || !scheduledPopupIDs.add(id)) {
                    continue
                }
                val delayMs = durationMs(OriginalBlitzCoreMechanics.scorePopupArrivalDelay(popup.amount))
                pendingPopups[id] = PendingPopup(
                    id = id,
                    amount = popup.amount,
                    arrivalAtMs = popup.createdAt.presentationStartedAtMs() + delayMs,
                )
                shouldRenderNow = true
            }
            // Drops ids that left the popup list so the set can't grow without bound; an id that
            // returns later is scheduled again.
            val scheduledIterator = scheduledPopupIDs.iterator()
            while (scheduledIterator.hasNext()) {
                val id = scheduledIterator.next()
                if (!activePopupIDs.contains(id)) {
                    scheduledIterator.remove()
                }
            }
            // Popups that vanished before arriving are discarded; ones already due stay and are
            // applied by the render loop.
            val pendingIterator = pendingPopups.iterator()
            while (pendingIterator.hasNext()) {
                val entry = pendingIterator.next()
                if (entry.key !in activePopupIDs && entry.value.arrivalAtMs > nowMs) {
                    pendingIterator.remove()
                    shouldRenderNow = true
                }
            }

            // Entering game over opens a new generation, allowing one more settled notification
            // and a fresh start sound; leaving it forces any playing rollup sound to stop at once.
            if (this.isGameOver != isGameOver) {
                this.isGameOver = isGameOver
                if (isGameOver) {
                    gameOverGeneration += 1
                    settledCallbackGeneration = -1
                    hasPlayedRollupStartSound = false
                } else {
                    settledCallbackGeneration = -1
                    hasPlayedRollupStartSound = false
                    if (rollupSoundActive) {
                        forceImmediateSoundStop = true
                    }
                }
                shouldRenderNow = true
            }
        }
        // Signalled outside stateLock so the two locks are never held together here.
        if (shouldRenderNow) {
            requestRenderFrame()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRenderFrame()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    /**
     * The running flag keeps a second thread from starting; the request flag makes its first pass
     * draw.
     */
    private fun startRenderThread() {
        if (renderThreadRunning) return
        renderThreadRunning = true
        renderFrameRequested = true
        val thread = Thread(ScoreReelViewInvoker(this, 0), "TetrisScoreReelRenderer")
        renderThread = thread
        thread.start()
    }

    private fun stopRenderThread() {
        // The running flag is cleared before notifying, so the loop exits instead of drawing
        // again.
        renderThreadRunning = false
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        // The interrupt breaks a wait and join blocks until the loop returns, so nothing draws on
        // the surface after this returns.
        renderThread?.interrupt()
        try {
            renderThread?.join()
        } catch (_: InterruptedException) {
        }
        renderThread = null
        // Rollup state is cleared under the lock and the stop is posted to the main thread with
        // the game state captured there.
        val activeGameState: GameState?
        synchronized(stateLock) {
            activeGameState = gameState
            rollupSoundActive = false
            nextRollupSoundAtMs = noDeadline
        }
        activeGameState?.let { state ->
            post { stopRollupCycleSound(state) }
        }
    }

    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * Each pass takes and clears the request flag, advances state under stateLock, draws and posts
     * audio outside it, then sleeps until the earliest deadline or a new request.
     */
    private fun renderLoop() {
        while (renderThreadRunning) {
            // Read-and-clear: a request arriving during this pass sets the flag again, which makes
            // the sleep below return at once.
            val renderRequestedByExternalEvent = synchronized(renderSignal) {
                val requested = renderFrameRequested
                renderFrameRequested = false
                requested
            }

            val nowMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
            val audioAction: Int
            var shouldNotifySettled: Boolean
            var shouldRenderScore = false
            val currentDisplayedScore: Long
            val currentOdysseyTargetScore: Long?
            val currentFontSizePx: Float
            val currentAlignsLeading: Boolean
            val currentUsesRetroMode: Boolean
            val currentGameState: GameState?
            val nextDeadlineMs: Long

            synchronized(stateLock) {
                val previousDisplayedScore = displayedScore
                // The batch delay is over, so the reel target catches up with the score not
                // covered by pending popups.
                if (scoreSyncDeadlineMs <= nowMs) {
                    synchronizeImmediateScoreLocked(nowMs)
                    scoreSyncDeadlineMs = noDeadline
                }
                // Each due popup raises the target by its amount, capped at modelScore; with
                // reelTarget 1000, popup 300 and modelScore 1200 the target becomes 1200.
                val pendingIterator = pendingPopups.entries.iterator()
                while (pendingIterator.hasNext()) {
                    val popup = pendingIterator.next().value
                    if (popup.arrivalAtMs <= nowMs) {
                        pendingIterator.remove()
                        rollDisplayedScoreLocked(minOf(modelScore, saturatedScoreAdd(reelTarget, popup.amount)), nowMs)
                    }
                }
                if (nextReelTickAtMs <= nowMs) {
                    advanceScoreReelLocked(nowMs)
                }
                // Only a moved score, or an external request, causes a redraw.
                if (displayedScore != previousDisplayedScore) {
                    shouldRenderScore = true
                }
                currentDisplayedScore = displayedScore
                currentOdysseyTargetScore = odysseyTargetScore
                currentFontSizePx = fontSizePx
                currentAlignsLeading = alignsLeading
                currentUsesRetroMode = usesRetroMode
                // The rollup sound runs only during game over while the reel is still behind or
                // popups are pending.
                val rollupSoundShouldContinue = isGameOver &&
                    (displayedScore < reelTarget || pendingPopups.isNotEmpty())
                // Order matters: a forced stop wins, then starting, then a repeat cycle every 50
                // ms, then a stop that lets the current cycle finish.
                audioAction = when {
                    forceImmediateSoundStop -> {
                        forceImmediateSoundStop = false
                        rollupSoundActive = false
                        nextRollupSoundAtMs = noDeadline
                        audioStopImmediately
                    }
                    // The start sound plays once per game over; restarting later in the same game
                    // over plays only the cycle sound.
                    rollupSoundShouldContinue && !rollupSoundActive -> {
                        rollupSoundActive = true
                        nextRollupSoundAtMs = nowMs + rollupSoundIntervalMs
                        if (hasPlayedRollupStartSound) {
                            audioPlayCycle
                        } else {
                            hasPlayedRollupStartSound = true
                            audioStart
                        }
                    }
                    rollupSoundShouldContinue && nextRollupSoundAtMs <= nowMs -> {
                        nextRollupSoundAtMs = nowMs + rollupSoundIntervalMs
                        audioPlayCycle
                    }
                    !rollupSoundShouldContinue && rollupSoundActive -> {
                        rollupSoundActive = false
                        nextRollupSoundAtMs = noDeadline
                        audioStopAfterCurrent
                    }
                    else -> audioNone
                }
                currentGameState = gameState
                // Checked only when this generation hasn't notified yet, so the settled request is
                // posted once per game over.
                shouldNotifySettled = isGameOver &&
                    settledCallbackGeneration != gameOverGeneration &&
                    OriginalBlitzCoreMechanics.scoreReelIsSettledForFinalPresentation(
                        displayedScore,
                        reelTarget,
                        modelScore,
                        pendingPopupTotalLocked(),
                    )
                if (shouldNotifySettled) {
                    settledCallbackGeneration = gameOverGeneration
                }
                // Earliest of all deadlines, or noDeadline when nothing is scheduled.
                var minimumDeadline = minDeadline(noDeadline, scoreSyncDeadlineMs)
                minimumDeadline = minDeadline(minimumDeadline, nextReelTickAtMs)
                minimumDeadline = minDeadline(minimumDeadline, nextRollupSoundAtMs)
                for (popup in pendingPopups.values) {
                    minimumDeadline = minDeadline(minimumDeadline, popup.arrivalAtMs)
                }
                nextDeadlineMs = minimumDeadline
            }

            // Draws from values copied under the lock, so stateLock is not held while drawing.
            if (renderRequestedByExternalEvent || shouldRenderScore) {
                drawScore(
                    score = currentDisplayedScore,
                    targetScore = currentOdysseyTargetScore,
                    textSize = currentFontSizePx,
                    alignsLeading = currentAlignsLeading,
                    usesRetroMode = currentUsesRetroMode,
                )
            }
            performAudioAction(audioAction, currentGameState)
            if (shouldNotifySettled) {
                // Posted so the settle request runs on the main thread rather than the render
                // thread.
                post(ScoreReelViewInvoker(this, 1))
            }

            // Sleep until the next scheduled deadline or until another frame is requested.
            synchronized(renderSignal) {
                // Stop was requested during this pass.
                if (!renderThreadRunning) return
                // A request came in during this pass, so loop again without sleeping.
                if (renderFrameRequested) return@synchronized

                // With nothing scheduled, sleep until notified.
                if (nextDeadlineMs == noDeadline) {
                    try {
                        renderSignal.wait()
                    } catch (_: InterruptedException) {
                        if (!renderThreadRunning) return
                    }
                    return@synchronized
                }

                // The presentation deadline is turned into a real wait; null waits until notified,
                // and the wait is at least 1 ms because wait(0) would block forever.
                val delayMs = TetrisBlitzAndroidPresentationClock.realMillisecondsUntil(nextDeadlineMs)
                try {
                    if (delayMs == null) {
                        renderSignal.wait()
                    } else {
                        renderSignal.wait(delayMs.coerceAtLeast(1L))
                    }
                } catch (_: InterruptedException) {
                    if (!renderThreadRunning) return
                }
            }
        }
    }

    /**
     * Snaps every score to the clamped value and forgets all reel progress, deadlines and popups.
     */
    private fun resetScoreLocked(score: Long) {
        val value = score.coerceAtLeast(0L)
        modelScore = value
        displayedScore = value
        reelTarget = value
        reelInitialStep = 0L
        reelTicksElapsed = 0
        scoreSyncDeadlineMs = noDeadline
        nextReelTickAtMs = noDeadline
        scheduledPopupIDs.clear()
        pendingPopups.clear()
    }

    /**
     * Popups still in flight are subtracted so their points aren't shown early; with modelScore
     * 2000 and 500 pending the reel aims at 1500 at most, and the target only ever moves up.
     */
    private fun synchronizeImmediateScoreLocked(nowMs: Long) {
        val immediateModelScore = maxOf(0L, modelScore - pendingPopupTotalLocked())
        val state = OriginalBlitzCoreMechanics.scoreReelImmediateState(displayedScore, reelTarget, immediateModelScore)
        if (state.targetScore > reelTarget) {
            displayedScore = state.displayedScore
            reelTarget = state.targetScore
            // Ticking starts only if the reel was idle, so a running reel keeps its timing.
            if (displayedScore < reelTarget && nextReelTickAtMs == noDeadline) {
                prepareScoreReelLocked(displayedScore, reelTarget)
                nextReelTickAtMs = nowMs + scoreReelTickIntervalMs
            }
        }
    }

    /**
     * The target never drops below reelTarget; when there is nothing left to roll the reel stops,
     * otherwise the first tick comes 25 ms later.
     */
    private fun rollDisplayedScoreLocked(target: Long, nowMs: Long) {
        val normalizedTarget = maxOf(reelTarget, target.coerceAtLeast(0L))
        if (normalizedTarget <= reelTarget && displayedScore >= normalizedTarget) {
            nextReelTickAtMs = noDeadline
            reelInitialStep = 0L
            reelTicksElapsed = 0
            return
        }
        reelTarget = normalizedTarget
        prepareScoreReelLocked(displayedScore, target)
        nextReelTickAtMs = nowMs + scoreReelTickIntervalMs
    }

    /**
     * One reel tick: adds the step from scoreReelStep, clamped to the target, and schedules the
     * next tick until the target is reached.
     */
    private fun advanceScoreReelLocked(nowMs: Long) {
        val currentDisplayedScore = displayedScore
        val currentReelTarget = reelTarget
        if (currentDisplayedScore >= currentReelTarget) {
            nextReelTickAtMs = noDeadline
            reelInitialStep = 0L
            reelTicksElapsed = 0
            return
        }
        // A zero step means the reel has not been set up for its current range yet.
        if (reelInitialStep <= 0L) {
            prepareScoreReelLocked(currentDisplayedScore, currentReelTarget)
        }
        val increment = OriginalBlitzCoreMechanics.scoreReelStep(
            reelInitialStep,
            reelTicksElapsed,
            reelTarget - displayedScore,
        )
        displayedScore = minOf(reelTarget, saturatedScoreAdd(displayedScore, increment))
        reelTicksElapsed += 1
        if (displayedScore >= reelTarget) {
            nextReelTickAtMs = noDeadline
            reelInitialStep = 0L
            reelTicksElapsed = 0
        } else {
            nextReelTickAtMs = nowMs + scoreReelTickIntervalMs
        }
    }

    /**
     * Fetches the first step for this range and restarts the tick count that scoreReelStep uses.
     */
    private fun prepareScoreReelLocked(currentDisplayedScore: Long, targetScore: Long) {
        reelInitialStep = OriginalBlitzCoreMechanics.scoreReelInitialStep(
            currentDisplayedScore,
            targetScore,
        )
        reelTicksElapsed = 0
    }

    /**
     * Sum of pending popup amounts, saturating instead of overflowing.
     */
    private fun pendingPopupTotalLocked(): Long {
        var total = 0L
        for (popup in pendingPopups.values) {
            total = saturatedScoreAdd(total, popup.amount)
        }
        return total
    }

    // Adds two scores clamped to non-negative values, saturating at Long.MAX_VALUE.
    private fun saturatedScoreAdd(lhs: Long, rhs: Long): Long {
        val safeLhs = maxOf(0L, lhs)
        val safeRhs = maxOf(0L, rhs)
        // The overflow test avoids computing the sum: with lhs at Long.MAX_VALUE - 5 and rhs 10,
        // it returns Long.MAX_VALUE.
        if (safeRhs > Long.MAX_VALUE - safeLhs) {
            return Long.MAX_VALUE
        }
        return safeLhs + safeRhs
    }

    private fun minDeadline(current: Long, candidate: Long): Long {
        return if (candidate < current) candidate else current
    }

    /**
     * Runs on the render thread; clears the whole surface, then draws the formatted score once or
     * twice.
     */
    private fun drawScore(
        score: Long,
        targetScore: Long?,
        textSize: Float,
        alignsLeading: Boolean,
        usesRetroMode: Boolean,
    ) {
        // Nothing is drawn until the surface is valid and the view has a size.
        if (!holder.surface.isValid || width <= 0 || height <= 0) return
        val canvas = lockRenderCanvas() ?: return
        try {
            // CLEAR mode wipes the previous frame to full transparency.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val text = scoreFormatter.format(score)
            val normalizedTextSize = textSize.coerceAtLeast(1f)
            val horizontalInset = 8f * context.resources.displayMetrics.density
            val availableWidth = (width.toFloat() - horizontalInset * 2f).coerceAtLeast(1f)
            textPaint.textSize = normalizedTextSize
            textPaint.textAlign = if (alignsLeading) Paint.Align.LEFT else Paint.Align.CENTER
            outlinePaint.textSize = normalizedTextSize
            outlinePaint.textAlign = textPaint.textAlign

            val measuredWidth = textPaint.measureText(text)
            // Too-wide text is shrunk to fit, but never below half size; 600 px of text at size 60
            // in a 400 px space drops to size 40.
            if (measuredWidth > availableWidth && measuredWidth > 0f) {
                val fittedSize = (normalizedTextSize * availableWidth / measuredWidth).coerceAtLeast(normalizedTextSize * 0.5f)
                textPaint.textSize = fittedSize
                outlinePaint.textSize = textPaint.textSize
            }

            textPaint.color = scoreColor(score, targetScore)
            // Ascent is negative, so this puts the text's vertical middle at the view's middle.
            val baseline = height * 0.5f - (textPaint.ascent() + textPaint.descent()) * 0.5f
            val xPosition = if (alignsLeading) horizontalInset else width * 0.5f
            // In retro mode a dark shadowed stroke goes down first and the fill is drawn over it;
            // otherwise the fill gets a glow in its own color.
            if (usesRetroMode) {
                outlinePaint.color = retroScoreStroke
                outlinePaint.strokeWidth = maxOf(
                    2.5f * context.resources.displayMetrics.density,
                    textPaint.textSize * 0.06f,
                )
                outlinePaint.setShadowLayer(4f * context.resources.displayMetrics.density, 0f, 0f, Color.argb(148, 0, 0, 0))
                canvas.drawText(text, xPosition, baseline, outlinePaint)
                outlinePaint.clearShadowLayer()
            } else {
                textPaint.setShadowLayer(4f * context.resources.displayMetrics.density, 0f, 0f, setAlpha(textPaint.color, 115))
            }
            canvas.drawText(text, xPosition, baseline, textPaint)
            textPaint.clearShadowLayer()
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns null when a hardware canvas can't be locked, which skips this frame.
     */
    private fun lockRenderCanvas(): Canvas? {
        return try {
            holder.lockHardwareCanvas()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * White with no target, green once the target is reached, red below it.
     */
    private fun scoreColor(score: Long, targetScore: Long?): Int {
        if (targetScore == null) return Color.WHITE
        if (score >= targetScore) return Color.GREEN
        return Color.RED
    }

    private fun setAlpha(color: Int, alpha: Int): Int {
        return Color.argb(alpha.coerceIn(0, 255), Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Sound calls are posted to the main thread; nothing happens without a game state.
     */
    private fun performAudioAction(action: Int, currentGameState: GameState?) {
        if (currentGameState == null || action == audioNone) return
        post {
            when (action) {
                audioStart -> {
                    currentGameState.playHoldSound()
                    currentGameState.playFinalRollupCycleSound()
                }
                audioPlayCycle -> currentGameState.playFinalRollupCycleSound()
                audioStopAfterCurrent -> currentGameState.stopFinalRollupCycleSound(true)
                audioStopImmediately -> currentGameState.stopFinalRollupCycleSound(false)
            }
        }
    }

    /**
     * An unlabeled popup counts when its amount is positive; a labeled one also needs one of the
     * listed labels.
     */
    private fun scorePopupCountsTowardReel(popup: ScorePopup): Boolean {
        val label = popup.label ?: return popup.amount > 0L
        return popup.amount > 0L && (
            label == "T-SPIN" ||
                label == "MINI T-SPIN" ||
                label == "I-SPIN" ||
                label == "J-SPIN" ||
                label == "L-SPIN" ||
                label == "S-SPIN" ||
                label == "Z-SPIN" ||
                label == "ALL CLEAR" ||
                label == "AGAIN!"
            )
    }

    /**
     * Seconds to milliseconds, truncated, never negative: 0.35 becomes 350.
     */
    private fun durationMs(duration: Double): Long {
        return maxOf(0L, (duration * 1_000.0).toLong())
    }

    private fun Date.presentationStartedAtMs(): Long {
        return TetrisBlitzAndroidPresentationClock.milliseconds(this)
    }

    /**
     * A counted popup waiting for its arrival time before it moves the reel.
     */
    data class PendingPopup(
        val id: String,
        val amount: Long,
        val arrivalAtMs: Long,
    )

    /**
     * Looks up the bundled font by name and falls back to bold condensed sans-serif when it is
     * missing or fails to load.
     */
    private fun loadGameplayTypeface(): Typeface {
        return try {
            val resourceId = context.resources.getIdentifier(
                "briemakademistd_bold",
                "font",
                context.packageName,
            )
            if (resourceId != 0) {
                context.resources.getFont(resourceId)
            } else {
                Typeface.create("sans-serif-condensed", Typeface.BOLD)
            }
        } catch (_: Exception) {
            Typeface.create("sans-serif-condensed", Typeface.BOLD)
        }
    }

    companion object {
        /**
         * Exposed as a static method so stopRenderThread can post it.
         */
        @JvmStatic
        @JvmName("stopRollupCycleSound")
        internal fun stopRollupCycleSound(state: GameState) {
            state.stopFinalRollupCycleSound(false)
        }

        /** The render thread's loop: it advances the reel frame by frame until the surface goes. */
        @JvmStatic
        fun advanceReel(view: TetrisBlitzScoreReelView) = view.renderLoop()

        /** The reel has settled on the final score: the settled callback runs. */
        @JvmStatic
        fun settleReel(view: TetrisBlitzScoreReelView) {
            view.onSettled?.invoke()
        }

        /**
         * The interval constants are in milliseconds; the audio codes pass the action chosen under
         * the lock to performAudioAction.
         */
        const val noDeadline = Long.MAX_VALUE
        const val scoreDisplayPopupBatchDelayMs = 10L
        const val scoreReelTickIntervalMs = 25L
        const val rollupSoundIntervalMs = 50L
        const val audioNone = 0
        const val audioStart = 1
        const val audioPlayCycle = 2
        const val audioStopAfterCurrent = 3
        const val audioStopImmediately = 4
        val retroScoreStroke = Color.rgb(75, 75, 75)
    }
}
