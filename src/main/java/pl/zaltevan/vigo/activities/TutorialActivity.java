/*
 * Shows one tutorial image chosen by TutorialController and, when the exit button is tapped, opens
 * the activity TutorialController names for after the tutorial and closes this one.
 */
package pl.zaltevan.vigo.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.controllers.TutorialController;

public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.imageTutorial) public ImageView imageTutorial;
    @BindView(R.id.button_exit_tutorial) public FancyButton exitButton;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_tutorial );
        ButterKnife.bind( this );
        exitButton.setOnClickListener( this );
        showTutorial();
    }

    private void showTutorial() {
        // fit() scales the image to the ImageView's measured size, so Picasso defers the load
        // until the view is laid out.
        Picasso.with( this )
               .load( TutorialController.getResourcesId() )
               .fit()
               .into( imageTutorial );
    }

    @Override
    public void onClick( View v ) {
        imageTutorial.setBackgroundColor( Color.WHITE );

        //go to new activity and finish current
        final Intent intent = new Intent( this, TutorialController.getActivityAfterTutorial() );
        startActivity( intent );

        // Finishing removes the tutorial from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
