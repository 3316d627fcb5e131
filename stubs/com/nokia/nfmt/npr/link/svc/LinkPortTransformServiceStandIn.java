package com.nokia.nfmt.npr.link.svc;

import jakarta.servlet.http.HttpServletRequest;
import java.util.HashSet;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the link/port transformation service of the network planner (NPR, a separate
 * product), which is not available here. It holds no physical link: transforming, rolling back or
 * deleting a link does nothing (a transform has no result: null).
 */
@Component
public class LinkPortTransformServiceStandIn implements LinkPortTransformService {

	@Override
	public void dbDeletePhysicalLink(HttpServletRequest arg0, long arg1, Integer arg2) {
	}

	@Override
	public void dbDeletePhysicalLink(HttpServletRequest arg0, long arg1, int arg2) {
	}

	@Override
	public void rollbackTransformedAsonLink(int arg0) {
	}

	@Override
	public void rollbackTransformedWdmLink(long arg0, long arg1, int arg2) {
	}

	@Override
	public Object transformAsonLink(HttpServletRequest arg0, long arg1, int arg2, HashSet<Object> arg3) {
		return null;
	}

	@Override
	public Object transformWdmLink(HttpServletRequest arg0, long arg1, int arg2, HashSet<Object> arg3) {
		return null;
	}
}
