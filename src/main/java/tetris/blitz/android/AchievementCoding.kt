/*
 * Decoder entry points for two string-backed enums, each reading one string value through the
 * enum's raw-value initializer.
 */
package tetris.blitz.android

import skip.lib.Decoder
import skip.lib.ErrorException

/** Decodes the raw string; an unknown one throws. */
internal fun AchievementProgressStyle(from: Decoder): AchievementProgressStyle = AchievementProgressStyle.init(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())

/**
 * A string that names no section throws, as it does for styles.
 */
internal fun AchievementSection(from: Decoder): AchievementSection = AchievementSection.init(rawValue = from.singleValueContainer().decode(String::class)) ?: throw ErrorException(NullPointerException())
