// The host's part of the start command, in place of a phone's home screen: starts the server
// stand-in, opens the manifest's launcher activity under Robolectric the way a home screen does
// (following the activities and services it starts), saves a screenshot of the screen it shows
// to target/start-screen.png and prints the texts on it.
// Run: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        standin.Server.start(standin.Server.PORT);
        android.app.Application app = RuntimeEnvironment.getApplication();
        com.alrolia.db.DataBaseSQLiteHelper.DB_PATH = app.getDatabasePath("x").getParent() + "/";
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, info.activityInfo.name);
        Activity shown = null;
        while (intent != null) {
            shown = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
                Robolectric.buildService((Class<Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
            for (int i = 0; i < 50; i++) { // let the screen's server calls come back
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(40);
            }
            intent = shadowOf(shown).getNextStartedActivity();
        }
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.getClass().getName() + " (screenshot: " + png + ")");
        print(root);
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof WebView && shadowOf((WebView) v).getLastLoadData() != null) // a renderer is not run here
            System.out.println("  " + shadowOf((WebView) v).getLastLoadData().data.replaceAll("<[^>]*>", ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }
}
