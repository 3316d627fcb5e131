/*
 * Implements the provisioning interface so that create, delete, modify, loopback and swap
 * operations each return a null Status and getEntity returns null. No entity passed in is read or
 * changed.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.provisioning.ProvisionedEntity;
import com.nokia.eqm.eqmws.provisioning.ProvisioningServiceInterface;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.eqm.eqmws.provisioning.SwapProvisionEntity;

public class EqmUTStubProvisioningServiceImpl implements ProvisioningServiceInterface {
	@Override
	public Status createEntity(String gaid, String naid, String eType, ProvisionedEntity entity) {
		return null;
	}

	@Override
	public Status deleteEntity(String gad, String naid, String eType, String id, String neName) {
		return null;
	}

	@Override
	public ProvisionedEntity getEntity() {
		return null;
	}

	@Override
	public Status modifyEntity(String gAID, String NAID, String eqType, ProvisionedEntity entityNptrNeid) {
		return null;
	}

	/**
	 * The signalRate and loopBackType values are ignored, like the entity.
	 */
	@Override
	public Status modifyLoopBackDetails(String gAID, String NAID, String loopBackType, ProvisionedEntity entityNptrNeid,String signalRate) {
		return null;
	}

	/**
	 * The SwapProvisionEntity is not read, so a caller checking the Status has to allow for null.
	 */
	@Override
	public Status modifyEntitySwap(String gaid, String naid, String eType, SwapProvisionEntity entity) {
		return null;
	}
}
