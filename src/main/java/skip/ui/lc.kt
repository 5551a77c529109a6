/*
 * Captures a reference cell and an index; invoking it with two arguments calls TabView.y5 for kind
 * 0 or TabView.C5 for any other kind, passing the captured pair before the two invoke arguments.
 */
package skip.ui

class lc : Function2<Any?, Any?, Any?> {
 val kind: Int
 val arg0: kotlin.jvm.internal.Ref.ObjectRef<Any?>
 val index: Int

 constructor(selection: kotlin.jvm.internal.Ref.ObjectRef<Any?>, selectedTag: Int, kind: Int) {
  this.kind = kind
  this.arg0 = selection
  this.index = selectedTag
 }

 override fun invoke(p1: Any?, p2: Any?): Any? {
  return when (kind) {
   0 -> {
    TabView.y5(arg0, index, p1 as androidx.compose.runtime.m, p2 as Int)
   }
   else -> {
    TabView.C5(arg0, index, p1 as androidx.compose.runtime.m, p2 as Int)
   }
  }
 }
}
