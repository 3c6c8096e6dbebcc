/*
 * Checks Main's start state and, for each tab, that selecting it moves the pager and shows that
 * tab's adapter class and card count. It also checks the two-column grid, the first card's name
 * and that the last card can be reached. A last test checks the other direction, from the pager to
 * the tab.
 */
package com.daltazo.network;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.daltazo.network.recycler.CallAdapter;
import com.daltazo.network.recycler.OfferAdapter;
import com.daltazo.network.recycler.RecipeAdapter;
import com.daltazo.network.recycler.SmsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Main main = Screens.startMain();

    @Test
    public void startsOnTheSmsTabUnderTheToolbar() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The title comes from the tab screen's setupToolbar call, not from Main.
        assertEquals("MOBILINK PACKAGES", toolbar.getTitle());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        String[] names = {"SMS", "Call", "3G/4G", "Offers"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
        }
        assertEquals(0, tabs.getSelectedTabPosition());
        // The first SMS card's name is compared together with its trailing spaces.
        assertTab(0, SmsAdapter.class, 7, "SMS Plus Bundle    ");
    }

    @Test
    public void callTabShowsItsBundles() {
        assertTab(1, CallAdapter.class, 28, "Lambi Baat Offer");
    }

    @Test
    public void internetTabShowsItsBundles() {
        assertTab(2, RecipeAdapter.class, 22, "Jazz Daily SMS + Whatsapp Package");
    }

    @Test
    public void offersTabShowsItsBundles() {
        assertTab(3, OfferAdapter.class, 10, "Jazz 4G SIM Offer");
    }

    @Test
    public void swipingThePagerSelectsItsTab() {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Idles before reading, so any posted work of the page change has run.
        Screens.idle();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabLayout)).getSelectedTabPosition());
    }

    private void assertTab(int tab, Class<?> adapter, int count, String firstName) {
        // Selecting the tab also idles the looper, and the page's fragment view is the list
        // itself.
        RecyclerView list = Screens.showTab(main, tab);
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // assertSame demands that exact class, not a subclass.
        assertSame(adapter, list.getAdapter().getClass());
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(firstName, ((TextView) Screens.card(list, 0).findViewById(R.id.name)).getText().toString());
        // card scrolls to the last position first, so this checks that the list reaches its end
        // and that the card is shown.
        assertTrue(Screens.card(list, count - 1).isShown());
    }
}
