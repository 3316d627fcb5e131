package com.nokia.nfmt.util;

import com.belvevan.oms1350.commonweb.interfaces.olcState.OlcState;
import com.nokia.oms1350.otn.entities.OLCState;
import java.util.List;

public interface OLCStateService {

	List<OLCState> getOLCStateObjectByFdnAndObjectType(String arg0, String arg1);

	List<OLCState> getOLCStateObjects();

	List<OLCState> getOLCStateObjectsByObjectType(String arg0);

	List<OLCState> getOLCStateObjectsForConns();

	List<OLCState> getOlcStateObjectAncestorsByFdn(String arg0, String arg1);

	List<OLCState> getOlcStateObjectAndAncestorsByFdn(String arg0, String arg1);

	List<OLCState> getOlcStateObjectAndDescendentsByFdn(String arg0, String arg1);

	List<OLCState> getOlcStateObjectDescendentsByFdn(String arg0, String arg1);

	boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String arg0, String arg1);

	boolean updateFdn(String arg0, String arg1, String arg2);

	boolean updateFdnAndUserLabel(String arg0, String arg1, String arg2, String arg3);

	boolean updateOLCState(String arg0, String arg1, String arg2, String arg3, OlcState arg4, String arg5, String arg6, String arg7);

	boolean updateOLCStateForOtnConnsToInService(String arg0, String arg1);

	boolean updateOLCStateForOtnConnsToMaintenance(String arg0, String arg1);

	boolean updateUserLabel(String arg0, String arg1, String arg2);
}
