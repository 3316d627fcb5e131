/*
 * Fetches NPT server data as response-body strings by HTTP GET through one shared RestTemplate.
 * Each method builds a path template under the request's base URL, and RestTemplate fills that
 * template's {placeholders} in order from the request's design, project and route values.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.common.model.npt.NPTDemandsRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTOdukRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTProjectRequest;
import com.belvevan.oms1350.wdm.common.model.npt.NPTRouteDetailRequest;

import org.springframework.web.client.RestTemplate;

/**
 * Reads the NPT server's REST API by GET on the request's base URL; the paths follow the
 * designs/projects/routes layout of the NPT requests.
 */
public class NPTProjAccessImpl implements NPTProjAccess {

	private final RestTemplate rest = new RestTemplate();

	/**
	 * Joins base and path with "/" and expands the placeholders positionally. For example, base b
	 * with "designs/{design}/routes/{route}" and values ("D1", "R7") requests
	 * b/designs/D1/routes/R7.
	 */
	private String get(String baseUrl, String path, Object... values) {
		return rest.getForObject(baseUrl + "/" + path, String.class, values);
	}

	@Override
	public String getNptProjectsStr(NPTProjectRequest req) {
		// The project request's own URL is the whole path, and no values are passed.
		return get(req.getBaseUrl(), req.getUrl());
	}

	@Override
	public String getNptOdukServerStr(NPTOdukRequest req) {
		// The request's URL is appended after the design and project segments, so it becomes part
		// of the expanded template.
		return get(req.getBaseUrl(), "designs/{design}/projects/{project}/" + req.getUrl(), req.getDesignName(),
				req.getProjectName());
	}

	@Override
	public String getNptDemandsStr(NPTDemandsRequest req) {
		return get(req.getBaseUrl(), "designs/{design}/projects/{project}/" + req.getUrl(), req.getDesignName(),
				req.getProjectName());
	}

	@Override
	public String getRouteDetailStr(NPTRouteDetailRequest req) {
		// Addresses a route inside a project; getDesignRouteDetailStr below addresses it directly
		// under the design, with no project segment.
		return get(req.getBaseUrl(), "designs/{design}/projects/{project}/routes/{route}", req.getDesignName(),
				req.getProjectName(), req.getRouteId());
	}

	@Override
	public String getDesignRouteDetailStr(NPTRouteDetailRequest req) {
		return get(req.getBaseUrl(), "designs/{design}/routes/{route}", req.getDesignName(), req.getRouteId());
	}
}
