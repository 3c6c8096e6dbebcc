/*
 * Fills item_recipe cards in a RecyclerView from a list of ItemRecipe entries. onCreateViewHolder
 * inflates a card whose views MyViewHolder caches. onBindViewHolder stores one item's texts in
 * shared adapter fields, then treats each of the six detail rows the same way: hide it when the
 * text is empty, else build a SpannableStringBuilder, add a bullet through the matching showBullet
 * method and display it. Taps on the card or the dial button call the ClickListener with the
 * position bound at that time.
 */
package com.daltazo.network.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daltazo.network.R;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.MyViewHolder> {
    /**
     * Read by position during binding; its size is what getItemCount returns.
     */
    private List<ItemRecipe> items;
    /**
     * One builder per detail row, recreated on each bind. The showBullet methods write into them,
     * so assignment must come first.
     */
    SpannableStringBuilder priceBuilder, quantityBuilder, waBuilder, mmsBuilder, minBuilder, dataBuilder;
    /**
     * Shared scratch fields holding only the latest bound row's texts. The showBullet methods
     * depend on them being current.
     */
    String titleName, priceText, quantityText, minText, dataText, waText, mmsText, subcodeText;
    /**
     * Records the position of the most recent bind.
     */
    int pos =0;

    private Context context;
    private boolean active;
    /**
     * Optional. Taps do nothing while it is null.
     */
    ClickListener clickListener;

    public RecipeAdapter(List<ItemRecipe> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Looks up the card's views once, when the holder is created, and reuses them across rebinds.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, price, quantity, min, mms, wa, data;
        public CardView cardView;
        public Button sub;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            quantity = view.findViewById(R.id.quantity);
            mms = view.findViewById(R.id.mms);
            data = view.findViewById(R.id.data);
            min = view.findViewById(R.id.min);
            wa = view.findViewById(R.id.whatsapp);
            sub = view.findViewById(R.id.sub);
            cardView = view.findViewById(R.id.card_view);
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached on inflate, because RecyclerView attaches item views on its own.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        pos = position;
        // Throws if position is outside the list's bounds.
        final ItemRecipe itemRecipe = items.get(position);
        holder.name.setText(itemRecipe.getName());
        // Each detail getter must return non-null, since isEmpty is called on it. A null dial code
        // is handled separately below.
        priceText = itemRecipe.getPrice();
        quantityText = itemRecipe.getQuantity();
        minText = itemRecipe.getMin();
        dataText = itemRecipe.getData();
        mmsText = itemRecipe.getMms();
        waText = itemRecipe.getWhatsapps();
        subcodeText = itemRecipe.getDialcode();


        // Only an empty price hides the row. Unlike the call list's adapter, "----" is shown.
        if (priceText.isEmpty()) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            priceBuilder = new SpannableStringBuilder(priceText);
            holder.price.setVisibility(View.VISIBLE);
            // priceBuilder was just assigned above; showBulletPrice adds its span to that builder.
            showBulletPrice(priceText);
            holder.price.setText(priceBuilder);
        }

        if (quantityText.isEmpty()) {
            holder.quantity.setVisibility(View.GONE);
        } else {
            // Restored to VISIBLE because a recycled holder may carry GONE from a previous row.
            holder.quantity.setVisibility(View.VISIBLE);
            quantityBuilder = new SpannableStringBuilder(quantityText);
            showBulletQuantity(quantityText);
            holder.quantity.setText(quantityBuilder);
        }

        if (dataText.isEmpty()) {
            holder.data.setVisibility(View.GONE);
        } else {
            holder.data.setVisibility(View.VISIBLE);
            dataBuilder = new SpannableStringBuilder(dataText);
            showBulletData(dataText);
            holder.data.setText(dataBuilder);
        }

        if (waText.isEmpty()) {
            holder.wa.setVisibility(View.GONE);
        } else {
            holder.wa.setVisibility(View.VISIBLE);
            waBuilder = new SpannableStringBuilder(waText);
            showBulletWhatsapp(waText);
            holder.wa.setText(waBuilder);
        }
        if (mmsText.isEmpty()) {
            holder.mms.setVisibility(View.GONE);
        } else {
            holder.mms.setVisibility(View.VISIBLE);
            mmsBuilder = new SpannableStringBuilder(mmsText);
            // Unlike the offer adapter, this one shows the MMS row whenever its text is non-empty.
            showBulletMMS(mmsText);
            holder.mms.setText(mmsBuilder);
        }
        if (minText.isEmpty()) {
            holder.min.setVisibility(View.GONE);
        } else {
            holder.min.setVisibility(View.VISIBLE);
            minBuilder = new SpannableStringBuilder(minText);
            showBulletMin(minText);
            holder.min.setText(minBuilder);
        }

        // A null subcodeText or "N/A" hides the button, so a recycled holder keeps no earlier
        // row's button.
        if(subcodeText != null){
            if(subcodeText.equals("N/A")){
                holder.sub.setVisibility(View.GONE);
            } else {
                holder.sub.setVisibility(View.VISIBLE);
                holder.sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      
                        // Uses the position captured when the row was bound.
                        if(clickListener != null)clickListener.ItemClicked(view,position);
                    }
                });
            }
        } else {
            holder.sub.setVisibility(View.GONE);
        }

        // Rebound each time so that the card reports the row it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null)clickListener.ItemClicked(v,position);
            }
        });
    }

    /**
     * indexOf(text in itself) is 0, so the span covers 0 to 1. For "Rs 10" it marks "R" with a
     * black bullet and a 20-pixel gap. Callers pass only non-empty text, so 1 never exceeds the
     * length.
     */
    protected void showBulletPrice(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        priceBuilder.setSpan(bulletSpan, priceText.indexOf(textToBullet), priceText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bullet on the first character of waBuilder, the same way as the price.
     */
    protected void showBulletWhatsapp(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        waBuilder.setSpan(bulletSpan, waText.indexOf(textToBullet), waText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bullet on the first character of quantityBuilder.
     */
    protected void showBulletQuantity(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        quantityBuilder.setSpan(bulletSpan, quantityText.indexOf(textToBullet), quantityText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bullet on the first character of minBuilder.
     */
    protected void showBulletMin(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        minBuilder.setSpan(bulletSpan, minText.indexOf(textToBullet), minText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bullet on the first character of dataBuilder.
     */
    protected void showBulletData(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        dataBuilder.setSpan(bulletSpan, dataText.indexOf(textToBullet), dataText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Bullet on the first character of mmsBuilder.
     */
    protected void showBulletMMS(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        mmsBuilder.setSpan(bulletSpan, mmsText.indexOf(textToBullet), mmsText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public int getItemCount() {
        // Reflects the shared list's current size on each call.
        return items.size();
    }
    /**
     * Takes effect for cards already bound, since their handlers read the field when tapped.
     */
    public void setClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }

    /**
     * Given the tapped card or dial button and the bound position, so the receiver can act per
     * control.
     */
    public interface ClickListener{
        void ItemClicked(View view,int position);
    }
}
