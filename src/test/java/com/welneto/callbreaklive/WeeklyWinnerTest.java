package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class WeeklyWinnerTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    private static String text(WeeklyWinner screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Width of the picture the image loader put into this view, or 0 while none. */
    private static int pictureWidth(WeeklyWinner screen, int id) {
        Drawable shown = ((ImageView) screen.findViewById(id)).getDrawable();
        // Any other drawable, or none, counts as 0, so the wait below keeps polling until the
        // loader has set a bitmap.
        return shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getWidth() : 0;
    }

    @Test
    public void lastWeeksWinnersShowNamesChipsPicturesAndTotals() throws Exception {
        JSONArray winners = new JSONArray();
        String[] names = {"Ann", "Bob", "Cy"};
        for (int i = 0; i < 3; i++) {
            // Chips fall by 100000 per place, giving 900000, 800000 and 700000, shown with
            // grouping commas as 900,000 and so on.
            winners.put(new JSONObject().put(JsonKeys.USER_NAME, names[i]).put(JsonKeys.CHIPS, 900000 - i * 100000)
                    .put(JsonKeys.PROFILE_PIC, "w" + i + ".png"));
        }
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-5", "Eve", "500"))
                .on(DashboardTest.PUSH, MessageType.UI_EVENT_102, new JSONObject().put(JsonKeys.WINNERS, winners)).toString();
        try (StandInServer server = new StandInServer(data)) {
            File files = new File(server.dir, "files");
            files.mkdirs();
            for (int i = 0; i < 3; i++) {
                // Picture w0 is 2 pixels wide, w1 is 3 and w2 is 4, matching the widths the wait
                // below expects in views 1 to 3.
                ImageIO.write(new BufferedImage(2 + i, 2 + i, BufferedImage.TYPE_INT_RGB), "png", new File(files, "w" + i + ".png"));
            }
            Dashboard dashboard = DashboardTest.login("u-5");
            GameState state = GameState.getInstance();
            // Set before the push so the screen shows these totals at the bottom as 5,000, 3,000
            // and 1,000.
            state.chipsTotal1 = 5000;
            state.chipsTotal2 = 3000;
            state.chipsTotal3 = 1000;
            WeeklyWinner screen = (WeeklyWinner) DashboardTest.push(dashboard);

            assertEquals("Ann 900,000 Bob 800,000 Cy 700,000", text(screen, R.id.tvUserName1) + " " + text(screen, R.id.tvUserChips1)
                    + " " + text(screen, R.id.tvUserName2) + " " + text(screen, R.id.tvUserChips2)
                    + " " + text(screen, R.id.tvUserName3) + " " + text(screen, R.id.tvUserChips3));
            assertEquals("5,000 3,000 1,000", text(screen, R.id.tvChipsTotalBottom1) + " "
                    + text(screen, R.id.tvChipsTotalBottom2) + " " + text(screen, R.id.tvChipsTotalBottom3));
            AppDriver.waitFor(() -> pictureWidth(screen, R.id.ivUserpic1) == 2 && pictureWidth(screen, R.id.ivUserpic2) == 3
                    && pictureWidth(screen, R.id.ivUserpic3) == 4, "the three pictures");
            // After all three pictures are in, the centre progress view must be gone.
            assertEquals(View.GONE, screen.findViewById(R.id.prgCenterUser).getVisibility());
        }
    }
}
