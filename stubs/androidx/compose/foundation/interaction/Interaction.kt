// Stand-in for Jetpack Compose's interaction source, under the name `k` that callers use.
package androidx.compose.foundation.interaction

/** An interaction source that callers only pass along. */
class k
