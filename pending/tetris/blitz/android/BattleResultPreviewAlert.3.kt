package tetris.blitz.android

import skip.lib.infinity
import skip.lib.uppercased
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.LocalizedStringKey
import skip.ui.Spacer
import skip.ui.State
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * Result alert whose reward-claim button and error text depend on the four reward flags, with an
 * optional ranked panel that shows rank change, medals and payout.
 */
private class BattleResultPreviewAlert : View {
    private val canClaimReward: Boolean
    private val isRewardClaimed: Boolean
    private val isClaimingReward: Boolean
    private val rewardErrorMessage: String?
    private val onClaimReward: () -> Unit
    private var _didPlayRankedRevealSounds: State<Boolean>

    // Rank shields, medal line and optional payout bar of the ranked result panel.
    private fun rankedResultRows(transition: BattleRankTransition, settlement: BattleRankedParticipantSettlement, details: BattleRankedDetails): View {
        return ComposeBuilder { composectx: ComposeContext ->
            HStack(spacing = 9.0) {
                ComposeBuilder { composectx: ComposeContext ->
                    BattleRankShieldView(transition.rankBefore.family, transition.rankBefore.stars)
                        .frame(width = 48.0, height = 52.0)
                        .Compose(composectx)
                    VStack(spacing = 1.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(verbatim = rankedOutcomeTitle(settlement.outcome))
                                .font(Font.agencyBold(24.0))
                                .foregroundStyle(rankedOutcomeColor)
                                .Compose(composectx)
                            // With a single line limit, long rank names shrink down to 62% instead
                            // of wrapping.
                            Text(verbatim = transition.rankAfter.battleDisplayName.uppercased())
                                .font(Font.agencyBold(17.0))
                                .foregroundStyle(Color.white)
                                .lineLimit(1)
                                .minimumScaleFactor(0.62)
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                        .frame(maxWidth = Double.infinity)
                        .Compose(composectx)
                    BattleRankShieldView(transition.rankAfter.family, transition.rankAfter.stars)
                        .frame(width = 48.0, height = 52.0)
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
                .padding(Edge.Set.horizontal, 12.0)
                .Compose(composectx)

            // A friendly rematch shows the stake line with no medal stake instead of the medal
            // counts and stakes.
            if (details.friendlyRematch) {
                BattleRankedStakeLine(BattleMedalStake.none, true)
                    .frame(maxWidth = Double.infinity)
                    .frame(height = 34.0)
                    .background(BattleOriginalImage("OriginalBattleResultTrophyBar").resizable().scaledToFill())
                    .clipped()
                    .Compose(composectx)
            } else {
                ZStack {
                    ComposeBuilder { composectx: ComposeContext ->
                        BattleOriginalImage("OriginalBattleResultTrophyBar").resizable().scaledToFill().Compose(composectx)
                        HStack(spacing = 7.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                BattleOriginalImage("OriginalBattleTrophy")
                                    .resizable()
                                    .scaledToFit()
                                    .frame(width = 24.0, height = 28.0)
                                    .Compose(composectx)
                                // Renders as "before delta → after", for example "120 +12  →
                                // 132". The arrow is surrounded by double spaces.
                                Text(verbatim = "${transition.medalsBefore} ${signedMedalDelta(settlement.medalDelta)}  \u2192  ${transition.medalsAfter}")
                                    .font(Font.agencyBold(22.0))
                                    .foregroundStyle(Color.white)
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                                Spacer(minLength = 2.0).Compose(composectx)
                                // Shows both possible stakes side by side, for example "+15 /
                                // -10".
                                Text(verbatim = "+${settlement.winStake} / -${settlement.lossStake}")
                                    .font(Font.agencyBold(17.0))
                                    .foregroundStyle(Color(red = 1.0, green = 0.69, blue = 0.14))
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .padding(Edge.Set.horizontal, 12.0)
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(height = 44.0)
                    .clipped()
                    .Compose(composectx)
            }

            // The payout bar appears only for a positive coin amount. Zero hides it entirely.
            if (settlement.directWinCoins > 0L) {
                ZStack {
                    ComposeBuilder { composectx: ComposeContext ->
                        BattleOriginalImage("OriginalBattleResultPayoutBar").resizable().scaledToFill().Compose(composectx)
                        HStack(spacing = 6.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                val payoutKey = {
                                    val str = LocalizedStringKey.StringInterpolation(literalCapacity = 0, interpolationCount = 0)
                                    str.appendLiteral("PAYOUT ")
                                    str.appendInterpolation(settlement.directWinCoins)
                                    LocalizedStringKey(str)
                                }()
                                Text(payoutKey)
                                    .font(Font.agencyBold(21.0))
                                    .foregroundStyle(Color(red = 0.47, green = 0.98, blue = 0.34))
                                    .blitzMonospacedDigit()
                                    .Compose(composectx)
                                OriginalBlitzStandardCoinIcon()
                                    .frame(width = 29.0, height = 21.0)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                }
                    .frame(height = 38.0)
                    .clipped()
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    /**
     * Wraps the shared divider bar so the ranked panel can place it like its other sections.
     */
    private fun rankedResultDivider(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            OriginalBlitzStandardDividerBar().Compose(composectx)
            ComposeResult.ok
        }
    }

    private fun rewardClaimSection(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            if (canClaimReward) {
                Button(action = onClaimReward, label = {
                    ComposeBuilder { composectx: ComposeContext ->
                        HStack(spacing = 7.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                Text(verbatim = rewardClaimButtonTitle)
                                    .font(Font.agencyBold(25.0))
                                    .foregroundStyle(Color.black)
                                    .lineLimit(1)
                                    .minimumScaleFactor(0.66)
                                    .Compose(composectx)
                                OriginalBlitzStandardCoinIcon()
                                    .frame(width = 30.0, height = 22.0)
                                    .Compose(composectx)
                                ComposeResult.ok
                            }
                        }
                            .frame(maxWidth = Double.infinity)
                            .frame(height = 50.0)
                            .background(OriginalBlitzStandardButtonBackground(if (isRewardClaimed) OriginalBlitzStandardButtonTone.gray else OriginalBlitzStandardButtonTone.green))
                            .Compose(composectx)
                        ComposeResult.ok
                    }
                })
                    .disabled(isClaimingReward || isRewardClaimed)
                    .padding(Edge.Set.horizontal, 14.0)
                    .padding(Edge.Set.top, 12.0)
                    .Compose(composectx)
            }

            // The error is shown only together with the claim button. When claiming is not
            // allowed, any message is ignored.
            if (rewardErrorMessage != null && canClaimReward) {
                Text(verbatim = rewardErrorMessage)
                    .font(Font.agencyBold(17.0))
                    .foregroundStyle(Color(red = 1.0, green = 0.66, blue = 0.16))
                    .multilineTextAlignment(TextAlignment.center)
                    .minimumScaleFactor(0.7)
                    .padding(Edge.Set.horizontal, 16.0)
                    .padding(Edge.Set.top, 7.0)
                    .Compose(composectx)
            }
            ComposeResult.ok
        }
    }

    /**
     * Writes through the State wrapper, so views observing the reveal-sound flag pick up the
     * change.
     */
    private fun setDidPlayRankedRevealSounds(newValue: Boolean) {
        _didPlayRankedRevealSounds.wrappedValue = newValue
    }

    /**
     * Only positive values get an explicit plus; negatives already carry the minus from toString.
     * For example 12 gives "+12", -8 gives "-8" and 0 gives "0".
     */
    private fun signedMedalDelta(delta: Int): String {
        if (delta > 0) {
            return "+$delta"
        }
        return delta.toString()
    }
}
