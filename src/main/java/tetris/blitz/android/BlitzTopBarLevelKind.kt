/*
 * Two-case enumeration, standard and odyssey, with no stored data or behavior.
 */
package tetris.blitz.android

enum class BlitzTopBarLevelKind {
    standard,
    odyssey;
}
