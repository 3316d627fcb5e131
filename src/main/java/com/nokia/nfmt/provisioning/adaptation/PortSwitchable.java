package com.nokia.nfmt.provisioning.adaptation;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.util.List;

/**
 * 
 * Interface for common DAO, Utility methods used for TP retrival and manipulation.
 * 
 * 
 *
 */
public interface PortSwitchable {

	/**
	 * 
	 * Get matching(based on layerRate) TPs for a given PTP.
	 * 
	 * @param otnPtp
	 *            input source tp
	 * @param layerRate
	 *            filter criteria
	 * @return filtered list of tps matching the layerRate.
	 */
	List<OtnTp> getLayerRateEquivalentTp(OtnTp otnPtp, LayerRate layerRate);

}
