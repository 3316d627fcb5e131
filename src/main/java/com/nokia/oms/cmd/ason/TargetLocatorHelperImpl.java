package com.nokia.oms.cmd.ason;

import com.nokia.oms.cmd.TargetLocatorInfo;
import com.nokia.oms1350.otn.ason.nml.entities.Eml;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import java.util.LinkedHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Points a command's target locator at the SNA adapter of the EML domain that manages an NE
 * ("EML_<domain>_SNA", as the commands name it).
 */
@Component("TargetLocatorHelper")
public class TargetLocatorHelperImpl implements TargetLocatorHelper {

	private static final Logger LOG = LoggerFactory.getLogger(TargetLocatorHelperImpl.class);

	@Override
	public void saveTargetLocatorInfo(TargetLocatorInfo target, Ne ne, Eml eml) {
		// Only the EML domain id of the NE picks the adapter; eml is used only in the log. For
		// example, domain 3 gives "EML_3_SNA".
		target.adapterName = "EML_%s_SNA".formatted(ne.getEmlDomId());
		// Existing routing values are kept. An empty map is put only when none is set.
		if (target.additionalInfo == null) {
			target.additionalInfo = new LinkedHashMap<>();
		}
		LOG.debug("Target of NE {} (EML {}): {}", ne.getId(), eml, target);
	}
}
