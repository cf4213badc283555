package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.r;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows the current page only, and keeps the pages
 * within the offscreen limit of it in existence (created and resumed). No swiping.
 */
public class ViewPager extends FrameLayout {
    private r adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(r adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.populate(getId(), currentItem, offscreenPageLimit);
    }

    public r getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        adapter.populate(getId(), currentItem, offscreenPageLimit);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        currentItem = item;
        adapter.populate(getId(), currentItem, offscreenPageLimit);
    }

    public int getCurrentItem() {
        return currentItem;
    }
}
