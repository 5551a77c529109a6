package tetris.blitz.android

import kotlin.jvm.internal.d0
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode32: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.s(d0.a, Long::class.java, container) as String?
}
