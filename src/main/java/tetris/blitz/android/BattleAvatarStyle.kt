/*
 * Declares four avatar style cases as a plain enum with no stored data.
 */
package tetris.blitz.android

internal enum class BattleAvatarStyle {
    bluePerson,
    randomQueue,
    cash,
    blank,
}
