/*
 * Runs the app by hand from the command line and records what each step leads to. perform turns
 * each step into one driver action, withText finds the target of a text step, and show reports the
 * result and saves the picture that screen draws. Steps run strictly in order on the one app, so
 * each starts from the screen the previous one left.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sytalix.ec.test.AppDriver;
import com.sytalix.ec.test.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: the server stand-in up, the app pointed at it, WelcomeActivity launched under
 * Robolectric, then the steps of -Dsteps ("tap:ID_NAME;type:ID_NAME=text;back;wait", ";" between
 * steps; "text:TEXT" taps the shown view showing that text, e.g. a tab or a list row). After each:
 * the activity shown, its visible texts, and a PNG in target/screens/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="..."
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTestBase {

    private final File screens = new File(System.getProperty("screens.dir", "target/screens"));

    @Test
    public void run() throws IOException {
        screens.mkdirs();
        // the GPS provider's host (named in GPSActivity) is reached through the stand-in, as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is whatever follows the last colon of the base URL, for example 8080 from one
        // ending in :8080.
        System.setProperty("http.proxyPort", server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        app.launchApp();
        show(0, "start", null);
        int n = 1;
        // With no steps property, the single empty entry is skipped, so only the start screen is
        // recorded.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            String failed = null;
            try {
                perform(step);
            } catch (AssertionError | IllegalArgumentException e) {
                failed = e.getMessage();
            }
            show(n++, step, failed);
        }
    }

    private void perform(String step) {
        // This is everything after the first colon, so typed text may itself hold colons; a step
        // with no colon gets an empty argument.
        String arg = step.indexOf(':') < 0 ? "" : step.substring(step.indexOf(':') + 1);
        if (step.startsWith("tap:")) {
            app.tap(arg);
        } else if (step.startsWith("text:")) {
            View v = withText(arg);
            // Climbs from the found text to the nearest clickable ancestor, or stops at a direct
            // child of a list or grid. It becomes null once a parent is not a View.
            while (v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v == null) {
                throw new AssertionError("no shown view with the text " + arg);
            }
            if (v.getParent() instanceof AdapterView) { // a list or grid row
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
            app.settle();
        } else if (step.startsWith("type:") && arg.contains("=")) {
            app.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        } else if (step.equals("back")) {
            app.back();
        } else if (step.startsWith("wait")) {
            // With no argument it waits 3000 ms. A non-number makes parseLong throw
            // NumberFormatException, which is an IllegalArgumentException, so run reports it as a
            // failed step.
            app.pass(arg.isEmpty() ? 3000 : Long.parseLong(arg));
        } else {
            throw new IllegalArgumentException("unknown step (tap:ID, text:TEXT, type:ID=text, back, wait[:ms])");
        }
    }

    /** The first TextView in a user's reach (dialogs first) whose text is this one. */
    private View withText(String text) {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<View>(app.roots());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            // A skipped view's children are never queued, so nothing inside a hidden or
            // out-of-reach view can match.
            if (!v.isShown() || AppDriver.outOfReach(v) != null) {
                continue;
            }
            // Only the view's text is trimmed; a space right after text: stays in the argument and
            // prevents a match.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    private void show(int n, String step, String failed) throws IOException {
        System.out.println("[" + n + "] " + step + " -> " + app.where()
                + (failed == null ? "" : "   (step not done: " + failed.split("\n")[0] + ")"));
        if (app.top() == null) {
            return;
        }
        System.out.print(app.texts());
        // Characters other than letters, digits, _, = and - become _, and the name is cut to 40.
        // So step 1, tap:bn, gives 01-tap_bn.png.
        String name = step.replaceAll("[^A-Za-z0-9_=-]", "_");
        File png = new File(screens, String.format("%02d-%s.png", n, name.substring(0, Math.min(name.length(), 40))));
        try (OutputStream out = new FileOutputStream(png)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  png: " + png);
    }

    /** The top activity's window with each dialog of the shown screen drawn centred over a dimmed screen. */
    private Bitmap screen() {
        View root = app.top().getWindow().getDecorView();
        // A window not yet laid out is measured and laid out at the display size; otherwise the
        // bitmap would have zero width or height and createBitmap would throw.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            DisplayMetrics dm = root.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        root.draw(c);
        java.util.List<View> dialogs = app.roots();
        // Starts below the last root and counts down, so index 0 is drawn last, on top. Each drawn
        // dialog dims everything under it again, and roots with no width are left out.
        for (int i = dialogs.size() - 2; i >= 0; i--) {
            View v = dialogs.get(i);
            if (v.getWidth() > 0) {
                c.drawColor(0x99000000);
                c.save();
                c.translate((bmp.getWidth() - v.getWidth()) / 2f, (bmp.getHeight() - v.getHeight()) / 2f);
                v.draw(c);
                c.restore();
            }
        }
        return bmp;
    }
}
