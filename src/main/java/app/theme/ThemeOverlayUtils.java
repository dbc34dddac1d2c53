package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.prinefen.middle.R;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayUtils {

    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // Determine the overlay id (if any).
        TypedArray overlayAttr = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // 0 means no overlay is set in attrs, the default style attribute or the default style
        // resource.
        int overlayThemeRes = overlayAttr.getResourceId(0, 0);
        // Recycled before branching, so the pooled array is released on both return paths.
        overlayAttr.recycle();

        // If there are any overlays in the attributes, wrap the context with the overlays and return
        // the wrapped context.
        boolean isContextWrapped =
                context instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) context).getThemeResId() == overlayThemeRes;

        // Wrapping is skipped when the context already carries this same overlay, so nested views
        // don't stack identical wrappers.
        if (overlayThemeRes != 0 && !isContextWrapped) {

            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(context, overlayThemeRes);

            // Read the android:theme attribute, falling back to the app theme attribute.
            TypedArray themeAttr = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            // Index 0 is android:theme and wins. Index 1 is used only when index 0 is absent, and
            // 0 from both leaves the theme untouched.
            int themeRes = themeAttr.getResourceId(0, 0);
            int fallbackThemeRes = themeAttr.getResourceId(1, 0);
            themeAttr.recycle();

            int finalThemeRes = themeRes != 0 ? themeRes : fallbackThemeRes;

            if (finalThemeRes != 0) {
                // Force the theme to override the existing one.
                wrappedContext.getTheme().applyStyle(finalThemeRes, true);
            }

            return wrappedContext;
        } else {
            return context;
        }
    }
}
