package tetris.blitz.android

import kotlin.jvm.internal.d0
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode34: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.j(d0.a, Double::class.java, container) as String?
}
