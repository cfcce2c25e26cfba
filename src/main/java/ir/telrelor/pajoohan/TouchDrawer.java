/*
 * Limits which touches the drawer layout takes, so presses away from the screen's left edge are
 * ignored while the right-side drawer is closed.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

public class TouchDrawer extends DrawerLayout {
	public static final int DRAWER_POSITION = Gravity.RIGHT;
	public TouchDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false for ACTION_DOWN declines that gesture, so its later move and up events
		// are not delivered here.
		if (ev.getX() > 30 && ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isDrawerOpen(DRAWER_POSITION) || isDrawerVisible(DRAWER_POSITION)) {
				return super.onTouchEvent(ev);
			} else {
				return false;
			}
		}
		return super.onTouchEvent(ev);
	}
}
