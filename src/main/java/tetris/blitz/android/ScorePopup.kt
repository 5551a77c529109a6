/*
 * Holds one score popup: its amount, optional label, board position, style and creation time, all
 * fixed at construction, plus a fresh random id. Two popups are equal only when their ids match,
 * so identical contents never make them equal.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Identifiable
import skip.lib.Tuple2
import skip.lib.sref

/// A score popup shown at a board position.
class ScorePopup(amount: Long, label: String? = null, position: Tuple2<Double, Double>, isTetris: Boolean, style: ScorePopupStyle, createdAt: Date) : Identifiable<UUID> {
    override val id: UUID = UUID()
    internal val amount: Long = amount
    internal val label: String? = label
    internal val position: Tuple2<Double, Double> = position
    internal val isTetris: Boolean = isTetris
    internal val style: ScorePopupStyle = style
    internal val createdAt: Date = createdAt.sref()

    override fun equals(other: Any?): Boolean {
        if (other !is ScorePopup) return false
        return id == other.id
    }
}
