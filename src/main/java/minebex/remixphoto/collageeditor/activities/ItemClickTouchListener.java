/*
 * Turns single taps on RecyclerView rows into callbacks carrying the tapped child view and its
 * adapter position. onInterceptTouchEvent feeds events to a GestureDetector whose listener answers
 * true only for a single tap-up. When that happens over a child, the callback runs and the event
 * is consumed; otherwise the touch passes on to scrolling and the child views.
 */
package minebex.remixphoto.collageeditor.activities;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public ItemClickTouchListener(Context context, OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        // Returning true from onSingleTapUp is what makes the detector's onTouchEvent report a
        // completed tap; other gestures keep the superclass defaults.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of the short-circuit order, the detector is only fed events that land over a
        // child and when a listener is set.
        if (child == null || this.listener == null || !this.gestureDetector.onTouchEvent(motionEvent)) {
            return false;
        }
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed or the data changed before layout; the callback gets that value unchanged.
        this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        return true;
    }
}
