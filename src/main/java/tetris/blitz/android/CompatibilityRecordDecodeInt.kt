/*
 * Reads one Int from a single-value decoding container and casts it to
 * MatchReplayCompatibilityCacheRecord as the result of invoke.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

private object CompatibilityRecordDecodeInt: (SingleValueDecodingContainer) -> MatchReplayCompatibilityCacheRecord {
    override fun invoke(container: SingleValueDecodingContainer): MatchReplayCompatibilityCacheRecord {
        return container.decode(Int::class) as MatchReplayCompatibilityCacheRecord
    }
}
