package tetris.blitz.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import skip.lib.MutableStruct
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Renderable
import skip.ui.State
import skip.ui.View

class HelpWikiView : View, MutableStruct {
    private var selectedCategory: HelpWikiCategory
        get() = _selectedCategory.wrappedValue
        set(newValue) {
            _selectedCategory.wrappedValue = newValue
        }
    private var _selectedCategory: State<HelpWikiCategory>

    private var searchText: String
        get() = _searchText.wrappedValue
        set(newValue) {
            _searchText.wrappedValue = newValue
        }
    private var _searchText: State<String>

    private var selectedEntryID: String?
        get() = _selectedEntryID.wrappedValue
        set(newValue) {
            _selectedEntryID.wrappedValue = newValue
        }
    /**
     * Starts as null, meaning no entry ID is selected.
     */
    private var _selectedEntryID: State<String?> = State(null)

    override fun body(): View {
        return ComposeBuilder { composectx: ComposeContext ->
            // An open article replaces the index.
            val entry = selectedEntry
            (if (entry != null) articleView(entry) else indexView()).Compose(composectx)
            ComposeResult.ok
        }
    }

    // Keeps the view's state saveable across recompositions.
    @Composable
    override fun Evaluate(context: ComposeContext, options: Int): kotlin.collections.List<Renderable> {
        val rememberedselectedCategory by rememberSaveable(stateSaver = context.stateSaver as Saver<State<HelpWikiCategory>, Any>) { mutableStateOf(_selectedCategory) }
        // Replaces the backing State with the remembered one. The initial value given to
        // mutableStateOf is used only on the first evaluation; later evaluations keep the saved
        // State.
        _selectedCategory = rememberedselectedCategory

        val rememberedsearchText by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String>, Any>) { mutableStateOf(_searchText) }
        _searchText = rememberedsearchText

        val rememberedselectedEntryID by rememberSaveable(stateSaver = context.stateSaver as Saver<State<String?>, Any>) { mutableStateOf(_selectedEntryID) }
        _selectedEntryID = rememberedselectedEntryID

        // Runs only after all three swaps, so body() reads the remembered State objects rather
        // than the ones built with this instance.
        return super.Evaluate(context, options)
    }
}
