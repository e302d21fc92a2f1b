/*
 * Measures every row of the list's adapter and sets the list's height to their sum plus the
 * dividers between them.
 */
package pl.zaltevan.vigo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scrolling layout to show all its rows at once.
 */
public class ListviewConfigurator {

    /**
     * The list must already have its adapter and layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // UNSPECIFIED lets each row report its natural height, whatever the list's current size.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(unspecified, unspecified);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows, so n rows add n−1 divider heights: three rows of 50 px
        // with 2 px dividers give 154 px, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
