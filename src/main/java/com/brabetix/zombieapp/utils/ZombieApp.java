/*
 * Keeps the game's shared store list and kill total in one static instance reached through
 * sharedPool. canBuy spends kills on a store item and replaces it with a repriced copy.
 * saveGameState and loadGameState convert the list to and from JSON through StoreParser.
 */
package com.brabetix.zombieapp.utils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.brabetix.zombieapp.datamodels.StoreItems;

import java.util.List;

public class ZombieApp {

    static ZombieApp _sharedController_=new ZombieApp();
    public List<StoreItems> storeItemsList;
    public double totalKills;
    public long scorePerTap;

    public static ZombieApp sharedPool(){
        return _sharedController_;
    }

    //change the course of action depending on cost and properties of the StoreItems object
    public boolean canBuy(StoreItems storeItem, int location) {

        boolean bought = false;
        // When the cost exceeds totalKills, nothing changes and false is returned.
        if (storeItem.getCost() <= totalKills) {
        totalKills -= storeItem.getCost();
            //bought the item. factorize the item here.
            StoreItems store=new StoreItems();
            store.setTitle(storeItem.getTitleName());
            // A cost of 100 with a factor of 1.5 becomes 150; the product is truncated to a long.
            store.setCost((long)(storeItem.getCost() * storeItem.getCostFactor()));


                // A negative owns count is not copied, so the new item starts at 0.
                if (storeItem.getOwns() >= 0) {
                    store.setOwn(storeItem.getOwns() + 1);
                }

                // The image, the factor and the award are each copied only when positive;
                // otherwise the copy keeps 0.
                if (storeItem.getImageId() > 0) {
                    store.setImage(storeItem.getImageId());
                }


                if (storeItem.getCostFactor() > 0) {
                    store.setCfactor(storeItem.getCostFactor());
                }


                if (storeItem.getAward() > 0) {
                    store.setAward(storeItem.getAward());
                }

            // location must be an index into storeItemsList; this empties that slot, and the copy
            // then refills it.
            storeItemsList.remove(location);

                // Buying "Bigger Head" removes its entry for good, so the list shrinks by one.
                if (!storeItem.getTitleName().equals("Bigger Head")) {
                    storeItemsList.add(location, store);
                }
            bought = true;
        }

        return bought;
    }

    public void setStoreItems(List<StoreItems> storeItems) {

        storeItemsList = storeItems;
    }

    public List<StoreItems> getStoreItems() {
        return storeItemsList;
    }

    public String saveGameState(Context context) {

        JsonArray jsonArray = StoreParser.convertListToJsonArray(storeItemsList);

        return jsonArray != null ? jsonArray.toString() : "";
    }

    public void loadGameState(Context context, String storeJsonStr) {

        storeItemsList = StoreParser.convertJsonArrayToList(storeJsonStr);
    }
}
