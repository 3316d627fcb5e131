package com.nokia.nfmt.ason.currentRoute;

import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.nokia.nfmt.gre.model.ActivePathDetails;

import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import java.util.List;

public interface AsonCurrentRouteBrowser {

	List<Long> getAnyAsonTrailProtectionInfo(List<Long> arg0, Integer arg1);

	List<ActivePathDetails> getAsonActivePathDetails(Integer arg0);

	AsonTrail getAsonTrail(Integer arg0);

	OduTrail getCurrentRouteOduTrail(Integer arg0);

	OduTrail getCurrentRouteOduTrailByAsonId(Integer arg0);

	List<OtnNetworkconnection> getOmsTrailConn(String arg0);

	boolean isAnyAsonTrailRerouted(List<Long> arg0, Integer arg1);

	boolean isAsonTrailRerouted(Integer arg0, Integer arg1);

	boolean isAsonTrailRerouted(int arg0, Integer arg1);

	boolean isL1Connection(Integer arg0);
}
