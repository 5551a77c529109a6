/*
 * Draws score popups, multiplier glyphs that fly into a HUD box, and time-shift banners onto a
 * translucent SurfaceView that sits above other content, using a dedicated render thread. The host
 * calls update with game-side presentation arrays and layout values in density-independent units.
 * update converts them into an immutable PopupSnapshot in pixels, keeps each item's first-seen
 * start time by id, publishes the snapshot through a volatile field and signals renderSignal. The
 * render thread waits on that monitor, draws the latest snapshot against
 * TetrisBlitzAndroidPresentationClock, and keeps asking for frames at the display rate while any
 * animation is still running. Surface callbacks start and stop the thread, so drawing happens only
 * while a surface exists.
 */
package tetris.blitz.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round
import skip.foundation.Date
import skip.lib.Array

class TetrisBlitzScorePopupOverlayView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Everything one frame needs, handed whole to the render thread. update has already multiplied
     * positions and sizes by display density. Data-class equality over every field, lists
     * included, lets update skip publishing a snapshot identical to the last.
     */
    data class PopupSnapshot(
        val popups: List<NativeScorePopup>,
        val multiplierPresentations: List<NativeMultiplierPresentation>,
        val timeShiftPresentations: List<NativeTimeShiftPresentation>,
        val boardOriginX: Double,
        val boardOriginY: Double,
        val scoreTargetX: Double,
        val scoreTargetY: Double,
        val multiplierTargetX: Double,
        val multiplierTargetY: Double,
        val multiplierTargetWidth: Double,
        val multiplierTargetHeight: Double,
        val blockSize: Double,
        val boardWidth: Int,
        val boardHeight: Int,
        val usesRetroMode: Boolean,
        val presentationClockGeneration: Long
    ) {
        companion object {
            /**
             * Used before the first update. Its zero blockSize makes drawSnapshotToSurface clear
             * the surface and draw nothing else.
             */
            fun empty() = PopupSnapshot(
                popups = emptyList(),
                multiplierPresentations = emptyList(),
                timeShiftPresentations = emptyList(),
                boardOriginX = 0.0,
                boardOriginY = 0.0,
                scoreTargetX = 0.0,
                scoreTargetY = 0.0,
                multiplierTargetX = 0.0,
                multiplierTargetY = 0.0,
                multiplierTargetWidth = 0.0,
                multiplierTargetHeight = 0.0,
                blockSize = 0.0,
                boardWidth = 10,
                boardHeight = 20,
                usesRetroMode = false,
                presentationClockGeneration = 0
            )
        }
    }

    /**
     * gridX and gridY are board cell coordinates that drawPopup turns into pixels. startedAtMs is
     * on the presentation clock, and styleName is matched by lowercase substring.
     */
    data class NativeScorePopup(
        val id: String,
        val amount: Long,
        val label: String?,
        val gridX: Double,
        val gridY: Double,
        val isTetris: Boolean,
        val styleName: String,
        val startedAtMs: Long
    )

    /**
     * Row of the score lookup table. A popup whose amount is at most maxScore gets this text scale
     * and stays still for holdDuration seconds before it flies.
     */
    data class ScoreScaleEntry(
        val maxScore: Long,
        val scale: Double,
        val holdDuration: Double
    )

    /**
     * Timeline: glyphs stay still for holdDurationMs, fly to the HUD during flightDurationMs, then
     * the HUD blooms for bloomDurationMs, all measured from startedAtMs.
     */
    data class NativeMultiplierPresentation(
        val id: String,
        val previousValue: Double,
        val newValue: Double,
        val startedAtMs: Long,
        val holdDurationMs: Long,
        val flightDurationMs: Long,
        val bloomDurationMs: Long
    ) {
        /**
         * Point where glyphs reach the HUD and stop being drawn; for example, 500 ms of hold plus
         * 400 ms of flight gives 900 ms.
         */
        val arrivalDurationMs: Long get() = holdDurationMs + flightDurationMs
        /**
         * End of the bloom. Past it, multiplierHUDState carries newValue forward with no glow.
         */
        val totalDurationMs: Long get() = arrivalDurationMs + bloomDurationMs
    }

    /**
     * Per-frame HUD values: the number shown, the glow bitmap alpha, and the glow size as a
     * fraction of the target width.
     */
    data class NativeMultiplierHUDState(
        val value: Double,
        val glowAlpha: Double,
        val glowSizeScale: Float
    )

    /**
     * Per-frame transform shared by the flying multiplier glyphs and the time-shift label.
     * entryProgress goes from 0 to 1 over the first 450 ms and drives the glyphs' rise.
     */
    data class NativeMultiplierGlyphState(
        val scaleX: Float,
        val scaleY: Float,
        val opacity: Double,
        val entryProgress: Float
    )

    data class NativeMultiplierGlowState(val alpha: Double, val sizeScale: Float)

    /**
     * Icon phase until handoffDurationMs, then the label phase. fadeOutStartTimeMs and
     * totalDurationMs are measured from startedAtMs, like the handoff.
     */
    data class NativeTimeShiftPresentation(
        val id: String,
        val label: String,
        val startedAtMs: Long,
        val handoffDurationMs: Long,
        val iconRiseDistanceInCells: Double,
        val activationRow: Int,
        val activationCol: Int,
        val fadeOutStartTimeMs: Long,
        val totalDurationMs: Long
    )

    /**
     * The text paints are shared by popups, the time-shift label and the HUD number. Each drawer
     * sets size, colour and shadow before drawing, and the fill shadow is cleared afterwards so it
     * does not carry into the next text.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    /**
     * Its alpha is set per draw and put back to 255 after fading draws.
     */
    private val multiplierImagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val multiplierEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch rectangle reused for every bitmap destination, so frames do not allocate one per
     * draw.
     */
    private val multiplierRect = RectF()
    /**
     * Asset catalog root inside the APK assets. bitmap() appends Name.imageset/Name.png to it.
     */
    private val assetRoot = "tetris/blitz/android/Resources/Module.xcassets"
    /**
     * Failed loads are stored as null, so a missing asset is not reopened on every frame.
     */
    private val bitmapCache = HashMap<String, Bitmap?>()
    /**
     * getOrPut in update returns the first recorded start for an id, so repeated updates carrying
     * the same item do not restart its animation.
     */
    private val popupStartedAtMsByID = HashMap<String, Long>()
    private val multiplierStartedAtMsByID = HashMap<String, Long>()
    private val timeShiftStartedAtMsByID = HashMap<String, Long>()
    /**
     * Monitor for renderFrameRequested. The loop waits on it, and requesters notify it.
     */
    private val renderSignal = Object()
    @Volatile
    private var renderThread: Thread? = null
    /**
     * The loop checks this each pass. Clearing it, together with a notify and an interrupt, ends
     * the thread.
     */
    @Volatile
    private var renderThreadRunning = false
    /**
     * Set by requesters and cleared by the loop before it draws, both under renderSignal.
     */
    @Volatile
    private var renderFrameRequested = false
    /**
     * Replaced whole by update and read once per frame by the loop, so no frame mixes values from
     * two snapshots.
     */
    @Volatile
    private var snapshot = PopupSnapshot.empty()

    /**
     * The translucent format and top Z-order let the transparent-cleared surface composite over
     * the views below. The view is disabled and unfocusable so it takes no input.
     */
    init {
        holder.addCallback(this)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        setZOrderOnTop(true)
        isClickable = false
        isFocusable = false
        isEnabled = false
        // Both text paints get the same typeface so stroke outlines line up with the fill glyphs.
        // Centre alignment makes the x passed to drawText the text's midpoint.
        val typeface = loadBlitzTypeface()
        fillPaint.textAlign = Paint.Align.CENTER
        fillPaint.typeface = typeface
        strokePaint.textAlign = Paint.Align.CENTER
        strokePaint.typeface = typeface
        strokePaint.style = Paint.Style.STROKE
    }

    /**
     * Reporting every touch as unhandled keeps the overlay from consuming input.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    /**
     * A new render thread is started for each surface; startRenderThread ignores the call if one
     * is already running.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
    }

    /**
     * Surface contents are not kept across a resize, so a frame is requested at the new size.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        requestRenderFrame()
    }

    /**
     * Joins the render thread here, so it stops drawing before the surface goes away.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    /**
     * Converts the game's presentation arrays and layout, given in density-independent units, into
     * a pixel-space snapshot and wakes the renderer only when something changed.
     */
    internal fun update(
        scorePopups: Array<ScorePopup>,
        multiplierPresentations: Array<MultiplierIncreasePresentation>,
        timeShiftPresentations: Array<TimeShiftPresentation>,
        boardOriginX: Double,
        boardOriginY: Double,
        targetX: Double,
        targetY: Double,
        multiplierTargetX: Double,
        multiplierTargetY: Double,
        multiplierTargetWidth: Double,
        multiplierTargetHeight: Double,
        blockSize: Double,
        boardWidth: Int,
        boardHeight: Int,
        usesRetroMode: Boolean
    ) {
        // Example: with density 2.75, a blockSize of 32 becomes 88 px cells.
        val density = resources.displayMetrics.density
        // The first update that carries an id fixes its start time from createdAt; later updates
        // reuse the stored value.
        val nextPopups = scorePopups.map { popup ->
            val id = popup.id.toString()
            NativeScorePopup(
                id = id,
                amount = popup.amount,
                label = popup.label,
                gridX = popup.position.x.toDouble(),
                gridY = popup.position.y.toDouble(),
                isTetris = popup.isTetris,
                styleName = popup.style.toString(),
                startedAtMs = popupStartedAtMsByID.getOrPut(id) { presentationStartedAtMs(popup.createdAt) }
            )
        }
        // The ids present in this update are handed to the predicate that decides which cached
        // start times removeAll drops. The set is built only when the cache has entries.
        if (popupStartedAtMsByID.isNotEmpty()) {
            val activeIds = nextPopups.map { it.id }.toHashSet()
            popupStartedAtMsByID.keys.removeAll(HashSetMembershipPredicate(activeIds, 2) as (String) -> Boolean)
        }

        // Seconds are converted by milliseconds(), so each phase lasts at least 1 ms and the
        // derived sums stay positive.
        val nextMultiplierPresentations = multiplierPresentations.map { presentation ->
            val id = presentation.id.toString()
            NativeMultiplierPresentation(
                id = id,
                previousValue = presentation.previousValue,
                newValue = presentation.newValue,
                startedAtMs = multiplierStartedAtMsByID.getOrPut(id) { presentationStartedAtMs(presentation.startDate) },
                holdDurationMs = milliseconds(presentation.holdDuration),
                flightDurationMs = milliseconds(presentation.flightDuration),
                bloomDurationMs = milliseconds(presentation.bloomDuration)
            )
        }
        if (multiplierStartedAtMsByID.isNotEmpty()) {
            val activeIds = nextMultiplierPresentations.map { it.id }.toHashSet()
            multiplierStartedAtMsByID.keys.removeAll(HashSetMembershipPredicate(activeIds, 1) as (String) -> Boolean)
        }

        // The handoff length and icon rise distance come from TimeShiftPresentation's shared
        // values, not from each instance.
        val nextTimeShiftPresentations = timeShiftPresentations.map { presentation ->
            val id = presentation.id.toString()
            NativeTimeShiftPresentation(
                id = id,
                label = presentation.label,
                startedAtMs = timeShiftStartedAtMsByID.getOrPut(id) { presentationStartedAtMs(presentation.startDate) },
                handoffDurationMs = milliseconds(TimeShiftPresentation.originalActivationHandoffDuration),
                iconRiseDistanceInCells = TimeShiftPresentation.originalIconRiseDistanceInCanonicalCells,
                activationRow = presentation.activationRow,
                activationCol = presentation.activationCol,
                fadeOutStartTimeMs = milliseconds(presentation.fadeOutStartTime),
                totalDurationMs = milliseconds(presentation.totalDuration)
            )
        }
        if (timeShiftStartedAtMsByID.isNotEmpty()) {
            val activeIds = nextTimeShiftPresentations.map { it.id }.toHashSet()
            timeShiftStartedAtMsByID.keys.removeAll(HashSetMembershipPredicate(activeIds, 0) as (String) -> Boolean)
        }

        // Board dimensions are held to at least 1 so centre calculations keep a positive extent.
        val nextSnapshot = PopupSnapshot(
            popups = nextPopups,
            multiplierPresentations = nextMultiplierPresentations,
            timeShiftPresentations = nextTimeShiftPresentations,
            boardOriginX = boardOriginX * density,
            boardOriginY = boardOriginY * density,
            scoreTargetX = targetX * density,
            scoreTargetY = targetY * density,
            multiplierTargetX = multiplierTargetX * density,
            multiplierTargetY = multiplierTargetY * density,
            multiplierTargetWidth = multiplierTargetWidth * density,
            multiplierTargetHeight = multiplierTargetHeight * density,
            blockSize = blockSize * density,
            boardWidth = boardWidth.coerceAtLeast(1),
            boardHeight = boardHeight.coerceAtLeast(1),
            usesRetroMode = usesRetroMode,
            presentationClockGeneration = TetrisBlitzAndroidPresentationClock.currentGeneration()
        )
        // Running animations do not depend on this: the loop re-requests its own frames while
        // anything is active.
        if (nextSnapshot == snapshot) {
            return
        }
        snapshot = nextSnapshot
        requestRenderFrame()
    }

    /**
     * The flag outlives the notify, so a request made while the loop is busy drawing is picked up
     * on its next wait check rather than lost.
     */
    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * Setting renderFrameRequested before start makes the loop draw one frame as soon as it
     * begins.
     */
    private fun startRenderThread() {
        if (renderThreadRunning) {
            return
        }
        renderThreadRunning = true
        renderFrameRequested = true
        val thread = Thread(FrameCallbackRunnable(this, 9))
        thread.name = "TetrisScorePopupRenderer"
        renderThread = thread
        thread.start()
    }

    /**
     * running is cleared first so the loop's checks see it. The flag and notify release a waiting
     * loop, and the interrupt cuts short a frame sleep. Fields are reset afterwards so a later
     * surfaceCreated starts cleanly.
     */
    private fun stopRenderThread() {
        renderThreadRunning = false
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        renderThread?.interrupt()
        try {
            // Waits for the thread to finish, so no two render threads ever run at once.
            renderThread?.join()
        } catch (error: InterruptedException) {
            // Interrupted while waiting for the render thread; shutdown continues.
        }
        renderThread = null
        renderFrameRequested = false
    }

    /**
     * Runs on the render thread until stopRenderThread clears renderThreadRunning or the thread is
     * interrupted while waiting.
     */
    private fun runRenderLoop() {
        // Decodes every asset before the first frame, so the first animation does not stall on
        // file reads.
        prewarmBitmaps()
        while (renderThreadRunning) {
            synchronized(renderSignal) {
                // The loop condition re-checks after each wake-up, which covers spurious wakeups.
                // An interrupt here stops the loop.
                while (renderThreadRunning && !renderFrameRequested) {
                    try {
                        renderSignal.wait()
                    } catch (error: InterruptedException) {
                        renderThreadRunning = false
                    }
                }
                // Cleared before drawing, so a request arriving mid-frame sets it again and causes
                // another pass.
                renderFrameRequested = false
            }
            if (!renderThreadRunning) {
                break
            }

            val frameStartedAt = System.nanoTime()
            val now = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
            // One read of the volatile field gives a consistent snapshot for both drawing and the
            // activity check.
            val nextSnapshot = snapshot
            drawSnapshotToSurface(nextSnapshot, now)

            if (hasActiveAnimations(nextSnapshot, now)) {
                // The remaining frame budget is the frame delay minus the time spent drawing; an
                // overrun leaves a negative value that is raised to 1 ns.
                val frameDelay = activeFrameDelayNs() - (System.nanoTime() - frameStartedAt)
                try {
                    // The wait in nanoseconds is split into milliseconds and leftover nanos.
                    // Example: 8,111,111 ns becomes sleep(8, 111111).
                    Thread.sleep(maxOf(1L, frameDelay) / 1_000_000L, (maxOf(1L, frameDelay) % 1_000_000L).toInt())
                } catch (error: InterruptedException) {
                    if (!renderThreadRunning) {
                        break
                    }
                }
                // The loop re-arms its own next frame, so animation continues without further
                // update calls.
                synchronized(renderSignal) {
                    if (renderThreadRunning) {
                        renderFrameRequested = true
                    }
                }
            }
        }
    }

    /**
     * Refresh rates outside 60–120 Hz are clamped. For example, 90 Hz gives 11,111,111 ns, 144 Hz
     * is capped to 8,333,333 ns, and 30 Hz is raised to 16,666,666 ns.
     */
    private fun activeFrameDelayNs(): Long {
        val refreshRate = display?.refreshRate ?: 60f
        val cappedRate = minOf(120f, maxOf(60f, refreshRate))
        return maxOf(1L, (1_000_000_000.0 / cappedRate).toLong())
    }

    private fun hasActiveAnimations(snapshot: PopupSnapshot, nowMs: Long): Boolean {
        // At a zero rate multiplier, no follow-up frame is scheduled, and the loop waits for the
        // next explicit request.
        if (TetrisBlitzAndroidPresentationClock.effectiveRateMultiplier() == 0) {
            return false
        }
        // A popup counts as active through hold plus the 0.46 s flight. For example, amount 500
        // gives a 0.68 s hold and 1,140 ms. The <= comparison lets the final frame be drawn.
        val hasActivePopups = snapshot.popups.any { popup ->
            val holdDuration = scorePopupHoldDuration(popup.amount)
            val flyDuration = 0.46
            nowMs - popup.startedAtMs <= ((holdDuration + flyDuration) * 1000.0).toLong()
        }
        // Multiplier items use totalDurationMs, bloom included, so the HUD glow keeps getting
        // frames after the glyphs stop.
        val hasActiveMultiplierPresentations = snapshot.multiplierPresentations.any { presentation ->
            nowMs - presentation.startedAtMs <= presentation.totalDurationMs
        }
        val hasActiveTimeShiftPresentations = snapshot.timeShiftPresentations.any { presentation ->
            nowMs - presentation.startedAtMs <= presentation.totalDurationMs
        }
        return hasActivePopups || hasActiveMultiplierPresentations || hasActiveTimeShiftPresentations
    }

    /**
     * Puts game Date values on the same millisecond clock the render loop reads with
     * nowMilliseconds.
     */
    private fun presentationStartedAtMs(startedAt: Date): Long =
        TetrisBlitzAndroidPresentationClock.milliseconds(startedAt)

    /**
     * The canvas is cleared to transparent before the blockSize check, so the empty snapshot
     * leaves a blank overlay. The finally block posts the canvas even on that early return.
     */
    private fun drawSnapshotToSurface(snapshot: PopupSnapshot, nowMs: Long) {
        if (!holder.surface.isValid) {
            return
        }
        val canvas = lockRenderCanvas() ?: return
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            if (snapshot.blockSize <= 0.0) {
                return
            }
            for (popup in snapshot.popups) {
                drawPopup(canvas, snapshot, popup, nowMs)
            }
            drawMultiplierPresentations(canvas, snapshot, nowMs)
            drawTimeShiftPresentations(canvas, snapshot, nowMs)
        } finally {
            try {
                holder.unlockCanvasAndPost(canvas)
            } catch (error: Exception) {
                // Ignored: the surface may already have been released.
            }
        }
    }

    /**
     * lockHardwareCanvas can throw if the surface is gone; returning null makes
     * drawSnapshotToSurface skip the frame.
     */
    private fun lockRenderCanvas(): Canvas? {
        return try {
            holder.lockHardwareCanvas()
        } catch (error: Exception) {
            null
        }
    }

    /**
     * Goes through bitmap() so the results land in bitmapCache, including nulls for assets that
     * fail to load.
     */
    private fun prewarmBitmaps() {
        val assetNames = multiplierGlyphAssetNames + listOf(
            "OriginalMultiplierGlow",
            "OriginalPowerupTimeShift",
            "OriginalPowerupNostalgicTimeShift"
        )
        for (assetName in assetNames) {
            bitmap(assetName)
        }
    }

    /**
     * Negative seconds count as 0, and the result is at least 1 ms. For example, 0.46 gives 460
     * and 0 gives 1.
     */
    private fun milliseconds(seconds: Double): Long =
        maxOf(1L, (maxOf(0.0, seconds) * 1000.0).toLong())

    /**
     * Draws one popup: it pops in at its cell centre, holds, then flies with an ease-in curve
     * toward the score target, shrinking and fading at the end.
     */
    private fun drawPopup(canvas: Canvas, snapshot: PopupSnapshot, popup: NativeScorePopup, nowMs: Long) {
        val elapsed = maxOf(0.0, (nowMs - popup.startedAtMs) / 1000.0)
        val holdDuration = scorePopupHoldDuration(popup.amount)
        val flyDuration = 0.46
        // Flight progress starts at 0 when the hold ends and reaches 1 after 0.46 s.
        val flyProgress = minOf(1.0, maxOf(0.0, elapsed - holdDuration) / flyDuration)
        // The power of 4.2 keeps early movement slow and speeds up near the target. Halfway
        // through the flight, the popup has covered about 5% of the distance.
        val easedProgress = flyProgress.pow(4.2)
        val fadeStart = 0.75
        val fadeDuration = 0.25
        // Fade begins only when eased progress passes 0.75, which happens at about 93% of the
        // flight time.
        val fade = minOf(1.0, maxOf(0.0, (easedProgress - fadeStart) / fadeDuration))
        val popScale = minOf(1.0, elapsed / 0.12)
        val scorePopupScale = scorePopupScale(popup.amount)
        // popScale reaches 1 after 0.12 s, so during the hold the size grows from 0.35 to 1.10 of
        // the score scale. Example: amount 100 (scale 0.6) at 0.06 s gives (0.35 + 0.375) × 0.6 =
        // 0.435.
        val baseScale = (0.35 + 0.75 * popScale) * scorePopupScale
        // Shrinks linearly with flight progress, down to a 10% floor, starting from the bare score
        // scale once the hold ends.
        val exitScale = maxOf(0.1, 1.0 - flyProgress) * scorePopupScale
        val scale = if (elapsed < holdDuration) baseScale else exitScale
        val opacity = if (elapsed < holdDuration) 1.0 else 1.0 - fade
        if (opacity <= 0.0) {
            return
        }
        // Converts the popup's cell to the pixel centre of that cell.
        val startX = snapshot.boardOriginX + (popup.gridX * snapshot.blockSize) + (snapshot.blockSize / 2.0)
        val startY = snapshot.boardOriginY + (popup.gridY * snapshot.blockSize) + (snapshot.blockSize / 2.0)
        val targetX = snapshot.scoreTargetX
        val targetY = snapshot.scoreTargetY
        val x = lerp(startX, targetX, easedProgress)
        val y = lerp(startY, targetY, easedProgress)
        val text = displayText(popup)
        val styleName = popup.styleName.lowercase()
        val fontSize = snapshot.blockSize * baseTextScale(styleName) * scale
        fillPaint.textSize = fontSize.toFloat()
        strokePaint.textSize = fontSize.toFloat()
        // The outline is at least 2 px thick, so it stays visible at small scales.
        strokePaint.strokeWidth = maxOf(2.0, snapshot.blockSize * 0.085 * scale).toFloat()

        val alpha = (opacity.coerceIn(0.0, 1.0) * 255).toInt().coerceIn(0, 255)
        val accentColor = accentColor(styleName, popup.isTetris)
        val fillColor = fillColor(styleName, popup.isTetris)
        // The outline runs at 88% of the text alpha, and the accent-coloured shadow at 72%, so
        // both fade along with the text.
        strokePaint.color = setAlpha(Color.BLACK, (alpha.toDouble() * 0.88).toInt())
        fillPaint.color = setAlpha(fillColor, alpha)
        fillPaint.setShadowLayer(
            (snapshot.blockSize * 0.13 * scale).toFloat(),
            0f,
            (snapshot.blockSize * 0.035 * scale).toFloat(),
            setAlpha(accentColor, (alpha.toDouble() * 0.72).toInt())
        )

        // Subtracting half of ascent plus descent moves the baseline so the glyphs are vertically
        // centred on y.
        val textY = y - ((fillPaint.descent() + fillPaint.ascent()) / 2.0)
        // The stroke is drawn first so the fill covers its inner half, leaving a dark outline
        // around the coloured text.
        canvas.drawText(text, x.toFloat(), textY.toFloat(), strokePaint)
        canvas.drawText(text, x.toFloat(), textY.toFloat(), fillPaint)
        fillPaint.clearShadowLayer()
    }

    /**
     * Each time-shift item first shows its power-up icon rising from the activation cell, then a
     * label centred on the board that scales in and later fades out.
     */
    private fun drawTimeShiftPresentations(canvas: Canvas, snapshot: PopupSnapshot, nowMs: Long) {
        if (snapshot.timeShiftPresentations.isEmpty()) {
            return
        }
        val centerX = (snapshot.boardOriginX + (snapshot.blockSize * snapshot.boardWidth / 2.0)).toFloat()
        val centerY = (snapshot.boardOriginY + (snapshot.blockSize * snapshot.boardHeight / 2.0)).toFloat()
        // The label is at least 34 px tall, even on small boards.
        val textSize = maxOf(34.0, snapshot.blockSize * 1.35).toFloat()

        for (presentation in snapshot.timeShiftPresentations) {
            val elapsed = nowMs - presentation.startedAtMs
            if (elapsed < 0 || elapsed >= presentation.totalDurationMs) {
                continue
            }
            if (elapsed < presentation.handoffDurationMs) {
                // The retro flag selects the nostalgic icon. If that bitmap is missing, the item
                // draws nothing during this phase.
                val icon = bitmap(if (snapshot.usesRetroMode) "OriginalPowerupNostalgicTimeShift" else "OriginalPowerupTimeShift") ?: continue
                val progress = (elapsed.toDouble() / maxOf(1L, presentation.handoffDurationMs))
                    .coerceIn(0.0, 1.0)
                    .toFloat()
                // Centre of the activation cell; the icon rises from here by up to
                // iconRiseDistanceInCells cells as progress reaches 1.
                val iconBaseX = (snapshot.boardOriginX + ((presentation.activationCol + 0.5) * snapshot.blockSize)).toFloat()
                val iconBaseY = snapshot.boardOriginY + ((presentation.activationRow + 0.5) * snapshot.blockSize)
                val iconRise = presentation.iconRiseDistanceInCells * snapshot.blockSize * progress
                val iconY = (iconBaseY - iconRise).toFloat()
                val iconSize = snapshot.blockSize.toFloat()
                val half = iconSize * 0.5f
                multiplierRect.set(iconBaseX - half, iconY - half, iconBaseX + half, iconY + half)
                multiplierImagePaint.alpha = 255
                canvas.drawBitmap(icon, null, multiplierRect, multiplierImagePaint)
                continue
            }
            val textElapsed = elapsed - presentation.handoffDurationMs
            // Reuses the multiplier glyph timeline for the label's scale, measured from the end of
            // the handoff.
            val textTimeline = multiplierGlyphState(
                elapsedMs = textElapsed,
                arrivalDurationMs = maxOf(1L, presentation.totalDurationMs - presentation.handoffDurationMs)
            )
            // Example: with a 300 ms handoff, fade-out from 2,000 ms and a 2,500 ms total, elapsed
            // 500 gives 200/420 ≈ 0.48 opacity, and elapsed 2,250 gives 0.5.
            val fadeIn = if (textElapsed < 420L) (textElapsed / 420.0).coerceIn(0.0, 1.0) else 1.0
            val fadeOut = if (elapsed > presentation.fadeOutStartTimeMs) {
                val fadeOutElapsed = elapsed - presentation.fadeOutStartTimeMs
                val fadeOutDuration = maxOf(1L, presentation.totalDurationMs - presentation.fadeOutStartTimeMs)
                (1.0 - (fadeOutElapsed / fadeOutDuration.toDouble())).coerceIn(0.0, 1.0)
            } else {
                1.0
            }
            val opacity = if (textElapsed < 420L) fadeIn else fadeOut
            val alpha = (opacity * 255.0).toInt().coerceIn(0, 255)
            if (alpha <= 0) {
                continue
            }
            fillPaint.textSize = textSize
            strokePaint.textSize = textSize
            strokePaint.strokeWidth = maxOf(2f, snapshot.blockSize.toFloat() * 0.085f)
            fillPaint.color = Color.argb(alpha, 26, 184, 255)
            strokePaint.color = Color.argb((alpha * 0.95).toInt(), 0, 0, 0)
            fillPaint.setShadowLayer(
                maxOf(2f, snapshot.blockSize.toFloat() * 0.14f),
                0f,
                snapshot.blockSize.toFloat() * 0.035f,
                Color.argb((alpha * 0.9).toInt(), 0, 214, 255)
            )
            // The text is drawn around the origin after translate, so scale pivots on the board
            // centre.
            val textY = -((fillPaint.descent() + fillPaint.ascent()) / 2f)
            canvas.save()
            canvas.translate(centerX, centerY)
            canvas.scale(textTimeline.scaleX, textTimeline.scaleY)
            canvas.drawText(presentation.label, 0f, textY, strokePaint)
            canvas.drawText(presentation.label, 0f, textY, fillPaint)
            canvas.restore()
            fillPaint.clearShadowLayer()
        }
    }

    /**
     * Flying glyph runs are drawn clipped to the area left of the HUD box; the HUD is then drawn
     * unclipped on top.
     */
    private fun drawMultiplierPresentations(canvas: Canvas, snapshot: PopupSnapshot, nowMs: Long) {
        // A zero-sized HUD target disables both the glyphs and the HUD.
        if (snapshot.multiplierPresentations.isEmpty() ||
            snapshot.multiplierTargetWidth <= 0.0 ||
            snapshot.multiplierTargetHeight <= 0.0
        ) {
            return
        }

        val targetX = snapshot.multiplierTargetX.toFloat()
        val targetCenterX = (snapshot.multiplierTargetX + (snapshot.multiplierTargetWidth / 2.0)).toFloat()
        val targetY = (snapshot.multiplierTargetY + (snapshot.multiplierTargetHeight / 2.0)).toFloat()
        // Digits are at least 48 px tall, even on small boards.
        val naturalDigitHeight = maxOf(48.0, snapshot.blockSize * 3.75).toFloat()
        val clipCount = canvas.save()
        // Clipping at the target's left edge makes the glyphs disappear as they slide into the HUD
        // box.
        canvas.clipRect(0f, 0f, maxOf(0f, targetX), canvas.height.toFloat())

        for (presentation in snapshot.multiplierPresentations) {
            val elapsed = nowMs - presentation.startedAtMs
            // Glyphs are drawn only until arrivalDurationMs; the bloom afterwards belongs to the
            // HUD.
            if (elapsed < 0 || elapsed >= presentation.arrivalDurationMs) {
                continue
            }

            val timeline = multiplierGlyphState(elapsed, presentation.arrivalDurationMs)
            // Horizontal travel starts after the hold and is linear over flightDurationMs; it
            // stays at 0 during the hold.
            val travelProgress = minOf(
                1.0,
                maxOf(0L, elapsed - presentation.holdDurationMs).toDouble() / maxOf(1L, presentation.flightDurationMs)
            ).toFloat()
            // Glyphs start at the board's horizontal centre.
            val startX = (snapshot.boardOriginX + (snapshot.blockSize * snapshot.boardWidth / 2.0)).toFloat()
            val riseDistance = snapshot.blockSize.toFloat() * 3.15f
            val x = startX + (targetCenterX - startX) * travelProgress
            // Glyphs rise from below the target into its vertical center.
            val y = targetY + (1f - timeline.entryProgress) * riseDistance
            drawMultiplierGlyphRun(
                canvas = canvas,
                value = presentation.newValue,
                centerX = x,
                centerY = y,
                naturalDigitHeight = naturalDigitHeight,
                scaleX = timeline.scaleX,
                scaleY = timeline.scaleY,
                opacity = timeline.opacity
            )
        }

        // The clip is restored before drawing the HUD so the HUD box itself is visible.
        canvas.restoreToCount(clipCount)
        drawMultiplierHUD(canvas, snapshot, multiplierHUDState(snapshot.multiplierPresentations, nowMs))
    }

    /**
     * Draws the optional glow bitmap centred on the target, then the current multiplier value in
     * white at 42% of the target width.
     */
    private fun drawMultiplierHUD(canvas: Canvas, snapshot: PopupSnapshot, state: NativeMultiplierHUDState) {
        val originX = snapshot.multiplierTargetX.toFloat()
        val originY = snapshot.multiplierTargetY.toFloat()
        val right = (snapshot.multiplierTargetX + snapshot.multiplierTargetWidth).toFloat()
        val bottom = (snapshot.multiplierTargetY + snapshot.multiplierTargetHeight).toFloat()
        val centerX = (originX + right) / 2f
        val centerY = (originY + bottom) / 2f

        if (state.glowAlpha > 0) {
            bitmap("OriginalMultiplierGlow")?.let { glow ->
                val glowSize = snapshot.multiplierTargetWidth.toFloat() * state.glowSizeScale
                val half = glowSize / 2f
                multiplierRect.set(centerX - half, centerY - half, centerX + half, centerY + half)
                // The glow bitmap takes alpha from the bloom state, and the paint is reset to 255
                // afterwards for the next bitmap draw.
                multiplierImagePaint.alpha = (state.glowAlpha * 255).toInt().coerceIn(0, 255)
                canvas.drawBitmap(glow, null, multiplierRect, multiplierImagePaint)
                multiplierImagePaint.alpha = 255
            }
        }

        fillPaint.clearShadowLayer()
        fillPaint.textAlign = Paint.Align.CENTER
        fillPaint.textSize = (snapshot.multiplierTargetWidth * 0.42).toFloat()
        fillPaint.color = Color.WHITE
        val baseline = centerY - ((fillPaint.descent() + fillPaint.ascent()) / 2f)
        canvas.drawText(multiplierHUDText(state.value), centerX, baseline, fillPaint)
        fillPaint.clearShadowLayer()
    }

    /**
     * Lays out "X" plus the number as a run of glyph bitmaps centred on centerX and centerY.
     * Decimal points are drawn as circles.
     */
    private fun drawMultiplierGlyphRun(
        canvas: Canvas,
        value: Double,
        centerX: Float,
        centerY: Float,
        naturalDigitHeight: Float,
        scaleX: Float,
        scaleY: Float,
        opacity: Double
    ) {
        val number = multiplierNumberText(value)
        val text = "X$number"
        // 132 is the digit height in multiplierGlyphPixelHeight, so at scaleY 1 a digit is
        // naturalDigitHeight tall. The glyph tables' pixel sizes are scaled by this factor.
        val digitScale = naturalDigitHeight / 132f
        val widths = text.map { glyph -> multiplierGlyphPixelWidth(glyph) * digitScale * scaleX }
        val totalWidth = widths.sum()
        val isFittingNumericCell = !number.contains('.') && (number.length == 1 || number.length == 2)
        val offsets = mutableListOf<Float>()
        // For one digit, the digit sits right after the X. Example: "X4" has widths 91 and 100
        // (times the scale), so the offsets are 0 and 91.
        if (isFittingNumericCell && number.length == 1) {
            offsets += 0f
            offsets += totalWidth - widths[1]
        } else if (isFittingNumericCell && number.length == 2) {
            offsets += 0f
            offsets += (totalWidth - widths[1]) / 2f
            offsets += totalWidth - widths[2]
        } else {
            // Other numbers are laid out left to right, with a gap of 2 scaled units before a dot
            // and before the glyph after it. Example: "X1.5" gives offsets 0, 91, 153 and 169, for
            // a width of 260 (times the scale).
            var cursorX = 0f
            var previousGlyph: Char? = null
            for ((index, glyph) in text.withIndex()) {
                val skippingLeadingDot = glyph == '.' || previousGlyph == '.'
                if (skippingLeadingDot) {
                    cursorX += digitScale * 2f * scaleX
                }
                offsets += cursorX
                cursorX += widths[index]
                previousGlyph = glyph
            }
        }
        // The general layout measures to the end of the last glyph, so its width includes the dot
        // gaps.
        val width = if (isFittingNumericCell) totalWidth else offsets.last() + widths.last()
        val leftX = centerX - (width / 2f)
        val alpha = (opacity.coerceIn(0.0, 1.0) * 255).toInt().coerceIn(0, 255)
        multiplierImagePaint.alpha = alpha

        for ((index, glyph) in text.withIndex()) {
            val glyphWidth = widths[index]
            val glyphHeight = digitScale * multiplierGlyphPixelHeight(glyph) * scaleY
            val glyphCenterX = leftX + offsets[index] + (glyphWidth / 2f)
            if (glyph == '.') {
                // The dot sits below centre, by 34% of the scaled digit height, as an orange disc
                // with a thin purple outline.
                val dotY = centerY + (naturalDigitHeight * scaleY * 0.34f)
                val dotFillRadius = glyphWidth / 2f
                multiplierEffectPaint.style = Paint.Style.FILL
                multiplierEffectPaint.color = Color.argb(alpha, 255, 145, 0)
                canvas.drawCircle(glyphCenterX, dotY, dotFillRadius, multiplierEffectPaint)
                multiplierEffectPaint.style = Paint.Style.STROKE
                multiplierEffectPaint.strokeWidth = maxOf(1f, naturalDigitHeight * scaleY * 0.018f)
                multiplierEffectPaint.color = Color.argb(alpha, 52, 0, 166)
                canvas.drawCircle(glyphCenterX, dotY, dotFillRadius, multiplierEffectPaint)
                multiplierEffectPaint.style = Paint.Style.FILL
                continue
            }
            // Other glyphs map to OriginalMultiplierGlyph plus the character. A character with no
            // loaded asset leaves a blank space of its width.
            bitmap("OriginalMultiplierGlyph$glyph")?.let { glyphBitmap ->
                multiplierRect.set(glyphCenterX - glyphWidth / 2f, centerY - glyphHeight / 2f, glyphCenterX + glyphWidth / 2f, centerY + glyphHeight / 2f)
                canvas.drawBitmap(glyphBitmap, null, multiplierRect, multiplierImagePaint)
            }
        }
        multiplierImagePaint.alpha = 255
    }

    /**
     * The HUD uses a lowercase x drawn as text; the flying run uses the X glyph asset.
     */
    private fun multiplierHUDText(value: Double): String = "x${multiplierNumberText(value)}"

    /**
     * Values within 1e-6 of an integer print as that integer; anything else prints with one
     * decimal in US format. For example, 2.0 gives "2", 1.5 gives "1.5" and 2.04 gives "2.0".
     */
    private fun multiplierNumberText(value: Double): String {
        val rounded = round(value)
        return if (abs(value - rounded) < 0.000001) {
            rounded.toLong().toString()
        } else {
            String.format(Locale.US, "%.1f", value)
        }
    }

    /**
     * Walks the presentations in list order, carrying forward each completed newValue. The first
     * one that has not yet started, is still in flight, or is blooming decides what the HUD shows.
     * Example: with 1→2 done and 2→3 in flight, it shows 2. An empty list shows 1.
     */
    private fun multiplierHUDState(
        presentations: List<NativeMultiplierPresentation>,
        nowMs: Long
    ): NativeMultiplierHUDState {
        val firstPresentation = presentations.firstOrNull() ?: return NativeMultiplierHUDState(
            value = 1.0,
            glowAlpha = 0.0,
            glowSizeScale = 0.06666667f
        )
        var currentValue = firstPresentation.previousValue
        for (presentation in presentations) {
            val elapsed = nowMs - presentation.startedAtMs
            if (elapsed < 0) {
                return NativeMultiplierHUDState(
                    value = currentValue,
                    glowAlpha = 0.0,
                    glowSizeScale = 0.06666667f
                )
            }
            if (elapsed < presentation.arrivalDurationMs) {
                return NativeMultiplierHUDState(
                    value = presentation.previousValue,
                    glowAlpha = 0.0,
                    glowSizeScale = 0.06666667f
                )
            }
            if (elapsed <= presentation.totalDurationMs) {
                val glow = multiplierHUDGlow(
                    elapsedMs = elapsed - presentation.arrivalDurationMs,
                    durationMs = presentation.bloomDurationMs
                )
                return NativeMultiplierHUDState(
                    value = presentation.newValue,
                    glowAlpha = glow.alpha,
                    glowSizeScale = glow.sizeScale
                )
            }
            currentValue = presentation.newValue
        }
        return NativeMultiplierHUDState(
            value = currentValue,
            glowAlpha = 0.0,
            glowSizeScale = 0.06666667f
        )
    }

    /**
     * Glow alpha reaches 1 within 10 ms. The size follows a triangle from 5/75 of the target width
     * at the start, up to the full width at the bloom's midpoint, and back down. For example, a
     * quarter of the way in gives (5 + 35) / 75 ≈ 0.53.
     */
    private fun multiplierHUDGlow(elapsedMs: Long, durationMs: Long): NativeMultiplierGlowState {
        if (elapsedMs < 0 || durationMs <= 0 || elapsedMs > durationMs) {
            // 0.06666667 is 5/75, the same size the triangle gives at its ends.
            return NativeMultiplierGlowState(alpha = 0.0, sizeScale = 0.06666667f)
        }
        val p = min(1.0, elapsedMs.toDouble() / 10.0)
        val normalized = elapsedMs.toDouble() / durationMs
        val lightEnvelope = if (normalized <= 0.5) {
            normalized * 2.0
        } else {
            (1.0 - normalized) * 2.0
        }
        val sizeProgress = (5.0 + 70.0 * lightEnvelope) / 75.0
        return NativeMultiplierGlowState(alpha = p, sizeScale = sizeProgress.toFloat())
    }

    /**
     * From 0 to 450 ms, the uniform scale grows from 0.10 to 0.80. From 450 to 570 ms, a squash
     * peaks at 510 ms with scaleX 0.90 and scaleY 0.50, then returns. After that the scale holds
     * at 0.80.
     */
    private fun multiplierGlyphState(elapsedMs: Long, arrivalDurationMs: Long): NativeMultiplierGlyphState {
        val scaleX: Float
        val scaleY: Float
        when {
            elapsedMs < 450 -> {
                val progress = (elapsedMs / 450.0).coerceIn(0.0, 1.0)
                scaleX = (0.10f + 0.70f * progress.toFloat())
                scaleY = scaleX
            }
            elapsedMs < 570 -> {
                val progress = ((elapsedMs - 450).toDouble() / 120.0).coerceIn(0.0, 1.0)
                val eased = if (progress <= 0.5) progress * 2.0 else (1.0 - progress) * 2.0
                scaleX = 0.80f + 0.10f * eased.toFloat()
                scaleY = 0.80f - 0.30f * eased.toFloat()
            }
            else -> {
                scaleX = 0.80f
                scaleY = 0.80f
            }
        }

        // Opacity fades in over 420 ms and stays full until 900 ms, then falls linearly to 0 at
        // arrivalDurationMs. For example, with a 1,500 ms arrival, 1,200 ms gives 0.5.
        val opacity = when {
            elapsedMs < 420 -> (elapsedMs / 420.0).coerceIn(0.0, 1.0)
            elapsedMs > 900 -> (1.0 - ((elapsedMs - 900) / maxOf(1L, arrivalDurationMs - 900).toDouble())).coerceIn(0.0, 1.0)
            else -> 1.0
        }

        return NativeMultiplierGlyphState(
            scaleX = scaleX,
            scaleY = scaleY,
            opacity = opacity,
            entryProgress = (elapsedMs / 450.0).coerceIn(0.0, 1.0).toFloat()
        )
    }

    /**
     * Negative amounts count as 0. The first table row with maxScore at or above the amount wins,
     * so scoreScaleValues must stay sorted ascending. Example: 1,600 matches the 6,399 row, giving
     * a 0.76 s hold. Amounts past the last row use that row.
     */
    private fun scorePopupHoldDuration(score: Long): Double {
        val safeScore = maxOf(0L, score)
        return scoreScaleValues.firstOrNull { safeScore <= it.maxScore }?.holdDuration ?: scoreScaleValues.last().holdDuration
    }

    /**
     * Same lookup as the hold duration; for example, 1,600 gives scale 0.85.
     */
    private fun scorePopupScale(score: Long): Double {
        val safeScore = maxOf(0L, score)
        return scoreScaleValues.firstOrNull { safeScore <= it.maxScore }?.scale ?: scoreScaleValues.last().scale
    }

    private fun lerp(start: Double, end: Double, t: Double): Double = start + (end - start) * t

    /**
     * A label with a positive amount shows both, as in "T-SPIN +1,200", but only for the listed
     * labels or a power-up level bonus style. Any other label is shown alone, and a missing label
     * shows just "+amount".
     */
    private fun displayText(popup: NativeScorePopup): String {
        val label = popup.label
        if (label != null) {
            if (popup.amount > 0) {
                if (popup.label == "T-SPIN" ||
                    popup.label == "MINI T-SPIN" ||
                    popup.label == "I-SPIN" ||
                    popup.label == "J-SPIN" ||
                    popup.label == "L-SPIN" ||
                    popup.label == "S-SPIN" ||
                    popup.label == "Z-SPIN" ||
                    popup.label == "ALL CLEAR" ||
                    popup.label == "AGAIN!" ||
                    popup.styleName.lowercase().contains("poweruplevelbonus")) {
                    return "${popup.label} +${formatWithCommas(popup.amount)}"
                }
            }
            return label
        }
        return "+${formatWithCommas(popup.amount)}"
    }

    /**
     * Without an explicit locale, the grouping separator follows the device's default locale.
     */
    private fun formatWithCommas(value: Long): String = String.format("%,d", value)

    /**
     * Checked in order, and the first substring match wins.
     */
    private fun baseTextScale(styleName: String): Double {
        if (styleName.contains("blitzamor")) return 0.98
        if (styleName.contains("cosmicshift") || styleName.contains("bolt")) return 0.96
        if (styleName.contains("poweruplevelbonus")) return 0.88
        return 1.05
    }

    /**
     * The style substrings are checked before isTetris, so a styled Tetris popup takes the style
     * colour.
     */
    private fun fillColor(styleName: String, isTetris: Boolean): Int =
        when {
            styleName.contains("dragontrail") -> Color.rgb(255, 218, 48)
            styleName.contains("blitzamor") -> Color.rgb(255, 116, 140)
            styleName.contains("cosmicshift") -> Color.rgb(142, 238, 255)
            styleName.contains("bolt") -> Color.rgb(220, 252, 255)
            styleName.contains("poweruplevelbonus") -> Color.rgb(102, 255, 210)
            isTetris -> Color.rgb(255, 232, 78)
            else -> Color.rgb(185, 246, 255)
        }

    /**
     * The accent colour feeds the text shadow and follows the same order as fillColor.
     */
    private fun accentColor(styleName: String, isTetris: Boolean): Int =
        when {
            styleName.contains("dragontrail") -> Color.rgb(255, 40, 28)
            styleName.contains("blitzamor") -> Color.rgb(255, 36, 86)
            styleName.contains("cosmicshift") -> Color.rgb(158, 70, 255)
            styleName.contains("bolt") -> Color.rgb(32, 112, 255)
            styleName.contains("poweruplevelbonus") -> Color.rgb(48, 232, 110)
            isTetris -> Color.rgb(255, 132, 22)
            else -> Color.rgb(42, 220, 255)
        }

    /**
     * Alpha is clamped to 0–255 and the RGB channels of the colour are kept.
     */
    private fun setAlpha(color: Int, alpha: Int): Int {
        val safeAlpha = alpha.coerceIn(0, 255)
        return Color.argb(safeAlpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * The decoded bitmap is kept in bitmapCache; a failed open or decode is cached as null.
     */
    private fun bitmap(assetName: String): Bitmap? {
        if (bitmapCache.containsKey(assetName)) {
            return bitmapCache[assetName]
        }
        val path = "$assetRoot/$assetName.imageset/$assetName.png"
        val loaded = try {
            context.assets.open(path).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        } catch (error: Exception) {
            null
        }
        bitmapCache[assetName] = loaded
        return loaded
    }

    /**
     * Pixel widths of the glyph images. Digits not listed use the X width of 91.
     */
    private fun multiplierGlyphPixelWidth(glyph: Char): Float = when (glyph) {
        '1' -> 60f
        '4' -> 100f
        'X' -> 91f
        '.' -> 14f
        else -> 91f
    }

    /**
     * Pixel heights of the glyph images. X is shorter than the digits, so it draws smaller at the
     * same digitScale.
     */
    private fun multiplierGlyphPixelHeight(glyph: Char): Float = when (glyph) {
        '.' -> 14f
        'X' -> 112f
        else -> 132f
    }

    /**
     * Looks the font up by resource name at runtime. If the id is 0 or the lookup throws, a bold
     * condensed sans-serif is used instead.
     */
    private fun loadBlitzTypeface(): Typeface {
        return try {
            val resourceId = resources.getIdentifier("briemakademistd_bold", "font", context.packageName)
            if (resourceId != 0) {
                resources.getFont(resourceId)
            } else {
                Typeface.create("sans-serif-condensed", Typeface.BOLD)
            }
        } catch (error: Exception) {
            Typeface.create("sans-serif-condensed", Typeface.BOLD)
        }
    }

    private companion object {
        /** The render thread's body. */
        @JvmStatic
        fun runRenderLoop(view: TetrisBlitzScorePopupOverlayView) = view.runRenderLoop()

        /**
         * These predicates return true for ids absent from the given set.
         */
        @JvmStatic
        fun isNotInPopupIds(activeIds: HashSet<String>, id: String): Boolean = id !in activeIds

        @JvmStatic
        fun isNotInMultiplierIds(activeIds: HashSet<String>, id: String): Boolean = id !in activeIds

        @JvmStatic
        fun isNotInTimeShiftIds(activeIds: HashSet<String>, id: String): Boolean = id !in activeIds

        const val scorePopupFlyDuration = 0.46
        const val multiplierAlphaInDurationMs = 420L
        const val multiplierScaleInDurationMs = 450L
        const val multiplierSquashEndTimeMs = 570L
        const val multiplierFadeOutStartTimeMs = 900L
        /**
         * Glyph assets that prewarmBitmaps decodes up front, alongside the glow and icons.
         */
        val multiplierGlyphAssetNames = listOf(
            "OriginalMultiplierGlyph0",
            "OriginalMultiplierGlyph1",
            "OriginalMultiplierGlyph2",
            "OriginalMultiplierGlyph3",
            "OriginalMultiplierGlyph4",
            "OriginalMultiplierGlyph5",
            "OriginalMultiplierGlyph6",
            "OriginalMultiplierGlyph7",
            "OriginalMultiplierGlyph8",
            "OriginalMultiplierGlyph9",
            "OriginalMultiplierGlyphX"
        )
        /**
         * Rows must stay in ascending maxScore order, because the lookups take the first row at or
         * above the score. The final 99,999,999 row also covers larger amounts.
         */
        val scoreScaleValues = listOf(
            ScoreScaleEntry(299, 0.60, 0.62),
            ScoreScaleEntry(1_599, 0.75, 0.68),
            ScoreScaleEntry(6_399, 0.85, 0.76),
            ScoreScaleEntry(12_800, 1.0, 0.86),
            ScoreScaleEntry(50_000, 1.05, 0.90),
            ScoreScaleEntry(100_000, 1.10, 1.0),
            ScoreScaleEntry(200_000, 1.15, 1.10),
            ScoreScaleEntry(300_000, 1.20, 1.15),
            ScoreScaleEntry(400_000, 1.25, 1.20),
            ScoreScaleEntry(500_000, 1.30, 1.25),
            ScoreScaleEntry(1_000_000, 1.50, 1.50),
            ScoreScaleEntry(99_999_999, 5.0, 4.0)
        )
    }
}
