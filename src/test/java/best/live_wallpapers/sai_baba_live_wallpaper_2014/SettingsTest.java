/*
 * Robolectric tests of SaiSettingsActivity. Each test opens the activity over the app's default
 * SharedPreferences, drives its round buttons, icon panels, seek bar and back key, and checks both
 * the preview and the saved keys. Images are compared by their middle pixel through the centre
 * helpers, which HomeScreenTest also uses. pick opens a panel only when it is hidden and clicks
 * the first child of the chosen row, and assertPreviewShows checks every flower in the preview.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * These are the preferences the activity reads, so values put here before open() are its
     * starting state, and values it writes can be read back.
     */
    private final SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static SaiSettingsActivity open() {
        return Robolectric.buildActivity(SaiSettingsActivity.class).setup().visible().get();
    }

    /**
     * Samples the pixel at (width/2, height/2), for example (50,50) in a 100x100 bitmap; two
     * images match when that ARGB value agrees.
     */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Decodes the drawable resource through the application's resources, so it can be compared
     * with what a view shows.
     */
    static int centre(int drawableId) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId));
    }

    static int centre(ImageView view) {
        // The view must hold a BitmapDrawable, or the cast throws ClassCastException.
        return centre(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** Opens the panel behind the round button and picks its option-th choice. */
    private static void pick(SaiSettingsActivity settings, int button, LinearLayout panel, int option) {
        // Clicking the button of an open panel closes it again, as
        // roundButtonsToggleOnePanelAtATime shows, so the button is clicked only while the panel
        // is hidden.
        if (panel.getVisibility() != View.VISIBLE) {
            settings.findViewById(button).performClick();
        }
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((LinearLayout) panel.getChildAt(option)).getChildAt(0).performClick();
    }

    private static void assertPreviewShows(SaiSettingsActivity settings, int flowerId) {
        // Every flower must show the given image, so a random mix of flowers fails here.
        for (SaibabaFlower flower : settings.fallingView.flowers) {
            assertEquals(centre(flowerId), centre(flower.getBitmap()));
        }
    }

    @Test
    public void opensWithSavedChoices() {
        // The background and flower colour are stored as strings and the two icon choices as ints,
        // the same types the panels write in the later tests.
        prefs.edit().putString("sai_background", "2").putInt("speed_img_pref", 1)
                .putInt("flower_img_pref", 2).putString("flowers_color", "1").commit();
        SaiSettingsActivity settings = open();
        // Each saved index selects an image: sai_background 2 gives sai3, speed_img_pref 1 gives
        // ic_medium, and flower_img_pref 2 gives sai_flower2.
        assertEquals(centre(R.drawable.sai3), centre(settings.backgroundView));
        assertEquals(centre(R.drawable.sai3), centre(settings.saiBgButton));
        assertEquals(centre(R.drawable.ic_medium), centre(settings.speedButton));
        assertEquals(centre(R.drawable.sai_flower2), centre(settings.flowerButton));
        // flowers_color 1 is the first flower, as the flower panel stores it.
        assertPreviewShows(settings, R.drawable.sai_flower1);
    }

    @Test
    public void backgroundPanelShowsAndSavesTheChoice() {
        SaiSettingsActivity settings = open();
        // Option 3 is saved as the string 3 and shows sai4, one past the index, as 2 showed sai3
        // above.
        pick(settings, R.id.sai_bg_button, settings.saiIconsLayout, 3);
        assertEquals(centre(R.drawable.sai4), centre(settings.backgroundView));
        assertEquals("3", prefs.getString("sai_background", null));
    }

    @Test
    public void flowerPanelChangesThePreviewAndSavesTheChoice() {
        SaiSettingsActivity settings = open();
        // Option 3 shows sai_flower5 in the preview and on the button, and saves 3 both as the
        // string flowers_color and as the int flower_img_pref.
        pick(settings, R.id.flower_button, settings.flowerIconsLayout, 3);
        assertPreviewShows(settings, R.drawable.sai_flower5);
        assertEquals(centre(R.drawable.sai_flower5), centre(settings.flowerButton));
        assertEquals("3", prefs.getString("flowers_color", null));
        assertEquals(3, prefs.getInt("flower_img_pref", -1));
        pick(settings, R.id.flower_button, settings.flowerIconsLayout, 0);
        // Option 0 is stored as the string 0 and makes the preview pick among flowers at random.
        assertEquals("0", prefs.getString("flowers_color", null));
        // Random: every flower is one of the three, and not all the same one.
        Set<Integer> shown = new HashSet<>();
        for (SaibabaFlower flower : settings.fallingView.flowers) {
            shown.add(centre(flower.getBitmap()));
        }
        assertTrue(shown.size() > 1);
        shown.removeAll(Arrays.asList(centre(R.drawable.sai_flower1), centre(R.drawable.sai_flower2),
                centre(R.drawable.sai_flower5)));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void speedPanelChangesThePreviewAndSavesTheChoice() {
        SaiSettingsActivity settings = open();
        // With option 0, every preview flower falls less than 2.5 per step, 40 is saved as the
        // speed string and 0 is saved as the icon index.
        pick(settings, R.id.speed_button, settings.speedIconsLayout, 0);
        for (SaibabaFlower flower : settings.fallingView.flowers) {
            assertTrue(flower.getSpeedY() < 2.5f);
        }
        assertEquals("40", prefs.getString("flowers_falling_speed", null));
        assertEquals(0, prefs.getInt("speed_img_pref", -1));
        pick(settings, R.id.speed_button, settings.speedIconsLayout, 2);
        // The saved speed string falls as the option rises: 40 for option 0 and 10 for option 2.
        assertEquals("10", prefs.getString("flowers_falling_speed", null));
        assertEquals(centre(R.drawable.ic_speed), centre(settings.speedButton));
    }

    @Test
    public void seekBarChangesThePreviewCountLiveAndSavesOnRelease() {
        SaiSettingsActivity settings = open();
        // Opens the count panel that holds the seek bar before touching it.
        settings.findViewById(R.id.count_button).performClick();
        View seekBar = settings.countSeekBar;
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2f, y, 0));
        // Pressing at the middle and moving to a quarter of the width drags the thumb left, and
        // the assertion expects progress above 0 and below 50 there.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, seekBar.getWidth() / 4f, y, 0));
        int progress = settings.countSeekBar.getProgress();
        assertTrue(progress > 0 && progress < 50);
        // The preview count follows the bar while dragging, but flowers_number is written only
        // when the finger lifts.
        assertEquals(progress, settings.fallingView.flowerCount);
        assertFalse(prefs.contains("flowers_number"));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() / 4f, y, 0));
        // The stored count is progress plus 10; for example, progress 20 is saved as "30", so
        // progress 0 would store 10.
        assertEquals(Integer.toString(progress + 10), prefs.getString("flowers_number", null));
        // Reopened, the seek bar stands where it was released.
        assertEquals(progress, open().countSeekBar.getProgress());
    }

    @Test
    public void roundButtonsToggleOnePanelAtATime() {
        SaiSettingsActivity settings = open();
        settings.findViewById(R.id.sai_bg_button).performClick();
        assertEquals(View.VISIBLE, settings.saiIconsLayout.getVisibility());
        settings.findViewById(R.id.count_button).performClick();
        // Opening the count panel hides the background panel, so only one panel shows at a time.
        assertEquals(View.INVISIBLE, settings.saiIconsLayout.getVisibility());
        assertEquals(View.VISIBLE, settings.countLayout.getVisibility());
        // A second click on the same button closes its panel, leaving all four INVISIBLE rather
        // than GONE.
        settings.findViewById(R.id.count_button).performClick();
        for (View panel : new View[] {settings.saiIconsLayout, settings.flowerIconsLayout,
                settings.speedIconsLayout, settings.countLayout}) {
            assertEquals(View.INVISIBLE, panel.getVisibility());
        }
    }

    @Test
    public void setWallpaperButtonAsksForThisLiveWallpaper() {
        SaiSettingsActivity settings = open();
        settings.findViewById(R.id.set_wall).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        // The component is built from the activity context here and from the package string in
        // HomeScreenTest; both name the same service.
        assertEquals(new ComponentName(settings, SaibabaFlowerFallingService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void backShowsTheRateDialogUntilNoThanks() {
        // Four ways out are tried: rate, remind later, the cancel button, and 0 for cancelling the
        // dialog itself. Each one dismisses the dialog and finishes the activity, and only rate
        // starts an intent, the market page of this package.
        for (int way : new int[] {R.id.rate_us_, R.id.rate_dialog_remindlater, R.id.rate_dialog_cancel, 0}) {
            SaiSettingsActivity settings = open();
            settings.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            if (way == 0) {
                dialog.cancel();
            } else {
                dialog.findViewById(way).performClick();
            }
            // Dismissal and finishing may be posted, so the looper runs before the checks.
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertTrue(settings.isFinishing());
            Intent market = shadowOf(settings).getNextStartedActivity();
            // For the three ways other than rate, no activity is started, so the intent read back
            // is null.
            assertEquals(way == R.id.rate_us_ ? "market://details?id=" + settings.getPackageName() : null,
                    market == null ? null : market.getDataString());
        }
        SaiSettingsActivity settings = open();
        settings.onBackPressed();
        // No thanks is remembered across activities.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_no_thanks).performClick();
        assertTrue(settings.isFinishing());
        SaiSettingsActivity again = open();
        again.onBackPressed();
        // The next back press finishes at once, and the latest dialog is not showing, so no new
        // dialog appeared.
        assertTrue(again.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
