package com.mellevel.develop.mellevel.interfaces;

/**
 * Tells the cart page which goods are selected.
 */
public interface ShopID {
    /**
     * @param goodsIds the selected goods ids joined into one string
     */
    void onChoose(String goodsIds);
}
