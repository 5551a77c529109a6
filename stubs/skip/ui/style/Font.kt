// Stand-in for skip.ui's Font (Skip's SwiftUI layer): a font description that keeps what it is given.
package skip.ui

/** name is a custom font's name, null for the system font. */
data class Font(val size: Double, val name: String? = null, val weight: Weight? = null, val design: Design? = null) {
    fun weight(weight: Weight): Font = copy(weight = weight)
    fun bold(): Font = weight(Weight.bold)

    enum class Weight { regular, semibold, bold, heavy, black }
    enum class Design { monospaced }
    enum class Width

    companion object {
        val largeTitle = Font(34.0)
        val title = Font(28.0)
        val headline = Font(17.0, weight = Weight.semibold)
        val subheadline = Font(15.0)
        val body = Font(17.0)
        val callout = Font(16.0)
        val footnote = Font(13.0)
        val caption = Font(12.0)
        val caption2 = Font(11.0)

        fun system(size: Double, weight: Weight? = null, design: Design? = null): Font = Font(size, null, weight, design)
        fun custom(name: String, size: Double): Font = Font(size, name)
    }
}
