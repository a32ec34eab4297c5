/*
 * One particle of a star effect: it moves by a fixed random step on each update and fades out.
 * State 0 means active and 1 finished, and draw paints the bitmap at the current position with the
 * fading paint.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welneto.callbreaklive.R;

public class Star
{
    private int state;
    private double dx;
    private double dy;
    private float x;
    private float y;
    private float lifetime;
    private float age;
    private Bitmap image;
    /**
     * Decoded once by the first Star constructed, then shared by every later star.
     */
    private static Bitmap starImage;
    private Paint paint;
    private int alpha;

    private double randomBetween(double min, double max)
    {
        return min + ((max -min) * Math.random());
    }

    boolean isActive()
    {
        if (state == 0)
            return true;
        else
            return false;
    }

    Star(int x, int y,int l, int s, Context context)
    {
        this.x = x;
        this.y = y;
        state = 0;
        if (starImage == null)
            starImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);

        int w = starImage.getWidth();
        int h = starImage.getHeight();

        image = Bitmap.createScaledBitmap(starImage, w, h, true);
        lifetime = l;
        age = 0;
        alpha = 255;
        // Each step component is uniform in [-s, s]. A step longer than s is cut to a fifth; for
        // example, s=10 with dx=dy=8 gives a squared length of 128 > 100, so both become 1.6.
        dx = randomBetween(0, s*2) - s;
        dy = randomBetween(0, s*2) - s;
        paint = new Paint();
        if (dx*dx + dy*dy > s*s) {
            dx *= 0.2;
            dy *= 0.2;
        }
    }

    void update()
    {
        if (state == 1)
            return;
        x += dx;
        y += dy ;

        if (alpha <= 0)
        {
            state = 1;

        } else {
            age ++;
            // Alpha falls twice as fast as age grows, so it reaches 0 at half the lifetime. With
            // lifetime 20, alpha is 0 at age 10, and the next update finishes the star.
            alpha = (int)(255 - (age / lifetime) * 2 * 255);
            paint.setAlpha(alpha);
        }
        if (age >= lifetime) {
            state = 1;
        }

    }

    void draw(Canvas canvas)
    {
        canvas.drawBitmap(image, x, y, paint);
    }
}
