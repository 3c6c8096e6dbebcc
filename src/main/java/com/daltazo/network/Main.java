/*
 * The launcher activity: a toolbar (set up by the tab screens), the four tabs (SMS, Call, 3G/4G,
 * Offers) and a pager fed by Pager, kept in step both ways. Its options menu holds the About
 * entry, which the tab screens handle.
 */
package com.daltazo.network;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;

public class Main extends RunTimeFragmentPermission {
    /** Raised by Pager and by card taps; the screens read it to decide when to load ads. */
    public static int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new Pager(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /** Main dials nothing itself; the tab screens ask for the permission they need. */
    @Override
    public void onPermissionsGranted(int requestCode) {
    }
}
