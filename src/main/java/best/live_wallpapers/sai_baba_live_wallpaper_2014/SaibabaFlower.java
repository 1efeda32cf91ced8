/*
 * Models one falling flower sprite for the wallpaper: a randomly scaled bitmap copy that drops,
 * drifts sideways and spins frame by frame. handleFalling advances it and wraps it back to the top
 * once it has passed the bottom. handleTouched pushes it away from a touch point with a bounce
 * that shrinks each call, then clears the touched flag. drawFlower paints the bitmap rotated about
 * its own center.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class SaibabaFlower {
	private Bitmap bitmap;
	private float x, y;
	private int width,height,heightBound;
	private float speedY;
	private float rawX, xOffset;
	float scale;
	int rotation;
	private  boolean touched;
	private float bounceOffset;

    Random random = new Random();
	public SaibabaFlower(Bitmap sampleBitmap, int screen_height,int screen_width) {

		// Fall speed is in [1, 4) pixels per step. Scale is in [0, 0.5), and any value at or below
		// 0.01 is raised to 0.1 so the scaled bitmap keeps a nonzero size.
		speedY = random.nextFloat()*3+1;
		scale=random.nextFloat()*0.5f;
		if(scale<=0.01)scale=0.1f;
		width=(int)(sampleBitmap.getWidth()*scale);
		height=(int)(sampleBitmap.getHeight()*scale);
		bitmap =Bitmap.createScaledBitmap(sampleBitmap,width,height,true);
		// The start x lies in the middle third of the screen. Example: width 1080 gives 360 plus
		// up to 360, so 360..720.
		rawX=screen_width/3+(random.nextFloat()*screen_width/3.0f);
	    x=rawX;
		y = -bitmap.getHeight();
		heightBound = screen_height + bitmap.getHeight();
        bounceOffset =8;
        touched = false;
        // Drift starts in [0, 3), and values of 1.5 or more have 3 taken off, so the final range
        // is [-1.5, 1.5).
        xOffset = random.nextFloat()*3.0f;
        if(xOffset>=1.5){
            xOffset-=3.0f;
        }

	}
	public float getX() {
		return x;
	}
	public int get_width(){
		return width;

	}
	public int get_height(){
		return height;

	}
	public void setX(float x) {
		this.x = x;
	}
	
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getSpeedY() {
		return speedY;
	}
	public void setSpeedY(float speedY) {
		// The argument is an upper bound, not the speed itself. The result is random in [1, speedY
		// + 1).
		this.speedY = (random.nextFloat()*speedY)+1;
	}
	public boolean isTouched(){
        return touched;
    }
    public void setTouched(boolean touched){
        this.touched = touched;
    }

	public Bitmap getBitmap() {
		
		return bitmap;
	}
	public void setBitmap(Bitmap sampleBitmap) {
		// Reuses the scale chosen at construction, so a swapped bitmap keeps this flower's
		// relative size.
		width=(int)(sampleBitmap.getWidth()*scale);
		height=(int)(sampleBitmap.getHeight()*scale);
		bitmap =Bitmap.createScaledBitmap(sampleBitmap,width,height,true);
	}
    @SuppressLint("NewApi")
	public void drawFlower(Canvas c){
   	
   	    Matrix m=new Matrix();
   	    float centerX=x+(bitmap.getWidth()/2);
   	    float centerY=y+(bitmap.getHeight()/2);
   	    // Moves the bitmap's center to the origin, rotates it, then moves it to the sprite's
   	    // center, so the flower spins in place.
   	    m.postTranslate(-bitmap.getWidth()/2 ,-bitmap.getHeight()/2);
   	    m.postRotate(rotation);
   	    m.postTranslate(centerX,centerY);
   	    c.drawBitmap(bitmap, m, null);
   	    
   	    
    }
    public void handleFalling(boolean falling) {
        // falling down
        if (falling) {

            y += speedY;
            x += xOffset;
            rotation++;
            // heightBound lies one bitmap height below the screen, so the flower is fully off
            // screen before it restarts above the top at its original x.
            if (y >= heightBound) {
                y = -bitmap.getHeight();
                x = rawX;
            }
        }
    }
    /**
     * Moves the sprite away from the touch: left and up when its center is left of and above the
     * point. The step shrinks by 10% per call, from 8: 8 * 0.9^20 ≈ 0.97, so on the 20th call the
     * step is reset to 8 and touched is cleared.
     */
    public void handleTouched(float touchX, float touchY) {
        float centerX=x+(bitmap.getWidth()/2.0f);
        float centerY=y+(bitmap.getHeight()/2.0f);
        if(centerX<=touchX)
        {
            x-=bounceOffset;
            if(centerY<=touchY)
            {
                y-=bounceOffset;
            }
            else
            {
                y+=bounceOffset;
            }


        }
        else
        {
            x+=bounceOffset;
            if(centerY<=touchY)
            {
                y-=bounceOffset;
            }
            else
            {
                y+=bounceOffset;
            }
        }

        bounceOffset=(float) (bounceOffset*0.9);

        if(bounceOffset<1){
            bounceOffset=8;
            touched=false;
        }
    }
}
