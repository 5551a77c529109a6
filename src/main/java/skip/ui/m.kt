/*
 * Holds a kind and two captured values, and as a four-argument function forwards to one of eight
 * calls, placing the captured values before the four invoke arguments. Kinds 0 to 6 each select a
 * call, and every other kind reaches View.D2.
 */
package skip.ui

class m : Function4<Any?, Any?, Any?, Any?, Any?> {
 val kind: Int
 val arg0: Any?
 val arg1: Any?

 constructor(kind: Int, arg0: Any?, arg1: Any?) {
  this.kind = kind
  this.arg0 = arg0
  this.arg1 = arg1
 }

 override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
  return when (kind) {
   0 -> {
    AspectRatioModifier.b(arg0 as Double, arg1 as ContentMode, p1 as Renderable, p2 as ComposeContext, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   1 -> {
    i(arg0 as Renderable, arg1 as ComposeContext, p1 as androidx.compose.ui.unit.k, p2 as Edge.Set, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   2 -> {
    List.F4(arg0 as org.burnoutcrew.reorderable.l, arg1 as Function3<Any?, Any?, Any?, Unit>, p1 as androidx.compose.foundation.layout.v, p2 as Boolean, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   3 -> {
    Table.F4(arg0 as Table, arg1 as ComposeContext, p1 as androidx.compose.ui.unit.k, p2 as Edge.Set, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   4 -> {
    View.F2(arg0 as Function1<Any?, Unit>, arg1 as Function2<Any?, Any?, Unit>, p1 as Renderable, p2 as ComposeContext, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   5 -> {
    // arg1 is passed uncast here, so only View.G0 constrains its type.
    View.G0(arg0 as Binding<Boolean?>, arg1, p1 as Renderable, p2 as ComposeContext, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   6 -> {
    View.b2(arg0 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg1 as Visibility, p1 as Renderable, p2 as ComposeContext, p3 as androidx.compose.runtime.m, p4 as Int)
   }
   else -> {
    // arg0 goes through uncast and arg1 is cast to a nullable Animation, so this branch accepts a
    // null animation.
    View.D2(arg0, arg1 as Animation?, p1 as Renderable, p2 as ComposeContext, p3 as androidx.compose.runtime.m, p4 as Int)
   }
  }
 }
}
