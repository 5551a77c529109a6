/*
 * Lays out a fever-mode run screen as a top-leading stack with the game board at the bottom. While
 * fever is not charging, a non-interactive fever bar and burst counter sit above the board,
 * followed by a pause button and an edge timer that shows only during charging. The view keeps an
 * OdysseyModel and bindings from its parent; here only controls is read and only showPause is
 * written.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composable
import skip.ui.Alignment
import skip.ui.Binding
import skip.ui.ComposeBuilder
import skip.ui.View
import skip.ui.ZStack

/** OdysseyRunView's first-commit members that belong to another screen (a fever board on an OdysseyModel); out of the build. */
internal class OdysseyRunViewFragments {
    private var model: OdysseyModel
    private var showPause: Binding<Boolean>
    private var showResult: Binding<Boolean>
    private var controls: Binding<TouchControlMode>
    private var landscape: Binding<Boolean>
    private var pauses: Binding<PauseMenuStyle>
    private var hasPayout: Binding<Boolean>

    constructor(model: OdysseyModel, showPause: Binding<Boolean>, showResult: Binding<Boolean>, controls: Binding<TouchControlMode>, landscape: Binding<Boolean>, pauses: Binding<PauseMenuStyle>, hasPayout: Binding<Boolean>) {
        this.model = model
        this.showPause = showPause
        this.showResult = showResult
        this.controls = controls
        this.landscape = landscape
        this.pauses = pauses
        this.hasPayout = hasPayout
    }


    override var body: View
        @Composable get() = ComposeBuilder.from {
            ZStack(alignment = Alignment.topLeading){
                // The board itself is given no touch controls; instead, a change in the controls
                // binding runs the new mode against the game. The honey drip is fully opaque
                // during fever or while it charges and hidden otherwise.
                GameBoardView(game = model.game, showsWords = false, controls = TouchControlMode.none, honeyDripAmount = model.game.fever, honeyDripAmountOpacity = if (model.game.isFever || model.game.isFeverCharging) 1.0f else 0.0f, onRotateFlippedLeft = { model.rotateFlipped(piece = model.game.board.active, left = true) }, onRotateFlippedRight = { model.rotateFlipped(piece = model.game.board.active, left = false) }).onChange(of = controls.get()) { _, controls ->
                    controls.execute(game = model.game)
                }
                if (!model.game.isFeverCharging) {
                    ZStack(alignment = Alignment.topTrailing){
                        OdysseyFeverBarView(model = model)
                        OdysseyBurstCounterView(burstsRemaining = model.burstsRemaining)
                    }.allowsHitTesting(false)
                }
                OdysseyPauseButtonView(didPause = {
                    model.sound.playSound(kind = SoundKind.toggle)
                    showPause.set(true)
                })
                // Its visibility is the reverse of the condition above, so the edge timer replaces
                // the fever bar while fever charges.
                OdysseyEdgeFeverTimerView(fraction = model.feverFraction, visible = model.game.isFeverCharging)
            }
        }
}
