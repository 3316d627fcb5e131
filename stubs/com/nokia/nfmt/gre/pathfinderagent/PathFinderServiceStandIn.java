package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.BaseRouteData;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the path finder agent of the generic route engine (a separate server), which is not
 * available here. Its topology holds no network element, so no route data yields a path: the list
 * is empty.
 */
@Component("pathFinderService")
public class PathFinderServiceStandIn implements PathFinderService {

	@Override
	public List<PathData> transformPathData(List<BaseRouteData> arg0, boolean arg1) {
		return new ArrayList<>();
	}
}
