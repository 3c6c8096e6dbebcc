/*
 * Each test taps a subscribe button, on a card or on the detail screen. It then drives the
 * permission step and the confirmation dialog by hand, and reads the ACTION_CALL intent and the
 * toast that follow. A permission request is answered by calling onRequestPermissionsResult on the
 * activity that recorded it, with the recorded code.
 */
package com.daltazo.network;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing dials the bundle's code after the phone permission and a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
    private final Main main = Screens.startMain();

    @Test
    public void cardSubscribeDialsThatCardsCodeOnOk() {
        // The permission is granted before the tap, so requestAppPermissions goes straight to
        // onPermissionsGranted and no request is made.
        grantCallPhone();
        tapSubscribe(0, 0);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The expected data string carries the code's # as %23.
        assertDialled(main, "tel:*106*1%23");
    }

    @Test
    public void cancelDialsNothing() {
        grantCallPhone();
        tapSubscribe(0, 0);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You clicked Cancel button.", ShadowToast.getTextOfLatestToast());
        assertNothingDialled();
    }

    @Test
    public void grantAfterTheRequestDialsTheTappedCardOfAnotherTab() {
        // The tap comes while the permission is missing, so the tab's fragment asks and the
        // request is recorded on Main.
        tapSubscribe(2, 4);
        grantCallPhone();
        // Main's super hands the result to the fragment. Main's own map lacks the code, so only
        // the fragment reacts.
        answerRequest(main, PackageManager.PERMISSION_GRANTED);
        confirm(DialogInterface.BUTTON_POSITIVE);
        // The dialled code is that of the card tapped before the request, at tab 2, position 4.
        assertDialled(main, "tel:*117*11%23");
    }

    @Test
    public void refusedPermissionShowsWhyAndDialsNothing() {
        tapSubscribe(0, 0);
        answerRequest(main, PackageManager.PERMISSION_DENIED);
        // A refusal shows the stringId text passed with the request.
        assertEquals(main.getString(R.string.runtime_permissions_txt), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog was opened.
        assertNull(ShadowDialog.getLatestDialog());
        assertNothingDialled();
    }

    @Test
    public void detailSubscribeDialsTheDetailsCode() {
        Intent open = Screens.openCard(main, 2, 4);
        RicesDetail detail = Robolectric.buildActivity(RicesDetail.class, open).setup().get();
        detail.findViewById(R.id.subButton).performClick();
        // Here the activity itself asked, so its own map holds the code and it handles the answer.
        answerRequest(detail, PackageManager.PERMISSION_GRANTED);
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertDialled(detail, "tel:*117*11%23");
    }

    private void tapSubscribe(int tab, int position) {
        Screens.card(Screens.showTab(main, tab), position).findViewById(R.id.sub).performClick();
        Screens.idle();
    }

    private void grantCallPhone() {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Answers the permission request that the activity (or one of its fragments) made. */
    private static void answerRequest(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // One result for one permission, so the grant array is not empty and allGranted can be
        // true.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        Screens.idle();
    }

    private static void confirm(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(button).performClick();
        Screens.idle();
    }

    private void assertNothingDialled() {
        // Drains every started intent until none is left, and fails on any call.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }
    }

    private static void assertDialled(Activity activity, String uri) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
        // The OK toast appears alongside the call.
        assertEquals("You clicked OK button.", ShadowToast.getTextOfLatestToast());
    }
}
