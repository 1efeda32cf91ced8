/*
 * Round image button: setColorNormal fills an oval ShapeDrawable background with one colour.
 * setButtonSize forces a square measured size, and otherwise ImageButton measures it as usual.
 */
package best.live_wallpapers.sai_baba_live_wallpaper_2014.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round image button: setColorNormal colours its circle and setButtonSize sets its side in
 * pixels.
 */
public class FloatingActionButton extends ImageButton {
    private int buttonSize;

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorNormal(int color) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
    }

    public void setButtonSize(int size) {
        buttonSize = size;
        // requestLayout makes the parent measure again, so onMeasure picks up the new side.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size of 0 or less leaves measuring to ImageButton, while a positive size ignores the
        // parent's specs; for example, 56 gives 56x56.
        if (buttonSize > 0) {
            setMeasuredDimension(buttonSize, buttonSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
