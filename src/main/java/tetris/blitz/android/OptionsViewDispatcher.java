/*
 * Connects controls on the options screen to handlers on one OptionsView, using a single Function1
 * class. The selector picks among twenty-four handlers, and the argument is cast to whatever each
 * one expects. The expected types include action enums, Strings from text fields, Doubles from
 * sliders, and a BlitzSizeProxy for layout. The handler's return value is passed back as the
 * lambda result.
 */
package tetris.blitz.android;

import kotlin.jvm.functions.Function1;

// Shared lambda class; selector picks which OptionsView callback runs.
public final class OptionsViewDispatcher implements Function1 {
    public final int selector;
    public final OptionsView view;

    /**
     * The selector must match the control the lambda is attached to, because the argument type is
     * checked only when the matching branch casts it.
     */
    public OptionsViewDispatcher(OptionsView view, int selector) {
        this.selector = selector;
        this.view = view;
    }

    @Override
    public final Object invoke(Object p1) {
        int selector = this.selector;
        OptionsView view = this.view;
        Object result;
        switch (selector) {
            case 0: {
                // Cases 0 and 2 take the action first and the view second; the other cases put the
                // view first.
                result = OptionsView.onControllerBindAction((ControllerBindAction) p1, view);
                break;
            }
            case 1: {
                result = OptionsView.onQuickPlaceKeybindAction(view, (QuickPlaceKeybindAction) p1);
                break;
            }
            case 2: {
                result = OptionsView.onClassicKeybindAction((ClassicKeybindAction) p1, view);
                break;
            }
            case 3: {
                result = OptionsView.onControlSchemeChange(view, (ControlScheme) p1);
                break;
            }
            case 4: {
                result = OptionsView.onClassicHandlingBufferModeChange(view, (ClassicHandlingBufferMode) p1);
                break;
            }
            case 5: {
                // String branches (5, 8, 10, 12, 15) take text input; passing a Double to one of
                // these raises ClassCastException.
                result = OptionsView.onClassicHandlingEditorChanged(view, (String) p1);
                break;
            }
            case 6: {
                result = OptionsView.handlingBufferModeOption(view, (ClassicHandlingBufferMode) p1);
                break;
            }
            case 7: {
                result = OptionsView.selectClassicHandlingBufferMode(view, (ClassicHandlingBufferMode) p1);
                break;
            }
            case 8: {
                result = OptionsView.onClassicHandlingFieldChange(view, (String) p1);
                break;
            }
            case 9: {
                // Double branches unbox nothing here, but a null or Integer argument still fails
                // the cast unless it is a Double instance or null.
                result = OptionsView.classicHandlingSliderChanged(view, (Double) p1);
                break;
            }
            case 10: {
                result = OptionsView.onClassicKeybindChange(view, (String) p1);
                break;
            }
            case 11: {
                result = OptionsView.onClassicHandlingValueChange(view, (Double) p1);
                break;
            }
            case 12: {
                result = OptionsView.onQuickPlaceKeybindChange(view, (String) p1);
                break;
            }
            case 13: {
                result = OptionsView.handlingSdfSliderRowChanged(view, (Double) p1);
                break;
            }
            case 14: {
                result = OptionsView.onGameplaySoundPackChange(view, (GameplaySoundPack) p1);
                break;
            }
            case 15: {
                result = OptionsView.setArrFramesText2(view, (String) p1);
                break;
            }
            case 16: {
                result = OptionsView.onBodyValueChanged(view, (Double) p1);
                break;
            }
            case 17: {
                // The only branch that expects a size proxy instead of a value or an action.
                result = OptionsView.bodyBuilder(view, (BlitzSizeProxy) p1);
                break;
            }
            case 18: {
                result = OptionsView.quickTapSwipeHoldDurationChanged(view, (Double) p1);
                break;
            }
            case 19: {
                result = OptionsView.bodyCallback(view, (Double) p1);
                break;
            }
            case 20: {
                result = OptionsView.onAudioVolumeChange(view, (Double) p1);
                break;
            }
            case 21: {
                result = OptionsView.onSettingValueChange(view, (Double) p1);
                break;
            }
            case 22: {
                result = OptionsView.onSettingSliderChange(view, (Double) p1);
                break;
            }
            // Selector 23 and any other value outside 0 to 22 run this volume handler.
            default: {
                result = OptionsView.onAudioVolumeChanged(view, (Double) p1);
            }
        }
        return result;
    }
}
