package skip.ui

import androidx.compose.runtime.Composable

import java.util.ArrayList

import skip.lib.TaskPriority
import skip.model.StateMutationTransaction

/**
 * Kind selects among fifteen targets. In every branch except 3, p2 is a composer and p3 an Int.
 */
class o1 : Function3<Any?, Any?, Any?, Any?> {
 val kind: Int
 val arg0: Any?
 val arg1: Any?
 val arg2: Any?

 constructor(context: ComposeContext, searchable: SearchableState, focusManager: androidx.compose.ui.focus.k) {
  // Kind 7 keeps context in arg2, searchable in arg0 and focusManager in arg1. Branch 7 reads that
  // layout and passes context first.
  this.kind = 7
  this.arg2 = context
  this.arg0 = searchable
  this.arg1 = focusManager
 }

 constructor(two: kotlin.jvm.internal.Ref.ObjectRef<Any?>, set: EdgeInsets, secondSpan: androidx.compose.foundation.interaction.k) {
  // Kind 9 stores two in arg1 and set in arg0, and branch 9 passes arg1 first. Changing either
  // side alone breaks the cast.
  this.kind = 9
  this.arg1 = two
  this.arg0 = set
  this.arg2 = secondSpan
 }

 /**
  * Callers choose kind and must place values in the slots that branch casts, or invoke throws
  * ClassCastException.
  */
 constructor(arg0: Any?, arg1: Any?, arg2: Any?, kind: Int) {
  this.kind = kind
  this.arg0 = arg0
  this.arg1 = arg1
  this.arg2 = arg2
 }

 override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
  return when (kind) {
   0 -> {
    A(arg0 as EdgeInsets, arg1 as Function3<Any?, Any?, Any?, Unit>, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   1 -> {
    DatePicker.K4(arg0 as androidx.compose.foundation.layout.h, arg1 as DatePicker, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   2 -> {
    DisclosureGroup.L4(arg0 as androidx.compose.foundation.layout.h, arg1 as DisclosureGroup, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   3 -> {
    // Kind 3 is the only branch without a composer and Int. It passes three values to
    // ModifiedShape.C4 and returns that result.
    ModifiedShape.C4(arg0 as ModifiedShape, arg1 as androidx.compose.ui.unit.c, arg2 as kotlin.jvm.internal.Ref.FloatRef, p1 as androidx.compose.ui.graphics.p0, p2 as androidx.compose.ui.geometry.e, p3 as androidx.compose.ui.unit.m)
   }
   4 -> {
    // arg0 is passed without a cast, so any value type is accepted here.
    NavigationStack.v5(arg0, arg1 as NavigationStack<Any?>, arg2 as Navigator.BackStackState, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   5 -> {
    Picker.C4(arg0 as ArrayList<@Composable () -> Unit>, arg1 as Picker, arg2 as ComposeContext, p1 as androidx.compose.foundation.layout.d0, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   6 -> {
    f(arg0 as androidx.compose.ui.geometry.c, arg1 as androidx.compose.runtime.c1, arg2 as SafeArea, p1 as EnvironmentValues, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   7 -> {
    b(arg2 as ComposeContext, arg0 as SearchableState, arg1 as androidx.compose.ui.focus.k, p1 as androidx.compose.animation.l0, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   8 -> {
    Table.z4(arg0 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg1 as Table, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   9 -> {
    TextField.z4(arg1 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg0 as EdgeInsets, arg2 as androidx.compose.foundation.interaction.k, p1 as Function2<Any?, Any?, Unit>, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   10 -> {
    View.g3(arg0 as Angle, arg1 as StateMutationTransaction, arg2 as UnitPoint, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   11 -> {
    // arg1 is passed uncast, and arg2 may be null since it is cast to TaskPriority?.
    View.e0(arg0 as Function1<Any?, Unit>, arg1, arg2 as TaskPriority?, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   12 -> {
    // Both arg1 and arg2 may be null because their casts are to nullable types.
    View.Z0(arg0 as Text, arg1 as Binding<Double>?, arg2 as (() -> Unit)?, p1 as ComposeContext, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   13 -> {
    ViewThatFits.A4(arg0 as ViewThatFits, arg1 as ArrayList<Renderable>, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   else -> {
    // Kind 14 and any other unlisted value, including negatives, run ZStack.B4.
    ZStack.B4(arg0 as ZStack, arg1 as ArrayList<Renderable>, arg2 as ComposeContext, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
  }
 }
}
