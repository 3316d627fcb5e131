/*
 * Interface that turns a list of BaseRouteData into PathData, with a flag for whether order
 * matters.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.model.PathData;

import com.nokia.nfmt.gre.model.BaseRouteData;
import java.util.List;

public interface PathFinderService {

	List<PathData> transformPathData(List<BaseRouteData> routeDataList, boolean orderSensitive);
}
