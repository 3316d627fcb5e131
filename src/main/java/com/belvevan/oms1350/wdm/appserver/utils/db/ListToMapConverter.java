/*
 * Turns a list into an insertion-ordered map keyed by each element's getId(). Elements that are
 * not IMappable are skipped, a duplicate id keeps the later element, and a null list returns null.
 */
package com.belvevan.oms1350.wdm.appserver.utils.db;

import com.belvevan.oms1350.wdm.common.model.IMappable;

import java.util.LinkedHashMap;
import java.util.List;

public final class ListToMapConverter {

    @SuppressWarnings("unchecked")
    public static <K, V> LinkedHashMap<K, V> convert(List<V> vList) {
        if (vList == null) return null;

        LinkedHashMap<K,V> result = new LinkedHashMap<>(vList.size());

        for (V mbr : vList) {
            if ( mbr instanceof IMappable mappable){
                result.put((K) mappable.getId(),mbr);
            }

        }
        return result;
    }
}
