/*
 * Plain holder of top, leading, bottom and trailing inset values used by the menu scaling.
 */
package tetris.blitz.android

class OriginalBlitzMenuChromeOverflowInsets(internal val top: Double, internal val leading: Double, internal val bottom: Double, internal val trailing: Double)
