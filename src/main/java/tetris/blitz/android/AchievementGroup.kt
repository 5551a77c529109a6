package tetris.blitz.android

import skip.lib.Array
import skip.lib.Identifiable

/** The stars of one metric, shown as one row with a star per tier. */
internal class AchievementGroup(override val id: String, internal val iconAssetName: String, internal val achievements: Array<AchievementDefinition>): Identifiable<String>
