package tetris.blitz.android

/** The summary of one relay battle, as the service's completion calls name it. */
internal typealias RandomBattleSummary = RandomBattleCloudKitSummary

/** A relay ranked profile: the profile the relay returns once it is validated for the requesting player. */
internal typealias RandomBattleRelayRankedProfile = BattleRankedProfile
