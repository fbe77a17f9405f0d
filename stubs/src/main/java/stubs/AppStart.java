/*
 * Stand-in for the Android device that hosts the app: Robolectric creates the real App from the
 * manifest and starts the launcher activity, LoginActivity, against the server stand-in, and a
 * picture of each screen is written to target/. With -Dstart.user and -Dstart.password it signs in
 * as a person would and shows the screen that opens next.
 * Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start(Integer.getInteger("stub.port", 18089));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin).performClick();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        picture(login, "target/login.png");

        String user = System.getProperty("start.user");
        if (user == null) return;
        ((EditText) login.findViewById(R.id.txtMail)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(System.getProperty("start.password", ""));
        login.findViewById(R.id.btnSendCredentials).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && (next == null || next.getComponent() == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(login).getNextStartedActivity(); // skips the permission request
        }
        picture(login, "target/login-after.png");
        if (next == null || next.getComponent() == null) return;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity opened = Robolectric.buildActivity(type, next).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        picture(opened, "target/next.png");
    }

    private static void picture(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file + " (" + activity.getClass().getSimpleName() + ")");
    }
}
