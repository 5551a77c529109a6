package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.foundation.Data
import skip.lib.arrayOf
import skip.lib.infinity
import skip.lib.sref
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HStack
import skip.ui.Image
import skip.ui.LinearGradient
import skip.ui.LocalizedStringKey
import skip.ui.Renderable
import skip.ui.State
import skip.ui.Text
import skip.ui.TextAlignment
import skip.ui.UnitPoint
import skip.ui.VStack
import skip.ui.VerticalAlignment
import skip.ui.View
import skip.ui.ZStack

/**
 * Battle result alert. It shows a matchup header, the ranked panel, an optional reward claim and
 * replay action, and lobby and rematch buttons. The caller owns every outcome, reward and replay
 * flag and handles every button through the closures. This view keeps no state of its own apart
 * from the reveal-sound flag.
 */
private class BattleResultPreviewAlert: View {
    private val localName: String
    private val opponent: BattlePlaceholderOpponent
    private val localPhotoPNGData: Data?
    private val result: GameCenterBattleResultSummary
    private val rewardCoins: Int
    private val canClaimReward: Boolean
    private val isRewardClaimed: Boolean
    private val isClaimingReward: Boolean
    private val rewardErrorMessage: String?
    private val canWatchOpponentReplay: Boolean
    private val isDownloadingReplay: Boolean
    private val onClaimReward: () -> Unit
    private val onWatchOpponentReplay: () -> Unit
    private val onDismiss: () -> Unit
    private val onLobby: () -> Unit
    private val onRematch: () -> Unit
    /**
     * This is a var only because Evaluate swaps in the remembered State. After the first
     * composition, later didPlayRankedRevealSounds arguments have no effect.
     */
    private var _didPlayRankedRevealSounds: State<Boolean>

    constructor(
        localName: String,
        opponent: BattlePlaceholderOpponent,
        localPhotoPNGData: Data?,
        result: GameCenterBattleResultSummary,
        rewardCoins: Int,
        canClaimReward: Boolean,
        isRewardClaimed: Boolean,
        isClaimingReward: Boolean,
        rewardErrorMessage: String?,
        canWatchOpponentReplay: Boolean,
        isDownloadingReplay: Boolean,
        onClaimReward: () -> Unit,
        onWatchOpponentReplay: () -> Unit,
        onDismiss: () -> Unit,
        onLobby: () -> Unit,
        onRematch: () -> Unit,
        didPlayRankedRevealSounds: Boolean
    ) {
        this.localName = localName
        this.opponent = opponent.sref()
        this.localPhotoPNGData = localPhotoPNGData.sref()
        this.result = result
        this.rewardCoins = rewardCoins
        this.canClaimReward = canClaimReward
        this.isRewardClaimed = isRewardClaimed
        this.isClaimingReward = isClaimingReward
        this.rewardErrorMessage = rewardErrorMessage
        this.canWatchOpponentReplay = canWatchOpponentReplay
        this.isDownloadingReplay = isDownloadingReplay
        this.onClaimReward = onClaimReward
        this.onWatchOpponentReplay = onWatchOpponentReplay
        this.onDismiss = onDismiss
        this.onLobby = onLobby
        this.onRematch = onRematch
        // Wrapped as a State so the value can be remembered across rebuilds of this view. Every
        // other property is read-only input from the caller.
        this._didPlayRankedRevealSounds = State(didPlayRankedRevealSounds)
    }

    override fun body(): View {
        // The alert is always presented here, so the caller shows or hides it by including this
        // view. With the close button hidden, the outcome actions are the visible way out.
        return ComposeBuilder { composectx: ComposeContext ->
            BlitzAlert(
                title = "BATTLE RESULT",
                width = 470.0,
                onDismiss = onDismiss,
                showsCloseButton = false,
                isPresented = true
            ) {
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(spacing = 0.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            matchupHeader.Compose(composectx)
                            VStack(spacing = 10.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    rankedResultPanel().Compose(composectx)
                                    // With zero or negative coins there is nothing to claim, so
                                    // the section is hidden even when canClaimReward is true. It
                                    // stays visible after claiming so the claimed state can be
                                    // shown.
                                    if (rewardCoins > 0 && (canClaimReward || isRewardClaimed)) {
                                        rewardClaimSection().Compose(composectx)
                                    }
                                    if (canWatchOpponentReplay) {
                                        opponentReplayAction().Compose(composectx)
                                    }
                                    resultActions.Compose(composectx)
                                    ComposeResult.ok
                                }
                            }
                            .padding(6.0)
                            .Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    ComposeResult.ok
                }
            }
            .onAppear(perform = ::playRankedRevealSoundsIfNeeded)
            .Compose(composectx)
        }
    }

    private val matchupHeader: View
        get() {
            return ZStack {
                ComposeBuilder { composectx: ComposeContext ->
                    LinearGradient(
                        colors = arrayOf(
                            Color(red = 0.4, green = 0.03, blue = 0.22),
                            Color(red = 0.07, green = 0.05, blue = 0.25),
                            Color(red = 0.36, green = 0.04, blue = 0.21)
                        ),
                        startPoint = UnitPoint.leading,
                        endPoint = UnitPoint.trailing
                    ).Compose(composectx)

                    // ZStack children draw in order. The burst image sits over the gradient at
                    // 0.58 opacity, and the player plates draw on top of both.
                    BattleOriginalImage("OriginalBattleResultBurst")
                        .resizable()
                        .scaledToFill()
                        .opacity(0.58)
                        .Compose(composectx)

                    // Horizontal padding of 14 keeps the plates off the edges of the 470-point
                    // alert.
                    HStack(alignment = VerticalAlignment.center, spacing = 8.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            BattleResultPlayerPlate(
                                name = localName,
                                photoPNGData = localPhotoPNGData,
                                avatarStyle = BattleAvatarStyle.bluePerson,
                                accentColor = Color.white,
                                isWinner = didLocalPlayerWin
                            ).Compose(composectx)

                            // Center column: outcome headline, versus logo and the coin reward
                            VStack(spacing = 2.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    Text(resultHeadline)
                                        .font(Font.agencyBold(21.0))
                                        .foregroundStyle(rankedOutcomeColor)
                                        .shadow(color = Color.black.opacity(0.8), radius = 1.0, x = 0.0, y = 1.0)
                                        .Compose(composectx)

                                    // The 118-point-wide logo fits inside the 126-point column
                                    // frame, which keeps both player plates at the same distance
                                    // from the center.
                                    BattleOriginalImage("OriginalBattleResultVersusLogo")
                                        .resizable()
                                        .interpolation(Image.Interpolation.high)
                                        .scaledToFit()
                                        .frame(width = 118.0, height = 126.0)
                                        .shadow(color = Color.yellow.opacity(0.72), radius = 16.0)
                                        .Compose(composectx)

                                    // The coin row is left out entirely for zero or negative
                                    // rewards, so the center column shrinks to the headline and
                                    // logo.
                                    if (rewardCoins > 0) {
                                        // The row is shifted 5 points up after layout to tuck it
                                        // under the versus logo. This does not change the column's
                                        // measured height.
                                        HStack(spacing = 5.0) {
                                            ComposeBuilder { composectx: ComposeContext ->
                                                Text({
                                                    // The key carries only the interpolated coin count
                                                    // and no literal text.
                                                    val str = LocalizedStringKey.StringInterpolation(0, 0)
                                                    str.appendInterpolation(rewardCoins)
                                                    LocalizedStringKey(str)
                                                }())
                                                    .font(Font.agencyBold(28.0))
                                                    .foregroundStyle(Color(red = 0.47, green = 0.95, blue = 0.34))
                                                    .Compose(composectx)
                                                OriginalBlitzStandardCoinIcon()
                                                    .frame(width = 30.0, height = 22.0)
                                                    .Compose(composectx)
                                                ComposeResult.ok
                                            }
                                        }
                                        .offset(y = -5.0)
                                        .Compose(composectx)
                                    }
                                    ComposeResult.ok
                                }
                            }
                            .frame(width = 126.0)
                            .Compose(composectx)

                            // In a draw, neither plate is marked as the winner, because the
                            // opponent only wins when the local player did not win and the game
                            // was not a draw.
                            BattleResultPlayerPlate(
                                name = opponent.name,
                                photoPNGData = opponent.photoPNGData,
                                avatarStyle = opponent.avatarStyle,
                                accentColor = Color(red = 1.0, green = 0.66, blue = 0.16),
                                isWinner = !didLocalPlayerWin && !isBattleDraw
                            ).Compose(composectx)
                            ComposeResult.ok
                        }
                    }
                    .padding(Edge.Set.horizontal, 14.0)
                    .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    private val resultActions: View
        get() {
            return HStack(spacing = 10.0) {
                // Both buttons take maxWidth infinity, so the row splits its width evenly between
                // them at a fixed 50-point height.
                ComposeBuilder { composectx: ComposeContext ->
                    Button(action = onLobby, label = {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("BATTLE LOBBY"))
                                .font(Font.agencyBold(24.0))
                                .foregroundStyle(Color.black)
                                .lineLimit(1)
                                .minimumScaleFactor(0.64)
                                .frame(maxWidth = Double.infinity)
                                .frame(height = 50.0)
                                .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.orange))
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    }).Compose(composectx)

                    // The longer label gets two lines and a smaller 21-point font. At
                    // minimumScaleFactor 0.58 it can shrink to about 12.2 points before
                    // truncating. The lobby label can shrink to about 15.4 points (24 × 0.64).
                    Button(action = onRematch, label = {
                        ComposeBuilder { composectx: ComposeContext ->
                            Text(LocalizedStringKey("FRIENDLY REMATCH"))
                                .font(Font.agencyBold(21.0))
                                .foregroundStyle(Color.black)
                                .lineLimit(2)
                                .multilineTextAlignment(TextAlignment.center)
                                .minimumScaleFactor(0.58)
                                .frame(maxWidth = Double.infinity)
                                .frame(height = 50.0)
                                .background(OriginalBlitzStandardButtonBackground(OriginalBlitzStandardButtonTone.green))
                                .Compose(composectx)
                            ComposeResult.ok
                        }
                    })
                        .originalBlitzFocuslessButtonCompat()
                        .Compose(composectx)
                    ComposeResult.ok
                }
            }
        }

    // Keeps the reveal-sound state across recompositions
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        // The constructor's State is only the seed. rememberSaveable hands back the State stored
        // on the first composition, and the context's saver restores it after the saved state is
        // rebuilt. So a flag set once keeps its value, even though each parent update builds a
        // fresh instance with the passed-in value.
        val rememberedDidPlayRankedRevealSounds by rememberSaveable(stateSaver = context.stateSaver as Saver<State<Boolean>, Any>) { mutableStateOf(_didPlayRankedRevealSounds) }
        // This must run before super.Evaluate, so that body and the onAppear handler read and
        // write the remembered State rather than the throwaway one made in the constructor.
        _didPlayRankedRevealSounds = rememberedDidPlayRankedRevealSounds

        return super.Evaluate(context, options)
    }
}
