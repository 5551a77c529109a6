/*
 * Maps a boxed Integer to a boxed Integer using a captured function and GameState; invoke passes
 * both, plus the cast argument, to one of three static GameState mappers and boxes the result with
 * Integer.valueOf.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

/** Int-to-int lambda over a {@link GameState} and a function; {@code kind} selects which body runs. */
public final class GameStateIntMapper implements Function1 {
    public final int kind;
    public final Function1 function;
    public final GameState state;

    public GameStateIntMapper(Function1 function, GameState state, int kind) {
        this.kind = kind;
        this.function = function;
        this.state = state;
    }

    @Override
    public Object invoke(Object boxed) {
        // Kinds 0 and 1 select the first two mappers; any other kind selects thirdIntMapper.
        switch (this.kind) {
            case 0:
                return Integer.valueOf(GameState.firstIntMapper(this.function, this.state, (Integer) boxed));
            case 1:
                return Integer.valueOf(GameState.secondIntMapper(this.function, this.state, (Integer) boxed));
            default:
                return Integer.valueOf(GameState.thirdIntMapper(this.function, this.state, (Integer) boxed));
        }
    }
}
