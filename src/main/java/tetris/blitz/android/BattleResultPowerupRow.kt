/*
 * Shows the powerups both players brought as a BattleResultPurpleRow titled POWERUPS, with one
 * BattleResultPowerupStrip per side. body and the two sides go through PowerupRowRouter with
 * indices 0, 1 and 2. primaryAction builds the local player's strip and secondaryAction builds the
 * opponent's.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.Array
import skip.lib.sref
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.View

/** The result row comparing the powerups both players brought into the round. */
internal class BattleResultPowerupRow(localPowerups: Array<PowerupType>, opponentPowerups: Array<PowerupType>): View {
    /**
     * Both arrays are stored through sref(), which Skip uses on stored values to keep Swift value
     * semantics.
     */
    internal val localPowerups: Array<PowerupType> = localPowerups.sref()
    internal val opponentPowerups: Array<PowerupType> = opponentPowerups.sref()

    override fun body(): View = ComposeBuilder(PowerupRowRouter(this, 0))

    companion object {
        // The title is a fixed string and does not depend on either array.
        @JvmStatic
        fun composeRowContent(row: BattleResultPowerupRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            BattleResultPurpleRow("POWERUPS", ComposeBuilder(PowerupRowRouter(row, 1)), ComposeBuilder(PowerupRowRouter(row, 2))).Compose(composectx)

        @JvmStatic
        fun composeRowIcon(row: BattleResultPowerupRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            primaryAction(row).Compose(composectx)

        @JvmStatic
        fun composeRowLabel(row: BattleResultPowerupRow, composectx: ComposeContext, composer: Composer? = null, changed: Int? = null): ComposeResult =
            secondaryAction(row).Compose(composectx)

        /** The local player's powerups. */
        @JvmStatic
        fun primaryAction(row: BattleResultPowerupRow): View = BattleResultPowerupStrip(row.localPowerups)

        /** The opponent's powerups. */
        @JvmStatic
        fun secondaryAction(row: BattleResultPowerupRow): View = BattleResultPowerupStrip(row.opponentPowerups)
    }
}
