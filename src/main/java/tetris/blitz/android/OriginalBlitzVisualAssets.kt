package tetris.blitz.android

import skip.foundation.ProcessInfo
import skip.foundation.UUID
import skip.lib.Set
import skip.ui.Color
import skip.ui.Image

/**
 * Names of the board's mino textures. Retro mode draws the retro set, whose names put "Retro"
 * after "Original": "OriginalMinoRed" becomes "OriginalRetroMinoRed".
 */
internal object OriginalBlitzVisualAssets {
    private fun retro(name: String, usesRetroMode: Boolean): String = if (usesRetroMode && name.startsWith("Original") && !name.startsWith("OriginalRetro")) "OriginalRetro" + name.removePrefix("Original") else name

    /** The named image when the app has it, else null. */
    internal fun image(name: String): Image? {
        val painter = TetrisBlitzMenuBitmapCache.painter(ProcessInfo.processInfo.androidContext, name) ?: return null
        return Image(painter, scale = 1.0)
    }

    /** A placed block's fill: Insta-Frenzy and Frenzy blocks take those textures, others their own. */
    internal fun minoTextureName(for_: PlacedBlock, frenzyBlockIds: Set<UUID>, instantFrenzyBlockIds: Set<UUID>, usesRetroMode: Boolean): String {
        val name = when {
            instantFrenzyBlockIds.contains(for_.id) -> "OriginalMinoInstaFrenzy"
            frenzyBlockIds.contains(for_.id) -> "OriginalMinoFrenzy"
            else -> presentationMinoTextureName(for_.visualAssetName, for_.color, false)
        }
        return retro(name, usesRetroMode)
    }

    /** A block's own texture, or its colour's standard one when it has none. */
    internal fun presentationMinoTextureName(visualAssetName: String?, color: Color, usesRetroMode: Boolean): String = retro(visualAssetName ?: PlacedBlock.defaultOriginalMinoAssetName(color), usesRetroMode)

    /** The power-up's picture drawn over its mino, or null for a plain mino. */
    internal fun powerupMinoTextureName(powerupType: PowerupType?, usesRetroMode: Boolean): String? = powerupType?.assetName?.let { retro(it, usesRetroMode) }

    /** The gap between touching minos that are not joined: a sixteenth of a block, at least one point. */
    internal fun detachedMinoGapWidth(blockSize: Double): Double = maxOf(1.0, blockSize / 16.0)
}
