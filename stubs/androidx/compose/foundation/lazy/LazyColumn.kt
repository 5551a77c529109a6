// Stand-in for Jetpack Compose's LazyColumn: composes its items in order.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier

class LazyListState(val firstVisibleItemIndex: Int = 0)

fun rememberLazyListState(initialFirstVisibleItemIndex: Int = 0) = LazyListState(initialFirstVisibleItemIndex)

/** The receiver of a LazyColumn's content; it collects the items. */
class LazyListScope internal constructor() {
    internal val items = mutableListOf<Pair<Any, () -> Unit>>()
}

fun LazyListScope.items(count: Int, key: ((Int) -> Any)? = null, itemContent: (Int) -> Unit) {
    for (index in 0 until count) items.add((key?.invoke(index) ?: items.size) to { itemContent(index) })
}

/** Composes every item the content declares, in order; keys must differ. */
fun LazyColumn(modifier: Modifier = Modifier, state: LazyListState = LazyListState(), contentPadding: PaddingValues = PaddingValues(), content: LazyListScope.() -> Unit) {
    val scope = LazyListScope().apply(content)
    val keys = HashSet<Any>()
    for ((key, item) in scope.items) {
        require(keys.add(key)) { "Key \"$key\" was already used" }
        item()
    }
}
