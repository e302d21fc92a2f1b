package pl.zaltevan.vigo.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the list is scrolled near its end, one page at a time, until the
 * page count that setPageCount gave. Pages are 1-based; page 1 is loaded by the owner.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the end the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    /**
     * Stays 0 until setPageCount runs, so no page is asked for before then.
     */
    private int pageCount;
    private int previousTotalItemCount = 0;
    /**
     * True while a page is awaited; it ends when the item count grows.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        // Must be a LinearLayoutManager or a subclass of it, or the cast throws.
        this.layoutManager = (LinearLayoutManager) layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Loading ends only when the item count grows. A page that adds no rows keeps it loading,
        // so no more pages are asked for until resetState.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && currentPage < pageCount
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            // The page is advanced before onLoadMore, so onLoadMore gets the page to fetch.
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * To be called when the list is emptied and loaded again from page 1.
     */
    public void resetState() {
        currentPage = 1;
        previousTotalItemCount = 0;
        // Set to loading with a count of 0, so the first rows that arrive end the wait.
        loading = true;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
