/*
 * Holds a kind selector and two captured values, and when invoked with three arguments forwards to
 * one of sixteen targets: kinds 0 through 14 each name a call, and any other kind falls to View.q.
 * Every branch passes the two captured values first, then the three invoke arguments cast to the
 * types that call expects.
 */
package skip.ui

import skip.foundation.LocalizedStringResource
import skip.model.Publisher

class k : Function3<Any?, Any?, Any?, Any?> {
 val kind: Int
 val arg0: Any?
 val arg1: Any?

 constructor(kind: Int, arg0: Any?, arg1: Any?) {
  this.kind = kind
  this.arg0 = arg0
  this.arg1 = arg1
 }

 override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
  // The constructor stores both values untyped, so a mismatched value throws here when it is
  // invoked, not when the object is built.
  return when (kind) {
   0 -> {
    AspectRatioModifier.d(arg0 as Double, arg1 as ContentMode, p1 as EnvironmentValues, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   1 -> {
    AsyncImage.D4(arg0 as Function1<Any?, Unit>, arg1 as Image, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   2 -> {
    Button.x4(arg0 as LocalizedStringResource, arg1 as String, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   3 -> {
    Button.S4(arg0 as String, arg1 as String, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   4 -> {
    Button.N4(arg0 as LocalizedStringKey, arg1 as String, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   5 -> {
    E(arg0 as Function3<Any?, Any?, Any?, Unit>, arg1 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   6 -> {
    NavigationStack.u5(arg0 as kotlin.collections.List<*>, arg1 as ComposeContext, p1 as androidx.compose.foundation.layout.w1, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   7 -> {
    ProgressView.I4(arg0 as ProgressView, arg1 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   8 -> {
    // Unlike the other branches, kind 8 takes its three invoke arguments as graphics, geometry and
    // unit values with no trailing Int, so callers for this kind pass a different argument shape.
    Shape.u3(arg0 as Shape, arg1 as androidx.compose.ui.unit.c, p1 as androidx.compose.ui.graphics.p0, p2 as androidx.compose.ui.geometry.e, p3 as androidx.compose.ui.unit.m)
   }
   9 -> {
    Table.x4(arg0 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg1 as ViewPlacement, p1 as EnvironmentValues, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   10 -> {
    View.l3(arg0 as Binding<ComposeBuilder>, arg1 as ComposeBuilder, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   11 -> {
    View.E1(arg0 as SubmitTriggers, arg1 as Function0<String?>, p1 as EnvironmentValues, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   12 -> {
    View.R1(arg0 as String, arg1 as EnvironmentSupport, p1 as EnvironmentValues, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   13 -> {
    // Kind 13 passes both captured values through uncast, so any value, null included, reaches
    // View.t0.
    View.t0(arg0, arg1, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   14 -> {
    View.O(arg0 as Function1<ComposeBuilder, ComposeBuilder>, arg1 as Publisher<Any?, Error>, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   else -> {
    // Reached for kind 15 and also for any negative or larger kind.
    View.q(arg0 as ShapeStyle, arg1 as Edge.Set, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
  }
 }
}
