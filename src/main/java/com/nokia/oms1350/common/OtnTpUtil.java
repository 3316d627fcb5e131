/*
 * Contract for loading termination points by id, name or PTP, reading their parameters, deriving a
 * port name and testing a label.
 */
package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import java.util.ArrayList;
import java.util.List;

public interface OtnTpUtil {

	OtnTp getCtpByPtpNameAndInfName(String ptpName, String infName, int neId);

	String getOppositeDirectionPortNameByPtpId(long value);

	OtnTp getOtnTpByTpId(long value);

	OtnTp getOtnTpByTpId(Long value);

	String getOtnTpParamByTpIdParamName(long tpId, int paramName);

	OtnTp getPtpByOtnTp(OtnTp otnTp);

	List<OtnTpParameter> getTPParamsByTpIdList(ArrayList<Long> tpIds, int paramName);

	boolean isClientPort(String value);
}
