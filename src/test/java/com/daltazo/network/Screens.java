package com.daltazo.network;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: start Main, choose a tab, tap a card. */
final class Screens {
    private Screens() {
    }

    static Main startMain() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** Chooses the tab and returns the list its page shows. */
    static RecyclerView showTab(Main main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle();
        ViewPager pager = main.findViewById(R.id.pager);
        return (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** Scrolls the card into view and returns its view. */
    static View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the card on that tab and returns the intent that it starts. */
    static Intent openCard(Main main, int tab, int position) {
        card(showTab(main, tab), position).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
