/*
 * Shows one of two bundled HTML pages in a WebView, with a matching toolbar title, picked by an
 * int extra under EXTRA_KEY_CONTENT. onCreate reads the extra once and passes it to two parallel
 * switches, one for the title string and one for the asset URL, so both must list the same values.
 */
package pl.zaltevan.vigo.activities;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.zaltevan.vigo.R;

public class WebViewInfoActivity extends AppCompatActivity {
    private static final String CONTENT_REFERRAL = "file:///android_asset/referral_info.html";
    private static final String CONTENT_SUBSCRIPTION = "file:///android_asset/subscription_info.html";

    public static final int EXTRA_VALUE_CONTENT_REFERRAL = 0;
    public static final int EXTRA_VALUE_CONTENT_SUBSCRIPTION = 1;

    /**
     * Callers put one of the EXTRA_VALUE_CONTENT_* ints under this key.
     */
    public static String EXTRA_KEY_CONTENT = "pl.zaltevan.vigo.activities.WebViewInfoActivity.EXTRA_CONTENT";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.webView) WebView webView;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_referral_program );
        ButterKnife.bind( this );
        // A missing extra defaults to EXTRA_VALUE_CONTENT_REFERRAL, so the referral page is shown.
        final int contentType = getIntent().getIntExtra( EXTRA_KEY_CONTENT, EXTRA_VALUE_CONTENT_REFERRAL );

        setSupportActionBar( toolbar );
        // The navigation icon acts as Back, returning to the calling screen.
        toolbar.setNavigationOnClickListener( v -> onBackPressed() );

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled( true );
            actionBar.setDisplayShowHomeEnabled( true );
            // Any value other than 0 or 1 throws here when an action bar exists; otherwise the URL
            // lookup below throws the same exception.
            actionBar.setTitle( getTitleIdForContentValue( contentType ) );
        }

        webView.setLongClickable( false );
        webView.loadUrl( getResourceUrlForContentValue( contentType ) );
    }

    private
    @StringRes
    int getTitleIdForContentValue( final int contentValue ) {
        // Example: extra 1 gives R.string.subscription_name here and subscription_info.html as the
        // page.
        switch ( contentValue ) {
            case EXTRA_VALUE_CONTENT_REFERRAL:
                return R.string.referral_program_title;
            case EXTRA_VALUE_CONTENT_SUBSCRIPTION:
                return R.string.subscription_name;
        }

        throw new UnsupportedOperationException( "Wrong content value: " + contentValue );
    }

    private String getResourceUrlForContentValue( final int contentValue ) {
        switch ( contentValue ) {
            case EXTRA_VALUE_CONTENT_REFERRAL:
                return CONTENT_REFERRAL;
            case EXTRA_VALUE_CONTENT_SUBSCRIPTION:
                return CONTENT_SUBSCRIPTION;
        }

        throw new UnsupportedOperationException( "Wrong content value: " + contentValue );
    }
}
