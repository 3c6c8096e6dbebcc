/*
 * Supplies the four tab pages to a view pager, creating a new screen for positions 0 to 3 and
 * increasing Main.counter each time a page is created, which the screens use to decide when to
 * load ads.
 */
package com.daltazo.network;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Pager extends FragmentStatePagerAdapter {
    int tabCount;
    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        switch (position) {
            case 0:
                // FragmentStatePagerAdapter calls getItem whenever it creates or recreates a page,
                // so the counter counts page creations, not tab selections.
                Main.counter += 1;
                return new FragmentSms();
            case 1:
                Main.counter += 1;
                return new FragmentCall();
            case 2:
                Main.counter += 1;
                return new Fragment3G4G();
            case 3:
                Main.counter += 1;
                return new FragmentOffer();

            default:
                // Only positions 0 to 3 have pages, so tabCount above 4 makes this return null for
                // the extra pages.
                return null;
        }
    }
    @Override
    public int getCount() {
        // The page count comes from the constructor, not from the number of cases in getItem.
        return tabCount;
    }

}
