/*
 * Loads a raw SVG resource through AndroidSVG and rethrows its checked SVGParseException as an
 * unchecked IllegalArgumentException, so callers need no try block.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014.svgandroid1;

import android.content.res.Resources;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

/**
 * Reads an SVG from res/raw; the parsing is AndroidSVG's.
 */
public class SVGParser {

    public static SVG getSVGFromResource(Resources resources, int resId) {
        try {
            return SVG.getFromResource(resources, resId);
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
