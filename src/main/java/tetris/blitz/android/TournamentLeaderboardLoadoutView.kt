/*
 * Shows one leaderboard entry's loadout as a row of icons 4 points apart. Tournament power-ups and
 * finishers are matched to the game's PowerupType and FinisherType by raw value. Any that the game
 * does not know, or whose type has no asset name, are skipped instead of drawn as empty slots.
 * Every icon uses iconSize: 26 points when condensed and 32 otherwise.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.ui.*

/** The power-ups and finisher a leaderboard entry played with, as small icons. */
internal class TournamentLeaderboardLoadoutView(internal val usedPowerups: Array<TournamentPowerup>, internal val usedFinisher: TournamentFinisher?, internal val isCondensed: Boolean): View {
    internal val iconSize: Double
        get() = if (isCondensed) 26.0 else 32.0

    override fun body(): View = loadoutContent(this)

    companion object {
        @JvmStatic
        fun loadoutContent(view: TournamentLeaderboardLoadoutView): View = HStack(spacing = 4.0) { ->
            ComposeBuilder { composectx: ComposeContext ->
                ComposeBuilder(TournamentLeaderboardLoadoutViewInvoker(view, 1)).Compose(composectx)
                // The two parts are composed in the order 1 then 0, so the row's order follows
                // these calls.
                ComposeBuilder(TournamentLeaderboardLoadoutViewInvoker(view, 0)).Compose(composectx)
                ComposeResult.ok
            }
        }

        /** The finisher, after the power-ups. */
        @JvmStatic
        fun composeLoadoutHeader(view: TournamentLeaderboardLoadoutView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The name is null when there is no finisher, when its raw value matches no
            // FinisherType, or when that type has no asset name. In each of these cases nothing is
            // drawn.
            val name = view.usedFinisher?.let { FinisherType.init(rawValue = it.rawValue) }?.assetName
            if (name != null) originalBlitzMenuImage(name).resizable().scaledToFit().frame(width = view.iconSize, height = view.iconSize).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeLoadoutList(view: TournamentLeaderboardLoadoutView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // compactMap drops power-ups whose raw value matches no PowerupType, so three used
            // power-ups with one unknown give two icons.
            val types = view.usedPowerups.compactMap { powerupIcon(it) }
            // The icons are keyed by the game type's raw value.
            ForEach(types, id = { it.rawValue }, content = SwitchedUnaryLambda(view, 16) as (PowerupType) -> View).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun contentForPowerupType(view: TournamentLeaderboardLoadoutView, type: PowerupType): View = ComposeBuilder(ComposeViewBuilder(5, type, view))

        @JvmStatic
        fun powerupSlotContent(type: PowerupType, view: TournamentLeaderboardLoadoutView, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            val name = powerupTypeIcon(type)
            // A known type without an asset name draws nothing, so it takes no space in the row.
            if (name != null) originalBlitzMenuImage(name).resizable().scaledToFit().frame(width = view.iconSize, height = view.iconSize).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun powerupIcon(powerup: TournamentPowerup): PowerupType? = PowerupType.init(rawValue = powerup.rawValue)

        @JvmStatic
        fun powerupTypeIcon(type: PowerupType): String? = type.assetName
    }
}
