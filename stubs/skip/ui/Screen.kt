// Stand-in for Skip's skip.ui (SwiftUI on Compose): the screen that a composition shows, as text that can be driven.
package skip.ui

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.runtime.Composer

/**
 * The composed screen of an activity: [text] prints its tree; [tap], [type], [key], [drag], [touch], [swipe] and [advance] drive it the way
 * a user and the clock would, and each composes again before it returns.
 */
class Screen(val activity: Activity?, private val content: () -> Unit) {
    private val composer = Composer()
    private var posted = false

    /** The tree of the last pass. */
    var root: Node = Node("Screen")
        private set

    /** The tree as indented text. */
    val text: String
        get() = root.toString()

    init {
        composer.onInvalidate = {
            if (!posted) {
                posted = true
                Lifecycle.post { posted = false; if (composer.invalid) compose() }
            }
        }
        synchronized(Composer.live) {
            val gone = screens.filter { it.activity == null || it.activity === activity || it.activity.isDestroyed }
            screens.removeAll(gone)
            Composer.live.removeAll(gone.map { it.composer })
            gone.forEach { it.composer.dispose() }
            screens.add(this)
            Composer.live.add(composer)
        }
        current = this
    }

    /** Runs one pass from the root. */
    fun compose() {
        val fresh = Node("Screen")
        EnvironmentValues.shared.reset()
        activity?.resources?.displayMetrics?.let {
            Geometry.width = it.widthPixels / it.density.toDouble()
            Geometry.height = it.heightPixels / it.density.toDouble()
        }
        Tree.into(fresh) { composer.compose(content) }
        root = fresh
    }

    /** After a user's action: runs what is due, composes once, then settles. */
    private fun acted() {
        idleMainLooper(0)
        compose()
        settle()
    }

    /** Runs what is due on the main looper, then composes until nothing more changes. */
    fun settle() {
        repeat(20) {
            idleMainLooper(0)
            if (!composer.invalid) return
            compose()
        }
    }

    /** Lets [millis] of time pass: timers, sleeps and delays that fall due run, then the screen settles. */
    fun advance(millis: Long) {
        // Frame by frame, giving work that hopped to a background thread a moment to post its result back.
        var left = millis
        while (left > 0) {
            idleMainLooper(minOf(16L, left))
            left -= 16
            Thread.sleep(1)
        }
        idleMainLooper(0)
        settle()
    }

    /** The node that shows [target] as its identifier, else as its accessibility label or text; presented layers are searched first. */
    fun find(target: String): Node? {
        val layers = root.walk().filter { it.presented }.toList().asReversed() + root
        for (layer in layers) {
            layer.walk().firstOrNull { it.identifier == target }?.let { return it }
            layer.walk().firstOrNull { it.label == target || it.text == target }?.let { return it }
            layer.walk().firstOrNull { (it.taps.isNotEmpty() || it.field != null) && it.allText == target }?.let { return it }
        }
        return null
    }

    private fun nodeFor(target: String): Node = find(target) ?: throw IllegalArgumentException("Nothing shows \"$target\" on the screen:\n$text")

    /** Taps the control that [target] names (or the nearest tappable node around it, else the first inside it). */
    fun tap(target: String) {
        val named = nodeFor(target)
        // The node itself or the first tappable node inside it (a ghost piece's taps sit on its cells), else the nearest around it.
        val node = named.walk().firstOrNull { it.taps.isNotEmpty() } ?: generateSequence(named) { it.parent }.firstOrNull { it.taps.isNotEmpty() }
            ?: throw IllegalArgumentException("\"$target\" is not tappable:\n$text")
        check(node.tappable) { "\"$target\" is disabled" }
        node.taps.toList().forEach { it() }
        acted()
    }

    /** Replaces the text of the field that [target] names. */
    fun type(target: String, text: String) {
        val node = generateSequence(nodeFor(target)) { it.parent }.firstOrNull { it.field != null }
            ?: throw IllegalArgumentException("\"$target\" is not a text field:\n${this.text}")
        check(node.tappable) { "\"$target\" is disabled" }
        node.field!!.wrappedValue = text
        acted()
    }

    /** Drags the node that [target] names by (dx, dy) points. */
    fun drag(target: String, dx: Double, dy: Double) {
        val node = generateSequence(nodeFor(target)) { it.parent }.firstOrNull { it.drags.isNotEmpty() }
            ?: throw IllegalArgumentException("\"$target\" has no drag gesture:\n$text")
        node.drags.toList().forEach { it.drag(dx, dy) }
        acted()
    }

    /** Touches the Android view that [target] hosts (or the first one inside it) at (x, y) points from its top left, and lifts a frame later. */
    fun touch(target: String, x: Double, y: Double) = finger(target, listOf(x to y, x to y))

    /** Drags a finger over the Android view that [target] hosts from (x1, y1) to (x2, y2) points, a move each frame over eight frames. */
    fun swipe(target: String, x1: Double, y1: Double, x2: Double, y2: Double) =
        finger(target, (0..8).map { x1 + (x2 - x1) * it / 8 to y1 + (y2 - y1) * it / 8 })

    /** Sends a finger's path to the hosted view as MotionEvents through its dispatchTouchEvent: down, moves, up, 16 ms apart. */
    private fun finger(target: String, points: kotlin.collections.List<Pair<Double, Double>>) {
        val view = nodeFor(target).walk().firstNotNullOfOrNull { it.attrs["view"] as? android.view.View }
            ?: throw IllegalArgumentException("\"$target\" hosts no Android view:\n$text")
        val density = view.resources.displayMetrics.density
        val downTime = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            if (i > 0) idleMainLooper(16)
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, (x * density).toFloat(), (y * density).toFloat(), 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        acted()
    }

    /** Presses and releases a key, named as in KeyEvent without "KEYCODE_" (e.g. "DPAD_LEFT", "SPACE"). */
    fun key(name: String) {
        val code = KeyEvent.keyCodeFromString(if (name.startsWith("KEYCODE_")) name else "KEYCODE_$name")
        require(code != KeyEvent.KEYCODE_UNKNOWN) { "Unknown key $name" }
        val host = checkNotNull(activity) { "No activity to send keys to" }
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        acted()
    }

    companion object {
        /** The screen that content was last set on. */
        var current: Screen? = null
            private set

        private val screens = ArrayList<Screen>()

        /** Runs the main looper's due tasks after moving its clock on by [millis], through Robolectric when it hosts the run. */
        private fun idleMainLooper(millis: Long) {
            val shadow = try {
                Class.forName("org.robolectric.shadows.ShadowLooper")
            } catch (e: ClassNotFoundException) {
                return
            }
            shadow.getMethod("idleMainLooper", Long::class.javaPrimitiveType, java.util.concurrent.TimeUnit::class.java)
                .invoke(null, millis, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }
}

/** The application the activity launched. */
object UIApplication {
    var activity: Activity? = null
        private set

    fun launch(activity: Activity) {
        this.activity = activity
    }
}

/** Runs the changes; the stand-in does not animate, so every animation is complete at once. */
fun <Result> withAnimation(animation: Animation? = null, body: () -> Result): Result = body()

/** The root of a composed app: its content with the default environment. */
fun PresentationRoot(defaultColorScheme: ColorScheme, ignoreSafeArea: Edge.Set, context: ComposeContext, content: (ComposeContext) -> Unit) {
    EnvironmentValues.shared.frame { content(context.content()) }
}
