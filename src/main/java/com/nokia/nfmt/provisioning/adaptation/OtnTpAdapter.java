/*
 * Returns the line CTPs under a given PTP that carry a requested layer rate, through the
 * PortSwitchable contract. getLayerRateEquivalentTp fetches every line CTP of the PTP's id from
 * the injected tpUtil. It keeps those that isLayerRateEligibleTp accepts: the primary rate id
 * equals the layer rate's OTN DB value, or, for och only, the native name fits the OCH name
 * pattern.
 */
package com.nokia.nfmt.provisioning.adaptation;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.model.StringConstants;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Implement comman functions for calling TP utility/DAO methods.
 * 
 */
@Component("tpAdapter")
public class OtnTpAdapter implements PortSwitchable {

	Logger logger = LoggerFactory.getLogger(OtnTpAdapter.class.getName());

	@Autowired
	@Qualifier("genericOtnTpUtil")
	GenericOtnTpUtil tpUtil;

	@Override
	public List<OtnTp> getLayerRateEquivalentTp(OtnTp opsa,
			LayerRate layerRate) {
		logger.debug("{} {} {} {}", "BEGIN ", StringConstants.getMethodName(),
				opsa.getTpid(), layerRate);
		List<OtnTp> lineCtps = tpUtil.getAllLineCtpsByLinePtpId(opsa.getTpid());
		List<OtnTp> results = lineCtps.stream()
				.filter(tp -> isLayerRateEligibleTp(tp, layerRate))
				.collect(Collectors.toList());
		logger.debug("{} {}", "COMPLETE ", StringConstants.getMethodName());
		return results;
	}

	private boolean isLayerRateEligibleTp(OtnTp tp, LayerRate layerRate) {
		logger.debug("{} {} {} {}", "BEGIN ", StringConstants.getMethodName(),
				tp.getTpid(), layerRate);
		boolean eligible = false;
		// matches() needs the whole name to fit, so "OCH-1-2-L1" passes but "OCH-1-2-L10" fails,
		// because only one digit may follow L.
		String ochTpPattern = "OCH-(\\d+)-(\\d+)-L(\\d)";
		// The name test applies only when the requested rate is och, so an OCH-named TP qualifies
		// even when its primary rate id differs.
		if (tp.getTpprimaryrate().getId() == layerRate.getOtnDbValue()
				|| (layerRate == LayerRate.och && tp.getTpnativename().matches(
						ochTpPattern))) {
			eligible = true;
		}
		logger.debug("{} {} {}", "COMPLETE ", StringConstants.getMethodName(),
				eligible);
		return eligible;
	}

}
