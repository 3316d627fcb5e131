/*
 * Asks the ASON server for the routes of a list of SNCs in one GET and pairs the answer with the
 * list asked about.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.AsonRouteResponse;
import com.belvevan.oms1350.ason.interfaces.AsonRouteService;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The route of ASON SNCs, asked of the ASON server. */
@Service("asonRouteService")
public class AsonRouteServiceImpl implements AsonRouteService {

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public AsonRouteResponse getAsonRoute(ArrayList<Integer> sncList) {
		// For [3, 7], the request path is sncs/3,7/routes.
		String ids = sncList.stream().map(String::valueOf).collect(Collectors.joining(","));
		return new AsonRouteResponse(sncList, nprServerAdapter.send("GET", "sncs/" + ids + "/routes", null, "GetRoute", null));
	}
}
