/*
 * Binds ItemRecipe entries into cards from the item_recipe layout for a RecyclerView.
 * onCreateViewHolder inflates a card, and MyViewHolder looks up its views once. onBindViewHolder
 * copies one item's texts into the adapter's shared fields and hides each row whose text is empty.
 * For any other row it builds a SpannableStringBuilder, has the matching showBullet method add a
 * bullet, and sets the text. Taps on the card or the dial button go to the listener given through
 * setClickListener, with the bound position.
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

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.MyViewHolder> {
    /**
     * Held by reference and read by position in onBindViewHolder; its size is the item count.
     */
    private List<ItemRecipe> items;
    /**
     * Rebuilt on every bind. Each showBullet method writes into one of these, so the builder has
     * to be assigned before that method is called.
     */
    SpannableStringBuilder priceBuilder, quantityBuilder, waBuilder, mmsBuilder, minBuilder, dataBuilder;
    /**
     * Overwritten on every bind, so they hold only the most recently bound row's values. The
     * showBullet methods read them as well as their argument.
     */
    String titleName, priceText, quantityText, minText, dataText, waText, mmsText, subcodeText;
    /**
     * Set to the position of the latest bind.
     */
    int pos = 0;
    private Context context;
    private boolean active;
    /**
     * May be null; taps are then ignored rather than reported.
     */
    ClickListener clickListener;

    public CallAdapter(List<ItemRecipe> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Resolves the card's child views once per inflated card, so a rebind only sets text and
     * visibility.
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
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the view its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recipe, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( final MyViewHolder holder,final int position) {
        pos = position;
        // Throws if position is outside the list, so the list must not shrink without the adapter
        // being notified.
        ItemRecipe itemRecipe = items.get(position);
        holder.name.setText(itemRecipe.getName());
        // Price, quantity, min, data, mms and whatsapps must be non-null, since isEmpty is called
        // on each of them. Only the dial code is null-checked.
        priceText = itemRecipe.getPrice();
        quantityText = itemRecipe.getQuantity();
        minText = itemRecipe.getMin();
        dataText = itemRecipe.getData();
        mmsText = itemRecipe.getMms();
        waText = itemRecipe.getWhatsapps();
        subcodeText = itemRecipe.getDialcode();


        
        // Price is also hidden when it is the literal "----". The else branch sets VISIBLE
        // explicitly because a recycled holder may still carry GONE from an earlier row.
        if (priceText.isEmpty() || priceText.equals("----")) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            // The builder is created before showBulletPrice because that method adds its span to
            // priceBuilder.
            priceBuilder = new SpannableStringBuilder(priceText);
            showBulletPrice(priceText);
            holder.price.setText(priceBuilder);
        }
        if (quantityText.isEmpty()) {
            holder.quantity.setVisibility(View.GONE);
        } else {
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

        // A null dial code or "N/A" hides the button, so a recycled holder keeps no earlier row's
        // button.
        if(subcodeText != null){
            if(subcodeText.equals("N/A")){
                holder.sub.setVisibility(View.GONE);
            } else {
                holder.sub.setVisibility(View.VISIBLE);
                holder.sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is the value captured when this row was bound, not a lookup at
                        // click time.
                        if(clickListener != null)clickListener.ItemClicked(view,position);
                    }
                });
            }
        } else {
            holder.sub.setVisibility(View.GONE);
        }

        // A new listener replaces the card's previous one on every bind, so a recycled card
        // reports its current row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null)clickListener.ItemClicked(v,position);
            }
        });
    }

    /**
     * indexOf of a string in itself is 0, so the span covers index 0 to 1. For "Rs 99" it covers
     * "R" and draws a black bullet with a 20-pixel gap. This is called only for non-empty text, so
     * end 1 stays within length.
     */
    protected void showBulletPrice(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        priceBuilder.setSpan(bulletSpan, priceText.indexOf(textToBullet), priceText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same 0-to-1 bullet span as the price, applied to waBuilder using waText.
     */
    protected void showBulletWhatsapp(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        waBuilder.setSpan(bulletSpan, waText.indexOf(textToBullet), waText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same 0-to-1 bullet span, applied to quantityBuilder.
     */
    protected void showBulletQuantity(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        quantityBuilder.setSpan(bulletSpan, quantityText.indexOf(textToBullet), quantityText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same 0-to-1 bullet span, applied to minBuilder.
     */
    protected void showBulletMin(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        minBuilder.setSpan(bulletSpan, minText.indexOf(textToBullet), minText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same 0-to-1 bullet span, applied to dataBuilder.
     */
    protected void showBulletData(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        dataBuilder.setSpan(bulletSpan, dataText.indexOf(textToBullet), dataText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same 0-to-1 bullet span, applied to mmsBuilder.
     */
    protected void showBulletMMS(String textToBullet) {
        BulletSpan bulletSpan = new BulletSpan(20, Color.BLACK);
        mmsBuilder.setSpan(bulletSpan, mmsText.indexOf(textToBullet), mmsText.indexOf(textToBullet) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * The click handlers read this field at tap time, so setting or replacing it after binding
     * still takes effect.
     */
    public void setClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }

    /**
     * view is the tapped card or dial button, letting the receiver tell the two apart for the same
     * position.
     */
    public interface ClickListener{
        void ItemClicked(View view,int position);
    }
}
