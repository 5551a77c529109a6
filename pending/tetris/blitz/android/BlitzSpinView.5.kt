package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.DispatchQueue
import skip.foundation.formatted
import skip.foundation.now
import skip.lib.Double
import skip.lib.Int
import skip.lib.aserror
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

class BlitzSpinView : View {

    private fun landscapeOfferButton(pack: BlitzSpinPack): View {
        // Affordability is read once when the button is built, and it drives both the gray tone
        // and the disabled state.
        val canAfford = powerupLevelStore.availablePoints >= pack.shardCost
        return Button({ purchase(pack) }) {
            ComposeBuilder { composectx: ComposeContext ->
                ZStack {
                    ComposeBuilder { composectx: ComposeContext ->
                        OriginalBlitzStandardButtonBackground(
                            if (canAfford) OriginalBlitzStandardButtonTone.orange else OriginalBlitzStandardButtonTone.gray
                        ).Compose(composectx)
                        VStack(spacing = 0.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Text({
                                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                                    str.appendInterpolation(pack.spinCount)
                                    str.appendLiteral(" SPINS")
                                    LocalizedStringKey(str)
                                }())
                                    .font(Font.agencyBold(15.0)).Compose(composectx)
                                HStack(spacing = 2.0) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        OriginalBlitzStandardShardIcon()
                                            .frame(width = 17.0, height = 17.0).Compose(composectx)
                                        Text(pack.shardCost.formatted())
                                            .font(Font.agencyBold(14.0)).Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }.Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .foregroundStyle(Color.black).Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(maxWidth = Double.infinity)
                    .frame(height = 48.0).Compose(composectx)
                ComposeResult.ok
            }
        }
            .originalBlitzFocuslessButtonCompat()
            .disabled(!canAfford)
    }

    private fun landscapeResourceValue(title: String, value: String, usesShardIcon: Boolean): View {
        return VStack(spacing = 1.0) {
            ComposeBuilder { composectx: ComposeContext ->
                Text(title)
                    .font(Font.agencyBold(14.0))
                    .foregroundStyle(Color.white.opacity(0.72)).Compose(composectx)
                HStack(spacing = 4.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        if (usesShardIcon) {
                            OriginalBlitzStandardShardIcon()
                                .frame(width = 21.0, height = 21.0).Compose(composectx)
                        }
                        Text(value)
                            .font(Font.agencyBold(21.0))
                            .foregroundStyle(Color.white)
                            .blitzMonospacedDigit().Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
            .frame(maxWidth = Double.infinity)
    }

    private fun meterProgress(at: Date): Double {
        val outcome = activeOutcome
        if (outcome == null) {
            return BlitzSpinRules.meterSegment(manager.state.spinsCompleted).progress
        }
        val previousProgress = BlitzSpinRules.meterSegment(outcome.previousSpinsCompleted).progress
        val resultingProgress = BlitzSpinRules.meterSegment(outcome.spinsCompleted).progress
        val reachesUpgradeThreshold = BlitzSpinRules.upgradeThresholds.contains(outcome.spinsCompleted)
        return when (phase) {
            // Until the claim is done, the meter holds the progress from before this spin, so the
            // win does not show early.
            BlitzSpinPresentationPhase.spinning,
            BlitzSpinPresentationPhase.stopping,
            BlitzSpinPresentationPhase.prizeWon,
            BlitzSpinPresentationPhase.claimVisible,
            BlitzSpinPresentationPhase.claiming -> previousProgress
            BlitzSpinPresentationPhase.meterRising -> {
                // Rise accelerates with the number of 1/30 s frames elapsed in this phase.
                val frameCount = Int(max(0.0, at.timeIntervalSince(phaseStartedAt)) * 30.0)
                // The rise grows with the triangular number of elapsed frames. After 0.1 s there
                // are 3 frames, so the rise is 12/45 ≈ 0.27; after 0.2 s there are 6 frames and
                // the rise is 42/45 ≈ 0.93.
                val rise = Double((frameCount + 1) * frameCount) / 45.0
                // On an upgrade threshold the meter fills to 1.0 rather than the resulting
                // segment's progress, so the full and upgrade phases start from a full bar.
                min(if (reachesUpgradeThreshold) 1.0 else resultingProgress, previousProgress + rise)
            }
            BlitzSpinPresentationPhase.meterFull,
            BlitzSpinPresentationPhase.upgrading,
            BlitzSpinPresentationPhase.postUpgrade -> 1.0
            BlitzSpinPresentationPhase.meterDropping -> {
                val dropProgress = BlitzSpinView.clampedProgress(
                    at.timeIntervalSince(phaseStartedAt) / BonusBlitz2013Timing.meterDrop
                )
                (resultingProgress - 1.0) * dropProgress + 1.0
            }
            BlitzSpinPresentationPhase.idle -> resultingProgress
        }
    }

    internal fun performLandscapePrimaryAction() {
        // The same control stops a running spin, and otherwise it starts one.
        if (phase == BlitzSpinPresentationPhase.spinning) {
            stopSpinner(Date())
            return
        }
        startSpinner(Date())
    }

    internal fun prepareScreen() {
        // Bumping the generation makes schedule drop every action queued by an earlier screen or
        // animation.
        animationGeneration += 1
        phase = BlitzSpinPresentationPhase.idle
        val now = Date()
        phaseStartedAt = now
        screenStartedAt = now
        currentHighlightedCellIndex = null
        activeOutcome = null
        showingHelp = false
        errorMessage = null
        bulkSpinConfirmationPlan = null
        bulkSpinResultMessage = null
        isScreenLoading = true
        try {
            manager.prepareForPresentation(goldStore)
            val outcome = manager.pendingOutcome
            // A pending outcome wins over an active spin, so an unclaimed prize is shown before
            // any spinning resumes.
            if (outcome != null) {
                activeOutcome = outcome
                phase = BlitzSpinPresentationPhase.claimVisible
                phaseStartedAt = now
            } else if (manager.hasActiveSpin) {
                beginSpinningPresentation(now)
            }
        } catch (error: Throwable) {
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
        MenuSoundManager.shared.play("SFX_BonusBlitz_ScreenWipeON")
        // This is captured after the bump, so only this preparation's reveal can clear
        // isScreenLoading.
        val generation = animationGeneration
        schedule(BonusBlitz2013Timing.screenReveal, generation) {
            isScreenLoading = false
        }
    }

    private fun purchase(pack: BlitzSpinPack) {
        // Purchases are accepted only while idle and after the reveal has finished.
        if (phase != BlitzSpinPresentationPhase.idle || isScreenLoading) {
            return
        }
        try {
            manager.purchase(pack, goldStore)
            MenuSoundManager.shared.playPurchase()
        } catch (error: Throwable) {
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
    }

    private fun recoverAfterError() {
        try {
            manager.prepareForPresentation(goldStore)
            // The error is cleared only once preparation succeeds. A new throw replaces the
            // message instead.
            errorMessage = null
            val outcome = manager.pendingOutcome
            if (outcome != null) {
                activeOutcome = outcome
                phase = BlitzSpinPresentationPhase.claimVisible
                phaseStartedAt = Date()
                return
            }
            if (manager.hasActiveSpin) {
                beginSpinningPresentation(Date())
                return
            }
            // With nothing pending or spinning, the highlight and outcome are reset so the idle
            // screen starts clean.
            activeOutcome = null
            currentHighlightedCellIndex = null
            phase = BlitzSpinPresentationPhase.idle
            phaseStartedAt = Date()
        } catch (error: Throwable) {
            val blitzError = error.aserror()
            errorMessage = BlitzSpinView.message(blitzError)
        }
    }

    internal fun requestBulkSpin() {
        if (phase != BlitzSpinPresentationPhase.idle || isScreenLoading) {
            return
        }
        val now = Date()
        val plan = manager.makeBulkSpinPlan(now)
        if (plan == null) {
            startSpinner(now)
            return
        }
        // A missing plan or one of a single spin starts a plain spin without asking. Only larger
        // plans wait for confirmation.
        if (plan.spinCount <= 1) {
            startSpinner(now)
            return
        }
        MenuSoundManager.shared.playButtonTap()
        bulkSpinConfirmationPlan = plan
    }

    // Runs the action after a delay, unless the animation generation changed in the meantime.
    private fun schedule(after: Double, generation: Int, action: () -> Unit) {
        DispatchQueue.main.asyncAfter(Double.now() + after) {
            if (animationGeneration != generation) {
                return@asyncAfter
            }
            action()
        }
    }

    /**
     * The generation is passed on, so the highlight chain stops as soon as a newer generation
     * exists.
     */
    private fun scheduleNextHighlight(generation: Int) {
        schedule(BonusBlitz2013Timing.highlight, generation) {
            advanceHighlight(generation)
        }
    }
}
