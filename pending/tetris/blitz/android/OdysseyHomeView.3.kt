package tetris.blitz.android

import skip.foundation.Notification
import skip.foundation.NotificationCenter
import skip.lib.MutableStruct
import skip.lib.filter
import skip.lib.infinity
import skip.lib.max
import skip.lib.sref
import skip.lib.uppercased
import skip.model.publisher
import skip.ui.Alignment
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
import skip.ui.Image
import skip.ui.LocalizedStringKey
import skip.ui.Rectangle
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * Odyssey home screen. It shows either the home menu or the run view in the same spot, depending
 * on showingRun, instead of pushing a new screen.
 */
internal class OdysseyHomeView: View, MutableStruct {

    internal var settings: GameSettings

    @Suppress("MUTATION_ERROR")
    private val stats = OdysseyStatsStore.shared

    @Suppress("MUTATION_ERROR")
    private var showingRun: Boolean
        get() = _showingRun.wrappedValue
        set(newValue) { _showingRun.wrappedValue = newValue }
    /**
     * Backed by State so that changing the flag rebuilds body and swaps the home menu for the run
     * view.
     */
    private var _showingRun: skip.ui.State<Boolean> = skip.ui.State(false)
    @Suppress("MUTATION_ERROR")
    private var shouldResumeSavedRun: Boolean
        get() = _shouldResumeSavedRun.wrappedValue
        set(newValue) { _shouldResumeSavedRun.wrappedValue = newValue }
    /**
     * Read only when the run view is built, so it must be set before showingRun turns true.
     */
    private var _shouldResumeSavedRun: skip.ui.State<Boolean> = skip.ui.State(false)

    @Suppress("MUTATION_ERROR")
    private var pendingSyncConflict: OdysseyRunSyncConflict?
        get() = _pendingSyncConflict.wrappedValue.sref({ this.pendingSyncConflict = it })
        set(newValue) {_pendingSyncConflict.wrappedValue = newValue}
    private var _pendingSyncConflict = skip.ui.State<OdysseyRunSyncConflict?>(wrappedValue = null)

    @Suppress("MUTATION_ERROR")
    private var hasSavedRun: Boolean
        get() = _hasSavedRun.wrappedValue
        set(newValue) { _hasSavedRun.wrappedValue = newValue }
    private var _hasSavedRun: skip.ui.State<Boolean> = skip.ui.State(false)

    @Suppress("MUTATION_ERROR")
    private val odysseyPowerupLevelStore: PowerupLevelStore
        get() = _odysseyPowerupLevelStore.wrappedValue
    private var _odysseyPowerupLevelStore: skip.ui.Bindable<PowerupLevelStore> = skip.ui.Bindable(ODYSSEY_POWERUP_LEVELS)

    private val filteredPerks: skip.lib.Array<tetris.blitz.android.OdysseyPerkType>
        get() = OdysseyPerkType.allCases

    constructor(settings: GameSettings) {
        this.settings = settings
    }

    /**
     * The run view is stretched to fill all the space, so nothing of the home menu shows behind
     * it.
     */
    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (showingRun) {
                odysseyRunDestination
                    .frame(maxWidth = Double.infinity, maxHeight = Double.infinity).Compose(composectx)
            } else {
                odysseyHomeContent.Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    private val odysseyRunDestination: View
        get() {
            // The resume flag is passed when the view is built. Later changes to it do not reach a
            // run view that is already showing.
            return OdysseyRunView(settings = settings, onReturnHome = {
                showingRun = false
            }, shouldResumeSavedRun = shouldResumeSavedRun)
        }

    private val odysseyHomeContent: View
        get() {
            return ZStack { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(alignment = VerticalAlignment.top) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Spacer()
                                .frame(maxWidth = Double.infinity).Compose(composectx)
                            VStack { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Spacer()
                                        .frame(height = 16.0).Compose(composectx)
                                    almanac.Compose(composectx)
                                    Spacer()
                                        .frame(height = 16.0).Compose(composectx)
                                    continueRunStrip.Compose(composectx)
                                    Spacer()
                                        .frame(height = 10.0).Compose(composectx)
                                    // Clears the resume flag before the transition starts, so the
                                    // run view starts a new run even if a saved run exists.
                                    originalBlitzPixelButton(title = LocalizedStringKey("PLAY ODYSSEY"), action = {
                                        shouldResumeSavedRun = false
                                        MenuTransitionCoordinator.shared.perform(beat = false, onClosed = {
                                            withOriginalBlitzMenuTransitionDisabled {
                                                // The switch happens only in onClosed, after the
                                                // menu transition has closed. Menu music stops after
                                                // the view is swapped.
                                                showingRun = true
                                            }
                                            MenuMusicManager.shared.stopMenuMusic()
                                        })
                                    }, fontSize = if (isPadLayout) 24.0 else 20.0).Compose(composectx)
                                    Spacer()
                                        .frame(height = 16.0).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.scaleEffect(1.1)
                            .frame(maxWidth = Double.infinity).Compose(composectx)
                            Spacer()
                                .frame(maxWidth = Double.infinity).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.frame(maxWidth = 560.0)
                    .padding(Edge.Set.horizontal, 24.0)
                    .padding(Edge.Set.vertical, 12.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.originalBlitzMenuScaled()
            .navigationBarBackButtonHidden(true)
            .menuInteractionSounds().onAppear {
                // Saved-run status is read again when the view appears, and whenever a run save or
                // save slot change is announced, so it matches the store.
                refreshSavedRunStatus()
            }.onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.odysseyRunSaveDidChange)) { _ ->
                refreshSavedRunStatus()
            }.onReceive(NotificationCenter.default.publisher(for_ = Notification.Name.saveSlotDidChange)) { _ ->
                refreshSavedRunStatus()
            }
        }

    private val continueRunStrip: View
        get() {
            return Button(action = {
                continueRunWithMenuTransition()
            }, label = { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 12.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            VStack(alignment = HorizontalAlignment.leading, spacing = 4.0) { ->
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(LocalizedStringKey("Continue Odyssey"))
                                        .font(Font.agencyBold(20.0))
                                        .foregroundStyle(Color.white)
                                        .lineLimit(2)
                                        .minimumScaleFactor(0.68).Compose(composectx)
                                    Text(LocalizedStringKey("Resume your saved run"))
                                        .font(Font.briemBold(11.0))
                                        .foregroundStyle(Color.white.opacity(0.72))
                                        .lineLimit(2)
                                        .minimumScaleFactor(0.72).Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
                            Image(systemName = "play.fill").font(Font.system(size = 18.0, weight = Font.Weight.black)).foregroundStyle(Color.white).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.padding(Edge.Set.horizontal, 18.0)
                    .padding(Edge.Set.vertical, 14.0).frame(maxWidth = Double.infinity, minHeight = 72.0).contentShape(Rectangle()).Compose(composectx)
                    ComposeResult.ok
                }
            }).originalBlitzOrangeButtonCompat().accessibilityLabel(LocalizedStringKey("Continue Odyssey run"))
        }

    private fun refreshSavedRunStatus() {
        hasSavedRun = OdysseyRunSaveStore.shared.hasSavedRun()
    }

    private fun beginContinueRunWithMenuTransition() {
        shouldResumeSavedRun = true
        // beat is true when the saved phase is playing, or when load() returns null, because null
        // falls back to playing. Any other saved phase gives false.
        MenuTransitionCoordinator.shared.perform(beat = (OdysseyRunSaveStore.shared.load()?.phase ?: OdysseyRunSavePhase.playing) == OdysseyRunSavePhase.playing, onClosed = {
            withOriginalBlitzMenuTransitionDisabled {
                showingRun = true
            }
            MenuMusicManager.shared.stopMenuMusic()
        })
    }

    /**
     * Syncs with the cloud first, so the resume state reflects the latest cloud data. Only the
     * conflict case leaves the home screen up without starting a transition.
     */
    private fun continueRunWithMenuTransition() {
        OdysseyRunSaveStore.shared.synchronizeCloud()
        when (val syncState = OdysseyRunSaveStore.shared.resumeSyncState()) {
            is OdysseyRunResumeSyncState.NoRunCase -> {
                // No run exists to resume, so this only refreshes the saved-run status and does
                // not start a transition.
                refreshSavedRunStatus()
            }
            is OdysseyRunResumeSyncState.LocalOnlyCase -> {
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.CloudOnlyCase -> {
                // The cloud snapshot is imported before the transition starts, so the load() that
                // picks the beat already sees the imported run.
                OdysseyRunSaveStore.shared.importCloudSnapshot(syncState.associated0)
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.MatchingCase -> {
                beginContinueRunWithMenuTransition()
            }
            is OdysseyRunResumeSyncState.ConflictCase -> {
                // Only records the conflict. showingRun and shouldResumeSavedRun stay as they are.
                pendingSyncConflict = syncState.associated0
            }
        }
    }

    private val almanac: View
        get() {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("Perk Almanac"))
                                .font(Font.agencyBold(18.0))
                                .foregroundStyle(Color.white)
                                .lineLimit(2)
                                .minimumScaleFactor(0.72).Compose(composectx)
                            Spacer().Compose(composectx)
                            // Counts every perk in filteredPerks, including rarities that get no
                            // group below.
                            Text("${filteredPerks.count}")
                                .font(Font.briemBold(12.0))
                                .foregroundStyle(Color.cyan).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)

                    // powerupLevelsStrip is null when no levelable powerups are owned, and then
                    // the whole section is left out.
                    val powerupContent = powerupLevelsStrip
                    if (powerupContent != null) {
                        powerupContent.Compose(composectx)
                    }

                    VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            for (group in almanacPerkGroups) {
                                almanacRarityGroup(group).Compose(composectx)
                            }
                            // Shown only when filteredPerks is empty. In that case
                            // almanacPerkGroups is also empty, so this row is the only content.
                            if (filteredPerks.isEmpty) {
                                emptyAlmanacRow.Compose(composectx)
                            }
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(12.0)
            .frame(maxWidth = Double.infinity, maxHeight = Double.infinity)
        }

    private val powerupLevelsStrip: View?
        get() {
            val owned = savedRunOwnedLevelablePowerups
            // An empty owned list gives null rather than a header with no tiles under it.
            if (owned.isEmpty) {
                return null
            }
            return VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    HStack(spacing = 8.0) { ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("Powerup Levels"))
                                .font(Font.agencyBold(14.0))
                                .foregroundStyle(Color.white)
                                .lineLimit(2)
                                .minimumScaleFactor(0.72).Compose(composectx)
                            Spacer(minLength = 6.0).Compose(composectx)
                            Text(LocalizedStringKey("CARRIED POWERS"))
                                .font(Font.briemBold(10.0))
                                .foregroundStyle(Color.white.opacity(0.62))
                                .lineLimit(2)
                                .minimumScaleFactor(0.72).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)

                    // Each powerup type is its own identity.
                    ForEach(savedRunOwnedLevelablePowerups, id = { it }) { type ->
                        ComposeBuilder { composectx: ComposeContext ->
                            odysseyPowerupLevelTile(type).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.padding(8.0)
            .background(Color.black.opacity(0.55))
        }

    private val statsStrip: View
        get() {
            return HStack(spacing = 8.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    statTile("RUNS", "${stats.runsStarted}", Color.cyan).Compose(composectx)
                    // Shows at least 1. For example, a bestRound of 0 is shown as "1".
                    statTile("BEST", "${max(1, stats.bestRound)}", Color.orange).Compose(composectx)
                    statTile("WINS", "${stats.runsWon}", Color.green).Compose(composectx)
                    // Counts allCases directly, not filteredPerks.
                    statTile("PERKS", "${OdysseyPerkType.allCases.count}", Color.purple).Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    /**
     * One group per rarity, in OdysseyPerkRarity.allCases order. Rarities with no matching perks
     * are dropped by compactMap.
     */
    private val almanacPerkGroups: skip.lib.Array<tetris.blitz.android.OdysseyAlmanacPerkGroup>
        get() = OdysseyPerkRarity.allCases.compactMap<tetris.blitz.android.OdysseyAlmanacPerkGroup> { rarity -> almanacPerkGroup(for_ = rarity) }

    private fun almanacPerkGroup(for_: OdysseyPerkRarity): OdysseyAlmanacPerkGroup? {
        // Within a rarity, perks are sorted ascending by displayName using a plain string
        // comparison, so uppercase sorts before lowercase.
        val perks = filteredPerks.filter { it -> it.rarity == for_ }.sorted { it, it_1 -> it.displayName < it_1.displayName }
        // Returns null for an empty rarity so that almanacPerkGroups never holds a group with no
        // rows.
        if (perks.isEmpty) {
            return null
        }
        return OdysseyAlmanacPerkGroup(for_, perks)
    }

    private fun almanacRarityGroup(group: OdysseyAlmanacPerkGroup): View {
        return VStack(alignment = HorizontalAlignment.leading, spacing = 8.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                rarityHeader(group.rarity).Compose(composectx)
                ForEach(group.perks) { perk ->
                    ComposeBuilder { composectx: ComposeContext ->
                        almanacRow(perk).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                ComposeResult.ok
            }
        }
    }

    private fun almanacRow(perk: OdysseyPerkType): View {
        return HStack(spacing = 12.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                OdysseySymbolImage(perk.systemImage)
                    .font(Font.system(size = 25.0, weight = Font.Weight.black))
                    .foregroundStyle(rarityTint(perk.rarity))
                    .frame(width = 42.0, height = 42.0).Compose(composectx)
                VStack(alignment = HorizontalAlignment.leading, spacing = 3.0) { ->
                    ComposeBuilder { composectx: ComposeContext ->
                        Text(perk.displayName.uppercased())
                            .font(Font.agencyBold(21.0))
                            .foregroundStyle(Color.white)
                            .lineLimit(1)
                            .minimumScaleFactor(0.62).Compose(composectx)
                        Text(perk.description)
                            .font(Font.briemBold(12.0))
                            .foregroundStyle(Color.white.opacity(0.68))
                            .lineLimit(2)
                            .minimumScaleFactor(0.72).Compose(composectx)
                        ComposeResult.ok
                    }
                }.Compose(composectx)
                Spacer(minLength = 8.0).Compose(composectx)
                ComposeResult.ok
            }
        }.padding(Edge.Set.horizontal, 10.0)
        .padding(Edge.Set.vertical, 8.0)
        .frame(minHeight = 72.0)
    }

    private val emptyAlmanacRow: View
        get() {
            return Text(LocalizedStringKey("NO ODYSSEY PERKS"))
                .font(Font.agencyBold(22.0))
                .foregroundStyle(Color.white.opacity(0.58))
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .padding(Edge.Set.horizontal, 10.0)
                .frame(minHeight = 72.0)
        }

    companion object {
    }
}
