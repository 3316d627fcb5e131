/*
 * Estimates per-channel OSNR at amplifier ports along an optical signal path and writes the
 * result, plus any inferred powers, back into each port's power data. Each populate method handles
 * one port of one amplifier family. State passes between calls through one AmpOSNRCache:
 * input-port calls store values that a later output-port call on the path reads and clears, so
 * calls must follow the port order of the path. At every port, populateOATypesOSNRAttributes first
 * copies the amplifier model data (noise-figure polynomial, tilt limits, flat gain) found under a
 * key built from the pack and port names. Output ports then turn a gain value into a noise figure
 * and combine it with a channel input power as OSNR = 58 − NF + Pin. Raw power, gain and tilt
 * strings are stored in hundredths and divided by 100 before use. Channel counts and average
 * frequencies come from cross-connect routes read through the DAO.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.ept.OATypesData;
import com.nokia.oms1350.ept.OATypesHelper;
import com.nokia.oms1350.nml.dao.OtnPxcRteDao;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberType;
import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring component so the DAO and otnNcUtil fields are injected. The lookup tables
 * are instance fields filled in the constructor. Per-path state lives in the AmpOSNRCache objects
 * passed in by callers, not in this bean.
 */
@Component
public class SignalPathOSNRAmpDataProcessor {
	static final Logger logger = LoggerFactory.getLogger(SignalPathOSNRAmpDataProcessor.class);
	static final Logger wltLog = LoggerFactory.getLogger("otn.wlt.log");
	
	/**
	 * Maps a pack name to a frequency-range number kept as text. getPinValue parses it and
	 * getTiltFactor divides the amplifier tilt by it; packs absent from this map get a tilt factor
	 * of 0.
	 */
	Map<String, String> ampFreMap;
	/**
	 * Maps a pack key, then a band letter "C" or "L", to amplifier model data. It is filled once
	 * from the OATypesHelper singleton and is only read afterwards, by
	 * populateOATypesOSNRAttributes.
	 */
	Map<String, Map<String, OATypesData>> hmOAType = null; 
	
	/**
	 * Field injection happens after the constructor runs, so only methods called later, such as
	 * the route lookups, can use these two collaborators.
	 */
	@Autowired
	OtnPxcRteDao otnPxcRteDao;
	
	@Autowired
	@Qualifier("otnNcUtil")
	OtnNcUtil otnNcUtil;

	/**
	 * Holds the slope a and intercept b of the linear Raman noise figure nF = a * gOnOff + b.
	 */
	private class Coeff
	{
		public Coeff(float _a, float _b)
		{
			a=_a;
			b=_b;
		}
		public float a;
		public float b;
	}
	
	/**
	 * Maps a Raman pack name to the value added to the cached Raman gain to form gOnOff. Lookups
	 * use the exact pack name, so a name with extra suffixes finds nothing and gOnOff stays 0.
	 */
	Map<String, Float> ampToILRmap = new HashMap<String, Float>();
	/**
	 * Maps a coefficient key (the pack name plus -LP or -HP and, for RA5P packs, -C or -L) to a
	 * fiber type and then to a Coeff. getNfRamanValueRA4PRA5PRA2P96 reads an LP and an HP pair and
	 * interpolates between them.
	 */
	Map<String, Map<FiberType, Coeff>> ampToFiberCoeffmap = new HashMap<String, Map<FiberType, Coeff>>(); 
	
	/**
	 * Builds the three lookup tables. The OA types map is fetched here, so a failure in
	 * OATypesHelper surfaces when the bean is created.
	 */
	public SignalPathOSNRAmpDataProcessor(){
		initializeAmpFreqMap();
		initializeOATypesMap();
		initializeAmpCoeff();
	}
	private void initializeAmpCoeff()
	{
		ampToILRmap.put("RA2P", 1.8f);
		ampToILRmap.put("RA3P", 1.8f);
		ampToILRmap.put("RA2P-96", 2.6f);
		ampToILRmap.put("RA4P", 1.7f);
		ampToILRmap.put("RA5P", 1.7f);
		ampToILRmap.put("RA5PB", 1.7f);
		
		
		// RA2P and RA3P share this one EnumMap instance, so changing an entry for one changes it
		// for both. getNfRamanValueRA2PRA3P always reads it through the RA2P key.
		EnumMap<FiberType, Coeff> tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1833f,1.393f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.2026f,1.367f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1775f,1.435f));
		
		ampToFiberCoeffmap.put("RA2P", tempMap);
		ampToFiberCoeffmap.put("RA3P", tempMap);

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1551f,1.083f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1633f,1.114f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1580f,1.010f));
		ampToFiberCoeffmap.put("RA2P-96-LP", tempMap);

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1398f,1.040f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1455f,1.077f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1375f,1.032f));
		ampToFiberCoeffmap.put("RA2P-96-HP", tempMap); 
		
		
		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1547f,1.003f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1550f,1.038f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1480f,1.024f));
		ampToFiberCoeffmap.put("RA4P-LP", tempMap);

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1458f,1.133f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1443f,1.233f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1376f,1.288f));
		ampToFiberCoeffmap.put("RA4P-HP", tempMap);


		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1115f,1.0702f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1073f,1.0757f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1041f,1.0736f));
		ampToFiberCoeffmap.put("RA5P-LP-C", tempMap);		
		
		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.0859f,0.9894f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.0787f,1.0368f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.0717f,1.0275f));
		ampToFiberCoeffmap.put("RA5P-HP-C", tempMap);		

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.2085f,0.9374f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.2105f,0.8363f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1974f,0.7227f));
		ampToFiberCoeffmap.put("RA5P-LP-L", tempMap);		

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1882f,0.8766f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1874f,0.8503f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1751f,0.7938f));
		ampToFiberCoeffmap.put("RA5P-HP-L", tempMap);		

		
		// The RA5PB entries repeat the RA5P values for each band and gain level, so both names
		// give the same noise figure.
		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1115f,1.0702f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1073f,1.0757f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1041f,1.0736f));
		ampToFiberCoeffmap.put("RA5PB-LP-C", tempMap);		
		
		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.0859f,0.9894f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.0787f,1.0368f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.0717f,1.0275f));
		ampToFiberCoeffmap.put("RA5PB-HP-C", tempMap);		

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.2085f,0.9374f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.2105f,0.8363f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1974f,0.7227f));
		ampToFiberCoeffmap.put("RA5PB-LP-L", tempMap);		

		tempMap = new EnumMap<FiberType, Coeff>(FiberType.class);
		tempMap.put(FiberType.FiberType_ssmf, new Coeff(-0.1882f,0.8766f));
		tempMap.put(FiberType.FiberType_eleaf, new Coeff(-0.1874f,0.8503f));
		tempMap.put(FiberType.FiberType_notConfigured, new Coeff(-0.1751f,0.7938f));
		ampToFiberCoeffmap.put("RA5PB-HP-L", tempMap);		
		
	}
	
	/**
	 * Holds mutable per-path state passed to every populate call. Values written at one port are
	 * read and cleared at later ports, so the same instance has to travel through the ports in
	 * path order.
	 */
	public static class AmpOSNRCache
	{
		public AmpOSNRCache(){}
		
		/**
		 * Holds the channel input power, already divided by 100. It is cached at an input port,
		 * then consumed and reset to null by the next output-port calculation.
		 */
		public Float pInpower = null;
		/**
		 * Hold the gain and tilt from an integratedEdfaAmp LINEIN port, divided by 100.
		 * getGadValue reuses them for the same pack's -ADT port.
		 */
		public Float pInGain = null;
		public Float pInActualTilt = null;
		/**
		 * Compared in populateOSNRForAddDropAmp: an output TP at index LastCWRThruPortTpIndex + 1
		 * on NE LastCWRThruPortNeIndex counts as following a CWR thru port. A value of -1 means
		 * none is pending.
		 */
		public int LastCWRThruPortTpIndex = -1;
		public int LastCWRThruPortNeIndex = -1;
		/**
		 * Set at a Raman output port. While they are not -1 and LastRamanNeIndex matches the
		 * current NE index, the following EDFA ports feed the deferred Raman OSNR calculation.
		 */
		public int LastRamanAmpOutTpIndex = -1;
		public int LastRamanNeIndex = -1;
		/**
		 * LastRamanGain is the Raman gain from the Raman input port, divided by 100.
		 * LastEDFATotalPowerInForRaman is the EDFA total input power on the same NE.
		 * populateOSNRForRamanPump uses both.
		 */
		public Float LastRamanGain = null;
		public Float LastEDFATotalPowerInForRaman = null;
		
		/**
		 * Hold the hybrid Raman gain and total output power cached at the hybrid input port, both
		 * divided by 100.
		 */
		public Float hybridRamanGain = null;
		public Float hybridRamanTotalPowerout = null;
		/**
		 * Holds the fiber type text. Only "SMF" and "ELEAF" select their own coefficients;
		 * anything else, including null, uses the notConfigured row.
		 */
		public String RamanFiberType = null;
		/**
		 * Selects the L-band OA data and L values in populateOATypesOSNRAttributes, and the -L
		 * Raman coefficients for RA5P packs.
		 */
		public boolean isLBand = false;
		public boolean isAA2DONWB_Encountered = false;	
		/**
		 * Holds the direction of the last port seen by populateOSNRForAddDropAmp. Building the AA2
		 * key appends it to the port name.
		 */
		public String tpDir = ""; 
	}
	
	/**
	 * Called only from the constructor. hmOAType is only read after this.
	 */
	private void initializeOATypesMap() {
		logger.debug("Entering initializeOATypesMap");		
		OATypesHelper oATypesHelper = OATypesHelper.getInstance();
		hmOAType = oATypesHelper.getOATypesData();
		logger.debug("Exiting initializeOATypesMap");
	}
	
	/**
	 * Maps pack names to the divisor used by getTiltFactor. Only getPinValue reads this map, and
	 * only in its tilt-corrected branch.
	 */
	private void initializeAmpFreqMap(){
		ampFreMap = new HashMap<String,String>();
		ampFreMap.put("ALPHG","4550.6");
		ampFreMap.put("AHPHG","4550.6");
		ampFreMap.put("AHPLG","4550.6");
		ampFreMap.put("A2325A","4550.6");
		ampFreMap.put("AM2125A","4697.3");
		ampFreMap.put("AM2125B","4697.3");
		ampFreMap.put("AM2318A","4697.3");
		ampFreMap.put("AM2032A","4550.6");
		ampFreMap.put("AM2625A","4550.6");
		ampFreMap.put("ASWG","4953.7");
		ampFreMap.put("IROADM9R","4953.7");
		ampFreMap.put("IRDM20","4953.7");
		ampFreMap.put("IR9","4953.7");
		ampFreMap.put("IR32","4953.7");
		ampFreMap.put("IR4","4953.7");
		ampFreMap.put("IR9LP","4953.7");
		ampFreMap.put("IR20","4953.7");
		ampFreMap.put("IR20LP","4953.7");
	}
	
	/**
	 * Returns the value fed to the noise-figure polynomial: gad = gain + (tilt − flatGainTilt) ×
	 * tiltToNFCoeff. Gain and tilt come from the port's strings divided by 100; the OA fields are
	 * used as they are. For example, gain "2000" gives 20 and tilt "100" gives 1, so with
	 * flatGainTilt 0.5 and coefficient 0.4 the result is 20 + 0.5 × 0.4 = 20.2. Pack types other
	 * than the three handled return 0, and missing fields count as 0.
	 */
	private float getGadValue(SignalPathPowerDataInfo powerDataInfo,String packType,String ptpName,AmpOSNRCache cacheObj)
	{
		logger.debug("Entering getGadValue for {}",packType);
		float gad = 0.0f;
		float gG = 0.0f;
		float amplTilt = 0.0f;
		float flatGainTilt = 0.0f;
		float tiltToNoizeFigCoeff = 0.0f;
		// gainL is read only when gain is null, so an L value already copied into gain by
		// SetPowerGainValuesToLBANDIfNotNull is what gets used.
		if(packType.equals("uniEdfaAmp") || packType.equals("integratedEdfaAmp")) {
			logger.debug("Entering gad calculations");
			if(powerDataInfo.gain != null) {
				gG = Float.parseFloat(powerDataInfo.gain);
			} else if (powerDataInfo.gainL != null) {
				logger.debug("GadValue Calculation gainL {}",powerDataInfo.gainL);
				gG = Float.parseFloat(powerDataInfo.gainL);
			}
			gG = gG/100;
			logger.debug("OSNR-getGadVal-gG = {}",gG);
			if(powerDataInfo.actualTilt!=null) {
				amplTilt = Float.parseFloat(powerDataInfo.actualTilt);
			}
			amplTilt = amplTilt/100;
			if (packType.equals("integratedEdfaAmp")) {
				// The cached values are already divided by 100. They exist only if
				// populateOSNRForEdfa saw this pack's LINEIN port earlier on the path; otherwise
				// this port's own gain and tilt stay.
				if(ptpName.contains("-ADT"))
				{
					// use the gain and tilt cached from the LINEIN port when available
					if(cacheObj.pInGain != null)
					{
						gG=cacheObj.pInGain;
					}
					if(cacheObj.pInActualTilt!=null)
					{
						amplTilt = cacheObj.pInActualTilt;
					}
				}
				if(ptpName.contains("-LINEOUT"))// no tilt for LINEOUT
				{
					amplTilt = 0.0f;
				}
			}
			logger.debug("OSNR-getGadVal-amplTilt = {}",amplTilt);
			if(powerDataInfo.flatGainTilt!=null) {
				flatGainTilt = powerDataInfo.flatGainTilt;
			}
			logger.debug("OSNR-getGadVal-flatGainTilt = {}",flatGainTilt);
			if(powerDataInfo.tiltToNFCoeff!=null) {
				tiltToNoizeFigCoeff = powerDataInfo.tiltToNFCoeff;
			}
			logger.debug("OSNR-getGadVal-tiltToNoizeFigCoeff = {}",tiltToNoizeFigCoeff);
			logger.debug("OSNR-getGadVal-gG = {}",gG);
			gad = gG + ((amplTilt-flatGainTilt) * tiltToNoizeFigCoeff);
			logger.debug("OSNR-getGadVal-gad= {}",gad);
		} else if(packType.equals("biEdfaAmp")) {
			logger.debug("Entering gad calculations for {}",packType);
			logger.debug("powerDataInfo.gain={}",powerDataInfo.gain);
			if(powerDataInfo.gain != null) {
				gG = Float.parseFloat(powerDataInfo.gain);
			}
			gG = gG/100;
			logger.debug("OSNR-getGadVal-gG = {}",gG);
			if(powerDataInfo.flatGainTilt!=null) {
				flatGainTilt = powerDataInfo.flatGainTilt;
			}
			logger.debug("OSNR-getGadVal-flatGainTilt = {}",flatGainTilt);
			if(powerDataInfo.tiltToNFCoeff!=null) {
				tiltToNoizeFigCoeff = powerDataInfo.tiltToNFCoeff;
			}
			logger.debug("OSNR-getGadVal-tiltToNoizeFigCoeff= {}",tiltToNoizeFigCoeff);
			amplTilt = getAmpTilt(powerDataInfo);
			logger.debug("OSNR-getGadVal-amplTilt= {}",amplTilt);
			gad = gG + ((amplTilt-flatGainTilt) * tiltToNoizeFigCoeff);
			logger.debug("OSNR-getGadVal-gad= {}",gad);
		}
		logger.debug("Exiting getGadValue for {}",packType);
		return gad;
	}

	/**
	 * Returns the set tilt (gainTilt / 100) clamped to the range the pack allows. The upper bound
	 * is min(tiltProvMax, flatGainTilt + (gain − gainMaxFlat) × excessGainToTiltCoeff) and the
	 * lower bound is tiltProvMin; the upper bound is tested first, so it wins if the bounds cross.
	 * For example, tiltProvMax 3, flatGainTilt 0, gain 22, gainMaxFlat 20 and coefficient 0.5 give
	 * an upper bound of min(3, 1) = 1, so a set tilt of 2 returns 1.
	 */
	private float getAmpTilt(SignalPathPowerDataInfo powerDataInfo)
	{
		logger.debug("Entering getAmpTilt");
		float amplTilt = 0.0f;
		float setTilt = 0.0f;
		float gain = 0.0f;
		float gainMaxTilt = 0.0f;
		float tiltProvMax = 0.0f;
		float flatGainTilt = 0.0f;
		float excessGainToTiltCoeff = 0.0f;
		float tiltProvMin = 0.0f;
		
		if(powerDataInfo.gainTilt != null) {
			setTilt = Float.parseFloat(powerDataInfo.gainTilt);
		}
		setTilt = setTilt/100;
		if(powerDataInfo.gain != null) {
			gain = Float.parseFloat(powerDataInfo.gain);
		}
		gain = gain/100;
		if(powerDataInfo.gainMaxFlat!=null) {
			gainMaxTilt=powerDataInfo.gainMaxFlat;
		}
		if(powerDataInfo.tiltProvMax!=null) {
			tiltProvMax=powerDataInfo.tiltProvMax;
		}
		if(powerDataInfo.flatGainTilt!=null) {
			flatGainTilt=powerDataInfo.flatGainTilt;
		}
		if(powerDataInfo.excessGainToTiltCoeff!=null) {
			excessGainToTiltCoeff=powerDataInfo.excessGainToTiltCoeff;
		}
		if(powerDataInfo.tiltProvMin!=null) {
			tiltProvMin=powerDataInfo.tiltProvMin;
		}
		// With every OA field missing, both bounds are 0, so the result is 0 whatever the set tilt
		// is.
		float maxTilt = Math.min(tiltProvMax, flatGainTilt + ((gain - gainMaxTilt) * excessGainToTiltCoeff));
		logger.debug("getAmpTilt-setTilt={}",setTilt);
		logger.debug("getAmpTilt-maxTilt={}",maxTilt);
		logger.debug("getAmpTilt-tiltProvMin={}",tiltProvMin);
		logger.debug("getAmpTilt-tiltProvMax={}",tiltProvMax);
		logger.debug("getAmpTilt-flatGainTilt={}",flatGainTilt);
		logger.debug("getAmpTilt-gain={}",gain);
		logger.debug("getAmpTilt-gainMaxTilt={}",gainMaxTilt);
		logger.debug("getAmpTilt-excessGainToTiltCoeff={}",excessGainToTiltCoeff);
		if(setTilt>maxTilt) {
			amplTilt=maxTilt;
		} else if(setTilt<tiltProvMin) {
			amplTilt=tiltProvMin;
		} else {
			amplTilt=setTilt;
		}
		logger.debug("getAmpTilt-amplTilt={}",amplTilt);
		logger.debug("Exiting getAmpTilt");
		return amplTilt;
	}
	
	
	/**
	 * Returns the channel input power for an output port. For biEdfaAmp, the listed
	 * integratedEdfaAmp packs and any pack whose name starts with IR4 or IR20, it is measured
	 * output power minus gain minus a tilt correction. For example, measuredPower "-300" and gain
	 * "2000" give −3 − 20 = −23, and a tilt factor of 0.5 makes −23.5. Other packs return the
	 * measured power divided by 100. Missing strings count as 0.
	 */
	private Float getPinValue(SignalPathPowerDataInfo powerDataInfo,String packName,String packType,List<Object> inObjects,String ptpName,long neId){
		logger.debug("Entering getPinValue for {}",packName);
		float pPin = 0.0f;
		float pPout = 0.0f;
		float gNet = 0.0f;
		float gNom = 0.0f;
		float oaFreqRange=0.0f;
		String oaFreqRangeStr="";
		float tiltFactor = 0.0f;
		// The IR4 and IR20 prefix tests sit outside the integratedEdfaAmp group, so they select
		// this branch for any pack type.
		if(packType.equals("biEdfaAmp") || (packType.equals("integratedEdfaAmp") && (packName.equals("IROADM9R") || 
				packName.equals("IRDM20") || packName.equals("IRDM32L") || packName.equals("IRDM32")  || packName.equals("IR32")
				|| packName.equals("IRDM32LP") || packName.startsWith("IR9"))) || packName.startsWith("IR4") || packName.startsWith("IR20") ||
				(packName.startsWith("IR20LP") && ptpName.contains("-LINEOUT"))) {
			logger.debug("Inside getPinValue2");
			if(powerDataInfo.measuredPower!=null) {
				pPout = Float.parseFloat(powerDataInfo.measuredPower);
			}
			pPout = pPout/100;
			logger.debug("powerDataInfo.measuredPower={}",powerDataInfo.measuredPower);
			logger.debug("pPout={}",pPout);
			if(powerDataInfo.gain!=null) {
				gNet = Float.parseFloat(powerDataInfo.gain);
			}
			gNet = gNet/100;
			gNom = pPout - gNet;
			logger.debug("gNet Value = {}",gNet);
			logger.debug("powerDataInfo.Gain = {}",powerDataInfo.gain);
			logger.debug("gNom Value ={}",gNom);
			oaFreqRangeStr = ampFreMap.get(packName);
			logger.debug("Inside getPinValue5");
			// Packs without an entry in ampFreMap get no tilt correction; getTiltFactor is then
			// not called and tiltFactor stays 0.
			if(oaFreqRangeStr != null)
			{
				oaFreqRange = Float.parseFloat(oaFreqRangeStr);
				logger.debug("oaFreqRange Value = {}",oaFreqRange);
				tiltFactor = getTiltFactor(powerDataInfo,oaFreqRange,inObjects,ptpName,neId);
			}
			logger.debug("tiltFactor Value = {}",tiltFactor);
			pPin= gNom-tiltFactor;
		}
		else {
			if(powerDataInfo.measuredPower!=null)
			{
				pPin = Float.parseFloat(powerDataInfo.measuredPower);
			}
			pPin = pPin/100;
		}
		logger.debug("pPin Value = {}",pPin);
		logger.debug("Exiting getPinValue for {}",packName);
		return pPin;
	}
	
	/**
	 * Returns (channel frequency − average frequency at the amp output) × (amp tilt / range), the
	 * channel's offset along a linear tilt. For example, a frequency 10 above the average, tilt 2
	 * and range 5 give 4. When the routes yield no frequencies, the average falls back to the
	 * channel's own frequency and the factor is 0. The frequency string is parsed as it is, not
	 * divided by 100.
	 */
	@Transactional("otnAsonTransactionManager")
	public float getTiltFactor(SignalPathPowerDataInfo powerDataInfo,float oaFreqRange,List<Object> inObjects,String ptpName,long neId)
	{
		logger.debug("Entering getTiltFactor");
		float frq = 0.0f;
		if(powerDataInfo.frequency!=null) {
			frq = Float.parseFloat(powerDataInfo.frequency);
		}
		logger.debug("frq Value = {}",frq);
		float tiltFactor = 0.0f;
		Float aveFreq = AverageFrequencyAtAmpOutput(inObjects,ptpName,neId);
		if(aveFreq==null) {
			aveFreq = frq;
		}
		logger.debug("avgFre={}",aveFreq);
		float ampTilt = getAmpTilt(powerDataInfo);
		logger.debug("ampTilt={}",ampTilt);
		logger.debug("oaFreqRange={}",oaFreqRange);
		tiltFactor = (frq - aveFreq) * (ampTilt/oaFreqRange);
		logger.debug("tiltFactor={}",tiltFactor);
		logger.debug("Exiting getTiltFactor");
		return tiltFactor;
	}
	
	/**
	 * Evaluates the fourth-degree polynomial nFc0 + nFc1·gad + … + nFc4·gad⁴ with the OA
	 * coefficients, counting missing ones as 0. For example, nFc0 5 and nFc1 −0.1 with the rest 0
	 * give 5 − 0.1 × 20 = 3 for gad 20. If gad were null, its unboxing would throw; the catch then
	 * logs the error and returns 0.
	 */
	private float getNFValue(SignalPathPowerDataInfo powerDataInfo, Float gad,String packType){
		logger.debug("Entering getNFValue for {}",packType);
		float nfc0=0.0f;float nfc1=0.0f;float nfc2=0.0f;float nfc3=0.0f;float nfc4=0.0f;float nf=0.0f;
		if(powerDataInfo.nFc0!=null)
		{
			nfc0=powerDataInfo.nFc0;
		}
		if(powerDataInfo.nFc1!=null)
		{
			nfc1=powerDataInfo.nFc1;
		}
		if(powerDataInfo.nFc2!=null)
		{
			nfc2=powerDataInfo.nFc2;
		}
		if(powerDataInfo.nFc3!=null)
		{
			nfc3=powerDataInfo.nFc3;
		}
		if(powerDataInfo.nFc4!=null)
		{
			nfc4=powerDataInfo.nFc4;
		}
		logger.debug("Inside getNFValue");
		logger.debug("nfc0={}",nfc0);
		logger.debug("nfc1={}",nfc1);
		logger.debug("nfc2={}",nfc2);
		logger.debug("nfc3={}",nfc3);
		logger.debug("nfc4={}",nfc4);
		logger.debug("input gad={}",gad);
		try{
			nf = (float) (nfc0 + (nfc1*gad) + (nfc2* Math.pow(gad, 2)) + (nfc3* Math.pow(gad, 3)) +(nfc4* Math.pow(gad, 4)));
			logger.debug("output nf={}",nf);
		}catch(NullPointerException exp){
			logger.error("Null pointer exception while calculating nf for {}",packType);
		}
		logger.debug("Exiting getNFValue for {}",packType);
		return nf;
	}
	
	/**
	 * Computes OSNR as 58 − noise figure + channel input power; for example, nF 5.5 and pIn −20
	 * give 32.5. Callers store the result as text through string concatenation.
	 */
	private float getOsnrValue(float nF,float pIn){
		float osnr=0.0f;
		osnr =58-nF+pIn;
		return osnr;
	}

	/**
	 * Returns the linear Raman noise figure from the table shared by RA2P and RA3P: nF = a ×
	 * gOnOff + b. With SMF (a −0.1833, b 1.393) and gOnOff 11.8 it gives about −0.770. Fiber type
	 * matching is case-sensitive.
	 */
	private float getNfRamanValueRA2PRA3P(String fiberType,float gOnOff){
		logger.debug("Entering getNfRamanValue");
		logger.debug("getNfRamanValueRA2PRA3P-fibertype={}",fiberType);
		if(fiberType==null)
			fiberType="";
		float a = 0.0f;
		float b = 0.0f;
		float nF = 0.0f;
		FiberType ft = FiberType.FiberType_notConfigured;
		if (fiberType.equals("SMF"))
			ft = FiberType.FiberType_ssmf;
		else if (fiberType.equals("ELEAF"))
			ft = FiberType.FiberType_eleaf;

		Coeff ra2p3pCoef = ampToFiberCoeffmap.get("RA2P").get(ft);
		a = ra2p3pCoef.a;
		b = ra2p3pCoef.b;
		nF= (a*gOnOff)+b;
		logger.debug("getNfRamanValueRA2PRA3P-gOnOff={}",gOnOff);
		logger.debug("getNfRamanValueRA2PRA3P-nF={}",nF);
		logger.debug("Exiting getNfRamanValueRA2PRA3P ");
		return nF;
	}
	/**
	 * Returns the noise figure for RA2P-96, RA4P and RA5P style pumps. It computes a low and a
	 * high linear value from the LP and HP coefficients, then interpolates by the pump input power
	 * pTin = totalOutputPower/100 − cached Raman gain. pTin ≤ 0 gives the LP value, pTin ≥ 15 the
	 * HP value, and values in between give nFLow + (nFHigh − nFLow)/15 × pTin; for example, 1.0
	 * and 2.5 with pTin 6 give 1.6. A missing coefficient table or fiber row returns 0.
	 */
	private float getNfRamanValueRA4PRA5PRA2P96(SignalPathPowerDataInfo powerDataInfo,float gOnOff, AmpOSNRCache cacheObj, String packName){

		String fiberType = cacheObj.RamanFiberType;
		Float gain = cacheObj.LastRamanGain;
		logger.debug("Entering getNfRamanValueRA4PRA5PRA2P96");
		if(fiberType==null)
			fiberType="";
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-fibertype={}",fiberType);
		float aLow = 0.0f;
		float bLow = 0.0f;
		float aHigh = 0.0f;
		float bHigh = 0.0f;
		float nFLow = 0.0f;
		float nFHigh = 0.0f;
		float nF = 0.0f;

		FiberType ft = FiberType.FiberType_notConfigured;
		if (fiberType.equals("SMF"))
			ft = FiberType.FiberType_ssmf;
		else if (fiberType.equals("ELEAF"))
			ft = FiberType.FiberType_eleaf;
		
		String band = "";
		// Only names containing RA5P get a band suffix, and cacheObj.isLBand chooses between -C
		// and -L. Keys for the other packs have no band part.
		if(packName.contains("RA5P")){
			band = "-C";
				if(cacheObj.isLBand){
					band = "-L";
		}
		}
		
		// The key is built from the whole pack name, so it matches only when the name is exactly a
		// table prefix such as RA4P or RA2P-96.
		String keyLP = packName + "-LP" + band;//"RA4P-LP";
		String keyHP = packName + "-HP" + band;//"RA4P-HP";
		
		Map<FiberType, Coeff> ftCoeffLPmap = ampToFiberCoeffmap.get(keyLP);
		Map<FiberType, Coeff> ftCoeffHPmap = ampToFiberCoeffmap.get(keyHP);
		
		if (ftCoeffLPmap == null || ftCoeffHPmap == null)
			return nF;

		Coeff ra4p5p2p96CoefLP = ftCoeffLPmap.get(ft);
		Coeff ra4p5p2p96CoefHP = ftCoeffHPmap.get(ft);

		if (ra4p5p2p96CoefLP == null || ra4p5p2p96CoefHP == null)
			return nF;

		aLow = ra4p5p2p96CoefLP.a;
		bLow = ra4p5p2p96CoefLP.b;
		aHigh = ra4p5p2p96CoefHP.a;
		bHigh = ra4p5p2p96CoefHP.b;
		nFLow= (aLow*gOnOff)+bLow;
		nFHigh= (aHigh*gOnOff)+bHigh;
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-nFLow={}",nFLow);
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-nFHigh={}",nFHigh);
		
		float pTout = 0f;
		float gOp = 0f;
		
		if(powerDataInfo.totalOutputPower!=null)
		{
			pTout = Float.parseFloat(powerDataInfo.totalOutputPower);
		}
		pTout = pTout/100;
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-pTout={}",pTout);
		if(gain!=null)
		{
			gOp = gain;
		}
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-gOp={}",gOp);
		
		float pTin = pTout-gOp;
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-pTin={}",pTin);
		if(pTin <=0) {
			nF = nFLow;
		} else if(pTin>=15) {
			nF = nFHigh;
		} else {
			nF=nFLow+((nFHigh-nFLow)/15)*pTin;
		}
		logger.debug("getNfRamanValueRA4PRA5PRA2P96-nF={}",nF);
		
		logger.debug("Exitng getNfRamanValueRA4PRA5PRA2P96");
		return nF;
	}
	
	/**
	 * Returns true when the port name marks an input. Names with a numbered degree input such as
	 * -B3IN return true at once. Other names need an -AMPIN, -SIGIN, -LINEIN or lettered -SIGxIN
	 * marker, or a generic -SIG, -LINE or -ADT marker together with direction "IN". For example, a
	 * -SIG port with tpDir "IN" is an input, and with "OUT" it is not.
	 */
	boolean isAZOrZAIn(String tpDir,String ptpName)
	{
		boolean flag = false;
		logger.debug("Entering isAZOrZAIn with ptpName1={}",ptpName);
		logger.debug("tpDir={}",tpDir);
		if(!(ptpName.indexOf("-A1IN") > -1 || ptpName.indexOf("-A2IN") > -1 || ptpName.indexOf("-A3IN") > -1 || ptpName.indexOf("-A4IN") > -1 || 
				ptpName.indexOf("-B1IN") > -1 || ptpName.indexOf("-B2IN") > -1 || ptpName.indexOf("-B3IN") > -1 || ptpName.indexOf("-B4IN") > -1 || 
				ptpName.indexOf("-C1IN") > -1 || ptpName.indexOf("-C2IN") > -1 || ptpName.indexOf("-C3IN") > -1 || ptpName.indexOf("-C4IN") > -1 || 
				ptpName.indexOf("-D1IN") > -1 || ptpName.indexOf("-D2IN") > -1 || ptpName.indexOf("-D3IN") > -1 || ptpName.indexOf("-D4IN") > -1 || 
				ptpName.indexOf("-E1IN") > -1 || ptpName.indexOf("-E2IN") > -1 ||
				ptpName.indexOf("-F1IN") > -1 || ptpName.indexOf("-F2IN") > -1)){
			if(ptpName.indexOf("-AMPIN")>-1||ptpName.indexOf("-SIGIN")>-1||ptpName.indexOf("-LINEIN")>-1||
				ptpName.indexOf("-SIGAIN")>-1||ptpName.indexOf("-SIGBIN")>-1||ptpName.indexOf("-SIGCIN")>-1||
				ptpName.indexOf("-SIGDIN")>-1||ptpName.indexOf("-SIGEIN")>-1||ptpName.indexOf("-SIGFIN")>-1 || ptpName.indexOf("-SIGLIN")>-1||	
				((ptpName.indexOf("-SIG")>-1||ptpName.indexOf("-LINE")>-1||ptpName.indexOf("-ADT")>-1) && tpDir.equals("IN")))
			{
				flag = true;
			}
			logger.debug("isAZOrZAIn returning {}",flag);
			return flag;
		}
		else {
			return true;
		}
	}
	/**
	 * Output counterpart of isAZOrZAIn with the same structure; the numbered set covers A to C
	 * with 1 to 4, and D, E and F with 1 and 2. A port with only a generic -SIG, -LINE or -ADT
	 * marker counts as output only when its direction is "OUT".
	 */
	boolean isAZOrZAOut(String tpDir,String ptpName)
	{
		boolean flag = false;
		logger.debug("Entering isAZOrZAOut with ptpName2={}",ptpName);
		logger.debug("tpDir={}",tpDir);
		if(!(ptpName.indexOf("-A1OUT") > -1 || ptpName.indexOf("-A2OUT") > -1 || ptpName.indexOf("-A3OUT") > -1 || ptpName.indexOf("-A4OUT") > -1 || 
				ptpName.indexOf("-B1OUT") > -1 || ptpName.indexOf("-B2OUT") > -1 || ptpName.indexOf("-B3OUT") > -1 || ptpName.indexOf("-B4OUT") > -1 || 
				ptpName.indexOf("-C1OUT") > -1 || ptpName.indexOf("-C2OUT") > -1 || ptpName.indexOf("-C3OUT") > -1 || ptpName.indexOf("-C4OUT") > -1 || 
				ptpName.indexOf("-D1OUT") > -1 || ptpName.indexOf("-D2OUT") > -1 || ptpName.indexOf("-E1OUT") > -1 || ptpName.indexOf("-E2OUT") > -1 || 
				ptpName.indexOf("-F1OUT") > -1 || ptpName.indexOf("-F2OUT") > -1 )){
			if (ptpName.indexOf("-AMPOUT")>-1||ptpName.indexOf("-SIGOUT")>-1||ptpName.indexOf("-SIGAOUT")>-1||
				ptpName.indexOf("-SIGBOUT")>-1||ptpName.indexOf("-SIGCOUT")>-1||ptpName.indexOf("-SIGDOUT")>-1||
				ptpName.indexOf("-SIGEOUT")>-1||ptpName.indexOf("-SIGFOUT")>-1||ptpName.indexOf("-LINEOUT")>-1 || ptpName.indexOf("-SIGLOUT")>-1||
				((ptpName.indexOf("-SIG")>-1||ptpName.indexOf("-LINE")>-1|| ptpName.indexOf("-ADT") >-1) && tpDir.equals("OUT"))) 
			{
				flag = true;
			}
			logger.debug("isAZOrZAOut returning {}",flag);
			return flag;
		}
		else {
			return true;
		}
	}
	/**
	 * Accepts a power string in hundredths when it is present and its value divided by 100 is
	 * above −99. For example, "-9900" gives −99 and is rejected, while "-9899" passes. A
	 * non-numeric string makes Float.parseFloat throw NumberFormatException.
	 */
	private boolean ValidatePower(String power)
	{
		if(power==null)
		{
			logger.debug("ValidatePower:Null Power");
			return false;
		}
		float fPower = Float.parseFloat(power)/100;
		if(fPower<=-99) {
			logger.debug("ValidatePower:Invalid Power = {}",power);
			return false;
		}
		return true;
	}
	
	/**
	 * Applies the same test to a value that is already divided by 100, so callers must not pass
	 * raw hundredths here.
	 */
	private boolean ValidatePower(Float power)
	{
		if(power==null)
		{
			logger.debug("ValidatePower:Null Power");
			return false;
		}
		if(power<=-99) {
			logger.debug("ValidatePower:Invalid Power = {}",power);
			return false;
		}
		return true;
	}
	
	/**
	 * Handles one EDFA port. An input port stores the channel input power in the cache, plus gain
	 * and tilt for an integratedEdfaAmp LINEIN. An output port turns gad into a noise figure,
	 * derives pIn by pack family and stores the OSNR. When a Raman output is pending on the same
	 * NE, the input port also caches this EDFA's total input power, and the output port then
	 * computes the Raman OSNR with this pIn.
	 */
	public void populateOSNRForEdfa(List<Object> inObjects,int neIndex,int tpIndex,String packType,long neId,AmpOSNRCache cacheObj){
		logger.debug("Entering populateOSNRForEdfa");
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		String tpDir = signalPathTp.getDirection();
		String packName = signalPathTp.getPackName();
		String ptpName = signalPathTp.getPtpName();
		logger.debug("tpDir = {}",tpDir);
		logger.debug(" packName={}",packName);
		logger.debug(" ptpName={}",ptpName);
		
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null) {
			SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;
			// The OA lookup fills the model fields in place on the port's power data object, and
			// for L-band packs may overwrite gain and tilt with the L values, before anything
			// below reads them.
			powerDataInfo = populateOATypesOSNRAttributes(powerDataInfo,packName,cacheObj,ptpName);
			logger.debug("ptpName = {}",ptpName);
			logger.debug(" powerDataInfo.gain={}",powerDataInfo.gain);
			logger.debug("powerDataInfo.actualTilt={}",powerDataInfo.actualTilt);
		if(isAZOrZAIn(tpDir,ptpName))
		{
			if(powerDataInfo.measuredPower!=null) {
				cacheObj.pInpower = Float.parseFloat(powerDataInfo.measuredPower);
				cacheObj.pInpower = (cacheObj.pInpower)/100;
			}
			if (packType.equals("integratedEdfaAmp")&& ptpName.indexOf("-LINEIN")>-1)	{
				if(powerDataInfo.gain!=null)
				{
					cacheObj.pInGain = Float.parseFloat(powerDataInfo.gain);
					cacheObj.pInGain = (cacheObj.pInGain)/100;
					logger.debug("OSNR-integrated amp in gain- = {}",cacheObj.pInGain);
				}
				if(powerDataInfo.actualTilt!=null)
				{
					cacheObj.pInActualTilt = Float.parseFloat(powerDataInfo.actualTilt);
					cacheObj.pInActualTilt = (cacheObj.pInActualTilt)/100;
					logger.debug("OSNR-integrated amp in pInActualTilt- = {}",cacheObj.pInActualTilt);
				}
			}
			logger.debug("populateOSNR for Edfa pInpower={}",cacheObj.pInpower);
			logger.debug("populateOSNR for Edfa cacheObj.LastRamanAmpOutTpIndex {}",cacheObj.LastRamanAmpOutTpIndex);
			logger.debug("populateOSNR for Edfa ptpname {} ",ptpName);
			logger.debug("populateOSNR for Edfa cacheObj.LastRamanNeIndex {}",cacheObj.LastRamanNeIndex);
			logger.debug("populateOSNR for Edfa neIndex {}",neIndex);
			logger.debug("populateOSNR for Edfa powerDataInfo.totalInputPower {}",powerDataInfo.totalInputPower);
			// The EDFA total input power is kept only while a Raman output recorded on this same
			// NE is pending. It becomes LastEDFATotalPowerInForRaman in the Raman formula.
			if(cacheObj.LastRamanAmpOutTpIndex!=-1 && cacheObj.LastRamanNeIndex == neIndex && powerDataInfo.totalInputPower!=null) {
				cacheObj.LastEDFATotalPowerInForRaman = Float.parseFloat(powerDataInfo.totalInputPower);				
				cacheObj.LastEDFATotalPowerInForRaman = (cacheObj.LastEDFATotalPowerInForRaman)/100;
				}
			} else if(ptpName.indexOf("-LINE") > -1 && packType.equals("biEdfaAmp")) {
			cacheObj.pInpower =null;
			cacheObj.pInGain=null;
			cacheObj.pInActualTilt=null;
			cacheObj.LastRamanAmpOutTpIndex = -1;
			cacheObj.LastRamanNeIndex = -1;
			cacheObj.LastRamanGain = null;
			cacheObj.LastEDFATotalPowerInForRaman = null;			
			cacheObj.hybridRamanGain = null;
			cacheObj.hybridRamanTotalPowerout = null;				
			cacheObj.RamanFiberType = null;				
		}
		else if(isAZOrZAOut(tpDir,ptpName))
		{
			float gad = getGadValue(powerDataInfo,packType,ptpName,cacheObj);
			logger.debug("gad = {}",gad);
			float nF = getNFValue(powerDataInfo,gad,packType);
			logger.debug("nF = {}",nF);
			float pIn = -0.0f;
			if(!packType.equals("biEdfaAmp")) {
				logger.debug("ptpName ={}",ptpName);
				logger.debug(" pInpower={}",cacheObj.pInpower);
				//LINE-OUT
				logger.debug("tpDir = {}",tpDir);
				// For an integratedEdfaAmp LINEOUT outside the IR families, pIn is the measured
				// output minus inputToOutputGain, both divided by 100. For example, "-500" and
				// "2200" give −5 − 22 = −27; a missing gain string counts as 0.
				if(packType.equals("integratedEdfaAmp") && ptpName.contains("-LINEOUT") && !packName.contains("IROADM9R")&& !packName.contains("IRDM20")&&!packName.contains("IRDM32") && !packName.contains("IR32") && !packName.contains("IRDM32LP") && !packName.contains("IR9") && !packName.contains("IR20") && !packName.contains("IR20LP") && !packName.contains("IR4")) {
					if(!ValidatePower(powerDataInfo.measuredPower))
					{
						logger.debug(" Exiting populateOSNRForEdfa4");
						return;
					}
					Float mPower = Float.parseFloat(powerDataInfo.measuredPower);
					mPower = mPower/100;
					float netGain = 0.0f;
					if(powerDataInfo.inputToOutputGain != null) {
						Float mNetGain = Float.parseFloat(powerDataInfo.inputToOutputGain);
						netGain = mNetGain/100;
					}
					pIn = mPower - netGain;
					logger.debug("OSNR--measuredPower = {}",powerDataInfo.measuredPower);
					logger.debug("OSNR--inputToOutputGain = {}",powerDataInfo.inputToOutputGain);
					logger.debug("OSNR--pIn ={}",pIn);
				} 
				else if(packType.equals("integratedEdfaAmp") && ptpName.contains("-LINEOUT") && (packName.contains("IROADM9R")|| packName.equals("IRDM20")||packName.equals("IRDM32L") ||packName.equals("IRDM32") || packName.equals("IR32") || packName.equals("IRDM32LP") || packName.startsWith("IR9")) || packName.startsWith("IR4") || packName.startsWith("IR20")) {
					logger.debug("populateOSNRForEdfa- calculating pIn for IROADM9R/IR9/IR4/IR20 Lineout");
					if(!ValidatePower(powerDataInfo.measuredPower))
					{
						logger.debug(" Exiting populateOSNRForEdfa3");
						return;
					}
					pIn = getPinValue(powerDataInfo, packName, packType,inObjects, ptpName, neId);
				}
				else
				{
					// Other output ports reuse the power cached at the preceding input port.
					// Without it, or with a value at or below −99, no OSNR is written and the
					// cache is left untouched.
					if(!ValidatePower(cacheObj.pInpower))
					{
						logger.debug(" Exiting populateOSNRForEdfa5");
						return;
					}
					pIn	= cacheObj.pInpower;
				}
				logger.debug("OSNR--pIn = {}",pIn);
			} else {
				// biEdfaAmp ports compute pIn from their own measured power, so they do not depend
				// on an earlier input port.
				if(!ValidatePower(powerDataInfo.measuredPower))
				{
					logger.debug(" Exiting populateOSNRForEdfa3");
					return;
				}
				pIn = getPinValue(powerDataInfo, packName, packType,inObjects, ptpName, neId);
			}
			// Clearing the value here stops a later output port from reusing this input port's
			// power. The early returns above skip this step, leaving the cached value and any
			// pending Raman work in place.
			cacheObj.pInpower = null;
			logger.debug("pIn = {}",pIn);		
			String osnr = ""+getOsnrValue(nF, pIn);
			logger.debug("osnr = {}",osnr);
			powerDataInfo.osnrValBasedOnOATypeNMib = osnr;
			powerDataInfo.isRequiredAmpTpForOsnr=true;				
				
			// The Raman calculation waits until here because it needs the EDFA channel input power
			// just computed. The NE index must match, so a Raman stage pairs only with the EDFA on
			// its own NE. RamanFiberType is not reset here.
			if(cacheObj.LastRamanAmpOutTpIndex!=-1 && cacheObj.LastRamanNeIndex == neIndex) {
				populateOSNRForRamanPump(inObjects,cacheObj.LastRamanNeIndex,cacheObj.LastRamanAmpOutTpIndex,cacheObj,pIn);
				//Clear cache
				cacheObj.LastRamanAmpOutTpIndex = -1;
				cacheObj.LastRamanNeIndex = -1;
				cacheObj.LastRamanGain = null;
				cacheObj.LastEDFATotalPowerInForRaman = null;
			}
		}
		}
		logger.debug("Exiting populateOSNRForEdfa1");
	}
	
	/**
	 * Computes OSNR for a Raman pump output port recorded earlier, using the EDFA channel input
	 * power passed in. The on-off gain is the cached Raman gain plus the pack's ampToILRmap entry,
	 * or 0 if either is missing. The input power is pEDFA + Raman total output − EDFA total input
	 * − Raman gain; for example, −20 + 10 − 12 − 8 = −30. OSNR is written only when all four
	 * values are present and the three powers pass ValidatePower.
	 */
	public void populateOSNRForRamanPump(List<Object> inObjects,int neIndex,int tpIndex,AmpOSNRCache cacheObj,Float pEDFAChannelInputpower){
		logger.debug("Entering populateOSNRForRamanPump");
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		String tpDir = signalPathTp.getDirection();
		String packName = signalPathTp.getPackName();
		String ptpName = signalPathTp.getPtpName();
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null) {
			SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;
			powerDataInfo = populateOATypesOSNRAttributes(powerDataInfo,packName,cacheObj,ptpName);
			if(isAZOrZAOut(tpDir,ptpName))
			{
				float gOnOff = 0f;
				// For example, a cached gain of 10 plus RA2P's 1.8 gives gOnOff 11.8.
				if(cacheObj.LastRamanGain != null && ampToILRmap.get(packName)!= null) {
					gOnOff = cacheObj.LastRamanGain + ampToILRmap.get(packName); 
				}
				logger.debug("gOnOff={}",gOnOff);
				float nF = 0.0f;
				// Names without RA2P-96, RA4P or RA5P use the single linear RA2P/RA3P table; the
				// others use LP/HP interpolation.
				if (!(packName.contains("RA2P-96") || packName.contains("RA4P") || packName.contains("RA5P"))) {
					nF = getNfRamanValueRA2PRA3P(cacheObj.RamanFiberType,gOnOff);
				}
				else
				{
					nF = getNfRamanValueRA4PRA5PRA2P96(powerDataInfo,gOnOff,cacheObj, packName);
				}
				logger.debug("nF={}",nF);
				float pIn = 0.0f;
				
				logger.debug("pEDFAChannelInputpower {}",pEDFAChannelInputpower);
				logger.debug(" cacheObj.LastEDFATotalPowerInForRaman {} ", cacheObj.LastEDFATotalPowerInForRaman);
				logger.debug("signalPathTp.powerDataInfo.totalOutputPower {} ",signalPathTp.powerDataInfo.totalOutputPower);
				logger.debug("cacheObj.LastRamanGain {} " ,cacheObj.LastRamanGain);
				logger.debug("ptpName {} ",ptpName);
				
				if(pEDFAChannelInputpower != null && cacheObj.LastEDFATotalPowerInForRaman!=null && signalPathTp.powerDataInfo.totalOutputPower != null && cacheObj.LastRamanGain != null) {
						logger.debug("ptpName = {}",ptpName);
					logger.debug(" pInpower={}",pEDFAChannelInputpower);
					pIn = pEDFAChannelInputpower;
					// totalOutputPower is still the raw string here, so the String overload scales
					// it, while the other two values are already divided by 100.
					if(!ValidatePower(pEDFAChannelInputpower) || !ValidatePower(cacheObj.LastEDFATotalPowerInForRaman) || !ValidatePower(signalPathTp.powerDataInfo.totalOutputPower)) {
						logger.debug(" Exiting populateOSNRForRamanPump2");
						return;
					}
					float totalRamanOutputPower = Float.parseFloat(powerDataInfo.totalOutputPower);
					totalRamanOutputPower = totalRamanOutputPower / 100;
					pIn = pEDFAChannelInputpower + totalRamanOutputPower - cacheObj.LastEDFATotalPowerInForRaman - cacheObj.LastRamanGain;

					logger.debug("pIn={}",pIn);
					logger.debug("pEDFAChannelInputpower={}",pEDFAChannelInputpower);
					logger.debug("totalRamanOutputPower={}",totalRamanOutputPower);
					logger.debug("cacheObj.LastEDFATotalPowerInForRaman={}",cacheObj.LastEDFATotalPowerInForRaman);
					logger.debug("cacheObj.LastRamanGain={}",cacheObj.LastRamanGain);

					String osnr = ""+getOsnrValue(nF,pIn);
					logger.debug("osnr={}",osnr);
					powerDataInfo.osnrValBasedOnOATypeNMib = osnr;	
					powerDataInfo.isRequiredAmpTpForOsnr=true;
				}
				// Reached even when OSNR was skipped because a value was missing. The early return
				// above bypasses it.
				cacheObj.pInpower = null;
			}
		}
		logger.debug("Exiting populateOSNRForRamanPump");
	}
	
	/**
	 * Records Raman state for later use. The input port caches the gain (divided by 100) and the
	 * fiber type, and the output port stores its NE and TP indexes. populateOSNRForEdfa on the
	 * same NE then picks these up, so this must run for the Raman ports before the EDFA ports that
	 * follow. A missing gain or fiber type keeps any earlier cached value.
	 */
	public void CacheRamanAmpValuesForFutureCalculation(List<Object> inObjects,int neIndex,int tpIndex,AmpOSNRCache cacheObj) {
		logger.debug("Entering CacheRamanAmpValuesForFutureCalculation for ");
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		String tpDir = signalPathTp.getDirection();
		String packName = signalPathTp.getPackName();
		String ptpName = signalPathTp.getPtpName();
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null) {
			SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;
			powerDataInfo = populateOATypesOSNRAttributes(powerDataInfo,packName,cacheObj,ptpName);
		if(isAZOrZAIn(tpDir,ptpName))
		{
			if(powerDataInfo.gain!=null) {
				cacheObj.LastRamanGain = Float.parseFloat(powerDataInfo.gain);
				cacheObj.LastRamanGain = (cacheObj.LastRamanGain)/100;
			}
			if(powerDataInfo.fiberType!=null) {
				cacheObj.RamanFiberType = powerDataInfo.fiberType;
			}		
			logger.debug("cacheObj.LastRamanGain= {}",cacheObj.LastRamanGain);
			logger.debug("cacheObj.RamanFiberType= {}",cacheObj.RamanFiberType);
		} else if(isAZOrZAOut(tpDir,ptpName)) {
			cacheObj.LastRamanNeIndex = neIndex;
			cacheObj.LastRamanAmpOutTpIndex = tpIndex;
			logger.debug("cacheObj.LastRamanNeIndex= {}",cacheObj.LastRamanNeIndex);
			logger.debug("cacheObj.LastRamanAmpOutTpIndex= {}",cacheObj.LastRamanAmpOutTpIndex);
		}
		}
		logger.debug("Exiting CacheRamanAmpValuesForFutureCalculation");		
	}
	
	/**
	 * Handles a hybrid Raman pack. The input port caches the Raman total output power, gain and
	 * fiber type, and the output port computes OSNR from them directly, without waiting for
	 * another pack. Names containing A2P2125 use the RA2P table and RA2P's ampToILRmap entry; all
	 * others use the RA4P values and interpolation.
	 */
	void populateOSNRForHybridRamanPump(List<Object> inObjects,int neIndex,int tpIndex,AmpOSNRCache cacheObj) {
		logger.debug("Entering populateOSNRForHybridRamanPump  ");
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		String tpDir = signalPathTp.getDirection();
		String packName = signalPathTp.getPackName();
		String ptpName = signalPathTp.getPtpName();
		
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null) {
			SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;
			powerDataInfo = populateOATypesOSNRAttributes(powerDataInfo,packName,cacheObj,ptpName);
			logger.debug("ptpName = {}",ptpName);
			logger.debug(" gain={}",powerDataInfo.gain);
			logger.debug(" actualTilt = {}",powerDataInfo.actualTilt);
			if(isAZOrZAIn(tpDir,ptpName))
			{
				if (powerDataInfo.totalOutputPower!=null)	{
					cacheObj.hybridRamanTotalPowerout = Float.parseFloat(powerDataInfo.totalOutputPower);				
					cacheObj.hybridRamanTotalPowerout = cacheObj.hybridRamanTotalPowerout/100;			
				}	
				if (powerDataInfo.gain!=null)	{
					cacheObj.hybridRamanGain = Float.parseFloat(powerDataInfo.gain);		
					cacheObj.hybridRamanGain = cacheObj.hybridRamanGain/100;			
				}
				if (powerDataInfo.fiberType!=null){
					cacheObj.RamanFiberType = powerDataInfo.fiberType;	
				}		
				logger.debug("ptpName = {}",ptpName);
				logger.debug(" hybridRamanTotalPowerout={}",cacheObj.hybridRamanTotalPowerout);
				logger.debug(" hybridRamanGain={}",cacheObj.hybridRamanGain);
				logger.debug(" RamanFiberType={}",cacheObj.RamanFiberType);
			} else if(isAZOrZAOut(tpDir,ptpName)) {
				float gOnOff = 0f;
				if (cacheObj.hybridRamanGain!=null)	{
					// If hybridRamanGain is null, gOnOff stays 0.
					if (packName.contains("A2P2125"))	{
						gOnOff = cacheObj.hybridRamanGain + ampToILRmap.get("RA2P");
					}
					else {
						gOnOff = cacheObj.hybridRamanGain + ampToILRmap.get("RA4P"); 
					}
				}
				logger.debug("gOnOff={}",gOnOff);
				float nF = 0.0f;
				if (packName.contains("A2P2125")){
					nF = getNfRamanValueRA2PRA3P(cacheObj.RamanFiberType,gOnOff);
				}
				else {
					// The fixed name RA4P selects the RA4P-LP and RA4P-HP keys. Inside, pTin uses
					// this port's totalOutputPower and cacheObj.LastRamanGain.
					nF = getNfRamanValueRA4PRA5PRA2P96(powerDataInfo,gOnOff,cacheObj, "RA4P");
				}
				logger.debug("nF={}",nF);	
				float pIn = 0.0f;
					// All five values must be present and three of them must pass ValidatePower;
					// otherwise no OSNR is written. The two gains are not range-checked.
					if(cacheObj.hybridRamanGain!=null && cacheObj.hybridRamanTotalPowerout!=null && signalPathTp.powerDataInfo.measuredPower!=null && signalPathTp.powerDataInfo.gain!=null &&  signalPathTp.powerDataInfo.totalInputPower!=null) {
							logger.debug("ptpName = {}",ptpName);
						logger.debug(" signalPathTp.powerDataInfo.measuredPower={}",signalPathTp.powerDataInfo.measuredPower);
						if(!ValidatePower(cacheObj.hybridRamanTotalPowerout) || !ValidatePower(powerDataInfo.totalInputPower) || !ValidatePower(signalPathTp.powerDataInfo.measuredPower)) {
							logger.debug(" Exiting populateOSNRForRamanPump2");
							return;
						}
						float ppcOut = Float.parseFloat(powerDataInfo.measuredPower);
						ppcOut = ppcOut/100;
						
						//gain is subtracted from ppcOut (measuredPower) below
						float gain = Float.parseFloat(powerDataInfo.gain);
						gain = gain/100;
						
						float totalpowerin = Float.parseFloat(powerDataInfo.totalInputPower);
						totalpowerin = totalpowerin/100;
						
						logger.debug("ppcOut={}",ppcOut);
						logger.debug("gain={}",gain);
						logger.debug("totalpowerin={}",totalpowerin);
						
						// For example, measured output −2, gain 15, cached total output 12, total
						// input 10 and cached gain 9 give −2 − 15 + 12 − 10 − 9 = −24.
						pIn = ppcOut - gain + cacheObj.hybridRamanTotalPowerout - totalpowerin - cacheObj.hybridRamanGain ;

						logger.debug("pIn={}",pIn);
						
						String osnr = ""+getOsnrValue(nF,pIn);
						logger.debug("osnr={}",osnr);
						powerDataInfo.osnrValBasedOnOATypeNMib = osnr;	
						powerDataInfo.isRequiredAmpTpForOsnr=true;
				}
							cacheObj.pInpower = null;
			}
		}
		logger.debug("Exiting populateOSNRForHybridRamanPump");
	}
	
	/**
	 * Handles a flex-grid amplifier. An input port gets pIn from getPinValueForAddDropAmp, with
	 * packType passed as the name that selects the formula, and fills a missing or empty measured
	 * power with it. An output port is only flagged as needing OSNR; no OSNR value or OA data is
	 * computed here.
	 */
	public void populateOSNRForFlexGrid(List<Object> inObjects,int neIndex,int tpIndex,int tpListSize,String packType,long neid,AmpOSNRCache cacheObj) {
		logger.debug("Entering populateOSNRForFlexGrid for {} " , packType);
		
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null){
		String tpDir = signalPathTp.getDirection();
		String ptpName= signalPathTp.getPtpName();		
		SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;	
		if(isAZOrZAIn(tpDir,ptpName))
		{			
			cacheObj.pInpower=getPinValueForAddDropAmp(powerDataInfo, packType, inObjects, neIndex, tpIndex, tpListSize, neid);
			logger.debug("ptpName = {}",ptpName);
			logger.debug(" pInpower={}",cacheObj.pInpower);
			logger.debug(" measuredPower={}",powerDataInfo.measuredPower);
			if(powerDataInfo.measuredPower==null || powerDataInfo.measuredPower.isEmpty()) {
				// pIn is a primitive float boxed into the cache, so it is never null here. It is
				// written exactly as getPinValueForAddDropAmp returned it.
				powerDataInfo.measuredPower = Float.toString(cacheObj.pInpower);	
				logger.debug("populateOSNRForAddDropAmp calculated measuredPower = {}",powerDataInfo.measuredPower);
			}
		}
		// This is not an else, so a port matching both tests gets both steps.
		if(isAZOrZAOut(tpDir,ptpName))
		{
			logger.debug("osnr = {} measuredPower{}",powerDataInfo.osnrValBasedOnOATypeNMib,powerDataInfo.measuredPower);				
			powerDataInfo.isRequiredAmpTpForOsnr=true;
		}
		logger.debug("Exiting populateOSNRForAddDropAmp");
	}
	}

	/**
	 * Handles add/drop amplifiers. An input port caches the channel input power and fills a
	 * missing measured power. An output port combines gad from getGadValueForAddDropAmp with a pIn
	 * chosen by pack family and stores the OSNR, filling a missing measured power in hundredths
	 * and marking it inferred. totalPower is overwritten with totalPowerIn at inputs and with
	 * totalPowerOut at outputs.
	 */
	public void populateOSNRForAddDropAmp(List<Object> inObjects,int neIndex,int tpIndex,int tpListSize,String packType,long neid,AmpOSNRCache cacheObj) {
		logger.debug("Entering populateOSNRForAddDropAmp for {}" , packType);
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo signalPathTp = tpList.get(tpIndex);
		String tpDir = signalPathTp.getDirection();
		String packName = signalPathTp.getPackName();
		String ptpName = signalPathTp.getPtpName();
		if(signalPathTp!=null && signalPathTp.powerDataInfo != null) {
			SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;	
			// Set before the OA lookup, because populateOATypesOSNRAttributes builds the AA2 key
			// from ptpName plus cacheObj.tpDir.
			cacheObj.tpDir=tpDir;
			powerDataInfo = populateOATypesOSNRAttributes(powerDataInfo,packName,cacheObj,ptpName);
			logger.debug("ptpName = {}",ptpName);
			logger.debug(" gain={}",powerDataInfo.gain);
			logger.debug(" actualTilt = {}",powerDataInfo.actualTilt);
			if(isAZOrZAIn(tpDir,ptpName))
			{
				logger.debug("Inside isAZOrZAIn condition");
				// Each family needs its total power field, since getPinValueForAddDropAmp parses
				// it without a null check. AAR tests totalPowerIn, while AA2 and ASC test
				// totalPower.
				if((packName.startsWith("AAR") && powerDataInfo.totalPowerIn!=null) || 
					(packName.startsWith("AA2") && powerDataInfo.totalPower!=null)||
					(packName.startsWith("ASC") && powerDataInfo.totalPower!=null)){
					logger.debug("Inside packName {}",packName);
					cacheObj.pInpower = getPinValueForAddDropAmp(powerDataInfo, packName, inObjects, neIndex, tpIndex, tpListSize, neid);
				}else if(packName.equals("MESH4Amp")) {
					logger.debug("Inside packName MESH4Amp");
					if(powerDataInfo.measuredPower!=null) {
						cacheObj.pInpower = Float.parseFloat(powerDataInfo.measuredPower);
						cacheObj.pInpower = (cacheObj.pInpower)/100;
					}
				}
				if(packName.startsWith("AA2")){
					cacheObj.isAA2DONWB_Encountered=true;
						}
				logger.debug("ptpName ={}",ptpName);
				logger.debug(" pInpower={}",cacheObj.pInpower);
				logger.debug(" measuredPower={}",powerDataInfo.measuredPower);
				if(powerDataInfo.measuredPower==null && cacheObj.pInpower!=null) {
					// Stored back in hundredths so it reads like a measured value;
					// isInferredMeasuredPower marks it as computed.
					powerDataInfo.measuredPower = Float.toString(cacheObj.pInpower * 100);	
					powerDataInfo.isInferredMeasuredPower = true;
					logger.debug("populateOSNRForAddDropAmp calculated measuredPower = {}",powerDataInfo.measuredPower);
				}
				if(powerDataInfo.totalPowerIn!=null) {
					powerDataInfo.totalPower=powerDataInfo.totalPowerIn;
				}
			}
			else if(isAZOrZAOut(tpDir,ptpName))
			{
				float gad = getGadValueForAddDropAmp(powerDataInfo,packName);
				logger.debug("gad = {}",gad);
				float nF = getNFValue(powerDataInfo,gad,packType);
				logger.debug("nF = {}",nF);
				float pIn = 0.0f;
					logger.debug("ptpName ={}",ptpName);
					logger.debug(" pInpower={}",cacheObj.pInpower);
					// These families depend on the input port handled earlier. If its power is
					// missing or at or below −99, the method returns before clearing the cache or
					// writing OSNR.
					if(packName.startsWith("AAR") || packName.startsWith("AA2") || packName.equals("MESH4Amp") || packName.startsWith("ASC")) {
						if(cacheObj!=null)
						{
							if(!ValidatePower(cacheObj.pInpower))
							{
								logger.debug(" Exiting populateOSNRForAddDropAmp2");
								return;
							}
							logger.debug("populateOSNRForAddDropAmp3 pIn is not null and a valid float value");
							// For these packs the input power cached at the in port is raised by
							// the flat maximum gain, taken as 0 when the OA type gave none.
							pIn = cacheObj.pInpower + (powerDataInfo.gainMaxFlat!=null ? powerDataInfo.gainMaxFlat : 0.0f);
						}
					}
					else {
						// For other packs, a valid measured power gives pIn from
						// getPinValueForAddDropAmp. Without one, the port is still handled if it
						// is the TP right after a recorded CWR thru port on this NE. In that case
						// the thru marker is reset, the frequencies of routes at this port that
						// avoid the matching THRU port are counted, and getPinValueForCWRTHRUPort
						// is used. No such frequencies means no OSNR.
						boolean IsPreviousPortThruPort = false;
						if(cacheObj!=null && neIndex == cacheObj.LastCWRThruPortNeIndex && tpIndex == (cacheObj.LastCWRThruPortTpIndex+1))	{
							IsPreviousPortThruPort = true;
						}
						boolean IsvalidPower = ValidatePower(powerDataInfo.measuredPower);
						if(!IsvalidPower && !IsPreviousPortThruPort)
						{
							logger.debug(" Exiting populateOSNRForAddDropAmp1");
							return;
						}
						else if(!IsvalidPower && IsPreviousPortThruPort)
						{
							cacheObj.LastCWRThruPortNeIndex = -1;
							cacheObj.LastCWRThruPortTpIndex = -1;
							Set<String> freqSet = FrequencyCountAtAmpOutput(inObjects, ptpName, neid,true);
							if(freqSet.size()==0){
								logger.debug(" Exiting populateOSNRForAddDropAmp3 as there is no add connections in thru CWR");
								return;
							}
							pIn = getPinValueForCWRTHRUPort(powerDataInfo, packName,freqSet.size());
						} else  {
							pIn = getPinValueForAddDropAmp(powerDataInfo, packName, inObjects, neIndex, tpIndex, tpListSize, neid);
						}
					}
					if(cacheObj!=null)
					{
						cacheObj.pInpower=null;
					}
				String osnr = ""+getOsnrValue(nF, pIn);
				logger.debug("pIn = {} osnr = {} measuredPower {}",pIn,osnr,powerDataInfo.measuredPower);
				powerDataInfo.osnrValBasedOnOATypeNMib = osnr;
				powerDataInfo.isRequiredAmpTpForOsnr=true;
				// Reached only after OSNR was computed, so the inferred value is pIn × 100.
				if(powerDataInfo.measuredPower==null) {
					powerDataInfo.measuredPower = Float.toString(pIn * 100);	
					powerDataInfo.isInferredMeasuredPower = true;
					logger.debug("populateOSNRForAddDropAmp calculated measuredPower = {}",powerDataInfo.measuredPower);
				}
				if(powerDataInfo.totalPowerOut!=null) {
					powerDataInfo.totalPower=powerDataInfo.totalPowerOut;
				}
			}
		}
		logger.debug("Exiting populateOSNRForAddDropAmp");
	}
	
	/**
	 * Returns the channel input power for add/drop amplifiers by family. AAR, AA2, ASC and
	 * Fixed_Multiple_Grid_OA spread the total input power over the channels as total −
	 * 10·log10(count); for example, 5 − 10 = −5 for 10 channels. The count comes from the routes
	 * at the amp's output TP, found by a forward scan, and is 1 when nothing is found. AddAmp and
	 * CWR8 variants use the measured power, add-path powers and gainMaxFlat. Any other name
	 * returns 0.
	 */
	private float getPinValueForAddDropAmp(SignalPathPowerDataInfo powerDataInfo,String packName,List<Object> inObjects,int neIndex,int tpIndex,int tpListSize,long neid){
		logger.debug("Enterring getPinValueForAddDropAmp for {}",packName);
		float pIn = 0.0f;
		float ampGain = 0.0f;
		if(powerDataInfo.gainMaxFlat!=null) {
			// Both branches set the same value; the gain is used only by the AddAmp/CWR8 formula
			// below.
			if(packName.equals("AddAmp") || packName.equals("CWR8")) {
				ampGain = powerDataInfo.gainMaxFlat;
			}	else if(packName.equals("AddAmp88") || packName.equals("CWR8-88")) {
				ampGain = powerDataInfo.gainMaxFlat;
			}
		}
		logger.debug("getPinValueForAddDropAmp ampGain= {}",ampGain);
		if(!(packName.equals("AddAmp") || packName.equals("CWR8") || packName.equals("AddAmp88") || packName.equals("CWR8-88"))) {
			if(packName.startsWith("AAR") || packName.startsWith("AA2") || packName.startsWith("ASC") || packName.equals("Fixed_Multiple_Grid_OA"))  {
				String aarAmpOutTp = null;
				float totalPowerIn = 0.0f;
				if(powerDataInfo.totalPowerIn!=null) {
					totalPowerIn = Float.parseFloat(powerDataInfo.totalPowerIn);
				} else {
					// At least one of totalPowerIn and totalPower must be set, since
					// Float.parseFloat(null) throws NullPointerException.
					totalPowerIn = Float.parseFloat(powerDataInfo.totalPower);
				}
				totalPowerIn = totalPowerIn/100;					
				logger.debug("getPinValueForAddDropAmp ptIn= {}",totalPowerIn);
				if(packName.startsWith("AAR")){
					aarAmpOutTp = getAARPackTp(inObjects, neIndex, tpIndex, tpListSize);
				} else if(packName.startsWith("ASC")) {
					aarAmpOutTp = getASCPackTp(inObjects, neIndex, tpIndex, tpListSize);				
				}
				else if(packName.equals("Fixed_Multiple_Grid_OA")){
					aarAmpOutTp = getFixedGridPackTp(inObjects, neIndex, tpIndex, tpListSize);
				} else {
					aarAmpOutTp = getAA2PackTp(inObjects, neIndex, tpIndex, tpListSize);
				}
				logger.debug("AAR/AA2 ampouttp is aar/aa2 -AmpOutTp = {}",aarAmpOutTp);
				int freqCnt = 1;
				if(packName.equals("Fixed_Multiple_Grid_OA")){
					// An empty TP name, which FindTp returns when it finds nothing, keeps the
					// count at 1 and the log term at 0. getFrequencyCount needs a name that
					// contains a hyphen.
					if(!aarAmpOutTp.isEmpty()) {
						freqCnt = getFrequencyCount(aarAmpOutTp,neid);
					}
				}else{
					Set<String> freqSet = FrequencyCountAtAmpOutput(inObjects, aarAmpOutTp, neid,false);
					if(freqSet!=null && freqSet.size()>0){
						freqCnt=freqSet.size();
					}				
				}		
				pIn = (float) (totalPowerIn - (10*Math.log10(freqCnt)));	
				logger.debug("getPinValueForAddDropAmp freqCnt= {}",freqCnt);
				logger.debug("getPinValueForAddDropAmp pIn= {}",pIn);
			}
		} else
		{
			float pPout = 0.0f;
			float ptout = 0.0f;
			float ptCardOut = 0.0f;
			int levelInOpticalNode = -1;
			float addDropVovconst = 0.0f;
			if(powerDataInfo.measuredPower!=null) {					
				pPout = Float.parseFloat(powerDataInfo.measuredPower);
				pPout = pPout/100;
			}
			if(powerDataInfo.addPathOutputPower!=null) {
				ptCardOut = Float.parseFloat(powerDataInfo.addPathOutputPower);	
				ptCardOut = ptCardOut/100;
			}
			if(powerDataInfo.addPathTargetPower!=null) {
				ptout = Float.parseFloat(powerDataInfo.addPathTargetPower);
				ptout = ptout/100;
			}
			if(powerDataInfo.levelInOpticalNode_Add != null) {
				levelInOpticalNode = Integer.parseInt(powerDataInfo.levelInOpticalNode_Add);
				logger.debug("getPinValueForAddDropAmp: levelInOpticalNode_Add value is = {}",levelInOpticalNode);
				
			}
			// Level 3 replaces the add-path power difference with a fixed 6.5 compensation. Level
			// 0, any other level and an absent level (−1) use pPout + (target − card output) −
			// gain. For example, pPout −5, target 2, card output 1 and gain 20 give −24, while
			// level 3 gives −5 + 6.5 − 20 = −18.5. A non-numeric level string makes
			// Integer.parseInt throw.
			switch(levelInOpticalNode){
			case 0:
				pIn = pPout + (ptout-ptCardOut) - ampGain;
				break;
			case 3:
				addDropVovconst = 6.5f;// constant optical node VOV compensation in dB
				pIn = pPout + addDropVovconst - ampGain;
				break;
			default:
				pIn = pPout + (ptout-ptCardOut) - ampGain;
				break;
			}
				logger.debug("getPinValueForAddDropAmp pIn= {}",pIn);
				logger.debug("getPinValueForAddDropAmp pPout= {}",pPout);
				logger.debug("getPinValueForAddDropAmp ptCardOut= {}",ptCardOut);
				logger.debug("getPinValueForAddDropAmp ptout= {}",ptout);
			}
		logger.debug("Exiting getPinValueForAddDropAmp for {}",packName);
		return pIn;
	}
	
	/**
	 * Returns the input power at a CWR port that follows a thru port: the add-path output power
	 * spread over the add channels, ptout − gainMaxFlat − 10·log10(count). For example, 3 − 18 −
	 * 6.02 = −21.02 for 4 channels. The caller returns before this when the count is 0.
	 */
	private float getPinValueForCWRTHRUPort(SignalPathPowerDataInfo powerDataInfo,String packName,int freqCnt){
		logger.debug("Enterring getPinValueForCWRTHRUPort for {}",packName);
		float pIn = 0.0f;
		float ampGain = 0.0f;
		float ptout = 0.0f;
		if(powerDataInfo.gainMaxFlat!=null) {
			ampGain = powerDataInfo.gainMaxFlat;
		}
		logger.debug("getPinValueForCWRTHRUPort ampGain= {}",ampGain);
		if(powerDataInfo.addPathOutputPower!=null) {
			ptout = Float.parseFloat(powerDataInfo.addPathOutputPower);
		}
		ptout = ptout/100;					
		logger.debug("getPinValueForCWRTHRUPort freqCnt= {}",freqCnt);
		pIn = (float) (ptout - ampGain - (10*Math.log10(freqCnt)));	
		logger.debug("getPinValueForCWRTHRUPort pIn= {}",pIn);
		logger.debug("getPinValueForCWRTHRUPort ptout= {}",ptout);
		logger.debug("Exiting getPinValueForCWRTHRUPort for {}",packName);
		return pIn;
	}
	
	/**
	 * Returns gad for add/drop amplifiers. Fixed-gain families take gainMaxFlat as the gain with
	 * tilt 0. MESH4Amp uses its gain and actual tilt divided by 100. Any other name starts from
	 * gain 0 and tilt 0. The result is gain + (tilt − flatGainTilt) × tiltToNFCoeff, as in
	 * getGadValue.
	 */
	private float getGadValueForAddDropAmp(SignalPathPowerDataInfo powerDataInfo,String packName){
		logger.debug("Enterred getGadValueForAddDropAmp for {}",packName);
		float ampGain = 0.0f;
		float amplTilt = 0.0f;
		float gad=0.0f;
		if(packName.equals("AddAmp") || packName.equals("CWR8") || packName.equals("AddAmp88") || packName.equals("CWR8-88") || packName.startsWith("AAR") || packName.startsWith("AA2") || packName.startsWith("ASC")) {
			if(powerDataInfo.gainMaxFlat!=null) {
				ampGain = powerDataInfo.gainMaxFlat;
			}
		}
		else if(packName.equals("MESH4Amp")) {
			if(powerDataInfo.gain!=null) {
				ampGain = Float.parseFloat(powerDataInfo.gain);
			}
			ampGain = ampGain/100;
			if(powerDataInfo.actualTilt!=null) {
				amplTilt = Float.parseFloat(powerDataInfo.actualTilt);	
				amplTilt = amplTilt/100;
			}	
		}	
		float flatGainTilt = 0.0f;
		float tiltToNoizeFigCoeff = 0.0f;
		if(powerDataInfo.flatGainTilt!=null) {
			flatGainTilt = powerDataInfo.flatGainTilt;
		}
		if(powerDataInfo.tiltToNFCoeff!=null) {
			tiltToNoizeFigCoeff = powerDataInfo.tiltToNFCoeff;
		}
		gad = ampGain + ((amplTilt-flatGainTilt) * tiltToNoizeFigCoeff);
		logger.debug("getGadValueForAddDropAmp ampGain={}",ampGain);
		logger.debug("getGadValueForAddDropAmp tiltToNoizeFigCoeff= {}",tiltToNoizeFigCoeff);
		logger.debug("getGadValueForAddDropAmp flatGainTilt= {}",flatGainTilt);
		logger.debug("getGadValueForAddDropAmp gad= {}",gad);
		logger.debug("getGadValueForAddDropAmp amplTilt={}",amplTilt);
		logger.debug("getGadValueForAddDropAmp powerDataInfo.gain= {}",powerDataInfo.gain);
		logger.debug("getGadValueForAddDropAmp powerDataInfo.gainTarget= {}",powerDataInfo.gainTarget);
		logger.debug("getGadValueForAddDropAmp powerDataInfo.actualTilt= {}",powerDataInfo.actualTilt);
		logger.debug("getGadValueForAddDropAmp powerDataInfo.gainmaxflat= {}",powerDataInfo.gainMaxFlat);
		logger.debug("Exiting getGadValueForAddDropAmp for {}",packName);
		return gad;
	}
	
	/**
	 * Builds the OA types key from the pack and port names and copies that model's 14 OSNR
	 * attributes into powerDataInfo in place, returning the same object. IR-family and IPREAMP
	 * packs get rcv or xmt from their LINE (and, for IPREAMP, SIG) port names. AA2 gets _rcv or
	 * _xmt from the port name plus the cached direction, and CWR8 names map to AddAmp names.
	 * Gain-mode packs get (LowGain)/(HighGain) or a combined C/L suffix, and ASC output ports get
	 * Drop. When no model matches, earlier values in powerDataInfo stay.
	 */
	private SignalPathPowerDataInfo populateOATypesOSNRAttributes(SignalPathPowerDataInfo powerDataInfo,String packName,AmpOSNRCache cacheObj,String ptpName){
		logger.debug("::Entering populateOATypesOSNRAttributes for1 {}", packName);
		if(packName.startsWith("IROADM") || packName.startsWith("IRDM") || packName.startsWith("IR32") 
			|| packName.startsWith("IR9") || packName.startsWith("IR4") || packName.startsWith("IR20")) {
			if(ptpName.contains("LINEIN")) {
				packName = packName + "rcv";
				logger.debug("packName after adding rcv",packName);
			} else if(ptpName.contains("LINEOUT")) {
				packName = packName + "xmt";
				logger.debug("::packName after adding xmt",packName);
			}
		}
		if(packName.startsWith("IPREAMP")) {
			if(ptpName.contains("SIGIN") || ptpName.contains("LINEIN")) {
				packName = packName + "rcv";
				logger.debug(" SIGIN/LINEIN-packName after adding rcv",packName);
			} else if(ptpName.contains("SIGOUT") || ptpName.contains("LINEOUT")) {
				packName = packName + "xmt";
				logger.debug(" SIGOUT/LINEOUT-packName after adding xmt",packName);
			} 
		}
		// For example, a port ending in -SIG with cached direction "IN" becomes a name containing
		// SIGIN and selects the _rcv model.
		if(packName.startsWith("AA2")){
			String tempPortName= ptpName+cacheObj.tpDir;
			logger.debug("ptpname {} and tpDir {} and portname {}",ptpName,cacheObj.tpDir,tempPortName);
			if(tempPortName.contains("SIGIN") || tempPortName.contains("LINEIN")) {
				packName = packName + "_rcv";
				logger.debug(" SIGIN/LINEIN-packName after adding rcv",packName);
			} else if(tempPortName.contains("SIGOUT") || tempPortName.contains("LINEOUT")) {
				packName = packName + "_xmt";
				logger.debug(" SIGOUT/LINEOUT-packName after adding xmt",packName);
			}
		}
		if(packName.equals("CWR8")) {
			packName = "AddAmp";
		} else if(packName.equals("CWR8-88")) {
			packName = "AddAmp88";
		}else if(packName.startsWith("ASWG") || packName.startsWith("ASG") || packName.equals("A4PSWG") || packName.startsWith("IROADM9R") ||
				packName.startsWith("IR32") || packName.startsWith("IR9") || packName.startsWith("IR4")
				|| packName.startsWith("IRDM") || (packName.startsWith("IR20") && ptpName.indexOf("-LINEIN")>-1)) {
			String gainMode = powerDataInfo.gainMode;
			String gainModeL = powerDataInfo.gainModeL;
			// The two modes are checked independently, so a pack with both gainMode and gainModeL
			// set gets two suffixes, such as (LowGain)(HighGain).
			if(gainMode!=null) {
				logger.debug(" populateOATypesOSNRAttributes  gainMode {}",gainMode);
				if(gainMode.equalsIgnoreCase("Low"))
					packName = packName + "(LowGain)";
				else if (gainMode.equalsIgnoreCase("High"))
					packName = packName + "(HighGain)";
			}
			if(gainModeL!=null) {
				logger.debug(" populateOATypesOSNRAttributes  gainModeL {}",gainModeL);
				if(gainModeL.equalsIgnoreCase("Low"))
					packName = packName + "(LowGain)";
				else if (gainModeL.equalsIgnoreCase("High"))
					packName = packName + "(HighGain)";
			}
		} else if(packName.equals("AWBEGR") || packName.equals("AWBILA") || packName.equals("AWBING")
				|| packName.equals("EILA") || packName.equals("EILAL")) {
			String gainMode = powerDataInfo.gainMode;
			String gainModeL = powerDataInfo.gainModeL;
			// These packs need both modes set; otherwise no suffix is added and the plain name is
			// looked up.
			if(gainMode!=null && gainModeL!=null) {
				if(gainMode.equalsIgnoreCase("Low") && gainModeL.equalsIgnoreCase("Low")) {
					packName = packName + "(LowGain_Cband+LowGain_Lband)";
				} else if(gainMode.equalsIgnoreCase("Low") && gainModeL.equalsIgnoreCase("High")) {
					packName = packName + "(LowGain_Cband+HighGain_Lband)";
				} else if(gainMode.equalsIgnoreCase("High") && gainModeL.equalsIgnoreCase("Low")) {
					packName = packName + "(HighGain_Cband+LowGain_Lband)";
				} else if(gainMode.equalsIgnoreCase("High") && gainModeL.equalsIgnoreCase("High")) {
					packName = packName + "(HighGain_Cband+HighGain_Lband)";
				}
			}
		} else if (packName.startsWith("ASC") && ptpName.contains("OUT")){
			packName = packName + "Drop";
			logger.debug(" OUT-packName after adding Drop",packName);
		}
		logger.debug("Entering populateOATypesOSNRAttributes for2 {}", packName);
		Set keyset = hmOAType.keySet(); 
		logger.debug("Key set values are:{}",keyset); 
		Map<String,OATypesData> BandTooATypesDataMap = hmOAType.get(packName);
		
		if(BandTooATypesDataMap!=null) {
			
			OATypesData oATypesData = null;
			// The L band falls back to the C entry when the model has no L data; the C band never
			// falls back.
			if(cacheObj.isLBand){
				oATypesData = BandTooATypesDataMap.get("L");
				if(oATypesData == null){
					oATypesData = BandTooATypesDataMap.get("C");
				}	
			}else{
				oATypesData = BandTooATypesDataMap.get("C");
			}
			logger.debug("oATypesData band is {}",cacheObj.isLBand);
			if(oATypesData!=null) {
			powerDataInfo.nFc0 = oATypesData.nFc0;
			powerDataInfo.nFc1 = oATypesData.nFc1;
			powerDataInfo.nFc2 = oATypesData.nFc2;
			powerDataInfo.nFc3 = oATypesData.nFc3;
			powerDataInfo.nFc4 = oATypesData.nFc4;
			powerDataInfo.tiltProvMax = oATypesData.tiltProvMax;
			powerDataInfo.flatGainTilt = oATypesData.flatGainTilt;
			powerDataInfo.gainMaxFlat = oATypesData.gainMaxFlat; 
			powerDataInfo.excessGainToTiltCoeff = oATypesData.excessGainToTiltCoeff; 
			powerDataInfo.tiltProvMin = oATypesData.tiltProvMin; 
			powerDataInfo.tiltToNFCoeff = oATypesData.tiltToNFCoeff;
			powerDataInfo.isHybridOA = oATypesData.isHybridOA;
			powerDataInfo.hybridPreampOAType = oATypesData.hybridPreampOAType;
			powerDataInfo.opsysRamanPump = oATypesData.opsysRamanPump;
			}
		} else { 
			logger.debug("Null OATypes {}",packName);
		}
		printPowerDataInfoOSNRInputValues(powerDataInfo);
		// The check uses the suffixed key, which still starts with the base name. The L values
		// replace the gain, tilt and power fields after the model data has been copied.
		if (cacheObj.isLBand && (packName.startsWith("AWBEGR") || packName.startsWith("AWBILA") ||packName.startsWith("AWBING")||packName.startsWith("ASWG-L")||packName.startsWith("EILAL"))){
			logger.debug("set powerGain values to LBand");
			SetPowerGainValuesToLBANDIfNotNull(powerDataInfo);
		}
		logger.debug("Exiting populateOATypesOSNRAttributes");
		return powerDataInfo;
	}
	

	/*
	 * Takes the L band values from actualTiltL, gainL, totalInputPowerL and inputToOutputGainL when they are set.
	 */
	void SetPowerGainValuesToLBANDIfNotNull(SignalPathPowerDataInfo powerDataInfo){
		
		// Empty strings are skipped like nulls, so only L values that are actually set replace the
		// C ones.
		if(powerDataInfo.actualTiltL!=null && !powerDataInfo.actualTiltL.isEmpty()) {
			powerDataInfo.actualTilt = powerDataInfo.actualTiltL;
		}
		if(powerDataInfo.gainL!=null && !powerDataInfo.gainL.isEmpty()) {
			powerDataInfo.gain = powerDataInfo.gainL;
		}
		if(powerDataInfo.totalInputPowerL!=null && !powerDataInfo.totalInputPowerL.isEmpty()) {
			powerDataInfo.totalInputPower = powerDataInfo.totalInputPowerL;
		}
		if(powerDataInfo.inputToOutputGainL!=null && !powerDataInfo.inputToOutputGainL.isEmpty()) {
			powerDataInfo.inputToOutputGain = powerDataInfo.inputToOutputGainL;
		}
	}

	/**
	 * Only writes debug output of the OSNR inputs; it changes nothing.
	 */
	void printPowerDataInfoOSNRInputValues(SignalPathPowerDataInfo powerDataInfo)
	{
		logger.debug("powerDataInfo.nFc0 = {}",powerDataInfo.nFc0);
		logger.debug("powerDataInfo.nFc1 = {}",powerDataInfo.nFc1);
		logger.debug("powerDataInfo.nFc2 = {}",powerDataInfo.nFc2);
		logger.debug("powerDataInfo.nFc3 = {}",powerDataInfo.nFc3);
		logger.debug("powerDataInfo.nFc4 = {}",powerDataInfo.nFc4);
		logger.debug("powerDataInfo.tiltProvMax = {}",powerDataInfo.tiltProvMax);
		logger.debug("powerDataInfo.flatGainTilt = {}",powerDataInfo.flatGainTilt);
		logger.debug("powerDataInfo.gainMaxFlat = {}",powerDataInfo.gainMaxFlat);
		logger.debug("powerDataInfo.excessGainToTiltCoeff = {}",powerDataInfo.excessGainToTiltCoeff);
		logger.debug("powerDataInfo.tiltProvMin = {}",powerDataInfo.tiltProvMin);
		logger.debug("powerDataInfo.tiltToNFCoeff = {}",powerDataInfo.tiltToNFCoeff);
		logger.debug("powerDataInfo.isHybridOA = {}",powerDataInfo.isHybridOA);
		logger.debug("powerDataInfo.hybridPreampOAType = {}",powerDataInfo.hybridPreampOAType);
		logger.debug("powerDataInfo.opsysRamanPump = {}",powerDataInfo.opsysRamanPump);
		logger.debug("powerDataInfo.addPathOutputPower = {}",powerDataInfo.addPathOutputPower);
		logger.debug("powerDataInfo.addPathTargetPower = {}",powerDataInfo.addPathTargetPower);
		logger.debug("powerDataInfo.totalPowerIn = {}",powerDataInfo.totalPowerIn);
		logger.debug("powerDataInfo.gainTarget = {}",powerDataInfo.gainTarget);
		logger.debug("powerDataInfo.totalInputPower = {}",powerDataInfo.totalInputPower);
		logger.debug("powerDataInfo.totalOutputPower = {}",powerDataInfo.totalOutputPower);
		logger.debug("powerDataInfo.gain = {}",powerDataInfo.gain);
		logger.debug("powerDataInfo.fiberType = {}",powerDataInfo.fiberType);
		logger.debug("powerDataInfo.inputToOutputGain = {}",powerDataInfo.inputToOutputGain);
		logger.debug("powerDataInfo.actualTilt = {}",powerDataInfo.actualTilt);
		logger.debug("powerDataInfo.gainTilt = {}",powerDataInfo.gainTilt);
		logger.debug("powerDataInfo.voaSet = {}",powerDataInfo.voaSet);
		logger.debug("powerDataInfo.gainMode = {}",powerDataInfo.gainMode);
		logger.debug("powerDataInfo.gainModeL = {}",powerDataInfo.gainModeL);
		logger.debug("powerDataInfo.actualTiltL = {}",powerDataInfo.actualTiltL);
		logger.debug("powerDataInfo.gainL = {}",powerDataInfo.gainL);
		logger.debug("powerDataInfo.totalInputPowerL = {}",powerDataInfo.totalInputPowerL);
		logger.debug("powerDataInfo.inputToOutputGainL = {}",powerDataInfo.inputToOutputGainL);
	}

	/**
	 * Returns the first TP name, scanning indexes tpIndex to tpListSize − 1 of the NE's list, that
	 * starts with startString and contains containStr, or "" if none does. The scan starts at the
	 * current TP, so it finds only TPs at or after it. tpListSize must not exceed the list size.
	 */
	private String FindTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize,String startString,String containStr)
	{
		logger.debug("Entering FindTp {}" , startString);
		SignalPathNEInfo neInfo = (SignalPathNEInfo) inObjects.get(neIndex);
		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();
		SignalPathTPInfo tp = null;
		String tpName ="";
		for(int i=tpIndex;i<tpListSize;i++)
		{
			tp = tpList.get(i);
			tpName = tp.getPtpName();
			if((tpName.startsWith(startString) && tpName.contains(containStr))) {
				logger.debug("{} FindTp-tpName = {}",startString,tpName);
				return tpName;
			}
		}
		logger.debug("Exiting FindTp {}",startString );
		return "";
	}
	
	/**
	 * Finds the AAR amplifier output TP at or after tpIndex, which getPinValueForAddDropAmp uses
	 * to count channels.
	 */
	public String getAARPackTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getAARPackTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "AAR-", "-AMPOUT");
	}
	
	/**
	 * Finds the first PORT TP with -SIG at or after tpIndex; the ASC path uses it to count
	 * channels.
	 */
	public String getASCPackTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getASCPackTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "PORT", "-SIG");
	}
	
	/**
	 * Finds the AA2DONW- signal TP at or after tpIndex, used for the AA2 channel count.
	 */
	public String getAA2PackTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getAA2PackTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "AA2DONW-", "-SIG");
	}
	
	/**
	 * Finds the first PORT- TP containing LINE, whose name getFrequencyCount turns into a pattern.
	 */
	public String getFixedGridPackTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getFixedGridPackTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "PORT-", "LINE");
	}

	/**
	 * Finds the first PSC- TP with -SIG at or after tpIndex, or "".
	 */
	public String getPSCPackTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getPSCPackTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "PSC-", "-SIG");
	}
	
	/**
	 * Finds the first CWR- TP with -SIG at or after tpIndex, or "".
	 */
	public String getCWRSigTp(List<Object> inObjects,int  neIndex,int tpIndex,int tpListSize) {
		logger.debug("Entering getCWRSigTp");
		return FindTp(inObjects, neIndex, tpIndex, tpListSize, "CWR-", "-SIG");
	}
		
	/**
	 * Returns the arithmetic mean of the distinct formatted frequencies at the port, or null when
	 * there are none so that getTiltFactor can fall back to the channel frequency.
	 */
	public Float AverageFrequencyAtAmpOutput(List<Object> inObjects,String inputTp,long neId) {
		Float averageFreq = null;
		float totalFreq = 0.0f;
		Set<String> freqSet=FrequencyCountAtAmpOutput(inObjects, inputTp, neId,false);
		for(String freq : freqSet){
			totalFreq = totalFreq + Float.parseFloat(freq);
		}
		logger.debug("AverageFrequencyAtAmpOutput-totalFreq {}", totalFreq);
		if(freqSet.size() >0){	
			averageFreq = totalFreq / freqSet.size();
		}
		logger.debug("AverageFrequencyAtAmpOutput-averageFreq {}",averageFreq);
		return averageFreq;
	}
	
	/**
	 * Turns the TP name into a pattern by keeping everything from the first hyphen and prefixing
	 * %, so "PORT-3-LINE" becomes "%-3-LINE", then asks otnNcUtil for the count. A name without a
	 * hyphen makes substring(-1) throw StringIndexOutOfBoundsException.
	 */
	public int getFrequencyCount(String inputTp,long neId){
		logger.debug("Entering getFrequencyCount inputTp= {}, neId= {}",inputTp,neId);
		inputTp = "%"+inputTp.substring(inputTp.indexOf('-'));
		Integer freqCnt = otnNcUtil.getFrequencyCountPassingThourghInputPort(inputTp,neId);
		logger.debug("Exit getFrequencyCount - clientCnt {}",freqCnt);
		return freqCnt;
	}
	
	/**
	 * Collects the distinct channel frequencies of the cross-connect routes the DAO returns for
	 * the port. Each route's frequency list is split on commas, "0000" entries are skipped, and
	 * values are formatted to four decimals so small float differences collapse into one entry.
	 * With excludeThru, routes through the THRU port matching a CWR SIG port are left out.
	 */
	public Set<String> FrequencyCountAtAmpOutput(List<Object> inObjects,String inputTp,long neId,boolean excludeThru) {
		logger.debug("Entering FrequencyCountAtAmpOutput");
		logger.debug("FrequencyCountAtAmpOutput-inputTp {}",inputTp);
		logger.debug("FrequencyCountAtAmpOutput-neId {}",neId);
		List<OtnPxcRteFlat> OtnPxcRteFlatList = otnPxcRteDao.getPxcRtesPassingthroughOutPort(inputTp, neId);
		Set<String>  UniquefreqList = new HashSet<String>();
		for(OtnPxcRteFlat otnPxcRteFlat: OtnPxcRteFlatList){
			String frequencyList = otnPxcRteFlat.getFrequencyList();
			String portList = otnPxcRteFlat.getPortList();
			//For a CWR SIG port, skip routes that pass through the matching THRU port
			if(excludeThru){
				if(inputTp.startsWith("CWR-") && inputTp.contains("-SIG")){
					// replace swaps every SIG in the name, so "CWR-1-SIG" becomes "CWR-1-THRU".
					String cwrthruTp = inputTp.replace("SIG", "THRU");
					logger.debug("FrequencyCountAtAmpOutput-cwrthruTp {}",cwrthruTp);
						if(portList.contains(cwrthruTp)) {
							logger.debug("FrequencyCountAtAmpOutput-portlist-2 {}",portList);
							continue;
						}									
				}					
			}
			logger.debug("FrequencyCountAtAmpOutput-portlist-relevant {}",portList);
			logger.debug("FrequencyCountAtAmpOutput-frequencyList-relevant {}",frequencyList);								
			String[] frequencyListSplit = frequencyList.split(",");
			float fFreq = 0;
			int len = frequencyListSplit.length;
			// A list with a single entry adds nothing, so a route whose frequency list has one
			// value is not counted.
			if(len >1){
				for(int i=0;i<len;i++){
					if(!frequencyListSplit[i].equals("0000")){
						fFreq = Float.parseFloat(frequencyListSplit[i]);
						logger.debug("FrequencyCountAtAmpOutput-fFreq={}",fFreq);
						
						//round off frequency before comparison
						String formattedFreq = String.format("%.4f", fFreq);
						logger.debug("FrequencyCountAtAmpOutput-formattedFreq={}",formattedFreq);					
						UniquefreqList.add(formattedFreq);
					}
				}
			}
			
		}
		return UniquefreqList;
	}
}
