// Stand-in for skip.ui's layout values (Skip's SwiftUI layer): edges, insets, alignments, points, angles, axes.
package skip.ui

enum class Edge {
    top, leading, bottom, trailing;

    /**
     * Raw values are bits (horizontal 10 = leading 2 + trailing 8), yet this stub has no union or
     * contains, unlike SwiftUI's option set Edge.Set.
     */
    data class Set(val rawValue: Int) {
        companion object {
            val top = Set(1)
            val leading = Set(2)
            val bottom = Set(4)
            val trailing = Set(8)
            val horizontal = Set(10)
            val vertical = Set(5)
            val all = Set(15)
        }
    }
}

enum class HorizontalEdge

enum class VerticalEdge {
    ;
    data class Set(val rawValue: Int)
}

data class EdgeInsets(val top: Double = 0.0, val leading: Double = 0.0, val bottom: Double = 0.0, val trailing: Double = 0.0) {
    constructor(leading: Double, trailing: Double, vertical: Double) : this(vertical, leading, vertical, trailing)
}

enum class HorizontalAlignment { leading, center, trailing }

enum class VerticalAlignment { top, center, bottom, firstTextBaseline }

data class Alignment(val horizontal: HorizontalAlignment, val vertical: VerticalAlignment) {
    companion object {
        val center = Alignment(HorizontalAlignment.center, VerticalAlignment.center)
        val leading = Alignment(HorizontalAlignment.leading, VerticalAlignment.center)
        val trailing = Alignment(HorizontalAlignment.trailing, VerticalAlignment.center)
        val top = Alignment(HorizontalAlignment.center, VerticalAlignment.top)
        val bottom = Alignment(HorizontalAlignment.center, VerticalAlignment.bottom)
        val topLeading = Alignment(HorizontalAlignment.leading, VerticalAlignment.top)
        val topTrailing = Alignment(HorizontalAlignment.trailing, VerticalAlignment.top)
        val bottomTrailing = Alignment(HorizontalAlignment.trailing, VerticalAlignment.bottom)
    }
}

/**
 * Has no trailing case, which SwiftUI's TextAlignment has.
 */
enum class TextAlignment { leading, center }

/** A point in a view's unit square, (0, 0) at the top leading corner. */
data class UnitPoint(val x: Double, val y: Double) {
    /**
     * Lacks SwiftUI's center, zero, topLeading and bottomTrailing presets.
     */
    companion object {
        val top = UnitPoint(0.5, 0.0)
        val bottom = UnitPoint(0.5, 1.0)
        val leading = UnitPoint(0.0, 0.5)
        val trailing = UnitPoint(1.0, 0.5)
        val topTrailing = UnitPoint(1.0, 0.0)
        val bottomLeading = UnitPoint(0.0, 1.0)
    }
}

data class Angle(val radians: Double) {
    companion object {
        fun degrees(degrees: Double): Angle = Angle(degrees * Math.PI / 180.0)
    }
}

enum class Axis {
    horizontal, vertical;

    data class Set(val rawValue: Int) {
        companion object {
            val horizontal = Set(1)
            val vertical = Set(2)
        }
    }
}

enum class ContentMode

interface CoordinateSpaceProtocol

class GlobalCoordinateSpace private constructor() : CoordinateSpaceProtocol {
    companion object {
        val global = GlobalCoordinateSpace()
    }
}

data class NamedCoordinateSpace(val name: Any) : CoordinateSpaceProtocol
