/*
 * Contract for route look-ups by port and NE, by port plus line ends, or by PTP id.
 */
package com.nokia.oms1350.nml.dao;

import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;
import java.util.List;

public interface OtnPxcRteDao {

	List<OtnPxcRteFlat> getPxcRtesPassingBetweenSpecifiedPortAndLine(String port, String lineA, String lineZ, long neId);

	List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPort(String port, long neId);

	List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPtpId(long value);
}
