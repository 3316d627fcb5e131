package com.nokia.nfmt.intf;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.gre.model.ErrorMessage;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.oms1350.otn.entities.enums.JobUpdate.ResponseStatus;

import java.util.ArrayList;

/**
 * Stand-in for the exported path finder service of the generic route engine (a separate server),
 * which is not available here. Its topology holds no network element, so no route is found: the
 * request comes back Failed with a path-not-found error.
 */
@Component("PathFinderServiceExportServiceImpl")
public class PathFinderServiceExporterServiceStandIn implements PathFinderServiceExporterService {

	@Override
	public Object computeRoute(OtnRouteRequestResponse arg0) {
		ErrorMessage error = new ErrorMessage();
		error.setErrorKey("I18N_PATH_NOT_FOUND");
		ArrayList<ErrorMessage> errors = new ArrayList<>();
		errors.add(error);
		arg0.setErrorMessageList(errors);
		arg0.setResponseStatus(ResponseStatus.Failed);
		return arg0;
	}
}
