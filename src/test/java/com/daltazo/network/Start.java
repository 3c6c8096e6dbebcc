/*
 * Runs the app without a device and dumps the chosen screen. The dump holds the toolbar title in
 * brackets, the tab row with the selected tab between asterisks and the card count. After these
 * come each card's visible texts, with buttons in brackets. Finally the whole window is drawn, in
 * native graphics mode, into a PNG.
 */
package com.daltazo.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from its launcher activity Main, chooses the tab named by
 * -Dtab (SMS by default), prints what the screen shows and saves it to target/screen.png.
 * Not part of the test suite: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The name must match a tab's text exactly. An unknown name selects nothing and leaves the
        // SMS tab shown.
        String wanted = System.getProperty("tab", "SMS");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (wanted.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // Lets the pager move to the chosen page and create its fragment before the page is read.
        shadowOf(main.getMainLooper()).idle();
        StringBuilder out = new StringBuilder();
        out.append("[").append(((Toolbar) main.findViewById(R.id.toolbar)).getTitle()).append("]\n");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            String text = String.valueOf(tabs.getTabAt(i).getText());
            // With Call chosen, the row reads "  SMS *Call*  3G/4G  Offers".
            out.append(tabs.getSelectedTabPosition() == i ? " *" + text + "*" : "  " + text);
        }
        ViewPager pager = main.findViewById(R.id.pager);
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = (RecyclerView) ((android.support.v4.app.Fragment) page).getView();
        RecyclerView.Adapter adapter = list.getAdapter();
        out.append("\n").append(adapter.getItemCount()).append(" cards\n");
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A fresh holder is made and bound for every position, so cards off screen are printed
            // too. These holders are never attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            out.append("+----\n");
            // The card's root view must be a ViewGroup.
            print((ViewGroup) holder.itemView, out);
        }
        System.out.println(out);

        View screen = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file throws.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Walks the tree depth first, in child order, and prints only the TextViews that are
     * themselves VISIBLE.
     */
    private static void print(ViewGroup group, StringBuilder out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                print((ViewGroup) child, out);
            } else if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                // A Button is a TextView too, so it lands here and is told apart only by its
                // brackets.
                out.append(child instanceof android.widget.Button ? "| [" : "| ").append(((TextView) child).getText())
                        .append(child instanceof android.widget.Button ? "]\n" : "\n");
            }
        }
    }
}
