/*
 * Shows count rows in a full-size, scrolling lazy column and composes each row's View through the
 * content context taken from the caller's context. The list opens at initialIndex, kept within the
 * row range, and adds bottomPadding dp below the last row.
 */
package tetris.blitz.android

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import skip.ui.ComposeContext
import skip.ui.View

@Composable
internal fun blitzLazyMenuRows(context: ComposeContext, count: Int, rowId: (Int) -> String, bottomPadding: Double, initialIndex: Int, row: (Int) -> View) {
    val contentContext = context.content()
    // Start at the requested row, clamped to the rows that exist
    val state = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex.coerceIn(0, maxOf(0, count - 1)))
    LazyColumn(modifier = context.modifier.fillMaxSize(), state = state, contentPadding = PaddingValues(bottom = bottomPadding.dp)) {
        // Keys come from rowId, so a row keeps its remembered state when rows are inserted or
        // moved. Compose requires each id to be unique in the list.
        items(count = count, key = rowId) { index ->
            row(index).Compose(contentContext)
        }
    }
}
