/*
 * Runs the live-wallpaper settings screen: a background ImageView with a Falling_view preview
 * layered over it, four hidden panels of thumbnail buttons, and a count seek bar. onCreate decodes
 * the drawables, builds the thumbnails, restores the saved choices from the default
 * SharedPreferences, and wires each thumbnail so that a click updates the preview, the matching
 * main button's image and the stored preference. The five main buttons go through onClick: four
 * call toggleLayout, which leaves at most one panel showing, and the fifth sends a live-wallpaper
 * intent. Pressing back can first show a rate dialog whose on/off flag lives in a separate
 * preferences file.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import best.live_wallpapers.sai_baba_live_wallpaper_2014.CustomSeekbar.DiscreteSeekBar;
import best.live_wallpapers.sai_baba_live_wallpaper_2014.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class SaiSettingsActivity extends Activity implements
        OnSharedPreferenceChangeListener, OnClickListener {
    Animation rtlAnimation, ltrAnimation;
    /**
     * The order here is shared with saiThumbs, and the saved "sai_background" value is an index
     * into both arrays, so it must stay within 0..3.
     */
    int[] saiImages = {R.drawable.sai1, R.drawable.sai2, R.drawable.sai3, R.drawable.sai4};
    ImageView backgroundView;
    LinearLayout saiIconsLayout;
    LinearLayout flowerIconsLayout, speedIconsLayout, countLayout;
    int[] flowerImages = {R.drawable.sai_flower1, R.drawable.sai_flower2, R.drawable.sai_flower5};
    int[] speedImages = {R.drawable.ic_slow, R.drawable.ic_medium, R.drawable.ic_speed};
    /**
     * Full-size decoded flower bitmaps, one per flowerImages entry (3 in all). These are handed to
     * Falling_view; the thumbnails are not.
     */
    ArrayList <Bitmap> flowerBitmaps = new ArrayList<Bitmap>();

    /**
     * Parallel to speedImages: the thumbnail at index i stands for speedValues[i]. That value is
     * passed to set_speed and saved as a string.
     */
    int[] speedValues = {40, 20, 10};
    ArrayList <Bitmap> saiThumbs = new ArrayList<Bitmap>();
    ArrayList <Bitmap> speedThumbs = new ArrayList<Bitmap>();
    /**
     * Index 0 holds the flower4 thumbnail and indexes 1..3 hold the flowerImages thumbnails, so
     * there are 4 entries. The index of the clicked entry is the value stored as the flower
     * choice.
     */
    ArrayList <Bitmap> flowerThumbs = new ArrayList<Bitmap>();
    FloatingActionButton saiBgButton, speedButton, flowerButton, countButton, setWallButton;
    int screenWidth, screenHeight;
    DiscreteSeekBar countSeekBar;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Falling_view fallingView;
    RelativeLayout fallingLayout;


    /**
     * Output fields of scaleBitmap. Read them straight after the call, because the next call
     * overwrites them.
     */
    private int scaledWidth;
    private int scaledHeight;

    /**
     * Fixes the width at a twelfth of the screen and derives the height from the source aspect
     * ratio. Example: screenWidth 1080 gives 90, and a 600x800 source gives 90 * (800/600) = 120.
     * Because the ratio is computed as a float before it multiplies, tall images keep their shape.
     */
    public void scaleBitmap(Bitmap originalBitmap) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        scaledWidth = -1;
        scaledHeight = -1;

        scaledWidth = (screenWidth / 12);
        scaledHeight = (int) (scaledWidth * ((float) originalHeight / originalWidth));

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        rtlAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rtl);
        ltrAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.ltr);
        backgroundView = (ImageView) findViewById(R.id.sai_bg);
        saiIconsLayout = (LinearLayout) findViewById(R.id.sai_icons_lay);
        flowerIconsLayout = (LinearLayout) findViewById(R.id.flower_icons_lay);
        speedIconsLayout = (LinearLayout) findViewById(R.id.speed_icons_lay);
        countLayout = (LinearLayout) findViewById(R.id.count_lay);
        fallingLayout = (RelativeLayout) findViewById(R.id.falling_lay);

        saiBgButton = (FloatingActionButton) findViewById(R.id.sai_bg_button);
        speedButton = (FloatingActionButton) findViewById(R.id.speed_button);
        flowerButton = (FloatingActionButton) findViewById(R.id.flower_button);
        countButton = (FloatingActionButton) findViewById(R.id.count_button);
        setWallButton = (FloatingActionButton) findViewById(R.id.set_wall);


        saiBgButton.setColorNormal(Color.parseColor("#0273BC"));
        speedButton.setColorNormal(Color.parseColor("#EC028D"));
        countButton.setColorNormal(Color.parseColor("#FF2E8C16"));
        flowerButton.setColorNormal(Color.parseColor("#FFB517"));
        setWallButton.setColorNormal(Color.parseColor("#ED1E26"));

        saiBgButton.setOnClickListener(this);
        flowerButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        countButton.setOnClickListener(this);
        setWallButton.setOnClickListener(this);


        countSeekBar = (DiscreteSeekBar) findViewById(R.id.count_seek);

        // Every main button is a sixth of the screen width, the same size used later for the
        // thumbnail buttons.
        saiBgButton.setButtonSize(screenWidth / 6);
        speedButton.setButtonSize(screenWidth / 6);
        flowerButton.setButtonSize(screenWidth / 6);
        countButton.setButtonSize(screenWidth / 6);
        setWallButton.setButtonSize(screenWidth / 6);



        // getting preferred count of flower.
        prefs = PreferenceManager
                .getDefaultSharedPreferences(SaiSettingsActivity.this);
        prefsEditor = prefs.edit();
        // The count is stored as a string, so a non-numeric value would make parseInt throw and
        // stop onCreate. With the default "50", the seek bar starts at progress 40.
        int totalFlowers = (Integer.parseInt(prefs.getString(
                "flowers_number", "50")));



        LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(
                screenWidth / 4, screenWidth / 5);
        countParams.gravity = Gravity.CENTER;

        // The count is saved as progress plus 10 (see onStopTrackingTouch), so 10 comes off here.
        countSeekBar.setProgress(totalFlowers - 10);

        // scaling utility.
        LinearLayout.LayoutParams scaledParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scaledParams.gravity = Gravity.CENTER;
        // This assignment replaces the CENTER set on the line before, so only CENTER_HORIZONTAL
        // takes effect.
        scaledParams.gravity = Gravity.CENTER_HORIZONTAL;
        // One LayoutParams instance is shared by every thumbnail wrapper. Weight 1 gives each
        // wrapper an equal share of its panel's row.
        scaledParams.weight = 1f;
        LinearLayout.LayoutParams fabParams = new LinearLayout.LayoutParams(
                screenWidth / 3, screenWidth / 5);
        fabParams.gravity = Gravity.CENTER;

        // creating flowers thumbnails
        Bitmap scaledTemp = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.flower4), screenWidth / 9,
                screenWidth / 9, true);
        flowerThumbs.add(scaledTemp);
        for (int flowerId : flowerImages) {
            Bitmap temp = BitmapFactory.decodeResource(getResources(), flowerId);
            flowerBitmaps.add(temp);
            scaledTemp = Bitmap.createScaledBitmap(temp, screenWidth / 8,
                    screenWidth / 8, true);
            flowerThumbs.add(scaledTemp);
        }
        // creating background images thumnails.
        for (int saiImageId : saiImages) {
            Bitmap temp = BitmapFactory
                    .decodeResource(getResources(), saiImageId);
            // Must come before createScaledBitmap because it sets the scaledWidth and scaledHeight
            // fields read on the next line.
            scaleBitmap(temp);
            scaledTemp = Bitmap.createScaledBitmap(temp, scaledWidth,
                    scaledHeight, true);
            saiThumbs.add(scaledTemp);
        }
        for (int speedImageId : speedImages) {
            Bitmap speedBitmap = BitmapFactory.decodeResource(getResources(), speedImageId);

            Bitmap bitmap = Bitmap.createScaledBitmap(speedBitmap, screenWidth / 8,
                    screenWidth / 8, true);
            speedThumbs.add(bitmap);

        }


        int flowerType;
        // getting preferred flower color
        String flowerColor = prefs.getString(
                "flowers_color", "0");
        // "flowers_color" holds the same index that the flower panel saves, so it ranges over the
        // flowerThumbs positions.
        flowerType = Integer.parseInt(flowerColor);
        // The stored flower index is passed as the flowerType argument. The full-size bitmaps are
        // passed, not the thumbnails.
        fallingView = new Falling_view(this, flowerBitmaps,
                screenWidth, screenHeight, flowerType, 100);
        fallingLayout.addView(fallingView);


        // getting preferred background image.
        String savedBgImage = prefs.getString("sai_background",
                "0");
        // One parsed index selects both the full background resource and its thumbnail, which is
        // why the two lists must stay in the same order.
        backgroundView.setImageResource(saiImages[Integer.parseInt(savedBgImage)]);
        saiBgButton.setImageBitmap(saiThumbs.get(Integer.parseInt(savedBgImage)));


        // These two image indexes are stored as ints, while the background, color, speed and count
        // are stored as strings. Each key must be read with the matching getter type.
        int preferredSpeedImageIndex = prefs.getInt("speed_img_pref", 0);
        speedButton.setImageBitmap(speedThumbs.get(preferredSpeedImageIndex));

        int preferredFlowerImageIndex = prefs.getInt("flower_img_pref", 0);
        flowerButton.setImageBitmap(flowerThumbs.get(preferredFlowerImageIndex));


        // Each of the three loops below wraps one thumbnail button in its own centered
        // LinearLayout and appends it to the matching panel. The panels therefore list entries in
        // list order.
        for (int i = 0; i < saiThumbs.size(); i++) {
            LinearLayout temp = new LinearLayout(getApplicationContext());
            temp.setOrientation(LinearLayout.HORIZONTAL);
            temp.setGravity(Gravity.CENTER);
            temp.setLayoutParams(scaledParams);
            FloatingActionButton tempImageView = new FloatingActionButton(this);
            tempImageView.setButtonSize(screenWidth / 6);

            tempImageView.setImageBitmap(saiThumbs.get(i));
            temp.addView(tempImageView);
            // A final copy of the loop index is captured by the click handler, so each button
            // remembers its own position.
            final int tempI = i;

            tempImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    backgroundView.setImageResource(saiImages[tempI]);
                    // set the preferred image as button image.
                    saiBgButton.setImageBitmap(saiThumbs.get(tempI));
                    String currentPreferredSaiImage = Integer.toString(tempI);
                    prefsEditor.putString("sai_background",
                            currentPreferredSaiImage);
                    // commit writes synchronously, so the choice is on disk before the next click.
                    prefsEditor.commit();
                }
            });
            saiIconsLayout.addView(temp);
        }
        for (int i = 0; i < flowerThumbs.size(); i++) {
            LinearLayout temp = new LinearLayout(getApplicationContext());
            temp.setOrientation(LinearLayout.HORIZONTAL);
            temp.setGravity(Gravity.CENTER);
            temp.setLayoutParams(scaledParams);
            FloatingActionButton tempImageView = new FloatingActionButton(this);
            tempImageView.setButtonSize(screenWidth / 6);

            tempImageView.setImageBitmap(flowerThumbs.get(i));
            temp.addView(tempImageView);
            final int tempI = i;
            tempImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The thumbnail index itself is the value given to set_flower and saved, with
                    // no offset applied.
                    fallingView.set_flower(tempI);
                    flowerButton.setImageBitmap(flowerThumbs.get(tempI));
                    String currentFlowerIndex = Integer.toString(tempI);
                    prefsEditor.putString("flowers_color",
                            currentFlowerIndex);
                    // The same index is saved under two keys. onCreate reads the string key to
                    // build Falling_view and the int key to pick the flower button's image.
                    prefsEditor.putInt("flower_img_pref", tempI);
                    prefsEditor.commit();
                }
            });
            flowerIconsLayout.addView(temp);
        }

        for (int i = 0; i < speedThumbs.size(); i++) {
            LinearLayout temp = new LinearLayout(getApplicationContext());
            temp.setOrientation(LinearLayout.HORIZONTAL);
            temp.setGravity(Gravity.CENTER);
            temp.setLayoutParams(scaledParams);
            FloatingActionButton tempImageButton = new FloatingActionButton(this);
            tempImageButton.setButtonSize(screenWidth / 6);

            tempImageButton.setImageBitmap(speedThumbs.get(i));
            temp.addView(tempImageButton);
            final int tempindex = i;

            tempImageButton.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View v) {
                    speedButton.setImageBitmap(speedThumbs.get(tempindex));

                    // Two values are saved: the thumbnail index, so onCreate can restore the
                    // button image, and the speed value itself under "flowers_falling_speed".
                    fallingView.set_speed(speedValues[tempindex]);
                    String currentFlowerSpeed = Integer.toString(speedValues[tempindex]);

                    prefsEditor.putInt("speed_img_pref", tempindex);

                    prefsEditor.putString("flowers_falling_speed", currentFlowerSpeed);

                    prefsEditor.commit();

                }
            });
            speedIconsLayout.addView(temp);
        }
        // setMax runs after setProgress above. The stored count (progress + 10) can therefore
        // reach 110 at most.
        countSeekBar.setMax(100);
        countSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // While the user drags, the live preview receives the raw progress value. Nothing
                // is saved until the touch ends.
                fallingView.flowerCount = value;

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // The 10 added here is taken off again in onCreate, so the seek bar's position
                // survives across launches.
                int currentSelectedProgress = countSeekBar.getProgress() + 10;
                prefsEditor.putString("flowers_number", Integer.toString(currentSelectedProgress));
                prefsEditor.commit();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        // Dispatches by view id. The four panel buttons share toggleLayout, and only set_wall
        // leaves this screen.
        switch (v.getId()) {
            case R.id.sai_bg_button:


                toggleLayout(saiIconsLayout);


                break;
            case R.id.speed_button:


                toggleLayout(speedIconsLayout);
                break;
            case R.id.flower_button:


                toggleLayout(flowerIconsLayout);

                break;
            case R.id.count_button:


                toggleLayout(countLayout);

                break;
            case R.id.set_wall:
                Intent wallpaperIntent = new Intent();
                // ICE_CREAM_SANDWICH_MR1 is API 15, so from API 16 on the intent names the exact
                // wallpaper component. Older versions get only the generic live-wallpaper chooser.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                    wallpaperIntent
                            .setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    // The component is built from SaibabaFlowerFallingService's package and
                    // canonical class name, so renaming or moving that class changes what is
                    // requested.
                    String packageName = SaibabaFlowerFallingService.class.getPackage().getName();
                    String className = SaibabaFlowerFallingService.class.getCanonicalName();
                    wallpaperIntent
                            .putExtra(
                                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(packageName, className));

                } else {
                    wallpaperIntent
                            .setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                }
                // The intent is launched with request code 0.
                startActivityForResult(wallpaperIntent, 0);
                break;
        }

    }

    /**
     * First hides every other visible panel with the right-to-left animation, then flips the
     * target panel. After the call, at most one of the four panels is visible. Clicking an open
     * panel's button closes it, and clicking another button swaps panels.
     */
    void toggleLayout(View toggleView) {
        LinearLayout[] allLayouts = {saiIconsLayout, flowerIconsLayout,
                countLayout, speedIconsLayout};
        for (int i = 0; i < allLayouts.length; i++) {
            if (allLayouts[i] != toggleView) {
                if (allLayouts[i].getVisibility() == View.VISIBLE) {
                    allLayouts[i].startAnimation(rtlAnimation);
                    allLayouts[i].setVisibility(View.INVISIBLE);
                }
            }
        }
        // The animation starts before the visibility changes, so the panel stays on screen while
        // it slides.
        if (toggleView.getVisibility() == View.VISIBLE) {
            toggleView.startAnimation(rtlAnimation);
            toggleView.setVisibility(View.INVISIBLE);
        } else {
            toggleView.startAnimation(ltrAnimation);
            toggleView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // apply preferred background or speed if changed.
        switch (key) {
            // The stored string is parsed as an index into saiImages. A value outside 0..3 would
            // throw.
            case "sai_background": {
                String currentPreferredSaiImage = sharedPreferences
                        .getString(key, "0");
                int saiImageIndex = Integer
                        .parseInt(currentPreferredSaiImage);
                backgroundView.setImageResource(saiImages[saiImageIndex]);
                break;
            }
            case "flowers_falling_speed": {

                String currentFlowerSpeed = sharedPreferences
                        .getString(key, "0");
                // Here the stored string is parsed and used as an index into speedValues.
                int speedIndex = Integer.parseInt(currentFlowerSpeed);
                fallingView.set_speed(speedValues[speedIndex]);


                break;
            }


        }
    }

    private SharedPreferences ratePrefs;
    private Dialog rate_dailog;
    @Override
    public void onBackPressed() {
        System.gc();
        Runtime.getRuntime().gc();
        // The rate flag is kept in its own private preferences file, separate from the default
        // wallpaper preferences.
        ratePrefs =getSharedPreferences("rate_dailog_",MODE_PRIVATE);
        // The flag defaults to true, so the dialog appears on every back press until "no thanks"
        // writes false.
        boolean shouldShowRateDialog =ratePrefs.getBoolean("rate_freference",true);
        if(shouldShowRateDialog) {
            rate_dailog =new Dialog(this);
            rate_dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rate_dailog.setContentView(R.layout.rate_dialog);
            rate_dailog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation1;
            rate_dailog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
            ImageView rate_dailog_cancel=(ImageView)rate_dailog.findViewById(R.id.rate_dialog_cancel);
            ImageView rate_dailog_rate=(ImageView)rate_dailog.findViewById(R.id.rate_us_);
            Button rate_dailog_remindlater=(Button)rate_dailog.findViewById(R.id.rate_dialog_remindlater);
            Button rate_no_thanks =(Button)rate_dailog.findViewById(R.id.rate_dialog_no_thanks);

            rate_dailog_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builds a market: URI for this app's package and passes it, inside a view
                    // intent, to Main_Page.startStoreActivity.
                    Uri uri = Uri.parse("market://details?id=best.live_wallpapers.sai_baba_live_wallpaper_2014");
                    Intent  gotoPlay = new Intent(Intent.ACTION_VIEW, uri);
                    Main_Page.startStoreActivity(SaiSettingsActivity.this, gotoPlay);

                    rate_dailog.dismiss();
                    System.gc();
                    Runtime.getRuntime ().gc ();
                    finish();
                }
            });

            rate_dailog_remindlater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rate_dailog.dismiss();
                    System.gc();
                    Runtime.getRuntime ().gc ();
                    finish();
                }
            });

            rate_no_thanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the only path that turns the dialog off for good. The other exits
                    // only close it for this back press.
                    SharedPreferences.Editor prefsEditor = ratePrefs.edit();
                    prefsEditor.putBoolean("rate_freference",false);
                    prefsEditor.apply();
                    rate_dailog.dismiss();
                    System.gc();
                    Runtime.getRuntime ().gc ();
                    finish();
                }
            });

            rate_dailog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rate_dailog.dismiss();
                    System.gc();
                    Runtime.getRuntime ().gc ();
                    finish();
                }
            });


            // Cancelling the dialog, for example with back while it is shown, also finishes the
            // activity. Every way out of the dialog therefore ends the screen.
            rate_dailog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    rate_dailog.dismiss();
                    System.gc();
                    Runtime.getRuntime ().gc ();
                    finish();
                }
            });

            rate_dailog.show();
        }

        else
        {


            System.gc();
            Runtime.getRuntime ().gc ();
            // Reached only when the rate flag is false. Back then behaves normally.
            super.onBackPressed();
        }

    }
}
