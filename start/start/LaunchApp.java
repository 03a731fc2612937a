/*
 * Boots the app as a launcher tap would, under Robolectric with native graphics so that drawing
 * gives real pixels. launch starts the stub server, builds MainActivity, then keeps launching each
 * activity the app asks for, running started services in between. It stops when none is asked for
 * within three seconds. The last activity is the screen whose texts are printed and whose picture
 * is saved.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreren.ilmkidunya.scholarships.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app from the launcher, follows the screens it opens until it settles,
 * then prints the screen's texts and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Phone.install();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next;
        // The loop ends only when nextActivity gives null after 3000 ms, so an app that keeps
        // starting activities keeps this running.
        while ((next = Phone.nextActivity(3000)) != null) {
            // Robolectric records startService without running the service, so services started by
            // the previous screen are run here before the next one starts.
            Phone.runStartedServices();
            activity = Phone.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        Phone.settle(1000);

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(screen);

        // Bitmap.createBitmap throws for a zero width or height, so the decor view must have been
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    private static void printTexts(View view) {
        // The return comes before the ViewGroup walk, so a hidden or off-screen view drops its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints its hint in brackets, or "[null]" when there is no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
