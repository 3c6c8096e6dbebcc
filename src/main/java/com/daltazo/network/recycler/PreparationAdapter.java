/*
 * RicesDetail declares a field of this type and implements its click listener; nothing else of
 * the adapter is used, so only that is here.
 */
package com.daltazo.network.recycler;

public class PreparationAdapter {
    public static class ViewHolder {
        public interface ClickListener {
            void onItemClicked(int position);

            boolean onItemLongClicked(int position);
        }
    }
}
