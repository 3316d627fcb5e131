package com.belvevan.oms1350.wdm.appserver.utils.db;

import com.belvevan.oms1350.wdm.common.model.IMappable;

import java.util.LinkedHashMap;
import java.util.List;

public final class ListToMapConverter {

    /**
     * Keeps list order. Elements that are not IMappable are skipped, and a repeated id keeps the
     * later element in the first one's position. A null list returns null.
     */
    public static <V> LinkedHashMap<?, V> convert(List<V> vList) {
        if (vList == null) return null;

        LinkedHashMap<Object,V> result = new LinkedHashMap<>(vList.size());

        for (V mbr : vList) {
            if ( mbr instanceof IMappable mappable){
                result.put(mappable.getId(),mbr);
            }

        }
        return result;
    }
}
