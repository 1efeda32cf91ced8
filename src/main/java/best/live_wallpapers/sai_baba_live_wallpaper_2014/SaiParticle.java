package best.live_wallpapers.sai_baba_live_wallpaper_2014;

import java.util.Random;

/**
 * One sparkle of a touch: it moves in a straight line away from the touch point, one step a
 * frame, and is spent once life reaches 0. color picks one of the engine's three star images.
 */
public class SaiParticle {
    private static final Random random = new Random();
    int x, y;
    int color;
    int life;
    private float posX, posY, stepX, stepY;

    public SaiParticle(int x, int y) {
        init(x, y, 225);
    }

    public void init(int x, int y, int life) {
        this.x = x;
        this.y = y;
        this.life = life;
        posX = x;
        posY = y;
        color = random.nextInt(3);
        double angle = random.nextDouble() * 2 * Math.PI;
        float speed = 1 + random.nextFloat() * 3;
        stepX = (float) Math.cos(angle) * speed;
        stepY = (float) Math.sin(angle) * speed;
    }

    public void move() {
        posX += stepX;
        posY += stepY;
        x = (int) posX;
        y = (int) posY;
        life--;
    }
}
