/*
 * Contract for reading link connections and their components by connection id and frequency, by
 * connection in route order, or by component id; the by-component look-up comes in primitive and
 * boxed forms.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.entities.OtnBaseLcComponent;
import com.nokia.oms1350.otn.entities.OtnBaseLcComponentL;
import com.nokia.oms1350.otn.entities.OtnLc;
import com.nokia.oms1350.otn.entities.OtnLcComponent;
import java.util.List;

public interface GenericOtnLcUtil {

	List<OtnBaseLcComponentL> getOtnBaseLccLightByNcIdAndFrequency(long ncId, Object frequency);

	List<OtnLcComponent> getOtnLccByNcIdAndFrequency(Long ncId, double frequency);

	List<OtnBaseLcComponent> getOtnLccByNcIdOrderedByRCId(long value);

	OtnLc getOtnLcsByLccId(long value);

	OtnLc getOtnLcsByLccId(Long value);
}
