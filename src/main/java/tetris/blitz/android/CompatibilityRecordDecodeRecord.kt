/*
 * Decodes a MatchReplayCompatibilityCacheRecord from a single-value decoding container by its own
 * class, then casts the decoded value to that same type.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

private object CompatibilityRecordDecodeRecord: (SingleValueDecodingContainer) -> MatchReplayCompatibilityCacheRecord {
    override fun invoke(container: SingleValueDecodingContainer): MatchReplayCompatibilityCacheRecord {
        return container.decode(MatchReplayCompatibilityCacheRecord::class) as MatchReplayCompatibilityCacheRecord
    }
}
