/*
 * Decodes the next element via decode, using Int's javaObjectType so the class is boxed Integer.
 */
package tetris.blitz.android

import skip.lib.UnkeyedDecodingContainer

val AchievementProgressSnapshotSpecialDecode52 = (fun(container: UnkeyedDecodingContainer): Any? { return container.decode(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(Int::class.javaObjectType)) as Int })
