/*
 * Builds a settings group as a leading-aligned column: an orange header in the bold Agency face,
 * then the caller's rows inside a translucent black rounded panel with a faint cyan outline. The
 * body hands off to settingsSectionContent, which composes two lambda objects. composeHeader and
 * composeRows are the static methods that draw the two parts.
 */
package tetris.blitz.android

import androidx.compose.runtime.Composer
import skip.lib.infinity
import skip.ui.Alignment
import skip.ui.Color
import skip.ui.ComposeBuilder
import skip.ui.ComposeContext
import skip.ui.ComposeResult
import skip.ui.Edge
import skip.ui.Font
import skip.ui.HorizontalAlignment
import skip.ui.RoundedRectangle
import skip.ui.Text
import skip.ui.VStack
import skip.ui.View

/** A titled group of settings rows on a dark rounded panel. */
internal class OriginalBlitzSettingsSection(internal val title: String, internal val content: () -> View): View {
    override fun body(): View = settingsSectionContent(this)

    companion object {
        @JvmStatic
        fun settingsSectionContent(section: OriginalBlitzSettingsSection): View {
            // Ten points separate the header from the panel. The full-width leading frame keeps
            // short sections aligned with wider ones.
            return VStack(alignment = HorizontalAlignment.leading, spacing = 10.0) { ->
                ComposeBuilder { composectx: ComposeContext ->
                    ComposeBuilder(OriginalBlitzSettingsSectionLambda(section, 0)).Compose(composectx)
                    ComposeBuilder(OriginalBlitzSettingsSectionLambda(section, 1)).Compose(composectx)
                    ComposeResult.ok
                }
            }.frame(maxWidth = Double.infinity, alignment = Alignment.leading)
        }

        @JvmStatic
        fun composeHeader(section: OriginalBlitzSettingsSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The six-point horizontal inset lines the title up slightly inside the panel's edge.
            Text(section.title).font(Font.agencyBold(24.0)).foregroundStyle(Color.orange).padding(Edge.Set.horizontal, 6.0).Compose(composectx)
            return ComposeResult.ok
        }

        @JvmStatic
        fun composeRows(section: OriginalBlitzSettingsSection, composectx: ComposeContext, composer: Composer, changed: Int): ComposeResult {
            // The padding is applied before the frame and background, so the panel's fill and
            // outline take in the 14-point inset around the rows. The overlay strokes the same
            // 10-point corner radius as the fill.
            VStack(alignment = HorizontalAlignment.leading, spacing = 12.0, content = section.content)
                .padding(14.0)
                .frame(maxWidth = Double.infinity, alignment = Alignment.leading)
                .background(RoundedRectangle(cornerRadius = 10.0).fill(Color.black.opacity(0.34)))
                .overlay(RoundedRectangle(cornerRadius = 10.0).stroke(Color.cyan.opacity(0.35), lineWidth = 1.0)).Compose(composectx)
            return ComposeResult.ok
        }
    }
}
