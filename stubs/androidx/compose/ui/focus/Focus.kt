// Stand-in for Jetpack Compose's focus manager, under the name `k` that callers use.
package androidx.compose.ui.focus

/** The focus manager that callers only pass along. */
class k
