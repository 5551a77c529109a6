// Stand-in for skip.ui's *Style types (Skip's SwiftUI layer): style values that views keep and do nothing else with.
package skip.ui

interface ButtonStyle {
    companion object {
        val plain: ButtonStyle = PlainButtonStyle()
    }
}

class PlainButtonStyle : ButtonStyle {
    override fun equals(other: Any?): Boolean = other is PlainButtonStyle
    override fun hashCode(): Int = 1
}

interface ListStyle
interface PickerStyle
interface ToggleStyle
interface ProgressViewStyle
interface TextFieldStyle
interface TextEditorStyle
interface MenuStyle
interface LabelStyle
interface DatePickerStyle
interface TableStyle
interface LabeledContentStyle
interface NavigationSplitViewStyle
interface FormStyle
interface DisclosureGroupStyle
interface ControlGroupStyle
interface TabViewStyle

class PageTabViewStyle : TabViewStyle {
    enum class IndexDisplayMode
}

class ScrollEdgeEffectStyle
