/*
 * Each test taps a card through Screens, checks that the started intent targets RicesDetail, and
 * builds that activity from it. It then reads the toolbar and the rows. Each row holds a black
 * label and its value, and the row or the subscribe button is hidden when the card lacks that
 * code.
 */
package com.daltazo.network;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The detail screen that a card opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private final Main main = Screens.startMain();

    @Test
    public void offerCardOpensItsDetail() {
        // Tab 3 is Offers, and position 1 is its second card.
        RicesDetail detail = open(Screens.openCard(main, 3, 1));
        assertEquals("OFFER", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("New SIM Offer", text(detail, R.id.package_name));
        assertTrue(text(detail, R.id.detail).startsWith("Detail: Now buy"));
        // Each row joins its label and its value with two spaces.
        assertEquals("Volume:  1500 Jazz+Warid Min, 1500 SMS, 1500 MB", text(detail, R.id.volume));
        assertEquals("Validity:  7 Day", text(detail, R.id.valid));
        assertEquals("Price:  Rs. 99/-", text(detail, R.id.price));
        assertEquals("Subscribe Code:  *989#", text(detail, R.id.subcode));
        // This card has a dial code, so its button is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.subButton).getVisibility());
        // Laid out on the screen, not squeezed out by the banner below it.
        assertTrue(detail.findViewById(R.id.subButton).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void detailVolumeAgreesWithItsCard() {
        // One card each from the SMS, Call and Offers tabs.
        assertEquals("Volume:  1200 SMS", text(open(Screens.openCard(main, 0, 1)), R.id.volume));
        assertEquals("Volume:  free onnet mins, 100 MB Data.", text(open(Screens.openCard(main, 1, 11)), R.id.volume));
        assertEquals("Volume:  400 Jazz+Warid Min, 4000 SMS, 4 GB", text(open(Screens.openCard(main, 3, 0)), R.id.volume));
    }

    @Test
    public void eachRowsLabelAloneIsBlack() {
        RicesDetail detail = open(Screens.openCard(main, 0, 0));
        String[] labels = {"Detail:", "Volume:", "Validity:", "Price:", "Subscribe Code:"};
        int[] rows = {R.id.detail, R.id.volume, R.id.valid, R.id.price, R.id.subcode};
        for (int i = 0; i < rows.length; i++) {
            // Exactly one colour span must cover the label alone. For "Price:" it runs from 0 to
            // 6, which leaves the value in the default colour.
            Spanned text = (Spanned) ((TextView) detail.findViewById(rows[i])).getText();
            ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(Color.BLACK, spans[0].getForegroundColor());
            assertEquals(0, text.getSpanStart(spans[0]));
            assertEquals(labels[i].length(), text.getSpanEnd(spans[0]));
        }
    }

    @Test
    public void noDialCodeHidesTheButtonAndNoSubscribeCodeHidesItsRow() {
        // The tenth offer card has no dial code.
        RicesDetail noCode = open(Screens.openCard(main, 3, 9));
        assertEquals("456 Offer (US/ Canada/ UK)", text(noCode, R.id.package_name));
        assertEquals(View.GONE, noCode.findViewById(R.id.subButton).getVisibility());

        Intent withoutSubscribeCode = Screens.openCard(main, 0, 0);
        // Without the smscode extra the detail gets no subscribe code, and the subcode row must be
        // GONE.
        withoutSubscribeCode.removeExtra("smscode");
        assertEquals(View.GONE, open(withoutSubscribeCode).findViewById(R.id.subcode).getVisibility());
    }

    @Test
    public void callDetailIsAVoiceBundleAndItsBackArrowGoesBack() {
        RicesDetail detail = open(Screens.openCard(main, 1, 0));
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        assertEquals("Voice Bundle", toolbar.getTitle().toString());
        // The navigation icon is the toolbar's ImageButton child. Its tap reaches
        // onSupportNavigateUp, which must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
    }

    private static RicesDetail open(Intent intent) {
        assertEquals(RicesDetail.class.getName(), intent.getComponent().getClassName());
        RicesDetail detail = Robolectric.buildActivity(RicesDetail.class, intent).setup().get();
        // Runs a second of posted main-looper work, so layout and anything posted during onCreate
        // are done before the checks.
        Screens.idle();
        return detail;
    }

    private static String text(RicesDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
