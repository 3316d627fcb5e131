/*
 * Builds the OTSi pool description of a GPC OTSi tunnel and offers lookups for tunnel ifIndex,
 * pool ids, ERO hop labels and card profile ids. createOtsiPool makes a card context from the
 * tunnel, takes the card's preferred profile ids from the injected capability provider, pairs each
 * with a bitrate from the caller's map and with OTU structure strings, then groups the structures
 * by bitrate. Each structure string is parsed into signal occurrences, giving one capability with
 * its permutations per bitrate. Profile data is kept per card context in two Guava caches that
 * expire ten minutes after a write and hold at most 50 entries.
 */
package com.nokia.nfmt.gpc.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.nokia.gpcint.tpce.core.model.enums.BitRate;
import com.nokia.gpcint.tpce.core.model.enums.OtuSignalType;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.gpc.model.OtsiPool;
import com.nokia.nfmt.gpc.model.OtsiPoolBuilder;
import com.nokia.nfmt.gpc.model.OtsigCapability;
import com.nokia.nfmt.gpc.model.OtsigOtuPermutation;
import com.nokia.nfmt.gpc.model.OtsigOtuSignalOccurrence;
import com.nokia.nfmt.npt.model.GpcOtsiTunnel;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmTrailLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("gpcServiceUtil")
public class GpcServiceUtil {
	private static Logger logger = LoggerFactory.getLogger(GpcServiceUtil.class);
	/**
	 * Separator between the count and the signal name in one structure token, as in "4xOTU4".
	 */
	private static final String X = "x";
	private static final String COMMA = ",";
	/**
	 * Joins several tokens into one permutation string, as in "2xOTU4&1xOTUC4".
	 */
	private static final String AMP = "&";
	/**
	 * Accepts only "SLOT-" followed by two dash-separated numbers; getPoolId reads both numbers
	 * from a slot that matches.
	 */
	private static String slotPattern = "^SLOT-\\d+-\\d+$";

	/**
	 * Maps the numeric bitrate taken from the caller's profile rate map to the model enum; a
	 * bitrate not listed here gives a capability with a null bitrate.
	 */
	private static final Map<Integer, BitRate> layerrateMap;
	/**
	 * Keys are the exact upper-case names after the 'x' separator; any other name leaves the
	 * occurrence without a signal, and getCapabilityPermutation drops such occurrences.
	 */
	private static final Map<String, OtuSignalType> signalTypeMap;
	/**
	 * Keyed by WdmTrailLayer ordinal, so the keys follow the enum's declaration order; several
	 * layers share one label.
	 */
	private static final Map<Integer, String> wdmRateMap;
	
	/**
	 * One preferred profile of a card: its id, the bitrate the caller gave for it, and the OTU
	 * structure strings the provider returns for it.
	 */
	class ProfileOtuStructure {
		private Integer profileId;
		private Integer bitrate;
		private List<String> otuStructList;
		
		public ProfileOtuStructure(Integer profileId, Integer bitrate, List<String> otuStructList) {
			super();
			this.profileId = profileId;
			this.otuStructList = otuStructList;
			this.bitrate = bitrate;
		}
		
		public Integer getProfileId() {
			return profileId;
		}
		public void setProfileId(Integer profileId) {
			this.profileId = profileId;
		}
		
		public Integer getBitrate() {
			return bitrate;
		}

		public void setBitrate(Integer bitrate) {
			this.bitrate = bitrate;
		}

		public List<String> getOtuStructList() {
			return otuStructList;
		}
		public void setOtuStructList(List<String> otuStructList) {
			this.otuStructList = otuStructList;
		}

		@Override
		public String toString() {
			return "ProfileOtuStructure [profileId=" + profileId + ", bitrate=" + bitrate + ", otuStructList="
					+ otuStructList + "]";
		}
		
	}

	static {
		Map<Integer, BitRate> tempMap = new HashMap<>();
		tempMap.put(100, BitRate.BR_100G);
		tempMap.put(200, BitRate.BR_200G);
		tempMap.put(300, BitRate.BR_300G);
		tempMap.put(400, BitRate.BR_400G);
		tempMap.put(500, BitRate.BR_500G);
		tempMap.put(600, BitRate.BR_600G);
		tempMap.put(700, BitRate.BR_700G);
		tempMap.put(800, BitRate.BR_800G);
		tempMap.put(900, BitRate.BR_900G);
		tempMap.put(1000, BitRate.BR_1000G);
		tempMap.put(1100, BitRate.BR_1100G);
		tempMap.put(1200, BitRate.BR_1200G);

		layerrateMap = Collections.unmodifiableMap(tempMap);

		Map<String, OtuSignalType> tempMap1 = new HashMap<>();
		tempMap1.put("OTU4", OtuSignalType.OtuSignalType_otu4);
		tempMap1.put("OTUC4", OtuSignalType.OtuSignalType_otuc4);
		tempMap1.put("OTUTC1", OtuSignalType.OtuSignalType_otutc1);
		tempMap1.put("OTUTC4", OtuSignalType.OtuSignalType_otutc4);

		signalTypeMap = Collections.unmodifiableMap(tempMap1);
		
		Map<Integer, String> tempMap2 = new HashMap<>();

		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu0.ordinal(), "oduflex-1-oduflex=0-g=0");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu1.ordinal(), "odu1-4=1-g=0-ts=1-2");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu2.ordinal(), "odu2-2=1-g=0-ts=1-2-3-4-5-6-7-8");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu2e.ordinal(), "odu2e-2e=1-g=0-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu3.ordinal(), "odu3-4=1-g=0-ts=1-2-3-4-5-6-7-8-9-10-11-12-13-14-15-16-17-18-19-20-21-22-23-24-25-26-27-28-29-30-31");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu4.ordinal(), "odu4-4=1-g=0-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odu4x2.ordinal(), "odu4-4=1-g=0-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_oduFlex.ordinal(), "oduflexcbr400-oduflexcbr400=0-g=2");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odutc1.ordinal(), "odutc1-tc1=1-g=3-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odutc4.ordinal(), "odutc4-tc4=1-g=3-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_odutc8.ordinal(), "odutc8-tc8=1-g=3-ts=1");
		tempMap2.put(WdmTrailLayer.WdmTrailLayer_otsigTunnel.ordinal(), "odu4-4=1-g=0-ts=1");
		
		wdmRateMap = Collections.unmodifiableMap(tempMap2);
	}

	/**
	 * Keyed by card context alone, so a cached list keeps the bitrates from the profile rate map
	 * of the call that filled it until the entry expires.
	 */
	private final Cache<CardContext, List<ProfileOtuStructure>> otuTypeCache = CacheBuilder.newBuilder()
			.expireAfterWrite(10, TimeUnit.MINUTES).maximumSize(50).build();
	
	private final Cache<CardContext, List<Integer>> profileIdsCache = CacheBuilder.newBuilder()
			.expireAfterWrite(10, TimeUnit.MINUTES).maximumSize(50).build();
	
	@Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider capabilityProvider;

	/**
	 * Returns null for a null tunnel; an exception is logged and the pool is returned as far as it
	 * was built, or null if it failed before construction.
	 */
	public OtsiPool createOtsiPool(GpcOtsiTunnel tunnel,Map<Integer,Integer> profileRateMap) {
		OtsiPoolBuilder poolBuilder = new OtsiPoolBuilder();
		OtsiPool pool = null;
		try {
			if(tunnel!=null) {
				CardContext cardContext = new CardContextBuilder()
						.setModel(tunnel.getModel())
						.setVersion(tunnel.getVersion())
						.setCard(tunnel.getCardType())
						.createCardContext();
				// The pool id is null when the slot does not match the slot pattern.
				pool = new OtsiPool(tunnel.getNodeId(),getPoolId(tunnel.getRackId(), tunnel.getSlotId()));
				pool.setUserLabel(tunnel.getUserLabel());
				if(cardContext !=null) {

					List<ProfileOtuStructure> profileOtuTypes = getSupportedOtuTypes(cardContext,profileRateMap);

					if (CollectionUtils.isNotEmpty(profileOtuTypes)){
						// Structures from all profiles with the same bitrate are merged into one
						// set, so a string named by two profiles yields one permutation. Example:
						// profiles at 400 with ["4xOTU4"] and ["4xOTU4","1xOTUC4"] give 400 ->
						// {"4xOTU4","1xOTUC4"}.
						Map<Integer, Set<String>> bitrateOtuStructMap = new HashMap<>();
						for (ProfileOtuStructure profOtuStuct : profileOtuTypes) {
							// The set is created before the null checks, so a bitrate whose only
							// structure list is null still gets a capability with no permutations.
							Set<String> rateSet = bitrateOtuStructMap.computeIfAbsent(profOtuStuct.getBitrate(), k-> new HashSet<>());
							if(profOtuStuct.getBitrate() != null && profOtuStuct.getOtuStructList() != null) {
								bitrateOtuStructMap.get(profOtuStuct.getBitrate()).addAll(profOtuStuct.getOtuStructList());
							}
						}

						// One capability per bitrate, always with a single OTSi; the 400 example
						// gives a BR_400G capability with two permutations.
						for (Map.Entry<Integer,Set<String>> entry : bitrateOtuStructMap.entrySet()) {
							OtsigCapability otsiCap=new OtsigCapability();
							otsiCap.setNumOtsis(1);
							otsiCap.setOtsiBitrate(layerrateMap.get(entry.getKey()));
							List<List<OtsigOtuSignalOccurrence>> otuSigOccurLists = getCapabilityPermutation(entry.getKey(),entry.getValue());

							for (List<OtsigOtuSignalOccurrence> occurList : otuSigOccurLists) {
								if(occurList != null) {
									OtsigOtuPermutation otsigOtuPermutation = new OtsigOtuPermutation();

									for (OtsigOtuSignalOccurrence otuSig : occurList) {
										otsigOtuPermutation.addOtsigOtuSignalOccurrence(otuSig);
									}
									otsiCap.addOtsigOtuPermutation(otsigOtuPermutation);
								}
							}
							pool.addOtsigCapability(otsiCap);
						}
					}
				}else {
					logger.error("Card context not found {} {} ",tunnel.getCardType(),tunnel.getVersion());
				}
			}
		}catch(Exception e) {
			logger.error("Exception in createOtsiPool",e);
		}

		return pool;
	}

	/**
	 * Sorting a copy of each inner list makes lists that differ only in order equal, so the set
	 * keeps one of them; [b,a] and [a,b] both become [a,b]. The result order is unspecified.
	 */
	private static <T extends Comparable<T>> List<List<T>> getUniqueLists(List<List<T>> listOfLists) {
		Set<List<T>> uniqueNormalizedLists = new HashSet<>();

		// Normalize and collect unique lists
		for (List<T> innerList : listOfLists) {
			// Create a copy and sort it to normalize
			List<T> normalizedList = new ArrayList<>(innerList);
			Collections.sort(normalizedList);

			// Add to set for uniqueness check
			uniqueNormalizedLists.add(normalizedList);
		}

		// Return as a list of unique lists
		return new ArrayList<>(uniqueNormalizedLists);
	}

	/**
	 * Each structure string becomes one permutation. "2xOTU4&1xOTUC4" gives [(2, otu4), (1,
	 * otuc4)]; tokens with an unknown signal are left out, yet an '&' list is still added even if
	 * it ends up empty.
	 */
	private static List<List<OtsigOtuSignalOccurrence>> getCapabilityPermutation(Integer bitrate, Set<String> otuStructSet) {
		List<List<OtsigOtuSignalOccurrence>> otuSigOccurLists = new ArrayList<>();
		try {
			logger.debug("Profile Rates {} OtuStruct {} ",bitrate ,otuStructSet);
			// The set is a HashSet in createOtsiPool, so permutations come out in no fixed order.
			Iterator<String> signalRates = otuStructSet.iterator(); 
			while(signalRates.hasNext()){
				String sigRate = signalRates.next();
				if(sigRate.contains(AMP)) {
					List<OtsigOtuSignalOccurrence> occurList = new ArrayList<>();
					StringTokenizer sigRateTokens = new StringTokenizer(sigRate,AMP);
					while (sigRateTokens.hasMoreTokens()) {
						String sigRateToken = sigRateTokens.nextToken();
						OtsigOtuSignalOccurrence sigOcur = getOtuSignal(sigRateToken);
						if(sigOcur !=null && sigOcur.getSignal() !=null) {
							occurList.add(getOtuSignal(sigRateToken));
						}
					}

					otuSigOccurLists.add(occurList);
				}else {
					List<OtsigOtuSignalOccurrence> occurList = new ArrayList<>();
					OtsigOtuSignalOccurrence sigOcur = getOtuSignal(sigRate); 

					if(sigOcur !=null && sigOcur.getSignal() !=null) {
						occurList.add(getOtuSignal(sigRate));
						otuSigOccurLists.add(occurList);
					}
				}
			}
		}catch(Exception e) {
			logger.error("Exception Getting capabilities",e);
		}

		return otuSigOccurLists;
	}

	private List<ProfileOtuStructure> getSupportedOtuTypes(CardContext cardContext, Map<Integer, Integer> profileRateMap) {
		logger.debug("Model {}, version {}, card {}",cardContext.getModel(), cardContext.getVersion(),cardContext.getCard());

		//add to local cache, look up from there if available.
		List<ProfileOtuStructure> profileOtuTypes = otuTypeCache.getIfPresent(cardContext);
		// A cache hit counts as complete at once, so the finally block puts it back and restarts
		// its expiry time.
		boolean complete = profileOtuTypes != null;
		try {
			if(profileOtuTypes == null) {
				profileOtuTypes = new ArrayList<>();
				CardStaticCapability csc = capabilityProvider.getCardStaticCapability(cardContext);
				if(csc !=null) {
					
					Map<Integer,List<String>> profOtuStrutMap = new HashMap<>();					
					List<Integer> proIds = csc.getPreferredGmreProfileIds();
					logger.debug("ccs profileIDs = {}",proIds);
					
					if (CollectionUtils.isNotEmpty(proIds)){
						for(Integer pId:proIds) { 
							// A profile whose id has no rate in the caller's map is skipped, so
							// only profiles with a bitrate reach the result.
							if(profileRateMap.get(pId) == null || profileRateMap.get(pId) == null) {
								logger.debug("Profile Id {}, OTUStruct not found",pId);
								continue;
							}
							profileOtuTypes.add(new ProfileOtuStructure(pId,profileRateMap.get(pId),capabilityProvider.getOtuType(pId)));
						}
					}else {
						logger.error("ProfileIds not found for {}",cardContext.getCard());
					}
					// Set only after the loop, so an empty profile id list is cached as complete,
					// while an exception inside the loop returns the profiles collected so far
					// without caching them.
					complete = true;
				}
				
			}
		}catch(Exception e) {
			logger.error("Exception fetching css",e);
		}finally {
			// Only a cached list or one read in full from a static capability is put; after an
			// exception or a missing static capability the next call asks the provider again.
			if(cardContext !=null && complete) {
				otuTypeCache.put(cardContext, profileOtuTypes);
			}
		}
		logger.debug("Supported otu types {} {}",cardContext,profileOtuTypes);
		return profileOtuTypes;
	}

	/**
	 * Returns Occurences type 
	 * 
	 * @param otuStruct OtuStructure
	 * @return type OTSigOtuSignalOccurrence
	 */
	private static OtsigOtuSignalOccurrence getOtuSignal(String otuStruct){
		// Splits at 'x': "4xOTU4" gives number 4 and signal otu4. A token without 'x' gives an
		// occurrence with no number and no signal, and a non-numeric count throws
		// NumberFormatException to the caller.
		OtsigOtuSignalOccurrence otsiOccure01 = new OtsigOtuSignalOccurrence();

		if(otuStruct.contains(X)) {
			String[] tokens = otuStruct.split(X);			
			otsiOccure01.setNumber(Integer.parseInt(tokens[0]));
			if (signalTypeMap.containsKey(tokens[1])) {
				otsiOccure01.setSignal(signalTypeMap.get(tokens[1]));
			}
		}else {
			logger.error("Error getting signal type");
		}

		return otsiOccure01;
	}

	/**
	 * Get Interface id of the tunnel ifIndex.
	 * 
	 * @param ifIndex
	 * @return the Interface id of the tunnel.
	 */
	public Long getTunnelIfIndex(Integer ifIndex) {
		// Rounds down to a multiple of 100 and adds 10: 12345 -> 123 -> 12310. A null index gives
		// 0.
		Long ifIndx = 0L;
		if (ifIndex != null) {
			ifIndx = (long) (ifIndex / 100);
			ifIndx = ((ifIndx * 100) + 10);
		}
		return ifIndx;
	}
	
	/**
	 * A shelf of 0 is treated as shelf 1. Fields are the shelf, each slot number padded to two
	 * digits, and four zeros: shelf 2 with "SLOT-3-12" formats to "203120000", so 203120000. A
	 * non-matching slot gives null.
	 */
	public Long getPoolId(int shelfId, String slot) {
		Pattern regex = Pattern.compile(slotPattern);
		Matcher matcher = regex.matcher(slot);
		Long poolId = null;
		shelfId = shelfId !=0 ? shelfId:1;
		if(matcher.matches()) {
			String[] slotParts = slot.split("-");
			poolId = Long.parseLong(String.format("%01d%02d%02d%04d", shelfId, Integer.parseInt(slotParts[1]),
					Integer.parseInt(slotParts[2]), 0));
		}
		
		return poolId;
	}
	
	/**
	 * Get ero hop label based on card type and wdm trail layer  
	 * 
	 * @param cardType
	 * @param wdmLayerId
	 * @return the ero label
	 */
	public String getEroHopLabel(String cardType, Integer wdmLayerId) {
		// Returns null when either argument is null or the layer id has no entry in the ordinal
		// map.
		String label = null;
		logger.debug("Cardtyep {} wdmTrailLayerId {}",cardType,wdmLayerId);
		// for 10AN1T and 4AN400 cards, layer id 12 maps to the odu flex CBR400G label
		if(wdmLayerId != null && cardType !=null) {
		// For every other card type the layer id is only looked up in the ordinal map, with no
		// special case for 12.
		if(!("10AN1T".equals(cardType) || "4AN400".equals(cardType))) {
			label = wdmRateMap.get(wdmLayerId);
		}else {
			if(wdmLayerId.equals(12)) {
				label = "oduflexcbr400-oduflexcbr400=0-g=2";
			}else {
				label = wdmRateMap.get(wdmLayerId);
			}
		}
		}
		return label;
	}
	
	/**
	 * Returns null when any argument is null, when no static capability is found, or after a
	 * logged exception.
	 */
	public List<Integer> getProfileIdByCardContext(String model, String version, String card) {
		List<Integer> profIds = null;
		try {
			if (model != null && version != null && card != null) {
				CardContext cardContext = new CardContextBuilder().setModel(model).setVersion(version).setCard(card)
						.createCardContext();

				// add to local cache, look up from there if available.
				profIds = profileIdsCache.getIfPresent(cardContext);
				// An empty cached list counts as a miss, so a card with no profile ids asks the
				// provider on every call.
				if(CollectionUtils.isEmpty(profIds)) {
					CardStaticCapability csc = capabilityProvider.getCardStaticCapability(cardContext);
					if (csc != null) {
						profIds = csc.getProfileIDs();
						profileIdsCache.put(cardContext, profIds);
					}
				}
			}
		} catch (Exception e) {
			logger.error("Exception fetching ccs profiles", e);
		}
		logger.trace("Return profileIds {} {} {} {} ", model, version, card, profIds);
		return profIds;
	}
}
