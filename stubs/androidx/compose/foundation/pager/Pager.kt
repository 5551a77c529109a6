// Stand-in for Jetpack Compose's pager state, under the name `c` that callers use.
package androidx.compose.foundation.pager

/** A pager state that callers only pass along. */
class c
