package org.cocos2dx.javascript;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import app.resources.LayoutIds;

import jni.SdkUtilsJin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DragButtonTest {
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int iconOf(View menu) {
        return shadowOf(((ImageView) menu).getDrawable()).getCreatedFromResId();
    }

    private static DragButton startAndShow() {
        AppActivity activity = AppHost.start();
        SdkUtilsJin.setButtonVisibility(true, true);
        AppHost.idle();
        return AppHost.findInFrame(activity, DragButton.class);
    }

    @Test
    public void showsOpensAndSendsHomeAndShop() {
        DragButton button = startAndShow();
        View menu = button.getChildAt(0), home = button.getChildAt(1), shop = button.getChildAt(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertEquals(LayoutIds.iconMenuClosed, iconOf(menu));

        // A short tap opens the menu, a second one closes it.
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.VISIBLE, shop.getVisibility());
        assertEquals(LayoutIds.iconMenuOpen, iconOf(menu));
        assertEquals(menu.getWidth() * 3 + 20, button.getLayoutParams().width);
        home.performClick();
        shop.performClick();
        assertEquals(Arrays.asList(
                "SdkInterface.callback(" + SdkUtilsJin.bindMsg(SdkUtilsJin.REMOVE_WEB_VIEW, 1, "1") + ")",
                "SdkInterface.callback(" + SdkUtilsJin.bindMsg(SdkUtilsJin.REMOVE_WEB_VIEW, 1, "2") + ")"),
                AppHost.engineScripts());
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertEquals(LayoutIds.iconMenuClosed, iconOf(menu));

        // Without the shop, its button is gone and the open menu is narrower.
        SdkUtilsJin.setButtonVisibility(true, false);
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        touch(button, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, shop.getVisibility());
        assertEquals(menu.getWidth() * 2 + 20, button.getLayoutParams().width);

        SdkUtilsJin.setButtonVisibility(false, true);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void dragStaysInsideAndSnapsToTheNearerSide() {
        DragButton button = startAndShow();
        ViewGroup parent = (ViewGroup) button.getParent();
        assertTrue(button.getWidth() > 0 && parent.getWidth() > button.getWidth());

        // Dragged far past the bottom right corner, it stops at the parent's edges.
        touch(button, MotionEvent.ACTION_DOWN, 0, 0);
        touch(button, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(parent.getWidth() - button.getWidth(), button.getX(), 0);
        assertEquals(parent.getHeight() - button.getHeight(), button.getY(), 0);

        // Moved back to x 100 and released there, left of the middle, it slides to the left edge.
        float dx = 100 - button.getX();
        touch(button, MotionEvent.ACTION_MOVE, 5000 + dx, 4900);
        touch(button, MotionEvent.ACTION_UP, 5000 + dx, 4900);
        assertEquals(100, button.getX(), 0);
        float y = button.getY();
        runToEnd(button.getAnimation());
        assertEquals(0, button.getX(), 0);
        assertEquals(y, button.getY(), 0);

        // Released right of the middle, it slides to the right edge.
        touch(button, MotionEvent.ACTION_DOWN, 0, 0);
        touch(button, MotionEvent.ACTION_MOVE, parent.getWidth() - 150, 0);
        touch(button, MotionEvent.ACTION_UP, parent.getWidth() - 150, 0);
        runToEnd(button.getAnimation());
        assertEquals(parent.getWidth() - button.getWidth(), button.getX(), 0);
    }

    private static void runToEnd(Animation animation) {
        animation.setStartTime(0);
        animation.getTransformation(animation.getDuration(), new Transformation());
    }
}
