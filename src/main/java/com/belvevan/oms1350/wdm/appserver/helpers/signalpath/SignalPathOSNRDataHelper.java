/*
 * Computes an OSNR figure for each termination point (TP) along a signal path, given as a list of
 * network-element entries that each hold an ordered TP list. processForOSNRData runs four passes
 * in a fixed order. First, checkAndPopulateOSNRValues seeds the first TP at 40 dB and hands each
 * TP to the autowired amplifier or broadband processor by pack category. Then calculateAmpTpONSR
 * turns amplifier OSNR in dB into linear noise ratios, calculateFinalOSNR sums those ratios along
 * the path and converts each running sum back to dB, and setStartingOSNRT040DB fixes the starting
 * TP last. For the ZA direction the entries and their TP lists are reversed, processed as AZ, then
 * reversed back. Pack categories come from name lists filled once in the constructor, and all
 * passes write results onto the TP objects in place.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.nokia.oms1350.ept.OATypesData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so the two processor fields below are filled by field
 * injection after the object is constructed.
 */
@Component
public class SignalPathOSNRDataHelper {

	 static final Logger logger = LoggerFactory
		        .getLogger(SignalPathOSNRDataHelper.class);
	 Map<String, OATypesData> hmOAType = null;
	 /**
	  * Field injection means this and the next processor are still null while the constructor
	  * runs; the constructor touches only the pack-name lists.
	  */
	 @Autowired
	 SignalPathOSNRAmpDataProcessor signalPathOSNRAmpDataProcessor;
	 @Autowired
	 SignalPathOSNRBroadBandDataProcessor signalPathOSNRBroadBandDataProcessor;
	
	 /**
	  * Pack-name lists used by getPackType; each holds exact, case-sensitive names and is filled
	  * once by initializeAmpList.
	  */
	 ArrayList uniEdfaAmp=new ArrayList();
	 ArrayList biEdfaAmp=new ArrayList();
	 ArrayList integratedEdfaAmp=new ArrayList();
	 ArrayList ramanAmp=new ArrayList();
	 ArrayList hybridRamanAmp=new ArrayList();
	 ArrayList addDropAmp = new ArrayList();
	
     /**
      * Written by populateInputTpsForCWR instead of being returned; the values stay on the
      * instance between calls.
      */
     private String secondCwrTp = "";
     private String firstAmpTp = "";
     private String secondAmpTp = "";
 
	 /**
	  * Filling the lists here means getPackType classifies correctly from the very first call.
	  */
	 public SignalPathOSNRDataHelper()
	 {
		 initializeAmpList();
	 }
	 
	 /**
	  * A name placed in more than one list would get the category that getPackType tests first, in
	  * the order uni, bi, integrated, Raman, hybrid Raman, add/drop.
	  */
	 private void initializeAmpList()
	 {
		 logger.trace("Entering initializeAmpList");
		 biEdfaAmp.add("ALPHG");
		 biEdfaAmp.add("AHPHG");
		 biEdfaAmp.add("AHPLG");
		 biEdfaAmp.add("A2325A");
		 
		 uniEdfaAmp.add("AM2125A");
		 uniEdfaAmp.add("AM2125B");
		 uniEdfaAmp.add("AM2318A");
		 uniEdfaAmp.add("AM2032A");
		 uniEdfaAmp.add("AM2625A");
		 uniEdfaAmp.add("ASWG");
		 uniEdfaAmp.add("ASWG(LowGain)");
		 uniEdfaAmp.add("ASWG(HighGain)");
		 uniEdfaAmp.add("ASG");
		 uniEdfaAmp.add("ASG(LowGain)");
		 uniEdfaAmp.add("ASG(HighGain)");
		 uniEdfaAmp.add("ASGLP");
		 uniEdfaAmp.add("ASGLP(LowGain)");
		 uniEdfaAmp.add("ASGLP(HighGain)");
         uniEdfaAmp.add("ASWG-L");
		 uniEdfaAmp.add("ASWG-L(LowGain)");
		 uniEdfaAmp.add("ASWG-L(HighGain)");
		 
		 
		 uniEdfaAmp.add("AWBEGR(LowGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBEGR(LowGain_Cband+HighGain_Lband)");
		 uniEdfaAmp.add("AWBEGR(HighGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBEGR(HighGain_Cband+HighGain_Lband)");
		 
		 uniEdfaAmp.add("AWBILA(LowGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBILA(LowGain_Cband+HighGain_Lband)");
		 uniEdfaAmp.add("AWBILA(HighGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBILA(HighGain_Cband+HighGain_Lband)");
		 
		 uniEdfaAmp.add("AWBING(LowGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBING(LowGain_Cband+HighGain_Lband)");
		 uniEdfaAmp.add("AWBING(HighGain_Cband+LowGain_Lband)");
		 uniEdfaAmp.add("AWBING(HighGain_Cband+HighGain_Lband)");
		 
		 uniEdfaAmp.add("AWBEGR");
		 uniEdfaAmp.add("AWBILA");
		 uniEdfaAmp.add("AWBING");
		 uniEdfaAmp.add("IPREAMP");
		 uniEdfaAmp.add("EILA");
		 
	     uniEdfaAmp.add("EILAL");
		 integratedEdfaAmp.add("IROADMF");
		 integratedEdfaAmp.add("IROADMV");
		 integratedEdfaAmp.add("IROADM9M");
		 integratedEdfaAmp.add("IROADM9R");
		 integratedEdfaAmp.add("IR9");
		 integratedEdfaAmp.add("IR4");
		 integratedEdfaAmp.add("IR9LP");
		 integratedEdfaAmp.add("IR20");
		 integratedEdfaAmp.add("IR20LP");
		 integratedEdfaAmp.add("IRDM20");
		 integratedEdfaAmp.add("IRDM32");
		 integratedEdfaAmp.add("IR32");
		 integratedEdfaAmp.add("IRDM32L");
		 integratedEdfaAmp.add("IRDM32LP");
		 
		 
		 ramanAmp.add("RA2P");
		 ramanAmp.add("RA2P-96");
		 ramanAmp.add("RA3P");
		 ramanAmp.add("RA4P");
		 ramanAmp.add("RA5P");
		 ramanAmp.add("RA5PB");
		 
		 hybridRamanAmp.add("A2P2125");
		 hybridRamanAmp.add("A4PSWG");
		 hybridRamanAmp.add("A4PSWG(HighGain)");
		 hybridRamanAmp.add("A4PSWG(LowGain)");
		 
		 
		
		
		 addDropAmp.add("AAR-8A");
		 addDropAmp.add("AA2DONWB");
		 addDropAmp.add("AAR2X8A");
		 addDropAmp.add("AAR2X8ADrop");
		 addDropAmp.add("AAR2X8AL");
		 addDropAmp.add("AAR2X8ALDrop");
		 addDropAmp.add("AARL");
		 addDropAmp.add("MESH4Amp");
		 addDropAmp.add("AddAmp");
		 addDropAmp.add("AddAmp88");
		 addDropAmp.add("CWR8");
		 addDropAmp.add("CWR8-88");
		 addDropAmp.add("ASC4");
		 addDropAmp.add("ASC2");
		 logger.trace("Exiting initializeAmpList");
	 }
	
	 /**
	  * Maps a pack name to one of six category strings by exact lookup in the lists; an unknown or
	  * null name gives an empty string. For example "ASWG(LowGain)" gives "uniEdfaAmp", "RA5PB"
	  * gives "RamanPack", and "aswg" gives "" because matching is case-sensitive. The returned
	  * strings are the exact literals compared in checkAndPopulateOSNRValues and isAmpPack.
	  */
	 private String getPackType(String packName)
	 {
		 logger.trace("Entering getPackType for {}", packName);
		 String packType = "";
		 if(uniEdfaAmp.indexOf(packName) >-1)
		 {
			packType = "uniEdfaAmp";
		 }
		 else if(biEdfaAmp.indexOf(packName) >-1)
		 {
			packType = "biEdfaAmp";
		 }
		 else if(integratedEdfaAmp.indexOf(packName) >-1)
		 {
			packType = "integratedEdfaAmp";
		 }
		 else if(ramanAmp.indexOf(packName) >-1)
		 {
			packType = "RamanPack";
		 }
		 else if(hybridRamanAmp.indexOf(packName) >-1)
		 {
			packType = "HybridRamanPack";
		 }	
		 else if(addDropAmp.indexOf(packName) >-1)
		  {
			packType = "AddDropAmp";
		  }
		 
		logger.trace("Exiting getPackType");
		 return packType;
	 }
	 //OSNR Calculations for AZ/ZA direction
	 
	@SuppressWarnings("unchecked")
	List<Object> processForOSNRData(List<Object> inObjects, SignalPathRequest ctx)
	{
		// For AZ the method works on inObjects in place and returns that same list. For ZA it
		// returns a new list holding only the SignalPathNEInfo entries, in their original order,
		// each with a new TP list in the original TP order.
		logger.trace("Entering processForOSNRData");
		List<Object> azObjects = new ArrayList<Object>();
		logger.trace("DIRECTION5={}",ctx.getDirectionAZ());		
		if(ctx.getDirectionAZ())
		{
			// Any exception ends the remaining passes for this direction and is logged only at
			// trace level; the list is returned with whatever values the earlier passes already
			// wrote.
			try 
			{
				// Order matters: calculateAmpTpONSR reads the dB values this call stores,
				// calculateFinalOSNR reads the onsrValue strings set by both, and
				// setStartingOSNRT040DB runs last so its fixed 40 dB values are the ones left on
				// the starting TP.
				checkAndPopulateOSNRValues(inObjects,ctx);
				calculateAmpTpONSR(inObjects);
				calculateFinalOSNR(inObjects);
				setStartingOSNRT040DB(inObjects);
			} catch (Exception e) 
			{
				logger.trace("Exception in AZ osnr processing",e);

			}
		}
		else
		{
			// The ZA path is turned into an AZ path: NE order is reversed here and each TP list
			// below, so the first TP seen is the last TP of the last NE. For example NEs [A, B, C]
			// with A holding [a1, a2] become [C, B, A] with A holding [a2, a1]. Entries that are
			// not SignalPathNEInfo are dropped.
			List<Object> zaObjects = new ArrayList<Object>();
			int neInfoSize = inObjects.size();
			
			for(int i=neInfoSize-1;i>=0;i--)
			{
				Object obj = inObjects.get(i);
				SignalPathNEInfo neInfo = null;
				if(obj instanceof SignalPathNEInfo)
				{
					neInfo = (SignalPathNEInfo)obj;
					zaObjects.add(neInfo);
				}
			}
			//Reverse the TPs in ZA obj
			int zaInfoSize = zaObjects.size();
			logger.trace("zaInfoSize={}",zaInfoSize);
			// The NE objects are the same ones held in inObjects, so setSpTpList here also changes
			// the caller's objects; a new list is built and swapped in each time.
			for(int k=0;k<zaInfoSize;k++)
			{
				Object obj = zaObjects.get(k);
				SignalPathNEInfo neInfo = null;
				if(obj instanceof SignalPathNEInfo)
				{
					neInfo = (SignalPathNEInfo)obj;
					List<SignalPathTPInfo> signalPathTPInfoList=neInfo.getSpTpList();
					List<SignalPathTPInfo> tempSignalPathTPInfoList = new ArrayList<SignalPathTPInfo>();
					int tpInfoSize=signalPathTPInfoList.size();
					for(int j=tpInfoSize-1;j>=0;j--)
					{
						tempSignalPathTPInfoList.add(signalPathTPInfoList.get(j));
					}					
					((SignalPathNEInfo)zaObjects.get(k)).setSpTpList(tempSignalPathTPInfoList);
				}	
			}	
			logger.trace("ZA Object List:");
			for(Object obj : zaObjects)
			{
				SignalPathNEInfo neInfo = null;
				if(obj instanceof SignalPathNEInfo)
				{						
					neInfo = (SignalPathNEInfo)obj;
					for(SignalPathTPInfo tp:neInfo.getSpTpList())
					{
						if(tp!=null)
						{
							logger.trace("tp in ZA path={}",tp.getTpName());
						}
					}					
				}
			}
			
			// The same four passes as the AZ branch, run on the reversed list; after an exception
			// the unreversing below still runs.
			try 
			{
				//OSNR Calculation for ZA direction
				checkAndPopulateOSNRValues(zaObjects,ctx);
				calculateAmpTpONSR(zaObjects);
				calculateFinalOSNR(zaObjects);
				setStartingOSNRT040DB(zaObjects);
			} catch (Exception e) 
			{
				logger.trace("Exception in ZA osnr processing",e);

			}
			
			// Undoes the NE reversal, so the result is back in AZ order.
			for(int i=zaInfoSize-1;i>=0;i--)
			{
				Object obj = zaObjects.get(i);
				SignalPathNEInfo neInfo = null;
				if(obj instanceof SignalPathNEInfo)
				{
					neInfo = (SignalPathNEInfo)obj;
					azObjects.add(neInfo);
				}	
			}
			
			//Reverse the TPs in obj
			int azInfoSize = azObjects.size();
			// Reverses each TP list a second time, restoring the original TP order with the
			// computed values attached.
			for(int k=0;k<azInfoSize;k++)
			{
				Object obj = azObjects.get(k);
				SignalPathNEInfo neInfo = null;
				if(obj instanceof SignalPathNEInfo)
				{
					neInfo = (SignalPathNEInfo)obj;
					List<SignalPathTPInfo> signalPathTPInfoList=neInfo.getSpTpList();
					List<SignalPathTPInfo> tempSignalPathTPInfoList = new ArrayList<SignalPathTPInfo>();
					int tpInfoSize=signalPathTPInfoList.size();
					for(int j=tpInfoSize-1;j>=0;j--)
					{
						tempSignalPathTPInfoList.add(signalPathTPInfoList.get(j));				
					}					
					((SignalPathNEInfo)azObjects.get(k)).setSpTpList(tempSignalPathTPInfoList);
				}	
			}
			// From here the method logs and returns the rebuilt list, not the list passed in.
			inObjects = azObjects;
		}
		
       // Logging only; it reads each TP's power data and changes nothing.
       logger.trace("inObjects after OSNR processing:");
           for(Object obj : inObjects)
           {
               SignalPathNEInfo neInfo = null;
      
               if(obj instanceof SignalPathNEInfo)
               {
                       
                       neInfo = (SignalPathNEInfo)obj;
                       for(SignalPathTPInfo tp:neInfo.getSpTpList())
                       {
                               if(tp!=null)
                               {
                                       if(tp.powerDataInfo!=null)
                                       {
                                               logger.trace("tp.powerDataInfo.measuredPower={}",tp.powerDataInfo.measuredPower);
                                               logger.trace("tp.powerDataInfo.totalPower={}",tp.powerDataInfo.totalPower);
                                               logger.trace("tp.powerDataInfo.osnrValBasedOnOATypeNMib={}",tp.powerDataInfo.osnrValBasedOnOATypeNMib);
                                               logger.trace("tp.powerDataInfo.tpOsnrValue={}",tp.powerDataInfo.tpOsnrValue);
                                               logger.trace("tp.powerDataInfo.osnrValue={}",tp.powerDataInfo.osnrValue);
                                        }
                                }
                        }
                }
        }
		return inObjects;
	}
	
	/**
	 * Converts the OSNR of the amplifier TPs into linear ONSR values.
	 * @param inObjects
	 */
	@SuppressWarnings("unchecked")
	void calculateAmpTpONSR(List<Object> inObjects)
	{
		// Only TPs flagged isRequiredAmpTpForOsnr with a non-null osnrValBasedOnOATypeNMib get a
		// value; others keep any onsrValue they already had. neIndex counts only SignalPathNEInfo
		// entries yet indexes inObjects, so the write-back lines up only when every element is a
		// SignalPathNEInfo.
		int tpIndex=0,neIndex=0;
		float tpOsnrValue = 0,onsr=0;

		for(Object obj : inObjects)
		{
			SignalPathNEInfo neInfo = null;

			if(obj instanceof SignalPathNEInfo)
			{
				
				neInfo = (SignalPathNEInfo)obj;
				tpIndex=0;
				for(SignalPathTPInfo tp:neInfo.getSpTpList())
				{
				 	
				 	

					if(tp!=null)
					{
						logger.trace("tp={}",tp.tpName);
					}
					
					if(tp!=null)
					{
						if(tp.powerDataInfo!=null)
						{	
						
							SignalPathPowerDataInfo powerDataInfo = tp.powerDataInfo;
							if(powerDataInfo.isRequiredAmpTpForOsnr)
							{
								//Calculate ONSR for AMp TPs.
								onsr=0;

								if(powerDataInfo.osnrValBasedOnOATypeNMib!=null)
								{
									logger.trace("powerDataInfo.osnrValBasedOnOATypeNMib={}",powerDataInfo.osnrValBasedOnOATypeNMib);
									// Converts dB to a linear ratio as 10^(-dB/10); for example
									// "20" gives 0.01 and "25" about 0.00316. An unparsable string
									// throws NumberFormatException, which ends this pass and
									// reaches the catch in processForOSNRData.
									onsr = (float) (Math.pow(10, -Float.parseFloat(powerDataInfo.osnrValBasedOnOATypeNMib)/10));
									logger.trace("onsr={}",onsr);

									// Stored with Java's default float text, which switches to
									// scientific notation for small values such as 1.0E-4;
									// Float.parseFloat in calculateFinalOSNR reads that form back.
									powerDataInfo.onsrValue = ""+onsr;
									((SignalPathNEInfo)inObjects.get(neIndex)).getSpTpList().get(tpIndex).setPowerDataInfo(powerDataInfo);
								}

							}
						}
					}
					// Counted for every TP, including null ones, so tpIndex always equals the TP's
					// position in its list.
					tpIndex++;
				}
				neIndex++;
			}
		}
	}
	/**
	 * Accumulates the ONSR values along the path and sets the resulting OSNR on each relevant TP.
	 * @param inObjects
	 */
	@SuppressWarnings("unchecked")
	void calculateFinalOSNR(List<Object> inObjects)
	{
		// The running sum of linear ratios is carried across all NEs of the path and never reset
		// per NE, so each flagged TP's OSNR includes all noise up to and including that TP. TPs
		// with none of the three flags are skipped and add nothing. neIndex follows the same rule
		// as in calculateAmpTpONSR.
		logger.trace("Entering calculateFinalOSNR");
		int tpIndex=0,neIndex=0;
		float cumulativeTpOnsrValue = 0;
		float cumulativeTpOsnrValue = 0,onsrValue = 0;

		for(Object obj : inObjects)
		{
			SignalPathNEInfo neInfo = null;

			if(obj instanceof SignalPathNEInfo)
			{
				
				neInfo = (SignalPathNEInfo)obj;
				tpIndex=0;
				for(SignalPathTPInfo tp:neInfo.getSpTpList())
				{
					if(tp!=null)
					{
						logger.trace("tp={}",tp.tpName);
					}
					if(tp!=null)
					{
						if(tp.powerDataInfo!=null)
						{
							SignalPathPowerDataInfo powerDataInfo = tp.powerDataInfo;
							if(powerDataInfo.isRequiredAmpTpForOsnr || powerDataInfo.isRequiredTpForBBOsnr || powerDataInfo.isStartingTpForOsnr)
							{
								logger.trace("powerDataInfo.onsrValue4= {}",powerDataInfo.onsrValue);					
								// Every flagged TP must already hold an onsrValue; a null or
								// unparsable one throws here and stops the pass for the rest of
								// the path.
								onsrValue = Float.parseFloat(powerDataInfo.onsrValue);
								// A negative onsrValue would give NaN in the log, so it is replaced by a small positive value.
								if(onsrValue < 0 ) {
									// With this floor, a negative entry adds the noise of a 50 dB
									// stage, since -10·log10(0.00001) = 50.
									onsrValue = (float)(0.000010);
								}
								cumulativeTpOnsrValue = cumulativeTpOnsrValue + onsrValue;
								logger.trace("cumulativeTpOnsrValue= {}",cumulativeTpOnsrValue);
								// Worked example: the starting TP adds 0.0001, giving
								// -10·log10(0.0001) = 40.0 dB. An amplifier at 20 dB then adds
								// 0.01, and the sum 0.0101 gives about 19.96, stored as "20.0 dB".
								// Because the sum can only grow, the OSNR along the path never
								// rises.
								cumulativeTpOsnrValue = (float) (-10*Math.log10((double)cumulativeTpOnsrValue));
								logger.trace("cumulativeTpOsnrValue= {}",cumulativeTpOsnrValue);
								// Pack names starting with "AA2" get an asterisk before the unit,
								// as in "20.0* dB".
								if(tp.packName.startsWith("AA2"))
								{
								   // String.format uses the default locale, so the decimal
								   // separator in the stored text follows that locale.
								   powerDataInfo.osnrValue = String.format("%.1f", cumulativeTpOsnrValue)+"* dB";
								}
								else
								{
								   powerDataInfo.osnrValue = String.format("%.1f", cumulativeTpOsnrValue)+" dB";
								}
								logger.trace("powerDataInfo.osnrValue= {}",powerDataInfo.osnrValue);
								((SignalPathNEInfo)inObjects.get(neIndex)).getSpTpList().get(tpIndex).setPowerDataInfo(powerDataInfo);
							}
						}
					}
					tpIndex++;
				}
				neIndex++;
			}
		}
		logger.trace("Exiting calculateFinalOSNR");
	}
	/**
	 * Sets the OSNR of the starting TP to 40 dB.
	 * @param inObjects
	 */
	@SuppressWarnings("unchecked")
	void setStartingOSNRT040DB(List<Object> inObjects)
	{
		// Overwrites tpOsnrValue, osnrValue, osnrValBasedOnOATypeNMib and onsrValue with fixed 40
		// dB figures on every TP flagged isStartingTpForOsnr, replacing what calculateFinalOSNR
		// wrote there. Sums already stored on later TPs are not touched.
		logger.trace("Entering setStartingOSNR");

		for(Object obj : inObjects)
		{
			SignalPathNEInfo neInfo = null;

			if(obj instanceof SignalPathNEInfo)
			{
				neInfo = (SignalPathNEInfo)obj;
				
				for(SignalPathTPInfo tp:neInfo.getSpTpList())
				{
					if(tp!=null)
					{
						logger.trace("tp={}",tp.tpName);
					}
						
					if(tp!=null)
					{	
					
						if(tp.powerDataInfo!=null)
						{
							SignalPathPowerDataInfo powerDataInfo = tp.powerDataInfo;
							if(powerDataInfo.isStartingTpForOsnr)
							{
								float onsr=0;
								logger.trace("Setting startnig OSNR to 40");
								powerDataInfo.tpOsnrValue = "40.0";
								powerDataInfo.osnrValue = "40.0"+" dB";
								powerDataInfo.osnrValBasedOnOATypeNMib = "40.0";
								// 10^(-40/10.0) = 10^-4 = 0.0001, stored as "1.0E-4".
								onsr = (float) Math.pow(10,(-40/10.0));
								powerDataInfo.onsrValue = ""+onsr;

							}
						}
					}
					
				}
			}

		}
		logger.trace("Exiting setStartingOSNR");
	}
	/**
	 * Returns the first parsable frequency found on the TPs, or 0.
	 * @param tpList
	 */
	public float GetFrequency(List<SignalPathTPInfo> tpList)
	{
		// Takes the first TP whose powerDataInfo.frequency is non-null and parses as a float, then
		// stops. A non-null value that fails to parse is logged and the scan moves on to the next
		// TP. An empty list or no usable value returns 0, which the caller treats as no frequency.
		float fFrequency=0;
		String frequency = "";
		
		for(SignalPathTPInfo tp:tpList)
		{
		   try
		   {
			if(tp!=null)
			{
				if(tp.powerDataInfo!=null)
				{
				   if(tp.powerDataInfo.frequency != null)
				   				{
				                   frequency = tp.powerDataInfo.frequency;
				                   logger.trace("GetFrequency frequency= {}", frequency);
				                   fFrequency =  Float.parseFloat(frequency); 
				                   break;
				   				}
				}
			}
		  }
		   catch(NumberFormatException nfe)
		   {
			   logger.trace("Exception thrown since the Frequency value is Invalid =", nfe);
               
		   }
	   
		}
		return fFrequency;
	}
	/**
	 * Walks all TPs of the path and populates their OSNR data depending on the pack type.
	 * @param inObjects
	 * @param ctx
	 */
	@SuppressWarnings("unchecked")
	void checkAndPopulateOSNRValues(List<Object> inObjects, SignalPathRequest ctx)
	{
		// Each TP goes to at most one branch of the else-if chain below, tested in a fixed order:
		// the path's first TP, the first PSC/MCS/CWR/MXN entry point, CWR THRU ports, then pack
		// category. One AmpOSNRCache is shared by all NEs of the call, so anything the processors
		// store in it while handling earlier TPs is visible when later TPs are handled.
		logger.trace("Entering checkAndPopulateOSNRValues ");
		String packType = ""; 
		String packName = "";
		String tpName = "";

		// Both indices follow the TP's position; neIndex counts only SignalPathNEInfo entries but
		// indexes inObjects, so every element is expected to be one.
		int neIndex=0,tpIndex=0;
        
        long connectionId = ctx.getConnectionId();
        
        // These flags cover the whole path and are never reset per NE. Only the first PSC, MCS or
        // CWR TP of the path triggers broadband processing. MXN has its own flag and is also
        // skipped once any of the other three has run.
        boolean isPscProcessed = false;
        boolean isMcsProcessed = false;
        boolean isCwrProcessed = false;
        boolean isMxnProcessed = false;  
        String pscTp = "";
        logger.trace("connectionId={}",connectionId);

        SignalPathOSNRAmpDataProcessor.AmpOSNRCache cacheObj = new SignalPathOSNRAmpDataProcessor.AmpOSNRCache();
 		for(Object obj : inObjects)
		{
			if(obj != null)
			{
				SignalPathNEInfo neInfo = null;

				if(obj instanceof SignalPathNEInfo)
				{
					neInfo = (SignalPathNEInfo)obj;
					logger.trace("SignalPathNEInfo={}",neInfo.neName);
					logger.trace("neInfo.getSpTpList().size()={}",neInfo.getSpTpList().size());
					tpIndex = 0;
					List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
					int tpListSize = tpList.size();
					// The frequency is taken per NE, from that NE's own TPs.
					float frequency = GetFrequency(tpList);
					// A non-zero frequency below 9217.5, e.g. 9200.0, sets isLBand true; any other
					// non-zero value such as 9300.0 sets it false. Zero leaves the value from the
					// previous NE unchanged.
					if((Float.compare(frequency, 0.000f) != 0) && (Float.compare(frequency, 9217.500f) < 0))
					{
						cacheObj.isLBand = true;
					}
					else if(Float.compare(frequency, 0.000000f) != 0)
					{
						cacheObj.isLBand = false;	
					}
					logger.trace("signalPathOSNRAmpDataProcessor-frequency={}",frequency);
					for(SignalPathTPInfo tp:tpList)
					{
						//Reset the pack type for every TP
						packType = "";
						float measuredPower = 0;
						// TPs without power data get an empty SignalPathPowerDataInfo, so the
						// later passes and the processors can write into every TP.
						if(tp.powerDataInfo==null)
						{
							logger.trace("null powerdatainfo for neindex={}",neIndex);
							logger.trace("null powerdatainfo for tpindex={}",tpIndex);
							tp.powerDataInfo =new SignalPathPowerDataInfo();
						}

						if(tp!=null)
						{
							if(tp.powerDataInfo!=null)
							{
								logger.trace("measured power2 ={}",tp.powerDataInfo.measuredPower);

								packName = tp.getPackName();
								logger.trace("packName ={}",packName);
								packType = getPackType(packName);
								logger.trace("packType={}",packType);

								try 
								{
									tpName = tp.getPtpName();
									logger.trace("tpname ={}",tpName);
									long neId = neInfo.getNeId();
									logger.trace("neId ={}",neId);
									// Only the very first TP of the whole path is the starting
									// point; in ZA that is the last TP of the last NE before
									// reversal.
									if(tpIndex == 0 && neIndex == 0)
									{
										//The first TP of the path starts with an OSNR of 40 dB
										float onsr=0;
										SignalPathPowerDataInfo powerDataInfo = tp.powerDataInfo;
										powerDataInfo.tpOsnrValue = "40.0";
										// 0.0001 is the linear ratio of 40 dB; calculateFinalOSNR
										// adds it as the first term of its running sum.
										onsr = (float) Math.pow(10,(-40/10.0));
										powerDataInfo.onsrValue = ""+onsr;
										powerDataInfo.isStartingTpForOsnr = true;
										((SignalPathNEInfo)inObjects.get(neIndex)).getSpTpList().get(tpIndex).setPowerDataInfo(powerDataInfo);
									}
									//Processing for PSC card
									else if (tpName.startsWith("PSC-") && !isPscProcessed && !isMcsProcessed && !isCwrProcessed)
									{
										// A PSC TP reaches this branch only while no PSC, MCS or
										// CWR TP has been handled. A non-empty pack TP found by
										// the processor is passed on with the current indices and
										// frequency.
										logger.trace("Entering PSC Tp processing");									
										pscTp = signalPathOSNRAmpDataProcessor.getPSCPackTp(inObjects, neIndex, tpIndex, tpListSize);
										logger.trace("pscTp = {}",pscTp);
										if(!pscTp.equals(""))
										{
											signalPathOSNRBroadBandDataProcessor.populateOSNRForBroadBandNoise(inObjects,ctx,neIndex, tpIndex ,pscTp, neId, frequency);
										}										
										// Set even when no pack TP was found, so later PSC TPs in
										// the path are not retried.
										isPscProcessed = true;
										logger.trace("Exiting PSC Tp processing");
									}
									//Processing for MCS TPs
									else if (tpName.startsWith("MCS-") && !isPscProcessed && !isMcsProcessed && !isCwrProcessed)
									{
										logger.trace("Entering MCS Tp processing");									
										pscTp = signalPathOSNRAmpDataProcessor.getAARPackTp(inObjects, neIndex, tpIndex, tpListSize);
										logger.trace("mcsTp = {}",pscTp);
										if(!pscTp.equals(""))
										{
											signalPathOSNRBroadBandDataProcessor.populateOSNRForBroadBandNoise(inObjects,ctx,neIndex, tpIndex ,pscTp, neId, frequency);
										}										
										isMcsProcessed = true;
										logger.trace("Exiting MCS Tp processing");
									}
									//CWR Tp processing
									else if (tpName.startsWith("CWR-") && !isPscProcessed && !isMcsProcessed && !isCwrProcessed)
									{
										logger.trace("Entering CWR Tp processing");
										// While no entry point has been handled, a CWR THRU TP is
										// taken by this branch; only afterwards can such TPs reach
										// the THRU branch below.
										pscTp = signalPathOSNRAmpDataProcessor.getCWRSigTp(inObjects, neIndex, tpIndex, tpListSize);
										logger.trace("cwrsigTp={}",pscTp);
										if(!pscTp.equals(""))
										{

											signalPathOSNRBroadBandDataProcessor.populateOSNRForBroadBandNoise(inObjects,ctx,neIndex, tpIndex ,pscTp, neId, frequency);
										}										
										isCwrProcessed = true;
										logger.trace("Exiting CWR Tp processing");
									}
									//MXN Tp processing
									else if (packName.startsWith("MXN") && !isPscProcessed && !isMcsProcessed && !isCwrProcessed && !isMxnProcessed)
									{
										logger.debug("Entering MXN Tp processing");
										// MXN is matched on the pack name, unlike PSC, MCS and
										// CWR, which are matched on the TP name.
										pscTp = signalPathOSNRAmpDataProcessor.getASCPackTp(inObjects, neIndex, tpIndex, tpListSize);
										logger.debug("mxnTp = {}",pscTp);
										if(!pscTp.equals(""))
										{
											signalPathOSNRBroadBandDataProcessor.populateOSNRForBroadBandNoise(inObjects,ctx,neIndex, tpIndex ,pscTp, neId,frequency);
										}										
										isMxnProcessed = true;
										logger.debug("Exiting MXN Tp processing");
									}
									else if((tpName.startsWith("CWR-")) && (tpName.contains("THRU")))
									{									
										
										logger.trace("Entering CWR THRU Tp processing");
										// Stores only the position of the latest CWR THRU TP in
										// the shared cache; each later THRU TP overwrites it.
										cacheObj.LastCWRThruPortNeIndex=neIndex;
										cacheObj.LastCWRThruPortTpIndex=tpIndex;
										logger.trace("cwr passthru neindex={}",neIndex);
										logger.trace("cwr passthru tpindex={}",tpIndex);
										logger.trace("Exiting CWR THRU Tp processing");
									}
									else if(packType.equals("uniEdfaAmp") || packType.equals("biEdfaAmp") || packType.equals("integratedEdfaAmp"))
									{
										// All three EDFA categories use one processor method,
										// which receives the category string to tell them apart.
										signalPathOSNRAmpDataProcessor.populateOSNRForEdfa(inObjects,neIndex,tpIndex,packType,neId,cacheObj);
									}

										
									else if(packType.equals("RamanPack"))
									{
										signalPathOSNRAmpDataProcessor.CacheRamanAmpValuesForFutureCalculation(inObjects,neIndex,tpIndex,cacheObj);
									}

									else if(packType.equals("HybridRamanPack"))
									{
										signalPathOSNRAmpDataProcessor.populateOSNRForHybridRamanPump(inObjects, neIndex, tpIndex,cacheObj);
									}

									else if(packType.equals("AddDropAmp"))
									{
										signalPathOSNRAmpDataProcessor.populateOSNRForAddDropAmp(inObjects, neIndex, tpIndex, tpList.size(), packType, neId,cacheObj);
									}
									//OSNR calculation for Flexgrid cards
									else if(isFlexGridCard(packName))
									{
										// Tested only after every category test fails, and matched
										// on the exact pack name.
										signalPathOSNRAmpDataProcessor.populateOSNRForFlexGrid(inObjects, neIndex, tpIndex, tpListSize, packName, neId,cacheObj);
									}
									
								}
								catch(Exception exp)
								{
									// An exception from one TP is logged at trace level and
									// processing goes on with the next TP, which keeps whatever
									// was set before the failure.
									logger.trace("Exception thrown while calculating osnr =",exp);
									
								}
							}
						}
						
						// Incremented for every TP, so tpIndex matches the list position the
						// processors use to look the TP up.
						tpIndex++;

					}
					neIndex++;
				}
			}
		}
		logger.trace("Exiting checkAndPopulateOSNRValues");
	}

	/**
	 * 
	 * @param packType
	 * @return true if the pack type is one of the amplifier pack types
	 */
	private boolean isAmpPack(String packType)
	{
		// True for exactly the six non-empty strings getPackType can return, so it is equivalent
		// to getPackType giving a non-empty result. An empty string gives false, and a null
		// packType throws NullPointerException.
		logger.trace("Entering isAmpPack for {}", packType);
		boolean isAmpPck = false;
		if(packType.equals("uniEdfaAmp") || packType.equals("biEdfaAmp") || packType.equals("integratedEdfaAmp") ||
		   packType.equals("RamanPack") || packType.equals("HybridRamanPack") ||
		   packType.equals("AddDropAmp"))
		{
			isAmpPck = true;
		}
		logger.trace("exiting isAmpPack {}", isAmpPck);
		return isAmpPck;
	}
	
	/**
	 * Returns the name of the first amplifier TP from tpIndex on, or an empty string.
	 * @param inObjects
	 * @param neIndex
	 * @param tpIndex
	 * @param tpListSize
	 */
	
	private String getAmpPackTp(List<Object> inObjects, int neIndex, int tpIndex, int tpListSize)
	{
		// Scans positions tpIndex up to tpListSize - 1 of the NE at neIndex and returns the
		// ptpName of the first TP whose pack is in any amplifier category; tpListSize must not
		// exceed that list's size. The frequency check affects only logging. An empty string means
		// no amplifier TP from that position on.
		logger.trace("Entering getAmpPackTp");
		SignalPathNEInfo neInfo = (SignalPathNEInfo)inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo tp = null;
		String packName = "";
		String tpName = "";
		String packType = "";
	
		for(int i=tpIndex; i< tpListSize; i++)
		{
			tp = tpList.get(i);
			packName = tp.getPackName();
			packType = getPackType(packName);
			
			if(isAmpPack(packType))
			{
				tpName = tp.getPtpName();
				 SignalPathPowerDataInfo powerDataInfo = tp.getPowerDataInfo();
	             if (powerDataInfo.frequency != null)
	             {
	            	 logger.trace("Exiting getAmpPackTp with tpName={}",tpName);
	             }
	             return tpName;
			}
		}
		
		logger.trace("Exiting getAmpPackTp with tpName={}",tpName);
		return tpName;
	}
	
	/**
	 * Collects the second CWR TP and the first two amplifier TPs from tpIndex on.
	 * @param inObjects
	 * @param neIndex
	 * @param tpIndex
	 * @param tpListSize
	 */
	private void populateInputTpsForCWR(List<Object> inObjects, int neIndex, int tpIndex, int tpListSize)
	{
		// Scans from tpIndex up to tpListSize - 1 and writes into the secondCwrTp, firstAmpTp and
		// secondAmpTp fields. The first two amplifier TP names go to firstAmpTp and then
		// secondAmpTp, and the scan stops once both are set.
		logger.trace("Entering populateInputTpsForCWR");
		SignalPathNEInfo neInfo = (SignalPathNEInfo)inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo tp = null;
		String packName = "";
		String tpName = "";
		String packType = "";
		int cwrCnt = 0;
		for(int i=tpIndex; i< tpListSize; i++)
		{
			tp = tpList.get(i);
			tpName = tp.getPtpName();
			packName = tp.getPackName();
			packType = getPackType(packName);				
			// A CWR- TP is taken by this branch first, so it is never counted as an amplifier even
			// when its pack, such as CWR8, is in the add/drop list.
			if ((tpName.startsWith("CWR-")) && (cwrCnt == 0))
			{
				secondCwrTp = tpName;
			}
			else if(isAmpPack(packType))
			{
				// Only empty fields are filled, so names left from an earlier call on this
				// instance are kept. If both are already set on entry, no amplifier name is
				// recorded and the loop ends at the first amplifier TP.
				if(firstAmpTp.equals(""))
				{
					firstAmpTp = tpName;
				}
				else if(secondAmpTp.equals(""))
				{
					secondAmpTp = tpName;
				}
				if((!firstAmpTp.equals("")) && (!secondAmpTp.equals("")))
				{
					break;
				}
			}
		}
	}
	   /**
	    * Callers pass a pack name, not a pack type; the result is true only for the exact string
	    * Fixed_Multiple_Grid_OA.
	    */
	   private boolean isFlexGridCard(String packType)
	    {    	
	    	return (packType.equals("Fixed_Multiple_Grid_OA"));
	    }
}
