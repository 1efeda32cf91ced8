/*
 * Runs the app's home screen: five animated buttons, a navigation drawer of store and share links,
 * and a native ad block. A button tap only records a code in pendingAction and starts the shared
 * button animation. onAnimationEnd then shares or opens a store page, or, for settings and
 * wallpaper, goes through displayInterstitial. That method may show the interstitial held in
 * MainActivity1's static fields before passActivity opens the next screen. Drawer and navigation
 * icons are drawn from raw SVG resources at sizes derived from the screen width.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import best.live_wallpapers.sai_baba_live_wallpaper_2014.svgandroid1.SVGParser;
import best.live_wallpapers.sai_baba_live_wallpaper_2014.svgandroid1.Svgcreation_class;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class Main_Page extends Activity implements View.OnClickListener,
        AnimationListener {
    ImageView settingsButton;
    ImageView wallpaperButton;
    ImageView shareButton;
    ImageView rateButton;
    ImageView moreButton;
    /**
     * One animation instance is shared by all five buttons, with this activity as its listener, so
     * its end fires onAnimationEnd whichever button played it.
     */
    Animation buttonAnimation;
    int screenWidth;
    int screenHeight;
    /**
     * Action chosen by the last button tap: 1 settings, 2 live wallpaper, 3 share, 4 more apps, 5
     * rate, 0 none yet. onClick writes it; onAnimationEnd and passActivity read it.
     */
    int pendingAction = 0;
    private DrawerLayout mDrawerLayout;
    RelativeLayout drawerContent;
    ImageView homeIcon, rateIcon, shareIcon, moreIcon;
    TextView homeText, rateText, shareText, moreText;
    LinearLayout homeLayout, rateLayout, shareLayout, moreLayout, app1Layout,
            app2Layout, app3Layout, app4Layout;

    /**
     * Native ad views from the main layout. The attribution label appears once an ad is filled,
     * the loading text shows while waiting online, and the placeholder receives the inflated ad
     * view.
     */
    TextView adAttributionText;
    FrameLayout adPlaceholder;
    TextView adLoadingText;
    RelativeLayout halfAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ddd);
        // Called right after setContentView because it looks up the ad views in this layout.
        displayAdvanceAd();
        halfAdLayout = (RelativeLayout) findViewById(R.id.half_ad);

        // When offline, the half-screen ad area is removed from the layout instead of being left
        // empty.
        if (!Constants.isOnline(getApplicationContext())) {
            halfAdLayout.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen width in pixels sets the icon sizes below: on a 1080-pixel-wide screen the
        // drawer icons get 1080 / 13 = 83 and the navigation icon gets 1080 / 20 = 54.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.buttonsanim);
        buttonAnimation.setAnimationListener(this);
        settingsButton = (ImageView) findViewById(R.id.settings_button);
        wallpaperButton = (ImageView) findViewById(R.id.wallpaper_button);
        moreButton = (ImageView) findViewById(R.id.more_button);
        rateButton = (ImageView) findViewById(R.id.rate_button);
        shareButton = (ImageView) findViewById(R.id.share_button);

        settingsButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (RelativeLayout) findViewById(R.id.drawerll);
        ImageView navigationIcon = (ImageView) findViewById(R.id.navigationnn);
        // Tapping the navigation icon opens the drawer; every drawer entry closes it again when
        // tapped.
        navigationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(drawerContent);
            }
        });
        homeLayout = (LinearLayout) findViewById(R.id.homel);
        rateLayout = (LinearLayout) findViewById(R.id.ratel);
        shareLayout = (LinearLayout) findViewById(R.id.sharel);
        moreLayout = (LinearLayout) findViewById(R.id.morel);

        app1Layout = (LinearLayout) findViewById(R.id.app1);
        app2Layout = (LinearLayout) findViewById(R.id.app2);
        app3Layout = (LinearLayout) findViewById(R.id.app3);
        app4Layout = (LinearLayout) findViewById(R.id.app4);

        homeIcon = (ImageView) findViewById(R.id.home_l);
        rateIcon = (ImageView) findViewById(R.id.rate_l);
        shareIcon = (ImageView) findViewById(R.id.share_l);
        moreIcon = (ImageView) findViewById(R.id.more_l);

        homeText = (TextView) findViewById(R.id.homet);
        rateText = (TextView) findViewById(R.id.ratet);
        shareText = (TextView) findViewById(R.id.sharet);
        moreText = (TextView) findViewById(R.id.moret);

        homeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);

            }
        });

        rateLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);

                Uri uri = Uri
                        .parse("market://details?id=best.live_wallpapers.sai_baba_live_wallpaper_2014");
                // Opens this app's store page; when no app handles the market scheme, a toast
                // says so.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);

            }
        });

        shareLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                mDrawerLayout.closeDrawer(drawerContent);
                shareThisApp();

            }
        });

        // Opens the publisher search in the store, the same link the more button opens after its
        // animation.
        moreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri
                        .parse("market://search?q=pub:Example%20Apps&hl=en");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);
                mDrawerLayout.closeDrawer(drawerContent);

            }
        });

        // The four app entries each open one store page and close the drawer; they differ only in
        // package id.
        app1Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);
                Uri uri = Uri
                        .parse("market://details?id=best.live_wallpapers.face_projector_photo_frames");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);

            }
        });

        app2Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);
                Uri uri = Uri
                        .parse("market://details?id=best.live_wallpapers.name_on_birthday_cake_pro");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);

            }
        });

        app3Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);
                Uri uri = Uri
                        .parse("market://details?id=best.live_wallpapers.name_on_birthday_cake");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);

            }
        });

        app4Layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(drawerContent);
                Uri uri = Uri
                        .parse("market://details?id=best.live_wallpapers.photo_drops_live_wallpaper");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(Main_Page.this, i);

            }
        });

        Svgcreation_class svgcreationClass = new Svgcreation_class();

        // These are parallel arrays indexed together by the loop, so all four must keep the same
        // length and order. Icon i is sized and tinted into images[i], and texts[i] gets the same
        // color.
        ImageView[] images = { homeIcon, rateIcon, shareIcon, moreIcon };
        TextView[] texts = { homeText, rateText, shareText, moreText };
        int[] icon = { R.raw.home, R.raw.rate, R.raw.share, R.raw.more };
        int[] colors = { R.color.cake1, R.color.cake1, R.color.cake1,
                R.color.cake1 };

        for (int i = 0; i < icon.length; i++) {
            Bitmap iconBitmap = svgcreationClass.pictureDrawableToBitmap(
                    svgcreationClass.scalingSvg(
                            SVGParser.getSVGFromResource(getResources(),
                                    icon[i]), screenWidth / 13),
                    getResources().getColor(colors[i]));
            images[i].setImageDrawable(new BitmapDrawable(getResources(),
                    iconBitmap));
            texts[i].setTextColor(getResources().getColor(colors[i]));
        }

        // The navigation icon is rendered white, then trimmed so its transparent margin does not
        // pad the image view.
        Bitmap navigationBitmap = svgcreationClass.pictureDrawableToBitmap(
                svgcreationClass.scalingSvg(
                        SVGParser.getSVGFromResource(getResources(),
                                R.raw.dpng), screenWidth / 20),
                Color.WHITE);
        navigationBitmap = createTrimmedBitmap(navigationBitmap);
        navigationIcon.setImageDrawable(new BitmapDrawable(getResources(),
                navigationBitmap));

    }

    /**
     * getPackageInfo throws when the Facebook app is not installed; that and any failure to start
     * the page intent end in the same toast.
     */
    public void getOpenFacebookIntent() {

        try {
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("fb://page/000000000000000000")));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "No Facebook app found",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens a store link; when no app handles the market scheme, a toast says so. */
    static void startStoreActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "No app store found",
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Share this app
    private void shareThisApp() {

        String SHARE_TITLE = getString(R.string.share_title);
        String SHARE_TEXT_PREFIX = getString(R.string.share_text_prefix);
        String SHARE_TEXT_CONTENT = getString(R.string.share_text_content);

        // The subject is the share title and the body is the prefix and content joined with no
        // separator; the chooser is titled with this activity's title.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, SHARE_TITLE);
        sendIntent.putExtra(Intent.EXTRA_TEXT, SHARE_TEXT_PREFIX
                + SHARE_TEXT_CONTENT);
        startActivity(Intent.createChooser(sendIntent, getTitle()));
    }

    // Crops away the fully transparent border around the image
    public static Bitmap createTrimmedBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int topY = imgHeight;
        int bottomTrim = topY;
        int leftX = imgWidth;
        int rightTrim = leftX;
        // Scans every pixel, column by column. leftX and topY keep the smallest content x and y,
        // while rightTrim and bottomTrim keep the smallest distance from the right and bottom
        // edges. Example: in a 10-pixel-wide image with content in columns 2 to 6, leftX is 2 and
        // rightTrim is 10 - 6 = 4, so the width is 10 - 2 - 4 + 1 = 5, which covers columns 2 to
        // 6.
        for (int x = 0; x < imgWidth; x++) {
            for (int y = 0; y < imgHeight; y++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x < leftX) {
                        leftX = x;
                    }
                    if (imgWidth - x < rightTrim) {
                        rightTrim = imgWidth - x;
                    }
                    if (y < topY) {
                        topY = y;
                    }
                    if (imgHeight - y < bottomTrim) {
                        bottomTrim = imgHeight - y;
                    }
                }
            }
        }
        // The + 1 keeps the last content column and row. With no content pixel the width and
        // height come out below 1 and Bitmap.createBitmap throws, so the input needs at least one
        // non-transparent pixel.
        return Bitmap.createBitmap(bmp, leftX, topY,
                imgWidth - leftX - rightTrim + 1,
                imgHeight - topY - bottomTrim + 1);
    }

    @Override
    public void onClick(View view) {
        // Each case records the action, plays the animation on the tapped button and clears it
        // from the other four; the action itself waits for onAnimationEnd. A second tap before the
        // end replaces pendingAction.
        switch (view.getId()) {

            case R.id.settings_button:
                pendingAction = 1;
                settingsButton.startAnimation(buttonAnimation);
                wallpaperButton.clearAnimation();
                shareButton.clearAnimation();
                moreButton.clearAnimation();
                rateButton.clearAnimation();
                break;

            case R.id.more_button:
                pendingAction = 4;
                moreButton.startAnimation(buttonAnimation);
                settingsButton.clearAnimation();
                wallpaperButton.clearAnimation();
                shareButton.clearAnimation();
                rateButton.clearAnimation();
                break;
            case R.id.rate_button:
                pendingAction = 5;
                rateButton.startAnimation(buttonAnimation);
                settingsButton.clearAnimation();
                wallpaperButton.clearAnimation();
                shareButton.clearAnimation();
                moreButton.clearAnimation();
                break;
            case R.id.share_button:
                pendingAction = 3;
                shareButton.startAnimation(buttonAnimation);
                settingsButton.clearAnimation();
                wallpaperButton.clearAnimation();
                moreButton.clearAnimation();
                rateButton.clearAnimation();
                break;
            case R.id.wallpaper_button:
                pendingAction = 2;
                wallpaperButton.startAnimation(buttonAnimation);
                settingsButton.clearAnimation();
                shareButton.clearAnimation();
                moreButton.clearAnimation();
                rateButton.clearAnimation();
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Settings and wallpaper pass through the interstitial check; share, more and rate act at
        // once; 0 and any other value do nothing.
        switch (pendingAction) {

            case 1:
                displayInterstitial();
                break;
            case 2:
                displayInterstitial();
                break;
            case 3:
                shareThisApp();
                break;
            case 4:

                Uri uri = Uri
                        .parse("market://search?q=pub:Example%20Apps&hl=en");
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(this, i);
                break;

            case 5:

                // uri and i are declared in case 4, but their scope is the whole switch block, so
                // case 5 reuses them. It assigns both before use, so it does not depend on case 4
                // having run.
                uri = Uri
                        .parse("market://details?id=best.live_wallpapers.sai_baba_live_wallpaper_2014");
                i = new Intent(Intent.ACTION_VIEW);
                i.setData(uri);
                startStoreActivity(this, i);
                break;

            default:

        }

    }

    /**
     * Installs the close listener first, then decides whether to show the ad. The ad is shown only
     * when timeCompleted is false with adCount 0, or timeCompleted is true with adCount above 0,
     * and only if it has loaded; otherwise passActivity runs at once. Example: after one closed ad
     * adCount is 1, so while timeCompleted stays false the last branch skips the ad. With a null
     * interstitial in the first two branches, neither the ad nor passActivity runs.
     */
    private void displayInterstitial() {

        if (MainActivity1.interstitial != null) {
            MainActivity1.interstitial.setAdListener(new AdListener() {
                // Closing the ad counts it, starts the shared countdown timer, starts loading the
                // next interstitial and only then continues to the chosen screen.
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    MainActivity1.adCount++;
                    MainActivity1.mCountDownTimer.start();

                    // The next interstitial request is built with the test device id from
                    // resources.
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.device_id)).build();
                    MainActivity1.interstitial.loadAd(adRequest);
                    passActivity();
                }
            });
        }
        if (!MainActivity1.timeCompleted && MainActivity1.adCount == 0) {
            if (MainActivity1.interstitial != null) {
                if (MainActivity1.interstitial.isLoaded()) {
                    MainActivity1.interstitial.show();
                } else {
                    passActivity();
                }
            }
        } else if (MainActivity1.timeCompleted && MainActivity1.adCount > 0) {
            if (MainActivity1.interstitial != null) {
                if (MainActivity1.interstitial.isLoaded()) {
                    MainActivity1.interstitial.show();
                } else {
                    passActivity();
                }
            }
        } else {
            passActivity();
        }
    }

    /**
     * Reached from displayInterstitial and its close listener; opens settings for 1 and the
     * wallpaper picker for 2, and does nothing for any other code.
     */
    private void passActivity() {
        switch (pendingAction) {

            case 1:
                startActivity(new Intent(getApplicationContext(),
                        SaiSettingsActivity.class));
                break;
            case 2:


                Intent intent = new Intent();
                // Above API 15 the intent names this app's wallpaper service directly, built from
                // the service class's package and canonical name; older versions only open the
                // general live wallpaper chooser.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String packageName = SaibabaFlowerFallingService.class.getPackage()
                            .getName();
                    String className = SaibabaFlowerFallingService.class
                            .getCanonicalName();
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(packageName, className));

                } else {
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    getLayoutInflater();

                }
                startActivityForResult(intent, 0);
                break;
                default:
                    break;

        }
    }

    @Override
    protected void onDestroy() {
        // The interstitial outlives this screen; its listener runs this screen's actions, so it
        // is released with the screen.
        if (MainActivity1.interstitial != null) {
            MainActivity1.interstitial.setAdListener(null);
        }
        super.onDestroy();
    }

    /**
     * Required by AnimationListener; only the end of the animation matters here.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Requests one native ad that may come back as an app install ad or a content ad. Whichever
     * arrives is inflated from its own layout, filled, and put in the placeholder in place of
     * anything there before. The failure listener does nothing, so after a failed load the loading
     * text stays visible.
     */
    private void displayAdvanceAd() {
        adAttributionText = (TextView) findViewById(R.id.adattrid);
        adLoadingText = (TextView) findViewById(R.id.adload);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id));

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView(appInstallAd, adView);
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {

                        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.ad_content, null);
                        populateContentAdView(contentAd, adView);
                        adPlaceholder.removeAllViews();
                        adPlaceholder.addView(adView);

                    }
                });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
        }).build();

        // The request is sent even when offline; the visibility checks below only decide what is
        // shown meanwhile.
        adLoader.loadAd(new AdRequest.Builder().build());

        if (Constants.isOnline(getApplicationContext())) {
            adLoadingText.setVisibility(View.VISIBLE);
        } else {
            adLoadingText.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Registers each asset view with the ad view, fills them from the ad, and calls setNativeAd
     * last, once every asset is in place. Only the first image is shown; with no images the image
     * view keeps its layout content. Price and rating become INVISIBLE rather than GONE, so their
     * space stays in the layout.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the price and rating views when the ad has no value for them.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAppInstallAd);

        // A filled ad replaces the loading text with the ad attribution label.
        adAttributionText.setVisibility(View.VISIBLE);
        adLoadingText.setVisibility(View.GONE);
    }

    /**
     * Follows the same order as the app install case, with logo and advertiser in place of icon,
     * price and rating; a missing logo becomes INVISIBLE and keeps its space.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Hide the logo view when the ad has no logo.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
        adAttributionText.setVisibility(View.VISIBLE);
        adLoadingText.setVisibility(View.GONE);
    }

}
