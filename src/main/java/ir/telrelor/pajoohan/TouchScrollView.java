/*
 * Adds horizontal swipe detection to a scroll view and reports each swipe to one of two optional
 * listeners. Every event still reaches the normal scroll handling. The down position is kept in
 * fields until the matching up event reads it.
 */
package ir.telrelor.pajoohan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {
	float x1;
	float x2;
	float y1;
	float y2;
	OnLeftListener mLeftListener;
	OnRightListener mRightListener;

	public TouchScrollView(Context context) {
		super(context);

	}

	public TouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRightListener(OnRightListener eventListener) {
		mRightListener = eventListener;
	}

	public void setLeftListener(OnLeftListener eventListener) {
		mLeftListener = eventListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {

		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remember the start point and keep the parent from intercepting.
			x1 = touchevent.getX();
			y1 = touchevent.getY();
			this.getParent().requestDisallowInterceptTouchEvent(true);

			break;
		case MotionEvent.ACTION_UP:

			
			// Detect a horizontal swipe to the left or right.
			x2 = touchevent.getX();
			y2 = touchevent.getY();
			// The left listener fires when the finger ends more than 114 px right of its start.
			// For example, a press down at 100 and up at 250 fires it, since 214 < 250. The right
			// listener needs more than 125 px the other way. At most one of them fires, and a null
			// listener is skipped.
			if(x1+114<x2 && mLeftListener!=null)
			{
				mLeftListener.onEvent();
			}
			if(x1-125>x2 && mRightListener!=null)
			{
				mRightListener.onEvent();
			}
			
			
			break;
		}
		// Let the ScrollView handle the event as usual.
		return super.onTouchEvent(touchevent);
	}

	public interface OnLeftListener {

		void onEvent();

	}

	public interface OnRightListener {

		void onEvent();

	}
}
