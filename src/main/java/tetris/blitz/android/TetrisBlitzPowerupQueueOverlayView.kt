/*
 * Draws the power-up queue as a transparent, touch-ignoring surface stacked above the game,
 * animating icons that fly in from the board and a grow-and-fade effect when one activates.
 * Callers pass game entries and layout to update, which converts them to a pixel-scaled snapshot
 * and, only when it changed, wakes a dedicated render thread. That thread draws the latest
 * snapshot: it updates the animation maps, paints queue, arrivals and activation, then prunes
 * finished animations. While animations run, the thread requests its own frames at 60–120 Hz;
 * otherwise it waits for the next update. The thread starts with the surface and is stopped and
 * joined when the surface is destroyed.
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
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import skip.foundation.Date
import skip.lib.Array

/**
 * Implements the surface callback so the render thread's lifetime follows the surface's.
 */
internal class TetrisBlitzPowerupQueueOverlayView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
    /**
     * Copy of a game queue entry that the render thread can hold; assetName is already resolved
     * for retro mode, and activationRow and activationCol name the board cell an arrival starts
     * from.
     */
    data class NativeQueueEntry(
        val id: String,
        val assetName: String,
        val activationRow: Int,
        val activationCol: Int,
    )

    /**
     * Everything one frame needs, with all geometry in pixels; data-class equality lets update
     * skip redundant redraws.
     */
    data class QueueSnapshot(
        val queue: List<NativeQueueEntry>,
        val arrivals: List<NativeQueueEntry>,
        val activatingID: String,
        val boardOriginX: Double,
        val boardOriginY: Double,
        val queueMidX: Double,
        val queueMinY: Double,
        val iconSize: Double,
        val blockSize: Double,
        val iconSpacing: Double,
        val queueAvailableHeight: Double,
        val activatingStartedAtMs: Long,
        val presentationClockGeneration: Long,
        val isPaused: Boolean,
        val isGameOver: Boolean,
    ) {
        companion object {
            /**
             * Zero icon and block sizes make drawSnapshotToSurface clear the surface and draw
             * nothing until the first update.
             */
            fun empty(): QueueSnapshot = QueueSnapshot(
                queue = emptyList(),
                arrivals = emptyList(),
                activatingID = "",
                boardOriginX = 0.0,
                boardOriginY = 0.0,
                queueMidX = 0.0,
                queueMinY = 0.0,
                iconSize = 0.0,
                blockSize = 0.0,
                iconSpacing = 0.0,
                queueAvailableHeight = 0.0,
                activatingStartedAtMs = 0L,
                presentationClockGeneration = 0L,
                isPaused = false,
                isGameOver = false,
            )
        }
    }

    /**
     * entry is mutable so later snapshots can refresh it, while the start and end points stay
     * fixed from the frame the arrival was first seen.
     */
    data class ArrivalAnimation(
        var entry: NativeQueueEntry,
        val startedAtMs: Long,
        val startX: Double,
        val startY: Double,
        val endX: Double,
        val endY: Double,
    )

    data class ActivationAnimation(
        val entry: NativeQueueEntry,
        val startedAtMs: Long,
    )

    private val assetRoot = "tetris/blitz/android/Resources/Module.xcassets"
    /**
     * A null value records a failed load, so a missing asset is not searched for again; only the
     * render thread reads or writes this map.
     */
    private val bitmapCache = HashMap<String, Bitmap?>()
    /**
     * Keyed by entry id; insertion order makes arrivals draw in the order they started.
     * Render-thread only, like activeActivation.
     */
    private val activeArrivals = linkedMapOf<String, ArrivalAnimation>()
    private var activeActivation: ActivationAnimation? = null
    private val imagePaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * Replaced by update and read once per frame by the render thread; volatile makes the new
     * reference visible across threads.
     */
    @Volatile private var snapshot = QueueSnapshot.empty()
    @Volatile private var renderThread: Thread? = null
    @Volatile private var renderThreadRunning = false
    /**
     * Set under renderSignal by requesters and consumed by the render loop under the same lock.
     */
    @Volatile private var renderFrameRequested = false
    private val renderSignal = Object()
    /**
     * Set to postAnimationClearFrames whenever an animation is pruned, keeping frames coming so
     * leftover pixels are cleared.
     */
    private var staleClearFramesRemaining = 0

    init {
        holder.addCallback(this)
        // A transparent surface on top means only the drawn icons cover the game view beneath.
        holder.setFormat(PixelFormat.TRANSPARENT)
        setZOrderOnTop(true)
        isClickable = false
        isFocusable = false
        isEnabled = false
    }

    /**
     * Returning false means the overlay never consumes a touch.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceCreated(holder: SurfaceHolder) {
        startRenderThread()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stopRenderThread()
    }

    internal fun update(
        powerupQueue: Array<GameState.PowerupQueueEntry>,
        arrivals: Array<GameState.PowerupQueueEntry>,
        activatingID: String,
        activatingStartedAt: Date?,
        boardOriginX: Double,
        boardOriginY: Double,
        queueMidX: Double,
        queueMinY: Double,
        iconSize: Double,
        blockSize: Double,
        iconSpacing: Double,
        queueAvailableHeight: Double,
        usesRetroMode: Boolean,
        isPaused: Boolean,
        isGameOver: Boolean,
    ) {
        // Inputs are in density-independent units; for example iconSize 40 at density 2.5 becomes
        // 100 px.
        val scale = resources.displayMetrics.density.toDouble()
        val nextSnapshot = QueueSnapshot(
            queue = powerupQueue.map { it.nativeEntry(usesRetroMode) },
            arrivals = arrivals.map { it.nativeEntry(usesRetroMode) },
            activatingID = activatingID,
            boardOriginX = boardOriginX * scale,
            boardOriginY = boardOriginY * scale,
            queueMidX = queueMidX * scale,
            queueMinY = queueMinY * scale,
            iconSize = iconSize * scale,
            blockSize = blockSize * scale,
            iconSpacing = iconSpacing * scale,
            queueAvailableHeight = queueAvailableHeight * scale,
            activatingStartedAtMs = if (activatingID.isNotEmpty() && activatingID == snapshot.activatingID && snapshot.activatingStartedAtMs > 0L) {
                // A repeated update for the same non-empty activating id keeps the first recorded
                // start, so the effect is not restarted.
                snapshot.activatingStartedAtMs
            } else {
                // Zero means no known start; updateAnimationState then starts the activation at
                // the current time.
                activatingStartedAt?.presentationStartedAtMs() ?: 0L
            },
            presentationClockGeneration = TetrisBlitzAndroidPresentationClock.currentGeneration(),
            isPaused = isPaused,
            isGameOver = isGameOver,
        )
        // presentationClockGeneration is part of equality, so a new clock generation forces a
        // redraw even when nothing else changed.
        if (nextSnapshot == snapshot) return

        snapshot = nextSnapshot
        requestRenderFrame()
    }

    private fun startRenderThread() {
        if (renderThreadRunning) return

        renderThreadRunning = true
        // Requests a first frame at once so a newly created surface shows the current snapshot
        // without waiting for update.
        renderFrameRequested = true
        val thread = Thread { runRenderThreadLoop(this) }
        thread.name = "TetrisPowerupQueueRenderer"
        renderThread = thread
        thread.start()
    }

    private fun stopRenderThread() {
        // Cleared before notifying so the loop's wait exits and its outer loop ends.
        renderThreadRunning = false
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
        // Interrupting also wakes the thread from the pacing sleep between active frames.
        renderThread?.interrupt()
        try {
            // Waits for the thread to finish, so no two render threads ever run at once.
            renderThread?.join()
        } catch (e: InterruptedException) {
            // Stop waiting for the render thread.
        }
        renderThread = null
        renderFrameRequested = false
    }

    private fun requestRenderFrame() {
        synchronized(renderSignal) {
            renderFrameRequested = true
            renderSignal.notifyAll()
        }
    }

    /**
     * For example 90 Hz gives 11,111,111 ns, 144 Hz is clamped to 120 and gives 8,333,333 ns, and
     * no display falls back to 60 Hz.
     */
    private fun activeFrameDelayNs(): Long {
        val refreshRate = display?.refreshRate ?: 60f
        val targetFrameRate = min(120f, max(60f, refreshRate))
        return max(1L, (1_000_000_000.0 / targetFrameRate).toLong())
    }

    private fun drawSnapshotToSurface(nextSnapshot: QueueSnapshot) {
        if (!holder.surface.isValid) return
        val canvas = lockRenderCanvas() ?: return
        try {
            // Every frame starts fully transparent, so nothing from an earlier frame survives.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // Game over or missing geometry posts a blank frame; the countdown still runs so the
            // game-over branch of needsActiveFrames can stop.
            if (nextSnapshot.isGameOver || nextSnapshot.iconSize <= 0.0 || nextSnapshot.blockSize <= 0.0) {
                if (staleClearFramesRemaining > 0) staleClearFramesRemaining--
                return
            }

            // One time value for all steps keeps animation state, drawing and pruning consistent
            // within the frame.
            val nowMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
            updateAnimationState(nextSnapshot, nowMs)
            drawQueue(canvas, nextSnapshot, nowMs)
            drawArrivals(canvas, nextSnapshot, nowMs)
            drawActivation(canvas, nextSnapshot, nowMs)
            // Pruning after drawing lets a finished animation's last frame be posted before it is
            // dropped.
            pruneAnimationState(nextSnapshot, nowMs)
        } finally {
            try {
                // Posting in finally returns the locked canvas even if drawing throws.
                holder.unlockCanvasAndPost(canvas)
            } catch (e: Exception) {
                // Posting failed; the frame is dropped.
            }
        }
    }

    private fun lockRenderCanvas(): Canvas? {
        return try {
            // A failure to lock yields null, and the frame is skipped.
            holder.lockHardwareCanvas()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returning true makes the loop request its next frame itself. Animations stay live for
     * retainedClearDurationMs past their end, 184 ms for an arrival and 284 ms for an activation,
     * so a frame after the last visible step clears them. Paused play or a zero clock rate returns
     * false and the loop waits for update.
     */
    private fun needsActiveFrames(nextSnapshot: QueueSnapshot): Boolean {
        if (nextSnapshot.isGameOver) return staleClearFramesRemaining > 0
        if (nextSnapshot.isPaused || TetrisBlitzAndroidPresentationClock.effectiveRateMultiplier() == 0) return false

        val nowMs = TetrisBlitzAndroidPresentationClock.nowMilliseconds()
        if (staleClearFramesRemaining > 0) return true
        if (activeArrivals.values.any { nowMs - it.startedAtMs < arrivalDurationMs + retainedClearDurationMs }) return true
        val activeActivation = activeActivation ?: return false
        return nowMs - activeActivation.startedAtMs < activationDurationMs + retainedClearDurationMs
    }

    private fun updateAnimationState(nextSnapshot: QueueSnapshot, nowMs: Long) {
        // New arrival ids get an animation; known ones only refresh their entry, keeping their
        // original path.
        for (entry in nextSnapshot.arrivals) {
            val existing = activeArrivals[entry.id]
            if (existing != null) {
                existing.entry = entry
                continue
            }

            // An arrival not yet found in the queue flies toward the first slot.
            val targetIndex = nextSnapshot.queue.indexOfFirst { it.id == entry.id }.takeIf { it >= 0 } ?: 0
            val displayIndex = displayIndex(
                queueIndex = targetIndex,
                totalCount = nextSnapshot.queue.count(),
                iconSize = nextSnapshot.iconSize,
                iconSpacing = nextSnapshot.iconSpacing,
                queueAvailableHeight = nextSnapshot.queueAvailableHeight,
            )
            // Starts at the centre of the activation cell; for example origin 100, column 3 and
            // block 20 give 100 + 3.5 × 20 = 170.
            activeArrivals[entry.id] = ArrivalAnimation(
                entry = entry,
                startedAtMs = nowMs,
                startX = nextSnapshot.boardOriginX + ((entry.activationCol + 0.5) * nextSnapshot.blockSize),
                startY = nextSnapshot.boardOriginY + ((entry.activationRow + 0.5) * nextSnapshot.blockSize),
                endX = nextSnapshot.queueMidX,
                endY = queueCenterY(nextSnapshot, displayIndex),
            )
        }

        // A new activation starts only when the id differs from the current one; if that entry is
        // not in the queue, nothing starts and the check repeats on the next frame.
        if (nextSnapshot.activatingID.isNotEmpty() && activeActivation?.entry?.id != nextSnapshot.activatingID) {
            val entry = nextSnapshot.queue.firstOrNull { it.id == nextSnapshot.activatingID }
            if (entry != null) {
                activeActivation = ActivationAnimation(
                    entry = entry,
                    startedAtMs = if (nextSnapshot.activatingStartedAtMs > 0L) {
                        // An earlier recorded start lets the effect resume part-way through; min
                        // keeps a future start from delaying it.
                        min(nextSnapshot.activatingStartedAtMs, nowMs)
                    } else {
                        nowMs
                    },
                )
            }
        }
    }

    private fun pruneAnimationState(nextSnapshot: QueueSnapshot, nowMs: Long) {
        val iterator = activeArrivals.iterator()
        while (iterator.hasNext()) {
            val (_, animation) = iterator.next()
            // An animation is dropped once its run plus the retained clear time has passed.
            if (nowMs - animation.startedAtMs >= arrivalDurationMs + retainedClearDurationMs) {
                iterator.remove()
                staleClearFramesRemaining = postAnimationClearFrames
            }
        }

        val activeActivation = activeActivation
        if (activeActivation != null && nowMs - activeActivation.startedAtMs >= activationDurationMs + retainedClearDurationMs) {
            this.activeActivation = null
            staleClearFramesRemaining = postAnimationClearFrames
        }
        // Counts down once per frame: pruning sets 2 and this makes it 1, which needsActiveFrames
        // reports as one more frame; that frame brings it to 0.
        if (staleClearFramesRemaining > 0) {
            staleClearFramesRemaining--
        }
    }

    /**
     * Only the first visibleCount entries are drawn, and icons currently shown by an arrival or
     * activation animation are skipped so they do not appear twice.
     */
    private fun drawQueue(canvas: Canvas, nextSnapshot: QueueSnapshot, nowMs: Long) {
        val visibleCount = visibleIconCount(
            totalCount = nextSnapshot.queue.count(),
            iconSize = nextSnapshot.iconSize,
            iconSpacing = nextSnapshot.iconSpacing,
            queueAvailableHeight = nextSnapshot.queueAvailableHeight,
        )
        if (visibleCount <= 0) return

        val visibleEntries = nextSnapshot.queue.take(visibleCount)
        for ((index, entry) in visibleEntries.withIndex()) {
            if (isArrivalInFlight(entry.id, nowMs)) continue
            if (isActivationHidingStaticIcon(entry.id, nextSnapshot, nowMs)) continue
            drawIcon(
                canvas = canvas,
                assetName = entry.assetName,
                centerX = nextSnapshot.queueMidX,
                centerY = queueCenterY(nextSnapshot, index),
                size = nextSnapshot.iconSize,
                alpha = 255,
            )
        }
    }

    private fun drawArrivals(canvas: Canvas, nextSnapshot: QueueSnapshot, nowMs: Long) {
        for (animation in activeArrivals.values) {
            val entry = animation.entry
            // For example 75 ms into the 150 ms arrival gives progress 0.5, halfway along the
            // path.
            val progress = ((nowMs - animation.startedAtMs).toDouble() / arrivalDurationMs).coerceIn(0.0, 1.0)
            // Finished arrivals stay in the map until pruned, but the static queue icon now stands
            // in for them.
            if (progress >= 1.0) continue

            drawIcon(
                canvas = canvas,
                assetName = entry.assetName,
                centerX = animation.startX + ((animation.endX - animation.startX) * progress),
                centerY = animation.startY + ((animation.endY - animation.startY) * progress),
                size = nextSnapshot.iconSize,
                alpha = 255,
            )
        }
    }

    private fun drawActivation(canvas: Canvas, nextSnapshot: QueueSnapshot, nowMs: Long) {
        val animation = activeActivation ?: return
        val elapsedMs = max(0L, nowMs - animation.startedAtMs)
        if (elapsedMs >= activationDurationMs) return

        val scale: Double
        val alpha: Double
        // Grows from 1 to activationMaxScale, then shrinks back while fading. At 50 ms the scale
        // is 1 + 1.625 × 0.5 = 1.8125; at 175 ms fadeT is 0.5, scale again 1.8125 and alpha 127.
        if (elapsedMs <= activationGrowDurationMs) {
            val growT = elapsedMs.toDouble() / activationGrowDurationMs
            scale = 1.0 + ((activationMaxScale - 1.0) * growT)
            alpha = 1.0
        } else {
            val fadeT = ((elapsedMs - activationGrowDurationMs).toDouble() / activationFadeDurationMs).coerceIn(0.0, 1.0)
            scale = activationMaxScale - ((activationMaxScale - 1.0) * fadeT)
            alpha = 1.0 - fadeT
        }
        if (alpha <= 0.0) return

        // Follows the entry's current queue position, and uses the first slot once it has left the
        // queue.
        val activeIndex = nextSnapshot.queue.indexOfFirst { it.id == animation.entry.id }.takeIf { it >= 0 } ?: 0
        val displayIndex = displayIndex(
            queueIndex = activeIndex,
            totalCount = max(1, nextSnapshot.queue.count()),
            iconSize = nextSnapshot.iconSize,
            iconSpacing = nextSnapshot.iconSpacing,
            queueAvailableHeight = nextSnapshot.queueAvailableHeight,
        )
        drawIcon(
            canvas = canvas,
            assetName = animation.entry.assetName,
            centerX = nextSnapshot.queueMidX,
            centerY = queueCenterY(nextSnapshot, displayIndex),
            size = nextSnapshot.iconSize * scale,
            alpha = (alpha * 255.0).toInt().coerceIn(0, 255),
        )
    }

    /**
     * Draws a size-by-size square centred on the point, or a white oval when no bitmap loads.
     */
    private fun drawIcon(
        canvas: Canvas,
        assetName: String,
        centerX: Double,
        centerY: Double,
        size: Double,
        alpha: Int,
    ) {
        val bitmap = bitmap(assetName)
        val halfSize = size / 2.0
        rect.set(
            (centerX - halfSize).toFloat(),
            (centerY - halfSize).toFloat(),
            (centerX + halfSize).toFloat(),
            (centerY + halfSize).toFloat(),
        )
        imagePaint.alpha = alpha
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, imagePaint)
        } else {
            // argb also carries the alpha into the fallback colour.
            imagePaint.color = Color.argb(alpha, 255, 255, 255)
            canvas.drawOval(rect, imagePaint)
        }
        // Restored so the shared paint starts opaque on the next call.
        imagePaint.alpha = 255
    }

    /**
     * Looks for "<name>.png" in the name's imageset directory, then a PNG there matching that name
     * in any case, then any PNG in it. An empty name returns null without caching.
     */
    private fun bitmap(assetName: String): Bitmap? {
        if (assetName.isEmpty()) return null
        // containsKey is needed because a cached failure is stored as null.
        if (bitmapCache.containsKey(assetName)) return bitmapCache[assetName]

        val assetDirectory = "$assetRoot/$assetName.imageset"
        val preferredPng = "$assetName.png"
        val loadedBitmap = decodeBitmapAsset("$assetDirectory/$preferredPng")
            ?: run {
                val pngFile = try {
                    context.assets.list(assetDirectory)
                        ?.firstOrNull { it.endsWith(".png", ignoreCase = true) && it.equals(preferredPng, ignoreCase = true) }
                        ?: context.assets.list(assetDirectory)?.firstOrNull { it.endsWith(".png", ignoreCase = true) }
                } catch (e: Exception) {
                    null
                }
                pngFile?.let { decodeBitmapAsset("$assetDirectory/$it") }
            }
        bitmapCache[assetName] = loadedBitmap
        return loadedBitmap
    }

    private fun decodeBitmapAsset(path: String): Bitmap? {
        return try {
            // use closes the stream; any exception while opening or decoding yields null.
            context.assets.open(path).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Prefers the retro asset name; when the type has no asset name the result is empty and
     * drawIcon draws the fallback oval.
     */
    private fun GameState.PowerupQueueEntry.nativeEntry(usesRetroMode: Boolean): NativeQueueEntry {
        return NativeQueueEntry(
            id = id.toString(),
            assetName = retroTickerAssetName(type, usesRetroMode) ?: type.assetName.orEmpty(),
            activationRow = activationRow,
            activationCol = activationCol,
        )
    }

    /**
     * Only four power-up types have retro assets; others keep their normal asset.
     */
    private fun retroTickerAssetName(powerup: PowerupType, usesRetroMode: Boolean): String? {
        if (!usesRetroMode) return null
        return when (powerup) {
            PowerupType.lazers -> "OriginalPowerupNostalgicLazers"
            PowerupType.timeShift -> "OriginalPowerupNostalgicTimeShift"
            PowerupType.quake -> "OriginalPowerupNostalgicQuake"
            PowerupType.multiplier -> "OriginalPowerupNostalgicMultiplier"
            else -> null
        }
    }

    /**
     * When the queue overflows, indexes past the visible part collapse to visibleCount, the slot
     * just below the last drawn icon; for example 3 visible of 5 maps index 4 to 3.
     */
    private fun displayIndex(
        queueIndex: Int,
        totalCount: Int,
        iconSize: Double,
        iconSpacing: Double,
        queueAvailableHeight: Double,
    ): Int {
        val visibleCount = visibleIconCount(totalCount, iconSize, iconSpacing, queueAvailableHeight)
        return if (visibleCount < totalCount) min(queueIndex, visibleCount) else queueIndex
    }

    /**
     * For example minY 10, icon 40, spacing 8 and index 2 give 10 + 20 + 2 × 48 = 126.
     */
    private fun queueCenterY(nextSnapshot: QueueSnapshot, displayIndex: Int): Double {
        return nextSnapshot.queueMinY + (nextSnapshot.iconSize / 2.0) +
            (displayIndex.toDouble() * (nextSnapshot.iconSize + nextSnapshot.iconSpacing))
    }

    /**
     * n icons fit when n × size + (n − 1) × spacing fits the height. With height 200, icon 40 and
     * spacing 8, floor(208 / 48) = 4, so 4 entries all show but 6 show only 3, leaving one slot
     * free. A non-positive height means no limit.
     */
    private fun visibleIconCount(
        totalCount: Int,
        iconSize: Double,
        iconSpacing: Double,
        queueAvailableHeight: Double,
    ): Int {
        if (totalCount <= 0) return 0
        if (queueAvailableHeight <= 0.0) return totalCount
        val theoreticalCount = max(0, floor((queueAvailableHeight + iconSpacing) / (iconSize + iconSpacing)).toInt())
        if (totalCount <= theoreticalCount) return totalCount
        return min(totalCount, max(0, theoreticalCount - 1))
    }

    /**
     * True only during the 150 ms flight; afterwards the static icon is drawn again.
     */
    private fun isArrivalInFlight(entryID: String, nowMs: Long): Boolean {
        val animation = activeArrivals[entryID] ?: return false
        return nowMs - animation.startedAtMs < arrivalDurationMs
    }

    private fun isActivationHidingStaticIcon(entryID: String, nextSnapshot: QueueSnapshot, nowMs: Long): Boolean {
        // The icon is hidden whenever the snapshot names it as activating, and also during the 250
        // ms effect after that id has been cleared.
        if (nextSnapshot.activatingID == entryID) return true

        val animation = activeActivation ?: return false
        return animation.entry.id == entryID && nowMs - animation.startedAtMs < activationDurationMs
    }

    private fun Date.presentationStartedAtMs(): Long {
        return TetrisBlitzAndroidPresentationClock.milliseconds(this)
    }

    companion object {
        /** The render thread's body: waits for each requested frame and draws it, until the thread stops. */
        @JvmStatic
        fun runRenderThreadLoop(view: TetrisBlitzPowerupQueueOverlayView) {
            // The loop waits for a frame request, draws, and, if animations still run, sleeps to
            // the frame pace and requests the next frame itself.
            with(view) {
                while (renderThreadRunning) {
                    synchronized(renderSignal) {
                        // Re-checks both flags after each wake; an interrupt during the wait ends
                        // the loop.
                        while (renderThreadRunning && !renderFrameRequested) {
                            try {
                                renderSignal.wait()
                            } catch (e: InterruptedException) {
                                renderThreadRunning = false
                            }
                        }
                        // Consumed under the lock, so a request made while this frame draws is
                        // kept for the next pass.
                        renderFrameRequested = false
                    }
                    if (!renderThreadRunning) break

                    val frameStartedAtNs = System.nanoTime()
                    // Read once so the whole frame uses one snapshot even if update replaces it
                    // meanwhile.
                    val nextSnapshot = snapshot
                    drawSnapshotToSurface(nextSnapshot)
                    if (needsActiveFrames(nextSnapshot)) {
                        val elapsedNs = System.nanoTime() - frameStartedAtNs
                        // Subtracts the draw time; for example a 16,666,666 ns target with a 4 ms
                        // draw sleeps about 12.67 ms, and never less than 1 ns.
                        val delayNs = max(1L, activeFrameDelayNs() - elapsedNs)
                        try {
                            Thread.sleep(delayNs / 1_000_000L, (delayNs % 1_000_000L).toInt())
                        } catch (e: InterruptedException) {
                            // An interrupt from stopRenderThread ends the thread; any other
                            // interrupt just proceeds to the next frame.
                            if (!renderThreadRunning) return@with
                        }
                        synchronized(renderSignal) {
                            // No self-request after a stop, so the loop can exit.
                            if (renderThreadRunning) {
                                renderFrameRequested = true
                            }
                        }
                    }
                }
            }
        }

        const val arrivalDurationMs = 150L
        const val activationGrowDurationMs = 100L
        const val activationFadeDurationMs = 150L
        /**
         * 250 ms in total.
         */
        const val activationDurationMs = activationGrowDurationMs + activationFadeDurationMs
        const val activationMaxScale = 2.625
        const val postAnimationClearFrames = 2
        /**
         * About two 60 Hz frame intervals of 16.7 ms each.
         */
        const val retainedClearDurationMs = 34L
    }
}
