package pl.zaltevan.vigo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's launcher (README): does the host's part and no more. It starts the backend
 * replacement, starts the manifest's launcher activity as Android would, and saves the screen as
 * target/screen.png. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = VigoApplication.class)
public class VigoLauncher {

    /**
     * Lives in a runner class so that Robolectric supplies the Android environment and the
     * qualifiers' screen.
     */
    @Test
    public void start() throws Exception {
        // The launcher activity may call the API as soon as it starts, so the backend has to be up
        // first.
        Host.backend();
        Context app = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent is used so the screen starts as it would from the home
        // screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the decor view has been laid out.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        // Runs pending main-thread work, such as first answers, before the screen is captured.
        Host.idle();
        View root = activity.getWindow().getDecorView();
        // Under the xhdpi qualifier (2x), 360x640 dp gives a 720x1280 pixel bitmap. Native
        // graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the run.
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + screen.getName() + "; screen saved to " + out.getAbsolutePath());
    }
}
