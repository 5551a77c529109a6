package tetris.blitz.android

import kotlin.math.abs

/**
 * Maps Android key codes to controller input names. Unmapped codes give null. Select and Mode both
 * map to "options".
 */
internal fun controllerInputForAndroidKeyCode(keyCode: Int): String? =
    when (keyCode) {
        android.view.KeyEvent.KEYCODE_DPAD_LEFT -> "dpadLeft"
        android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> "dpadRight"
        android.view.KeyEvent.KEYCODE_DPAD_UP -> "dpadUp"
        android.view.KeyEvent.KEYCODE_DPAD_DOWN -> "dpadDown"
        android.view.KeyEvent.KEYCODE_BUTTON_A -> "buttonA"
        android.view.KeyEvent.KEYCODE_BUTTON_B -> "buttonB"
        android.view.KeyEvent.KEYCODE_BUTTON_X -> "buttonX"
        android.view.KeyEvent.KEYCODE_BUTTON_Y -> "buttonY"
        android.view.KeyEvent.KEYCODE_BUTTON_SELECT,
        android.view.KeyEvent.KEYCODE_BUTTON_MODE -> "options"
        android.view.KeyEvent.KEYCODE_BUTTON_START -> "menu"
        android.view.KeyEvent.KEYCODE_BUTTON_L1 -> "leftShoulder"
        android.view.KeyEvent.KEYCODE_BUTTON_R1 -> "rightShoulder"
        android.view.KeyEvent.KEYCODE_BUTTON_L2 -> "leftTrigger"
        android.view.KeyEvent.KEYCODE_BUTTON_R2 -> "rightTrigger"
        else -> null
    }

internal fun controllerCaptureInputForAxes(
    hatX: Float,
    hatY: Float,
    stickX: Float,
    stickY: Float,
    threshold: Float = 0.62f
): String? {
    // On each axis the hat or the stick with the larger magnitude wins, and the hat wins ties.
    val dominantX = if (abs(hatX) >= abs(stickX)) hatX else stickX
    val dominantY = if (abs(hatY) >= abs(stickY)) hatY else stickY
    val horizontalStrength = abs(dominantX)
    val verticalStrength = abs(dominantY)
    // Null when neither axis reaches the threshold. With the default, 0.6 on both axes gives null.
    if (horizontalStrength < threshold && verticalStrength < threshold) {
        return null
    }
    // Horizontal wins ties, so (0.7, -0.7) gives dpadRight. Negative Y means up.
    return if (horizontalStrength >= verticalStrength) {
        if (dominantX < 0) "dpadLeft" else "dpadRight"
    } else {
        if (dominantY < 0) "dpadUp" else "dpadDown"
    }
}
