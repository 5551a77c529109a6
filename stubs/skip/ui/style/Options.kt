// Stand-in for skip.ui's option sets and enumerations (Skip's SwiftUI layer): plain values, compared by value.
package skip.ui

/**
 * Only hidden; SwiftUI's Visibility also has automatic and visible.
 */
enum class Visibility { hidden }
/**
 * Only dark; SwiftUI's ColorScheme also has light.
 */
enum class ColorScheme { dark }
enum class ScenePhase { active, inactive, background }
enum class ButtonRole { destructive, cancel }
enum class ScrollIndicatorVisibility { hidden }
/**
 * Only medium; SwiftUI's PresentationDetent also offers large, fraction and height.
 */
enum class PresentationDetent { medium }
enum class BlendMode
enum class ScrollBounceBehavior
enum class SubmitLabel
enum class DynamicTypeSize
enum class ControlSize
enum class Prominence
enum class BadgeProminence
enum class ToolbarTitleDisplayMode
enum class ToolbarRole
enum class ToolbarPlacement
enum class PresentationAdaptation
enum class PresentationContentInteraction
enum class PresentationBackgroundInteraction
enum class ContentMarginPlacement
enum class ContainerBackgroundPlacement
enum class ScrollDismissesKeyboardMode
enum class ScenePadding
enum class SearchFieldPlacement
enum class SearchToolbarBehavior
enum class ListItemTint
enum class ListSectionSpacing
enum class MenuOrder
enum class MenuActionDismissBehavior
enum class ColorRenderingMode
enum class SymbolRenderingMode
enum class SymbolColorRenderingMode
enum class SymbolVariableValueMode
enum class TextSelectability
enum class TextInputAutocapitalization
enum class UITextContentType
enum class UIKeyboardType
enum class TabPlacement
enum class TabBarMinimizeBehavior
enum class TabCustomizationBehavior
enum class AdaptableTabBarPlacement
enum class SpringLoadingBehavior
enum class LayoutDirectionBehavior
enum class HoverEffect
enum class GlassEffectTransition
enum class ButtonSizing
enum class ButtonRepeatBehavior
enum class AccessibilityHeadingLevel
enum class AccessibilityActionKind
enum class AccessibilityZoomGestureAction
enum class AccessibilityTextContentType
enum class AccessibilitySystemRotor
enum class AccessibilityLabeledPairRole
enum class AccessibilityChildBehavior
enum class AccessibilityAdjustmentDirection

enum class NavigationBarItem {
    ;
    enum class TitleDisplayMode
}

enum class TextInputFormattingControlPlacement {
    ;
    data class Set(val rawValue: Int)
}

/**
 * Only isHeader, and no union or contains, unlike SwiftUI's option set AccessibilityTraits with
 * its many traits.
 */
data class AccessibilityTraits(val rawValue: Int) {
    companion object {
        val isHeader = AccessibilityTraits(1)
    }
}

data class EventModifiers(val rawValue: Int)
data class GestureMask(val rawValue: Int)
data class SubmitTriggers(val rawValue: Int)
data class RedactionReasons(val rawValue: Int)
data class SafeAreaRegions(val rawValue: Int)
data class SymbolVariants(val rawValue: Int)
data class ContentShapeKinds(val rawValue: Int)
data class MatchedGeometryProperties(val rawValue: Int)
data class AccessibilityDirectTouchOptions(val rawValue: Int)

data class KeyEquivalent(val character: Char)

class KeyboardShortcut {
    enum class Localization
}

class SensoryFeedback
class ScrollTargetBehavior
class HoverPhase
class Glass
class NavDisplayTransitionOptions
class DragSession
class DropSession
class DragConfiguration
class DropConfiguration
class AccessibilityCustomContentKey
interface AccessibilityRotorContent

class Material3ButtonOptions
class Material3TextOptions
class Material3TextFieldOptions
class Material3TopAppBarOptions
class Material3BottomAppBarOptions
class Material3NavigationBarOptions
class Material3SegmentedButtonOptions
class Material3RippleOptions

data class GridItem(val size: Size, val spacing: Double? = null) {
    data class Size(val kind: String, val minimum: Double, val maximum: Double) {
        companion object {
            /**
             * Only flexible; SwiftUI's GridItem.Size also has fixed and adaptive.
             */
            fun flexible(minimum: Double = 10.0, maximum: Double = Double.POSITIVE_INFINITY): Size = Size("flexible", minimum, maximum)
        }
    }
}
