// Stand-in for the reorderable list library's state, under the name `l` that callers use.
package org.burnoutcrew.reorderable

/** A reorderable list state that callers only pass along. */
class l
