/*
 * Captures a boolean binding, a reference cell, a Renderable, a ComposeContext and a Long. When
 * invoked with two arguments it forwards all five, in the same order, to K for kind 0, to o for
 * kind 1, or to k0 for any other kind.
 */
package skip.ui

class ka : Function2<Any?, Any?, Any?> {
 val kind: Int
 val binding: Binding<Boolean?>
 val arg0: kotlin.jvm.internal.Ref.ObjectRef<Any?>
 val renderable: Renderable
 val context: ComposeContext
 val seed: Long

 constructor(binding: Binding<Boolean?>, safeArea: kotlin.jvm.internal.Ref.ObjectRef<Any?>, entry: Renderable, width: ComposeContext, height: Long) {
  // This constructor fixes kind 0; its entry, width and height parameters land in renderable,
  // context and seed.
  this.kind = 0
  this.binding = binding
  this.arg0 = safeArea
  this.renderable = entry
  this.context = width
  this.seed = height
 }

 constructor(renderable: Renderable, binding: Binding<Boolean?>, arg0: kotlin.jvm.internal.Ref.ObjectRef<Any?>, context: ComposeContext, seed: Long, kind: Int) {
  this.kind = kind
  this.renderable = renderable
  this.binding = binding
  this.arg0 = arg0
  this.context = context
  this.seed = seed
 }

 override fun invoke(p1: Any?, p2: Any?): Any? {
  return when (kind) {
   0 -> {
    K(binding, arg0, renderable, context, seed, p1 as androidx.compose.runtime.m, p2 as Int)
   }
   1 -> {
    o(binding, arg0, renderable, context, seed, p1 as androidx.compose.runtime.m, p2 as Int)
   }
   else -> {
    k0(binding, arg0, renderable, context, seed, p1 as androidx.compose.runtime.m, p2 as Int)
   }
  }
 }
}
