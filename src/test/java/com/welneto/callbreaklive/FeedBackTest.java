/*
 * Checks the feedback form opened from the Dashboard. Each bad form, whether the email is empty,
 * the email is invalid or the message is empty, shows its own dialog and keeps the screen open. A
 * valid form is sent once as FEEDBACK with the logged-in name and id, and the screen finishes.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void badFormsShowTheirDialogAndAValidOneIsSent() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-2", "Bea", "500")).toString();
        try (StandInServer server = new StandInServer(data)) {
            Dashboard dashboard = DashboardTest.login("u-2");
            dashboard.findViewById(R.id.btnFeedback).performClick();
            FeedBack feedback = (FeedBack) AppDriver.next(dashboard);
            EditText email = feedback.findViewById(R.id.etEmailAddFB);
            EditText message = feedback.findViewById(R.id.etMessageFB);
            View send = feedback.findViewById(R.id.btnSendFB);

            // Each row holds email, message and the dialog text expected for them.
            String[][] bad = {{"", "Hi", "EMAIL CANNOT EMPTY."}, {"bea@", "Hi", "ENTER VALID EMAIL."},
                    {"bea@example.com", "", "MESSAGE CANNOT EMPTY."}};
            for (String[] form : bad) {
                email.setText(form[0]);
                message.setText(form[1]);
                send.performClick();
                assertTrue(AppDriver.dialogTexts().contains(form[2]));
                assertFalse(feedback.isFinishing());
                // Closes the dialog through its camera button before the next form is tried.
                ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
            }

            message.setText("Nice game");
            send.performClick();
            JSONObject sent = server.awaitRequest(MessageType.FEEDBACK);
            // Exactly one FEEDBACK request shows that none of the bad forms was sent.
            assertEquals(1, server.requests(MessageType.FEEDBACK).size());
            // Name and id come from the login of "u-2", not from the form.
            assertEquals("Bea", sent.getString(JsonKeys.USER_NAME));
            assertEquals("u-2", sent.getString(JsonKeys.USER_ID));
            assertEquals("bea@example.com", sent.getString(JsonKeys.EMAIL));
            assertEquals("Nice game", sent.getString(JsonKeys.MESSAGE));
            assertTrue(feedback.isFinishing());
        }
    }
}
