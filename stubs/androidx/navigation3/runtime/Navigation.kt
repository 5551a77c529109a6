// Stand-in for Navigation 3's back stack entry, under the name `f` that callers use.
package androidx.navigation3.runtime

/** A navigation entry that callers only pass along. */
class f
