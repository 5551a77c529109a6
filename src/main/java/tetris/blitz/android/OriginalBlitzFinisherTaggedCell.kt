/*
 * Carries one finisher cell's block ID, group index, powerup flag, base color and optional visual
 * asset name.
 */
package tetris.blitz.android

import skip.foundation.UUID
import skip.ui.Color

internal class OriginalBlitzFinisherTaggedCell(
    internal val blockID: UUID,
    internal val groupIndex: Int,
    internal val becomesPowerup: Boolean,
    internal val baseColor: Color,
    internal val baseVisualAssetName: String? = null,
)
