/*
 * Binds TutorialActivity's image view and exit button into the activity's fields, looking them up
 * in a view tree, and clears them again on unbind. The one-argument constructor uses the window's
 * decor view as that tree. Only one unbind per binding is allowed, because a second call throws.
 */
package pl.zaltevan.vigo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Delegates with the whole window as the search root, so the ids can sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the id is missing or the view has
    // another type.
    target.imageTutorial = Utils.findRequiredViewAsType(source, R.id.imageTutorial, "field 'imageTutorial'", ImageView.class);
    target.exitButton = Utils.findRequiredViewAsType(source, R.id.button_exit_tutorial, "field 'exitButton'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind hits the check above
    // instead of nulling fields twice.
    this.target = null;

    target.imageTutorial = null;
    target.exitButton = null;
  }
}
