package com.mellevel.develop.mellevel.interfaces;

/**
 * Tells the cart page that a row's count or selection changed, so it can update the total.
 */
public interface ShopCart {
    /**
     * @param position   the row in the cart list
     * @param count      the row's goods count
     * @param selected   whether the row is selected
     * @param actionFlag 0 selection changed, 1 count increased, 2 count decreased
     */
    void onChoose(int position, int count, boolean selected, int actionFlag);
}
