package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import skip.lib.MutableStruct
import skip.lib.Set
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Axis
import skip.ui.Bindable
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.DismissAction
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.ScrollView
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.View

class OdysseyHomeView: View, MutableStruct {
    private lateinit var dismiss: DismissAction
    internal var onReturnToMainMenu: () -> Unit
        set(newValue) {
            field = newValue
        }
    override var smutatingcount = 0
    override var supdate: ((Any) -> Unit)? = null
    /**
     * These start at null, but the constructor assigns them again from its arguments.
     */
    private var _pendingSyncConflict: State<OdysseyRunSyncConflict?> = State(null)
    private var _upgradePowerup: State<PowerupType?> = State(null)
    private var _settings: Bindable<GameSettings>
    private var _stats: Bindable<OdysseyStatsStore>
    private var _odysseyPowerupLevelStore: Bindable<PowerupLevelStore>
    private var _showingRun: State<Boolean>
    private var _shouldResumeSavedRun: State<Boolean>
    private var _hasSavedRun: State<Boolean>
    private var _savedRunOwnedPowerups: State<Set<PowerupType>>

    /**
     * The only value of type Nothing? is null, so this parameter carries no data and only gives
     * this constructor its own signature.
     */
    private constructor(
        settings: GameSettings,
        onReturnToMainMenu: () -> Unit,
        stats: OdysseyStatsStore,
        odysseyPowerupLevelStore: PowerupLevelStore,
        showingRun: Boolean,
        shouldResumeSavedRun: Boolean,
        hasSavedRun: Boolean,
        savedRunOwnedPowerups: Set<PowerupType>,
        pendingSyncConflict: OdysseyRunSyncConflict?,
        upgradePowerup: PowerupType?,
        privatep: Nothing?
    ) {
        this._settings = Bindable(settings)
        this.onReturnToMainMenu = onReturnToMainMenu
        this._stats = Bindable(stats)
        this._odysseyPowerupLevelStore = Bindable(odysseyPowerupLevelStore)
        this._showingRun = State(showingRun)
        this._shouldResumeSavedRun = State(shouldResumeSavedRun)
        this._hasSavedRun = State(hasSavedRun)
        this._savedRunOwnedPowerups = State(savedRunOwnedPowerups.sref())
        this._pendingSyncConflict = State(pendingSyncConflict.sref())
        this._upgradePowerup = State(upgradePowerup)
    }

    // Holders that keep each piece of view state remembered across recompositions.
    private fun showingRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_showingRun)

    private fun shouldResumeSavedRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_shouldResumeSavedRun)

    private fun hasSavedRunStateHolder(): MutableState<State<Boolean>> = mutableStateOf(_hasSavedRun)

    private fun savedRunOwnedPowerupsStateHolder(): MutableState<State<Set<PowerupType>>> = mutableStateOf(_savedRunOwnedPowerups)

    private fun pendingSyncConflictStateHolder(): MutableState<State<OdysseyRunSyncConflict?>> = mutableStateOf(_pendingSyncConflict)

    private fun upgradePowerupStateHolder(): MutableState<State<PowerupType?>> = mutableStateOf(_upgradePowerup)

    private fun almanacPerkGroupForRarity(rarity: OdysseyPerkRarity): OdysseyAlmanacPerkGroup? = almanacPerkGroup(rarity)

    // MARK: - Almanac section

    private fun almanacContent(): View = ComposeBuilder { composectx: ComposeContext -> composeAlmanacContent(composectx) }

    @Composable
    private fun composeAlmanacContent(composectx: ComposeContext): ComposeResult {
        // The title and divider sit outside the ScrollView, so they stay in place while only the
        // perk groups scroll.
        HStack { almanacTitle() }.Compose(composectx)
        OriginalBlitzStandardDividerBar().Compose(composectx)
        ScrollView(Axis.Set.vertical, false) { almanacScrollContent() }.Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacTitle(): View = ComposeBuilder { composectx: ComposeContext -> composeAlmanacTitle(composectx) }

    @Composable
    private fun composeAlmanacTitle(composectx: ComposeContext): ComposeResult {
        Text(LocalizedStringKey("ALMANAC"))
            .font(Font.agencyBold(28.0))
            .foregroundStyle(Color.white)
            .Compose(composectx)
        // The trailing Spacer takes the remaining width and pushes the title to the leading edge
        // of the row.
        Spacer().Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacScrollContent(): View = ComposeBuilder { composectx: ComposeContext -> composeAlmanacScrollContent(composectx) }

    @Composable
    private fun composeAlmanacScrollContent(composectx: ComposeContext): ComposeResult {
        // Groups are spaced 10 apart, and the 10 of bottom padding keeps the last group from
        // sitting flush against the end of the scroll area.
        BlitzMenuVStack(10.0) { almanacGroups() }
            .padding(Edge.Set.bottom, 10.0)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun almanacGroups(): ComposeBuilder = ComposeBuilder { composectx: ComposeContext -> composeAlmanacGroups(composectx) }

    // Lists the discovered perks by rarity, with a divider in front of every group after the common one.
    @Composable
    private fun composeAlmanacGroups(composectx: ComposeContext): ComposeResult {
        // With no filtered perks, only the empty row is shown and no rarity group or divider is
        // drawn.
        if (filteredPerks.isEmpty) {
            emptyAlmanacRow.Compose(composectx)
        } else {
            // Groups always appear in this fixed order, common through legendary, and a rarity
            // whose group is null is skipped entirely.
            val commonPerks = almanacPerkGroup(OdysseyPerkRarity.common)
            if (commonPerks != null) {
                almanacRarityGroup(commonPerks).Compose(composectx)
            }
            val uncommonPerks = almanacPerkGroup(OdysseyPerkRarity.uncommon)
            if (uncommonPerks != null) {
                // This divider depends only on the uncommon group existing, so if the common group
                // is null the first visible group still opens with a divider.
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(uncommonPerks).Compose(composectx)
            }
            val rarePerks = almanacPerkGroup(OdysseyPerkRarity.rare)
            if (rarePerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(rarePerks).Compose(composectx)
            }
            val epicPerks = almanacPerkGroup(OdysseyPerkRarity.epic)
            if (epicPerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(epicPerks).Compose(composectx)
            }
            val legendaryPerks = almanacPerkGroup(OdysseyPerkRarity.legendary)
            if (legendaryPerks != null) {
                OriginalBlitzStandardDividerBar().padding(Edge.Set.vertical, 2.0).Compose(composectx)
                almanacRarityGroup(legendaryPerks).Compose(composectx)
            }
        }
        return ComposeResult.ok
    }

    // MARK: - Continue run strip

    private fun continueRunStripContent(): View = ComposeBuilder { composectx: ComposeContext -> composeContinueRunStripContent(composectx) }

    @Composable
    private fun composeContinueRunStripContent(composectx: ComposeContext): ComposeResult {
        // The row first stretches to the full available width, and then a second frame fixes its
        // height at 50, with items spaced 9 apart.
        HStack(spacing = 9.0) { continueRunStripRow() }
            .foregroundStyle(Color.black)
            .frame(maxWidth = Double.infinity)
            .frame(height = 50.0)
            .Compose(composectx)
        return ComposeResult.ok
    }

    private fun continueRunStripRow(): View = ComposeBuilder { composectx: ComposeContext -> composeContinueRunStripRow(composectx) }
}
