/*
 * Builds, for one provisionable, the list of NE transmission parameters offered at each signal
 * layer, creating every entry by name through the shared factory singleton. Each populate method
 * starts from a new list and adds entries only when the inherited service-type, interworking and
 * applicability checks pass. populateODU1 can also pass its own list to the two-argument
 * populateOTU1 with rate 249. That puts OTU-level entries after the ODU-level ones in one result
 * whenever isOdukOtujProvisioningRequired() holds.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.ArrayList;
import java.util.List;

/**
 * Transmission parameters for PSS v1 MD4H provisionables
 * 
 *
 */
public class NeTxParamsImpl_Pss1_MD4H extends NeTxParamsImpl_PssFamily 
{	
	
	/**
	 * Instance field holding the factory singleton; every populate method creates its parameters
	 * through it.
	 */
	NeTxParameterFactory factory = NeTxParameterFactory.getInstance();
 
	/**
	 * Public constructor
	 * 
	 * @param p
	 * @param a_tp
	 */
	public NeTxParamsImpl_Pss1_MD4H(Provisionable p, TPData a_tp)
	{
		super(p,a_tp);
	}

	/**
	 * Gets a list of NE transmission parameters
	 * 
	 * @return List
	 */
	@Override
	public List <NeTxParameter> populateOS() 
	{
		List <NeTxParameter> txList = new ArrayList<NeTxParameter>();
		Provisionable p = getProvisionable();
		
		// PSS64 interworking short-circuits to an empty list, so signalType is left out even when
		// the later checks would pass.
		if(IsInterworkingNE_PSS64())
		{
			return txList;
		}
		if(isServiceType_NotApplicable() && isApplicableGPF23272())
		{
			txList.add(factory.create("signalType", p));
		}
		return txList;
	}

	/**
	 * Gets a list of OTU1 transmission parameters for Client/NA cases
	 * 
	 * @return List
	 */
	@Override
	public List <NeTxParameter> populateOTU1() 
	{
		List <NeTxParameter> txList = new ArrayList<NeTxParameter>();
		// Rate 0 is what the OTU1 entries get when requested directly, unlike the 249 passed when
		// populateODU1 requests them.
		int rate = 0;
		return populateOTU1(txList, rate);
	}

	/**
	 * Populate the list with the OTU1 transmission parameters
	 * 
	 * @param txList
	 * @param rate
	 * @return List
	 */
	public List<NeTxParameter> populateOTU1(List<NeTxParameter> txList, int rate) 
	{
		Provisionable p = getProvisionable();
		// Entries are appended to the caller's list and that same list is returned, so nothing is
		// added when the service type check fails.
		if(isServiceType_NotApplicable())
		{
			txList.add(factory.create("TrailTraceActualTx", rate, p));
			txList.add(factory.create("TrailTraceExpectedRx", rate, p));
			txList.add(factory.create("CAonTIM", rate, p));
			txList.add(factory.create("TrailTraceMonitor",rate, p));
			// Only fectype receives the extra "PSS32_OTU1" argument besides rate and
			// provisionable.
			txList.add(factory.create("fectype", rate, "PSS32_OTU1", p));
		}
		return txList;
	}
	
	/**
	 * Gets a list of ODU1 transmission parameters
	 * 
	 * @return List
	 */
	@Override
	public List <NeTxParameter> populateODU1() {
		Provisionable p = getProvisionable();
		List <NeTxParameter> txList = new ArrayList<NeTxParameter>();
		if(isServiceType_NotApplicable()){
			txList.add(factory.create("TrailTraceActualTx", p));
			txList.add(factory.create("TrailTraceExpectedRx", p));
			txList.add(factory.create("CAonTIM", p));
			txList.add(factory.create("TrailTraceMonitor",p));
			txList.add(factory.create("TrailTraceEnablePoints",p));
			
			// payloadType is skipped only when both endpoints are on pack type 203; the entries
			// before and after it are still added.
			if(!areBothEndpointOnPackType(203))
			{
				txList.add(factory.create("payloadType", p));
			}
			
			txList.add(factory.create("PayloadTypeMismatchResponse", p));
			txList.add(factory.create("odu0Interworking",p));
			
		}
		// Independent of the service-type branch above: when both hold, txList gets the seven or
		// eight ODU1 entries followed by the five OTU1 entries created with rate 249. The return
		// value can be ignored because populateOTU1 fills txList in place.
		if(isOdukOtujProvisioningRequired()){
			populateOTU1(txList, 249);
		}
		return txList;
	}

	/**
	 * Gets a list of DSR transmission parameters
	 * 
	 * @return List
	 */
	@Override
	public List <NeTxParameter> populateDSR() 
	{
		List <NeTxParameter> txList = new ArrayList<NeTxParameter>();
		Provisionable p = getProvisionable();
		// A null signal type adds nothing here. FC100 or FC400 gets the default fcMode, FC200 gets
		// fcMode with FCMODE_FC200, and the HDSDI check is separate, so it can add
		// ProvisionedBitRate alongside an fcMode entry.
		if(isServiceType_Undetermined())
		{
			TransmissionParamConfigurationImpl txp = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
			String signalType = txp.getSignalType();
			if( signalType != null && containsValue(signalType, "FC100,FC400"))
			{
				txList.add(factory.create("fcMode",p));
			}
			else if(signalType!=null && containsValue(signalType, "FC200"))
			{
				txList.add(factory.create("fcMode","FCMODE_FC200",p));
			}
			if( signalType != null && containsValue(signalType, "HDSDI"))
			{
				txList.add(factory.create("ProvisionedBitRate","DSR", p));
			}
		}
		// These three entries are added for every DSR request, whatever the service type.
		txList.add(factory.create("signalType",p));
		txList.add(factory.create("AEndLaserState", p));
		txList.add(factory.create("ZEndLaserState", p));
		// timeSlotL1 needs any one of the five interworking checks plus the GPF23276 applicability
		// check.
		if( (IsInterworkingNE_PSS32() || isInterworkingNE_PSS4() || isInterworkingNE_MD4H() || isInterworkingNE_GBEH() || IsInterworkingNE_BBOX()) && isApplicableGPF23276()){
			txList.add(factory.create("timeSlotL1", p));
		}
		return txList;
	}
}
