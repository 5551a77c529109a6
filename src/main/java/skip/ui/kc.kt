/*
 * Captures a reference cell and an index, and when invoked with no arguments returns TabView.Y4
 * for kind 0 or TabView.O4 for any other kind.
 */
package skip.ui

class kc : Function0<Any?> {
 val kind: Int
 val arg0: kotlin.jvm.internal.Ref.ObjectRef<Any?>
 val index: Int

 constructor(selection: kotlin.jvm.internal.Ref.ObjectRef<Any?>, selectedTag: Int, kind: Int) {
  this.kind = kind
  this.arg0 = selection
  this.index = selectedTag
 }

 override fun invoke(): Any? {
  return when (kind) {
   0 -> {
    TabView.Y4(arg0, index)
   }
   else -> {
    TabView.O4(arg0, index)
   }
  }
 }
}
