/*
 * Lets an adapter react to an item being moved or dismissed.
 */
package com.mellevel.develop.mellevel.common.helper;

/**
 * Interface for Adapters
 *
 */

public interface ItemTouchHelperAdapter {

    public void onItemMove(int fromPosition, int toPosition);

    public void onItemDissmiss(int position);


}
