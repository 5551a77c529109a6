/*
 * Packs up to seven captured values plus a ComposeContext into one three-argument function object,
 * and its kind field picks the target when it is invoked. Kind 0 forwards to NavigationStack.x4,
 * kind 1 to TabView.K4, and every other kind to ZStack.G4. Each call gets the captured values
 * first and the three invoke arguments last. The general constructor takes the kind explicitly;
 * the TabView constructor fixes kind 1 and fills the slots that the kind 1 branch reads back.
 */
package skip.ui

import androidx.compose.runtime.Composable

import java.util.ArrayList

class i8 : Function3<Any?, Any?, Any?, Any?> {
 val kind: Int
 val arg0: Any?
 val arg1: Any?
 val arg2: Any?
 val arg3: Any?
 val arg4: Any?
 val arg5: Any?
 val arg6: Any?
 val context: ComposeContext

 constructor(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: Any?, arg6: Any?, context: ComposeContext, kind: Int) {
  this.kind = kind
  this.arg0 = arg0
  this.arg1 = arg1
  this.arg2 = arg2
  this.arg3 = arg3
  this.arg4 = arg4
  this.arg5 = arg5
  this.arg6 = arg6
  this.context = context
 }

 constructor(view: TabView<*, *>, coordinator: androidx.compose.foundation.pager.c, tabState: ArrayList<TabView<*, *>.TabItem>, hidePageTabs: androidx.compose.runtime.c1, scope: kotlinx.coroutines.CoroutineScope, tabIds: kotlin.collections.List<*>, context: ComposeContext, indexDisplayMode: PageTabViewStyle.IndexDisplayMode) {
  // hidePageTabs goes to arg1 and coordinator to arg2, not in parameter order; the kind 1 branch
  // casts arg2 back to the pager type and arg1 to c1, so both sides must change together.
  this.kind = 1
  this.arg0 = view
  this.arg2 = coordinator
  this.arg3 = tabState
  this.arg1 = hidePageTabs
  this.arg4 = scope
  this.arg5 = tabIds
  this.context = context
  this.arg6 = indexDisplayMode
 }

 override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
  // A cast throws here, at invoke time, if a stored value does not match what the branch expects,
  // so the kind given to the general constructor must agree with what was stored.
  return when (kind) {
   0 -> {
    NavigationStack.x4(arg0 as androidx.navigation3.runtime.f, arg1 as androidx.compose.runtime.c1, arg2 as SafeArea, arg3 as kotlin.jvm.internal.Ref.ObjectRef<Any?>, arg4 as PreferenceCollector, arg5 as PreferenceCollector, arg6 as NavigationStack<*>, context, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   1 -> {
    TabView.K4(arg0 as TabView<*, *>, arg2 as androidx.compose.foundation.pager.c, arg3 as ArrayList<TabView<*, *>.TabItem>, arg1 as androidx.compose.runtime.c1, arg4 as kotlinx.coroutines.CoroutineScope, arg5 as kotlin.collections.List<*>, context, arg6 as PageTabViewStyle.IndexDisplayMode, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
   else -> {
    ZStack.G4(arg0 as ArrayList<@Composable() (skip.ui.ContentComposer<@Composable() (contentContext: ContentContext) -> Unit>) -> Unit>, arg1 as Function1<@Composable() (contentContext: ContentContext) -> Unit, Unit>, arg2 as ArrayList<@Composable() (() -> Unit) -> Unit>, arg3 as Set<*>, arg4 as ArrayList<Function0<@Composable() (contentContext: ContentContext) -> Unit>>, arg5 as Set<TableRow<*>>, arg6 as ZStack, context, p1 as androidx.compose.ui.r, p2 as androidx.compose.runtime.m, p3 as Int)
   }
  }
 }
}
