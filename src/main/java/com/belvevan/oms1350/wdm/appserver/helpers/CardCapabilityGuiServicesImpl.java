/*
 * Answers GUI questions about what a card and its ports can do, such as PM and TCM support,
 * loopbacks, line-mode profiles, OTU types, carriers, power reporting and port restrictions. It
 * does this by fetching the card's static capability from the injected provider for the card
 * context held by the bean. The card context must be set before any query, and setDeviceContext
 * may then attach a device context to it. Most queries read that shared context through
 * getCardStaticCapability, catch failures, log them through logCcsError or directly, and fall back
 * to a fixed default such as true, false, null or an empty list. Base profile ids reported by a
 * card are extended with line-mode profile ids read from the database through the line-mode
 * helper.
 */
package com.belvevan.oms1350.wdm.appserver.helpers;

import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.capability.device.dao.enums.ObjectType;
import com.nokia.nfmt.capability.device.model.DeviceContext;
import com.nokia.nfmt.capability.device.model.DeviceContextBuilder;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.enums.LoopbackType;
import com.nokia.nfmt.capability.enums.ProvisionableSignalType;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.capability.model.CoherentChannelPowerBasedOnAddDropBlockGroup;
import com.nokia.nfmt.capability.model.PluggableParameters;
import com.nokia.nfmt.capability.utils.CardCapabilityHelper;
import com.nokia.nfmt.common.capability.CcsWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The implementation of the helper bean to use the constraint models.
 */

public class CardCapabilityGuiServicesImpl implements CardCapabilityGuiServices {

	/**
	 * Shared logger; its enabled levels also decide whether logCcsError and the guarded
	 * trace/debug blocks do any work at all.
	 */
	static final Logger log = LoggerFactory.getLogger(CardCapabilityGuiServicesImpl.class);

	/**
	 * Source of all capability lookups; must be injected before any query, since
	 * isCardCapabilitySupported calls it without a null check and a missing provider then surfaces
	 * as a NullPointerException.
	 */
	private CardCapabilityProvider cardCapabilityProvider;	
	/**
	 * Injected through its setter; no method here reads it apart from its getter.
	 */
	private CardCapabilityHelper cardCapabilityHelper;
	/**
	 * Used by getProfilesFromDB and getProfilesDetailsFromDB to read line-mode profiles from the
	 * database, so it must be set before either runs.
	 */
	private LineModeProfileListServiceHelper lineModeHelper;
	/**
	 * Supplies pluggable module parameters in getPluggableParameters.
	 */
	private CcsWrapper ccsWrapper;
	
	/*
	 * Holds the model, version and card name used for the capability lookups.
	 */
	CardContext cardContext=null;
	
	/**
	 * Simple scoping key
	 */
	String key;  //  what instance of the Bean is it?

	/**
	 * No-argument constructor so that collaborators, key and card context can all be injected
	 * afterwards through the setters.
	 */
	public CardCapabilityGuiServicesImpl(){}
	
	public CardCapabilityProvider getCardCapabilityProvider() {
		return cardCapabilityProvider;
	}

	public void setCardCapabilityProvider(
			CardCapabilityProvider cardCapabilityProvider) {
		this.cardCapabilityProvider = cardCapabilityProvider;
	}
	
	public CardCapabilityHelper getCardCapabilityHelper() {
		return cardCapabilityHelper;
	}

	public void setCardCapabilityHelper(CardCapabilityHelper cardCapabilityHelper) {
		this.cardCapabilityHelper = cardCapabilityHelper;
	}

	
	public LineModeProfileListServiceHelper getLineModeHelper() {
		return lineModeHelper;
	}

	public void setLineModeHelper(LineModeProfileListServiceHelper lineModeHelper) {
		this.lineModeHelper = lineModeHelper;
	}
	
	public CcsWrapper getCcsWrapper() {
		return ccsWrapper;
	}

	public void setCcsWrapper(CcsWrapper ccsWrapper) {
		this.ccsWrapper = ccsWrapper;
	}

	/**
	 * The key tells bean instances apart and is what toString appends, so it shows up in the trace
	 * output of isCardCapabilitySupported.
	 */
	@Override
	public String getKey(){return key;}
	public void setKey(String k){key=k;}
	
	/**
	 * Holder object for determining card constraints.
	 */
	public CardContext getCardContext() {
		return cardContext;
	}

	/**
	 * Holder object for determining card constraints.
	 * @param cardContext
	 */
	public void setCardContext(CardContext cardContext) {
		// Replaces the shared context read by the capability queries; setDeviceContext stores its
		// device context inside the context object itself, so it has to be called again after a
		// new context is set.
		this.cardContext = cardContext;
	}	

	@Override
	public String toString(){
		// Example: with key "ots" the result is "CardCapabilityGuiServicesImpl:ots"; with no key
		// set it ends in ":null".
		StringBuilder dbg = new StringBuilder(500);
		dbg.append( getClass().getSimpleName());
		dbg.append(":");
		dbg.append(key);
		return dbg.toString();
	}
	
	// for cleaning up the UI.
	boolean suppressCardNotSupportedStackTrace=false;
	/**
	 * When the card has no capability defined and suppressCardNotSupportedStackTrace is true, the
	 * failure drops to debug level so the expected case does not flood the error log; otherwise it
	 * is logged at error level. Nothing is written when error logging is off.
	 */
	void logCcsError(Exception e, String msg){
		if(log.isErrorEnabled()){	
			// A null message is replaced so the log line still names a caller.
			if(msg==null) msg="(unspecified caller)";
			if(!isCardCapabilitySupported() && suppressCardNotSupportedStackTrace){
				log.debug("CCGS: {}, e = {}. cardContext = {}", msg, e, getCardContext());
			}else{
				log.error("CCGS: {}, e = {}. cardContext = {}", msg, e, getCardContext());
				// The stack trace is added only when debug logging is enabled.
				if(log.isDebugEnabled()){
				  log.error("Exception: {}", e.getStackTrace());
				}
			}
		} 		
	}
	
	/** 
	 * Special case for NodeManager Driven Designs: (MUST run prior to calling any of the other get-capability calls below.)
	 * @param tpData The information about the device actually representing the port and its parent card.
	 */
	@Override
	public void setDeviceContext(TPData tpData) {	
		// Failures anywhere below are logged and swallowed, so the caller carries on with whatever
		// device context the card context already held.
		try{
			CardContext cardContext=getCardContext();
			
			// Without a card context there is nothing to attach to, and without tpData there are
			// no device ids, so the call does nothing.
			if(cardContext==null || tpData==null) return;

			String hashCode=tpData.getDeviceHashCode();
			String instanceName=tpData.getDeviceInstanceName();		
			
			// currently the object type is always module.
			ObjectType objectType = ObjectType.MODULE;
	
			DeviceContext deviceContext=null;
			StringBuilder sb=new StringBuilder("setDeviceContext");
			sb.append("(h:").append(hashCode);
			sb.append(", i:").append(instanceName);
			sb.append("): ");
						
			// When either id is missing, the device context already in the card context is kept
			// rather than overwritten; it may still be null, for example when there is no
			// node-manager data.
			if(StringUtils.isEmpty(hashCode)  || StringUtils.isEmpty(instanceName)){
				deviceContext=cardContext.getDeviceContext();
				if(deviceContext!=null){
					sb.append("Using Existing: ");
				}else{
					sb.append("NULL: ");

					// This is actually a use-case when we run
					// with no nodemanager data.
				}
			}else{
				// propagate the device context blindly
				if("NOT_CONFIGURABLE".equalsIgnoreCase(hashCode)){
					// do nothing
				}else{
					// Builds a module-type device context from the instance name and hash and
					// stores it in the shared card context, so every later lookup sees it. A hash
					// of "NOT_CONFIGURABLE" in any case skips this, leaves the card context
					// untouched and logs "still NULL".
					deviceContext=new DeviceContextBuilder()
						.setObjectType(objectType)
						.setObjectInstanceType(instanceName)
						.setHashRef(hashCode)
						.createDeviceContext();
					cardContext.setDeviceContext(deviceContext);
					sb.append("Create New: ");
				}
				
			}
			
			// Only logging follows; the card context has already been updated above.
			if(deviceContext==null){
				sb.append("still NULL: ");
				log.debug("CCGS: {} {}", sb, "No Device Context for this port/device. (or possibly lacking data.)");
			}else{				
				if(log.isDebugEnabled())log.debug("CCGS: {} {}", sb, deviceContext.toString());
			}
		}catch(Exception e){
			log.error("CCGS: "+cardContext.toString(), e);
		}
	}
	
	/**
	 * Builds a minimal TPData with the name as both tp name and display label. No card name, ptp
	 * name or device ids are set, so setDeviceContext and the card-name override in
	 * isNonPowerReportingPort get nothing from it.
	 */
	TPData getTpDataFromTpName(String tpName){
		TPData tpData=new TPData();
		tpData.setTpName(tpName);
		tpData.setTpDisplayLabel(tpName);
		log.trace("CCGS: Hacking a tpData from only a tpName [{}], this is not sufficient for device-driver based ccs.", tpName);
		
		return tpData;
	}
	
	/**
	 * The capability comes from the provider for the current card context whether or not
	 * isCardCapabilitySupported is true; that flag only appears in the debug log. Exceptions from
	 * either call reach the caller's catch block.
	 */
	private CardStaticCapability getCardStaticCapability(String msg) throws Exception{
		boolean isSupported = isCardCapabilitySupported();
		if(log.isDebugEnabled())
		  log.debug("CCGS: getCardStaticCapability(isSupported:{}): {}: cardContext = ({})", 
			new Object[]{isSupported, msg, getCardContext()});

		if(isSupported){
			return getCardCapabilityProvider().getCardStaticCapability(getCardContext());
		} else {
			return getCardCapabilityProvider().getCardStaticCapability(getCardContext());
		}
	}
	
	@Override
	public boolean isCardCapabilitySupported(){

		// Asks the provider whether a capability is defined for the current card context.
		boolean result = getCardCapabilityProvider().isCardCapabilityDefined(getCardContext());
		if(log.isTraceEnabled()){
		  StringBuilder dbg= new StringBuilder(500);
		  dbg.append("CCGS: ").append(this.toString());
		  dbg.append(" isCardCapabilitySupported(").append(result).append(") ");
		  dbg.append(": cardContext = ").append(getCardContext());
		  log.trace(dbg.toString());
		}
		
		return result;
	}

	/**
	 * The four loopback checks that take TPData return true for every port.
	 */
	public boolean supportsFacilityLoopback(TPData tpData) {
		return true;
	}

 
	public boolean supportsForcedFacilityLoopback(TPData tpData) {
		return true;
	}

	public boolean supportsTerminalLoopback(TPData tpData) {
		return true;
	}

	public boolean supportsForcedTerminalLoopback(TPData tpData) {
		return true;
	}

	/**
	 * Deprecated String overload: wraps the name with getTpDataFromTpName, so only name-based
	 * rules can apply. Each deprecated String overload below wraps the name the same way and
	 * delegates to its TPData version.
	 */
	@Deprecated	
	public boolean isNonPowerReportingPort(String tpName, String tpDirection) {
		// deprecated: needs to be tpData.getTpNativeName.
		return isNonPowerReportingPort(getTpDataFromTpName(tpName), tpDirection);
	}
	
	
	@Deprecated
	public boolean supportsFacilityLoopback(String tpName) {
		// deprecated: needs to be tpData.getTpNativeName.
		return supportsFacilityLoopback(getTpDataFromTpName(tpName));
	}

	@Deprecated
	public boolean supportsForcedFacilityLoopback(String tpName) {
		// deprecated: needs to be tpData.getTpNativeName.
		return supportsForcedFacilityLoopback(getTpDataFromTpName(tpName));
	}

	@Deprecated
	public boolean supportsTerminalLoopback(String tpName) {
		// deprecated: needs to be tpData.getTpNativeName.
		return supportsTerminalLoopback(getTpDataFromTpName(tpName));
	}

	@Deprecated
	public boolean supportsForcedTerminalLoopback(String tpName) {
		// deprecated: needs to be tpData.getTpNativeName.
		return supportsForcedTerminalLoopback(getTpDataFromTpName(tpName));
	}

	/** @deprecated REPLACE WITH tpData content processing. */
	@Deprecated
	public boolean supportsPM(String tpName) {
		// The name-only TPData means the capability check below sees the name as the display
		// label.
		return supportsPM(getTpDataFromTpName(tpName));
	}

	@Override
	public boolean supportsPM(TPData tp) {
		String msgPrefix = "supportsPM(tp)";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			
			// A missing capability counts as supported, and so does any failure in the catch
			// below, so the GUI leans towards offering PM.
			if ( csc == null )
				return true;
			// The lookup is keyed by the display label, not the tp name.
			return csc.isSupportPM(tp.getTpDisplayLabel());
		} catch(Exception e) {
			logCcsError(e, msgPrefix);
			return true;
		}
	}

	@Override
	public boolean supportsPM(TPData tp, String effectiveRate, int layerRate) {
		String msgPrefix = "supportsPM(tp/eRate)";
		// Prefers the ptp name and falls back to the display label.
		String tpName = tp.getPtpName()!=null ? tp.getPtpName() : tp.getTpDisplayLabel();
		
		// These conversions run before the try, so any exception they raise goes to the caller
		// instead of producing true.
		LayerRate rate = LayerRate.fromValue(layerRate);
		ProvisionableSignalType signalType = ProvisionableSignalType.fromEffectiveRate(effectiveRate);
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			
			if ( csc == null )
				return true;
			
			return csc.isSupportedPMRate(tpName, signalType, rate);
		} catch(Exception e) {
			logCcsError(e, msgPrefix);
			return true;
		}
	}
	

	@Override
	public List<Integer> getProfileIds() {
		String msgPrefix = "getProfileIds()"; 
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
			  // The capability's list is returned as is; a new empty list is returned only when
			  // there is no capability or the lookup fails.
			  List<Integer> ids = csc.getProfileIDs();
			  log.debug("CCGS:{}: ccs profileIDs = {}", msgPrefix, ids);
			  return ids;
			}
		} catch(Exception e) {
			logCcsError(e, msgPrefix);
			
		}
		return new ArrayList<Integer>();
	}
	
	@Override
	public PluggableParameters getPluggableParameters(String tpName, String neVersion, String otuServiceRate)
	{
		try{
			CardContext ctx = getCardContext();
			log.debug("in pluggableparameters , ctx = {}", ctx);        
			// Any exception, including one from a null card context or wrapper, is swallowed and
			// reported as null without logging.
			return getCcsWrapper().getPluggableModuleParams(tpName, neVersion, ctx.getModel(), ctx.getCard(), otuServiceRate);
		}catch(Exception e) {
				return null;
		}
	}
	
	@Override
	public boolean isAnOTPack(String cardName){
		
		if(log.isDebugEnabled()) {
			log.debug("Inside CardCapabilityGuiServicesImpl::isAnOTPack()");
			log.debug("Model : {}, Version : {}, Card Name : {} ", 
					new Object[]{getCardContext().getModel(), getCardContext().getVersion(),cardName});
		}
		boolean isOTPack = false;
		
		// The bean's card context is dereferenced unguarded, so it must be set; model, version and
		// cardName must all be non-empty, otherwise the answer is false without any lookup.
		if(!StringUtils.isEmpty(getCardContext().getModel()) && !StringUtils.isEmpty(getCardContext().getVersion())
				&& !StringUtils.isEmpty(cardName) ) {
			try{
				
				// A separate context for the named card is built with the bean's model and
				// version, leaving the shared context untouched, so another card of the same model
				// and version can be checked.
				CardContext ctx = new CardContextBuilder() 
					.setModel(getCardContext().getModel())
					.setVersion(getCardContext().getVersion())
					.setCard(cardName)
					.createCardContext();
				
				if(getCardCapabilityProvider() != null && getCardCapabilityProvider().isCardCapabilityDefined(ctx)) {
					CardStaticCapability csc=getCardCapabilityProvider().getCardStaticCapability(ctx);
					log.debug("csc = {}", csc);
					if ( csc != null ) {
						CardClass cardClass=csc.getCardClass();
						log.debug("cardClass = {}", cardClass);
						// True only when the provider defines the card and CardClass.isXponderCard
						// accepts its class; failures are logged and give false.
						isOTPack =CardClass.isXponderCard(cardClass);
					}
				}
				
				if(log.isDebugEnabled())
					log.debug("isAnOTPack() : {}", isOTPack);
			}catch(Exception e){
				log.error("isAnOTPack() : Exception : {}", e);
			}
			
			return isOTPack;
		} else {
			return false;
		}
		

	}
	
	@Override
	public List<Integer> getPreferredGmreProfileIds() {
		String msgPrefix = "getPreferredGmreProfileIds()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// The preferred ids are copied so that adding database profiles below does not
				// modify the capability's own list.
				List<Integer> ids = new ArrayList<Integer>(csc.getPreferredGmreProfileIds());
				//Added to handle base profiles
				List<Integer> baseProfiles = null;
				// A failure reading base profiles is logged at debug and the preferred ids are
				// still returned.
				try {
					baseProfiles = csc.getBaseProfileList();
				} catch(Exception e ) {
					log.debug("exception fetching base profiles");
				}
				log.debug("CCGS: {}: ccs profileIDs = {}", msgPrefix, ids);
				if ( baseProfiles != null && !baseProfiles.isEmpty() ) {
					// Example: preferred [1,2], base [10], database returns profiles 2 and 10,
					// giving [1,2,2,10] and then the set {1,2,10}.
					ids = getProfilesFromDB(baseProfiles, ids);
				}
				// Remove duplicate ids
				Set<Integer> filteredIds = new HashSet<Integer>(ids);
				log.debug("Filtering duplicates: {}", filteredIds);
				// The HashSet removes duplicates but does not keep the original order.
				return new ArrayList<Integer>(filteredIds);
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<Integer>();
	}

	@Override
	public List<String> getBaudRateList(int profileId) {
		String msgPrefix = "getBaudRateList";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// The capability's list is returned without copying.
				List<String> ids = csc.getBaudRateList(profileId);
				log.debug("CCGS:{}: ccs getBaudRateList = {}", msgPrefix, ids);
				return ids;
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<String>();
	}

	/**
	 * Each getOtuType overload delegates to the capability and returns an empty list when there is
	 * none or the lookup fails.
	 */
	public List<String> getOtuType(Integer profileId) {
		String msgPrefix = "getOtuType()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				return csc.getOtuType(profileId);
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<String>();
	}

	@Override
	public List<String> getOtuType(Integer profileId, String noOfCarrier) {
		String msgPrefix = "getOtuType()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				return csc.getOtuType(profileId, noOfCarrier);
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<String>();
	}

	@Override
	public List<String> getOtuType(String payloadRate, String carrier, String clOtuType) {
		String msgPrefix = "getCepOtuType()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				return csc.getOtuType(payloadRate, carrier, clOtuType);
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<String>();
	}

	@Override
	public List<Short> getNumberOfCarriers() {
		String msgPrefix = "getNumberOfCarriers()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// A null anywhere in the description and attributes chain throws, is caught, and
				// gives an empty list.
				return csc.getCardDescription().getCardAttributes().getNumberOfCarriers();
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<Short>();
	}

	@Override
	public String getFrequencyRange() {
		String msgPrefix = "getFrequencyRange()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			// Returns null both when there is no capability and when the lookup fails.
			if ( csc == null )
				return null;
			return csc.getCardDescription().getCardAttributes().getFrequencyRange();
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return null;
	}

	@Override
	public List<Integer> getSupportedProfilesByNumberOfCarriers(List<Short> numberOfCarriers) {
		String msgPrefix = "getSupportedProfilesByNumberOfCarriers()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// Unlike getPreferredGmreProfileIds, this list is not copied, so getProfilesFromDB
				// appends into the list the capability returned, and duplicates are not removed.
				List<Integer> ids = csc.getSupportedProfilesByNumberOfCarriers(numberOfCarriers);
				log.debug("ccs ids = {}", ids);
				//Added to handle base profiles
				List<Integer> baseProfiles = null;
				try {
					baseProfiles = csc.getBaseProfileList();
					log.debug("ccs baseProfiles = {}", baseProfiles);
					// Base profiles are narrowed to the requested carrier counts before the
					// database lookup.
					baseProfiles = csc.getFilterBaseProfileListFromCarriers(baseProfiles, numberOfCarriers);
					log.debug("ccs baseProfiles from carriers = {}", baseProfiles);
				} catch(Exception e ) {
					log.debug("exception fetching base profiles");
				}
				log.debug("CCGS: {}: ccs profileIDs = {}", msgPrefix, ids);
				if ( baseProfiles != null && !baseProfiles.isEmpty() ) {
					ids = getProfilesFromDB(baseProfiles, ids);
				}
				return ids;
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<Integer>();
	}
	
	@Override
	public List<Short> getAlienProfiles() {
		String msgPrefix = "getAlienProfiles()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// An empty list is returned whether or not a capability exists; the lookup only
				// matters for logging a failure.
				return new ArrayList<Short>();
			}
		} catch (Exception e) {
			logCcsError(e, msgPrefix);
		}
		return new ArrayList<Short>();
	}
	
	/**
	 * Joins the base ids into a comma-separated filter, for example [3,7] becomes "3,7", reads
	 * those profiles through the line-mode helper, appends each profile's id to the given list in
	 * place and returns that same list; a null response leaves the list unchanged.
	 */
	public List<Integer> getProfilesFromDB(List<Integer> baseProfiles, List<Integer> profiles) {
		ConnFilterParams ctx = new ConnFilterParams();
		ctx.setProfileids(StringUtils.join(baseProfiles.toArray(), ","));
		List<LineModeProfileData> resp = lineModeHelper.getDBLineModeProfiles(ctx);
		
		if(resp==null) {
			return profiles;
		}
		
		for (LineModeProfileData e: resp) {
			profiles.add(Integer.valueOf(e.getLineModeProfileId()));
		}
		return profiles;
	}

	@Override
	public List<LineModeProfileData> getProfilesDetailsFromDB(ConnFilterParams conn) {
			// The helper's result is returned unchanged, null included, and exceptions are not
			// caught here.
			List<LineModeProfileData> resp = lineModeHelper.getDBLineModeProfiles(conn);
			if(resp != null )
				return resp;
			 return resp;
	}
	
	

	public boolean isNonPowerReportingPort(TPData tpData, String tpDirection) {
		String msgPrefix = "isNonPowerCard()";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// When the capability marks the whole card as non-power, every port of it is
				// non-power and the name rules below are skipped.
				boolean ccsIsNonPowerCard = csc.getCardDescription().getCardAttributes().isNonPowerCard();
				log.debug("CCGS : {}, isNonPowerCard = {}", msgPrefix, ccsIsNonPowerCard);
				if ( ccsIsNonPowerCard ) 
					return true;
			}
		} catch(Exception e) {
			logCcsError(e, msgPrefix);
		} 
		// The name rules run whenever the capability gave no answer, was absent or the lookup
		// failed; the card name comes from tpData if present, else from the card context.
		String tpName=tpData!=null ? tpData.getTpName() : null;
		// 0.  default
		String cardName=getCardContext().getCard();

		// 1.  context
		if(tpData!=null){
			if(StringUtils.isNotEmpty(tpData.getCardName())){
				cardName=tpData.getCardName();
			}
		}
		
		/* MUX and OLP cards on NetconfNE, the OTSIG ports of S4X400 and DFC cards
		 * and some ports of CWR cards do not report power.
		 */

		
		String model = getCardContext().getModel();
		
		// MUX and OLP cards on the NetconfNE model report no power on any port; the model is
		// dereferenced here, so it must be non-null whenever a card name is known.
		if (cardName != null && model.equals("NetconfNE") 
			 && cardName.toLowerCase().startsWith("mux")) {
			return true;
		}
		
		if (cardName != null && model.equalsIgnoreCase("NetconfNE") 
				&& cardName.toLowerCase().startsWith("olp")) {
				return true;
		}
		// S4X400 and DFC cards: only ports whose tp name starts with "OTSIG" (case-sensitive) are
		// non-power, while the card prefix is compared ignoring case.
		if (cardName != null && cardName.toLowerCase().startsWith("s4x400")) {
			if (tpName != null && tpName.startsWith("OTSIG")) return true;
		} else if (cardName != null && cardName.toLowerCase().startsWith("dfc")) {
			if (tpName != null && tpName.startsWith("OTSIG")) return true;
		} else if (cardName != null && cardName.startsWith("CWR")) {
			// CWR prefix and directions are compared case-sensitively. Example: tp "CWR-THRU" with
			// direction "IN" is non-power, the same tp with "OUT" is not; both tp name and
			// direction must be non-null.
			if (tpName != null && tpDirection != null) {
				if (tpName.contains("OMD") && tpDirection.equals("OUT"))return true;
				if (tpName.contains("THRU") && tpDirection.equals("IN")) return true;
				if (tpName.contains("SIG") && tpDirection.equals("OUT")) return true;
			}
		} 
		
		// Any other card or port is taken to report power.
		return false;
	}
		
	@Override
	public boolean isTxParameterSupported(String param, String rate) {
		// Returns true for every parameter and rate.
		return true;

	}
	
	@Deprecated
	public List<LoopbackType> supportedLoopbackTypes(String tpName) {
		//deprecated is tpData element
		return supportedLoopbackTypes(getTpDataFromTpName(tpName));
	}
	
	public List<LoopbackType> supportedLoopbackTypes(TPData tpData) {	
		String msgPrefix="supportedLoopbackTypes(TP)";
		// tpData must be non-null; it is read before the try.
		String tpName=tpData.getTpName();
		
		List<LoopbackType> loopbackList=new ArrayList<LoopbackType>();
		try{
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if ( csc != null ) {
				// The empty default is replaced by the capability's list, which is returned as is.
				loopbackList = csc.getSupportedLookBackTypes(tpName);
			}
		} catch(Exception e) {
			log.error("Exception: {}", e.getStackTrace());
			logCcsError(e, msgPrefix);
		}
		return loopbackList;

	}

	@Override
	public boolean isInvalidEndPoints(TPData aTp, String container) {
		String msgPrefix = "isInvalidEndPoints()";
		List<String> aEndContainerList;
		try{
			CardStaticCapability cardCap=null;
			// Unlike most queries, support is checked first and the lookup is skipped for cards
			// with no defined capability, which then count as valid endpoints.
			if (isCardCapabilitySupported()){
				cardCap=getCardStaticCapability(msgPrefix);
			}
			if(cardCap!=null){
				aEndContainerList = cardCap.getSupportedContainersForPort(aTp.getTpName());
				
				log.debug("aEndContainerList = {} :  container = {}", aEndContainerList, container);
				
				// A null or empty container list means no restriction, so the endpoint is valid.
				if (CollectionUtils.isEmpty(aEndContainerList)) {
					return false;
				}
				
				boolean aEndValidPoint = false;
				// Example: list ["ODU4","ODU2"] with container "odu2" matches ignoring case and
				// gives false; container "ODU0" finds no match and gives true.
				for (int i = 0; i < aEndContainerList.size(); i++) {
					if (aEndContainerList.get(i).equalsIgnoreCase(container)) {
						aEndValidPoint = true;
						break;
					}
				}
				if (!aEndValidPoint) {
				  return true;
				}
			}
		}catch(Exception e){
				logCcsError(e, msgPrefix);
		}
		return false;
	}
	

	/**
	 * passthrough to knowledge of model, version and card name
	 * assume cardContext contains passthroughdata for this use.
	 */
	@Deprecated
	@Override
	public List<String> getPortsListInInverseMuxRestriction(String ptpName) throws Exception {
		return getPortsListInInverseMuxRestriction(getTpDataFromTpName(ptpName));
	}
	

	@Override
	public boolean isPowerReportingModeInferred(){
		String msgPrefix = "isPowerReportingModeInferred";
		boolean isInferredPower = false;
		try {
			CardStaticCapability csc =  getCardStaticCapability(msgPrefix);
			if (csc != null){
				isInferredPower = csc.isPowerReportingModeInferred();
			}
		} catch (Exception e) {
			// This query and the high- and low-speed port checks log failures directly instead of
			// through logCcsError, so the suppression flag does not apply, and they answer false.
			log.error(e.toString());
			log.error("Exception: {}",e.getStackTrace());
		}
		log.debug("isPowerReportingModeInferred() = {}", isInferredPower);
		return isInferredPower;
	}
	
	@Override
	public CoherentChannelPowerBasedOnAddDropBlockGroup getCoherentChannelPowerBasedOnAddDropBlockGroup(){	
		String msgPrefix = "getCoherentChannelPowerBasedOnAddDropBlockGroup";
		CoherentChannelPowerBasedOnAddDropBlockGroup coherentChannelPowerBasedOnAddDropBlockGroup = null;
				
		try {
			CardStaticCapability csc =  getCardStaticCapability(msgPrefix);
			if (csc != null){
				coherentChannelPowerBasedOnAddDropBlockGroup = csc.getCoherentChannelPowerBasedOnAddDropBlockGroup();
			}
		} catch (Exception e) {
			// On failure or with no capability the result is null.
			log.error(e.toString());
			log.error("Exception: {}",e.getStackTrace());
		}
		log.debug("getCoherentChannelPowerBasedOnAddDropBlockGroup() = {} ", coherentChannelPowerBasedOnAddDropBlockGroup);
		return coherentChannelPowerBasedOnAddDropBlockGroup;						
	}
 
	@Override
	public boolean isHighSpeedPort(String portName) {
		String msgPrefix = "isHighSpeedPort";
		boolean isHighSpeedPort = false;
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if (csc != null){
				isHighSpeedPort = csc.isHighSpeedPort(portName);
			}
		} catch (Exception e) {
			log.error(e.toString());
			log.error("Exception: {}",e.getStackTrace());
		}
		log.trace("isHighSpeedPort: {}", isHighSpeedPort);
		return isHighSpeedPort;
	}

	@Override
	public boolean isLowSpeedPort(String portName) {
		String msgPrefix = "isLowSpeedPort";
		boolean isLowSpeedPort = false;
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if (csc != null){
				isLowSpeedPort = csc.isLowSpeedPort(portName);
			}
		} catch (Exception e) {
			log.error(e.toString());
			log.error("Exception: {}",e.getStackTrace());
		}
		log.trace("isLowSpeedPort: {}", isLowSpeedPort);
		return isLowSpeedPort;
	}
	
	/**
	 * passthrough to knowledge of model, version and card name
	 * assume cardContext contains passthroughdata for this use.
	 */
	public List<String> getPortsListInInverseMuxRestriction(TPData tpData) throws Exception {
		String msgPrefix = "getPortsListInInverseMuxRestriction(TP)";

		// tpData must be non-null; its name is read before the try.
		String ptpName=tpData.getTpName();
		
		if(log.isTraceEnabled())log.trace("Entered {}} -->{}", msgPrefix, ptpName);
		List<String> portsInGroup = new ArrayList<String>();

		try{
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if (csc!=null){
				portsInGroup = csc.getPortsListInInverseMuxRestriction(ptpName);
			}
		}catch(Exception e){
			// Lookup failures are logged and an empty list is returned, so the declared exception
			// is not raised from the lookup itself.
			if(log.isErrorEnabled())logCcsError(e, msgPrefix + ":Unable to determine Capability at this time");
		}
		if(log.isTraceEnabled())log.trace("portsInGroup{}", portsInGroup);
		return portsInGroup; 
	}	
	
	@Override
	public boolean supportsTCM(TPData tp, String effectiveRate, int layerRate) {
		String msgPrefix = "supportsTCM(TP)";
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);		
			// Unlike supportsPM, a missing capability or a failure means TCM is not supported;
			// only layerRate decides the answer, while tp and effectiveRate are not used.
			if ( csc == null )
				return false;
			
			return csc.isTcmSupported(LayerRate.fromValue(layerRate));		
		} catch(Exception e) {
			logCcsError(e, msgPrefix);
			return false;
		}
	}

	@Override
	public boolean isPortRestricted(String aEndPortDesignator, String zEndPortDesignator) {
		String msgPrefix = "isPortRestricted()";
		if(log.isTraceEnabled())log.trace("Entered {}} -->{}", aEndPortDesignator, zEndPortDesignator);
		boolean isPortRestricted = false;
		try{
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if (csc!=null){
				// The a-end and z-end designators are passed through; the answer stays false with
				// no capability or on failure.
				isPortRestricted = csc.isToPortRestriction(aEndPortDesignator, zEndPortDesignator);
			}
		}catch(Exception e){
			if(log.isErrorEnabled())logCcsError(e, msgPrefix + ":Unable to determine Capability at this time");
		}
		if(log.isTraceEnabled())log.trace("isPortRestricted{}", isPortRestricted);
		return isPortRestricted;
	}

	/**
	 * passthrough to knowledge of model, version and card name, tp-Name and direction.
	 */
	@Override
	public boolean isNonPowerPort(TPData tpData, String direction){
		if(log.isDebugEnabled()) {
			log.debug("isNonPowerPort:: Invoking for legacy code and new code.");
			log.debug("Model : {}, Version : {}, Card Name : {}, TpNativeName : {}, TpDirection : {} ", 
					new Object[]{getCardContext().getModel(), getCardContext().getVersion(), 
				            tpData.getCardName(), tpData.getTpName(),direction});
		}
		boolean isNonPowerTp = false;
		// Requires the bean's card context and tpData to be non-null and model, version and the
		// port's card name to be non-empty, otherwise the answer is false.
		if(!StringUtils.isEmpty(getCardContext().getModel()) && !StringUtils.isEmpty(getCardContext().getVersion()) 
				&& !StringUtils.isEmpty(tpData.getCardName()) ) {
			try{
				
				CardContext ctx = new CardContextBuilder()
					.setModel(getCardContext().getModel())
					.setVersion(getCardContext().getVersion())
					.setCard(tpData.getCardName())
					.createCardContext();
				
				// When the provider defines no capability for the port's card, the provider's
				// non-power pack table is asked; otherwise isNonPowerReportingPort decides, and it
				// looks up the bean's own card context rather than ctx. With no provider injected
				// the else branch runs.
				if(getCardCapabilityProvider() != null && !getCardCapabilityProvider().isCardCapabilityDefined(ctx)) {
					isNonPowerTp =  getCardCapabilityProvider().tpBelongsToNonPowerPack(getCardContext().getModel(),
						tpData.getCardName(),tpData.getTpName(),direction);	
				} else {
					isNonPowerTp = isNonPowerReportingPort(tpData,direction);
				}
				
				
				
				if(log.isDebugEnabled())
					log.debug("isNonPowerPort() : isNonPowerTp: {}", isNonPowerTp);
			}catch(Exception e){
				log.error("isNonPowerPort() : Exception : {}", e);
			}
			
			return isNonPowerTp;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean isSplitterCombinerCard() {
		if(log.isDebugEnabled()) {
			log.debug("Entering CardCapabilityGuiServicesImpl::isSplitterCombinerCard() method");
		}
		String msgPrefix = "isSplitterCombinerCard";
		boolean isSplitterCombinerCard = false;
		try {
			CardStaticCapability csc = getCardStaticCapability(msgPrefix);
			if (csc!=null) {
				// The card class is compared against the SplitterCombiner constant; no capability
				// or a failure gives false.
				isSplitterCombinerCard = (csc.getCardClass() == CardClass.SplitterCombiner);
			}
		} catch (Exception e) {
			log.error("CardCapabilityGuiServicesImpl::isSplitterCombinerCard()  Exception = {}", e);
			log.error("Exception: {}",e.getStackTrace());
		}
		if(log.isDebugEnabled()) {
			log.debug("isSplitterCombinerCard = {}", isSplitterCombinerCard);
			log.debug("Leaving CardCapabilityGuiServicesImpl::isSplitterCombinerCard() method");
		}
		return isSplitterCombinerCard;
	}
}
