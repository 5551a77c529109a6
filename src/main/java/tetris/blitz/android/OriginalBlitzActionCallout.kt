/*
 * Builds and holds the text lines and optional banner background shown after a placement. make
 * adds lines in a fixed order: cascade tier, then quad-plus, quad or spin text, then back-to-back,
 * all clear and combo count. It picks a cascade or quad background where one applies. It returns
 * null when no line qualifies; otherwise the callout gets a new UUID.
 */
package tetris.blitz.android

import skip.foundation.Date
import skip.foundation.UUID
import skip.lib.Array
import skip.lib.Identifiable
import skip.lib.arrayOf
import skip.lib.sref

/// Short-lived callout describing the spin, cascade, combo, back-to-back,
/// all-clear, or quad result of a placement.
class OriginalBlitzActionCallout(
    override val id: skip.foundation.UUID,
    textLines: skip.lib.Array<String>,
    internal val background: OriginalBlitzActionBannerBackground? = null,
    createdAt: Date
): Identifiable<skip.foundation.UUID> {
    internal val textLines: skip.lib.Array<String> = textLines.sref()
    internal val createdAt: Date = createdAt.sref()

    /**
     * Compares id as well as content, so two callouts from separate make calls differ even when
     * their lines match.
     */
    override operator fun equals(other: Any?): Boolean {
        if (other !is OriginalBlitzActionCallout) return false
        return id == other.id && textLines == other.textLines && background == other.background && createdAt == other.createdAt
    }

    companion object {
        internal val displayDuration: Double = 1.0

        internal fun make(linesCleared: Int, spinKind: SpinKind, comboCount: Int, isAllClear: Boolean, isBackToBack: Boolean, isQuad: Boolean, isQuadPlus: Boolean, createdAt: Date): OriginalBlitzActionCallout? {
            var lines = arrayOf<String>()
            var background: OriginalBlitzActionBannerBackground? = null

            // The staged checks test the ultra, mega and regular cascade sizes in that order and
            // stop at the first exact match. At most one cascade line and background are set, and
            // any other combo count sets neither.
            run {
                var level = 0
                if (level == 0) {
                    if (comboCount == OriginalBlitzCoreMechanics.ultraCascadeSize) {
                        lines.append("ULTRA CASCADE")
                        background = OriginalBlitzActionBannerBackground.ultraCascade
                    } else {
                        level = 1
                    }
                }
                if (level == 1) {
                    if (comboCount == OriginalBlitzCoreMechanics.megaCascadeSize) {
                        lines.append("MEGA CASCADE")
                        background = OriginalBlitzActionBannerBackground.megaCascade
                    } else {
                        level = 2
                    }
                }
                if (level == 2) {
                    if (comboCount == OriginalBlitzCoreMechanics.regularCascadeSize) {
                        lines.append("CASCADE")
                        background = OriginalBlitzActionBannerBackground.cascade
                    }
                }
            }

            // QUAD+ is checked before QUAD, so it wins when both flags are set. A cascade
            // background chosen earlier is kept in place of the quad one.
            if (isQuadPlus) {
                lines.append("QUAD+")
                if (background == null) {
                    background = OriginalBlitzActionBannerBackground.quadPlus
                }
            } else if (isQuad) {
                lines.append("QUAD")
                if (background == null) {
                    background = OriginalBlitzActionBannerBackground.quad
                }
            } else {
                // Spin text is used only for non-quad placements, and adds no line when
                // originalActionText returns null.
                spinKind.originalActionText(linesCleared)?.let { text ->
                    lines.append(text)
                }
            }

            if (isBackToBack) {
                lines.append("BACK-TO-BACK")
            }
            if (isAllClear) {
                lines.append("ALL CLEAR")
            }
            // Combo counts equal to a cascade size already got a cascade line, so they are skipped
            // here. For example, comboCount 4, matching no cascade size, with isQuad and
            // isBackToBack set, gives QUAD, BACK-TO-BACK, x4 COMBO and the quad background.
            if (comboCount > 1) {
                if (comboCount != OriginalBlitzCoreMechanics.regularCascadeSize
                    && comboCount != OriginalBlitzCoreMechanics.megaCascadeSize
                    && comboCount != OriginalBlitzCoreMechanics.ultraCascadeSize
                ) {
                    lines.append("x${comboCount} COMBO")
                }
            }
            // No line qualified, so no callout is made.
            if (lines.isEmpty) {
                return null
            }
            return OriginalBlitzActionCallout(
                id = skip.foundation.UUID(),
                textLines = lines,
                background = background,
                createdAt = createdAt,
            )
        }
    }
}
