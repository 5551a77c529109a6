/*
 * Gives each animated banner background its frame count, asset name prefix and frame size.
 * frameAssetName turns elapsed seconds into a numbered frame asset name, and returns null once the
 * sequence has run past its last frame.
 */
package tetris.blitz.android

import skip.lib.*

/// Original Blitz action banner backgrounds used behind callout text.
enum class OriginalBlitzActionBannerBackground {
    quad,
    quadPlus,
    cascade,
    megaCascade,
    ultraCascade
    ;

    // Number of frames per animation; quad, cascade and mega cascade all have 17, so their
    // sequences end at the same elapsed time.
    internal val frameCount: Int
        get() {
            return when (this) {
                OriginalBlitzActionBannerBackground.quad -> 17
                OriginalBlitzActionBannerBackground.quadPlus -> 16
                OriginalBlitzActionBannerBackground.cascade, OriginalBlitzActionBannerBackground.megaCascade -> 17
                OriginalBlitzActionBannerBackground.ultraCascade -> 20
            }
        }

    internal val frameAssetPrefix: String
        get() {
            return when (this) {
                OriginalBlitzActionBannerBackground.quad -> "OriginalActionQuadFrame"
                OriginalBlitzActionBannerBackground.quadPlus -> "OriginalActionQuadPlusFrame"
                OriginalBlitzActionBannerBackground.cascade -> "OriginalActionCascadeFrame"
                OriginalBlitzActionBannerBackground.megaCascade -> "OriginalActionMegaCascadeFrame"
                OriginalBlitzActionBannerBackground.ultraCascade -> "OriginalActionUltraCascadeFrame"
            }
        }

    // Frame size per background: the three cascade tiers share 158 by 70, while quad and quad-plus
    // each have their own size.
    internal val nativeFrameSize: CGSize
        get() {
            return when (this) {
                OriginalBlitzActionBannerBackground.quad -> CGSize(width = 179.0, height = 71.0)
                OriginalBlitzActionBannerBackground.quadPlus -> CGSize(width = 192.0, height = 126.0)
                OriginalBlitzActionBannerBackground.cascade, OriginalBlitzActionBannerBackground.megaCascade, OriginalBlitzActionBannerBackground.ultraCascade -> CGSize(width = 158.0, height = 70.0)
            }
        }

    /// Asset name of the frame shown `elapsed` seconds in, or `null` once the animation has ended.
    internal fun frameAssetName(elapsed: Double): String? {
        // Clamps a negative elapsed time to 0, then truncates elapsed over frameDuration and adds
        // 1 to get a 1-based index. For example, elapsed 0.1 gives 0.1 / 0.033 ≈ 3.03, so frame 4.
        val frameIndex = Int(max(0.0, elapsed) / frameDuration) + 1
        // For quad, with 17 frames, this returns null from elapsed 17 × 0.033 = 0.561 onward.
        if (frameIndex > this.frameCount) {
            return null
        }
        val prefix = this.frameAssetPrefix
        // Pads the index to two digits, so index 4 of quad becomes "OriginalActionQuadFrame04".
        return prefix + String(format = "%02d", frameIndex)
    }

    companion object {
        internal val frameDuration: Double = 0.033
    }
}
