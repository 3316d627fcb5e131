/*
 * Reads service orders by appending a condition to one fixed SELECT prefix and mapping the rows
 * with one shared row mapper. The orders helper runs the query. first turns the list into its
 * first row or null, so a single-order lookup returns whichever row its ORDER BY puts first.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.common.OtnFieldRowMapper;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderState;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Service orders of the network connections (SERVICEORDER).
 */
@Component
public class GenericOtnOrderUtilImpl implements GenericOtnOrderUtil {

	/**
	 * Ends with WHERE, so each caller's text must be a condition, optionally followed by ORDER BY.
	 */
	private static final String SELECT_ORDER = "SELECT * FROM SERVICEORDER WHERE ";
	private static final RowMapper<OtnServiceorder> ORDER_MAPPER = new OtnFieldRowMapper<>(OtnServiceorder.class);

	@Autowired
	@Qualifier("otnNamedJdbcTemplate")
	private NamedParameterJdbcTemplate jdbcTemplate;

	@Override
	public OtnServiceorder getLatestOrderByNcId(Integer value) {
		// singletonMap accepts a null id, and SQL equality matches no row for null, so a null id
		// gives null. Descending ORDERID puts the newest order first: orders 5, 7 and 9 give 9.
		return first(orders("CONNECTIONID = :ncId ORDER BY ORDERID DESC", Collections.singletonMap("ncId", value)));
	}

	/** The current (latest) order of a connection. */
	@Override
	public OtnServiceorder getOrderByNcId(long value) {
		// Same query as the Integer variant, but the primitive id can never be null.
		return first(orders("CONNECTIONID = :ncId ORDER BY ORDERID DESC", Map.of("ncId", value)));
	}

	@Override
	public OtnServiceorder getOrderByOrderId(Long value) {
		return first(orders("ORDERID = :orderId", Collections.singletonMap("orderId", value)));
	}

	@Override
	public List<OtnServiceorder> getOrderListByNcId(Long value) {
		// Ascending ORDERID, so the oldest order comes first.
		return orders("CONNECTIONID = :ncId ORDER BY ORDERID", Collections.singletonMap("ncId", value));
	}

	@Override
	public List<OtnServiceorder> getPendingOrdersByOrderStackId(Object obj) {
		// The pending state is compared by its enum ordinal, so the order of the OrderState
		// constants must match the values stored in ORDERSTATE. Map.of needs a non-null stack id.
		return orders("ORDERSTACKID = :stackId AND ORDERSTATE = :pending ORDER BY ORDERID",
				Map.of("stackId", obj, "pending", OrderState.OstateInPending.ordinal()));
	}

	private List<OtnServiceorder> orders(String where, Map<String, ?> params) {
		return jdbcTemplate.query(SELECT_ORDER + where, params, ORDER_MAPPER);
	}

	private static <T> T first(List<T> rows) {
		// Rows after the first are ignored.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
