/*
 * Checks, under Robolectric, how the four bundle adapters show or hide a card's rows and its
 * subscribe button. Each test builds adapters from constructor references, creates a holder under
 * a throwaway parent, and binds it to one or more positions. Rebinding the same holder checks that
 * a recycled card resets its visibility. All adapters share the one application context.
 */
package com.daltazo.network.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltazo.network.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules by which the four adapters show a bundle on its card. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * Lets the four adapter constructors be called through one type, so each test can loop over
     * them.
     */
    private interface Make {
        RecyclerView.Adapter make(List<ItemRecipe> items, Context context);
    }

    private static final Make SMS = SmsAdapter::new, CALL = CallAdapter::new, INTERNET = RecipeAdapter::new,
            OFFER = OfferAdapter::new;

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyAdapterHidesEmptyRowsAndTheButtonForNAOrNoCode() {
        ItemRecipe full = item("Rs. 10/-", "10 MMS", "*1#");
        full.setMin("100 Min");
        full.setData("1 GB");
        full.setWhatsapps("1 GB whatsapp");
        // The last argument, the dial code, is "N/A", and every other field but the name is empty.
        ItemRecipe empty = new ItemRecipe("Bare", "", "", "", "", "", "", "", "", "", "", "N/A");
        for (Make make : new Make[]{SMS, CALL, INTERNET, OFFER}) {
            RecyclerView.Adapter adapter = make.make(Arrays.asList(full, empty, item("Rs. 1/-", "", null)), context);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, 0);
            // The MMS row is left out because offers always hide it.
            for (int row : new int[]{R.id.price, R.id.quantity, R.id.min, R.id.data, R.id.whatsapp, R.id.sub}) {
                assertEquals(View.VISIBLE, holder.itemView.findViewById(row).getVisibility());
            }
            CharSequence price = ((TextView) holder.itemView.findViewById(R.id.price)).getText();
            // The price text must start with exactly one bullet span.
            assertEquals(1, ((Spanned) price).getSpans(0, 1, BulletSpan.class).length);
            // The same holder, recycled for a bundle with nothing but a name and no dial code.
            adapter.bindViewHolder(holder, 1);
            for (int row : new int[]{R.id.price, R.id.quantity, R.id.min, R.id.mms, R.id.data, R.id.whatsapp, R.id.sub}) {
                assertEquals(View.GONE, holder.itemView.findViewById(row).getVisibility());
            }
            // And recycled again, from a bundle with a button to one with no dial code at all.
            adapter.bindViewHolder(holder, 0);
            // Binding position 0 first shows the button, so position 2, whose dial code is null,
            // proves that a recycled holder hides it again.
            adapter.bindViewHolder(holder, 2);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.sub).getVisibility());
        }
    }

    @Test
    public void onlyCallHidesThePlaceholderPrice() {
        // "----" is the placeholder price.
        assertRow(CALL, item("----", "", "*1#"), R.id.price, View.GONE);
        for (Make make : new Make[]{SMS, INTERNET, OFFER}) {
            assertRow(make, item("----", "", "*1#"), R.id.price, View.VISIBLE);
        }
    }

    @Test
    public void onlyOffersAlwaysHidesMms() {
        assertRow(OFFER, item("Rs. 1/-", "10 MMS", "*1#"), R.id.mms, View.GONE);
        for (Make make : new Make[]{SMS, CALL, INTERNET}) {
            assertRow(make, item("Rs. 1/-", "10 MMS", "*1#"), R.id.mms, View.VISIBLE);
        }
    }

    /**
     * Builds a one-item adapter, binds position 0 and checks the visibility of one row.
     */
    private void assertRow(Make make, ItemRecipe item, int row, int visibility) {
        RecyclerView.Adapter adapter = make.make(Arrays.asList(item), context);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(visibility, holder.itemView.findViewById(row).getVisibility());
    }

    private static ItemRecipe item(String price, String mms, String dialcode) {
        // With a null dial code, the concatenation yields "Subscribe Code: null", while the dial
        // code field itself stays null.
        return new ItemRecipe("Bundle", price, "", "100 SMS", mms, "", "", "Detail: d", "Validity: v",
                "Volume: v", "Subscribe Code: " + dialcode, dialcode);
    }
}
