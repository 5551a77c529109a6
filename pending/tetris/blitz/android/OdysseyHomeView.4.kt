package tetris.blitz.android

import skip.lib.Array
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.filter
import skip.lib.sref
import skip.ui.Bindable
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.ForEach
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.RoundedRectangle
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/**
 * Odyssey home screen: a header with home and start buttons, the player's stats and one level tile
 * per levelable powerup.
 */
class OdysseyHomeView: View, MutableStruct {
    private var stats: OdysseyStatsStore
        get() = _stats.wrappedValue
        set(newValue) {
            _stats.wrappedValue = newValue
        }
    /**
     * Reached through Bindable, so reading stats in the body picks up the store's current values.
     */
    private var _stats: Bindable<OdysseyStatsStore>

    private var showingRun: Boolean
        get() = _showingRun.wrappedValue
        set(newValue) {
            _showingRun.wrappedValue = newValue
        }
    private var _showingRun: State<Boolean>

    private var upgradePowerup: PowerupType?
        get() = _upgradePowerup.wrappedValue
        set(newValue) {
            _upgradePowerup.wrappedValue = newValue
        }
    /**
     * Starts null. A tile's arrow button sets it to that tile's powerup.
     */
    private var _upgradePowerup: State<PowerupType?> = State(null)

    private var shouldResumeSavedRun: Boolean
        get() = _shouldResumeSavedRun.wrappedValue
        set(newValue) {
            _shouldResumeSavedRun.wrappedValue = newValue
        }
    private var _shouldResumeSavedRun: State<Boolean>

    /**
     * The getter returns a copy. The closure writes any change back through the setter, so edits
     * land in the State rather than in a detached set.
     */
    private var savedRunOwnedPowerups: Set<PowerupType>
        get() = _savedRunOwnedPowerups.wrappedValue.sref({ this.savedRunOwnedPowerups = it })
        set(newValue) {
            // Stores its own copy, so the caller's set can change later without altering this
            // state.
            _savedRunOwnedPowerups.wrappedValue = newValue.sref()
        }
    private var _savedRunOwnedPowerups: State<Set<PowerupType>>

    /**
     * Tiles follow the order of PowerupLevelRules.levelablePowerups.
     */
    private val powerupLevelsStrip: View
        get() {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) {
                // Each ComposeBuilder lambda composes its children into composectx in the order
                // written, then ends with ComposeResult.ok.
                ComposeBuilder { composectx: ComposeContext ->
                    Text(LocalizedStringKey(stringLiteral = "POWERUP LEVELS"))
                        .font(Font.agencyBold(13.0))
                        .foregroundStyle(Color.cyan).Compose(composectx)
                    // Each powerup is used as its own ForEach id, so the list must not repeat a
                    // powerup. Duplicates would share one identity.
                    HStack(spacing = 8.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            ForEach(PowerupLevelRules.levelablePowerups, id = { it }) { powerup ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    odysseyPowerupLevelTile(powerup).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(12.0)
            .background(
                RoundedRectangle(cornerRadius = 6.0)
                    .fill(Color.black.opacity(0.66))
                    .overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.cyan.opacity(0.78), lineWidth = 2.0))
            )
        }

    // Levelable powerups that the saved run already owns.
    private val savedRunOwnedLevelablePowerups: Array<PowerupType>
        get() = PowerupLevelRules.levelablePowerups.filter { savedRunOwnedPowerups.contains(it) }

    /**
     * Four fixed tiles that read the bindable stats, so they show the store's values each time the
     * body is built.
     */
    private val statsStrip: View
        get() {
            return HStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    statTile("BEST WAVE", "${stats.bestWave}").Compose(composectx)
                    statTile("HIGH SCORE", "${stats.highScore}").Compose(composectx)
                    statTile("RUNS", "${stats.totalRuns}").Compose(composectx)
                    statTile("WINS", "${stats.wins}").Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    // Compact landscape uses the shorter title chrome with a narrower header.
    private fun header(compactLandscape: Boolean): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (compactLandscape) {
                // The title width is kept between 132 and 220 points in the short
                // compact-landscape header.
                OriginalBlitzUINavigationCompactLandscapeCustomTitleChrome(
                    OriginalBlitzResponsiveLayout.compactLandscapeHeaderHeight,
                    minTitleWidth = 132.0,
                    maxTitleWidth = 220.0
                ) {
                    ComposeBuilder { composectx: ComposeContext ->
                        headerContent(compactLandscape = true).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            } else {
                OriginalBlitzUINavigationCustomTitleChrome(OriginalBlitzUINavigationHeaderVariant.large) {
                    ComposeBuilder { composectx: ComposeContext ->
                        headerContent(compactLandscape = false).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private fun headerContent(compactLandscape: Boolean): View {
        // Compact landscape shrinks the spacing, fonts and frames throughout the header so the row
        // fits the shorter chrome.
        return HStack(spacing = if (compactLandscape) 8.0 else 12.0) {
            ComposeBuilder { composectx: ComposeContext ->
                originalBlitzIconButton(this::returnToMenu) {
                    ComposeBuilder { composectx: ComposeContext ->
                        OdysseySymbolImage("house.fill")
                            .font(Font.agencyBold(if (compactLandscape) 18.0 else 21.0))
                            .foregroundStyle(Color.black)
                            .frame(width = if (compactLandscape) 42.0 else 48.0, height = if (compactLandscape) 40.0 else 42.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(LocalizedStringKey(stringLiteral = "ODYSSEY"))
                            .font(Font.agencyBold(if (compactLandscape) 23.0 else 28.0))
                            .foregroundStyle(Color.white)
                            .lineLimit(1)
                            .minimumScaleFactor(0.68)
                            .shadow(color = Color.black.opacity(0.85), radius = 2.0, x = 0.0, y = 2.0)
                            .Compose(composectx)
                        // The round number is interpolated into the localized key, not
                        // concatenated. If winRound were 20, the text would read "INFINITE RUN ·
                        // WIN ROUND 20".
                        Text({
                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                            str.appendLiteral("INFINITE RUN  \u00b7  WIN ROUND ")
                            str.appendInterpolation(OdysseyRules.winRound)
                            LocalizedStringKey(str)
                        }())
                            .font(Font.agencyBold(if (compactLandscape) 11.0 else 13.0))
                            .foregroundStyle(Color.white.opacity(0.78))
                            .lineLimit(1)
                            .minimumScaleFactor(0.64)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                // At least 6 points wide. It pushes the start button to the trailing edge.
                Spacer(6.0).Compose(composectx)
                Button(this::startNewRun) {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 8.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(if (hasSavedRun) "NEW" else "START")
                                    .font(Font.agencyBold(if (compactLandscape) 18.0 else 21.0))
                                    .Compose(composectx)
                                OdysseySymbolImage("play.fill")
                                    .font(Font.agencyBold(if (compactLandscape) 14.0 else 16.0))
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                        .foregroundStyle(Color.black)
                        .frame(width = if (compactLandscape) 92.0 else 112.0, height = if (compactLandscape) 40.0 else 42.0)
                        .Compose(composectx)
                        ComposeResult.ok
                    }
                }.originalBlitzOrangeButtonCompat().Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, if (compactLandscape) 4.0 else 10.0)
    }

    private fun odysseyPowerupLevelTile(powerup: PowerupType): View {
        // The level is read once per tile build and shared by the icon and the "LV" label, so the
        // two always agree.
        val level = odysseyPowerupLevelStore.level(powerup)
        return VStack(spacing = 6.0) {
            ComposeBuilder { composectx: ComposeContext ->
                PowerupIconView(powerup, powerup.borderColor, level)
                    .frame(width = 44.0, height = 44.0)
                    .Compose(composectx)
                Text({
                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                    str.appendLiteral("LV ")
                    str.appendInterpolation(level)
                    LocalizedStringKey(str)
                }())
                    .font(Font.agencyBold(18.0))
                    .foregroundStyle(Color.white)
                    .Compose(composectx)
                // Only records the chosen powerup. Changing the state makes the view recompose.
                originalBlitzIconButton({ upgradePowerup = powerup }) {
                    ComposeBuilder { composectx: ComposeContext ->
                        OdysseySymbolImage("arrow.up")
                            .font(Font.system(size = 16.0, weight = Font.Weight.black))
                            .foregroundStyle(Color.black)
                            .frame(width = 42.0, height = 34.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                .accessibilityLabel({
                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                    str.appendLiteral("Upgrade ")
                    str.appendInterpolation(powerup.title)
                    LocalizedStringKey(str)
                }())
                .Compose(composectx)
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.vertical, 8.0)
        .frame(width = 82.0)
        .background(
            RoundedRectangle(cornerRadius = 6.0)
                .fill(Color.black.opacity(0.58))
                .overlay(RoundedRectangle(cornerRadius = 6.0).stroke(Color.blue.opacity(0.78), lineWidth = 1.5))
        )
    }
}
