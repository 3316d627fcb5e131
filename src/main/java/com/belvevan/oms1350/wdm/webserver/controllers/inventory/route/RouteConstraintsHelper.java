/*
 * Looks up the route constraints of a connection through an injected connection inventory helper
 * and wraps them as the items of an inventory response. A missing list is treated as a failure: it
 * is logged with the id and rethrown, leaving the caller to build the error response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class RouteConstraintsHelper extends ConnectionRouteHelper {

	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionInventoryHelper cih;

	ConnectionInventoryHelper getConnectionInventoryHelper() {
		return cih;
	}

	void setConnectionInventoryHelper(ConnectionInventoryHelper h) {
		cih = h;
	}

	private static final Logger LOG;

	static {
		logger = LoggerFactory.getLogger(RouteConstraintsHelper.class);
		LOG = LoggerFactory.getLogger(RouteConstraintsHelper.class);
	}

	public ConnectionInventoryResponse getRouteConstraintsById(String id) throws Exception {
		try {
			LOG.debug("RouteConstraintsHelper.getRouteConstraintsById() id = {}", id);
			List<RouteConstraints> routeConstraints = getConnectionInventoryHelper()
					.getRouteConstraintsById(id);
			// A null list throws, but an empty list is returned as a response with no items; the
			// thrown exception is also logged by the catch below before it leaves this method.
			if (routeConstraints == null) {
				throw new Exception("No route constraints found for connection id " + id);
			}
			ConnectionInventoryResponse c_rsp = new ConnectionInventoryResponse();
			c_rsp.setItems(routeConstraints);
			return c_rsp;
		} catch (Exception e) {
			LOG.error("Exception in getRouteConstraintsById", e);
			throw e;
		}
	}

}
