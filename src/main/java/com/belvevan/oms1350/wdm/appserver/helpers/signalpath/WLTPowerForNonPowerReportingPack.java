/*
 * Infers WLT power for ports that do not report power by copying a neighbouring port's measured
 * and expected power, shifted by a loss whose sign depends on direction. getPower walks a
 * ListIterator forward recursively until it finds a power-reporting port. As the recursion
 * unwinds, calculateWLTPowerUsingNextPort fills each non-power port from the port after it.
 * calculateWLTPowerUsingPreviousPort instead fills a port from the port before it. Card capability
 * services, created per NE model, software version and pack, decide whether a port is non-power,
 * high speed or low speed. Each method writes into the TP object it receives and returns that same
 * object.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;

import java.util.ListIterator;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class WLTPowerForNonPowerReportingPack {

	/**
	 * This fixed loss replaces the port insertion loss for low-speed ports; it is kept as a string
	 * because the loss helpers parse their arguments.
	 */
	static final String CONNECTOR_LOSS = "20" ;
	
	/**
	 * The factory that builds the capability services; the getter and setter allow swapping it.
	 */
	@Autowired
	@Qualifier("guiCtxCardCapabilityFactory")
	CardCapabilityGuiServicesFactoryImpl ccs ;
	
	public CardCapabilityGuiServicesFactoryImpl getCcs() {
		return ccs;
	}

	public void setCcs(CardCapabilityGuiServicesFactoryImpl ccs) {
		this.ccs = ccs;
	}

	/**
	 * Every log line in this class goes to the named logger "otn.wlt.log".
	 */
	static final Logger wltLog = LoggerFactory.getLogger("otn.wlt.log");
	
	/**
	 * Both calculate methods treat a null result as a port that is neither high nor low speed.
	 */
	private CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neSwVersion, String packName){
		return ccs.create(neModel, neSwVersion, packName);
	}
	

	

	/**
	 * Fills currentPort from the upstream previousPort: measured and expected power, each moved to
	 * the A end by a loss, plus a copy of the deviation. It marks the port as inferred and returns
	 * it.
	 */
	public SignalPathTPInfo calculateWLTPowerUsingPreviousPort(NetworkElement networkElement ,
			SignalPathTPInfo previousPort,
			SignalPathTPInfo currentPort,
			boolean isDirectionAZ) {

			if(wltLog.isDebugEnabled()){
				wltLog.debug("Entered calculateWLTPowerUsingPreviousPort() ");
				wltLog.debug("previousAdjacentPort details : {} ",previousPort);
			}

			// If the port is neither low nor high speed, these defaults are written, giving
			// measuredPower "" and expectedPower "0".
			String inferredPower = "";
			String expectedPower = "0";

			// This is created outside the try, so a failure here reaches the caller.
			CardCapabilityGuiServices ccs = getCardCapabilityServices(networkElement.getNeModel(), networkElement.getSwVersion(), currentPort.packName);
			
			try{		 
					if(ccs != null  && ccs.isLowSpeedPort(currentPort.ptpName))
						{
							// Low speed ports use the fixed connector loss
							inferredPower = getWLTPowerAtAEnd(previousPort.powerDataInfo.measuredPower, isDirectionAZ, CONNECTOR_LOSS);
							expectedPower = getWLTPowerAtAEnd(previousPort.powerDataInfo.expectedPower, isDirectionAZ, CONNECTOR_LOSS);
							currentPort.powerDataInfo.expectedPowerDeviation = previousPort.powerDataInfo.expectedPowerDeviation;
						}	   
					
					// This is tested after the low-speed case, so if both hold, the insertion-loss
					// values replace the connector-loss ones.
					if(ccs != null && ccs.isHighSpeedPort(currentPort.ptpName)){
									/*
									 * To calculate the WLT for a non-power reporting high speed port, find the adjacent 
									 * upstream port's value, and use the insertion loss of the port to
									 * calculate the WLT.
									*/
										
									inferredPower = getWLTPowerAtAEnd(
												previousPort.powerDataInfo.measuredPower, isDirectionAZ, previousPort.powerDataInfo.portInfoInsertionLoss);
									
									expectedPower = getWLTPowerAtAEnd(
												previousPort.powerDataInfo.expectedPower, isDirectionAZ,previousPort.powerDataInfo.portInfoInsertionLoss);
									currentPort.powerDataInfo.expectedPowerDeviation = previousPort.powerDataInfo.expectedPowerDeviation;
									
								}
							
					
					// A helper that got an empty value or loss returns null, and that null is
					// stored. If parsing threw first, the writes here are skipped and the port
					// keeps its earlier power values.
					currentPort.powerDataInfo.measuredPower = inferredPower;
					currentPort.powerDataInfo.expectedPower = expectedPower;
					currentPort.powerDataInfo.isInferredPower = true;
		 
	}
	catch(Exception e)
	{
		wltLog.error("calculatePowerMeasurementsForNonPowerPorts Exception {} ",e);
	}
	if(wltLog.isDebugEnabled()){
		wltLog.debug("\n currentPort({}).powerDataInfo.measuredPower = {}",currentPort.ptpName, currentPort.powerDataInfo.measuredPower);
		wltLog.debug("\n currentPort({}).powerDataInfo.expectedPower = {}",currentPort.ptpName, currentPort.powerDataInfo.expectedPower);
		wltLog.debug("\n currentPort({}).powerDataInfo.expectedPowerDeviation = {}",currentPort.ptpName, currentPort.powerDataInfo.expectedPowerDeviation);
		wltLog.debug("\n Leaving calculateWLTPowerUsingPreviousPort() ");
	}
	
	return currentPort;

		}
	
	/**
	 * For AZ the loss is subtracted and otherwise it is added: "-5.0" with loss "20" gives "-25.0"
	 * for AZ and "15.0" for ZA. The result is null if either argument is null or empty, and
	 * non-numeric text throws NumberFormatException.
	 */
	private String getWLTPowerAtAEnd(String wltPower, boolean isDirectionAZ, String lossData){
		if(!StringUtils.isEmpty(wltPower) && !StringUtils.isEmpty(lossData)){
				return isDirectionAZ ? String.valueOf(Double.parseDouble(wltPower) - Double.parseDouble(lossData)) :
					String.valueOf(Double.parseDouble(wltPower) + Double.parseDouble(lossData));
		}
		return null;
	}
	
	/**
	 * This is the inverse of getWLTPowerAtAEnd: for AZ it adds, so "-25.0" with loss "20" gives
	 * back "-5.0".
	 */
	private String getWLTPowerAtZEnd(String wltPower, boolean isDirectionAZ, String lossData){
		if(!StringUtils.isEmpty(wltPower) && !StringUtils.isEmpty(lossData)){
					return isDirectionAZ ? String.valueOf(Double.parseDouble(wltPower) + Double.parseDouble(lossData)) :
						String.valueOf(Double.parseDouble(wltPower) - Double.parseDouble(lossData));
		}
		return null;
	}

	
	/**
	 * Fills currentTp from the downstream adjacentTp using that port's insertion loss or the
	 * connector loss. It returns currentTp unchanged when adjacentTp or its power data is null.
	 */
	public  SignalPathTPInfo calculateWLTPowerUsingNextPort(NetworkElement networkElement ,
																									SignalPathTPInfo adjacentTp,
																									SignalPathTPInfo currentTp,
																									boolean isDirectionAZ){
					if(wltLog.isDebugEnabled())
					{
				wltLog.debug("Entered calculateWLTPowerUsingNextPort() :: The non-power port is read first: \n currentTp = {}",
						currentTp);
				wltLog.debug("Next Adjacent Port details : {}",adjacentTp);
					}
						if(adjacentTp != null && adjacentTp.powerDataInfo != null){
							
						try{

							CardCapabilityGuiServices ccs = getCardCapabilityServices(networkElement.getNeModel(), 
									networkElement.getSwVersion(), currentTp.packName);
							
							// High speed is tested first, so if a port is also low speed, the
							// connector-loss values written below replace these.
							if(ccs != null && ccs.isHighSpeedPort(currentTp.ptpName))
								{
									/*
									 * To calculate the WLT for a non-power reporting high speed port, find the adjacent 
									 * downstream port's value, and use the insertion loss of the port to
									 * calculate the WLT.
									 */
										
										currentTp.powerDataInfo.measuredPower = getWLTPowerAtZEnd(adjacentTp.powerDataInfo.measuredPower,
												isDirectionAZ, adjacentTp.powerDataInfo.portInfoInsertionLoss);   
										
										currentTp.powerDataInfo.expectedPower = getWLTPowerAtZEnd(adjacentTp.powerDataInfo.expectedPower,
												isDirectionAZ, adjacentTp.powerDataInfo.portInfoInsertionLoss);
										currentTp.powerDataInfo.expectedPowerDeviation = adjacentTp.powerDataInfo.expectedPowerDeviation;
								}
								
									// Low speed ports use the fixed connector loss
									if(ccs != null  && ccs.isLowSpeedPort(currentTp.ptpName))
									{
										
										currentTp.powerDataInfo.measuredPower = getWLTPowerAtZEnd(adjacentTp.powerDataInfo.measuredPower,
												isDirectionAZ, CONNECTOR_LOSS);   
										
										currentTp.powerDataInfo.expectedPower = getWLTPowerAtZEnd(adjacentTp.powerDataInfo.expectedPower,
												isDirectionAZ, CONNECTOR_LOSS);
										currentTp.powerDataInfo.expectedPowerDeviation = adjacentTp.powerDataInfo.expectedPowerDeviation;
									}	
									
							// This is set even when neither port type matched and no power was
							// written.
							currentTp.powerDataInfo.isInferredPower = true;		
						}
						catch(Exception e){
							wltLog.error(e.toString());
						}
						
						if(wltLog.isDebugEnabled()){
							wltLog.debug("currentPort({}).powerDataInfo.measuredPower = {}",currentTp.ptpName, currentTp.powerDataInfo.measuredPower);
							wltLog.debug("\n currentPort({}).powerDataInfo.expectedPower = {}",currentTp.ptpName, currentTp.powerDataInfo.expectedPower);
							wltLog.debug("\ncurrentPort({}).powerDataInfo.expectedPowerDeviation = {}",currentTp.ptpName, currentTp.powerDataInfo.expectedPowerDeviation);
							wltLog.debug("Leaving calculateWLTPowerUsingNextPort()");
						}
						return currentTp;
						}
					else{
						 if(wltLog.isDebugEnabled()) {
							wltLog.debug("Adjacent Tp is null or has powerDataInfo as null ");
							wltLog.debug("Leaving calculateWLTPowerUsingNextPort() with current tp : {} ",currentTp);
						 }
						return currentTp;
					}

	}
	
	/**
	 * When the current port is non-power, it takes the next TP from the iterator and resolves that
	 * TP first, so a run of non-power ports is filled back to front from the first power-reporting
	 * port after them. Every TP consumed moves the caller's iterator forward.
	 */
	public SignalPathTPInfo getPower(NetworkElement networkElement ,
												   ListIterator<SignalPathTPInfo> tpInfo, 
												SignalPathTPInfo currentTp, 
												 boolean isDirectionAZ )
	{
				if(wltLog.isDebugEnabled()) {
					wltLog.debug("Entered getPower()");
					wltLog.debug("Current Tp : {} ", currentTp);
				}
				
				TPData tpdata = createTpData(currentTp.ptpName, currentTp.packName);
				
				CardCapabilityGuiServices ccs = getCardCapabilityServices(networkElement.getNeModel(), 
						networkElement.getSwVersion(), currentTp.packName);
				
				if(ccs.isNonPowerPort(tpdata, currentTp.direction)){
						if(wltLog.isDebugEnabled())
						{
							wltLog.debug("isNonPowerReportingPort: {} --- {} ",currentTp.ptpName,currentTp.packName);
						}
						SignalPathTPInfo adjacentTp = getPower(networkElement, tpInfo, getAdjacentTp(tpInfo), isDirectionAZ);
						
						return calculateWLTPowerUsingNextPort(networkElement, adjacentTp, currentTp, isDirectionAZ);
				}
				else
				{
					if(wltLog.isDebugEnabled()) {
						wltLog.debug("Found PowerReportingPort: {} --- {}",currentTp.ptpName,
								currentTp.packName);
					}
 						
					return currentTp;
				}
	}
	
	/**
	 * Returns the iterator's next TP. If the iterator is exhausted or next() throws, it returns a
	 * new TP holding a fresh power data object.
	 */
	private SignalPathTPInfo getAdjacentTp(ListIterator<SignalPathTPInfo> tpInfo){
		if(wltLog.isDebugEnabled()){
			wltLog.debug("In getAdjacentTp() :");
		}
			
			SignalPathTPInfo tp = new SignalPathTPInfo();
			SignalPathPowerDataInfo powerINfo = new SignalPathPowerDataInfo();
			tp.powerDataInfo = powerINfo;
			try {			
				if (tpInfo.hasNext()) {
					tp = tpInfo.next();
					if(wltLog.isDebugEnabled()){
						wltLog.debug("getAdjacentTp : tpInfo.next = {} ",tp);
						wltLog.debug("Leaving getAdjacentTp() ");	
					}				
					return tp;
				}	
			} catch (Exception e) {
				wltLog.error("getAdjacentTp :: Exception {} ",e);
			}
			if(wltLog.isDebugEnabled()){
				wltLog.debug("Leaving getAdjacentTp:: returning tp {} ",tp);
			}
			return tp;
		
	}

	/**
	 * Builds the TPData that isNonPowerPort needs from the port and pack names.
	 */
	private TPData createTpData(String ptpName, String packName){
			
			if(wltLog.isDebugEnabled()){
				wltLog.debug("Entered createTpData()");
			}				
			TPData tpData = new TPData();
			tpData.setTpName(ptpName);
			tpData.setCardName(packName);
			
			if(wltLog.isDebugEnabled()){
				wltLog.debug("TPData = {} ",tpData);
				wltLog.debug("Leaving createTpData()");
			}
			return tpData;
	}
	
}
