/*
 * Checks that a Star moves by its own velocity on each update, fades to half alpha halfway through
 * ten updates and to 0 at the tenth, then finishes and stops moving. The expected path adds the
 * star's dx and dy, read by reflection, to the start point.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarTest {

    /**
     * Reads a private numeric field as a double, whatever its declared number type.
     */
    private static double read(Star star, String name) throws ReflectiveOperationException {
        Field field = Star.class.getDeclaredField(name);
        field.setAccessible(true);
        return ((Number) field.get(star)).doubleValue();
    }

    @Test
    public void movesByItsVelocityFadesOutAtHalfItsLifetimeThenFinishes() throws Exception {
        // The star starts at x 10, y 20, the same start as the expected path below.
        Star star = new Star(10, 20, 20, 4, RuntimeEnvironment.getApplication());
        double dx = read(star, "dx"), dy = read(star, "dy");
        float x = 10, y = 20;

        for (int step = 1; step <= 10; step++) {
            star.update();
            x += dx;
            y += dy;
            assertEquals(x, read(star, "x"), 1e-4);
            assertEquals(y, read(star, "y"), 1e-4);
            assertTrue(star.isActive());
            if (step == 5) {
                // Halfway through the ten updates, alpha is 127.
                assertEquals(127, read(star, "alpha"), 0);
            }
        }
        assertEquals(0, read(star, "alpha"), 0);

        star.update(); // moves once more, then finishes on the spent alpha
        x += dx;
        assertFalse(star.isActive());
        star.update(); // a finished star stays put
        // Only x is checked here: it keeps the value reached on the eleventh update.
        assertEquals(x, read(star, "x"), 1e-4);
    }
}
