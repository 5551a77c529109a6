package tetris.blitz.android

import skip.ui.Color

/// Render-oriented finisher cell entry. `visualAssetName` is `null` for cells
/// without a sprite asset.
class OriginalBlitzFinisherMatrixCell internal constructor(
    internal val row: Int,
    internal val col: Int,
    internal val color: Color,
    internal val visualAssetName: String? = null,
    internal val tag: Char? = null
)
