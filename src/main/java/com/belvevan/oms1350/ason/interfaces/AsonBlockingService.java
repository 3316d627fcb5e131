/*
 * Contract for one query: an ArrayList of Integer ids goes in and a single AsonBlockingResponse
 * comes out.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.AsonBlockingResponse;
import java.util.ArrayList;

public interface AsonBlockingService {

	AsonBlockingResponse getAsonBlocking(ArrayList<Integer> sncList);
}
