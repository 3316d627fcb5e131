package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.IMappable;

/**
 * Pairs an ASON connect id with an OTN nc id for IMappable mapping.
 */
public class ConnectIdNcId implements IMappable {
    Integer asonConnectId;
    Integer otnNcId;

    /**
     * @return the asonConnectId
     */
    public Integer getAsonConnectId() {
        return asonConnectId;
    }

    /**
     * @param asonConnectId the asonConnectId to set
     */
    public void setAsonConnectId(Integer asonConnectId) {
        this.asonConnectId = asonConnectId;
    }

    /**
     * @return the otnNcId
     */
    public Integer getOtnNcId() {
        return otnNcId;
    }

    /**
     * @param otnNcId the otnNcId to set
     */
    public void setOtnNcId(Integer otnNcId) {
        this.otnNcId = otnNcId;
    }

	@Override
	public Object getId() {
		return null;
	}
}
