/*
 * Draws one achievement group as a row: the group's icon, the selected star's requirement,
 * progress and coin reward, and a selector of the group's stars ordered by tier. The row keeps the
 * selected tier in a State, and selectedAchievement picks the definition with that tier.
 * progressFraction, progressText, the icon's dimming and the companion's composing functions all
 * read through selectedAchievement, so changing the tier redraws the details and the star
 * highlights. On appearing, the tier becomes the manager's recommended one, and tapping an
 * available star selects that star's tier. Evaluate swaps in a remembered, saveable State before
 * composing, which keeps the chosen tier from being reset when the row is rebuilt.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.formatted
import skip.lib.Double
import skip.lib.infinity
import skip.lib.max
import skip.lib.min
import skip.lib.uppercased
import skip.ui.Alignment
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
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.View
import skip.ui.VStack
import skip.ui.ZStack

internal class AchievementGroupRow: View {
    /**
     * Fixed for the row's life: its achievements supply the stars, its id builds the accessibility
     * identifier and its iconAssetName names the icon.
     */
    internal val group: AchievementGroup
    internal var achievements: AchievementManager
        get() = _achievements.wrappedValue
        set(newValue) {
            _achievements.wrappedValue = newValue
        }
    /**
     * The manager behind the achievements accessor, which reads and writes this binding's
     * wrappedValue.
     */
    internal var _achievements: Bindable<AchievementManager>
    private var selectedTier: Int
        get() = selectedTierState.wrappedValue
        set(newValue) {
            selectedTierState.wrappedValue = newValue
        }
    /**
     * Replaced in Evaluate by the state the composition remembers, so the State built in the
     * constructor only gives the starting tier.
     */
    private var selectedTierState: State<Int>

    /**
     * selectedTier defaults to 1, which is shown until the appear handler applies the manager's
     * recommended tier.
     */
    constructor(group: AchievementGroup, achievements: AchievementManager, selectedTier: Int = 1) {
        this.group = group
        this._achievements = Bindable(achievements)
        this.selectedTierState = State(selectedTier)
    }

    // Falls back to the group's first definition when no definition matches the selected tier.
    private val selectedAchievement: AchievementDefinition
        get() = group.achievements.first { AchievementGroupRowAdapter(this, 0).invoke(it) as Boolean } ?: group.achievements[0]

    /**
     * Fill of the progress bar, from 0.0 to 1.0; for example 30 of a 120 target gives 0.25, and
     * 150 of 100 is clamped to 1.0.
     */
    private val progressFraction: Double
        get() {
            // A target of 0 or below is raised to 1, so the division never divides by zero.
            val target = max(1, selectedAchievement.target)
            val progress = achievements.progress(selectedAchievement)
            return min(1.0, max(0.0, Double(progress) / Double(target)))
        }

    private val progressText: String
        get() {
            // A completed star shows the word instead of numbers, whatever the stored progress is.
            if (achievements.isCompleted(selectedAchievement.id)) {
                return "COMPLETE"
            }
            // For example, progress 30 against a target of 120 reads "30 / 120".
            return "${achievements.progress(selectedAchievement).formatted()} / ${selectedAchievement.target.formatted()}"
        }

    override fun body(): View {
        return ComposeBuilder(AchievementGroupRowRenderer2(this, 0))
    }

    private val achievementIcon: View
        get() {
            // Decorative, so it is hidden from accessibility; the requirement text carries the
            // meaning.
            return ZStack(content = AchievementGroupRowDispatchThunk(this, 2) as () -> View).frame(width = 48.0, height = 49.0).accessibilityHidden(true)
        }

    private val achievementDetails: View
        get() {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 1.0, content = AchievementGroupRowDispatchThunk(this, 3) as () -> View)
        }

    private val tierSelector: View
        get() {
            // A fixed 114 by 44 frame keeps the stars the same size whatever the width of the
            // details beside them.
            return HStack(spacing = 0.0, content = AchievementGroupRowDispatchThunk(this, 7) as () -> View).frame(width = 114.0, height = 44.0)
        }

    /**
     * Builds the image name from the tier and completion; tier 2 completed gives
     * "OriginalAchievementStar2Earned", and tier 2 not yet completed gives
     * "OriginalAchievementStar2Unearned".
     */
    private fun starAssetName(definition: AchievementDefinition): String {
        run {
            var str = "OriginalAchievementStar"
            var str2 = "Unearned"
            var i = definition.tier
            if (achievements.isCompleted(definition.id)) {
                str2 = "Earned"
            }
            return "${str}${i}${str2}"
        }
    }

    // Keeps the selected tier state saved across recompositions.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The remembered value is saved with the context's saver, so the selected tier outlives
        // recompositions of this row.
        val rememberedSelectedTier by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { AchievementGroupRowDispatchThunk(this, 8).invoke() as MutableState<State<Int>> }
        // Assigned before super.Evaluate so the body, and every selectedTier read and write during
        // composition, use the remembered state.
        selectedTierState = rememberedSelectedTier
        return super.Evaluate(context, options)
    }

    companion object {
        /** The group's tiers, lowest first. */
        @JvmStatic
        fun sortsAchievementBefore(lhs: AchievementDefinition, rhs: AchievementDefinition): Boolean = lhs.tier < rhs.tier

        // The row's builders, its appearance's tier choice, its progress label and its remembered
        // tier, under the names AchievementGroupRowDispatchThunk calls.
        @JvmStatic @JvmName("evaluateCurrentState")
        internal fun evaluateCurrentState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 1))

        /** On appearing, the row shows the tier the manager recommends. */
        @JvmStatic @JvmName("evaluateCachedState")
        internal fun evaluateCachedState(row: AchievementGroupRow): Unit? {
            // Setting selectedTier writes the State, so the row recomposes with the recommended
            // star's details.
            row.selectedTier = row.achievements.recommendedTier(row.group)
            return Unit
        }

        @JvmStatic @JvmName("evaluatePendingState")
        internal fun evaluatePendingState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 2))

        @JvmStatic @JvmName("evaluateDerivedState")
        internal fun evaluateDerivedState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 3))

        @JvmStatic @JvmName("evaluateLiveState")
        internal fun evaluateLiveState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 4))

        /** The progress bar's spoken label: the progress label and the same text shown visually. */
        @JvmStatic @JvmName("evaluateStoredState")
        internal fun evaluateStoredState(row: AchievementGroupRow): LocalizedStringKey {
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendInterpolation(row.selectedAchievement.progressLabel)
            str.appendLiteral(" ")
            str.appendInterpolation(row.progressText)
            return LocalizedStringKey(str)
        }

        @JvmStatic @JvmName("evaluateLatestState")
        internal fun evaluateLatestState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 5))

        @JvmStatic @JvmName("evaluateResolvedState")
        internal fun evaluateResolvedState(row: AchievementGroupRow): View = ComposeBuilder(AchievementGroupRowRenderer2(row, 6))

        /** The tier state that the row's composition remembers, seeded from the constructor's. */
        @JvmStatic @JvmName("evaluateComputedState")
        internal fun evaluateComputedState(row: AchievementGroupRow): MutableState<State<Int>> = mutableStateOf(row.selectedTierState)

        /**
         * Sets up the row's outer layout: a fixed 84-point height, clipped so raised and enlarged
         * stars can't draw past it, with an identifier such as "achievement-group-lines" for a
         * group whose id is "lines".
         */
        @JvmStatic
        fun composeGroupContent0(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            return HStack(spacing = 6.0, content = AchievementGroupRowDispatchThunk(row, 0) as () -> View)
            .padding(Edge.Set.horizontal, 6.0)
            .padding(Edge.Set.vertical, 5.0)
            .frame(height = 84.0)
            .clipped()
            .onAppear(AchievementGroupRowDispatchThunk(row, 1) as () -> Unit)
            .accessibilityIdentifier("achievement-group-${row.group.id}").Compose(composectx)
        }

        @JvmStatic
        fun composeGroupContent1(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Icon, then details, then stars, left to right; only the details take the leftover
            // width, aligned to the leading edge.
            row.achievementIcon.Compose(composectx)
            row.achievementDetails
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
            row.tierSelector.Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGroupContent2(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The box is drawn first so the group icon, padded by 6 points, sits on top of it.
            OriginalAchievementAsset("OriginalAchievementIconBox")
                .scaledToFit().Compose(composectx)
            OriginalAchievementAsset(row.group.iconAssetName)
                .scaledToFit()
                .padding(6.0)
                .opacity(if (row.achievements.isAvailable(row.selectedAchievement)) 1.0 else 0.38).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGroupContent3(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The requirement may wrap to two lines and shrink to 58% of its size before being cut
            // off.
            Text(row.selectedAchievement.requirementText.uppercased())
                .font(Font.agencyBold(14.0))
                .foregroundStyle(Color.white)
                .lineLimit(2)
                .minimumScaleFactor(0.58).Compose(composectx)

            // Only an available star shows its progress label and numbers; a locked star shows a
            // hint to finish the star before it.
            if (row.achievements.isAvailable(row.selectedAchievement)) {
                HStack(spacing = 4.0, content = AchievementGroupRowDispatchThunk(row, 4) as () -> View)
                .font(Font.agencyBold(12.0))
                .lineLimit(1)
                .minimumScaleFactor(0.55).Compose(composectx)
            } else {
                Text(LocalizedStringKey("COMPLETE PREVIOUS STAR"))
                    .font(Font.agencyBold(11.0))
                    .foregroundStyle(Color(red = 0.68, green = 0.74, blue = 0.84))
                    .lineLimit(1)
                    .minimumScaleFactor(0.55).Compose(composectx)
            }

            // The bar receives the clamped fraction, so it never overfills even when progress
            // passes the target.
            OriginalAchievementProgressBar(row.progressFraction)
                .frame(height = 14.0)
                .accessibilityLabel(AchievementGroupRowDispatchThunk(row, 5).invoke() as LocalizedStringKey).Compose(composectx)

            HStack(spacing = 2.0, content = AchievementGroupRowDispatchThunk(row, 6) as () -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGroupContent4(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            Text(row.selectedAchievement.progressLabel.uppercased())
                .foregroundStyle(Color(red = 0.7, green = 0.85, blue = 1.0)).Compose(composectx)
            Text(row.progressText)
                .foregroundStyle(if (row.achievements.isCompleted(row.selectedAchievement.id)) Color(red = 1.0, green = 0.78, blue = 0.13) else Color.white).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGroupContent5(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            OriginalAchievementAsset("OriginalAchievementCoin")
                .scaledToFit()
                .frame(width = 27.0, height = 17.0)
                .accessibilityHidden(true).Compose(composectx)
            // The coin reward of the selected star only, so it changes with the tier.
            Text(row.selectedAchievement.coinReward.formatted())
                .font(Font.agencyBold(13.0))
                .foregroundStyle(Color(red = 1.0, green = 0.82, blue = 0.16))
                .lineLimit(1).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeGroupContent6(row: AchievementGroupRow, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // Sorting by tier draws the stars lowest first even if the group lists them in another
            // order.
            ForEach(row.group.achievements.sorted { lhs, rhs -> sortsAchievementBefore(lhs, rhs) }) { definition ->
                AchievementGroupRowAdapter(row, 1).invoke(definition) as View
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /** Whether [definition] is the star the row shows. */
        @JvmStatic
        fun selectDefinition(row: AchievementGroupRow, definition: AchievementDefinition): Boolean = definition.tier == row.selectedTier

        @JvmStatic
        fun definitionContent(row: AchievementGroupRow, definition: AchievementDefinition): View = ComposeBuilder(AchievementGroupRowRenderer(row, definition, 1))

        /** A star's button: selects its tier once the star before it is complete. */
        @JvmStatic
        fun composeAchievementDetails(row: AchievementGroupRow, definition: AchievementDefinition, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // A disabled button ignores taps, so only available stars can be selected, and screen
            // readers hear whether each star is complete.
            return Button(action = AchievementGroupRowAction(row, definition, 0), label = AchievementGroupRowAction(row, definition, 1))
                .disabled(!row.achievements.isAvailable(definition))
                .accessibilityLabel(AchievementDefinitionThunk(0, definition).invoke() as LocalizedStringKey)
                .accessibilityValue(if (row.achievements.isCompleted(definition.id)) "Complete" else "Incomplete").Compose(composectx)
        }

        @JvmStatic
        fun definitionPrimaryAction(row: AchievementGroupRow, definition: AchievementDefinition): Unit? {
            // The tap sound plays before the tier changes, and writing selectedTier redraws the
            // row with the tapped star's details.
            MenuSoundManager.shared.playButtonTap()
            row.selectedTier = definition.tier
            return Unit
        }

        @JvmStatic
        fun definitionSecondaryAction(row: AchievementGroupRow, definition: AchievementDefinition): View = ComposeBuilder(AchievementGroupRowRenderer(row, definition, 0))

        @JvmStatic
        fun composeAchievementBadge(row: AchievementGroupRow, definition: AchievementDefinition, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The selected star is enlarged to 1.06 and raised 3 points; the others shrink to 0.94
            // and drop 1 point, so with tier 2 selected in a three-star group only the middle star
            // stands out. Unavailable stars are drawn at 0.56 opacity.
            return OriginalAchievementAsset(row.starAssetName(definition))
                .scaledToFit()
                .frame(width = 38.0, height = 38.0)
                .scaleEffect(if (row.selectedTier == definition.tier) 1.06 else 0.94)
                .offset(y = if (row.selectedTier == definition.tier) -3.0 else 1.0)
                .opacity(if (!row.achievements.isAvailable(definition)) 0.56 else 1.0).Compose(composectx)
        }

        /** A star's spoken label, for example "Star 2, Clear 250 lines". */
        @JvmStatic
        fun achievementGroupRowKey(definition: AchievementDefinition): LocalizedStringKey {
            // The tier and requirement are appended as interpolations, so the key stays
            // localizable around them.
            val str = LocalizedStringKey.StringInterpolation(0, 0)
            str.appendLiteral("Star ")
            str.appendInterpolation(definition.tier)
            str.appendLiteral(", ")
            str.appendInterpolation(definition.requirementText)
            return LocalizedStringKey(str)
        }
    }
}
