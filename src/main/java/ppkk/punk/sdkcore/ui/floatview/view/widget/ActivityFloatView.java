/*
 * Adds finger dragging to a window view. A touch listener on the content view moves the window
 * while the finger moves and reports start, move, drop and cancel to the OnDragListener. A touch
 * that never leaves the touch slop counts as a click on the content view. With pull-over enabled,
 * a drop moves the window sideways so its centre sits half a view width from the nearer screen
 * edge. draggable is fixed at construction and takes effect when setContentView runs.
 */
package ppkk.punk.sdkcore.ui.floatview.view.widget;

import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating window that can be dragged with the finger. Drags are reported to an
 * {@link OnDragListener}; a tap without a drag is passed on as a click of the content view. With
 * pull-over enabled the window moves to the nearer screen side when it is dropped.
 */
public abstract class ActivityFloatView extends ActivityWindowView {

    /**
     * Values of DragEvent.getAction(); every drag has one start, any number of moves, and ends
     * with either a drop or a cancel.
     */
    public interface OnDragListener {
        int DRAG_START = 1;
        int DRAG_MOVE = 2;
        int DRAG_DROP = 3;
        int DRAG_CANCEL = 4;

        void onDrag(View view, DragEvent dragEvent);
    }

    /**
     * One step of a drag; positions are raw screen coordinates of the finger.
     */
    public static class DragEvent {
        private final int action;
        private final float startX;
        private final float startY;
        private final float posX;
        private final float posY;

        DragEvent(int action, float startX, float startY, float posX, float posY) {
            this.action = action;
            this.startX = startX;
            this.startY = startY;
            this.posX = posX;
            this.posY = posY;
        }

        public int getAction() {
            return action;
        }

        public float getStartX() {
            return startX;
        }

        public float getStartY() {
            return startY;
        }

        public float getPosX() {
            return posX;
        }

        public float getPosY() {
            return posY;
        }
    }

    /**
     * Read only in setContentView, so it decides whether a touch listener is added at all.
     */
    private final boolean draggable;
    private boolean pullOver;
    private OnDragListener onDragListener;

    public ActivityFloatView(boolean draggable) {
        this.draggable = draggable;
    }

    public void enablePullOver(boolean enable) {
        pullOver = enable;
    }

    public void setOnDragListener(OnDragListener listener) {
        onDragListener = listener;
    }

    /**
     * Side of the screen the window centre is on: Gravity.LEFT or Gravity.RIGHT.
     */
    public int currentSide() {
        // Compares the window centre with half the screen width: on a 1080-pixel-wide screen x =
        // 540 or more is right, x = 539 or less is left.
        return getAbsolutePos().x >= getScreenSize().x / 2 ? Gravity.RIGHT : Gravity.LEFT;
    }

    @Override
    protected void setContentView(View contentView) {
        super.setContentView(contentView);
        // A content view set while draggable is false gets no touch listener, so it has no drag
        // and no tap-to-click from this class.
        if (draggable && contentView != null) {
            contentView.setOnTouchListener(new DragTouchListener());
        }
    }

    /**
     * Keeps y and moves the centre to half the content width from the side found by currentSide(),
     * e.g. width 100 on a 1080 screen gives x = 1030 on the right or x = 50 on the left. The point
     * is then converted into window coordinates for setPos.
     */
    private void pullOverToSide() {
        View view = getContentView();
        Point screenSize = getScreenSize();
        Point pos = getAbsolutePos();
        int halfWidth = view.getWidth() / 2;
        pos.x = currentSide() == Gravity.RIGHT ? screenSize.x - halfWidth : halfWidth;
        Point posInWindow = getPosInWindow(pos);
        setPos(posInWindow.x, posInWindow.y);
    }

    private void notifyDrag(View view, int action, float startX, float startY, float posX, float posY) {
        if (onDragListener != null) {
            onDragListener.onDrag(view, new DragEvent(action, startX, startY, posX, posY));
        }
    }

    private class DragTouchListener implements View.OnTouchListener {
        private float startX;
        private float startY;
        private int startPosX;
        private int startPosY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used because the window moves under the finger, which
            // would shift view-relative coordinates.
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = x;
                    startY = y;
                    // The window position at touch down is the base that every move adds the
                    // finger's offset to.
                    startPosX = getPosX();
                    startPosY = getPosY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) {
                        // Until the finger leaves the touch slop on either axis, movement is
                        // ignored and the touch can still become a click.
                        int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                        if (Math.abs(x - startX) <= touchSlop && Math.abs(y - startY) <= touchSlop) {
                            break;
                        }
                        dragging = true;
                        notifyDrag(view, OnDragListener.DRAG_START, startX, startY, x, y);
                    }
                    // New position is the start position plus the finger's offset: finger moved
                    // from 200 to 260 in x, window moves from 40 to 100.
                    setPos(startPosX + (int) (x - startX), startPosY + (int) (y - startY));
                    notifyDrag(view, OnDragListener.DRAG_MOVE, startX, startY, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        dragging = false;
                        notifyDrag(view, OnDragListener.DRAG_DROP, startX, startY, x, y);
                        // Pull-over only runs after a real drag and only while the window is
                        // attached, since it reads the content view and window position.
                        if (pullOver && isAttached()) {
                            pullOverToSide();
                        }
                    } else {
                        // A touch released without leaving the slop is passed on as a click of the
                        // content view.
                        view.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel that never became a drag reports nothing to the listener.
                    if (dragging) {
                        dragging = false;
                        notifyDrag(view, OnDragListener.DRAG_CANCEL, startX, startY, x, y);
                    }
                    break;
                default:
                    break;
            }
            // Every event is consumed, so the listener also gets the later move and up events of
            // the gesture.
            return true;
        }
    }
}
