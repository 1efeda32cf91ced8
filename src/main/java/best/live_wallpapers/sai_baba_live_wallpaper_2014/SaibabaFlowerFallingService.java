/*
 * Runs an Android live wallpaper whose engine paints a panning background, a full-screen overlay
 * image, a list of falling flower sprites and short-lived touch particles onto the wallpaper
 * surface. Engine onCreate loads the sprite bitmaps and reads the preferences, onSurfaceCreated
 * builds the background bitmaps and posts the first draw message, and onSurfaceChanged refills the
 * flower list for the new canvas size. Each drawPaper call paints one frame and queues the next
 * one interval milliseconds later, so frames run on the handler's thread. Touches mark nearby
 * flowers and spawn particles. Preference changes adjust speed, flower count, flower image and
 * background while the wallpaper runs.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

public class SaibabaFlowerFallingService extends WallpaperService {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		System.out.println("Service: onCreateEngine");
		// Each new engine replaces the one held in myEngine, so only the latest engine is
		// referenced here.
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	@Override
	public void onDestroy() {
		myEngine = null;
		super.onDestroy();
	}

	private WallpaperEngine myEngine;

	/*
	 * Private class WallpaperEngine will hold the functionality of the falling
	 * flowers.
	 */
	private class WallpaperEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener, GestureDetector.OnGestureListener {

		private int count;

		private Bitmap flowerBitmap1;

		private Bitmap flowerBitmap2;

		private Bitmap flowerBitmap3;

		private boolean fallingDown;

		private boolean fallingDown2;

		private ArrayList<SaibabaFlower> flowerList;
		Point scratchPoint = new Point();

		private static final int MAX_SIZE = 101;

		private ArrayList<Point> mPoints = new ArrayList<Point>();
		private ArrayList<SaiParticle> mParticleList = new ArrayList<SaiParticle>();
		private ArrayList<SaiParticle> mRecycleList = new ArrayList<SaiParticle>();

		private Bitmap[] mImage = new Bitmap[4];

		private Bitmap currentBackgroundBitmap;

		private int interval;
		private int amount;
		private String colorFlag;
		private String backgroundFlag;

		private int heightOfCanvas;
		private int widthOfCanvas;

		private Paint paint;

		private Random rand;
		private GestureDetector detector;
		private float touchX;
		private float touchY;

		private final int mDisplayWidth;
		private final int mDisplayHeight;
		private Bitmap layerBitmap;
		float offsetX;

		WallpaperEngine() {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			mDisplayWidth = metrics.widthPixels;
			mDisplayHeight = metrics.heightPixels;

			currentBackgroundBitmap = decodeSampledBitmapFromResource(
					getResources(), R.drawable.saibg);
		}

		/**
		 * Picks a single scale that makes the image at least as tall as the display and at least
		 * twice the display width, so there is room to pan. Example with a 1080x1920 display and a
		 * 1000x1500 source: 1920/1500 = 1.28 gives a width of 1280, which is under 2160, so the
		 * scale becomes 2160/1000 = 2.16.
		 */
		float computeSampleScale(BitmapFactory.Options options, int srcWidth,
				int srcHeight) {
			float scaleHeight = ((float) mDisplayHeight) / srcHeight;
			float scaleWidth = srcWidth * scaleHeight;

			if (scaleWidth < mDisplayWidth * 2) {
				scaleHeight = (mDisplayWidth * 2) / (float) srcWidth;
			}
			return scaleHeight;
		}

		public Bitmap decodeSampledBitmapFromResource(Resources res, int resId) {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and decodes
			// no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, resId, options);
			int height = options.outHeight;
			int width = options.outWidth;

			float scale = computeSampleScale(options, width, height);
			// With the 2.16 example, 1000x1500 becomes a target of 2160x3240 pixels.
			int sampleWidth = (int) (width * scale);
			int sampleHeight = (int) (height * scale);
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inDither = false;
			options2.inPurgeable = true;
			options2.inInputShareable = true;

			Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options2);
			// Tries three times, 500 ms apart, then returns null, which drawPaper skips until
			// updateBackgroundForIndex replaces it.
			for (int attempt = 0; attempt < 3; attempt++) {
				try {
					return Bitmap.createScaledBitmap(bitmap, sampleWidth,
							sampleHeight, false);
				} catch (OutOfMemoryError e) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
			return null;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			System.out.println("Engine: onCreate");

			// onSurfaceChanged fills this list and drawPaper draws it. onDown and
			// onSharedPreferenceChanged also read or resize it.
			flowerList = new ArrayList<SaibabaFlower>();
			// Initialize the different flowers here.
			flowerBitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sai_flower1);
			flowerBitmap2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sai_flower2);
			flowerBitmap3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.sai_flower5);
			// onCreate fills slots 0 to 2. drawPaper picks the star bitmap by each particle's
			// color field.
			mImage[0] = BitmapFactory.decodeResource(getResources(),
					R.drawable.star1);
			mImage[1] = BitmapFactory.decodeResource(getResources(),
					R.drawable.star2);
			mImage[2] = BitmapFactory.decodeResource(getResources(),
					R.drawable.star3);
			paint = new Paint();

			paint.setAntiAlias(true);
			count = -1;
			rand = new Random();
			detector = new GestureDetector(this);
			touchX = -1;
			touchY = -1;

			/*
			 * to react to the changes in the configuration of the viewing
			 * activity.
			 */

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SaibabaFlowerFallingService.this);
			prefs.registerOnSharedPreferenceChangeListener(this);

			// config the wallpaper here..

			String flowerSpeed = prefs.getString("flowers_falling_speed", "20");
			String flowerNumber = prefs.getString("flowers_number", "50");
			// interval is the delay in milliseconds between frames, and amount is the target
			// flower count. Integer.parseInt throws on a non-numeric stored value.
			interval = Integer.parseInt(flowerSpeed);
			amount = Integer.parseInt(flowerNumber);

			colorFlag = prefs.getString("flowers_color", "0");
			backgroundFlag = prefs.getString("sai_background", "0");

			fallingDown = false;
			fallingDown2 = true;

			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {

			System.out.println("Engine: onDestroy");

			// Drops any queued frame so drawPaper stops once the engine is destroyed.
			mHandler.removeMessages(DRAW_MSG);

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SaibabaFlowerFallingService.this);
			// Unregistering stops preference callbacks from reaching this engine after it is gone.
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {

			flowerList.removeAll(flowerList);
			flowerList.clear();

			// The canvas is locked only to read its size, because the flowers and background
			// bitmaps are scaled to these dimensions.
			Canvas c = holder.lockCanvas();
			heightOfCanvas = c.getHeight();
			widthOfCanvas = c.getWidth();
			holder.unlockCanvasAndPost(c);

			// The list is rebuilt from scratch on each surface change, so the flowers start again
			// inside the new bounds. The current colorFlag chooses each flower's bitmap.
			for (int i = 0; i < this.amount; i++) {
				flowerList.add(new SaibabaFlower(pickFlowerBitmap(colorFlag), heightOfCanvas,
						widthOfCanvas));
			}

			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			System.out.println("Engine: onSurfaceCreate");
			try {
				Canvas c = holder.lockCanvas();
				// The canvas size must be set before updateBackgroundForIndex, because that method
				// scales both background bitmaps to it.
				heightOfCanvas = c.getHeight();
				widthOfCanvas = c.getWidth();
				System.out.println("Width = " + widthOfCanvas + ", Height = "
						+ heightOfCanvas);
				// The flower bitmaps are recycled with the old surface; onSurfaceChanged hands
				// these new ones to the flowers.
				if (flowerBitmap1 == null) {
					flowerBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.sai_flower1);
					flowerBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.sai_flower2);
					flowerBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.sai_flower5);
				}
				updateBackgroundForIndex(backgroundFlag);
				holder.unlockCanvasAndPost(c);
				// Starts the self-repeating draw loop. Each drawPaper call queues the next frame.
				mHandler.sendEmptyMessage(DRAW_MSG);
			} catch (Exception e) {
			}
		}

		private static final int DRAW_MSG = 0;

		/*
		 * handle the handler messages that will come to this thread for
		 * updating the wallpaper.
		 */
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message m) {
				super.handleMessage(m);
				if (m.what == DRAW_MSG) {
					try {
						drawPaper();
					} catch (NullPointerException e) {
						drawPaper();
					}
				}
			}
		};

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			System.out.println("Engine: onSurfaceDestroyed");

			// Removing queued frames first keeps drawPaper from drawing while the bitmaps below
			// are being recycled.
			mHandler.removeMessages(DRAW_MSG);

			if (currentBackgroundBitmap != null) {
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			
			if (layerBitmap != null) {
				layerBitmap.recycle();
				layerBitmap = null;
			}

			if (flowerBitmap1 != null) {
				flowerBitmap1.recycle();
				flowerBitmap1 = null;
			}
			if (flowerBitmap2 != null) {
				flowerBitmap2.recycle();
				flowerBitmap2 = null;
			}
			if (flowerBitmap3 != null) {
				flowerBitmap3.recycle();
				flowerBitmap3 = null;
			}

			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// The launcher reports xOffset from 0 to 1 across its home pages. drawPaper uses it to
			// pan the background.
			this.offsetX = xOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}

		/*
		 * draw the wallpaper on the canvas.
		 */
		private void drawPaper() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {

				c = holder.lockCanvas();
				// Clears the frame to black, so areas the background does not cover are black.
				c.drawRGB(0, 0, 0);
				if (currentBackgroundBitmap != null) {
					c.save();
					// Pans by offsetX times the display width. With a 1080 px display and offsetX
					// 0.5, the background shifts 540 px left. At offsetX 1 it shifts a full screen
					// width, showing the right half of a background twice the canvas width.
					c.translate(-mDisplayWidth * offsetX, 0);
					c.drawBitmap(currentBackgroundBitmap, 0, 0, null);
					c.restore();
				}
				c.drawBitmap(layerBitmap, 0, 0, paint);

				
				System.out.println("aaaaaaaaaaaa "+amount+"   mmmmm"+flowerList.size());
				// Bounding by both amount and the list size keeps the index in range while the
				// list and amount are being changed by a preference update.
				int j= Math.min(amount, flowerList.size());
				for (int i = 0; i <j; i++) {
				
					SaibabaFlower g = flowerList.get(i);
					// A touched flower moves toward the last onDown point. Every other flower
					// falls, with fallingDown2 set to true in onCreate.
					if (g.isTouched()) {
						g.handleTouched(touchX, touchY);
					}
					else 
						g.handleFalling(fallingDown2);
					System.out.println("cccccc   "+i);
					g.drawFlower(c);
				}

				// The lock guards against other code that uses the same list through
				// getParticleList.
				synchronized (mParticleList) {
					for (int i = 0; i < mParticleList.size(); i++) {
						SaiParticle p = mParticleList.get(i);
						p.move();
						c.drawBitmap(mImage[p.color], p.x - 1, p.y - 1, paint);
						// After a removal, i-- makes the next pass read the element that moved
						// into slot i. Spent particles go to mRecycleList, where onTouchEvent
						// reuses them.
						if (p.life <= 0) mRecycleList.add(mParticleList.remove(i--));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Posted even when a drawing step throws, so the surface is not left locked.
				if (c != null) holder.unlockCanvasAndPost(c);
			}
			// The next frame is queued only after this frame is posted, even after a failed frame.
			// interval is the delay between frames in milliseconds.
			mHandler.sendEmptyMessageDelayed(DRAW_MSG, interval);
		}

		/**
		 * Returns the engine's own list objects, so changes made by callers affect what drawPaper
		 * draws.
		 */
		public ArrayList<SaiParticle> getParticleList() {
			return mParticleList;
		}

		public ArrayList<SaiParticle> getRecycleList() {
			return mRecycleList;
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			// Every touch event adds exactly two particles, reusing recycled ones first. With one
			// recycled particle, generation is 1, so one particle is reused and one is newly
			// created. With none, both are new.
			int generation = mRecycleList.size() > 1 ? 2 : mRecycleList.size();
			for (int i = 0; i < generation; i++) {
				SaiParticle p = mRecycleList.remove(0);
				p.init((int) event.getX(), (int) event.getY(),
						225);
				mParticleList.add(p);
			}

			for (int i = 0, remain = 2 - generation; i < remain; i++) {
				mParticleList.add(new SaiParticle((int) event.getX(),
						(int) event.getY()));
			}

			// The gesture detector passes the event on to onDown, which marks flowers for the
			// touch handling in drawPaper.
			detector.onTouchEvent(event);

		}

		@Override
		public boolean onDown(MotionEvent e) {
			touchX = e.getX();
			touchY = e.getY();
		
			int number= Math.min(amount, flowerList.size());
			
				for (int i = 0; i < number; i++) {
					SaibabaFlower g = flowerList.get(i);
					// Distance is measured from the center of the flower's bitmap. The flower's x
					// and y are taken as its top-left corner.
					float x = g.getX() + g.getBitmap().getWidth() / 2.0f;
					float y = g.getY() + g.getBitmap().getHeight() / 2.0f;

					// The test area is an 80 px square around the touch, not a circle. Example: a
					// 40x40 flower at (100,200) has its center at (120,220). A touch at (190,250)
					// is 70 and 30 px away, so the flower is marked. A touch at (201,220) is 81 px
					// away in x, so it is not.
					if (!g.isTouched() && (Math.abs(x - touchX) <= 80)
							&& (Math.abs(y - touchY) <= 80) && (x != touchX)) {
						g.setTouched(true);
					}
				}
			// Returning true reports the down event as handled to the gesture detector.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			switch (key) {
			case "flowers_falling_speed":
				interval = Integer.parseInt(sharedPreferences.getString(key,
						"20"));
				break;
			// The list is resized by the difference. Going from 50 to 70 adds 20 new flowers sized
			// to the current canvas, and going from 50 to 30 removes 20 from the front.
			case "flowers_number":
				int flowers_number = Integer.parseInt(sharedPreferences
						.getString(key, "20"));

				try {
					if (flowers_number > amount) {

						for (int i = 0; i < (flowers_number - (amount)); i++) {

							flowerList.add(new SaibabaFlower(pickFlowerBitmap(colorFlag),
									heightOfCanvas, widthOfCanvas));

						}
					}

					else if (flowers_number < amount) {

						for (int i = 0; i < (amount - flowers_number); i++) {
							flowerList.remove(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block sets amount to the new value even if resizing the list
					// threw.
					amount = flowers_number;
				}
				break;
			case "flowers_color":
				colorFlag = sharedPreferences.getString(key, "0");
				// Throws on a non-numeric value after colorFlag is stored but before any flower
				// bitmap is changed.
				Integer.parseInt(colorFlag);
				for (int i = 0; i < flowerList.size(); i++) {
					SaibabaFlower l = flowerList.get(i);
					// Each flower gets its own call, so with colorFlag "0" each flower gets a
					// fresh random image.
					l.setBitmap(pickFlowerBitmap(colorFlag));
				}
				break;
			case "sai_background":
				backgroundFlag = sharedPreferences.getString(key, "0");
				// Rebuilds both background bitmaps at once, using the canvas size last recorded.
				updateBackgroundForIndex(backgroundFlag);
				break;
			}
		}

		private void updateBackgroundForIndex(String flag) {

			// Recycling the old bitmaps before decoding the new ones frees their memory first. The
			// null assignments stop drawPaper from drawing a recycled bitmap.
			if (currentBackgroundBitmap != null
					&& !currentBackgroundBitmap.isRecycled()) {
				System.out.println("Bitmap will be recycled!");
				currentBackgroundBitmap.recycle();
				currentBackgroundBitmap = null;
			}
			if (layerBitmap != null
					&& !layerBitmap.isRecycled()) {
				System.out.println("Bitmap will be recycled!");
				layerBitmap.recycle();
				layerBitmap = null;
			}

			Bitmap temp = null;
			// Flags "0" to "3" each select one overlay image.
			if (flag.equals("0")) {
				temp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sai1);

			} else if (flag.equals("1")) {
				temp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sai2);

			} else if (flag.equals("2")) {
				temp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sai3);

			} else if (flag.equals("3")) {
				temp = BitmapFactory.decodeResource(getResources(),
						R.drawable.sai4);
			}
			// The overlay is stretched to exactly the canvas size with filtering, and drawPaper
			// draws it at the origin without panning.
			layerBitmap = Bitmap.createScaledBitmap(temp, widthOfCanvas,
					heightOfCanvas, true);
			currentBackgroundBitmap = BitmapFactory.decodeResource(
					getResources(), R.drawable.saibg);
			// The scaled copy replaces the full-size decode. Its width of twice the canvas gives
			// drawPaper's offset translate a second screen's width to pan across.
			currentBackgroundBitmap = Bitmap.createScaledBitmap(
					currentBackgroundBitmap, widthOfCanvas * 2, heightOfCanvas, true);

		}
		/**
		 * "0" picks one of the three flowers at random, "1" to "3" pick a fixed one, and any other
		 * value falls back to flowerBitmap1.
		 */
		Bitmap pickFlowerBitmap(String flag) {
			Bitmap flowerBitmap = flowerBitmap1;
			
			if (flag.equals("0")) {

				// nextInt(3) returns 0 to 2, so adding 1 maps it onto cases 1 to 3. For example, 0
				// selects flowerBitmap1.
				switch (rand.nextInt(3)+1) {
				case 1:
					flowerBitmap = flowerBitmap1;
					break;

				case 2:
					flowerBitmap = flowerBitmap2;
					break;

				case 3:
					flowerBitmap = flowerBitmap3;
					break;
				}
			} else if (flag.equals("1")) {
				flowerBitmap = flowerBitmap1;
			} else if (flag.equals("2")) {
				flowerBitmap = flowerBitmap2;
			} else if (flag.equals("3")) {
				flowerBitmap = flowerBitmap3;
			}
			return flowerBitmap;
		}

	}

}
