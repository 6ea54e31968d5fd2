/*
 * Converts between the store's JSON text and lists of StoreItems with Gson. A TypeToken supplies
 * the generic List<StoreItems> type, which Gson cannot infer from the class alone. parseStoreData
 * reads the JSON from an asset through Utilities and passes it to convertJsonArrayToList.
 */
package com.brabetix.zombieapp.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.brabetix.zombieapp.datamodels.StoreItems;

import java.lang.reflect.Type;
import java.util.List;

public class StoreParser {

    public static List<StoreItems> parseStoreData(Context ctx){

        String storeJsonStr = Utilities.loadJSONFromAsset(ctx);

        List<StoreItems> storeItemList = convertJsonArrayToList(storeJsonStr);

        return storeItemList;
    }

    public static List<StoreItems> convertJsonArrayToList(String jsonStr){

        Gson gson = new Gson();
        Type listType = new TypeToken<List<StoreItems>>(){}.getType();
        // Gson returns null for empty input. Malformed JSON throws JsonSyntaxException.
        List<StoreItems> storeItemList = gson.fromJson(jsonStr, listType);

        return storeItemList;
    }


    public static JsonArray convertListToJsonArray(List<StoreItems> storeItemList){
        // Stays null if the list itself was null: Gson then returns JsonNull, getAsJsonArray
        // throws, and the exception is caught.
        JsonArray array = null;
        Gson gson = new Gson();
        Type listOfMyClassObject = new TypeToken<List<StoreItems>>() {}.getType();
        JsonElement element = gson.toJsonTree(storeItemList, listOfMyClassObject);
        try{
            array = element.getAsJsonArray();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        return array;
    }


}
