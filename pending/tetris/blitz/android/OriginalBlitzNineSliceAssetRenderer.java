/*
 * Wraps an OriginalBlitzNineSliceAsset and a selector as a Function3 that renders one of two asset
 * content methods, after casting its three arguments to a ComposeContext, a Composer and an int.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalBlitzNineSliceAssetRenderer implements Function3 {
    public final OriginalBlitzNineSliceAsset asset;

    // Chooses which content method invoke() forwards to
    public final int selector;

    public OriginalBlitzNineSliceAssetRenderer(OriginalBlitzNineSliceAsset asset, int selector) {
        this.selector = selector;
        this.asset = asset;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {

        switch (selector) {
            case 0:
                return OriginalBlitzNineSliceAsset.composeAssetContent0(this.asset, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);


            // Any selector other than 0, such as 1 or -3, renders composeAssetContent1.
            default:
                return OriginalBlitzNineSliceAsset.composeAssetContent1(this.asset, (ComposeContext) p1, (androidx.compose.runtime.Composer) p2, (int) p3);
        }
    }
}
