/*
 * Fills a navigation menu with the user's work positions fetched from the API, and keeps the same
 * positions as this adapter's items. generateItemForMenu stores the menu and starts the request.
 * The callback adds one checkable item per position and highlights the one whose translation
 * matches the stored current position, or checks the first and stores it as current. It then saves
 * the list and passes the menu items to the listener. With no positions it opens the offer sign-up
 * screen, and an error response adds a single disabled error item.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.OfferController;
import pl.zaltevan.vigo.pojos.models.WorkPosition;
import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NavItemAdapter extends ArrayAdapter<WorkPosition> {


    private Menu menu;
    private Context context;
    private NavItemAdapterListener navItemAdapterListener;
    private ArrayList<WorkPosition> workPositions;
    /**
     * Index of the last position whose translation matched the stored current one. It stays 0 when
     * nothing matched.
     */
    public int selectedItemId = 0;

    public interface NavItemAdapterListener {
        void getWorkPositionList(ArrayList<MenuItem> workPositionList);
        void problemWorkPositionList(MenuItem menuItemProblem);
        void getCurrentWorkPosition(MenuItem currentWorkPosition);
    }

    public NavItemAdapter(Context context, NavItemAdapterListener navItemAdapterListener) {
        // The base list stays empty because getItem and getCount are overridden to read
        // workPositions.
        super(context, -1);
        this.context = context;
        this.navItemAdapterListener = navItemAdapterListener;
        workPositions = new ArrayList<>();
    }

    public NavItemAdapterListener getNavItemAdapterListener() {
        return navItemAdapterListener;
    }

    /**
     * The menu is kept in a field so the asynchronous callback can add items to it later.
     */
    public void generateItemForMenu(Menu menu) {
        this.menu = menu;
        getMyWorkPosition();
    }

    private void getMyWorkPosition() {
        ApiService.getApiService().getMyWorkPosition().enqueue(new Callback<List<WorkPosition>>() {
            @Override
            public void onResponse(Call<List<WorkPosition>> call, Response<List<WorkPosition>> response) {
                if (response.isSuccessful()) {
                    List<WorkPosition> myWorkPositions = response.body();
                    if (myWorkPositions.size() == 0) {
                        Intent intentSignupOffer = ActivityController.getSignupOfferActivity(context);
                        context.startActivity(intentSignupOffer);
                    } else {
                        /*
                        * if user don't select category - first category will select as default
                        * */
                        int index = 0;
                        ArrayList<MenuItem> workPositionList = new ArrayList<>();
                        workPositions.clear();
                        for (WorkPosition workPosition : myWorkPositions) {
                            String workPositionName = workPosition.getTranslation();

                            // Item ids are the indexes 0..n-1. menu.getItem(index) returns the
                            // item just added only if the menu held no items before this load.
                            menu.add(1, index, 0, workPositionName).setCheckable(true).setEnabled(true);
                            workPositionList.add(menu.getItem(index++));

                            workPositions.add(workPosition);
                        }
                        if (OfferController.loadCurrentWorkPosition() != null) {
                            WorkPosition currentWorkPosition = OfferController.loadCurrentWorkPosition();
                            for (int i = 0; i < workPositions.size(); i++) {
                                // Positions are matched by translated name, not by id. If several
                                // match, each is enlarged and reported, and the last one sets
                                // selectedItemId.
                                if (workPositions.get(i).getTranslation().equals(currentWorkPosition.getTranslation()) ) {
                                    changeSelectedItemSize(workPositionList.get(i));
                                    getNavItemAdapterListener().getCurrentWorkPosition(workPositionList.get(i));
                                    selectedItemId = i;
                                }
                            }
                        } else {
                            // With no stored current position, the first item is checked and saved
                            // as current, but it is not enlarged and not reported through
                            // getCurrentWorkPosition.
                            workPositionList.get(0).setChecked(true);
                            OfferController.saveCurrentWorkPosition(myWorkPositions.get(0));
                        }
                        saveWorkpositions(myWorkPositions);
                        navItemAdapterListener.getWorkPositionList(workPositionList);
                    }
                } else {
                    // The error item is the one at index 0 only if the menu was empty before.
                    menu.add(context.getString(R.string.error_download_worklist));
                    menu.getItem(0).setEnabled(false);

                    navItemAdapterListener.problemWorkPositionList(menu.getItem(0));
                }
            }

            @Override
            public void onFailure(Call<List<WorkPosition>> call, Throwable t) {
                // A transport failure leaves the menu unchanged and calls no listener method.
                ApiService.showNetworkError(context);
            }
        });
    }


    private void saveWorkpositions(List<WorkPosition> workPositionList) {
        OfferController.saveWorkPositions(workPositionList);
    }

    /**
     * workPositions is filled in the same loop that adds menu items, so item i matches the menu
     * item with id i.
     */
    @Override
    public WorkPosition getItem(int position) {
        return workPositions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return workPositions.size();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Resets every title to normal size, looking items up by the ids 0..getCount()-1 given in the
     * load callback, then enlarges the item at position postion by 1.5. For example, with three
     * positions and postion 1, items 0 and 2 end at size 1 and item 1 at 1.5.
     */
    public void changeSelectedItemSize(NavigationView navigationView, int postion) {
        MenuItem item = navigationView.getMenu().getItem(postion);

        for (int i = 0; i < getCount(); i++) {
            // findItem looks up by id while getItem above looks up by position. The two agree when
            // the menu holds only the items added by the load.
            MenuItem menuItem = navigationView.getMenu().findItem(i);
            SpannableString spanString = new SpannableString(menuItem.getTitle().toString());
            int end = spanString.length();
            spanString.setSpan(new RelativeSizeSpan(1f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(spanString);
        }

        SpannableString spanString = new SpannableString(item.getTitle().toString());
        int end = spanString.length();
        spanString.setSpan(new RelativeSizeSpan(1.5f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(spanString);
    }

    /**
     * Enlarges a single item without resetting the others. The load callback uses it while every
     * title in the freshly built menu is still at normal size.
     */
    private void changeSelectedItemSize(MenuItem item) {
        SpannableString spanString = new SpannableString(item.getTitle().toString());
        int end = spanString.length();
        spanString.setSpan(new RelativeSizeSpan(1.5f), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(spanString);
    }
}
