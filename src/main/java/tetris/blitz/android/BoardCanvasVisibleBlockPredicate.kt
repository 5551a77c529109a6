/*
 * Wraps a BoardCanvasView as a block predicate that passes each PlacedBlock to its
 * isVisibleBoardBlock check.
 */
package tetris.blitz.android

internal class BoardCanvasVisibleBlockPredicate: Any, (PlacedBlock) -> Boolean {
    
    private val view: BoardCanvasView
    
    constructor(view: BoardCanvasView) {
        this.view = view
    }
    
    override operator fun invoke(block: PlacedBlock): Boolean {
        return view.isVisibleBoardBlock(block = block)
    }
}
