/*
 * Keeps topPosition, the adapter index of the card on top, and rebuilds the whole stack from it
 * whenever that index moves or the adapter reports a change. Each rebuild removes every child and
 * asks the adapter for at most two fresh views, reusing none. Only the top child gets the touch
 * listener, which tracks raw screen coordinates from the down event, moves the card with the
 * finger and hands the release to onRelease. onRelease decides between a tap, an exit and a snap
 * back, and on an exit it notifies the fling listener after the new stack is laid out.
 */
package mobile.lib.kalapilibrary.UI.SwipeCardLib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of cards made by its adapter. The top card follows a drag; released past a third of the
 * view's width (or height) it leaves to that side, the fling listener hears which side with the
 * card's item, and the next card comes up. A tap reports the card to the item click listener.
 */
public class SwipeCardView extends FrameLayout {

    public interface OnCardFlingListener {
        void onCardExitLeft(Object dataObject);

        void onCardExitRight(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);

        void onCardExitTop(Object dataObject);

        void onCardExitBottom(Object dataObject);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /**
     * Cards laid out at once, and the count of cards left at which the adapter is about to empty.
     */
    private static final int MAX_VISIBLE = 2;
    private static final int MIN_ADAPTER_STACK = 2;

    private Adapter adapter;
    private OnCardFlingListener flingListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the top card; it only grows, reaching the item count once every card is gone, and
     * setAdapter resets it to 0.
     */
    private int topPosition;
    /**
     * Raw screen coordinates of the last down event; dx and dy are measured from them.
     */
    private float downX, downY;
    /**
     * The platform's touch slop in pixels: a release that moved less than this on both axes counts
     * as a tap.
     */
    private final int touchSlop;

    /**
     * Any change the adapter reports rebuilds the stack at the current topPosition, so removing
     * earlier items changes which item is on top.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutCards();
        }
    };

    public SwipeCardView(Context context) {
        this(context, null);
    }

    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The adapter must not be null, since an observer is registered on it; the old adapter's
     * observer is removed first so that its later changes stop rebuilding this view.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        topPosition = 0;
        adapter.registerDataSetObserver(dataSetObserver);
        layoutCards();
    }

    public void setFlingListener(OnCardFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Lays the next cards out under the top one, which is added last so it is drawn above them.
     */
    private void layoutCards() {
        removeAllViews();
        // Example: with 5 items and topPosition 3, last = min(5, 5) - 1 = 4, so card 4 is added
        // and then card 3 on top of it; with topPosition 5, last is 4 and the loop adds nothing.
        int last = Math.min(adapter.getCount(), topPosition + MAX_VISIBLE) - 1;
        for (int position = last; position >= topPosition; position--) {
            addView(adapter.getView(position, null, this));
        }
        if (getChildCount() > 0) {
            // The last child is the top card; the card under it gets no listener and cannot be
            // dragged.
            getChildAt(getChildCount() - 1).setOnTouchListener(cardTouchListener);
        }
    }

    private final OnTouchListener cardTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Computed before the switch, so on a down event these use the previous gesture's
            // origin and go unused.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    if (flingListener != null && getWidth() > 0) {
                        // Progress is dx over a third of the width, clamped to [-1, 1]: at width
                        // 900 a 150 px drag right gives 0.5, and a 400 px drag left gives -1.33,
                        // clamped to -1.
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (getWidth() / 3f))));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    onRelease(card, dx, dy);
                    return true;
                // A cancelled gesture snaps the card back without a tap or an exit.
                case MotionEvent.ACTION_CANCEL:
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    return true;
            }
            return false;
        }
    };

    private void onRelease(View card, float dx, float dy) {
        // Read before topPosition moves, so the listeners get the item that was on top.
        Object item = adapter.getItem(topPosition);
        if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
            card.setTranslationX(0);
            card.setTranslationY(0);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClicked(topPosition, item);
            }
        } else if (Math.abs(dx) > getWidth() / 3f || Math.abs(dy) > getHeight() / 3f) {
            // An exit needs more than a third of the width on x or of the height on y: at width
            // 900 a release at dx 301 leaves, but at dx 300 the card snaps back.
            topPosition++;
            // The stack is rebuilt before the listeners run, so they see the next card already on
            // top.
            layoutCards();
            if (flingListener != null) {
                // The larger axis decides the side, and a tie goes to the horizontal sides.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    if (dx < 0) flingListener.onCardExitLeft(item);
                    else flingListener.onCardExitRight(item);
                } else {
                    if (dy < 0) flingListener.onCardExitTop(item);
                    else flingListener.onCardExitBottom(item);
                }
                // Example: with 10 items, after the eighth exit topPosition is 8 and 10 - 8 = 2
                // fires the callback with 2; the next two exits fire it again with 1 and 0.
                if (adapter.getCount() - topPosition <= MIN_ADAPTER_STACK) {
                    flingListener.onAdapterAboutToEmpty(adapter.getCount() - topPosition);
                }
            }
        } else {
            // Moved beyond the slop but short of both thresholds, so the card snaps back and no
            // callback runs.
            card.setTranslationX(0);
            card.setTranslationY(0);
        }
    }
}
