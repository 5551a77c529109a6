/*
 * Provides the header and the rows of an OriginalBlitzSettingsSection as two Function3 composables
 * that share one class. classId 0 yields the header and any other value the rows. In both cases
 * invoke forwards the captured section with the runtime's ComposeContext, Composer and Integer.
 */
package tetris.blitz.android;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import skip.ui.ComposeContext;

public final class OriginalBlitzSettingsSectionLambda implements Function3 {
    // Selects which composable body invoke dispatches to.
    public final int classId;
    public final OriginalBlitzSettingsSection section;

    public OriginalBlitzSettingsSectionLambda(OriginalBlitzSettingsSection originalBlitzSettingsSection, int i) {
        this.classId = i;
        this.section = originalBlitzSettingsSection;
    }

    @Override
    public final Object invoke(Object composeCtx, Object contentComposer, Object idx) {
        switch (this.classId) {
            case 0:
                return OriginalBlitzSettingsSection.composeHeader(this.section, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
            default:
                return OriginalBlitzSettingsSection.composeRows(this.section, (ComposeContext) composeCtx, (Composer) contentComposer, (Integer) idx);
        }
    }
}
