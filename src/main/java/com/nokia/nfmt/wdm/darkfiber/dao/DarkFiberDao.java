/*
 * Persistence contract for dark fibers: reading, saving, modifying and deleting them, looking them
 * up by id, label, end points or network elements, and keeping their links to physical links and
 * OTDR ports, plus DCM and Raman-ready flags. Lookups return either DarkFiber entities or
 * DarkFiberView rows, and most methods report failures as DarkFiberException.
 */
package com.nokia.nfmt.wdm.darkfiber.dao;

import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.PhyLinkDarkFiberAssocEntity;

import java.util.List;

public interface DarkFiberDao {

	List<DarkFiber> getDarkFiberDetail() throws DarkFiberException;

	int saveDarkFiberDetail(DarkFiber darkFiber) throws DarkFiberException;

	boolean deleteDarkFiber(int darkFiberId) throws DarkFiberException;

	DarkFiber getDarkFiberBasedOnId(int darkFiberId) throws DarkFiberException;

	DarkFiber getDarkFiberBasedOnLabel(String darkFiberLabel) throws DarkFiberException;

	DarkFiber getDfWithEndPoints(String endPnt1, String endPnt2) throws DarkFiberException;

	Integer getDarkFiberAssociation(int darkFiberId) throws DarkFiberException;

	DarkFiber getAssociatedDarkFiberForOtdr(String neName, String port) throws DarkFiberException;

	List<DarkFiberView> getDarkFiberList() throws DarkFiberException;

	void associatePhysicalLinkWithDarkFibers(int physicalLinkID, int darkFiberId) throws DarkFiberException;

	DarkFiber getAssociatedDarkFiberForPhyLink(int phyLinkId) throws DarkFiberException;

	void removePhyLinkDfAssociation(int phyLinkId) throws DarkFiberException;

	List<DarkFiber> getAllDarkFibersWithNEs(int aNeId, int zNeId) throws DarkFiberException;

	List<PhyLinkDarkFiberAssocEntity> getAssociatedPhyLinksForDarkFiber(int darkFiberId) throws DarkFiberException;

	int modifyDarkFiberDetail(DarkFiber darkFiber, int darkFiberId) throws DarkFiberException;

	DarkFiberView getAssociatedDarkFiber(int phyLinkId) throws DarkFiberException;

	/**
	 * Takes a long id, while the other lookups take int ids.
	 */
	DarkFiberView getDarkfiberviewDetailsById(long darkFiberId) throws DarkFiberException;

	DarkFiberView getDarkFiberviewDetailsByAssociatedPhyLink(int phyLinkId) throws DarkFiberException;

	/**
	 * This method and the flag updates below declare no DarkFiberException, unlike the methods
	 * above them.
	 */
	int modifyDarkFiberNeLable(int darkFiberId, String darkFiberName);

	/**
	 * Removal and addition both key an OTDR link by OTDR id, dark fiber id and port name.
	 */
	void removeOtdrFromDarkFiber(int otdrId, int darkFiberId, String portName) throws DarkFiberException;

	void addOtdrForDarkFiber(int otdrId, int darkFiberId, String portName) throws DarkFiberException;

	Integer updateDarkFibersAfterOtdrPortRemoval(int otdrId, String portName) throws DarkFiberException;
	boolean getDCMFlagFromDarkFiber(Integer darkFiberId);
	int updateDCMFlagbyDfId(Integer darkFiberId, boolean dcmFlag);
	/**
	 * Takes one flag value for the whole list of ids.
	 */
	int bulkupdateDCMFlagbyDfIds(List<Integer> darkFiberIds, boolean dcmFlag);

	/**
	 * The Raman-ready flag is passed as a String, not a boolean like the DCM flag.
	 */
	int updateRamanReadyFlagbyDfId(Integer darkFiberId, String ramanReadyFlag);
	List<DarkFiberView> getDarkFiberConnectionList(String dfLabel) throws DarkFiberException;
}
