/*
 * Supplies the leading or trailing part of the compact landscape title chrome as Compose content.
 * invoke() casts its three arguments to ComposeContext, Composer and Integer and forwards them
 * with the stored chrome.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class TitleChromeComposeDispatch implements Function3 {

    // Selects which lambda body invoke() runs.
    public final int classId;
    public final OriginalBlitzUINavigationCompactLandscapeTitleChrome chrome;

    public TitleChromeComposeDispatch(OriginalBlitzUINavigationCompactLandscapeTitleChrome chrome, int classId) {
        this.classId = classId;
        this.chrome = chrome;
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        switch (this.classId) {
            case 0:
                return OriginalBlitzUINavigationCompactLandscapeTitleChrome.leadingContent(this.chrome, (ComposeContext)object, (Composer)object2, (Integer)object3);
        }
        // Any classId other than 0 renders the trailing side.
        return OriginalBlitzUINavigationCompactLandscapeTitleChrome.trailingContent(this.chrome, (ComposeContext)object, (Composer)object2, (Integer)object3);
    }
}
