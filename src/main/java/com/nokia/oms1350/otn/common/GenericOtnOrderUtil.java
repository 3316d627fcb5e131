/*
 * Declares service order lookups by connection id, order id and order stack, returning single
 * orders or lists.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnServiceorder;
import java.util.List;

public interface GenericOtnOrderUtil {

	OtnServiceorder getLatestOrderByNcId(Integer value);

	OtnServiceorder getOrderByNcId(long value);

	OtnServiceorder getOrderByOrderId(Long value);

	List<OtnServiceorder> getOrderListByNcId(Long value);

	List<OtnServiceorder> getPendingOrdersByOrderStackId(Object obj);
}
