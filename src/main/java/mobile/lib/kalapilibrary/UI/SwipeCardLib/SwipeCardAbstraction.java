/*
 * A card-swiping screen base: subclasses supply the layout, the SwipeCardView and the data, and
 * get a callback for each card leaving left, right, top or bottom, for taps, and optionally for
 * the adapter nearing empty. onCreateView inflates the layout, asks the subclass for the swipe
 * view, calls loadData, then attaches listeners that forward every event except scroll progress to
 * the abstract hooks. CardsAdapter is a list-backed BaseAdapter whose card rendering is left to
 * subclasses.
 */
package mobile.lib.kalapilibrary.UI.SwipeCardLib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SwipeCardAbstraction extends Fragment {
    protected SwipeCardView swipeCardView;
    protected CardsAdapter arrayAdapter;
    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is assigned before getSwipeView runs, so a subclass can look up its SwipeCardView
        // inside the inflated view.
        view = inflater.inflate(getLayoutRes(), container, false);

        swipeCardView = getSwipeView();
        // loadData runs before any listener is attached, so no fling or click callback can reach a
        // hook while data is still loading.
        loadData();

        swipeCardView.setFlingListener(new SwipeCardView.OnCardFlingListener() {
            @Override
            public void onCardExitLeft(Object dataObject) {
                onCardExitLeftAction(dataObject);
            }

            @Override
            public void onCardExitRight(Object dataObject) {
                onCardExitRightAction(dataObject);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                onAdapterAboutToEmptyAction(itemsInAdapter);
            }

            // Scroll progress is dropped here and is not forwarded to subclasses.
            @Override
            public void onScroll(float scrollProgressPercent) {

            }

            @Override
            public void onCardExitTop(Object dataObject) {
                onCardExitTopAction(dataObject);
            }

            @Override
            public void onCardExitBottom(Object dataObject) {
                onCardExitBottomAction(dataObject);
            }
        });

        // Optionally add an OnItemClickListener
        swipeCardView.setOnItemClickListener(new SwipeCardView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
                clickOnItem(itemPosition, dataObject);
            }
        });

        return view;
    }

    protected abstract void onCardExitLeftAction(Object dataObject);

    protected abstract void onCardExitRightAction(Object dataObject);

    protected abstract void loadData();

    protected abstract SwipeCardView getSwipeView();

    /**
     * This is the only hook with a default body: subclasses that ignore the low-item signal need
     * not override it.
     */
    protected void onAdapterAboutToEmptyAction(int itemsInAdapter) {
    }

    protected abstract void onCardExitTopAction(Object dataObject);

    protected abstract void onCardExitBottomAction(Object dataObject);

    protected abstract void clickOnItem(int itemPosition, Object dataObject);

    protected abstract int getLayoutRes();

    /**
     * An inSampleSize of 8 makes BitmapFactory decode at one eighth of the width and height, so a
     * 1600x1200 image becomes 200x150, which is 1/64 of the pixels.
     */
    public BitmapFactory.Options getBitmapFactoryOption() {
        BitmapFactory.Options bitmapFactoryOption = new BitmapFactory.Options();
        bitmapFactoryOption.inSampleSize = 8;
        return bitmapFactoryOption;
    }

    /**
     * This is an inner class, so an instance can only be created through an enclosing
     * SwipeCardAbstraction.
     */
    public abstract class CardsAdapter extends BaseAdapter {
        protected final List<?> list;
        protected final LayoutInflater layoutInflater;

        public CardsAdapter(Context context, List<?> arrayList) {
            // The caller's list object is stored as is, so later edits to that list are what
            // getCount and getItem return.
            list = arrayList;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCardView(position, convertView, parent);
        }

        protected abstract View getCardView(int position, View convertView, ViewGroup parent);

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0, so item ids do not tell cards apart.
            return 0;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
