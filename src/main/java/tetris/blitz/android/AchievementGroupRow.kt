package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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
    internal val group: AchievementGroup
    internal var achievements: AchievementManager
        get() = _achievements.wrappedValue
        set(newValue) {
            _achievements.wrappedValue = newValue
        }
    /**
     * The achievements property reads and writes through this wrapper.
     */
    internal var _achievements: Bindable<AchievementManager>
    private var selectedTier: Int
        get() = selectedTierState.wrappedValue
        set(newValue) {
            selectedTierState.wrappedValue = newValue
        }
    /**
     * Evaluate swaps this for the remembered state on every composition.
     */
    private var selectedTierState: State<Int>

    constructor(group: AchievementGroup, achievements: AchievementManager, selectedTier: Int = 1) {
        this.group = group
        this._achievements = Bindable(achievements)
        this.selectedTierState = State(selectedTier)
    }

    // Falls back to the group's first definition when no definition matches the selected tier.
    private val selectedAchievement: AchievementDefinition
        get() = group.achievements.first { it.tier == selectedTier } ?: group.achievements[0]

    /**
     * Clamped to 0...1 for the progress bar. Flooring the target at 1 keeps a zero target from
     * dividing by zero. Example: progress 7 of target 20 gives 0.35, and progress 25 of 20 gives
     * 1.0.
     */
    private val progressFraction: Double
        get() {
            val target = max(1, selectedAchievement.target)
            val progress = achievements.progress(selectedAchievement)
            return min(1.0, max(0.0, Double(progress) / Double(target)))
        }

    private val progressText: String
        get() {
            // A completed tier shows COMPLETE instead of counts, even when progress has run past
            // the target.
            if (achievements.isCompleted(selectedAchievement.id)) {
                return "COMPLETE"
            }
            return "${achievements.progress(selectedAchievement).formatted()} / ${selectedAchievement.target.formatted()}"
        }

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 6.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    achievementIcon.Compose(composectx)
                    achievementDetails
                        .frame(maxWidth = Double.infinity, alignment = Alignment.leading).Compose(composectx)
                    tierSelector.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .padding(Edge.Set.horizontal, 6.0)
            .padding(Edge.Set.vertical, 5.0)
            .frame(height = 84.0)
            .clipped()
            .onAppear { selectedTier = achievements.recommendedTier(group) }
            .accessibilityIdentifier("achievement-group-${group.id}").Compose(composectx)
        }
    }

    private val achievementIcon: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    OriginalAchievementAsset("OriginalAchievementIconBox")
                        .scaledToFit().Compose(composectx)
                    OriginalAchievementAsset(group.iconAssetName)
                        .scaledToFit()
                        .padding(6.0)
                        .opacity(if (achievements.isAvailable(selectedAchievement)) 1.0 else 0.38).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = 48.0, height = 49.0).accessibilityHidden(true)
        }

    private val achievementDetails: View
        get() {
            return VStack(alignment = HorizontalAlignment.leading, spacing = 1.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    Text(selectedAchievement.requirementText.uppercased())
                        .font(Font.agencyBold(14.0))
                        .foregroundStyle(Color.white)
                        .lineLimit(2)
                        .minimumScaleFactor(0.58).Compose(composectx)

                    // Unavailable tiers show the COMPLETE PREVIOUS STAR prompt in place of their
                    // progress label and count.
                    if (achievements.isAvailable(selectedAchievement)) {
                        HStack(spacing = 4.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(selectedAchievement.progressLabel.uppercased())
                                    .foregroundStyle(Color(red = 0.7, green = 0.85, blue = 1.0)).Compose(composectx)
                                Text(progressText)
                                    .foregroundStyle(if (achievements.isCompleted(selectedAchievement.id)) Color(red = 1.0, green = 0.78, blue = 0.13) else Color.white).Compose(composectx)
                                ComposeResult.ok
                            }
                        }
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

                    // The bar's spoken label joins the progress label with the same text shown
                    // visually, so it also reads COMPLETE once finished.
                    OriginalAchievementProgressBar(progressFraction)
                        .frame(height = 14.0)
                        .accessibilityLabel({
                            val str = LocalizedStringKey.StringInterpolation(0, 0)
                            str.appendInterpolation(selectedAchievement.progressLabel)
                            str.appendLiteral(" ")
                            str.appendInterpolation(progressText)
                            LocalizedStringKey(str)
                        }()).Compose(composectx)

                    HStack(spacing = 2.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            OriginalAchievementAsset("OriginalAchievementCoin")
                                .scaledToFit()
                                .frame(width = 27.0, height = 17.0)
                                .accessibilityHidden(true).Compose(composectx)
                            Text(selectedAchievement.coinReward.formatted())
                                .font(Font.agencyBold(13.0))
                                .foregroundStyle(Color(red = 1.0, green = 0.82, blue = 0.16))
                                .lineLimit(1).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val tierSelector: View
        get() {
            return HStack(spacing = 0.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    ForEach(group.achievements.sorted { lhs, rhs -> lhs.tier < rhs.tier }) { definition ->
                        ComposeBuilder { composectx: ComposeContext ->
                            Button(action = {
                                MenuSoundManager.shared.playButtonTap()
                                selectedTier = definition.tier
                            }, label = {
                                ComposeBuilder { composectx: ComposeContext ->
                                    OriginalAchievementAsset(starAssetName(definition))
                                        .scaledToFit()
                                        .frame(width = 38.0, height = 38.0)
                                        .scaleEffect(if (selectedTier == definition.tier) 1.06 else 0.94)
                                        .offset(y = if (selectedTier == definition.tier) -3.0 else 1.0)
                                        .opacity(if (!achievements.isAvailable(definition)) 0.56 else 1.0).Compose(composectx)
                                    ComposeResult.ok
                                }
                            })
                            .disabled(!achievements.isAvailable(definition))
                            .accessibilityLabel({
                                val str = LocalizedStringKey.StringInterpolation(0, 0)
                                str.appendLiteral("Star ")
                                str.appendInterpolation(definition.tier)
                                str.appendLiteral(", ")
                                str.appendInterpolation(definition.requirementText)
                                LocalizedStringKey(str)
                            }())
                            .accessibilityValue(if (achievements.isCompleted(definition.id)) "Complete" else "Incomplete").Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(width = 114.0, height = 44.0)
        }

    /**
     * Builds names like "OriginalAchievementStar2Earned" for a completed tier 2, or
     * "OriginalAchievementStar2Unearned" otherwise.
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
        // The saved state replaces the constructor's State, so the constructor's selectedTier only
        // seeds the first composition. The swap must happen before super.Evaluate so that body
        // reads the remembered value.
        val rememberedSelectedTier by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Int>, Any>) { mutableStateOf(selectedTierState) }
        selectedTierState = rememberedSelectedTier
        return super.Evaluate(context, options)
    }
}
