package com.nokia.oms1350.common;

import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import java.util.ArrayList;
import java.util.List;

public interface OtnTpUtil {

	OtnTp getCtpByPtpNameAndInfName(String arg0, String arg1, int arg2);

	String getOppositeDirectionPortNameByPtpId(long value);

	OtnTp getOtnTpByTpId(long value);

	OtnTp getOtnTpByTpId(Long value);

	String getOtnTpParamByTpIdParamName(long arg0, int arg1);

	OtnTp getPtpByOtnTp(OtnTp otnTp);

	List<OtnTpParameter> getTPParamsByTpIdList(ArrayList<Long> arg0, int arg1);

	boolean isClientPort(String value);
}
