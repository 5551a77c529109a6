/*
 * Draws the player's ranked card as a ZStack: a list background from I4 at the back, then one
 * Button spanning the card. That button holds an HStack of the avatar, a column with the name and
 * rank, a spacer and the stats block. Each of these four pieces is built by part, which wraps it
 * in its own Button that has its own action index. All five action functions in the companion call
 * the same onRankInfo closure. The pieces read only the profile given at construction.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.foundation.Data
import skip.lib.NullReturnException
import skip.ui.Button
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Font
import skip.ui.HStack
import skip.ui.HorizontalAlignment
import skip.ui.Spacer
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View
import skip.ui.ZStack

/**
 * The player's ranked card at the top of the battles tab: avatar, name, rank, shield and record.
 * Every part of it opens the rank information.
 */
internal class BattleRankedProfileHeader(internal val profile: BattleRankedProfile, internal val onRankInfo: () -> Unit): View {
    override fun body(): View = ZStack {
        ComposeBuilder { composectx: ComposeContext ->
            I4().Compose(composectx)
            // The outer button dispatches action index 0; the inner parts dispatch indices 2, 3, 1
            // and 4.
            Button(action = { BattleRankedProfileHeaderActionDispatcher(this, 0).invoke() }) {
                // Each part call pairs a content index with an action index: content 0 with action
                // 2 here, then 1 with 3, 2 with 1 and 3 with 4.
                HStack(spacing = 10.0) {
                    ComposeBuilder { composectx: ComposeContext ->
                        part(this, 0, 2).Compose(composectx)
                        VStack(alignment = HorizontalAlignment.leading, spacing = 2.0) {
                            ComposeBuilder { composectx: ComposeContext ->
                                part(this, 1, 3).Compose(composectx)
                                part(this, 2, 1).Compose(composectx)
                                ComposeResult.ok
                            }
                        }.Compose(composectx)
                        // The Spacer pushes the stats block to the trailing edge of the card.
                        Spacer().Compose(composectx)
                        part(this, 3, 4).Compose(composectx)
                        ComposeResult.ok
                    }
                }.padding(10.0)
            }.accessibilityIdentifier("battleRankedProfileHeader").Compose(composectx)
            ComposeResult.ok
        }
    }

    companion object {
        /** One part of the card, tappable with its own action. */
        private fun part(header: BattleRankedProfileHeader, content: Int, action: Int): View =
            Button(action = { BattleRankedProfileHeaderActionDispatcher(header, action).invoke() }) { ComposeBuilder(RankedProfileHeaderComposable(header, content)) }

        /**
         * Drawn first in the ZStack, so the button and its content sit in front of it.
         */
        @JvmStatic
        fun I4(): View = ComposeBuilder { composectx: ComposeContext -> composeFirstContent(composectx) }

        @JvmStatic
        fun composeFirstContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            BattleListBackground().Compose(composectx)

        /** The trophy beside the medal count. */
        @JvmStatic
        fun G4(): View = ComposeBuilder { composectx: ComposeContext -> composeSecondContent(composectx) }

        @JvmStatic
        fun composeSecondContent(composectx: ComposeContext, composer: Composer? = null, changed: Int = 0): ComposeResult =
            BattleTrophyIcon().frame(width = 20.0, height = 24.0).Compose(composectx)

        @JvmStatic
        fun avatarContent(header: BattleRankedProfileHeader, composectx: ComposeContext, composer: Composer?, key: Int): ComposeResult {
            // This uses the same Base64 handling as the leaderboard rows: null or undecodable
            // photo text gives a null photo, and the avatar is drawn at 56 points square.
            val photo = header.profile.photoPNGBase64?.let { try { Data(base64Encoded = it) } catch (_: NullReturnException) { null } }
            return BattleAvatarView(photo).frame(width = 56.0, height = 56.0).Compose(composectx)
        }

        /**
         * The name is uppercased and kept to one line; it may shrink to 60 percent of 22 points,
         * about 13, before it is cut off.
         */
        @JvmStatic
        fun nameContent(header: BattleRankedProfileHeader, composectx: ComposeContext, composer: Composer?, key: Int): ComposeResult =
            Text(verbatim = header.profile.displayName.uppercase()).font(Font.agencyBold(22.0)).foregroundStyle(Color.white).lineLimit(1).minimumScaleFactor(0.6).Compose(composectx)

        /**
         * Tier, stars and the rank's display name are passed straight through from the profile.
         */
        @JvmStatic
        fun rankContent(header: BattleRankedProfileHeader, composectx: ComposeContext, composer: Composer?, key: Int): ComposeResult =
            BattleRankBadge(header.profile.tier, header.profile.stars, header.profile.rankDisplayName).Compose(composectx)

        /** The shield with the medal count and the win, loss and draw record beneath it. */
        @JvmStatic
        fun statsContent(header: BattleRankedProfileHeader, composectx: ComposeContext, composer: Composer?, key: Int): ComposeResult {
            val profile = header.profile
            HStack(spacing = 8.0) {
                // Trailing alignment lines the medal count and the record up against the shield
                // beside them.
                ComposeBuilder { composectx: ComposeContext ->
                    VStack(alignment = HorizontalAlignment.trailing, spacing = 2.0) {
                        ComposeBuilder { composectx: ComposeContext ->
                            HStack(spacing = 4.0) {
                                ComposeBuilder { composectx: ComposeContext ->
                                    G4().Compose(composectx)
                                    // Monospaced digits keep the count's width steady as it
                                    // changes.
                                    Text(verbatim = "${profile.medals}").font(Font.agencyBold(22.0)).foregroundStyle(Color.white).blitzMonospacedDigit().Compose(composectx)
                                    ComposeResult.ok
                                }
                            }.Compose(composectx)
                            // The record reads wins, losses and draws; for example, 10 wins, 3
                            // losses and 1 draw read "10W 3L 1D".
                            Text(verbatim = "${profile.wins}W ${profile.losses}L ${profile.draws}D").font(Font.agencyBold(14.0)).foregroundStyle(Color.white.opacity(0.75)).Compose(composectx)
                            ComposeResult.ok
                        }
                    }.Compose(composectx)
                    // The shield is drawn from the same tier and stars as the rank badge in the
                    // name column.
                    BattleRankShieldView(profile.tier, profile.stars).frame(width = 48.0, height = 52.0).Compose(composectx)
                    ComposeResult.ok
                }
            }.Compose(composectx)
            return ComposeResult.ok
        }

        /**
         * This function and the four below all call onRankInfo and do nothing else.
         */
        @JvmStatic
        fun profileAction(header: BattleRankedProfileHeader): Unit? = header.onRankInfo()

        @JvmStatic
        fun rankAction(header: BattleRankedProfileHeader): Unit? = header.onRankInfo()

        @JvmStatic
        fun avatarAction(header: BattleRankedProfileHeader): Unit? = header.onRankInfo()

        @JvmStatic
        fun titleAction(header: BattleRankedProfileHeader): Unit? = header.onRankInfo()

        @JvmStatic
        fun statsAction(header: BattleRankedProfileHeader): Unit? = header.onRankInfo()
    }
}
