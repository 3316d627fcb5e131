package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnBaseLcComponent;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponentL;
import com.nokia.oms1350.otn.entities.OtnLc;
import com.nokia.oms1350.otn.entities.OtnLcComponent;
import java.util.List;

public interface GenericOtnLcUtil {

	List<OtnBaseLcComponentL> getOtnBaseLccLightByNcIdAndFrequency(long arg0, Object arg1);

	List<OtnLcComponent> getOtnLccByNcIdAndFrequency(Long arg0, double arg1);

	List<OtnBaseLcComponent> getOtnLccByNcIdOrderedByRCId(long value);

	OtnLc getOtnLcsByLccId(long value);

	OtnLc getOtnLcsByLccId(Long value);
}
