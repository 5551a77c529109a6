package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.foundation.Notification
import skip.lib.MutableStruct
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.sref
import skip.ui.Axis
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.ForEach
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View

internal class OdysseyHomeView: View, MutableStruct {

    // Icon and title inside the continue-run strip.
    private fun continueRunLabel(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            OdysseySymbolImage("forward.fill")
                .font(Font.agencyBold(18.0))
                .Compose(composectx)
            Text(LocalizedStringKey(stringLiteral = "CONTINUE RUN"))
                .font(Font.agencyBold(24.0))
                .Compose(composectx)
            ComposeResult.ok
        }
    }

    // Background, size-dependent layout and the modal overlays of the home screen.
    private fun homeContentLayers(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            OriginalBlitzUINavigationBackground().Compose(composectx)
            // The reported size decides between the landscape split and the single portrait
            // column.
            BlitzSizeReader { proxy ->
                ComposeBuilder { composectx: ComposeContext ->
                    this.sizeProxyContent(proxy, composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

            // The sync-conflict prompt sits at z-index 40 and the upgrade alert at 50, so an
            // upgrade alert always draws above the conflict prompt.
            val conflict = this.pendingSyncConflict.sref()
            if (conflict != null) {
                // The prompt's modal background is disabled while an upgrade alert is showing, so
                // only the topmost overlay acts as the modal layer.
                this.odysseyRunSyncConflictPrompt(conflict)
                    .tvOSModalBackgroundDisabled(this.upgradePowerup != null)
                    .zIndex(40.0)
                    .Compose(composectx)
            }

            val powerup = this.upgradePowerup
            if (powerup != null) {
                // The dismiss callback clears upgradePowerup, which removes this alert on the next
                // composition.
                PowerupLevelUpgradeAlert(powerup, this.odysseyPowerupLevelStore, PowerupLevelUpgradeTheme.odyssey, { this@OdysseyHomeView.upgradePowerup = null })
                    .zIndex(50.0)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    @Composable
    private fun sizeProxyContent(proxy: BlitzSizeProxy, ctx: ComposeContext) {
        val isLandscape = OriginalBlitzResponsiveLayout.isLandscape(proxy.size)
        val usesCompactLandscape = OriginalBlitzResponsiveLayout.usesCompactLandscapeChrome(proxy.size)

        if (isLandscape) {
            VStack(spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    this.header(usesCompactLandscape).Compose(composectx)
                    // The content behind stays disabled while either overlay is up, matching the
                    // two conditions that show them in homeContentLayers.
                    HStack(alignment = VerticalAlignment.top, spacing = 0.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            this.almanacContent(proxy, composectx)
                            ComposeResult.ok
                        }
                    }
                    .frame(maxHeight = Double.infinity)
                    .tvOSModalBackgroundDisabled(this.pendingSyncConflict != null || this.upgradePowerup != null)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(ctx)
        } else {
            VStack(spacing = 14.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    this.headerStatsContent(composectx)
                    ComposeResult.ok
                }
            }
            .padding(Edge.Set.horizontal, 14.0)
            .padding(Edge.Set.bottom, 14.0)
            .tvOSModalBackgroundDisabled(this.pendingSyncConflict != null || this.upgradePowerup != null)
            .Compose(ctx)
        }
    }

    @Composable
    private fun headerStatsContent(ctx: ComposeContext) {
        // Portrait always uses the full header. Only landscape passes the compact-chrome flag.
        this.header(false).Compose(ctx)

        this.statsStrip.Compose(ctx)

        if (this.hasSavedRun) {
            this.continueRunStrip.Compose(ctx)
        }

        // The levels strip appears only when the saved run owns at least one levelable power-up.
        // An empty list hides it entirely.
        if (!this.savedRunOwnedLevelablePowerups.isEmpty) {
            this.powerupLevelsStrip.Compose(ctx)
        }

        this.almanac.Compose(ctx)
    }

    @Composable
    private fun verticalPadStackContent(ctx: ComposeContext) {
        // The side panel repeats the portrait strips without the header and almanac, because
        // landscape already shows those elsewhere.
        VStack(spacing = 12.0) {
            ComposeBuilder { composectx: ComposeContext ->
                this.statsStrip.Compose(composectx)
                if (this.hasSavedRun) {
                    this.continueRunStrip.Compose(composectx)
                }
                if (!this.savedRunOwnedLevelablePowerups.isEmpty) {
                    this.powerupLevelsStrip.Compose(composectx)
                }
                ComposeResult.ok
            }
        }
        .padding(Edge.Set.horizontal, 14.0)
        .padding(Edge.Set.vertical, 10.0)
        .Compose(ctx)
    }

    @Composable
    private fun almanacContent(proxy: BlitzSizeProxy, ctx: ComposeContext) {
        this.almanac
            .padding(Edge.Set.horizontal, 14.0)
            .padding(Edge.Set.vertical, 10.0)
            .frame(maxWidth = Double.infinity)
            .Compose(ctx)

        OriginalBlitzLandscapeSplitDivider().Compose(ctx)

        // Side panel scales with the screen width, between 370 and 520 points.
        ScrollView(Axis.Set.vertical, showsIndicators = false) {
            ComposeBuilder { composectx: ComposeContext ->
                this.verticalPadStackContent(composectx)
                ComposeResult.ok
            }
        }
        .frame(width = min(520.0, max(proxy.size.width * 0.42, 370.0)))
        .Compose(ctx)
    }

    private fun refreshOnNotification(notification: Notification) {
        this.refreshSavedRunStatus()
    }

    /**
     * The conflict and the resume request are both cleared before the refresh, so it starts with
     * no pending conflict and no resume queued.
     */
    private fun resetSyncConflictOnNotification(notification: Notification) {
        this.pendingSyncConflict = null
        this.shouldResumeSavedRun = false
        this.refreshSavedRunStatus()
    }

    // Leaves the run screen without the menu transition and reloads the saved-run state.
    private fun dismissRun() {
        withOriginalBlitzMenuTransitionDisabled {
            this.showingRun = false
            // The refresh runs inside the same block, so any state it changes also appears without
            // the menu transition.
            this.refreshSavedRunStatus()
        }
    }

    private fun updatePendingSyncConflict(conflict: OdysseyRunSyncConflict?) {
        this.pendingSyncConflict = conflict
    }

    // Title with the available shards above a horizontally scrolling row of power-ups.
    private fun powerupLevelsContent(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 10.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey(stringLiteral = "POWER-UP LEVELS"))
                                .font(Font.agencyBold(25.0))
                                .foregroundStyle(Color.white)
                                .opacity(0.64)
                                .Compose(composectx)
                            OriginalBlitzShardAmountView(this.odysseyPowerupLevelStore.availablePoints, Font.agencyBold(15.0), Color.cyan.opacity(0.86), 17.0, 3.0, 0.62)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // Keeps the title block against the leading edge.
                    Spacer(minLength = 8.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)

            ScrollView(Axis.Set.horizontal, showsIndicators = false) {
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 10.0) {
                        // Each power-up value serves as its own identity, so the list must not
                        // contain duplicates. Tapping one sets upgradePowerup, which opens the
                        // upgrade alert above everything else.
                        ComposeBuilder { composectx: ComposeContext ->
                            ForEach(this.savedRunOwnedLevelablePowerups, id = { it }) { powerupType ->
                                Button(action = { this.upgradePowerup = powerupType }) {
                                    ComposeBuilder { composectx: ComposeContext ->
                                        Text(verbatim = "$powerupType").Compose(composectx)
                                        ComposeResult.ok
                                    }
                                }
                            }.Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, 2.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            ComposeResult.ok
        }
    }
}
