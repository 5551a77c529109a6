// Stand-in for skip.lib (Skip's Swift standard library layer): CoreGraphics geometry structs.
package skip.lib

class CGPoint(x: Double = 0.0, y: Double = 0.0) : MutableStruct {
    var x = x
        set(newValue) { willmutate(); field = newValue; didmutate() }
    var y = y
        set(newValue) { willmutate(); field = newValue; didmutate() }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = CGPoint(x, y)
    override fun equals(other: Any?): Boolean = other is CGPoint && other.x == x && other.y == y
    override fun hashCode(): Int = Hasher.combine(x.hashCode(), y)
    override fun toString(): String = "CGPoint(x: $x, y: $y)"

    companion object {
        val zero: CGPoint get() = CGPoint()
    }
}

class CGSize(width: Double = 0.0, height: Double = 0.0) : MutableStruct {
    var width = width
        set(newValue) { willmutate(); field = newValue; didmutate() }
    var height = height
        set(newValue) { willmutate(); field = newValue; didmutate() }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = CGSize(width, height)
    override fun equals(other: Any?): Boolean = other is CGSize && other.width == width && other.height == height
    override fun hashCode(): Int = Hasher.combine(width.hashCode(), height)
    override fun toString(): String = "CGSize(width: $width, height: $height)"

    companion object {
        val zero: CGSize get() = CGSize()
    }
}

class CGRect(origin: CGPoint = CGPoint(), size: CGSize = CGSize()) : MutableStruct {
    constructor(x: Double, y: Double, width: Double, height: Double) : this(CGPoint(x, y), CGSize(width, height))

    var origin: CGPoint = origin.sref()
        get() = field.sref { origin = it }
        set(newValue) { willmutate(); field = newValue.sref(); didmutate() }
    var size: CGSize = size.sref()
        get() = field.sref { size = it }
        set(newValue) { willmutate(); field = newValue.sref(); didmutate() }

    val width: Double get() = size.width
    val height: Double get() = size.height
    /**
     * CoreGraphics reads minX, maxX, minY and maxY from the standardized rectangle, so CGRect(x:
     * 10, y: 0, width: -4, height: 1) has minX 6 and maxX 10. Here they come from origin and size
     * as they stand, giving minX 10 and maxX 6, and contains and intersection use these values.
     */
    val minX: Double get() = origin.x
    val minY: Double get() = origin.y
    val midX: Double get() = origin.x + size.width / 2
    val midY: Double get() = origin.y + size.height / 2
    val maxX: Double get() = origin.x + size.width
    val maxY: Double get() = origin.y + size.height

    /** The null rectangle (Swift's `CGRect.null`): what two rectangles that don't meet intersect in. */
    val isNull: Boolean get() = origin.x.isInfinite() || origin.y.isInfinite()
    val isEmpty: Boolean get() = isNull || size.width == 0.0 || size.height == 0.0

    fun contains(point: CGPoint): Boolean = point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY

    fun intersection(other: CGRect): CGRect {
        if (isNull || other.isNull) return CGRect.null_
        val x0 = kotlin.math.max(minX, other.minX)
        val y0 = kotlin.math.max(minY, other.minY)
        val x1 = kotlin.math.min(maxX, other.maxX)
        val y1 = kotlin.math.min(maxY, other.maxY)
        return if (x1 < x0 || y1 < y0) CGRect.null_ else CGRect(x0, y0, x1 - x0, y1 - y0)
    }

    override var supdate: ((Any) -> Unit)? = null
    override var smutatingcount = 0
    override fun scopy(): MutableStruct = CGRect(origin, size)
    override fun equals(other: Any?): Boolean = other is CGRect && other.origin == origin && other.size == size
    override fun hashCode(): Int = Hasher.combine(origin.hashCode(), size)
    override fun toString(): String = "CGRect(origin: $origin, size: $size)"

    companion object {
        val zero: CGRect get() = CGRect()
        val null_: CGRect get() = CGRect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, 0.0, 0.0)
    }
}
