/*
 * Serves the OtnTPServices interface by passing both unprovisioning calls to
 * EQMPortProvisioningHelper and returning its results unchanged. The insert, remove and
 * state-update operations do nothing, and the insert returns null.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.lucent.oms.nwc.tpm.OtnTPServices;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class OtnTPServices_Impl implements OtnTPServices {

    @Autowired
    private EQMPortProvisioningHelper eqmProvHelper;

    @Override
    public Long insertTPForMDLPort(final long neId, final int tpType, final short layerRate,
	    final String signalType, final String nativeName, final String tpDisplayLabel,
	    final String cardName) {
	return null;
    }

    @Override
    public void removeTP(List<Long> tpIdList) {

    }

    @Override
    public void updateTpStateToActive(List<Long> tpIdList) {

    }

    @Override
    public Map<String, Map<String, String>> unprovisionPorts(
            Map<String, List<String>> reqData) {
	// The result maps NE id to port AID to service response, or holds a single "STATUS" entry when
	// no ports were given.
	return eqmProvHelper.unProvisionPorts(reqData);
    }
    
    @Override
    public String unprovision103SCECPorts(String neGroupId, String neId, String portName) {
    return eqmProvHelper.unprovision103SCECPort(neGroupId,neId, portName);
    }

}
