package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.enums.PathType;
import com.nokia.nfmt.gre.model.BaseRouteData;
import com.nokia.nfmt.gre.model.BaseRouteElement;
import com.nokia.nfmt.gre.model.BundledConnectionResource;
import com.nokia.nfmt.gre.model.PathData;
import com.nokia.nfmt.gre.model.TrailResource;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the path finder agent of the generic route engine (a separate server), which is not
 * available here. It turns each route the caller already knows into a path of the route's type: one
 * segment from the source to the sink of the route's primary end point pair, with one bundle per
 * route element holding that element's trail at the element's layer. The elements keep the caller's
 * order, which an order-sensitive route (the flag: an explicit route in the user's order, or one that
 * passes a node twice) requires.
 */
@Component("pathFinderService")
public class PathFinderServiceStandIn implements PathFinderService {

	@Override
	public List<PathData> transformPathData(List<BaseRouteData> routeDataList, boolean orderSensitive) {
		List<PathData> paths = new ArrayList<>();
		for (BaseRouteData routeData : routeDataList) {
			List<BundledConnectionResource> bundles = new ArrayList<>();
			for (BaseRouteElement element : routeData.getRouteElements()) {
				TrailResource trail = new TrailResource();
				trail.setTrailId(element.getTrailId().longValue());
				// the element's layer is the layer of its trail, which serves the route
				trail.setLayerRate(LayerRate.fromEffectiveRate(element.getLayer()));
				trail.setServerLayerRate(trail.getLayerRate());
				BundledConnectionResource bundle = new BundledConnectionResource();
				bundle.setBundleId(trail.getTrailId());
				bundle.setConnectionResources(new ArrayList<>(List.of(trail)));
				bundles.add(bundle);
			}
			Segment segment = new Segment();
			segment.setaEnd(routeData.getPrimaryEndPointPair().getSrcEndPoint());
			segment.setzEnd(routeData.getPrimaryEndPointPair().getSinkEndPoint());
			segment.setBundledResourceList(bundles);
			segment.setResourceList(new ArrayList<ConnectionResource>());
			PathData path = new PathData();
			path.setPathType(PathType.valueOf(routeData.getBaseRouteDataType().name()));
			path.setAllSegments(new LinkedList<>(List.of(segment)));
			paths.add(path);
		}
		return paths;
	}
}
