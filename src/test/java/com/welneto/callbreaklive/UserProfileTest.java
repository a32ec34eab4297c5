package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    static JSONObject profile(String id, String name, String picture, long chips) throws Exception {
        return new JSONObject().put(JsonKeys.ID, id).put(JsonKeys.NAME, name).put(JsonKeys.PICTURE, picture).put(JsonKeys.CHIPS, chips)
                .put(JsonKeys.STATS, new JSONObject().put(JsonKeys.PLAYED, 12).put(JsonKeys.WON, 7).put(JsonKeys.LOST, 5));
    }

    /**
     * Writes an 8 by 8 RGB PNG with every pixel zero, creating missing parent directories first.
     */
    static File png(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** True when the view shows the bitmap the image loader fetched from this URL. */
    static boolean shows(ImageView view, String url) {
        // Compares the view's bitmap with the cached bitmaps for this URL, so a picture loaded
        // from another URL does not count.
        return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void ownProfileUploadsAPickedPictureAndAFailedUploadChangesNothing() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.USER_PROFILE, MessageType.USER_PROFILE, profile("g-1", "Me", "", 5000)).toString();
        try (StandInServer server = new StandInServer(data)) {
            File picked = png(new File(server.dir, "picked.png"));
            Dashboard dashboard = LeaderBoardTest.login();
            dashboard.findViewById(R.id.btnMyProfile).performClick();
            UserProfile screen = (UserProfile) AppDriver.awaitNext(dashboard);
            assertTrue(AppDriver.texts(screen).contains("Change Picture"));
            ImageView picture = screen.findViewById(R.id.ivProfilePicture);
            GameState settings = GameState.getInstance();

            // Unreachable upload server: nothing changes.
            try (ServerSocket closed = new ServerSocket(0)) {
                // The socket takes a free port and is closed when this block ends, so the URL
                // points at a port with nothing listening.
                settings.serverUrl = "http://localhost:" + closed.getLocalPort() + "/";
            }
            pick(screen, picked);
            assertEquals("", settings.profilePicture);
            assertNull(picture.getDrawable());

            settings.serverUrl = server.url;
            pick(screen, picked);
            String url = settings.profilePicture;
            assertEquals(url, server.awaitRequest(JsonKeys.UPDATE_PICTURE).getString(JsonKeys.PICTURE));
            assertEquals(1, server.requests(JsonKeys.UPDATE_PICTURE).size());
            assertTrue(url, url.startsWith(server.url + "files/g-1-"));
            AppDriver.waitFor(() -> shows(picture, url), "the uploaded picture");
        }
    }

    /** Taps change picture, answers the picker with this file and waits for the upload to end. */
    private static void pick(UserProfile screen, File file) {
        screen.findViewById(R.id.btnChangePicture).performClick();
        // The button starts the picker for a result; the test answers that result directly instead
        // of running a picker.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog after the result arrives is taken as the upload dialog; its hiding
        // marks the end of the upload, whether it failed or not.
        AppDriver.waitFor(() -> !uploading.isShowing(), "the upload to end");
    }
}
