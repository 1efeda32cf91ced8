package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher activity: loads the interstitial shared with Main_Page, creates the timer that spaces
 * the interstitials apart, then opens the home screen and finishes.
 */
public class MainActivity1 extends Activity {
    public static InterstitialAd interstitial;
    public static int adCount;
    public static CountDownTimer mCountDownTimer;
    /** False while mCountDownTimer runs, true once it has finished. */
    public static boolean timeCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new InterstitialAd(this);
        interstitial.loadAd(new AdRequest.Builder()
                .addTestDevice(getString(R.string.device_id)).build());
        // Main_Page starts it each time an interstitial is closed.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeCompleted = false;
            }

            @Override
            public void onFinish() {
                timeCompleted = true;
            }
        };
        startActivity(new Intent(this, Main_Page.class));
        finish();
    }
}
