/*
 * Builds the full route of a connection and wraps it as a Spring view named fullRoute.
 * getFullRouteById fetches route data and turns it into a list of route details, adding a printed
 * text form only when data came back. getFullRouteViewById then places that result in the model as
 * Java objects, as text and as JSON. Afterwards it clears the inherited asonServerids collection.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionRouteResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.servlet.ServletException;

import java.io.IOException;
import java.util.ArrayList;

import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

@Component
public class FullRouteHelper extends ConnectionRouteHelper {

	static {
		logger = LoggerFactory.getLogger(FullRouteHelper.class);
	}

	ConnectionRouteResponse getFullRouteById(String id) {
		// get route data
		RouteBrowserResponse routeData = getRouteData(null, id);
		ArrayList<Object> routeDetails = processRouteResponse(routeData);
		ConnectionRouteResponse c_rsp = new ConnectionRouteResponse();
		c_rsp.setRouteDetails(routeDetails);

		if (routeData != null) {
			String routesAsStr = printResponse(routeData).toString();
			c_rsp.setRouteDetailsAsString(routesAsStr);
		}
		return c_rsp;
	}

	ModelAndView getFullRouteViewById(String id) throws ServletException, IOException {
		// get route data
		ConnectionRouteResponse c_rsp = getFullRouteById(id);
		ModelAndView mav = new ModelAndView();
		mav.setViewName("fullRoute");

		mav.addObject("routeDetailsAsString", c_rsp.getRouteDetailsAsString());

		mav.addObject("routeDetailsAsJava", c_rsp);
		mav.addObject("FullRouteDetails", c_rsp.getRouteDetails());
		ObjectMapper objM = new ObjectMapper();
		String jsonStr = objM.writeValueAsString(c_rsp
				.getRouteDetails());
		// Clearing comes after serialization, so the shared collection filled during route
		// processing starts empty for the next request handled by this component.
		asonServerids.clear(); // clear the ASON server IDs collected while
							   // processing the route
		mav.addObject("routeDetails", jsonStr);

		return mav;
	}

}
