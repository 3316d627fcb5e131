package com.nokia.oms1350.nml.dao;

import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;
import java.util.List;

public interface OtnPxcRteDao {

	List<OtnPxcRteFlat> getPxcRtesPassingBetweenSpecifiedPortAndLine(String arg0, String arg1, String arg2, long arg3);

	List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPort(String arg0, long arg1);

	List<OtnPxcRteFlat> getPxcRtesPassingthroughOutPtpId(long value);
}
