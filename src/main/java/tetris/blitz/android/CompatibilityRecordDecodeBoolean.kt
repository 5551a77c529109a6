/*
 * Reads one Boolean from a single-value decoding container and casts it to
 * MatchReplayCompatibilityCacheRecord as the result of invoke.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

private object CompatibilityRecordDecodeBoolean: (SingleValueDecodingContainer) -> MatchReplayCompatibilityCacheRecord {
    override fun invoke(container: SingleValueDecodingContainer): MatchReplayCompatibilityCacheRecord {
        return container.decode(Boolean::class) as MatchReplayCompatibilityCacheRecord
    }
}
