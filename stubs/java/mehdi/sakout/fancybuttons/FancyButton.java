// Replacement for mehdi.sakout's FancyButton: a plain Button (android:text, android:drawableLeft work
// from layouts) with an icon setter and a pressed-state background colour.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button here, unlike the library's FancyButton, a LinearLayout.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setFocusBackgroundColor(int color) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        background.addState(new int[0], getBackground());
        setBackground(background);
    }
}
