/*
 * Supplies AllJobOffersPresenter instances through one shared factory; each get call builds a new
 * presenter, so presenters share no view or subscriptions.
 */
package pl.zaltevan.vigo.presenter;

import dagger.internal.Factory;

public final class AllJobOffersPresenter_Factory implements Factory<AllJobOffersPresenter> {
    private static final AllJobOffersPresenter_Factory INSTANCE = new AllJobOffersPresenter_Factory();

    @Override
    public AllJobOffersPresenter get() {
        return new AllJobOffersPresenter();
    }

    public static Factory<AllJobOffersPresenter> create() {
        return INSTANCE;
    }
}
