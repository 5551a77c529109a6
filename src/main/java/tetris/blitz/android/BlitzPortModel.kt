/*
 * Provides constructor-style top-level functions that forward a raw string to each type's init
 * lookup.
 */
package tetris.blitz.android

internal fun BlitzFeature(rawValue: String): BlitzFeature? = BlitzFeature.init(rawValue)

internal fun BlitzPlatform(rawValue: String): BlitzPlatform? = BlitzPlatform.init(rawValue)
