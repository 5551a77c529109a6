package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

public final class MultiplierGlyphRunHandler implements Function1 {
    public final OriginalMultiplierGlyphRun run;
    public final int selector;

    public MultiplierGlyphRunHandler(OriginalMultiplierGlyphRun originalMultiplierGlyphRun, int i) {
        this.selector = i;
        this.run = originalMultiplierGlyphRun;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.selector) {
            case 0:
                return OriginalMultiplierGlyphRun.elements$lambda$8(this.run, (OriginalMultiplierGlyphRun.Item) p0);
            default:
                return OriginalMultiplierGlyphRun.id$lambda$0(this.run, (Character) p0);
        }
    }
}
