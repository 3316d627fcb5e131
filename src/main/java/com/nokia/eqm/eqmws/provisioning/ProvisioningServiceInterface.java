/*
 * Declares create, delete and modify calls for provisioned entities, each reporting through
 * Status, plus getEntity with no arguments. modifyEntitySwap takes a SwapProvisionEntity instead
 * of a ProvisionedEntity.
 */
package com.nokia.eqm.eqmws.provisioning;

/**
 * Entity provisioning of the equipment manager.
 */
public interface ProvisioningServiceInterface {

	Status createEntity(String gaid, String naid, String eType, ProvisionedEntity entity);

	Status deleteEntity(String gad, String naid, String eType, String id, String neName);

	ProvisionedEntity getEntity();

	Status modifyEntity(String gAID, String NAID, String eqType, ProvisionedEntity entityNptrNeid);

	Status modifyLoopBackDetails(String gAID, String NAID, String loopBackType, ProvisionedEntity entityNptrNeid,
			String signalRate);

	Status modifyEntitySwap(String gaid, String naid, String eType, SwapProvisionEntity entity);
}
