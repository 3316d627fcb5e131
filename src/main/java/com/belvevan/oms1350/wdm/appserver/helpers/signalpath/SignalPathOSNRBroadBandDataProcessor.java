/*
 * Estimates a broadband-noise OSNR for one TP on a signal path. It counts the distinct routed
 * frequencies that lie within a card-dependent noise bandwidth of the transmitter frequency. The
 * two public entry points differ only in which cross-connect routes they query and how those
 * routes are filtered. Both walk each route's parallel comma-separated frequency and port lists
 * and look up each port's card through otsTrailDao. getNoiseBw turns that card into a bandwidth.
 * When at least one frequency counts, populateBroadBandOSNR converts the count into OSNR values
 * and writes them into the TP that currentNeCount and currentTpIndex select inside inObjects.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.signalpath;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathRequest;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathNEInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathPowerDataInfo;
import com.belvevan.oms1350.wdm.common.model.signalpath.SignalPathTPInfo;
import com.nokia.oms1350.nml.dao.OtnPxcRteDao;
import com.nokia.oms1350.nml.dao.OtsTrailDao;
import com.nokia.oms1350.otn.entities.OtnPxcRteFlat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class SignalPathOSNRBroadBandDataProcessor {
    /**
     * Gives the card names for a port name; only the first name returned is used to pick the noise
     * bandwidth.
     */
    @Autowired
    OtsTrailDao otsTrailDao;
    
    /**
     * Gives the cross-connect routes whose frequency and port lists are scanned.
     */
    @Autowired
    OtnPxcRteDao otnPxcRteDao;
    
    static final Logger logger = LoggerFactory.getLogger(SignalPathOSNRBroadBandDataProcessor.class);
    
    /**
     * Populates the value of OSNR (Optical Signal to Noise ratio) into
     * SignalPathPowerDataInfo Model, counting the OTs impacted by broadband noise.
     * 
     * <p>
     * Routes whose port list contains SFD- or ITL- are skipped. For a CWR SIG
     * input port, routes passing the matching THRU port or two CLS ports are
     * skipped as well.
     * 
     * <pre>
     * OSNR = 40 dB - 10 log10(ots + 1)
     *  tFreq = transmitter frequency
     *  frequencyList = frequencies of the route [csv]
     *  portList = port names associated to frequencyList [csv]
     *  fFreq = frequency of a port taken from frequencyList
     *  fNoiseBw = noise bandwidth of the card of the port
     *  if (fFreq - tFreq &lt;= fNoiseBw && fFreq != tFreq && fFreq not yet counted) { ots+1 }
     * </pre>
     */
    
    @Transactional("otnAsonTransactionManager")
    public void populateOSNRForBroadBandNoise(
    		 List<Object> inObjects, SignalPathRequest appCtx, int currentNeCount,int currentTpIndex,
		String inReferenceTp, long networkElementId, float transmitFreq) {
    	
    	   logger.debug("Entering populateOSNRForBroadBandNoise");
    	   
    	   String frequencyList = "";
    	   
    	   String portList = "";
    	   
    	   String osnrVal = "";
    	   
    	   logger.debug("populateOSNRForBroadBandNoise-inputTp {}", inReferenceTp);
    	   
    	   logger.debug("populateOSNRForBroadBandNoise-neId {}", networkElementId);
    	   
    	   // Each route returned passes the reference TP as an out port on this NE and carries one
    	   // frequency-list and port-list pair.
    	   List<OtnPxcRteFlat> OtnPxcRteFlatList = otnPxcRteDao.getPxcRtesPassingthroughOutPort(inReferenceTp, networkElementId);
    	   
    	   int otCnt=0;
    	   
    	   // Holds every frequency already seen in any route during this call, rounded to 4
    	   // decimals, so a frequency shared by several routes is counted at most once.
    	   Set<String> UniquefreqList =new HashSet<String>();
    	   
		   for (OtnPxcRteFlat otnPxcRteFlat : OtnPxcRteFlatList) {
			   
			   frequencyList = otnPxcRteFlat.getFrequencyList();
			   
			   portList = otnPxcRteFlat.getPortList();
			   
			   if (portList.contains("SFD-") == true || portList.contains("ITL-") == true) {

				   logger.debug("populateOSNRForBroadBandNoise-portlist-1 {}", portList);

			        continue;

			    }
			    String cwrthruTp = null;

			    // Only CWR ports with "-SIG" get the THRU and CLS filters. replace swaps every
			    // "SIG", so "CWR-1-2-SIG" becomes "CWR-1-2-THRU", and the THRU test is a substring
			    // match on the whole port list.
			    if (inReferenceTp.startsWith("CWR-") && inReferenceTp.contains("-SIG")) {

			        cwrthruTp = inReferenceTp.replace("SIG", "THRU");

			        if (portList.contains(cwrthruTp)) {
			        	
			        	logger.debug("populateOSNRForBroadBandNoise-portlist-2 {}", portList);
			        	
			            continue;

			        }
			        
			        // The pattern needs -CLS followed by another -CLS in a later entry, so a port
			        // list with one CLS port is not skipped by this test.
			        if (portList.matches(".*-CLS.*,.*-CLS.*")) {
			        	
			        	logger.debug("populateOSNRForBroadBandNoise-portlist-3 {}", portList);
			        	
			            continue;

			        }
			    }

			    
			    logger.debug("populateOSNRForBroadBandNoise-portlist-relevant {}", portList);
			    logger.debug("populateOSNRForBroadBandNoise-frequencyList-relevant {}", frequencyList);
			    
			    // The lists are parallel: the i-th frequency belongs to the i-th port, so a port
			    // list with fewer entries than the frequency list makes the indexing below throw.
			    String[] frequencyListSplit= frequencyList.split(",");
			    String[] portListSplit= portList.split(",");
			   
			    String tpName="";
			    float fFreq=0;
			   
			    int len = frequencyListSplit.length;
			    
			    // A route with a single frequency entry is never scanned.
			    if (len > 1) {
			    	
			    	for(int i=0;i<len;i++) {
			    		
			    		// Entries equal to "0000" get no card lookup and never enter the set.
			    		if(!frequencyListSplit[i].equals("0000")) {
			    			tpName = portListSplit[i];
			    			fFreq = Float.parseFloat(frequencyListSplit[i]);
			    			logger.debug("populateOSNRForBroadBandNoise-fFreq= {}",fFreq);
			    			
			    			//Fetching card name of each Tp
			    			List<String> cardNames = otsTrailDao.getCardName(tpName);
			    			
			    			// Throws when the DAO returns no card for the port.
			    			String cardName = cardNames.get(0);
			    			
			    			// An unknown card gives 0, and then the test below counts only
			    			// frequencies below transmitFreq for this port.
			    			float fNoiseBw = getNoiseBw(cardName);
			    			
			    			logger.debug("populateOSNRForBroadBandNoise-cardName= {}",cardName);
			    			logger.debug("populateOSNRForBroadBandNoise-fNoiseBw= {}",fNoiseBw);			    			
			    			logger.debug("populateOSNRForBroadBandNoise-tFreq= {}",transmitFreq);
			    			
			    			 // Formatting fFreq value up to 4 decimal places
			    			String formattedFreq = "%.4f".formatted(fFreq);
			    			
				    		logger.debug("populateOSNRForBroadBandNoise-formattedFreq= {}",formattedFreq);
				    		
			    			 // The difference is signed, so a frequency below transmitFreq always
			    			 // passes the first test, while one above passes only within fNoiseBw.
			    			 // For example, with transmitFreq 100 and fNoiseBw 7.6, fFreq 105
			    			 // counts and 110 does not. An fFreq equal to transmitFreq is
			    			 // excluded.
			    			 if (fFreq - transmitFreq <= fNoiseBw && Float.compare((fFreq - transmitFreq),(float) 0) != 0 && !UniquefreqList.contains(formattedFreq)) {
			    				 
			    				 logger.debug("This is impacting OT");
					 
			    				 otCnt++;
					 
							} 
			    			 
			    			 // The frequency is added whether or not it counted, so the first port
			    			 // carrying it decides. A later port with the same frequency on a
			    			 // wider-bandwidth card cannot add it.
			    			 UniquefreqList.add(formattedFreq);					 
					 
			    		}			    		
			    	}			    	   
			    }
			 }
    		
    		// If no frequency counted, the TP's existing OSNR fields are left as they were.
    		if(otCnt > 0) {
    			 populateBroadBandOSNR(inObjects, currentNeCount, currentTpIndex, otCnt);
    		}	   
    		   
    	   logger.debug("Exiting populateOSNRForBroadBandNoise");
    }

    /**
     * Counts the same way as populateOSNRForBroadBandNoise, but over routes between inputTp and
     * the line given by firstAmpA and firstAmpZ. Only the SFD/ITL filter applies here, with no CWR
     * THRU or CLS skipping.
     */
    @Transactional("otnAsonTransactionManager")
    public void populateOSNRForCWRCard(
    		 List<Object> inObjects, SignalPathRequest appCtx, int currentNeCount,int currentTpIndex,
    		 String inputTp, String firstAmpA, String firstAmpZ, long networkElementId, float transmitFreq) {
    	
    	   logger.debug("Entering populateOSNRForCWRCard");
    	   
    	   String frequencyList = "";
    	   
    	   String portList = "";
    	   
    	   String osnrVal = "";
    	   
    	   logger.debug("populateOSNRForCWRCard-cwrTp {}", inputTp);
    	   logger.debug("populateOSNRForCWRCard-firstAmpTp {}",firstAmpA);
    	   logger.debug("populateOSNRForCWRCard-secondAmpTp {}", firstAmpZ);
    	   
    	   logger.debug("populateOSNRForCWRCard-neId {}", networkElementId);
    	   
    	   
    	   List<OtnPxcRteFlat> OtnPxcRteFlatList = otnPxcRteDao.getPxcRtesPassingBetweenSpecifiedPortAndLine(inputTp, firstAmpA, firstAmpZ, networkElementId);

    	   int otCnt=0;
    	   
    	   Set<String> UniquefreqList =new HashSet<String>();
    	   
		   for (OtnPxcRteFlat otnPxcRteFlat : OtnPxcRteFlatList) {
			   
			   frequencyList = otnPxcRteFlat.getFrequencyList();
			   
			   portList = otnPxcRteFlat.getPortList();
			   
			    String[] frequencyListSplit= frequencyList.split(",");
			    if (portList.contains("SFD-") == true || portList.contains("ITL-") == true) {

			        continue;

			    }

			    String[] portListSplit= portList.split(",");
			    
			   
			    String tpName="";
			    
			    float fFreq=0;
			   
			    int len = frequencyListSplit.length;
			    
			    if (len > 1) {
			    	
			    	for(int i=0;i<len;i++) {
			    		
			    		if(!frequencyListSplit[i].equals("0000")) {
			    			tpName = portListSplit[i];

			    			fFreq = Float.parseFloat(frequencyListSplit[i]);
			    			
			    			logger.debug("fFreq= {}",fFreq);
			    			
			    			//Fetching card name of each Tp
			    			List<String> cardNames = otsTrailDao.getCardName(tpName);
			    			
			    			String cardName = cardNames.get(0);
			    			
			    			logger.debug("cardName= {}",cardName);	    			
			    			
			    			// Formatting fFreq value up to 4 decimal places
			    			String formattedFreq = "%.4f".formatted(fFreq);
			    			
				    		logger.debug("formattedFreq= {}",formattedFreq);
				    		
				    		float fNoiseBw = getNoiseBw(cardName);
				    		
				    		logger.debug("fNoiseBw= {}",fNoiseBw);			    			
			    			logger.debug("tFreq= {}",transmitFreq);
			    			
			    			 // Uses a strict less-than, unlike the <= in
			    			 // populateOSNRForBroadBandNoise, so a frequency exactly fNoiseBw
			    			 // above transmitFreq is not counted here.
			    			 if (fFreq - transmitFreq < fNoiseBw && Float.compare((fFreq - transmitFreq),(float) 0) != 0 && !UniquefreqList.contains(formattedFreq)) {
			    				 
			    				 logger.debug("This is impacting OT");
			                    otCnt++;
							}
			    			 
					      UniquefreqList.add(formattedFreq);
					 
			    		}
			    		
			    	}
			    	
			    }

			  
		   }
    		
    		if(otCnt > 0) {
    			 populateBroadBandOSNR(inObjects, currentNeCount, currentTpIndex, otCnt);
    		}

    	   logger.debug("Exiting populateOSNRForCWRCard");
    }
    
    /**
     * Turns the impacting count into OSNR in dB and its linear inverse. Both are stored as strings
     * in the power data of the TP at inObjects[currentNeCount], overwriting earlier values; the
     * cast throws if that element is not a SignalPathNEInfo.
     */
    private void populateBroadBandOSNR(List<Object> inObjects, int currentNeCount, int currentTpIndex,double otsC) {
    	
    	logger.debug("Entering populateBroadBandOSNR");
    	logger.debug("Impacting OT count= {}",otsC);
    	// For example, otsC 9 gives log10(10) = 1, so OSNR = 40 - 10 = 30; otsC 1 gives about
    	// 36.99.
    	float osnrF = 40 - (float)(10 * Math.log10(otsC + 1));
    	
    	logger.debug("osnrF= {}", osnrF);
    	
    	String osnrValue = osnrF + "";
    	
    	// This is the linear ratio 10^(-OSNR/10); at 30 dB it is 0.001.
    	float onsr = (float)Math.pow(10.0, (0 - osnrF) / 10);
    	
    	
		// These lookups throw on an index out of range; their result is the target of the writes
		// below.
		SignalPathNEInfo neInfo = (SignalPathNEInfo)(inObjects.get(currentNeCount));


		List<SignalPathTPInfo> tpList = neInfo.getSpTpList();

		SignalPathTPInfo signalPathTp = tpList.get(currentTpIndex);

		SignalPathPowerDataInfo powerDataInfo = signalPathTp.powerDataInfo;


		// Float concatenation stores Java's float text form, e.g. "30.0".
		powerDataInfo.osnrValue = osnrValue;
		powerDataInfo.onsrValue = onsr +"";
		
        logger.debug("populateBroadBandOSNR - osnrValue = {}",osnrValue);
        logger.debug("populateBroadBandOSNR - onsrValue= {}",onsr);
    	logger.debug("Exiting populateBroadBandOSNR");

    }
    
    /**
     * Finds the card name by substring search in three comma-separated lists, checked in order, so
     * the first category that matches wins and an unmatched name gives 0. Because indexOf matches
     * substrings, a partial name such as "UC400" also matches the second list through "2UC400".
     */
    private float getNoiseBw(String packName) {
    	
    	logger.debug("Entering getNoiseBw");
    	
    	float noiseBw = 0;
		
    	String otPkCat1 = "130SNX10, 130SCUPC, 130SCUPH, 260SCX2, 1UD200, S13X100, S13X100F, S13X100R, 2AC100, 2AC100H, S2AD200H ,DA2C4,DA2C4E,S2AD200R, 8UC1T, 4UC1T";
    	String otPkCat2 = "D5X500, 2UC400, 2UC400E, D5X500L, D5X500Q, LCI2000";
    	String otPkCat3 = "S4X400H , DFC12 , DFC12E , DFM6 , DFM6E";
    	
    	if (otPkCat1.indexOf(packName) > -1) {

            noiseBw = 500;

         }

         else if (otPkCat2.indexOf(packName) > -1) {

             noiseBw = (float) 7.6;

         }

         else if ( otPkCat3.indexOf(packName) > -1) {

           noiseBw = (float) 12.5;

         }
    	
    	logger.debug("Exiting getNoiseBw");
    	
    	return noiseBw;
    			    			
    }	    
    

}
