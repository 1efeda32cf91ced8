/*
 * Robolectric tests of the launcher and home screen. Before every test, launch() resets the
 * interstitial counter and timer flag that MainActivity1 shares through static fields, runs the
 * launcher and opens the Main_Page it starts. Button presses go through press(), which clicks,
 * runs the main looper for a second and then reads the activity the page started. The tests cover
 * the ad area, interstitial pacing by count and timer, share, market and drawer links, and the
 * bitmap trimming helper.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String PACKAGE = "best.live_wallpapers.sai_baba_live_wallpaper_2014";
    private Activity launcher;
    private Main_Page page;

    @Before
    public void launch() {
        // Building a new activity does not reset static fields, so the counter and flag are zeroed
        // here before each test.
        MainActivity1.adCount = 0;
        MainActivity1.timeCompleted = false;
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is built from the manifest's launch intent rather than by class, so the
        // test follows whatever activity the manifest declares as launcher.
        launcher = Robolectric.buildActivity(MainActivity1.class,
                context.getPackageManager().getLaunchIntentForPackage(PACKAGE)).setup().get();
        // Robolectric records the intent MainActivity1 passed to startActivity but does not run
        // it, so open builds the page from that intent.
        page = open(shadowOf(launcher).getNextStartedActivity());
    }

    private static Main_Page open(Intent intent) {
        // setup runs create, start and resume, and visible attaches the window, so views are laid
        // out for clicks and drawer slides.
        return Robolectric.buildActivity(Main_Page.class, intent).setup().visible().get();
    }

    /** Clicks the view, lets its press animation run out and returns the activity it started. */
    private Intent press(int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The result is null when the click started nothing, as with the drawer's home entry.
        return shadowOf(page).getNextStartedActivity();
    }

    /**
     * Market links are checked only by action and data string, not by target package.
     */
    private static void assertMarket(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void launcherOpensHomeScreenWithIconsAndAdArea() {
        // The launcher finishes itself in onCreate straight after starting Main_Page.
        assertTrue(launcher.isFinishing());
        // No network info has been set here, so the test relies on the default shadow connectivity
        // counting as online and showing the ad area.
        assertEquals(View.VISIBLE, page.findViewById(R.id.half_ad).getVisibility());
        assertEquals(View.VISIBLE, page.adLoadingText.getVisibility());
        assertEquals(View.VISIBLE, page.adPlaceholder.getVisibility());
        // centre samples only the middle pixel, so this checks that the home icon is drawn in
        // cake1 there.
        assertEquals(page.getResources().getColor(R.color.cake1), SettingsTest.centre(page.homeIcon));
        ImageView navigation = page.findViewById(R.id.navigationnn);
        // Trimmed: the white bar starts at the bitmap's corner.
        assertEquals(Color.WHITE, ((BitmapDrawable) navigation.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void connectivityDecidesAdArea() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A network that is only CONNECTING already counts as online, because isOnline accepts
        // connected or connecting.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTING));
        assertTrue(Constants.isOnline(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Constants.isOnline(context));
        // With no active network, a page opened directly with a null intent hides the ad strip,
        // its loading text and its placeholder.
        Main_Page offline = open(null);
        assertEquals(View.GONE, offline.findViewById(R.id.half_ad).getVisibility());
        assertEquals(View.GONE, offline.adLoadingText.getVisibility());
        assertEquals(View.GONE, offline.adPlaceholder.getVisibility());
    }

    @Test
    public void settingsButtonShowsInterstitialThenOpensSettings() {
        Intent intent = press(R.id.settings_button);
        assertEquals(SaiSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The first press shows the interstitial loaded at launch and counts it, yet still opens
        // settings.
        assertEquals(1, MainActivity1.adCount);
        assertTrue(MainActivity1.interstitial.isLoaded());
    }

    @Test
    public void wallpaperButtonAsksForThisLiveWallpaper() {
        Intent intent = press(R.id.wallpaper_button);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(PACKAGE, SaibabaFlowerFallingService.class.getName()),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void interstitialShowsFirstThenWaitsForTimer() {
        press(R.id.settings_button);
        assertEquals(1, MainActivity1.adCount);
        // After the first ad the 60-second timer is running, so timeCompleted stays false.
        assertFalse(MainActivity1.timeCompleted);
        // While the timer runs the action goes through without an ad.
        assertEquals(SaiSettingsActivity.class.getName(), press(R.id.settings_button).getComponent().getClassName());
        assertEquals(1, MainActivity1.adCount);
        // 61 seconds passes the timer created in MainActivity1, whose onFinish sets timeCompleted.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(MainActivity1.timeCompleted);
        assertNotNull(press(R.id.wallpaper_button));
        // With the timer done, the next press shows a second ad, so adCount goes from 1 to 2.
        assertEquals(2, MainActivity1.adCount);
        // An ad that has not loaded is skipped and not counted.
        MainActivity1.interstitial = new InterstitialAd(page);
        // The action still starts an activity when no ad is shown.
        assertNotNull(press(R.id.settings_button));
        assertEquals(2, MainActivity1.adCount);
    }

    @Test
    public void shareButtonAndDrawerShareSendAChooser() {
        // The toolbar button and the drawer entry must build the same chooser.
        for (int id : new int[] {R.id.share_button, R.id.sharel}) {
            Intent chooser = press(id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(page.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text is the prefix and content strings joined with no separator.
            assertEquals(page.getString(R.string.share_text_prefix) + page.getString(R.string.share_text_content),
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateAndMoreOpenTheMarket() {
        // rate points at this package's own details page, and more is a publisher search.
        String rate = "market://details?id=" + PACKAGE;
        String more = "market://search?q=pub:Example%20Apps&hl=en";
        // Each link is checked twice: once from its toolbar button and once from its drawer entry.
        assertMarket(rate, press(R.id.rate_button));
        assertMarket(rate, press(R.id.ratel));
        assertMarket(more, press(R.id.more_button));
        assertMarket(more, press(R.id.morel));
    }

    @Test
    public void drawerOpensFromIconAndItsEntriesCloseIt() {
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        String[] apps = {"face_projector_photo_frames", "name_on_birthday_cake_pro",
                "name_on_birthday_cake", "photo_drops_live_wallpaper"};
        // The last entry, homel, starts nothing and only closes the drawer.
        int[] entries = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.homel};
        for (int i = 0; i < entries.length; i++) {
            // The drawer is reopened before each entry because every entry closes it.
            page.findViewById(R.id.navigationnn).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(page.drawerContent));
            Intent intent = press(entries[i]);
            if (i < apps.length) {
                // Entry i maps to apps[i]; for example, app2 opens the details page ending in
                // name_on_birthday_cake_pro.
                assertMarket("market://details?id=best.live_wallpapers." + apps[i], intent);
            } else {
                assertNull(intent);
            }
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(page.drawerContent));
        }
    }

    /**
     * DrawerLayout's slide advances in computeScroll, so calling it directly after each 16 ms of
     * looper time moves the slide on even without a draw pass. Sixty frames give about a second
     * for the slide to end.
     */
    private static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void facebookPageNeedsTheFacebookApp() {
        // Without that package installed, the call only shows a toast.
        page.getOpenFacebookIntent();
        assertEquals("No Facebook app found", ShadowToast.getTextOfLatestToast());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(page.getPackageManager()).installPackage(facebook);
        page.getOpenFacebookIntent();
        assertEquals("fb://page/000000000000000000", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void trimmingCropsTheTransparentBorderOnly() {
        // Opaque pixels at (2,3) and (6,7) bound the content, so the trimmed size is 6-2+1 = 5
        // wide by 7-3+1 = 5 high, with red at the new top-left and blue at the bottom-right.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 3, Color.RED);
        bitmap.setPixel(6, 7, Color.BLUE);
        Bitmap trimmed = Main_Page.createTrimmedBitmap(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(Color.BLUE, trimmed.getPixel(4, 4));
        // createTrimmedBitmap must throw IllegalArgumentException for a bitmap with no opaque
        // pixel; returning normally reaches the AssertionError, which the catch does not swallow.
        try {
            Main_Page.createTrimmedBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            throw new AssertionError("an all-transparent image has nothing to keep");
        } catch (IllegalArgumentException expected) {
        }
    }
}
