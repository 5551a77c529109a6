/*
 * Captures a reference cell, a View and a ComposeContext, and when invoked with two arguments
 * calls Button.p for kind 0, Button.c for kind 1 or Button.i for any other kind.
 */
package skip.ui

class p0 : Function2<Any?, Any?, Any?> {
 val kind: Int
 val arg0: kotlin.jvm.internal.Ref.ObjectRef<Any?>
 val view: View
 val context: ComposeContext

 constructor(selectable: kotlin.jvm.internal.Ref.ObjectRef<Any?>, text: View, view: ComposeContext, kind: Int) {
  // The parameter text fills the view field, and the parameter view fills context.
  this.kind = kind
  this.arg0 = selectable
  this.view = text
  this.context = view
 }

 override fun invoke(p1: Any?, p2: Any?): Any? {
  return when (kind) {
   0 -> {
    Button.p(arg0, view, context, p1 as androidx.compose.runtime.m, p2 as Int)
   }
   1 -> {
    Button.c(arg0, view, context, p1 as androidx.compose.runtime.m, p2 as Int)
   }
   else -> {
    Button.i(arg0, view, context, p1 as androidx.compose.runtime.m, p2 as Int)
   }
  }
 }
}
