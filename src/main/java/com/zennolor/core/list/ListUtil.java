/*
 * Adds the same object weight times; a weight of zero or less adds nothing.
 */
package com.zennolor.core.list;

import java.util.List;

public class ListUtil {

    public static <T> void weighted(List<T> list, T object, int weight){
        for (int i = 0; i < weight; i++) {
            list.add(object);
        }
    }
}
