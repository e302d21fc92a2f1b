/*
 * Runs the start screen: a looping onboarding slideshow plus login and sign-up buttons. Clicks,
 * activity results and login-method choices go to a StartPresenter, which drives the screen back
 * through the StartContract.View methods here, such as showing the progress dialog or opening the
 * login-method dialog.
 */
package pl.zaltevan.vigo.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.presenter.StartContract;
import pl.zaltevan.vigo.presenter.StartPresenter;
import pl.zaltevan.vigo.service.UiService;

public class StartActivity extends AppCompatActivity implements StartContract.View {
    private static final int mInterval = 5000; // 5 seconds between images
    private static final int mFirstInterval = 100; // 100 ms delay for first animation

    @BindView(R.id.imageSwitcher) public ImageView imageSwitcher;

    @Inject UiService uiService;

    private ProgressDialog loginProgressDialog;

    private StartPresenter presenter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_first );
        ButterKnife.bind( this );
        ( (VigoApplication) getApplication() ).getComponent().inject( this );
        presenter = new StartPresenter( this );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        presenter.catchActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected void onStop() {
        hideLoginProgressDialog();
        super.onStop();
    }

    @Override
    @OnClick( R.id.loginButton )
    public void logInButtonPressed() {
        presenter.onLoginPressed();
    }

    @Override
    @OnClick( R.id.signUpButton )
    public void singUpButtonPressed() {
        presenter.onSignUpPressed();
    }

    @Override
    public void showLoginProgressDialog() {
        // A new dialog is built on every call and replaces the field, so hideLoginProgressDialog
        // and onStop only reach the latest one.
        loginProgressDialog = uiService.create( R.string.loggin_in_progress, this );
        // Showing a dialog for a finishing activity can fail with a window token error, so in that
        // case the dialog is only created.
        if ( !isFinishing() ) {
            loginProgressDialog.show();
        }
    }

    @Override
    public void hideLoginProgressDialog() {
        if ( loginProgressDialog != null && loginProgressDialog.isShowing() ) {
            loginProgressDialog.dismiss();
        }
    }

    @Override
    public void setOnBoardingDrawables( TypedArray onBoardingDrawables ) {
        imageSwitcher.postDelayed( new Runnable() {
            // Counter kept across reposts of this same Runnable; it is pre-incremented, so with
            // three drawables the images go index 1, 2, 0, 1 and so on.
            int i = 0;

            @Override
            public void run() {
                final int myId = onBoardingDrawables.getResourceId( ++i % onBoardingDrawables.length(), 0 );
                Picasso.with( imageSwitcher.getContext() )
                       .load( myId )
                       .into( imageSwitcher );

                // Reposting itself keeps the images changing every mInterval ms after the first
                // run at mFirstInterval ms.
                imageSwitcher.postDelayed( this, mInterval );
            }
        }, mFirstInterval );
    }

    @Override
    public void showLoginMethodDialog() {
        final View body = LayoutInflater.from( this ).inflate( R.layout.dialog_login_method, null );
        // The dialog is built before the listeners so the lambdas below can dismiss it; its cancel
        // button only closes it.
        final AlertDialog dialog = new AlertDialog.Builder( this )
                .setView( body )
                .setPositiveButton( R.string.cancel, null )
                .create();

        body.findViewById( R.id.vigoAccountButton ).setOnClickListener( v -> {
            dialog.dismiss();
            presenter.onVigoAccountSignUpSelected();
        } );

        body.findViewById( R.id.facebookAccountButton ).setOnClickListener( v -> {
            dialog.dismiss();
            presenter.onFacebookAccountSignUpSelected();
        } );

        dialog.show();
    }
}
