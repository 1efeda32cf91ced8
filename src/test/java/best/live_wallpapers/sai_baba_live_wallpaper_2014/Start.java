package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start commands (not part of the test run): Robolectric stands in for the device.
 * app: the launcher opens the manifest's launcher activity and each activity it starts in turn,
 * and the last one's screen is written to target/app-start.png. wallpaper: the wallpaper picker's
 * preview creates the service and its engine, hands it a surface of the display's size and lets
 * it draw for two seconds; the last frame is written to target/wallpaper-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class Start {

    @Test
    public void app() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        while (intent != null) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().visible().get();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View screen = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        write(bitmap, "target/app-start.png");
    }

    @Test
    public void wallpaper() throws Exception {
        WallpaperService service = Robolectric.buildService(SaibabaFlowerFallingService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        ShadowWallpaperEngine.BitmapSurfaceHolder surface = ShadowWallpaperEngine.attach(engine);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        write(surface.bitmap, "target/wallpaper-start.png");
    }

    private static void write(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
