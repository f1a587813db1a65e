/*
 * A touch listener on a dialog's window view builds the content rect shifted by the window insets
 * and lets touches inside it pass. Touches outside are copied, rewritten according to the platform
 * release, and handed to the dialog's onTouchEvent, whose result becomes the listener's result.
 */
package dialog.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches outside the inset content of a dialog to the dialog as outside touches.
 */
public class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int insetLeft;
    public final int insetTop;

    /**
     * The window touch slop in pixels for this display; on older releases it places the rewritten
     * event just beyond the window edge.
     */
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect windowInset) {
        this.dialog = dialog;
        insetLeft = windowInset.left;
        insetTop = windowInset.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        View decor = view.findViewById(android.R.id.content);
        // Insets shift the rect but not its size: content at left 0 and width 300 with insetLeft
        // 24 spans x from 24 to 324.
        int left = decor.getLeft() + insetLeft;
        int top = decor.getTop() + insetTop;
        int right = left + decor.getWidth();
        int bottom = top + decor.getHeight();
        RectF rectF = new RectF(left, top, right, bottom);
        if (rectF.contains(event.getX(), event.getY())) return false;
        // The copy is what gets changed, so the original event is left as it came in.
        final MotionEvent finalEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finalEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P the copy always becomes an ACTION_DOWN at (-touchSlop - 1, -touchSlop -
        // 1), one pixel past the slop margin outside the top-left corner, replacing any
        // ACTION_OUTSIDE set above.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            finalEvent.setAction(MotionEvent.ACTION_DOWN);
            finalEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        view.performClick();
        // Returning the dialog's answer means an outside touch the dialog consumes is not handled
        // further by the view.
        return dialog.onTouchEvent(finalEvent);
    }
}
