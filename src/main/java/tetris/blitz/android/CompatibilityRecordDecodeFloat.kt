/*
 * Reads one Float from a single-value decoding container and casts it to
 * MatchReplayCompatibilityCacheRecord as the result of invoke.
 */
package tetris.blitz.android

import skip.lib.SingleValueDecodingContainer

private object CompatibilityRecordDecodeFloat: (SingleValueDecodingContainer) -> MatchReplayCompatibilityCacheRecord {
    override fun invoke(container: SingleValueDecodingContainer): MatchReplayCompatibilityCacheRecord {
        return container.decode(Float::class) as MatchReplayCompatibilityCacheRecord
    }
}
