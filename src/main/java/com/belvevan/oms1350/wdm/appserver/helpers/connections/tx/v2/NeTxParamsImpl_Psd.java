/*
 * Builds, per signal layer, the ordered list of transmission parameters for a connection, each
 * made by a shared NeTxParameterFactory from a parameter name, an optional value and the
 * Provisionable. Every populate method reads the Provisionable, and sometimes the TP, held by the
 * superclass. It then tests the service type, whether both ends or one end pass the model checks
 * in areBothEndsPSD and isOneEndPSD, NE versions and card modes, and appends entries in a fixed
 * order. The condition blocks are not exclusive, so one name can be added by several blocks.
 * populateODU2 appends the OTU2 entries into its own list through the list-taking populateOTU2
 * overload.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NeTxParamsImpl_Psd extends NeTxParamsImpl_PssFamily {

	/**
	 * Instance field holding the factory singleton; every populate method creates its entries
	 * through it.
	 */
	NeTxParameterFactory factory = NeTxParameterFactory.getInstance();
	/**
	 * Suffix that populateDSR appends to EthernetSpeed values on modify operations; it is also
	 * stored in that method's catchallprov, which later feeds the laser-state entries.
	 */
	static final String READONLY = "readonly";

	/**
	 * Both arguments go to the superclass, which later serves them through getProvisionable and
	 * getTP.
	 */
	public NeTxParamsImpl_Psd(Provisionable prov, TPData tp) {
		super(prov, tp);
	}

	/**
	 * Returns a new, empty, mutable list that populateOS uses as its starting list.
	 */
	public List<NeTxParameter> populateCommon() {
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();

		getProvisionable();
		
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU1() {
		// Entries are added only for a not-applicable service type; any other service type returns
		// the empty list.
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();

		if (isServiceType_NotApplicable()) {
			// Trail-trace entries here carry an empty String value, while other methods pass 0 or
			// an int catchallprov; the argument's type decides which create overload Java picks.
			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", 0, prov));
			
			// Appending an empty string leaves the literal unchanged, so this value is a plain
			// String.
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			// Checks each end TP directly with NEResolver, apart from the model checks, so one
			// matching end is enough to add fectype.
			if (NEResolver.isPSD(prov.getTP_A1()) || NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("fectype", "PSD_ALL", prov));
			}


			list.add(factory.create("brstthr", "ODU1", prov));
			list.add(factory.create("brstintvl", "OTU1", prov));
			
			// ALS parameters from NE release 5.0 on
			if((areBothEndsPSD() || isOneEndPSD()) && 
					(NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 05.00) || 
							NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 05.00))){
				 // Reached when an end passes the model checks and at least one end's version is
				 // at least 5.0, since 05.00 is the double 5.0; for example A at 4.0 and Z at 5.0
				 // passes the OR test.
				 log.info("mani1 ");
				list.add(factory.create("AlsEnabled", "ALL", prov));
				list.add(factory.create("AlsWaitToRestart", 0, prov));
				list.add(factory.create("AlsTxTime", "ALL", prov));
			}
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2() {
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		// Delegates with a fresh list and catchallprov 0, so the overload's int-valued entries all
		// get 0.
		return populateOTU2(list,0);		
	}
	
	/**
	 * Appends into the caller's list and returns that same list object; catchallprov becomes the
	 * int value of most entries, 0 from the no-arg call and 244 from populateODU2.
	 */
	public List<NeTxParameter> populateOTU2(List<NeTxParameter> list, int catchallprov) {
		log.debug("#################Entering PSDNG populateOTU2 #######################");

		Provisionable prov = getProvisionable();
		// The try covers every addition, so any exception leaves the list holding only the entries
		// added before the failing call.
		try {

		// Depends only on the end checks, not on the service type, so with a not-applicable
		// service both this block and the next add the same trail-trace names.
		if (areBothEndsPSD() || isOneEndPSD()) {
			list.add(factory.create("TrailTraceActualTx", catchallprov, prov));
			list.add(factory.create("TrailTraceExpectedRx", catchallprov, prov));
			list.add(factory.create("TrailTraceActualDestTx", catchallprov, prov));
			list.add(factory.create("TrailTraceExpectedDestRx", catchallprov, prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", catchallprov, prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", catchallprov, prov));

			list.add(factory.create("CAonTIM", catchallprov, prov));

			// This entry keeps its fixed String value even when catchallprov is given.
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", catchallprov, prov));
			list.add(factory.create("brstthr", catchallprov, prov));
			list.add(factory.create("brstintvl", catchallprov, prov));
			
		}

		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			// CAonTIM gets catchallprov here, while the other trail-trace entries in this block
			// get an empty String.
			list.add(factory.create("CAonTIM", catchallprov, prov));
			
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));

			// In this block the burst entries use fixed OTU2-layer strings instead of
			// catchallprov.
			list.add(factory.create("brstthr", "ODU2", prov));
			list.add(factory.create("brstintvl", "OTU2", prov));

			if (NEResolver.isPSD(prov.getTP_A1()) || NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("fectype", "PSD_ALL", prov));
			}
			// ALS parameters from NE release 5.0 on
			if((areBothEndsPSD() || isOneEndPSD()) && 
					(NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 05.00) || 
							NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 05.00))){
				 log.info("mani2 ");
				list.add(factory.create("AlsEnabled", "ALL", prov));
				list.add(factory.create("AlsWaitToRestart", catchallprov, prov));
				list.add(factory.create("AlsTxTime", "ALL", prov));
			}
		}        
		
		} catch (Exception ex) {
			// Logged at debug with the message and the stack trace; the method still returns the
			// partly filled list.
			log.debug("########Exception is ###########{}", ex.getMessage(), ex);
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateOTU2e() {

		log.debug("Entering  populateOTU2e method");

		// Like OTU1, everything is added only for a not-applicable service type; otherwise the
		// list stays empty.
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();

		if (isServiceType_NotApplicable()) {
			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", 0, prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			// The try wraps only the card-mode read, so a failure in getTP or getCardMode skips
			// just the brstthr entry and the rest is still added.
			try	{		
				TPData tpData = null;
				tpData = getTP();

				// A null TP or null card mode goes to the else branch; the mode is matched
				// case-insensitively, so any casing of that exact text selects ODU2EOCS.
				if(tpData!=null && tpData.getCardMode()!=null &&
						tpData.getCardMode().equalsIgnoreCase("otnnid2x10gbeclientotu2enetworkmode")) {
					log.debug("PSD dual mode 10gbe otu2e Burst Threshold for SD Detection");
					list.add(factory.create("brstthr", "ODU2EOCS", prov));
				}
				else {
					log.debug("otu2e Burst Threshold for SD Detection");
					list.add(factory.create("brstthr", "ODU2e", prov));
				}
			}
			catch(Exception e) {
				log.error("Exception :{}", e);
			}	
			// brstintvl is added after the try, so it is present even when the brstthr step
			// failed.
			list.add(factory.create("brstintvl", "OTU2e", prov));
			if (NEResolver.isPSD(prov.getTP_A1()) || NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("fectype", "PSD_ALL", prov));
			}

			// ALS parameters from NE release 5.0 on
			if((areBothEndsPSD() || isOneEndPSD()) && 
					(NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 05.00) || 
							NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 05.00))){
				 log.info("mani3 ");
				list.add(factory.create("AlsEnabled", "ALL", prov));
				list.add(factory.create("AlsWaitToRestart", 0, prov));
				list.add(factory.create("AlsTxTime", "ALL", prov));
			}
		}

		return list;
	}

	@Override
	public List<NeTxParameter> populateODU0() {

		log.debug("Entering  populateODU0 method");

		List<NeTxParameter> list = new ArrayList<NeTxParameter>();	

		// The whole body is in the try; on an exception the entries added so far are returned.
		try {

			Provisionable prov = getProvisionable();
			// Defaults to true, so with a null Provisionable the payload entries below are
			// skipped.
			boolean isLOPC = true;
			if (prov != null) {
				isLOPC = prov.isLOPC();
			}
			// Both blocks require a not-applicable service type; for other service types the list
			// stays empty.
			if (isServiceType_NotApplicable()) {

				if (areBothEndsPSD() || isOneEndPSD()) {
					list.add(factory.create("TrailTraceActualTx", 0, prov));
					list.add(factory.create("TrailTraceExpectedRx", 0, prov));
					list.add(factory.create("TrailTraceActualDestTx",0, prov));
					list.add(factory.create("TrailTraceExpectedDestRx", 0, prov));
					
					list.add(factory.create("AZTrailTraceActualOsTx", 0, prov));	
					list.add(factory.create("ZATrailTraceActualOsTx", 0, prov));
					
					list.add(factory.create("CAonTIM", 0, prov));
					list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
					list.add(factory.create("TrailTraceEnablePoints", 0, prov));

					// This layer passes int 0 to the trail-trace entries and uses a dedicated
					// string only for brstthr.
					list.add(factory.create("brstthr", "ODU0_PSD", prov));
					list.add(factory.create("brstintvl", 0, prov));
				}
				
				// Payload entries need exactly the one-end model check to pass and the
				// Provisionable not to be LOPC.
				if (isOneEndPSD() && !isLOPC) {
					log.debug("Payload Params blcok");
					list.add(factory.create("payloadType",0, prov));
					list.add(factory.create("PayloadTypeMismatchResponse",0, prov));
				}
					
			}
		} catch (Exception e) {
            log.error("Exception :{}", e);
        	      
        }
		return list;
	}

	@Override
	public List<NeTxParameter> populateODU1() {

		// Passed only to the four-argument payloadType overload in the last block.
		int catchallprov = 250;
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();

		// if service type is empty and both end points are PSD
		if (isServiceType_NotApplicable() && areBothEndsPSD() && !prov.isLOPC()) {

			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", 0, prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			if (areBothEndsPSD()) {
				log.info("when both ends are PSD payload & payloadtype mismatch should not come ");

			} else {
				list.add(factory.create("payloadType", prov));
				list.add(factory.create("PayloadTypeMismatchResponse", prov));
			}

			// brstintvl uses the value-less overload, while brstthr gets the layer string.
			list.add(factory.create("brstintvl", prov));
			list.add(factory.create("brstthr", "ODU1", prov));

			// The first matching test wins, in order atleastInOneSide(251), atleastInOneSide(256),
			// then the PSS64 interworking check; when none holds, no signalType entry is added.
			if (atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODU1_11DPM12", prov));
			} else if (atleastInOneSide(256)) {
				list.add(factory.create("signalType", "ODU1_11DPM8", prov));
			} else if(IsInterworkingNE_PSS64()) {
				list.add(factory.create("signalType", "ODU1_OCS", prov));
			}
		}

		// if service type is undetermined
		if (isServiceType_Undetermined()) {

			// A and Z are tested separately, so this adds zero, one or two end FEC entries.
			if (NEResolver.isPSD(prov.getTP_A1())) {
				list.add(factory.create("AEndFecType", prov));
			}

			if (NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("ZEndFecType", prov));
			}

			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			// In the undetermined case the payload entries are added without any end or LOPC
			// condition.
			list.add(factory.create("payloadType", prov));
			list.add(factory.create("PayloadTypeMismatchResponse",prov));
			
			list.add(factory.create("brstintvl", prov));
			list.add(factory.create("brstthr", "ODU1", prov));

		}
		
		// if service type is empty and only one of the end point is PSD
		if (isServiceType_NotApplicable() && isOneEndPSD() && !prov.isLOPC()) {
			
			// Adds the mismatch response with "VALUES" and payloadType twice: once plain and once
			// through the overload that also takes catchallprov 250.
			list.add(factory.create("PayloadTypeMismatchResponse", "VALUES", prov));
			list.add(factory.create("payloadType", "PSD_ODU1", prov));
			list.add(factory.create("payloadType", catchallprov, "PSD_ODU1", prov));
			
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateODU2() {

		log.debug("#################Entering PSDNG populateODU2#####################");

		// Used only by the two one-end payload blocks; the nested OTU2 entries get 244 instead.
		int catchallprov = 245;
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();


		Provisionable prov = getProvisionable();
		// Read once for the payload block; later conditions call prov.isLOPC() again.
		boolean isLOPC = prov.isLOPC();
		// Both end TPs are kept for the card-mode substring checks near the end.
		TPData aend = prov.getTP_A1();
		TPData zend = prov.getTP_Z1();
		
		// Wraps every block, including the nested OTU2 call; an exception is logged at debug and
		// the partial list returned.
		try {
		
		// Runs for any service type whenever an end passes the model checks, with int 0 as every
		// value except TrailTraceMonitor.
		if (areBothEndsPSD() || isOneEndPSD()) {

			list.add(factory.create("TrailTraceActualTx", 0, prov));
			list.add(factory.create("TrailTraceExpectedRx", 0, prov));
			list.add(factory.create("TrailTraceActualDestTx",0, prov));
			list.add(factory.create("TrailTraceExpectedDestRx", 0, prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", 0, prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", 0, prov));
			
			list.add(factory.create("CAonTIM", 0, prov));

			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", 0, prov));

			list.add(factory.create("brstthr", 0, prov));
			list.add(factory.create("brstintvl", 0, prov));
		}

		// Independent of service type, so a one-end, non-LOPC connection gets these payload
		// entries and may get more from the card-mode blocks below.
		if (isOneEndPSD() && !isLOPC) {
			
				log.debug("################Entering PSDNG PArams ODU2 LOGICAL #######################");

				list.add(factory.create("payloadType",0, prov));
				list.add(factory.create("PayloadTypeMismatchResponse",	0, prov));
		}
		
		if (isServiceType_NotApplicable() && areBothEndsPSD() && !prov.isLOPC()) {
			// if both end points are PSD

			list.add(factory.create("TrailTraceActualTx", "", prov));	
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			// Together with the first block, a not-applicable two-end connection gets each
			// trail-trace name twice, once with 0 and once with an empty String.
			list.add(factory.create("CAonTIM", 0, prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			if (areBothEndsPSD()) {
				log.info("when both ends are PSD payload & payloadtype mismatch should not come ");

			} else {
				list.add(factory.create("payloadType", prov));
				list.add(factory.create("PayloadTypeMismatchResponse", prov));
			}

			list.add(factory.create("brstintvl", prov));
			// The two-end block uses the ODU2 string for brstthr, while the undetermined block
			// below uses the ODU1 string.
			list.add(factory.create("brstthr", "ODU2", prov));

			if (atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODU1_11DPM12", prov));
			} else if (atleastInOneSide(256)) {
				list.add(factory.create("signalType", "ODU1_11DPM8", prov));
			} else if(IsInterworkingNE_PSS64()) {
				list.add(factory.create("signalType", "ODU1_OCS", prov));
			}
		}
		
		// if service type is undetermined
		if (isServiceType_Undetermined()) {

			// As in populateODU1, each end is tested on its own, so zero to two end FEC entries
			// are added.
			if (NEResolver.isPSD(prov.getTP_A1())) {
				list.add(factory.create("AEndFecType", prov));
			}

			if (NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("ZEndFecType", prov));
			}

			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			list.add(factory.create("payloadType", prov));
			list.add(factory.create("PayloadTypeMismatchResponse", prov));
			
			list.add(factory.create("brstintvl", prov));
			list.add(factory.create("brstthr", "ODU1", prov));

		}
		
		// A null card mode on aend or zend is treated as not matching.
		if (isServiceType_NotApplicable() && isOneEndPSD() && !prov.isLOPC() && 
				(StringUtils.contains(aend.getCardMode(), "1GbeClientOtu2") || StringUtils.contains(zend.getCardMode(), "1GbeClientOtu2"))) {
			
			// The card-mode test is a case-sensitive substring match, so a mode such as
			// otnNid10GbeClientOtu2NetworkMode fails this test ("10Gbe" does not contain "1Gbe")
			// and matches only the next block; if the ends differ, both blocks can add.
			list.add(factory.create("PayloadTypeMismatchResponse", "VALUES", prov));
			list.add(factory.create("payloadType", "PSD_ODU2_1G", prov));
			list.add(factory.create("payloadType", catchallprov, "PSD_ODU2_1G", prov));
		}
		
		if (isServiceType_NotApplicable() && isOneEndPSD() && !prov.isLOPC() && 
				(StringUtils.contains(aend.getCardMode(), "10GbeClientOtu2") || StringUtils.contains(zend.getCardMode(), "10GbeClientOtu2"))) {
			
			// A mode like otnNid10GbeClientOtu2eNetworkMode also contains this substring, so it
			// matches here as well.
			list.add(factory.create("PayloadTypeMismatchResponse", "VALUES", prov));
			list.add(factory.create("payloadType", "PSD_ODU2_10G", prov));
			list.add(factory.create("payloadType", catchallprov, "PSD_ODU2_10G", prov));
		}
		
		// populateOTU2 appends into this same list, so its return value can be ignored; its own
		// try/catch keeps OTU2 failures from reaching the catch below.
		if (isOdukOtujProvisioningRequired()) {
			int otu2catchallprov = 244;
			populateOTU2(list, otu2catchallprov);
		}
		} catch (Exception ex) {
			log.debug("Exception is ##############{}", ex.getMessage(), ex);
		}
		return list;

	}
	
	@Override
	public List<NeTxParameter> populateODU2e() {
		log.debug("Entering  populateODU2e method");

		// Passed only to the four-argument payloadType overload in the final block.
		int catchallprov = 243;
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();
		
		// && binds tighter than ||, so this reads (not applicable and both ends) or one end; a
		// one-end connection enters for any service type, including undetermined.
		if ((isServiceType_NotApplicable() && areBothEndsPSD() || isOneEndPSD())) {

			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", 0, prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			if (areBothEndsPSD()) {
				log.info("when both ends are PSD payload & payloadtype mismatch should not come ");

			} else if (isOneEndPSD() && !prov.isLOPC()) {
				list.add(factory.create("payloadType", prov));
				list.add(factory.create("PayloadTypeMismatchResponse", prov));
			}

			list.add(factory.create("brstintvl", prov));
			// The burst threshold here is ODU2EOCS, while the undetermined block below uses ODU1.
			list.add(factory.create("brstthr", "ODU2EOCS", prov));

			if (atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODU1_11DPM12", prov));
			} else if (atleastInOneSide(256)) {
				list.add(factory.create("signalType", "ODU1_11DPM8", prov));
			} else if(IsInterworkingNE_PSS64()) {
				list.add(factory.create("signalType", "ODU1_OCS", prov));
			}
		}
		
		// Unlike ODU1 and ODU2, the undetermined case here adds no payload entries.
		if (isServiceType_Undetermined()) {

			if (NEResolver.isPSD(prov.getTP_A1())) {
				list.add(factory.create("AEndFecType", prov));
			}

			if (NEResolver.isPSD(prov.getTP_Z1())) {
				list.add(factory.create("ZEndFecType", prov));
			}

			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			list.add(factory.create("brstintvl", prov));
			list.add(factory.create("brstthr", "ODU1", prov));

		}
		
		// Payload entries use the ODU2E string, with the catchall variant built from 243.
		if (isServiceType_NotApplicable() && isOneEndPSD() && !prov.isLOPC()) {
			
			list.add(factory.create("PayloadTypeMismatchResponse", "VALUES", prov));
			list.add(factory.create("payloadType", "PSD_ODU2E", prov));
			list.add(factory.create("payloadType", catchallprov, "PSD_ODU2E", prov));
		}
		
		return list;
	}

	@Override
	public List<NeTxParameter> populateODUflex() {


		int catchallprov = 248;
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();
		// Read once for the payload block; later conditions call prov.isLOPC() again.
		boolean isLOPC = prov.isLOPC();
		
		try {

		// Runs for any service type whenever an end passes the model checks, with empty-String
		// values throughout, including CAonTIM.
		if (areBothEndsPSD() || isOneEndPSD()) {

			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", "", prov));

			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			list.add(factory.create("brstthr", "", prov));
			list.add(factory.create("brstintvl", "", prov));
		}

		if (isOneEndPSD() && !isLOPC) {
			
				log.debug("################Entering PSDNG PArams ODU2 LOGICAL #######################");

				// payloadType here is PSD_ODUFlex; a not-applicable one-end connection also gets a
				// PSD_ODU2_10G payloadType from the last block, so both entries are present.
				list.add(factory.create("payloadType", "PSD_ODUFlex", prov));
				list.add(factory.create("PayloadTypeMismatchResponse", "", prov));
		}
		
		if (isServiceType_NotApplicable() && areBothEndsPSD() && !prov.isLOPC()) {
			
			list.add(factory.create("TrailTraceActualTx", "", prov));
			list.add(factory.create("TrailTraceExpectedRx", "", prov));
			list.add(factory.create("TrailTraceActualDestTx","", prov));
			list.add(factory.create("TrailTraceExpectedDestRx", "", prov));
			
			list.add(factory.create("AZTrailTraceActualOsTx", "", prov));	
			list.add(factory.create("ZATrailTraceActualOsTx", "", prov));
			
			list.add(factory.create("CAonTIM", 0, prov));
			list.add(factory.create("TrailTraceMonitor", "PSS32_D5X500"+ "", prov));
			list.add(factory.create("TrailTraceEnablePoints", "", prov));

			if (areBothEndsPSD()) {
				log.info("when both ends are PSD payload & payloadtype mismatch should not come ");

			} else {
				
				list.add(factory.create("PayloadTypeMismatchResponse", prov));
			}

			list.add(factory.create("brstintvl", prov));
			// The two-end, not-applicable block sets brstthr to the ODUflex string, while the
			// first block gave it an empty String.
			list.add(factory.create("brstthr", "ODUflex", prov));

			if (atleastInOneSide(251)) {
				list.add(factory.create("signalType", "ODU1_11DPM12", prov));
			} else if (atleastInOneSide(256)) {
				list.add(factory.create("signalType", "ODU1_11DPM8", prov));
			} else if(IsInterworkingNE_PSS64()) {
				list.add(factory.create("signalType", "ODU1_OCS", prov));
			}
		}
		
		// This layer's one-end block adds no catchall-variant payloadType.
		if (isServiceType_NotApplicable() && isOneEndPSD() && !prov.isLOPC()) {
			
			list.add(factory.create("PayloadTypeMismatchResponse", "VALUES", prov));
			list.add(factory.create("payloadType", "PSD_ODU2_10G", prov));
		}

		} catch (Exception ex) {
			log.debug("Exception is ##############{}", ex.getMessage(), ex);
		}
		return list;
	}

	@Override
	public List<NeTxParameter> populateDSR() {

		// Here catchallprov is a String that starts empty and becomes READONLY when either
		// EthernetSpeed block takes its modify branch; the laser-state entries in the one-end
		// block then receive that value.
		String catchallprov = "";
		String effRate = "";
		
		List<NeTxParameter> list = new ArrayList<NeTxParameter>();
		Provisionable prov = getProvisionable();
		// Stays 0 when the Provisionable has no service rate, which matches none of the rate tests
		// below.
		int serviceRate = 0;

		
		if (getProvisionable().getServicerate() != null) {
			serviceRate = getProvisionable().getServicerate().value();
		}	
		TPData tpData = getTP();
		log.info("tp.getEffectiveRate() is: {}", tpData.getEffectiveRate());
		String DSR ="";
		String multilayer = "";
		
		// DSR and multilayer are passed together to the four-argument laser-state entries near the
		// end; each stays empty unless its flag is set.
		if(prov.isOPSBProtected()){
			DSR="OPSB";
		}

		if (prov.isMultiLayer()) {
			multilayer = "DSR";
		}
		
		// These two default signal types are added first on every call, so the returned list
		// always has at least two entries.
		list.add(factory.create("signalType", "DSR_10GBE_DEF", prov));
		list.add(factory.create("signalType", "DSR_1GBE_DEF", prov));

		log.info("tp.getSignalType() is: {}", tpData.getSignalType());
		// Without a current NC, effRate stays empty and the flex override is skipped.
		if(prov.getCurrentNc() != null){
			effRate = prov.getCurrentNc().getEffectiveRate();
		}
		   if(!StringUtils.isEmpty(effRate)){
			  
			   // The flex client rate, 9999, goes to the Provisionable and to the local serviceRate,
			   // so the checks below in this call see it too.
			   if(effRate.equalsIgnoreCase("FlexClientRate")){
			   		   // The setter runs only when the rate differs; for example a rate of 1 with
			   		   // effective rate "flexclientrate" becomes 9999, so the rate-1 blocks below
			   		   // are skipped and the 9999 blocks run.
			   		   if(serviceRate != 9999) {
			   		   	prov.setServicerate(9999);
			   		   	serviceRate = 9999;
			   		   }
			   		       
			  }
		   }
		   
		
	// Both branches add signalType PSD_10GbE; CONTAINER_PSD goes only to a 10GbE signal with card
	// mode otnNid10GbeClientOtu2NetworkMode, in any casing, and every other signal type or mode
	// gets CONTAINER_PSD_ODU2E.
	if(serviceRate ==2 && tpData.getSignalType() != null){
		if(tpData.getSignalType().equalsIgnoreCase("10GbE") && 
				tpData.getCardMode()!=null && 
				tpData.getCardMode().equalsIgnoreCase("otnNid10GbeClientOtu2NetworkMode") &&
				!tpData.getCardMode().equalsIgnoreCase("otnNid10GbeClientOtu2eNetworkMode"))
		{
			list.add(factory.create("signalType", "PSD_10GbE", prov));
			list.add(factory.create("container", "CONTAINER_PSD", prov));			
		}
		else{
			list.add(factory.create("signalType", "PSD_10GbE", prov));
			list.add(factory.create("container", "CONTAINER_PSD_ODU2E", prov));
			
		}
	}
	

		// Needs both ends at version 3.0 or higher, rate 94, and a lowercased signal type
		// containing "1gbe"; "10GbE" lowercases to "10gbe", which does not contain "1gbe", so
		// 10GbE signals never match.
		if ((areBothEndsPSD() || isOneEndPSD()) && NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 3.0)
				&& NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 3.0) && serviceRate == 94
				&& tpData.signalType != null && tpData.getSignalType().toLowerCase().contains("1gbe")&& tpData.getCardMode()!=null &&
				(
						tpData.getCardMode().equalsIgnoreCase("otnNid1GbeClientOtu1NetworkMode") ||
						tpData.getCardMode().equalsIgnoreCase("otnNid1GbeClientOtu2NetworkMode") || 
						tpData.getCardMode().equalsIgnoreCase(("otnNid2x1GbEClientOtu2Odu0NetworkMode")))) {

			// The && short-circuits, so getOperation is read only when isModifyParam is false; a
			// modify yields the value "PSD_1GbEConvreadonly".
			if((!prov.isModifyParam()) &&(!prov.getOperation().equalsIgnoreCase("modify"))){ 
				list.add(factory.create("EthernetSpeed", "PSD_1GbEConv", prov));
			}
			else{
				catchallprov = READONLY;
				list.add(factory.create("EthernetSpeed", "PSD_1GbEConv"+catchallprov, prov));				
			}
			// The PSD_1GbE signal type is added here only when both ends pass the model check.
			if(areBothEndsPSD())
			{
				list.add(factory.create("signalType", "PSD_1GbE", prov));

			}
		}
		
		// Needs both ends at version 24.60 or higher and a rate of 1 or 9999, so a rate raised to
		// 9999 by the flex override still qualifies.
		if ((isOneEndPSD() || areBothEndsPSD()) && 
		   NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 24.60) && 
		   NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 24.60)
		   && (serviceRate == 1 || serviceRate == 9999) && 
		   tpData.getCardMode() != null && 
		   tpData.getCardMode().equalsIgnoreCase("otnnid2x1gbeor10gbeclientotu2oduflexnetworkmode"))
		{
			list.add(factory.create("etherIngressRate", prov));
		}
		// Same shape as the conversion block but for rate 1 and two card modes; a modify yields
		// "PSD_1GbEreadonly" and sets catchallprov to READONLY.
		if ((areBothEndsPSD() || isOneEndPSD()) && NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 3.0)
				&& NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 3.0) && serviceRate == 1
				&& tpData.signalType != null && tpData.getSignalType().toLowerCase().contains("1gbe")&& tpData.getCardMode()!=null &&
				(
						 tpData.getCardMode().equalsIgnoreCase(("otnNid1GbeClientOtu1NetworkMode")) ||
					tpData.getCardMode().equalsIgnoreCase(("otnNid1GbeClientOtu2NetworkMode")))) {

			if((!prov.isModifyParam()) &&(!prov.getOperation().equalsIgnoreCase("modify"))){ 
				list.add(factory.create("EthernetSpeed", "PSD_1GbE", prov));
			}
			else{
				catchallprov = READONLY;
				list.add(factory.create("EthernetSpeed", "PSD_1GbE"+catchallprov, prov));				
			}
		}
		
		// The two tests are independent, so when both hold the laser-state pair is added twice,
		// valued "" or "readonly" according to the EthernetSpeed blocks above.
		if (isOneEndPSD()) {	
			if (containsValue("signalType", "10GBE") && isServiceType_Ethernet()) {
				list.add(factory.create("AEndLaserState", catchallprov, prov));	
				list.add(factory.create("ZEndLaserState", catchallprov, prov));	
			}		

			if (containsValue("signalType", "1GBE") && isServiceType_Ethernet()) {
				list.add(factory.create("AEndLaserState", catchallprov, prov));	
				list.add(factory.create("ZEndLaserState", catchallprov, prov));	
			}		
		}

		
		// The signal type must equal 1gbe or 10gbe exactly, ignoring case, with rate 1 or 94 and
		// one of the two flex card modes; for example a 1GbE signal at rate 9999 falls to the else
		// branch and gets CONTAINER_PSD_ODU0.
		if((tpData.getSignalType()!=null &&
				(tpData.getSignalType().equalsIgnoreCase("1gbe")  || tpData.getSignalType().equalsIgnoreCase("10gbe")))
				&&(serviceRate == 1 || serviceRate == 94)
				&& tpData.getCardMode() != null
				&&(tpData.getCardMode().equalsIgnoreCase("otnnid2x1gbeor10gbeclientotu2oduflexnetworkmode") ||
						tpData.getCardMode().equalsIgnoreCase("otnnid1gbeor10gbeclientotu2oduflexnetworkmode"))){

			list.add(factory.create("container", "CONTAINER_ODUFLEX_PSD", prov));
		}
		else{
		if(tpData.getSignalType()!=null &&
                tpData.getSignalType().equalsIgnoreCase("1gbe")){
         list.add(factory.create("container", "CONTAINER_PSD_ODU0", prov));
  }
	}
		// Uses the local serviceRate, which the FlexClientRate override above also sets.
		if(serviceRate ==9999)
		{	
			 
			 
			// "10gbe" matches only the first test and "1gbe" only the second; the container and
			// bandwidth entries follow for any signal type, even null.
			if(tpData.signalType !=null && tpData.getSignalType().toLowerCase().contains("10gbe"))
			{
				list.add(factory.create("signalType", "PSD_10GbE",prov));
			}
			if(tpData.signalType !=null && tpData.getSignalType().toLowerCase().contains("1gbe"))
			{
				list.add(factory.create("signalType", "PSD_1GbE",prov));
			}
					list.add(factory.create("container", "ODUFLEX_PSD",prov));
					list.add(factory.create("bandwidth", prov));			
				
			
		}

		// Not BBOX interworking with both ends at 1.2 or higher gives both laser states;
		// otherwise, A being BBOX with Z at 1.2 or higher gives only Z, and the reverse gives only
		// A.
		if(!IsInterworkingNE_BBOX() &&
		   (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 1.2) && 
			NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 1.2)))
		{
			list.add(factory.create("AEndLaserState", DSR, prov, multilayer));	
			list.add(factory.create("ZEndLaserState", DSR, prov, multilayer));						
		}
			
		else if (NEResolver.isBBOX(prov.getTP_A1()) && NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 1.2))
		{
			list.add(factory.create("ZEndLaserState", DSR, prov, multilayer));
		}
		else if(NEResolver.isBBOX(prov.getTP_Z1()) && NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 1.2)){					
			list.add(factory.create("AEndLaserState", DSR, prov, multilayer));	
		}
		
		
	    // Three flags shared by both ssf-delay branches: signal type containing "1gbe", rate
	    // exactly 1, and one of three 1GbE card modes.
	    boolean isOneGe = tpData.signalType != null && tpData.getSignalType().toLowerCase().contains("1gbe");
	    boolean is1GbE = (serviceRate == 1);
	    boolean cardMode = (tpData.getCardMode() != null) && 
	                       (tpData.getCardMode().equalsIgnoreCase("otnNid1GbeClientOtu1NetworkMode") ||
	                        tpData.getCardMode().equalsIgnoreCase("otnNid1GbeClientOtu2NetworkMode") || 
	                        tpData.getCardMode().equalsIgnoreCase("otnNid2x1GbEClientOtu2Odu0NetworkMode"));
	    	    
	if (areBothEndsPSD() && is1GbE && isOneGe && cardMode)
	{
	    // With both ends at 25.12 or higher, the endPointId prefix picks the end: "A1" gives the A
	    // entry and any other prefix gives the Z entry, plus the both-range timer.
	    if (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 25.12) && NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 25.12)) {
	    	if(endPointId.startsWith("A1")) {
	    		list.add(factory.create("AEndSsfdelayca", prov));
	    	}
	    	else {
	    		list.add(factory.create("ZEndSsfdelayca", prov));
	    	}
	        list.add(factory.create("ssfDelayTimer", "PSD_BOTH_RANGE", prov));
	       
	    } else {
	        // Set AEndSsfdelayca for A-end if version is >= 25.12
	        if (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 25.12) && endPointId.startsWith("A1")) {
	            list.add(factory.create("AEndSsfdelayca", prov));
	        }
	        // Set ZEndSsfdelayca for Z-end if version is >= 25.12
	        else if (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 25.12) && endPointId.startsWith("Z1")) {
	            list.add(factory.create("ZEndSsfdelayca", prov));
	        }
	        // Below 25.12 on either end, the default timer is added even when neither end entry
	        // was added; for example A at 25.12 and Z at 24.60 with an endPointId starting "Z1"
	        // adds only the timer.
	        list.add(factory.create("ssfDelayTimer", prov));
	       
	    }
	} else if (isOneEndPSD() && is1GbE) {
	    // Set AEndSsfdelayca for A-end if version is >= 25.12 and other conditions are met
	    if (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_A1(), 25.12)
	            && isOneGe && cardMode && endPointId.startsWith("A1")) {
	        list.add(factory.create("AEndSsfdelayca", prov));
	    }
	    // Set ZEndSsfdelayca for Z-end if version is >= 25.12 and other conditions are met
	    else if (NEResolver.isNEVersionGreaterOrEqual(prov.getTP_Z1(), 25.12)
	            && isOneGe && cardMode && endPointId.startsWith("Z1")) {
	        list.add(factory.create("ZEndSsfdelayca", prov));
	    }
	    if(cardMode) {
	    	list.add(factory.create("ssfDelayTimer", prov));
	    }
	}

		return list;
	}
	
	
	@Override
	public List<NeTxParameter> populateOS() {
		// Starts from populateCommon's new list, so a service type other than not-applicable
		// returns it empty.
		List<NeTxParameter> list = populateCommon();
		Provisionable prov = getProvisionable();

		if (isServiceType_NotApplicable()) {
			list.add(factory.create("signalType", "OS_PSD", prov));
		}

		return list;
	}
	
	/**
	 * True when this NE's model equals the fixed model literal, ignoring case, and the superclass
	 * reports the interworking NE as the same kind.
	 */
	public boolean areBothEndsPSD(){
		return ("1830PSD".equalsIgnoreCase(getNEModel()) && IsInterworkingNE_PSD());
	}
	
	/**
	 * Same model test as areBothEndsPSD, but the interworking NE must be one of the three types
	 * checked by the superclass methods called here.
	 */
	public boolean isOneEndPSD(){
		return ("1830PSD".equalsIgnoreCase(getNEModel()) && 
				(IsInterworkingNE_PSS32() || IsInterworkingNE_PSS64() || isInterworkingNE_PSS4()));
	}
	
}
