// Stand-in for Jetpack Compose's LazyColumn: composes its items in order, each in a group of its key.
package androidx.compose.foundation.lazy

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.emitNode

class LazyListState(val firstVisibleItemIndex: Int = 0)

fun rememberLazyListState(initialFirstVisibleItemIndex: Int = 0) = remember { LazyListState(initialFirstVisibleItemIndex) }

/** The receiver of a LazyColumn's content; it collects the items. */
class LazyListScope internal constructor() {
    internal val items = mutableListOf<Pair<Any, () -> Unit>>()
}

fun LazyListScope.items(count: Int, key: ((Int) -> Any)? = null, itemContent: (Int) -> Unit) {
    for (index in 0 until count) items.add((key?.invoke(index) ?: items.size) to { itemContent(index) })
}

/** Composes every item that the content declares, in order; keys must differ. */
fun LazyColumn(modifier: Modifier = Modifier, state: LazyListState = rememberLazyListState(), contentPadding: PaddingValues = PaddingValues(), content: LazyListScope.() -> Unit) {
    val scope = LazyListScope().apply(content)
    val keys = HashSet<Any>()
    emitNode("LazyColumn", modifier) {
        for ((key, item) in scope.items) {
            require(keys.add(key)) { "Key \"$key\" was already used" }
            Composer.current?.group(key, item) ?: item()
        }
    }
}
