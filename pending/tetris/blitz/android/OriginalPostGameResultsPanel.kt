package tetris.blitz.android

import skip.foundation.formatted
import skip.lib.Array
import skip.lib.Double
import skip.lib.Int
import skip.lib.max
import skip.lib.sref
import skip.ui.Alignment
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.Group
import skip.ui.LocalizedStringKey
import skip.ui.Text
import skip.ui.View
import skip.ui.ZStack

/**
 * A results panel whose every element shows, hides or animates by comparing elapsed against marks
 * on timeline. Advancing the display means building the panel again with a larger elapsed.
 */
internal class OriginalPostGameResultsPanel(
    private val score: Long,
    private val lines: Int,
    private val multiplier: String,
    private val gameXP: Int,
    internal val powerupXP: Int,
    internal val finisherXP: Int,
    powerups: Array<PowerupType>,
    private val finisher: FinisherType?,
    /** Points the finisher itself scored, separate from its XP. */
    private val finisherPoints: Long,
    private val currency: PostGameCurrencyKind,
    internal val earnedCurrency: Int,
    private val includesXP: Boolean,
    private val xpKind: PostGameXPKind,
    private val elapsed: Double,
    private val timeline: OriginalBlitzPostGameTimeline,
    private val onSkip: () -> Unit,
    private val onContinue: () -> Unit,
) : View {
    private val powerups: Array<PowerupType>

    init {
        this.powerups = powerups.sref()
    }

    private val composition: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    // The panel background grows from 20pt to its full height as the window opens.
                    BlitzAlertPanelBackground()
                        .frame(
                            width = 300.0,
                            height = timeline.progress(elapsed, timeline.windowStart, 0.396) * 359.0 + 20.0,
                        )
                        .offset(y = -4.0)
                        .opacity(if (elapsed >= timeline.windowStart) 1.0 else 0.0)
                        .onTapGesture { _ ->
                            // Tapping the panel before the timeline ends asks to skip ahead.
                            if (elapsed < timeline.duration) onSkip()
                        }
                        .Compose(composectx)

                    row("Lines Cleared:", lines.toString(), y = -159.0, shownAt = timeline.topStats).Compose(composectx)
                    row("Multiplier:", multiplier, y = -139.0, shownAt = timeline.topStats).Compose(composectx)
                    // Game XP joins the other top stats at timeline.topStats, 20pt below the
                    // multiplier.
                    if (includesXP) {
                        row("Game XP:", "+${gameXP} XP", y = -119.0, shownAt = timeline.topStats).Compose(composectx)
                    }

                    label("Power Ups Used:", y = -85.0, shownAt = timeline.powerupLabel).Compose(composectx)
                    equipment.Compose(composectx)

                    label("Finisher Used:", y = -42.0, shownAt = timeline.finisherLines).Compose(composectx)
                    finisherEquipment.Compose(composectx)

                    // A negative finisherPoints is shown as 0. With a finisher equipped, the value
                    // appears at finisherStart. Without one, it waits until finisherXP.
                    row(
                        "Finisher Points:",
                        max(0L, finisherPoints).formatted(),
                        y = -14.0,
                        shownAt = timeline.finisherLines,
                        valueAt = if (finisher != null) timeline.finisherStart else timeline.finisherXP,
                    ).Compose(composectx)

                    // The currency, final score and XP transfer sections each time their own
                    // appearance from timeline.
                    currencyRow.Compose(composectx)
                    finalScore.Compose(composectx)
                    xpTransfers.Compose(composectx)

                    // The Continue button only shows and accepts taps once the timeline has ended.
                    Button(action = onContinue) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("CONTINUE"))
                                .font(Font.briemBold(20.0))
                                .foregroundStyle(Color.black)
                                .lineLimit(1)
                                .minimumScaleFactor(0.7)
                                .frame(width = 155.0, height = 42.0)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                        .offset(y = 155.0)
                        .opacity(if (elapsed >= timeline.duration) 1.0 else 0.0)
                        .disabled(elapsed < timeline.duration)
                        .accessibilityIdentifier("postgame.continue")
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val currencyRow: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    label(currency.earnedLabel, y = 21.0, shownAt = timeline.currencyLabel).Compose(composectx)
                    // The glow flashes over the coin for half a second once the currency label appears.
                    val glowScale = timeline.progress(elapsed, timeline.currencyLabel, 0.5)
                    // The glow's window is half-open. It is visible from currencyLabel up to, but
                    // not at, currencyLabel + 0.5.
                    resultsImage("OriginalResultsCoinGlow")
                        .resizable()
                        .scaledToFit()
                        .frame(width = 53.0, height = 44.0)
                        .scaleEffect(glowScale)
                        .opacity(if (elapsed >= timeline.currencyLabel && elapsed < timeline.currencyLabel + 0.5) 1.0 else 0.0)
                        .offset(x = 14.0, y = 27.0)
                        .Compose(composectx)
                    // While the glow plays, the coin scales with it by about 1.22 times glowScale.
                    // At currencyLabel + 0.5 it snaps back to 1.0, the same instant the glow
                    // hides.
                    Group {
                        ComposeBuilder { composectx: ComposeContext ->
                            if (currency == PostGameCurrencyKind.gold) {
                                OriginalBlitzStandardCoinIcon().Compose(composectx)
                            } else {
                                OriginalBlitzStandardOdysseyCoinIcon().Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }
                        .frame(width = 23.0, height = 16.0)
                        .scaleEffect(if (elapsed < timeline.currencyLabel + 0.5) glowScale * 1.2173913043478262 else 1.0)
                        .opacity(if (elapsed >= timeline.currencyLabel) 1.0 else 0.0)
                        .offset(x = 14.0, y = 27.0)
                        .Compose(composectx)
                    // The earned amount counts up from zero over 0.3s.
                    val earnedTotal = Double(earnedCurrency)
                    // Int() truncates toward zero, so a count-up of 100 at progress 0.995 reads
                    // 99, not 100.
                    Text(Int(timeline.progress(elapsed, timeline.earnedCurrency, 0.3) * earnedTotal).formatted())
                        .font(Font.briemBold(22.0))
                        .foregroundStyle(Color.green)
                        .frame(width = 110.0, alignment = Alignment.leading)
                        .minimumScaleFactor(0.45)
                        .lineLimit(1)
                        .offset(x = 83.0, y = 21.0)
                        .opacity(if (elapsed >= timeline.earnedCurrency) 1.0 else 0.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val equipment: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    if (powerups.isEmpty) {
                        // With no powerups used, NONE takes the icons' place and appears at the
                        // same moment, timeline.powerupXP.
                        Text(LocalizedStringKey("NONE"))
                            .font(Font.briemBold(17.0))
                            .foregroundStyle(Color.orange)
                            .offset(x = 24.0, y = -85.0)
                            .opacity(if (elapsed >= timeline.powerupXP) 1.0 else 0.0)
                            .Compose(composectx)
                    }
                    // Items are keyed by position rather than by type, so a powerup used more than
                    // once still gets its own icon.
                    ForEach(Array(powerups.enumerated()), id = { it.offset }) { (_, type) ->
                        ComposeBuilder { composectx: ComposeContext ->
                            PowerupIcon(type = type)
                                .opacity(if (elapsed >= timeline.powerupXP) 1.0 else 0.0)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // This label is always laid out, even when includesXP is false; it is only
                    // hidden by opacity. The Game XP row, by contrast, is left out entirely.
                    Text({ LocalizedStringKey("+${powerupXP} XP") }())
                        .font(Font.briemBold(16.0))
                        .foregroundStyle(xpKind.accent)
                        .frame(width = 50.0, alignment = Alignment.leading)
                        .minimumScaleFactor(0.5)
                        .lineLimit(1)
                        .offset(x = 113.0, y = -85.0)
                        .opacity(if (includesXP && elapsed >= timeline.powerupXP) 1.0 else 0.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }
}
