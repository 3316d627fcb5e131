/*
 * Contract for one query: an ArrayList of Integer ids goes in and a single AsonRouteResponse comes
 * out.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonRouteResponse;
import java.util.ArrayList;

public interface AsonRouteService {

	AsonRouteResponse getAsonRoute(ArrayList<Integer> sncList);
}
