package com.belvevan.oms1350.ason.util;

import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;

/** Synchronises NPAs between the OTN and the ASON. */
public interface OtnAsonNpaSyncUtil {

	/**
	 * Returns the ASON ports of the given OTN TPs; a TP without a port is left out of the result.
	 */
	ArrayList<Port> getAsonPortListFromOtnTp(ArrayList<OtnTp> otnTps);
}
