/*
 * Holds twelve text fields for one list entry. The adapters in this package read eight of them
 * through getters: name, price, quantity, min, data, mms, whatsapps and dialcode. Every field
 * except name and dialcode has isEmpty called on it without a null check, so those six must be
 * non-null before binding.
 */
package com.daltazo.network.recycler;

public class ItemRecipe {
    /**
     * Package-private and mutable, so code in this package can change them directly as well as
     * through the setters.
     */
    String name, price, min, quantity, mms, data, whatsapps,
            detail, valid, volume, smscode, dialcode;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMms() {
        return mms;
    }

    public void setMms(String mms) {
        this.mms = mms;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getWhatsapps() {
        return whatsapps;
    }

    public void setWhatsapps(String whatsapps) {
        this.whatsapps = whatsapps;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    /**
     * Read by the adapters to decide the dial button. Null or "N/A" hides it.
     */
    public String getDialcode() {
        return dialcode;
    }

    public void setDialcode(String dialcode) {
        this.dialcode = dialcode;
    }

    /**
     * The parameters follow the field declaration order, with min before quantity, so callers must
     * pass arguments in that order.
     */
    public ItemRecipe(String name, String price, String min, String quantity, String mms, String data, String whatsapps,
                      String detail, String valid, String volume, String smscode, String dialcode) {
        this.name = name;
        this.price = price;
        this.min = min;
        this.quantity = quantity;
        this.mms = mms;
        this.data = data;
        this.whatsapps = whatsapps;
        this.detail = detail;
        this.valid = valid;
        this.volume = volume;
        this.smscode = smscode;
        this.dialcode = dialcode;
    }

    /**
     * Leaves every field null. The setters must fill price, quantity, min, data, mms and whatsapps
     * before an adapter binds the item.
     */
    public ItemRecipe(){

    }
}
