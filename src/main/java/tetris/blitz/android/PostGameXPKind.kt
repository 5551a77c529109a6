/*
 * Maps each XP kind to its colors: one accent color and an ordered three-color fill list.
 */
package tetris.blitz.android

import skip.lib.Array
import skip.lib.arrayOf
import skip.ui.Color

enum class PostGameXPKind {
    standard,
    odyssey;

    internal val accent: Color
        get() {
            return when (this) {
            PostGameXPKind.standard -> Color.orange
            PostGameXPKind.odyssey -> Color.cyan
            }
        }

    /**
     * Each list holds three colors in fixed order: standard goes from a custom deep orange through
     * orange to slightly translucent yellow, and odyssey goes from cyan through blue to white,
     * each slightly translucent.
     */
    internal val fillColors: Array<Color>
        get() {
            return when (this) {
            PostGameXPKind.standard -> arrayOf(Color(0.95, 0.33, 0.04), Color.orange, Color.yellow.opacity(0.96))
            PostGameXPKind.odyssey -> arrayOf(Color.cyan.opacity(0.92), Color.blue.opacity(0.96), Color.white.opacity(0.95))
            }
        }
}
