package com.nokia.oms1350.olcState;

import com.nokia.oms1350.otn.entities.OLCState;
import java.util.List;

public interface OtnOlcStateUtil {

	List<OLCState> getAllOLCStateObjectsByObjectType(String value);

	List<OLCState> getAllOLCStateObjectsForConns();

	List<OLCState> getAllOLCStateObjects();

	List<OLCState> getOlcStateObjectAncestorsByFdn(String arg0, String arg1);

	List<OLCState> getOlcStateObjectAndAncestorsByFdn(String arg0, String arg1);

	List<OLCState> getOlcStateObjectAndDescendentsByFdn(String arg0, String arg1);

	OLCState getOlcStateObjectByFdnAndObjectType(String arg0, String arg1);

	OLCState getOlcStateObjectByFdn(String value);

	List<OLCState> getOlcStateObjectDescendentsByFdn(String arg0, String arg1);

	boolean setOlcStateInServiceForObjectAndDescendentsByFdn(String arg0, String arg1);

	boolean updateFdnAndUserLabel(String arg0, String arg1, String arg2, String arg3);

	boolean updateFdn(String arg0, String arg1, String arg2);

	boolean updateOlcStateToInServiceForPhysicalConn(String arg0, String arg1, String arg2);

	boolean updateOlcStateToInService(String arg0, String arg1);

	boolean updateOlcStateToMaintenanceUsingFdn(String arg0, String arg1);

	boolean updateOlcStateToMaintenance(List<OLCState> list);

	boolean updateOlcStateToMaintenance(OLCState oLCState);

	boolean updateUserLabel(String arg0, String arg1, String arg2);
}
