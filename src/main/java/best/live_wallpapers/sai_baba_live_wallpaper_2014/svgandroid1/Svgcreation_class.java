package best.live_wallpapers.sai_baba_live_wallpaper_2014.svgandroid1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

/**
 * Turns a parsed SVG into a square picture of a given size, and a picture into a bitmap drawn in
 * one colour.
 */
public class Svgcreation_class {

    public PictureDrawable scalingSvg(SVG svg, int size) {
        svg.setDocumentWidth(size);
        svg.setDocumentHeight(size);
        return new PictureDrawable(svg.renderToPicture());
    }

    /**
     * Every drawn pixel takes the colour, keeping its own alpha; transparent pixels stay so.
     */
    public Bitmap pictureDrawableToBitmap(PictureDrawable pictureDrawable, int color) {
        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        return bitmap;
    }
}
