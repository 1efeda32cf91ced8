/*
 * Robolectric tests that run the wallpaper engine of SaibabaFlowerFallingService against a surface
 * whose frames land in a bitmap, then check pixels, private engine fields and frame counts. Each
 * engine test first calls start, which saves four string settings, builds the service, creates an
 * engine, attaches the surface through ShadowWallpaperEngine and idles the main looper for a
 * second. The run helper advances the looper and reports how many frames were posted in that time.
 * The field helper reads private engine fields by name, so renaming flowerList, amount,
 * layerBitmap, mParticleList or mRecycleList in the engine breaks these tests. The last test
 * drives a SaibabaFlower directly, with no engine.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import static best.live_wallpapers.sai_baba_live_wallpaper_2014.SettingsTest.centre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The ShadowWallpaperEngine shadow lets an engine built outside the system wallpaper host draw
 * onto the test surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperEngine.class)
public class WallpaperTest {
    private final SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private WallpaperService.Engine engine;
    private ShadowWallpaperEngine.BitmapSurfaceHolder surface;

    /** Saves the settings, then starts the wallpaper as the picker does. */
    private void start(String number, String flower, String speed, String image) {
        // commit writes synchronously, so the engine created next reads all four values.
        prefs.edit().putString("flowers_number", number).putString("flowers_color", flower)
                .putString("flowers_falling_speed", speed).putString("sai_background", image).commit();
        engine = Robolectric.buildService(SaibabaFlowerFallingService.class).create().get().onCreateEngine();
        // The surface has to be attached before the looper runs, or no frame has anywhere to draw.
        surface = ShadowWallpaperEngine.attach(engine);
        run(1000);
    }

    /**
     * Returns the frames posted while the main looper is idled for the given span; for example,
     * run(1000) at speed "10" is expected to give between 81 and 100.
     */
    private int run(int millis) {
        int posted = surface.framesPosted;
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        return surface.framesPosted - posted;
    }

    /**
     * Reflection on the engine's runtime class, so the name must match a field declared directly
     * on that class, not one it inherits.
     */
    @SuppressWarnings("unchecked")
    private <T> T field(String name) throws Exception {
        Field field = engine.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(engine);
    }

    /**
     * Casts truncate, so a centre at 12.7 reads pixel 12.
     */
    private int pixel(float x, float y) {
        return surface.bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void framesShowTheBackgroundScrolledByTheOffsetAndTheChosenImage() {
        start("0", "0", "20", "1");
        int width = surface.bitmap.getWidth();
        int height = surface.bitmap.getHeight();
        // Background "1" is expected to draw the sai2 image over the screen centre.
        assertEquals(centre(R.drawable.sai2), pixel(width / 2, height / 2));
        int background = centre(R.drawable.saibg);
        assertEquals(background, pixel(width - 1, 0));
        // The background is twice the screen wide; its right quarter is empty and shows black.
        engine.onOffsetsChanged(1, 0, 0.5f, 0, 0, 0);
        run(100);
        assertEquals(background, pixel(0, 0));
        assertEquals(Color.BLACK, pixel(width - 1, 0));
    }

    @Test
    public void flowersFollowTheSavedCountFlowerAndSpeed() throws Exception {
        // Five flowers with flower "2", which the loop expects to show the sai_flower2 colour, at
        // speed "10".
        start("5", "2", "10", "0");
        List<SaibabaFlower> flowers = field("flowerList");
        assertEquals(5, flowers.size());
        int yellow = centre(R.drawable.sai_flower2);
        int drawn = 0;
        for (SaibabaFlower flower : flowers) {
            assertEquals(yellow, centre(flower.getBitmap()));
            float x = flower.getX() + flower.get_width() / 2f;
            float y = flower.getY() + flower.get_height() / 2f;
            // A flower of a few pixels, turned, may leave its centre pixel unpainted.
            if (flower.get_width() > 8 && x >= 0 && y >= 0 && x < surface.bitmap.getWidth()
                    && y < surface.bitmap.getHeight()) {
                assertEquals(yellow, pixel(x, y));
                drawn++;
            }
        }
        assertTrue(drawn > 0);
        int frames = run(1000);
        assertTrue(frames > 80 && frames <= 100);
    }

    @Test
    public void touchBouncesNearbyFlowersAndRecyclesSpentSparkles() throws Exception {
        start("2", "1", "20", "0");
        List<SaibabaFlower> flowers = field("flowerList");
        SaibabaFlower near = flowers.get(0);
        near.setX(100);
        near.setY(100);
        flowers.get(1).setX(250);
        flowers.get(1).setY(400);
        // Twenty pixels right of the near flower's horizontal centre, and within its first rows at
        // y 110, while the other flower sits far away at 250, 400.
        float touchX = 100 + near.get_width() / 2f + 20;
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchX, 110, 0));
        assertTrue(near.isTouched());
        assertFalse(flowers.get(1).isTouched());
        List<SaiParticle> particles = field("mParticleList");
        List<SaiParticle> recycled = field("mRecycleList");
        // One ACTION_DOWN adds two sparkles.
        assertEquals(2, particles.size());
        SaiParticle first = particles.get(0);
        // 50 times 20 ms, that is one second of frames.
        run(50 * 20);
        // The near flower's centre is left of the touch, so it bounces left; sparkles move away.
        assertTrue(near.getX() < 100);
        assertTrue(Math.hypot(first.x - touchX, first.y - 110) > 40);
        // Another four seconds, after which both sparkles must have ended and moved to the recycle
        // list.
        run(200 * 20);
        assertTrue(particles.isEmpty());
        assertEquals(2, recycled.size());
        // Ten moves add twenty sparkles, and the first of them must be reused from the recycle
        // list, not created anew.
        for (int touch = 0; touch < 10; touch++) {
            engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 50, 0));
        }
        assertTrue(particles.contains(first));
        assertEquals(20, particles.size());
        // 4520 ms, enough for all twenty to end again.
        run(226 * 20);
        assertTrue(particles.isEmpty());
        assertEquals(20, recycled.size());
    }

    @Test
    public void framesGoOnAfterANewSurfaceAndAFailedFrame() throws Exception {
        start("3", "1", "20", "0");
        // Destroying and recreating the surface must keep the flowers and restart frames at the
        // speed "20" rate of more than 40 a second.
        engine.onSurfaceDestroyed(surface);
        engine.onSurfaceCreated(surface);
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, surface.bitmap.getWidth(), surface.bitmap.getHeight());
        List<SaibabaFlower> flowers = field("flowerList");
        for (SaibabaFlower flower : flowers) {
            assertEquals(centre(R.drawable.sai_flower1), centre(flower.getBitmap()));
        }
        assertTrue(run(1000) > 40);
        // A drawing step that throws: the frame is still posted and the next one queued.
        this.<Bitmap>field("layerBitmap").recycle();
        assertTrue(run(1000) > 40);
    }

    @Test
    public void settingsChangedWhileRunningApplyAtOnce() throws Exception {
        start("5", "1", "40", "0");
        // Speed "40" is expected to give at most 26 frames a second.
        assertTrue(run(1000) <= 26);
        // Each change below is checked with no looper idling, so the engine must apply it as soon
        // as commit returns.
        prefs.edit().putString("flowers_falling_speed", "10").commit();
        run(40);
        assertTrue(run(1000) > 80);
        prefs.edit().putString("flowers_number", "8").commit();
        assertEquals(8, this.<List<?>>field("flowerList").size());
        // Lowering the count to 3 is checked through the amount field.
        prefs.edit().putString("flowers_number", "3").commit();
        assertEquals(3, (int) this.<Integer>field("amount"));
        // Flower "3" is expected to map to the sai_flower5 image, and background "3" below to
        // sai4.
        prefs.edit().putString("flowers_color", "3").commit();
        for (SaibabaFlower flower : this.<List<SaibabaFlower>>field("flowerList")) {
            assertEquals(centre(R.drawable.sai_flower5), centre(flower.getBitmap()));
        }
        prefs.edit().putString("sai_background", "3").commit();
        assertEquals(centre(R.drawable.sai4), centre(this.<Bitmap>field("layerBitmap")));
    }

    @Test
    public void flowersFallBackToTheTopAndBounceLessEachStep() {
        Bitmap sample = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        SaibabaFlower flower = new SaibabaFlower(sample, 300, 300);
        float startX = flower.getX();
        // One flower height below 300, so handleFalling must wrap it to one height above the top
        // with x kept.
        flower.setY(300 + flower.get_height());
        flower.handleFalling(true);
        assertEquals(-flower.get_height(), flower.getY(), 0);
        assertEquals(startX, flower.getX(), 0);
        flower.setX(0);
        flower.setY(0);
        flower.setTouched(true);
        // From (0, 0) this first push moves the flower to (-8, 8); the next, reversed push leaves
        // x at -0.8.
        flower.handleTouched(1000, -1000);
        assertEquals(-8, flower.getX(), 0.001);
        assertEquals(8, flower.getY(), 0.001);
        flower.handleTouched(-1000, 1000);
        assertEquals(-0.8, flower.getX(), 0.001);
        // Seventeen more calls make nineteen in all with the flower still touched; the twentieth
        // clears the flag.
        for (int step = 2; step < 19; step++) {
            flower.handleTouched(-1000, 1000);
        }
        assertTrue(flower.isTouched());
        flower.handleTouched(-1000, 1000);
        assertFalse(flower.isTouched());
    }
}
