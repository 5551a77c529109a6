package tetris.blitz.android

import skip.lib.Identifiable

/** One star of an achievement group: reach [target] on [metric] for [coinReward] gold. */
internal class AchievementDefinition(override val id: Int, internal val metric: AchievementMetric, internal val tier: Int, internal val target: Int, internal val coinReward: Int, internal val requirementText: String, internal val progressLabel: String): Identifiable<Int>
