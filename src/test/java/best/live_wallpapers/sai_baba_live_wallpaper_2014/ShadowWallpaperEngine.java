/*
 * Test shadow for WallpaperService.Engine that swaps in a surface holder drawing into an in-memory
 * bitmap. attach calls onCreate, onSurfaceCreated and onSurfaceChanged in the order a host calls
 * them. getSurfaceHolder returns the same holder, so the engine's own drawing lands in the bitmap.
 * unlockCanvasAndPost only counts frames, so callers read results straight from bitmap and
 * framesPosted.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part of a live wallpaper: the surface that the wallpaper picker gives the engine,
 * here a SurfaceHolder backed by a Bitmap of the display's size.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowWallpaperEngine {
    /**
     * One holder exists per shadowed engine, so attach and getSurfaceHolder give the engine the
     * same object.
     */
    public final BitmapSurfaceHolder holder = new BitmapSurfaceHolder();

    /** Does what the picker does for a new engine: creates it and gives it its surface. */
    public static BitmapSurfaceHolder attach(WallpaperService.Engine engine) {
        // The cast needs this class registered as a shadow in the test's @Config.
        BitmapSurfaceHolder surface = ((ShadowWallpaperEngine) Shadow.extract(engine)).holder;
        engine.onCreate(surface);
        engine.onSurfaceCreated(surface);
        // The engine is given the bitmap's own size, for example 1080x1920 on such a display, so
        // it lays out exactly the area it will draw.
        engine.onSurfaceChanged(surface, PixelFormat.RGBA_8888, surface.bitmap.getWidth(), surface.bitmap.getHeight());
        return surface;
    }

    @Implementation
    protected SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    public static class BitmapSurfaceHolder implements SurfaceHolder {
        private final DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        public final Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
                Bitmap.Config.ARGB_8888);
        public int framesPosted;

        @Override
        public Canvas lockCanvas() {
            // Each lock wraps the same bitmap in a new Canvas, so a frame draws over the previous
            // frame's pixels instead of a cleared buffer.
            return new Canvas(bitmap);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored, and the whole bitmap stays drawable.
            return lockCanvas();
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            framesPosted++;
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }

        @Override
        public Surface getSurface() {
            // There is no real Surface behind this holder, so callers get null.
            return null;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        /**
         * Callbacks are not stored, so surface events reach the engine only through attach.
         */
        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
