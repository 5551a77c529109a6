package tetris.blitz.android

import kotlin.jvm.internal.Ref
import skip.lib.Array

/** Plans battle notifications; its one lambda gathers notification identifiers into a captured list. */
internal class BattleNotificationPlanner {
    companion object {
        internal fun collectIdentifier(target: Ref.ObjectRef<Any?>, value: String): Any? {
            @Suppress("UNCHECKED_CAST")
            val identifiers = target.element as Array<String>
            identifiers.append(value)
            target.element = identifiers
            return Unit
        }
    }
}
