/*
 * Reports the store being closed, or an item tapped at a position.
 */
package com.brabetix.zombieapp.delegates;

import com.brabetix.zombieapp.datamodels.StoreItems;

public interface StoreCallBacks {

    void dismissStore();
    void onStoreItemClicked(StoreItems storeItem, int position);

}
