package tetris.blitz.android;

import kotlin.jvm.functions.Function0;

/**
 * Closure capturing a flag and a text, forwarded to the function selected by {@code kind}.
 */
public final class BooleanStringThunk implements Function0 {
    /**
     * 0 builds the spin toggle and any other value builds the options toggle. Both callees take
     * the text before the flag.
     */
    public final int kind;
    public final boolean flag;
    public final String text;

    public BooleanStringThunk(boolean flag, String text, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            return BlitzSpinView.spinToggleView(this.text, this.flag);
        }
        return OptionsView.blitzToggleView(this.text, this.flag);
    }
}
