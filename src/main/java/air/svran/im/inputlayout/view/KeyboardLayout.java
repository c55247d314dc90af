package air.svran.im.inputlayout.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Layout that tells its listener when the soft keyboard opens or closes. The keyboard counts as
 * open while the window's visible frame is shorter than the screen by more than a quarter of the
 * screen height; height is then the covered part in px.
 */
public class KeyboardLayout extends FrameLayout {

    private KeyboardLayoutListener listener;
    private boolean keyboardShown = false;
    private int keyboardHeight = 0;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            int screenHeight = getRootView().getHeight();
            int covered = screenHeight - frame.bottom;
            boolean shown = covered > screenHeight / 4;
            int height = shown ? covered : 0;
            // Only changes are reported, so a relayout with the keyboard unchanged stays silent.
            if (shown != keyboardShown || height != keyboardHeight) {
                keyboardShown = shown;
                keyboardHeight = height;
                if (listener != null) listener.onKeyboardStateChanged(shown, height);
            }
        }
    };

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    public interface KeyboardLayoutListener {
        /**
         * @param shown  whether the keyboard is open
         * @param height the keyboard's height in px, 0 when closed
         */
        void onKeyboardStateChanged(boolean shown, int height);
    }
}
