/*
 * Renders a fixed set of falling flower sprites. The constructor builds one SaibabaFlower per
 * count from the given bitmaps. Each onDraw steps every flower, paints them onto a fresh
 * screen-sized bitmap and requests the next draw, so the view keeps animating while shown.
 * set_flower and set_speed change the bitmap or vertical speed of all flowers in place.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Falling_view extends View {


    /**
     * Holds exactly flowerCount flowers, all created in the constructor; the loops below index it
     * from 0 to flowerCount - 1.
     */
    List<SaibabaFlower> flowers = new ArrayList<SaibabaFlower>();
    int width, height;
     int flowerType;
     int flowerCount;
     Random random = new Random();
    private int saving_time;
    ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    int bitmapCount;
    Context context;
    private boolean save_click;

    /**
     * flowerType 0 gives each flower a random bitmap; other values are 1-based, as in set_flower.
     */
    public Falling_view(Context context, ArrayList<Bitmap> bitmaps, int width, int height, int flowerType, int flowerCount) {
        super(context);
        this.context = context;
        this.bitmaps = bitmaps;
        bitmapCount = this.bitmaps.size();
        this.flowerType = flowerType;
        this.width = width;
        this.height = height;
        this.flowerCount = flowerCount;

        for (int i = 0; i < flowerCount; i++) {
            int bitmapPosition = flowerType - 1;
            if (flowerType == 0) {
                bitmapPosition = random.nextInt(bitmaps.size());
            }
            SaibabaFlower flower = new SaibabaFlower(bitmaps.get(bitmapPosition), this.height, this.width);
            flowers.add(flower);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getBitmap(), 0, 0, null);
        // Requesting another draw from inside onDraw keeps the animation running frame after
        // frame.
        invalidate();
    }

    /**
     * Each call runs every flower's falling step and then draws it, so one call makes one frame;
     * the result is a new transparent ARGB bitmap of width by height.
     */
    Bitmap getBitmap() {
        Bitmap flowersBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(flowersBitmap);
        for (int i = 0; i < flowerCount; i++) {
            SaibabaFlower flower = flowers.get(i);
            flower.handleFalling(true);
            flower.drawFlower(newCanvas);
        }
        return flowersBitmap;
    }

    /**
     * A value of 3, for example, gives every flower bitmaps.get(2); a value above bitmaps.size()
     * makes get throw.
     */
    void set_flower(int flower) {

        for (int i = 0; i < flowerCount; i++) {
            SaibabaFlower flower1 = flowers.get(i);
            if( flower ==0){
                int random1 = random.nextInt(bitmaps.size());
                flower1.setBitmap(bitmaps.get(random1));
            }
            else{
            flower1.setBitmap(bitmaps.get(flower - 1));
            }
        }
    }

    void set_speed(int speed) {
        for (int i = 0; i < flowerCount; i++) {
            SaibabaFlower flower1 = flowers.get(i);
            // Larger settings mean a slower fall: 10 gives 4.5, 20 gives 3.0 and 40 gives 1.5; any
            // other value leaves each flower's speed as it was.
            switch (speed) {
                case 10:
                    flower1.setSpeedY(4.5f);
                    break;
                case 20:
                    flower1.setSpeedY(3.0f);
                    break;
                case 40:
                    flower1.setSpeedY(1.5f);
                    break;
            }
        }

    }

}
