package tetris.blitz.android

/** Why a battle operation left the journal without being retried. */
internal enum class BattleOperationRetirementReason {
    definitiveRemoteRejection;
}
