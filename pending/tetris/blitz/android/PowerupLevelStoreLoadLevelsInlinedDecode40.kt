package tetris.blitz.android

import kotlin.jvm.internal.d0
import skip.lib.UnkeyedDecodingContainer
import skip.ui.n0

internal object PowerupLevelStoreLoadLevelsInlinedDecode40: Function1<UnkeyedDecodingContainer, Any?> {
    override operator fun invoke(container: UnkeyedDecodingContainer): Any? = n0.c(d0.a, Boolean::class.java, container) as Int?
}
