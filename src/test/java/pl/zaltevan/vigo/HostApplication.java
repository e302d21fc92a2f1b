package pl.zaltevan.vigo;

/**
 * The application as the tests' host starts it. Robolectric makes a new application for every
 * test and lets the old ones be collected; a device never finalizes the live process's application,
 * so here the finalizer (which wipes the shared preferences) must not reach a later test's data.
 */
public class HostApplication extends VigoApplication {

    @Override
    protected void finalize() {
    }
}
