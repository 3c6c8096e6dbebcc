/*
 * Shows a list of ItemRecipe entries as cards, with six detail rows that are each hidden when
 * empty and otherwise shown with a black bullet. onBindViewHolder copies the current item's
 * strings into shared adapter fields and builds a SpannableStringBuilder for each non-empty row.
 * It then calls the matching showBullet method, which reads those same fields, so each builder
 * must be assigned before its bullet method runs. Taps on the dial-code button and on the card
 * both go, with the bound position, to one ClickListener, and are dropped while none is set.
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

public class SmsAdapter  extends RecyclerView.Adapter<SmsAdapter.MyViewHolder> {

    private List<ItemRecipe> items;
    private Context context;
    private boolean active;
    /**
     * Scratch state shared between onBindViewHolder and the showBullet methods; every bind
     * overwrites it, so the values only describe the item currently being bound.
     */
    SpannableStringBuilder priceBuilder, dataBuilder, minBuilder, mmsBuilder, waBuilder, quantityBuilder;
    String subcodeText, dataText, minText, mmsText, waText, titleName, priceText, quantityText;
    int pos = 0;

    public SmsAdapter(List<ItemRecipe> items, Context context) {
        this.items = items;
        this.context = context;
    }
    /**
     * Looks up each widget of item_recipe once per inflated view, so rebinding a recycled holder
     * needs no further findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, price, quantity, data, min, mms, wa;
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
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout params of the root resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final SmsAdapter.MyViewHolder holder, final int position) {
        pos = position;
        ItemRecipe itemRecipe = items.get(position);
        holder.name.setText(itemRecipe.getName());
        // These getters must return non-null strings, since each value is checked with isEmpty
        // below.
        priceText = itemRecipe.getPrice();
        quantityText = itemRecipe.getQuantity();
        minText = itemRecipe.getMin();
        dataText = itemRecipe.getData();
        mmsText = itemRecipe.getMms();
        waText =  itemRecipe.getWhatsapps();

        subcodeText = itemRecipe.getDialcode();
        // A recycled holder may carry a row hidden for an earlier item, so the non-empty branch
        // sets VISIBLE again rather than relying on the layout default.
        if (priceText.isEmpty()){
            holder.price.setVisibility(View.GONE);
        }else{
            holder.price.setVisibility(View.VISIBLE);
            // The builder is stored in the field before showBulletPrice runs, because that method
            // spans priceBuilder rather than a parameter.
            priceBuilder = new SpannableStringBuilder(priceText);
            showBulletPrice(priceText);
            holder.price.setText(priceBuilder);
        }
        if (quantityText.isEmpty()){
            holder.quantity.setVisibility(View.GONE);
        }else{
            holder.quantity.setVisibility(View.VISIBLE);
            quantityBuilder = new SpannableStringBuilder(quantityText);
            showBulletQuantity(quantityText);
            holder.quantity.setText(quantityBuilder);
        }
        if (dataText.isEmpty()){
            holder.data.setVisibility(View.GONE);
        }else {
            holder.data.setVisibility(View.VISIBLE);
            dataBuilder = new SpannableStringBuilder(dataText);
            showBulletData(dataText);
            holder.data.setText(dataBuilder);
        }
        if (waText.isEmpty()){
            holder.wa.setVisibility(View.GONE);
        }else {
            holder.wa.setVisibility(View.VISIBLE);
            waBuilder = new SpannableStringBuilder(waText);
            showBulletWhatsapp(waText);
            holder.wa.setText(waBuilder);
        }
        if (mmsText.isEmpty()){
            holder.mms.setVisibility(View.GONE);
        }else {
            holder.mms.setVisibility(View.VISIBLE);
            mmsBuilder = new SpannableStringBuilder(mmsText);
            showBulletMMS(mmsText);
            holder.mms.setText(mmsBuilder);
        }

        if (minText.isEmpty()){
            holder.min.setVisibility(View.GONE);
        }else {
            holder.min.setVisibility(View.VISIBLE);
            minBuilder = new SpannableStringBuilder(minText);
            showBulletMin(minText);
            holder.min.setText(minBuilder);
        }
        // A null dial code or "N/A" hides the button; any other value shows it.
        if (subcodeText!=null) {
            if (subcodeText.equals("N/A")) {
                holder.sub.setVisibility(View.GONE);
            } else {
                holder.sub.setVisibility(View.VISIBLE);

                // The listener captures the position this holder was bound with, and that value is
                // what ItemClicked receives.
                holder.sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) clickListener.ItemClicked(view, position);
                    }
                });
            }
        } else {
            holder.sub.setVisibility(View.GONE);
        }

        // The card gets a listener on every bind, even when the dial-code button is hidden.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) clickListener.ItemClicked(view, position);
            }
        });
    }
    /**
     * textToBullet is the same string as priceText, so indexOf returns 0 and the span covers the
     * first character; for "$10" the range is 0 to 1. BulletSpan is a paragraph style, so it draws
     * a black bullet with a 20 pixel gap before the paragraph that starts there.
     */
    protected void showBulletPrice(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        priceBuilder.setSpan(bulletSpan, priceText.indexOf(textToBullet),
                priceText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Same pattern as showBulletPrice, applied to waBuilder and waText.
     */
    protected void showBulletWhatsapp(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        waBuilder.setSpan(bulletSpan, waText.indexOf(textToBullet),
                waText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Same pattern, applied to quantityBuilder and quantityText.
     */
    protected void showBulletQuantity(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        quantityBuilder.setSpan(bulletSpan, quantityText.indexOf(textToBullet),
                quantityText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Same pattern, applied to minBuilder and minText.
     */
    protected void showBulletMin(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        minBuilder.setSpan(bulletSpan, minText.indexOf(textToBullet),
                minText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Same pattern, applied to dataBuilder and dataText.
     */
    protected void showBulletData(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        dataBuilder.setSpan(bulletSpan, dataText.indexOf(textToBullet),
                dataText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    /**
     * Same pattern, applied to mmsBuilder and mmsText.
     */
    protected void showBulletMMS(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        mmsBuilder.setSpan(bulletSpan, mmsText.indexOf(textToBullet),
                mmsText.indexOf(textToBullet) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    @Override
    public int getItemCount(){ return items.size();}
    /**
     * Null until setClickListener is called; both click handlers check for null before calling it.
     */
    ClickListener clickListener;
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * The view argument is either the dial-code button or the card, so a handler can tell which
     * one was tapped.
     */
    public interface ClickListener{
        void ItemClicked(View view, int position); }
}
