/*
 * Declares route-preview lookups: routes for one described connection, and preview results for
 * several services fetched by a request id, which may throw.
 */
package com.belvevan.oms1350.wdm.appserver.dao.routePreview;

import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import com.nokia.umc.route.preview.model.PreviewRoutes;
import com.nokia.umc.route.preview.model.PreviewRoutesForMultiServices;

public interface RoutePreviewDao {
    
    public PreviewRoutes getConnectionRoute(PreviewConnectionInfo previewConninfo);
    public PreviewRoutesForMultiServices getPreviewResponsePairs(String previewRouteRequestid) throws Exception;
    
}
