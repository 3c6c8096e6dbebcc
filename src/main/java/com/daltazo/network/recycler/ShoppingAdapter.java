/*
 * RicesDetail declares a field of this type and uses nothing of it, so only the type is here.
 */
package com.daltazo.network.recycler;

public class ShoppingAdapter {
}
