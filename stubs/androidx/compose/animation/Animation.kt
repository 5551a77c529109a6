// Stand-in for Jetpack Compose's animated content scope, under the name `l0` that callers use.
package androidx.compose.animation

/** The receiver of animated content, which callers only pass along. */
interface l0
