/*
 * Collects the feed ids of a list in order, skipping null entries and keeping duplicates; a null
 * list throws.
 */
package com.zalvatia.tooltapp.Helper;

import com.zalvatia.tooltapp.model.Feed;

import java.util.ArrayList;

public class IdCollector {

    public static ArrayList<Integer> extractIds(ArrayList<Feed> items) {
        ArrayList<Integer> result = new ArrayList<>();
        for (Feed item : items) {
            if (item != null) {
                result.add(item.getFeedId());
            }
        }
        return result;
    }

}
