/*
 * Returns the menu image that originalBlitzMenuImage produces for the given name.
 */
package tetris.blitz.android

fun BattleOriginalImage(name: String): skip.ui.Image = originalBlitzMenuImage(name)
