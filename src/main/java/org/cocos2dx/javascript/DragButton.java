/*
 * Builds a draggable floating menu: a toggle image plus home and shop buttons laid out in a row
 * inside a FrameLayout. Touches drag the whole view within its parent's bounds. On release, a
 * short and nearly still touch toggles the menu open or closed, and any other release runs
 * SnapAnimation toward the nearer left or right edge. ACTION_DOWN and updateInitialPosition cache
 * the parent size in parentWidth and parentHeight, which onClickOpen and SnapAnimation then read.
 * Home and shop taps go to the OnFloatClickListener as "1" and "2", so the listener must be set
 * before those buttons can be tapped.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatImageButton;

import app.resources.LayoutIds;

import utils.SdkHelper;

import jni.SdkUtilsJin;

public class DragButton extends FrameLayout {

    private static final String TAG = "DragButton";
    private AppCompatImageView btnMenu;
    private AppCompatImageButton btnHome;
    private AppCompatImageButton btnShop;
    /**
     * Raw screen coordinates of the previous touch event; each ACTION_MOVE moves the view by the
     * difference from these and then overwrites them.
     */
    private int lastX, lastY;
    private ViewGroup parent;
    private OnFloatClickListener mOnFloatClickListener;

    public void setOnFloatClickListener(OnFloatClickListener mOnFloatClickListener) {
        this.mOnFloatClickListener = mOnFloatClickListener;
    }

    /**
     * True while home and shop are shown; a tap in onTouchEvent flips it, and setShopVisibility
     * reapplies it.
     */
    private boolean isOpen = false;
    /**
     * When false, onClickOpen hides the shop button with GONE and sizes the open row for two icons
     * instead of three.
     */
    private boolean isShopVis = true;

    public DragButton(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        SdkHelper.dpToPx(getContext(), 50.0F);
        // The view starts sized to its content, which is only the closed menu icon, since home and
        // shop begin hidden.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnMenu = new AppCompatImageView(getContext());
        btnMenu.setImageResource(LayoutIds.iconMenuClosed);
        btnMenu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(btnMenu);

        btnHome = new AppCompatImageButton(getContext());
        btnHome.setImageResource(LayoutIds.iconHome);
        btnHome.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnHome.setVisibility(INVISIBLE);
        btnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: btnHome");
                mOnFloatClickListener.onClick("1");
            }
        });
        addView(btnHome);

        btnShop = new AppCompatImageButton(getContext());
        btnShop.setImageResource(LayoutIds.iconShop);
        btnShop.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnShop.setVisibility(INVISIBLE);
        btnShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "onClick: btnShop");
                mOnFloatClickListener.onClick("2");
            }
        });
        addView(btnShop);

        Log.i(TAG, "" + getWidth());
        Log.i(TAG, "" + getHeight());
        Log.i(TAG, "" + btnMenu.getWidth());
        Log.i(TAG, "" + btnMenu.getHeight());
    }

    /**
     * Applies the open or closed state: when open it widens the view to fit the row, and when
     * closed it shrinks back to content size.
     */
    public void onClickOpen(boolean isOpen) {
        this.isOpen = isOpen;
        Log.i(TAG, "onClickOpen: " + isOpen);

        if (isOpen) {
            int size;
            if (isShopVis) {
                size = 3;
            } else {
                size = 2;
            }
            // With a 100 px menu icon and the shop shown, width is 100*3 + 20 = 320: three icon
            // widths plus two 10 px gaps; without the shop it is 220.
            int width = btnMenu.getWidth() * size + 20;
            setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Positions are relative to this FrameLayout: home starts 10 px after the menu icon,
            // and shop starts 10 px after home.
            btnHome.setX(btnMenu.getX() + btnMenu.getWidth() + 10);
            btnShop.setX(btnHome.getX() + btnHome.getWidth() + 10);
            btnMenu.setImageResource(LayoutIds.iconMenuOpen);
        } else {
            btnMenu.setImageResource(LayoutIds.iconMenuClosed);
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        btnHome.setVisibility(isOpen ? VISIBLE : INVISIBLE);
        // INVISIBLE keeps the shop button's space in layout, while GONE removes it.
        if (isShopVis) {
            btnShop.setVisibility(isOpen ? VISIBLE : INVISIBLE);
        } else {
            btnShop.setVisibility(GONE);
        }
        // A view in the right half is animated back to the right edge, since resizing moves its
        // right side. parentWidth is whatever the last ACTION_DOWN or updateInitialPosition
        // stored.
        int halfWidth = parentWidth / 2;

        if (getX() > halfWidth) {
            startAnimation(new SnapAnimation(getX(), getY()));
        }

        Log.i(TAG, "" + getWidth());
        Log.i(TAG, "" + getHeight());
    }

    /**
     * Returns true for every event so this view keeps receiving the rest of the gesture, including
     * MOVE and UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Raw screen coordinates are used because the event's own getX and getY are relative to
        // this view, which itself moves while dragging.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                Log.i(TAG, "ACTION_DOWN: mTouchX=" + rawX + ",mTouchY=" + rawY);
                lastX = rawX;
                lastY = rawY;
                // Start time and position are recorded so ACTION_UP can tell a tap from a drag.
                startTime = System.currentTimeMillis();
                startX = getX();
                startY = getY();
                // Parent size is refreshed on every touch down, so clamping uses the parent's
                // current size.
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a finger moving from raw x 300 to 312 shifts the view 12 px right,
                // and clamping then keeps x between 0 and parentWidth minus the view width.
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                float nx, ny;
                nx = getX() + dx;
                ny = getY() + dy;
                if (nx < 0) {
                    nx = 0;
                } else if (nx + getWidth() > parentWidth) {
                    nx = parentWidth - getWidth();
                }
                if (ny < 0) {
                    ny = 0;
                } else if (ny + getHeight() > parentHeight) {
                    ny = parentHeight - getHeight();
                }
                setX(nx);
                setY(ny);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:

                // A release within 200 ms after at most 80 px of movement on each axis counts as a
                // tap. For example, 150 ms with 30 px of drift toggles the menu, while 300 ms or
                // 90 px snaps it.
                long duration = System.currentTimeMillis() - startTime;
                float movedX = Math.abs(getX() - startX);
                float movedY = Math.abs(getY() - startY);
                // 判断是否是点击事件
                if (duration < 200 && !(movedX > 80) && !(movedY > 80)) {
                    // After toggling, the touch-down position is restored, undoing any small drift
                    // made during the tap.
                    onClickOpen(!isOpen);
                    setX(startX);
                    setY(startY);
                } else {
                    startAnimation(new SnapAnimation(getX(), getY()));
                }

                break;

        }
        return true;
    }

    /**
     * Parent size cached from the last ACTION_DOWN or updateInitialPosition; both values stay 0
     * until one of them runs.
     */
    private int parentHeight;
    private int parentWidth;
    private long startTime = 0;
    private float startX, startY;

    // 贴边动画的实现
    private class SnapAnimation extends Animation {
        /**
         * These hide the outer startX and startY; here they hold the position when the animation
         * was created.
         */
        private final float startX;
        private final float startY;
        private final boolean alignLeft;
        private final boolean alignTop;

        public SnapAnimation(float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
            // The side is chosen once, from the start point: with parentWidth 1080, x 400 snaps
            // left and x 600 snaps right.
            this.alignLeft = startX < parentWidth / 2;
            this.alignTop = startY < parentHeight / 2;
            setDuration(200); // 200ms
        }

        /**
         * Each frame moves the view itself with setX and setY and leaves t unchanged, so the
         * view's real position changes, not just how it is drawn.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float newX;
            float endY = 0;
            if (alignLeft) {
                // On the left, x falls linearly from startX toward 0 but never below the
                // horizontal safe inset; startX 400 at half time gives 200 if the inset is
                // smaller.
                newX = Math.max(startX * (1 - interpolatedTime), SdkUtilsJin.horizontalSafeInset);
            } else {
                // On the right, with parentWidth 1080, width 120 and startX 600, half time gives
                // 600 + 360*0.5 = 780, capped at the right edge minus the safe inset.
                newX = Math.min(startX + (parentWidth - getWidth() - startX) * interpolatedTime, parentWidth - getWidth() - SdkUtilsJin.horizontalSafeInset);
            }
            // Y is not interpolated: it only moves to stay at least the vertical safe inset away
            // from the nearer top or bottom edge.
            if (alignTop) {
                endY = startY;
                endY = Math.max(endY, SdkUtilsJin.verticalSafeInset);
            } else {
                endY = parentHeight - getHeight() - SdkUtilsJin.verticalSafeInset;
                endY = Math.min(startY, endY);
            }

            setX(newX);
            setY(endY);


        }
    }

    /**
     * Reapplies the current open state so the width and the shop button update at once.
     */
    public void setShopVisibility(boolean visibility) {
        this.isShopVis = visibility;
        onClickOpen(isOpen);
    }

    /**
     * Caches the parent size, puts the view at the top-left safe-inset corner and lays it out
     * closed. It casts getParent(), so the view must already be attached to a ViewGroup.
     */
    public void updateInitialPosition() {
        parent = (ViewGroup) getParent();
        parentWidth = parent.getWidth();
        parentHeight = parent.getHeight();

        int x = parentWidth - Math.max(getWidth(), 0);
        int y = parentHeight - Math.max(getHeight(), 0);

        Log.i(TAG, "updateInitialPosition: width = " + x);
        Log.i(TAG, "updateInitialPosition: height = " + y);
        Log.i(TAG, getX() + "");
        Log.i(TAG, getY() + "");
        setX(SdkUtilsJin.horizontalSafeInset);
        setY(SdkUtilsJin.verticalSafeInset);
        Log.i(TAG, getX() + "");
        Log.i(TAG, getY() + "");
        onClickOpen(false);
    }

    /**
     * Receives "1" for a home tap and "2" for a shop tap.
     */
    public interface OnFloatClickListener {
        public void onClick(String position);
    }
}
