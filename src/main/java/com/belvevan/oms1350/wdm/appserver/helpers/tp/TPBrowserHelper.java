/*
 * Answers terminal-point browser queries for network elements by reading rows through TPBrowserDao
 * and turning them into TPDetailedData and related model objects. The main path, getTPsOfNE,
 * queries the PTPs and CTPs that can carry a requested rate, reconciles their availability, adds
 * CTP entries that are not stored by generating names from card capability data or CtpFormatter,
 * and then filters and marks the result. Other methods look up 3R port pairs, single ports with
 * their TP parameters, connection ends, and alarm severities merged from the database and the
 * optional EQM alarm service. setTpBrowserDao must be called before any query; Spring injects the
 * other collaborators.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

import com.belvevan.oms1350.common.util.CardUtility;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.EquipmentDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.PrtViewTPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPDetailedDataDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPResourceDO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.format.CtpFormatter;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.model.CardData;
import com.belvevan.oms1350.wdm.common.model.ClientPortDetailedData;
import com.belvevan.oms1350.wdm.common.model.NbiPortData;
import com.belvevan.oms1350.wdm.common.model.NbiTPData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.model.PackTypesDetailedData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailed3RData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.TPResource;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.nokia.eqm.eqmws.alarm.EqmAlarm;
import com.nokia.eqm.eqmws.alarm.EqmAlarmService;
import com.nokia.nfmt.capability.enums.CardClass;
import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.capability.model.CardContext;
import com.nokia.nfmt.capability.model.CardContextBuilder;
import com.nokia.nfmt.capability.model.LayerTerminationCapability;
import com.nokia.nfmt.capability.utils.CardCapabilityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;

/**
 * Instance fields hold only collaborators (DAO, capability provider and helper, alarm service,
 * self proxy); every query keeps its working lists in locals, so one instance can serve calls for
 * different NEs.
 */
public class TPBrowserHelper {

	final static Logger log = LoggerFactory.getLogger(TPBrowserHelper.class);

	/**
	 * Splits a native name into a leading alphanumeric word, a numeric bay and the rest. For
	 * "LINE-4-1-2-C1", group 1 is "LINE", group 2 is "4" and group 3 is "1-2-C1".
	 * formatDisplayName reads only group 2, taken from the PTP display label.
	 */
	public static final Pattern AIDWithBayPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(.*)");
	/**
	 * Splits a name at its first hyphen: "ODU2-1-2-C1-3" gives "ODU2" and "1-2-C1-3".
	 * formatDisplayName uses it on a generated CTP name so that the bay number can be placed
	 * between the two parts.
	 */
	public static final Pattern AIDDefaultPattern = Pattern.compile("(\\p{Alnum}+)-(.*)");
	/**
	 * Matches whole names of the form OTU-<digits>-<digits>-L1_L2-CH<digits>, capturing the
	 * literal OTU, both numbers and the channel number; for example "OTU-1-3-L1_L2-CH2".
	 */
	public static final Pattern pssD5X500LinePortPattern = Pattern.compile("(OTU)-(\\p{Digit}+)-(\\p{Digit}+)-L1_L2-CH(\\p{Digit}+)");
	/**
	 * Used with matches(), so the whole name must fit: a word, two numeric fields and a final
	 * index from 1 to 16. "X-1-2-12" matches; "X-1-2-17" and "X-1-2-0" do not. generateMissingCTPs
	 * uses it to pick 20AN80 and 20MX80 line ports in channelized path requests.
	 */
	public static final Pattern pss20AN8010GbFunctionalVariantLinePortPattern = Pattern.compile("(\\p{Alnum}+)-(\\p{Digit}+)-(\\p{Digit}+)-(1|2|3|4|5|6|7|8|9|10|11|12|13|14|15|16)");
    /**
     * Integer keys of TP parameters. Each is compared with TPParameterDO.parameterNameInt by
     * getTpParameterNwValueByIntName, which returns that parameter's network value, or an empty
     * string when the TP has no parameter with the key.
     */
    public static final int TP_Parameter_PrimaryState = 426;
    public static final int TP_Parameter_SecondaryState = 444;
    public static final int TP_Parameter_SignalType = 690;
    public static final int TP_Parameter_PowerManagementType =769;
    public static final int TP_Parameter_TransmissionMode = 775;
    public static final int TP_Parameter_OprMode = 776;
    public static final int TP_Parameter_CardMode = 797;
    public static final int TP_Parameter_WtdUsageType = 826;
    public static final int TP_Parameter_CommissionedStatus = 1051;
    public static final int TP_Parameter_IngressMeasType = 1326;
    public static final int TP_Parameter_EgressMeasType = 1327;
    public static final int TP_Parameter_FarEndProtectionPort = 1328;
    public static final int TP_Parameter_Encoding = 1336;
    public static final int TP_Parameter_WaveShape = 1337;
    public static final int TP_Parameter_PhaseEncoding = 1343;
    public static final int TP_Parameter_WtdUsageTypeL = 1457;
    public static final int TP_Parameter_PowerManagementTypeIn = 1527;
    public static final int TP_Parameter_PowerManagementTypeOut = 1528;
    public static final int TP_Parameter_CardInterworkingMode = 1529;
    public static final int TP_Parameter_portIsMpo = 1541;
    public static final int TP_Parameter_cardUsage = 1783;
    public static final int TP_Parameter_oppositeDirectionPort = 1056;
    public static final int TP_Parameter_designatedPortMode = 1628;
    public static final int TP_Parameter_accessPortRole = 1639;
    public static final int TP_Parameter_cpeflag = 1656;

    /**
     * Power-related parameter keys; getAllPortsByTpId copies their network values unchanged into
     * the expected, measured and default power fields of each returned TP.
     */
    public static final int TP_Parameter_ExpectedPower = 770;
    public static final int TP_Parameter_MeasuredPower = 817;
    public static final int TP_Parameter_DefaultPower = 818;
    public static final int TP_Parameter_Frequency =19;

    /**
     * SINGLE_FIBER_FLEXGRID_RECEIVE is read in get3RPorts: a network value of Blue or Red, in any
     * letter case, on the first connection's A-end TP marks the 3R search as single fiber.
     */
    public static final int TP_Parameter_ReceiveFrequency =774;
    public static final int TP_Parameter_ConnectionFrom =773;
    public static final int TP_Parameter_ConnectionTo =767;
    public static final int SINGLE_FIBER_FLEXGRID_RECEIVE =1813;
    /**
     * Pluggable module keys; for a break-out port getAllPortsByTpId reads them from the parent
     * port first, and the PTP's values then fill only those that are still empty.
     */
    public static final int TP_Parameter_PluggableModuleType = 1055;
    public static final int TP_Parameter_PluggableModuleSubType = 1799;
    public static final int TP_Parameter_PluggableModulePhyMode = 1800;

    /**
     * Checks whether a card context has capability data and returns its CardStaticCapability; used
     * when choosing how CTP names are generated and when looking up break-out port patterns.
     */
    @Autowired
	@Qualifier("otnWebAppCardCapabilityProvider")
	CardCapabilityProvider capabilityProvider;

    /**
     * Produces the candidate CTP names for a PTP from its signal type, layer rate and card
     * capability; called only in the capability-based branches of generateMissingCTPs.
     */
    @Autowired
    @Qualifier("utils.cardCapabilityHelper")
    CardCapabilityHelper helper;

	public CardCapabilityProvider getCapabilityProvider() {
		return capabilityProvider;
	}

	/**
	 * Not injected by Spring; it is set through setTpBrowserDao, and every query method calls it
	 * without a null check, so it must be set first.
	 */
	private TPBrowserDao tpBrowserDao;

	public TPBrowserDao getTpBrowserDao() {
		return tpBrowserDao;
	}

	public void setTpBrowserDao(TPBrowserDao tpBrowserDao) {
		this.tpBrowserDao = tpBrowserDao;
	}

	/**
	 * Optional bean. When it is absent the alarm methods skip the EQM request, and only the
	 * severities read from the database are returned.
	 */
	@Autowired(required = false)
	EqmAlarmService alarmService;

	public EqmAlarmService getEqmAlarmService() {
		return alarmService;
	}

    @Autowired(required = false)
    public void setEqmAlarmService(EqmAlarmService alarmService) {
        this.alarmService = alarmService;
    }

	@Autowired
	@Lazy
    TPBrowserHelper otnTpHelper;

    public TPBrowserHelper getOtnTpHelper() {
        return otnTpHelper;
    }

    /**
     * Returns the ports of one NE that can end a connection of the requested rate and object type.
     * Steps in order: derive the object-type pair and the physical-search flag, read PTPs (one DAO
     * call, or per-rate queries for BBOX and Netconf NEs), apply the Wavelite and multirate fixes,
     * read CTPs, copy PTP rate and availability onto the matching rows, build the no-timeslot map,
     * convert the rows and generate missing CTPs, then apply the MDL, predicate and
     * capacity-constraint steps.
     */
    public List<TPDetailedData> getTPsOfNE(TPRequestHolder hldr) {

        long neId = hldr.neId;
        String neModel = hldr.neModel;
        int ptpRate = hldr.ptpRate;
        // objType[0] is the object type sent to the DAO queries; objType[1] is set only for a
        // "Trail" request, to "Path" when asymmetric and "LogicalLink" otherwise, and stays null
        // in every other case.
        String[] objType = new String[2];
        String toSupportRate = hldr.toSupportRate;
        boolean isOPSB = hldr.isOPSB;
        boolean isYcable = hldr.isYcable;
        boolean broadcast = hldr.broadcast;
        boolean isAsymmetric = hldr.isAsymmetric;
        boolean isUnterminated = hldr.isUnterminated;
        // Any object type containing "channelized" in any letter case, such as "Path_Channelized",
        // switches on the channelized port queries and the OTUODU CTP removal further down.
        boolean isChannelized = false;
        boolean isODUj = false;
        if (hldr.objType.toLowerCase().contains("channelized")) {
            isChannelized = true;
        }
        // Collects 1UD200 OTU4x2 port names with the "1UD200-" prefix removed; the predicates
        // receive them as channel-2 ports.
        ArrayList<String> ud200_ch2 = new ArrayList<String>();

        objType[0] = hldr.objType;
        // Case-sensitive comparison, so only the exact string "Trail" gets a second object type.
        if (hldr.objType.equals("Trail")) {
            if (isAsymmetric) {
                objType[1] = "Path";
            } else {
                objType[1] = "LogicalLink";
            }
        }

        // if rate="OS" then interpret this differently in the persistence layer.
        // Instead of quering based on rate, make the call based on objType="Physical"
        boolean isPhysicalSearch = false;
        // Rate "OS" asks for physical ports: objType[0] becomes "Physical" and only objType[0]
        // changes, so a Trail request keeps its second type.
        if (toSupportRate != null) {
            if (toSupportRate.equals("OS")) {
                objType[0] = "Physical";
                isPhysicalSearch = true;
            }
        }

        // Model is matched by lowercase prefix, so "1830ONE" and "LM1..." both count; such NEs
        // still get CTP handling for Y-cable requests.
        boolean is1830ONE = neModel.toLowerCase().startsWith("1830one") || neModel.toLowerCase().startsWith("lm1");
        // OPSB and Y-cable requests on other models are physical searches, and later they return
        // PTPs only, with no CTPs or generated entries.
        if ((isOPSB) || (isYcable && !is1830ONE)) {
            isPhysicalSearch = true;
        }

        // A Path request for a rate starting ODU0, ODU1 or ODU2 (so "ODU2E" too) is queried as
        // "Trail" unless it is unterminated; toSupportRate must be non-null for this check.
        if (objType != null && objType[0] != null && objType[0].equalsIgnoreCase("Path")){
            if(toSupportRate.startsWith("ODU2") || toSupportRate.startsWith("ODU1") || toSupportRate.startsWith("ODU0")){
                if(!isUnterminated) {
                    objType[0] = "Trail";
                }
            }
        }


        // Summary of the request that is put in front of the PTP, CTP and returned-port log lines
        // below.
        StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append(":getTPsOfNE: ");
        dbg.append("ne(").append(hldr.neName).append("/").
                append(hldr.neId).append("/").append(neModel).append(") ");
        dbg.append("objectType(").append(objType[0]).append(",").append(objType[1]).append(") ");
        dbg.append("rate(").append(toSupportRate).append(") ");
        dbg.append("ptpRate(").append(ptpRate).append(") ");
        dbg.append("queryTimeout(").append(") ");
        dbg.append("isUnterminated(").append( hldr.isUnterminated).append(") ");
        dbg.append("cardName(").append(")");

        long stime = System.currentTimeMillis();
        dbg.append("queryType(").append( ") ");
        // QUERY for PTPs
        ArrayList<String> toSupportRateList = new ArrayList<String>();
        // compRatetemp is the component rate for the extra STM/OC and OCHT queries in the loop
        // below; each SDH, SONET, OCH and ODUflex branch sets its own value, and 200 is the
        // default.
        List<TPDetailedDataDO> ptpList = new ArrayList<TPDetailedDataDO>();
        int compRatetemp =200;
        // Regular NEs are answered by a single DAO call; BBOX and Netconf NEs are answered by
        // building a list of rates and querying ports for each rate.
        if(!neModel.equalsIgnoreCase("BBOX_NE") && !NEResolver.isNetconfNE(neModel)){
            ptpList = tpBrowserDao.getPTPsToSupportConnectionEndPoints(neId, ptpRate, toSupportRate, objType, neModel);
        } else {
        	int componentRate = 0;
        	/*if the toSupport is "encFC8G" just want to convert it to uppercase to meet with the value in DB for enumeration standard */
        	if(toSupportRate.equalsIgnoreCase("fc16gNoIsl") || toSupportRate.equalsIgnoreCase("encStm64") ||
        			toSupportRate.equalsIgnoreCase("encfc8g") || toSupportRate.equalsIgnoreCase("encfc16g")
        			|| toSupportRate.equalsIgnoreCase("encOc192") || toSupportRate.equalsIgnoreCase("encfc32g")|| 
        			toSupportRate.equalsIgnoreCase("encfc16gNoIsl")){
        		// The upper-cased rate decides the later branches: "encStm64" becomes "ENCSTM64"
        		// and matches the STM-64 branch, and "encfc8g" becomes "ENCFC8G" and reaches the
        		// Fibre Channel branch. The rewritten value is also what the CTP query and the
        		// timeslot lookup receive later.
        		toSupportRate = toSupportRate.toUpperCase();
        		
        	}
	        // A physical search takes this branch first, whatever the rate name; the branches
	        // below are checked only when it is false.
	        if(isPhysicalSearch)
	        	componentRate =  20;
	        else if(toSupportRate.startsWith("ODU") || toSupportRate.startsWith("OTU")){
            if (hldr.objType != null && hldr.objType.equalsIgnoreCase("Path") && toSupportRate.startsWith("ODU")) {
                if (isChannelized) {
                    isODUj = true;
                }
            }
	        	// ODUflex is queried as "ODUFLEX" with fixed component rates and never as ODUj;
	        	// every other ODU or OTU rate resolves its component rate through
	        	// Wdm_LayerRate.from_str.
	        	if(toSupportRate.equalsIgnoreCase("oduflex")){
	        		toSupportRateList.add("ODUFLEX");
	        		componentRate = 200;
	        		compRatetemp = 248;
                    isODUj = false;
	        	}
	        	else componentRate = Wdm_LayerRate.from_str(toSupportRate).value();
	        }else if(toSupportRate.equals("OCH")){
	        	// OCH also queries OCHT ports, with its own component rate set just below.
	        	toSupportRateList.add("OCHT");
	        	componentRate = Wdm_LayerRate.from_str(toSupportRate).value();
	        	compRatetemp=235;        				
	        }else if(toSupportRate.equalsIgnoreCase("STM-1") || toSupportRate.equalsIgnoreCase("encStm1")){
                    // SDH and SONET rates add the ODU container that carries them and the matching
                    // "_RS_" rate name. For example STM-16 yields the list ODU1, OC48_RS_STM16,
                    // STM-16, and each entry is queried in the loop.
                    toSupportRateList.add("ODU0");
                    toSupportRateList.add("OC3_RS_STM1");
                    componentRate = 200;
                    compRatetemp=720;
	        } else if(toSupportRate.startsWith("STM-4") || toSupportRate.startsWith("encStm4")){
	        	toSupportRateList.add("ODU0");
	        	toSupportRateList.add("OC12_RS_STM4");
	        	componentRate = 200;
	        	compRatetemp=715;
	        }else if(toSupportRate.equalsIgnoreCase("STM-16")||toSupportRate.equalsIgnoreCase("encStm16")){
	        	toSupportRateList.add("ODU1");
	        	toSupportRateList.add("OC48_RS_STM16");
	        	componentRate = 200;
	        	compRatetemp=710;
	        }else if(toSupportRate.startsWith("STM-64") || toSupportRate.equalsIgnoreCase("ENCSTM64")){
	        	toSupportRateList.add("ODU2");
	        	toSupportRateList.add("OC192_RS_STM64");
	        	componentRate = 200;
	        	compRatetemp=705;
	        }else if(toSupportRate.startsWith("STM-256") || toSupportRate.startsWith("encStm256")){   
	        	toSupportRateList.add("ODU3");
	        	toSupportRateList.add("OC768_RS_STM256");
	        	compRatetemp=700;
	        	componentRate = 200;
        }else if(toSupportRate.equalsIgnoreCase("ENCOC192")){  
        	componentRate = 200;
        }else if(toSupportRate.startsWith("OC-48")){
        	toSupportRateList.add("ODU1");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("OC-192")){
        	toSupportRateList.add("ODU2");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("OC-768")){
        	toSupportRateList.add("ODU3");
        	componentRate = 200;
        }else if((toSupportRate.startsWith("1GbE") || toSupportRate.startsWith("10GbE") || 
        		toSupportRate.startsWith("40GbE") || toSupportRate.startsWith("100GbE") || 
        		toSupportRate.startsWith("800GbE") || toSupportRate.startsWith("400GbE") || toSupportRate.startsWith("FE")) && NEResolver.isNetconfNE(neModel)){
        	// On Netconf NEs, Ethernet rates are looked up as OS ports; on other NEs the branches
        	// that follow map each Ethernet rate to its ODU containers.
        	toSupportRateList.add("OS");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("800GbE")){
        	// 800GbE and 400GbE are carried by ODUflex or the matching ODUTC rate; 100GbE also
        	// tries ODU4.
        	toSupportRateList.add("ODUFLEX");
        	toSupportRateList.add("ODUTC8");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("400GbE")){
        	toSupportRateList.add("ODUFLEX");
        	toSupportRateList.add("ODUTC4");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("100GbE")){
        	toSupportRateList.add("ODU4");
        	toSupportRateList.add("ODUFLEX");
        	toSupportRateList.add("ODUTC1");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("40GbE")){
        	toSupportRateList.add("ODU3");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("10GbE")){
        	toSupportRateList.add("ODU2");
        	toSupportRateList.add("ODU2E");
        	toSupportRateList.add("10GBELANCBR");
        	toSupportRateList.add("ENC10GBELANCBR");
        	componentRate = 200;
        }else if(toSupportRate.startsWith("1GbE") || toSupportRate.startsWith("FE")){
        	toSupportRateList.add("ODU0");
        	componentRate = 200;
        }else if (toSupportRate.startsWith("FC") || toSupportRate.startsWith("ENCFC")){
            // Every FC or ENCFC rate queries ODUFLEX; the exact names add fixed containers, so
            // "FC100" gives the list ODUFLEX, ODU0, FC100.
            toSupportRateList.add("ODUFLEX");
            if(toSupportRate.equals("FC100")){
                toSupportRateList.add("ODU0");
            }else if(toSupportRate.equals("FC200")){
                toSupportRateList.add("ODU1");
            }else if(toSupportRate.equals("FC400")){
                toSupportRateList.add("ODU1");
                toSupportRateList.add("ODUFLEX");
            }else if(toSupportRate.equals("FC800")){
                toSupportRateList.add("ODU2");
                toSupportRateList.add("ODU2E");
                toSupportRateList.add("ODUFLEX");
            }else if(toSupportRate.equals("FC1200")){
                toSupportRateList.add("ODU2E");
            }
            else if(toSupportRate.equals("FC1600") || toSupportRate.equals("FC3200") ){  
                toSupportRateList.add("ODUFLEX");
            }
            componentRate = 200;
        }else if(NEResolver.isNetconfNE(neModel) &&
                (toSupportRate.startsWith("OMS")) ){
            // OMS on a Netconf NE adds no extra rates and uses its own component rate.
            componentRate = 30;
        }else if(toSupportRate.startsWith("FlexClientRate")){
            // FlexClientRate expands to every client and encapsulated Ethernet rate listed here,
            // plus ODUFLEX and DSR.
            toSupportRateList.add("10GbE");
            toSupportRateList.add("40GbE");
            toSupportRateList.add("100GbE");
            toSupportRateList.add("ODUFLEX");
            toSupportRateList.add("ENC10GBELAN");
            toSupportRateList.add("ENC40GBELAN");
            toSupportRateList.add("ENC100GBELAN");
            toSupportRateList.add("ENC10GBENOPM");
            toSupportRateList.add("10GbELANNOPM");
            toSupportRateList.add("DSR");
            componentRate = 200;
        }
        else if(toSupportRate.startsWith("OTSIGTunnel")){
            // OTSIGTunnel also queries OTSI ports, with component rate 20.
            toSupportRateList.add("OTSI");
            componentRate = 20;
        }	       
        else{
        	// Any rate not matched above is replaced by "DSR" itself, so the CTP query and the
        	// timeslot lookup later in this method also run for DSR.
        	toSupportRate="DSR";
        	componentRate = 200;
        }
	         // The (possibly rewritten) requested rate is always the last entry, so every list
	         // contains at least one rate.
	         toSupportRateList.add(toSupportRate);
	         Iterator<String> toSupportRateItr =  toSupportRateList.iterator();

	         // componentRate is one variable shared across iterations: an entry that sets no value
	         // reuses the last one. For STM-16, ODU1 gets an ODU-rate query and then a DSR query;
	         // OC48_RS_STM16 resolves its own rate; STM-16 gets a compRatetemp query and then a
	         // query with 200.
	         while(toSupportRateItr.hasNext()){
	        	 String rate = toSupportRateItr.next();
	        	 log.info("toSupportRate = {}",rate);
                 // "_RS_" names carry their own layer rate, resolved through Wdm_LayerRate.
                 if(rate.contains("_RS_")){
                	 componentRate = Wdm_LayerRate.from_str(rate).value();
                 } else if((rate.startsWith("STM") || (rate.startsWith("OC") && !rate.startsWith("OCH"))) && !rate.startsWith("_RS_")){
                 	// STM and OC names, excluding OCH, get an extra query with compRatetemp before
                 	// the general query at the end of the loop.
                 	componentRate = 200;
                 	log.info("compRatetemp = {}, Rate = {}",compRatetemp,rate);
                 	List<TPDetailedDataDO> dsrList = tpBrowserDao.getPortsForBBOX(neId, rate, compRatetemp, isChannelized, isODUj);
                     ptpList.addAll(dsrList);
                 }else if(rate.equals("OCHT")){
                     List<TPDetailedDataDO> ochtList = tpBrowserDao.getPortsForBBOX(neId, rate, compRatetemp, isChannelized, isODUj);
                     ptpList.addAll(ochtList);
                 }
                 
                 // ODU entries get an extra query at the ODU layer rate; ODUFLEX uses the
                 // Wdm_LayerRate_ODUflex value in place of the from_str result.
                 if(rate.startsWith("ODU")){
                	 int oduComponentRate = Wdm_LayerRate.from_str(rate).value();
                	 if (rate.equalsIgnoreCase("ODUFLEX")) {
                         oduComponentRate = Wdm_LayerRate.Wdm_LayerRate_ODUflex.value();
                     }
                	 log.info("oduComponentRate = {}, Rate = {}",oduComponentRate,rate);
                     List<TPDetailedDataDO> oduList = tpBrowserDao.getPortsForBBOX(neId, rate, oduComponentRate, isChannelized, isODUj);
                     if (!oduList.isEmpty()) {
                         log.info("Additional ODU-based ports found for rate: {}", rate);
                         ptpList.addAll(oduList);
                     } else {
                         log.info("No ODU-based ports found for rate: {}, componentRate: {}, isChannelized: {}, isODUj: {}", rate, oduComponentRate, isChannelized, isODUj);
                     }
                 }
                 // After an ODU entry, the general query below runs at the DSR layer rate.
                 if(rate.startsWith("ODU") || rate.startsWith("GbE")){
                	 componentRate = Wdm_LayerRate.Wdm_LayerRate_DSR.value();
                 }
                 log.info("componentRate = {}, Rate = {}",componentRate,rate);
                 // Every entry ends with this query; results from all queries are appended to
                 // ptpList in order.
                 List<TPDetailedDataDO> fetchedPorts = tpBrowserDao.getPortsForBBOX(neId, rate, componentRate, isChannelized, isODUj);
                 if (fetchedPorts.isEmpty()) {
                     log.info("No ports found for rate: {}", rate);
                 } else {
                	 log.info("Ports found for rate: {}", rate);
                     ptpList.addAll(fetchedPorts);
                 }
	         }	 
        }
        // Wavelite transponder mode: C21 and C25 exclude each other
        if (neModel.equalsIgnoreCase("Wavelite")) {
            // On Wavelite NEs, C21 and C25 ports in TransponderMode exclude each other: when a
            // port of one kind has any parameter with network value "2", every port of the other
            // kind is removed. This costs one parameter query per PTP.
            List<TPDetailedDataDO> toRemove = new ArrayList<>();

            StringBuilder ptpDebug2 = new StringBuilder(5000);
            for (TPDetailedDataDO tpx : ptpList) {
                List<TPParameterDO> paramList_ptp = tpBrowserDao.getTPParametersByTpId(tpx.tpId);
                for (TPParameterDO tpy : paramList_ptp) {
                    ptpDebug2.append(" networkParameterValue(").append(tpy.networkValue).append(")");
                    // Any parameter of the port counts, not a particular key, and both the label
                    // and the card mode are matched as substrings.
                    if (tpx.tpDisplayLabel.contains("C21") && tpx.neModel.equalsIgnoreCase("Wavelite")
                        && tpx.cardMode.contains("TransponderMode") && tpy.networkValue.equalsIgnoreCase("2")) {
                        for (TPDetailedDataDO tpx1 : ptpList) {
                            if (tpx1.tpDisplayLabel.contains("C25")) {
                                toRemove.add(tpx1);
                            }
                        }
                    } else if (tpx.tpDisplayLabel.contains("C25") && tpx.neModel.equalsIgnoreCase("Wavelite")
                        && tpx.cardMode.contains("TransponderMode") && tpy.networkValue.equalsIgnoreCase("2")) {
                        for (TPDetailedDataDO tpx1 : ptpList) {
                            if (tpx1.tpDisplayLabel.contains("C21")) {
                                toRemove.add(tpx1);
                            }
                        }
                    }
                }
            }

            if(log.isInfoEnabled()){
                log.info(ptpDebug2.toString());
            }

            // Removal is deferred until the loops end, because removing from ptpList while
            // iterating it would throw ConcurrentModificationException.
            for (TPDetailedDataDO tpx : toRemove) {
                ptpList.remove(tpx);
            }
        }

        // The elapsed time covers the PTP queries and the Wavelite step.
        long diff = System.currentTimeMillis() - stime;

        // On Netconf NEs, a PTP row (tpId equal to ptpId) at layer rate 20 whose name contains
        // "-C" and does not end "_L" is set to layer rate 0, unless the request is Physical. For
        // example "1-2-C3" changes and "1-2-C3_L" keeps its rate.
        if (NEResolver.isNetconfNE(neModel)) {
            int multiRateCnt = 0;
            for (TPDetailedDataDO tpx : ptpList) {
                if (tpx.layerRate == 20 && tpx.tpId == tpx.ptpId && !hldr.objType.equals("Physical")) {
                	if(tpx.tpName.contains("-C") && !tpx.tpName.endsWith("_L")){
                        tpx.layerRate = 0;
                        multiRateCnt++;
                	}
                }
            }
            if (multiRateCnt > 0) {
                log.info("{}:  {} mutlitrate OS ports found for NetConf NE {}",
                        getClass().getSimpleName(), multiRateCnt, hldr.neId);
            }
        }

        StringBuilder ptpDebug = new StringBuilder(5000);

        ptpDebug.append(dbg.toString());

        ptpDebug.append(" getPTPsToSupportConnectionEndPoints(").append(diff).append("ms) ");
        ptpDebug.append("noPTPs(").append(ptpList.size()).append(") ");


        if(log.isTraceEnabled()){
            int count = 1;
            for (TPDetailedDataDO tpx : ptpList) {
                if (tpx != null) {
                    ptpDebug.append("\n").append(count++).append(". ").append(tpx.toSimpleString());
                }
            }
        }

        if(log.isInfoEnabled()){
            log.info(ptpDebug.toString());
        }

        // Only the exact rate "oms", in any letter case, applies the OMS connection-port filter to
        // the PTPs.
        if (toSupportRate != null && toSupportRate.equalsIgnoreCase("oms")) {
            ptpList = filterNonConnectionPortsOMS(ptpList);
        }   
        
        // collect the channel 2 ports of 1UD200 OTU4x2 cards
        for (TPDetailedDataDO tpx : ptpList) {
        	
        	// A 1UD200 row must carry a non-null eRate for this check; "1UD200-1-2-L1" is stored
        	// as "1-2-L1".
        	if(tpx != null){
	        	  if (tpx.cardName != null && tpx.cardName.equals("1UD200") && tpx.eRate.equals("OTU4x2")) {
                      ud200_ch2.add(tpx.tpName.replace("1UD200-",""));
	              }
        	}
        }

        stime = System.currentTimeMillis();
        // Uses toSupportRate and objType after the rewrites above, so an unknown rate is queried
        // as DSR and a Path ODU2 request may be queried as Trail.
        List<TPDetailedDataDO> tpList = tpBrowserDao.getCTPsToSupportConnectionEndPoints(neId, ptpRate, toSupportRate, objType, neModel);

        // For channelized requests on 1830ONE and LM1 NEs, CTPs labelled "OTUODU..." are removed,
        // again after the loop so the list is not changed while it is iterated.
        if (isChannelized && (neModel.toLowerCase().startsWith("1830one") || neModel.toLowerCase().startsWith("lm1"))){
            List<TPDetailedDataDO> ctpsToRemove = new ArrayList<>();
            for (TPDetailedDataDO tpx : tpList) {
                if (tpx.tpDisplayLabel.startsWith("OTUODU")){
                    log.debug("TP {} to be removed", tpx.tpDisplayLabel);
                    ctpsToRemove.add(tpx);
                }
            }

            for (TPDetailedDataDO tpx : ctpsToRemove) {
                tpList.remove(tpx);
            }
        }

        diff = System.currentTimeMillis() - stime;

        StringBuilder ctpDebug = new StringBuilder(5000);

        ctpDebug.append(dbg.toString());

        ctpDebug.append(" getCTPsToSupportConnectionEndPoints(").append(diff).append("ms) ");
        ctpDebug.append("noCTPs(").append(tpList.size()).append(")");

        if(log.isTraceEnabled()){
            int count = 1;
            for (TPDetailedDataDO tpx : tpList) {
                ctpDebug.append("\n").append(count++).append(". ").append(tpx.toSimpleString());
            }
        }

        if(log.isInfoEnabled()){
            log.info(ctpDebug.toString());
        }
        
		int multiRateCount = 0;
		for (TPDetailedDataDO tpx : tpList) {
			// Same multirate rule as for Netconf PTPs, applied here to PTP rows of the CTP list on
			// every NE model, without the "-C" name check.
			if (tpx.layerRate == 20 && tpx.tpId == tpx.ptpId && !hldr.objType.equals("Physical")  && !tpx.tpName.endsWith("_L")) {
					tpx.layerRate = 0;
					multiRateCount++;
			}
		}
		if (multiRateCount > 0) {
			log.info("{}:  {} mutlitrate OS ports found for NE {}",getClass().getSimpleName(), multiRateCount, hldr.neId);
		}

        //Update CTP data with global max avail bw calculated in ptp
        int count=0;

        // Compares every CTP with every PTP, linked by ptpId. Each matched CTP gets its PTP's
        // eRate as ptpeRate. A PTP with zero availability takes the positive availability of a
        // nameless CTP row; OPSB and OTSIGTunnel requests copy any positive CTP availability onto
        // the PTP.
        for (TPDetailedDataDO tpx : tpList) {
            for (TPDetailedDataDO ttpx : ptpList) {
                if (tpx.ptpId > 0 && tpx.ptpId == ttpx.tpId) {
                	tpx.ptpeRate= ttpx.eRate;
                        if(tpx.tpName == null && tpx.availability > 0 && ttpx.availability == 0){
                        	 count++;
                             ttpx.availability = tpx.availability;	
                        }
					// Outside Path requests, when the matched PTP row points at another row of
					// ptpList, the CTP takes that row's eRate instead; the last matching row wins.
					if (!hldr.objType.equals("Path") && ttpx.ptpId > 0) {
						for (TPDetailedDataDO ptp : ptpList) {
							if (ttpx.ptpId == ptp.tpId) {
								tpx.ptpeRate = ptp.eRate;
							}							
						}
					}	
                    if(tpx.availability > 0 && hldr.isOPSB){
                    	 ttpx.availability = tpx.availability;	
                    }
                    // Uses the request's original rate, not the rewritten toSupportRate, so
                    // hldr.toSupportRate must be non-null here.
                    if(tpx.availability > 0 && hldr.toSupportRate.equalsIgnoreCase("OTSIGTunnel")){
                    	 ttpx.availability = tpx.availability;	
                    }
                    if(NEResolver.isNetconfNE(tpx.neModel)){
                    	// Netconf OTSIGTunnel case: a CTP (type 1) with zero availability under a
                    	// PTP (type 0) with positive availability sets the PTP to zero as well, so
                    	// the PTP shows the CTP's lack of capacity.
                    	if(tpx.tpType == 1 && tpx.availability == 0 && ttpx.tpType == 0 && ttpx.availability > 0 && hldr.toSupportRate.equalsIgnoreCase("OTSIGTunnel")){
                    	ttpx.availability = tpx.availability;
                    	log.trace("NetconfNE: tpx.tpId{}  tpx.availability {} ttpx.tpid:{} ttpx.availability:{}",tpx.tpId, tpx.availability,ttpx.tpId,ttpx.availability);
                    	}
                    }

                }
            }
        }

        if(count > 0){
            log.info("{}:  {} ptp records updated with new availability state for NE {}",
                    getClass().getSimpleName(), count, hldr.neId);
        }

        if (toSupportRate != null && toSupportRate.equalsIgnoreCase("oms")) {
            tpList = filterNonConnectionPortsOMS(tpList);
        }

        // convert the list of PTPs and CTPs to external wrapper
        List<TPDetailedData> dataList = new ArrayList<TPDetailedData>();

        stime = System.currentTimeMillis();
        // Keyed by the TP id as a string; a PTP found here gets no generated CTPs, and the map is
        // also handed to the predicates.
        Map<String, TPResource> unavailableMap = new HashMap<>();
        // Uses the rewritten toSupportRate; a null result becomes an empty list so the matching
        // loops run over nothing.
        List<TPResource> unavailableList = getTPsWithNoAvailableTimeslotsForRate(toSupportRate, neId);
        if (unavailableList == null) {
            unavailableList = new ArrayList<TPResource>();
        }
        // Each entry is logged at error level, but only while trace logging is enabled.
        if(log.isTraceEnabled()) {
            for (TPResource r : unavailableList) {
                log.error("unavailable: {} {}  ---  {}/{}/()",r.getTpId(), r.getEquipment(), r.getTpName(), r.getNeName(), r.getNeId() );
            }
        }


        // A PTP is marked unavailable when its card name equals the resource's equipment and
        // either the TP ids are equal or the NE id and TP name match. The name match is used only
        // when no entry exists yet for that id. On 1830PSS every PTP compares against equipment
        // "1830PSS-OCS".
        for (TPDetailedDataDO ptpx : ptpList) {
            String equipmentName = ptpx.cardName;
            if (neModel.equals("1830PSS")) {
                equipmentName = "1830PSS-OCS";
            }
            // Rows without a card name cannot match any resource and are skipped.
            if (equipmentName == null) {
                continue;
            }
            for (TPResource tpr : unavailableList) {
                if (equipmentName.equals(tpr.getEquipment()) && tpr.getTpId() == ptpx.tpId) {
                    unavailableMap.put(String.valueOf(tpr.getTpId()), tpr);
                }
                //Try to map by tpName as well
                if (equipmentName.equals(tpr.getEquipment()) &&
                        tpr.getNeId() == ptpx.neId &&
                        tpr.getTpName() != null && tpr.getTpName().equals(ptpx.tpName) &&
                        unavailableMap.get(String.valueOf(ptpx.tpId)) == null) {

                    unavailableMap.put(String.valueOf(ptpx.tpId), tpr);
                }
            }
        }

        for(TPDetailedDataDO tpx : tpList){
            String equipmentName = tpx.cardName;
            if(neModel.equals("1830PSS")){
                equipmentName = "1830PSS-OCS";
            }
            for(TPResource tpr : unavailableList){
                // CTPs are matched only by equipment and TP id, never by name.
                if(equipmentName != null && equipmentName.equals(tpr.getEquipment()) && tpr.getTpId() == tpx.tpId){
                    unavailableMap.put(String.valueOf(tpr.getTpId()), tpr);
                }
            }
        }

        log.info("{}:  insufficient timeslot ptps - rate({}) ne({}/{}) total({}) found({})",getClass().getSimpleName(), toSupportRate, hldr.neName, neModel,
                unavailableList.size(), unavailableMap.size());

        // No CTP calculation for OPSB / YCable case: only the PTPs are added. Otherwise
        // populateDetailedData lists the PTPs itself.
        if (isOPSB || (isYcable && !is1830ONE)) {
            // OPSB and Y-cable answers contain only the PTPs; rows with tpId -1 are dropped.
            for (TPDetailedDataDO tpd: ptpList){
                TPDetailedData data = new TPDetailedData();
                if(tpd.tpId == -1){
                    log.warn("Bad PTP with id=-1, skipping");
                    continue;
                }

                copyInto(data, tpd);
                dataList.add(data);
            }
        } else {
            // Adds the PTPs and CTPs and any generated CTPs to dataList.
            populateDetailedData(dataList, ptpList, tpList, unavailableMap, isPhysicalSearch, neModel, toSupportRate, objType);
        }

        diff = System.currentTimeMillis() - stime;
        if (diff > 1000) {
            log.warn("{}.populateDetailedData - elapsed time:  {}ms", getClass().getSimpleName(), diff);
        }

        //MDL Port Group sub entries are filtered out
        filterMDLPortUSingPortGroupMode(dataList, toSupportRate, objType[0]);

        // Physical searches skip the eligibility predicates; the MDL port-group step above runs in
        // all cases.
        if(!isPhysicalSearch) {
            filterPredicates(dataList, hldr, ud200_ch2, unavailableMap, ptpList);
        }

        if(log.isTraceEnabled()) {
            StringBuilder  returnDebug = new StringBuilder(5000);
            returnDebug.append(dbg.toString());
            returnDebug.append(" returnedPorts(").append(dataList.size()).append(")");

            if(log.isTraceEnabled()) {
                int count1 = 1;
                for (TPDetailedData tpx : dataList) {
                    returnDebug.append("\n").append(count1++).append(". ").append(tpx.toSimpleString());

                }
            }

            log.trace(returnDebug.toString());
        }

        // Mark capconstrained TPs, isCapconstrained = true
        Set<Long> capconstrainedTPsSet = getCapconstrainedTPsList(dataList);
        // A TP is marked when either its ptpId or its own tpId is in the set, so the CTPs of a
        // constrained PTP are marked too.
        if (!capconstrainedTPsSet.isEmpty()) {
            for (TPDetailedData tp : dataList) {
                if (tp == null)
                    continue;
                long ptpid = tp.getPtpId();
                long tpid = tp.getTpId();
                if ((ptpid > 0 && capconstrainedTPsSet.contains(ptpid)) || (tpid > 0 && capconstrainedTPsSet.contains(tpid)))
                    tp.setIsTpCapconstrained(true);
            }
        }
        return dataList;
    }

	/**
	 * Removes MDL ports whose port-group mode PortGroupModeValidator rejects for the rate and
	 * object type; ports on card 10XANY10GC are always kept. Each tpName must be non-null, which
	 * copyInto and the generated entries provide. Rejected ports are collected first and removed
	 * afterwards, so the list is not changed while it is iterated.
	 */
	private void filterMDLPortUSingPortGroupMode(List<TPDetailedData> dataList, String toSupportRate, String objType) {
		List<TPDetailedData> filterList = new ArrayList<>();
		for(TPDetailedData tpData : dataList){
			if(tpData.tpName.startsWith("MDL")){
				if("10XANY10GC".equalsIgnoreCase(tpData.cardName)) {
					continue;
				}
				if(!PortGroupModeValidator.canSupportRate(tpData.portGrpMode, toSupportRate, objType)){
					log.trace("tp {}/port group mode {} does not support rate{} . Remove from List",tpData.tpName,tpData.portGrpMode,toSupportRate);
					filterList.add(tpData);
				}
			}
		}
		for(TPDetailedData tpData : filterList){
			dataList.remove(tpData);
		}
	}

	/**
	 * Passes the request, no-timeslot map, channel-2 names and raw PTP rows to
	 * TPEligiblePortPredicates and applies its filter to dataList.
	 */
	private List<TPDetailedData> filterPredicates(List<TPDetailedData> dataList, TPRequestHolder hldr, List<String> Channel2Ports, Map<String, TPResource> unavailableMap, List<TPDetailedDataDO> ptpList) {
        TPEligiblePortPredicates predicates = new TPEligiblePortPredicates(hldr);
        predicates.setUnavailableMap(unavailableMap);
        predicates.setChannel2Ports(Channel2Ports);
        predicates.setPtpList(ptpList);
        return predicates.filter(dataList);
    }

    /**
     * Fills dataList in two passes, then generates CTPs. The PTP pass adds each usable PTP and
     * registers those that need generated CTPs; the CTP pass adds stored CTPs and marks the
     * timeslots they already occupy. A failure during generation is logged, and dataList keeps
     * every entry added before the failure.
     */
    void populateDetailedData(List<TPDetailedData> dataList, List<TPDetailedDataDO> ptpList,
                               List<TPDetailedDataDO> ctpList, Map<String, TPResource> unavailableMap, boolean isPhysicalSearch, String neModel, String toSupportRate, String[] objType) {

        if (ptpList == null || dataList == null) {
            return;
        }

        // ptpId to a map of timeslot to row. Slot 0 always holds the PTP itself, and slots 1..n
        // hold existing CTPs. LinkedHashMap keeps PTP order, so generated CTPs follow the order of
        // ptpList.
        Map<Long, Map<Integer, TPDetailedDataDO>> ptp2CtpMap = new LinkedHashMap<>();
        // All the PTPs come from port details
        if (isPhysicalSearch) {
            log.trace("Physical search skips port generation");
        }

        /*
         * CTP generation:
         * PTPs with more potential than actual CTPs get their missing CTPs generated,
         * PTPs without any potential CTPs are fixed up and regenerated as well
         */
        for (TPDetailedDataDO tpd : ptpList) {

            TPDetailedData data = new TPDetailedData();
            if(tpd.tpId == -1){
                log.warn("Bad PTP with id=-1, skipping");
                continue;
            } else if(tpd.cardName != null && (tpd.cardName.equals("BBOX") || NEResolver.isNetconfNE(neModel))) {
                if (tpd.tpName == null) {
                    log.trace("Skip CTP for BBOX and NetConF NE");
                    continue;
                }
            }

            // The PTP is added before any generation check, so PTPs that get no CTPs (physical,
            // MDL, no timeslot) are still returned.
            copyInto(data, tpd);
            dataList.add(data);

            if (isPhysicalSearch) {
                continue;
            }

            if(tpd.tpName.startsWith("MDL") || tpd.tpDisplayLabel.startsWith("MDL")){
                log.trace("No Need to generate CTP for MDL Port: {}", tpd.tpName);
                continue;
            }

            // A PTP whose timeslots are used up for the rate gets no generated CTPs.
            TPResource tpr = unavailableMap.get(String.valueOf(tpd.tpId));
            if (tpr != null) {
                log.trace("No Bandwidth remaining for ptp: {} - available {} < needed {}", tpd.tpName,
                        tpr.getAvailableBandwidth(), tpr.getClientBandwidth());
                continue;
            }

            // More potential than actual CTPs registers the PTP for generation. A PTP with no
            // potential CTPs is set to one potential and zero actual, so generation tries index 1
            // only. For example potential 4 with actual 1 is registered, and slots 1 to 4 are
            // tried.
            if (tpd.potentialCtps > tpd.actualCtps) {
                if (!ptp2CtpMap.containsKey(tpd.tpId)) {
                    Map<Integer, TPDetailedDataDO> ctpMap = new TreeMap<>();
                    log.trace("Need to generate CTPs for {}/{} as potentials({}) > actuals({})", tpd.tpName,
                            tpd.tpId, tpd.potentialCtps, tpd.actualCtps);
                    ptp2CtpMap.put(tpd.tpId, ctpMap);
                    ctpMap.put(0, tpd);
                }
            } else if (tpd.potentialCtps == 0) {
                tpd.potentialCtps = 1;
                tpd.actualCtps = 0;
                log.trace("Fixing non-existing CTPs of a PTP");
                if (!ptp2CtpMap.containsKey(tpd.tpId)) {
                    Map<Integer, TPDetailedDataDO> ctpMap = new TreeMap<>();
                    ptp2CtpMap.put(tpd.tpId, ctpMap);
                    ctpMap.put(0, tpd);
                }
            }
        }

        for (TPDetailedDataDO tpd : ctpList) {
            TPDetailedData data = new TPDetailedData();
            boolean regenerate = true;
            // Only a row with both ids equal to -1 is skipped; a row with just one of them -1 is
            // still used.
            if(tpd.ptpId == -1 && tpd.tpId == -1){
                log.warn("Bad CTP ptpId={}  tpid={}, skipping", tpd.ptpId,  tpd.tpId);
                continue;
            }

            copyInto(data, tpd);
            // ODU CTPs without a stored id are not added here; generation may produce them
            // instead.
            if(!shouldCtpBeRegenerated(data)){
                regenerate = false;
                dataList.add(data);
            }

            if (tpd.potentialCtps > tpd.actualCtps) {
                Map<Integer, TPDetailedDataDO> ctpMap = ptp2CtpMap.get(tpd.ptpId);
                if (ctpMap != null) {
                    // Timeslot 0 is the PTP's own slot, so a CTP that reports it is not
                    // registered.
                    if(tpd.getTimeSlotNum() == 0){
                        if(log.isWarnEnabled()){
                            log.warn("Bad TimeslotNum for CTP : %s \n",tpd.toString());
                        }
                        continue;
                    }
                    if (!regenerate) { // only for a usable record
                        // Marking the slot stops generation for it, except for ODU/OTU rows (which
                        // are removed and regenerated) and subrate or qinq rows (which are
                        // generated anyway).
                        ctpMap.put(tpd.getTimeSlotNum(), tpd); // mark the timeslot as existing
                        if (tpd.tpId == -1) {
                            log.trace("Do not generate for PTP timeslot {} of {}/{}", tpd.getTimeSlotNum(), tpd.ptpName, tpd.ptpId);
                        } else {
                            log.trace("Do not generate for timeslot {} of {}/{}", tpd.getTimeSlotNum(), tpd.tpName, tpd.tpId);
                        }
                    }
                }
            }
        }

        // Exceptions are logged here and not passed on, so getTPsOfNE always continues with what
        // was added.
        try{
            generateMissingCTPs(ptp2CtpMap, dataList, neModel, toSupportRate, objType);
        }catch(Exception e){
            log.error("Exception: {}", e.getStackTrace());
        }
    }

    /**
     * True only for rows whose eRate contains "ODU" and whose tpId is zero or less; for example an
     * "ODU2" row with tpId -1 is regenerated instead of being returned as stored.
     */
    private boolean shouldCtpBeRegenerated(TPDetailedData data) {
        // ODU CTPs without a valid tpId are regenerated
        if(data.eRate != null && data.eRate.contains("ODU") && data.tpId <= 0){
            return true;
        }

        return false;
    }

    /**
     * For each registered PTP, tries indexes 1..potentialCtps, skips indexes that stored CTPs
     * still occupy, then picks one name generator in this order: capability-based ODU, filter OCH,
     * trib GbE, WLM200 uplink, DA2C4 L2, and CtpFormatter. Each new non-empty name becomes one
     * TPDetailedData built from the PTP. generatedMap keeps names unique within one PTP.
     */
    private void generateMissingCTPs(Map<Long, Map<Integer, TPDetailedDataDO>> ptp2CtpMap,
                                     List<TPDetailedData> dataList, String neModel, String toSupportRate, String[] objType) throws Exception{

        for(Map.Entry<Long, Map<Integer, TPDetailedDataDO>> entry : ptp2CtpMap.entrySet()){
            Long ptpId = entry.getKey();
            Map<Integer, TPDetailedDataDO> ctpMap = entry.getValue();
            Map<String, TPDetailedData> generatedMap = new HashMap<>();
            // Both registration paths in populateDetailedData put the PTP at slot 0, so ptpInfo is
            // always present.
            TPDetailedDataDO ptpInfo = ctpMap.get(0);

            // BBOX and Netconf cards never get generated CTPs.
            if(ptpInfo != null && ptpInfo.cardName != null && (ptpInfo.cardName.equals("BBOX") || NEResolver.isNetconfNE(neModel))) {
                log.info("Skipping generation of CTP for BBOX or NetConF NE");
                continue;
            }

            // PSDXA and PSDXD client ports get no CTPs when the card is in the 1GbE/10GbE OduFlex
            // network mode, or when the port is CLIENT2.
            if (ptpInfo != null &&
                    ptpInfo.cardName != null &&
                    ptpInfo.tpName != null &&
                    ( ptpInfo.cardName.equals("PSDXA") || ptpInfo.cardName.equals("PSDXD") ) &&
                    ptpInfo.tpName.contains("CLIENT") ) {

                if (ptpInfo.cardMode.equalsIgnoreCase("otnNid1GbEor10GbEClientOtu2OduFlexNetworkMode")) {
                    continue;
                }

                if ( ptpInfo.tpName.contains("CLIENT2")) {
                    log.info("Skipping generation of CTP for {} ",ptpInfo.tpName);
                    continue;
                }

            }

            if (ptpInfo != null &&
                    ptpInfo.tpName != null &&
                    ptpInfo.tpName.contains("-BP") ) {
                    log.info("Skipping generation of CTP for {}",ptpInfo.tpName);
                    continue;
            }

            // The range comes from potentialCtps, except that otu4halfx5 ports on D5X500 and
            // LCI2000 cards always try indexes 1 to 5.
            int min = 1;
            int max = ptpInfo.potentialCtps;
            if (ptpInfo.eRate != null
                    && ptpInfo.eRate.toLowerCase().contains("otu4halfx5")
                    && ptpInfo.cardName != null
                    && (ptpInfo.cardName.contains("D5X500")
                    ||  ptpInfo.cardName.contains("LCI2000"))) {
                max = 5;
            }

            for (int i = min; i <= max; i++) {
                // An ODU or OTU CTP in the slot is removed and the slot is generated again;
                // subrate and qinq slots are generated although a CTP exists; any other existing
                // CTP keeps its slot.
                if(ctpMap.containsKey(i)){
                    TPDetailedDataDO ctp = ctpMap.get(i);

                    if(ctp.eRate.contains("ODU") || ctp.eRate.contains("OTU")){
                        ctpMap.remove(i);
                        log.trace("Remove ctp from generation - timeslot({}) of {}/{}", i, ctp.tpName, ctp.tpId);
                    } else if(ctp.oprMode.equalsIgnoreCase("subrate") ||ctp.oprMode.equalsIgnoreCase("qinq")){
                        //subrate and qinq timeslots are generated anyway
                    }else{
                        continue;
                    }
                }

                // ctpErate may be changed below only for name generation; it is put back from
                // old_erate before the generated CTPs are built.
                String old_erate = ptpInfo.ctpErate;

                // D5X500 OTU4 ports whose CTP rate differs from the PTP rate use the combined
                // form; "ODU4" with eRate "OTU4" becomes "ODU4/OTU4".
                if (ptpInfo.ctpErate != null
                        && ptpInfo.eRate.toLowerCase().contains("otu4")
                        && !ptpInfo.eRate.equalsIgnoreCase(ptpInfo.ctpErate)
                        && ptpInfo.cardName != null
                        && ptpInfo.cardName.toUpperCase().startsWith("D5X500")){
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ptpInfo.ctpErate).append("/").append(ptpInfo.eRate);
                    ptpInfo.ctpErate = stringBuilder.toString();
                }
                
                Matcher matcher1to16 = pss20AN8010GbFunctionalVariantLinePortPattern.matcher(ptpInfo.tpName);
                boolean matches1to16 = matcher1to16.matches();
                // 20AN80 and 20MX80 line ports in a channelized path request use "<ctpErate>/OTU1"
                // and have ptperateForMDL set to "OTU1"; only ctpErate is put back afterwards.
                if(matches1to16 && objType[0].equalsIgnoreCase("Path_Channelized") && ("20AN80".equalsIgnoreCase(ptpInfo.cardName) || "20MX80".equalsIgnoreCase(ptpInfo.cardName))) {
                    StringBuilder stringBuilder = new StringBuilder();
                    ptpInfo.setPtperateForMDL("OTU1");
                    stringBuilder.append(ptpInfo.ctpErate).append("/").append("OTU1");
                    ptpInfo.ctpErate = stringBuilder.toString();
                }

                if (ptpInfo.ctpErate != null
                        && ptpInfo.eRate.toLowerCase().contains("otu4half")
                        && !ptpInfo.eRate.equalsIgnoreCase(ptpInfo.ctpErate)
                        && ptpInfo.cardName != null
                        && ptpInfo.cardName.contains("LCI2000")){

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ptpInfo.ctpErate).append("/").append(ptpInfo.eRate);
                    ptpInfo.ctpErate = stringBuilder.toString();
                }
                
				// For 260SCX2 the condition reads the card mode, not the eRate, for "otu4".
				if (ptpInfo.ctpErate != null
						&& ptpInfo.cardMode.toLowerCase().contains("otu4")
						&& !ptpInfo.eRate.equalsIgnoreCase(ptpInfo.ctpErate)
						&& ptpInfo.cardName != null
						&& ptpInfo.cardName.contains("260SCX2")) {

					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(ptpInfo.ctpErate).append("/").append(ptpInfo.eRate);
					ptpInfo.ctpErate = stringBuilder.toString();
				}

                StringBuilder genDBG = new StringBuilder(500);
                genDBG.append("Generate: ");
                genDBG.append(ptpInfo.cardName).append("(").append(ptpInfo.ctpErate).append(") ");
                genDBG.append(ptpInfo.tpName).append("/index=").append(i).append(" ");
                genDBG.append("/ TP Signal type ").append(ptpInfo.eRate).append(" ");

                String[] ctpNames = null;
                boolean isRegenerateUsingCCS = false;
                boolean isFilterOCHPath = false;
                String cardName = ptpInfo.cardName;
                // Every "R" is removed from the software version before it goes into the card
                // context.
                String add4Model = ptpInfo.neModel;
                String version = ptpInfo.neSoftwareVersion;
                if(version != null) {
                    version = version.replace("R", "");
                }

              CardContext cardContext = new CardContextBuilder().setModel(add4Model).setVersion(version)
                         .setCard(cardName).createCardContext();
                try{
	              // Without capability data the CCS flags stay false. For Path requests, CCS
	              // generation is off only when the port lacks termination capability for the
	              // signal, the rate starts with ODU and the NE is not 1830GX; it is on in every
	              // other case.
	              if(cardContext != null && capabilityProvider.isCardCapabilityDefined(cardContext)){
	                    CardStaticCapability card = capabilityProvider.getCardStaticCapability(cardContext);
	                    if (card != null && objType != null && (objType[0].equalsIgnoreCase("Path") || "Path".equalsIgnoreCase(objType[1]))) {
	                        if (!supportsLayerTerminationCapability(ptpInfo, toSupportRate, card)) {
	                            if (toSupportRate.startsWith("ODU") && !NEResolver.is1830GX(neModel)) {
	                                isRegenerateUsingCCS = false;
	                            } else {
	                                isRegenerateUsingCCS = true;
	                            }
	                        } else {
	                            isRegenerateUsingCCS = true;
	                        }
	                    } else {
	                        isRegenerateUsingCCS = true;
	                    }
	                    // OCH path requests on filter-class cards that can carry OCH connections
	                    // use capability-based names when the card terminates OCH at the CTP layer
	                    // and the PTP eRate is OCH.
	                    if(card != null && toSupportRate.equals("OCH") && objType[0].equals("Path") && ptpInfo.tpName != null && ptpInfo.cardName != null ){
	                    	if(CardClass.isFilterCard(card.getCardClass()) && card.isCardCapableOfOCHConnection()){
	                            if(card.isLayerTerminationOnOCH(LayerRate.fromEffectiveRate(ptpInfo.ctpErate), ptpInfo.eRate) &&
	                            "OCH".equalsIgnoreCase(ptpInfo.eRate)) {
	                                isFilterOCHPath = true;
	                            }
	                        }
	                    }                   
	                    
	                    log.trace("CCS CardContext is true for :=: {} / {} /isFilterOCHPath:{}" , ptpInfo.cardName , version,isFilterOCHPath);
	              }
                } catch (Exception e) {
                	// After an exception the flags keep whatever values were set before it.
                	log.error("Missing CCS support Alien OCH Services:={}/{}  " , cardName , version);
                	log.error("Exception: {}", e.getStackTrace());
                }

	               // Only the first branch that applies produces names for this index.
	               if(isCCSgeneratingOtuodu4(toSupportRate, objType, ptpInfo, isRegenerateUsingCCS)){

                    if(log.isTraceEnabled()) {

                        log.trace("CCS : Logging input params: Card:=: {} /Rate:{}/ObjType{},{}/CtpErate:{}", ptpInfo.cardName, toSupportRate, objType[0], objType[1], ptpInfo.ctpErate);

                    }
                    if(version != null) {
                       version = version.replace("R","");
                    }
                   
                    try {

                        //ctpRate is being used for LayerRate
                        LayerRate rate = LayerRate.fromEffectiveRate(ptpInfo.ctpErate);
                        // Layer rate comes from the CTP rate; a "not_applicable" result falls back
                        // to the requested rate.
                        Wdm_SignalType lr = Wdm_SignalType.from_str(ptpInfo.ctpErate);
                        String signalType = getSignalType(toSupportRate, ptpInfo);

                        if (rate.toString().equals("not_applicable")) {
                            rate = LayerRate.fromEffectiveRate(toSupportRate);
                        }

                        log.trace("TP : {} LayerRate is {} and SignalType is {}/{}", ptpInfo.tpName, rate, lr, signalType);

                        CardStaticCapability cap = capabilityProvider.getCardStaticCapability(cardContext);
                        // The helper returns all CTP names of the PTP on each call, so with
                        // potentialCtps 4 it is called four times and generatedMap keeps only the
                        // first copy of each name. The HashSet removes duplicates but gives no
                        // stable order.
                        Set<String> potentialTpNames = new HashSet<String>(helper.generateAndGetTps(ptpInfo.tpName, signalType, rate, cap, null));
                        ctpNames = potentialTpNames.toArray(new String[0]);
                        log.trace("ctpname : {}",ctpNames);

                    } catch (Exception e) {

                	log.error("Exception in CCS generation of names ", e);

                    }

         }else if(isFilterOCHPath){   // filter pack regeneration for OCH port using CCS
            try {
                //ctpRate is being used for LayerRate
                LayerRate rate = LayerRate.fromEffectiveRate(ptpInfo.ctpErate);
                Wdm_SignalType lr = Wdm_SignalType.from_str(ptpInfo.ctpErate);
                // For filter packs the PTP eRate is used as the signal type unchanged.
                String signalType = ptpInfo.eRate;

                if(log.isTraceEnabled()) {
                    log.trace("OCH service TP : {} LayerRate is {} and SignalType is {}/{}", ptpInfo.tpName, rate, lr, signalType);
                }

                CardStaticCapability cap = capabilityProvider.getCardStaticCapability(cardContext);
                Set<String> potentialTpNames = new HashSet<String>(helper.generateAndGetTps(ptpInfo.tpName, signalType, rate, cap, null));
                ctpNames = potentialTpNames.toArray(new String[0]);

                if(log.isTraceEnabled()) {
                    log.trace("\n Generated ctpNames:{}",ctpNames.toString());
                }

            } catch (Exception e) {
                log.error(" Exception in CCS generation of names Filter packs", e);
            }

         }else if (NEResolver.is1830GX(neModel) && isCCSgeneratingForTribTp(toSupportRate, objType, ptpInfo, isRegenerateUsingCCS)){

                	 if(log.isTraceEnabled()) {
                         log.trace("CCS : Logging input params infinera: Card:=: {} /Rate:{}/ObjType{},{}/CtpErate:{}", ptpInfo.cardName, toSupportRate, objType[0], objType[1], ptpInfo.ctpErate);
                     }

                	 try {
                         LayerRate rate = LayerRate.fromEffectiveRate(ptpInfo.ctpErate);
                         Wdm_SignalType lr = Wdm_SignalType.from_str(ptpInfo.ctpErate);
                         // if the signal type is "OS" then toSupportRate is passed - trib ports report OS
                         String signalType = getSignalTypeForTribTp(toSupportRate, ptpInfo);
                         // Trib ports that report "OS" are treated as having the requested
                         // Ethernet rate as their signal type.
                         log.trace("TP for Infinera trib port : {} LayerRate is {} and SignalType is {}/{}",ptpInfo.tpName,rate,lr,signalType);

                         CardStaticCapability cap = capabilityProvider.getCardStaticCapability(cardContext);
                         Set<String> potentialTpNames= new HashSet<String>(helper.generateAndGetTps(ptpInfo.tpName, signalType, rate, cap, null));				           		 
                         ctpNames = potentialTpNames.toArray(new String[0]);
                         log.trace("ctpname : {}",ctpNames);
                     } catch (Exception e) {
                    	 log.error(" Exception in CCS generation of names Infinera packs trib port", e);
                     }
                 }		 	 
               
                else if((ptpInfo.cardName != null && ptpInfo.tpName != null) &&
                                (ptpInfo.cardName.equals("WLM200") || ptpInfo.cardName.equals("WLM200B") || ptpInfo.cardName.equals("WLM200OP") || ptpInfo.cardName.equals("WLM200OPB")) &&
                                ptpInfo.tpName.contains("-UPLINK") ) {
                         // WLM200 uplink names get the index appended, such as "...-UPLINK" with
                         // i=2 giving "...-UPLINK2", for the formatter call only; the name is put
                         // back right after.
                         String t_tpName = ptpInfo.tpName;
                         StringBuilder stringBuilder = new StringBuilder();
                         stringBuilder.append(ptpInfo.tpName).append(i);
                         ptpInfo.tpName = stringBuilder.toString();
                         ctpNames = CtpFormatter.format(ptpInfo, Integer.toString(i), "");
                         ptpInfo.tpName = t_tpName ;
	                } else if((ptpInfo.cardName != null && ptpInfo.tpName != null && ptpInfo.eRate != null) &&
	                          (ptpInfo.cardName.contains("DA2C4") && ptpInfo.tpName.contains("-L2") && ptpInfo.eRate.contains("OTU4")) ) {
	                      String old_tpName = ptpInfo.tpName;
	                      // String.replace changes every "L2" to "L3", so "1-2-L2" is formatted as
	                      // "1-2-L3"; the original name is restored afterwards.
	                      ptpInfo.tpName = ptpInfo.tpName.replace("L2","L3");
	                      ctpNames = CtpFormatter.format(ptpInfo, Integer.toString(i), "");
	                      ptpInfo.tpName = old_tpName;
              	  } else {
                    ctpNames = CtpFormatter.format(ptpInfo, Integer.toString(i), "");
                }

                // A generator that gives no names yields no CTP for this index.
                if (ctpNames == null) {
                    ctpNames = new String[0];
                }

                // The restore happens before the CTP objects are built, so generated CTPs carry
                // the original CTP rate, never the combined "ODU4/OTU4" form.
                ptpInfo.ctpErate = old_erate;

                for (String ctpName : ctpNames) {
                    if (ctpName == null || ctpName.length() == 0){
                        if(log.isTraceEnabled()){
                            StringBuilder gdbg = new StringBuilder(500);
                            gdbg.append(genDBG.toString());
                            gdbg.append(" --> (ctpname is empty string, skip) ");
                            log.trace("{}",gdbg.toString());
                        }

                        continue;
                    }

                    if (generatedMap.containsKey(ctpName)) {
                        if(log.isTraceEnabled()){
                            StringBuilder gdbg = new StringBuilder(500);
                            gdbg.append(genDBG.toString());
                            gdbg.append(" --> exists(");
                            gdbg.append(ctpName).append(") skipping ");
                            log.trace("{}",gdbg.toString());
                        }
                        continue;
                    }

                    // OTU ports are not generated for ODU CTPs
                    if (ctpName.startsWith("OTU-") && ptpInfo.ctpErate != null && ptpInfo.ctpErate.startsWith("ODU")) {
                        if(log.isTraceEnabled()){
                            StringBuilder gdbg = new StringBuilder(500);
                            gdbg.append(genDBG.toString());
                            gdbg.append(" --> invalid OTU port(");
                            gdbg.append(ctpName).append(") skipping ");
                            log.trace("{}", gdbg.toString());
                        }
                        continue;
                    }


                    TPDetailedData generatedCTP = new TPDetailedData();
                    copyCtpInfoFromPTP(generatedCTP, ptpInfo);

                    // Ordinary PTPs give CTPs of type 1 named by the generator; a PTP of type 3
                    // gives entries that keep the PTP's own name, label, type and state, with the
                    // PTP eRate as ptpeRate.
                    if(ptpInfo.tpType != 3){
                        generatedCTP.tpName = ctpName;
                        // Display label puts the PTP's bay number into the generated name.
                        generatedCTP.tpDisplayLabel = formatDisplayName(ctpName, ptpInfo);
                        generatedCTP.tpType = 1;
                        generatedCTP.layerRate = ptpInfo.ctpRate;
                        generatedCTP.eRate = ptpInfo.ctpErate;
                        generatedCTP.availability = ptpInfo.availability;
                        generatedCTP.cardMode = ptpInfo.cardMode;
                        generatedCTP.neSoftwareVersion = ptpInfo.neSoftwareVersion;
                        generatedCTP.txfreqlowlimit = ptpInfo.txfreqlowlimit;
                        generatedCTP.txfrequpperlimit = ptpInfo.txfrequpperlimit;

                    }else {
                        generatedCTP.tpName = ptpInfo.tpName;
                        generatedCTP.tpDisplayLabel = ptpInfo.tpDisplayLabel;
                        generatedCTP.tpType = ptpInfo.tpType;
                        generatedCTP.tpState = ptpInfo.tpState;
                        generatedCTP.layerRate = ptpInfo.ctpRate;
                        generatedCTP.ptpeRate = ptpInfo.eRate;
                        generatedCTP.availability = ptpInfo.availability;
                        generatedCTP.cardMode = ptpInfo.cardMode;
                        generatedCTP.neSoftwareVersion = ptpInfo.neSoftwareVersion;
                        generatedCTP.txfreqlowlimit = ptpInfo.txfreqlowlimit;
                        generatedCTP.txfrequpperlimit = ptpInfo.txfrequpperlimit;
                    }

                    dataList.add(generatedCTP);
                    // Only non-blank names are recorded for the duplicate check.
                    if(ctpName.trim().length() > 0){
                        generatedMap.put(ctpName, generatedCTP);
                    }

                    if(log.isTraceEnabled()){
                        StringBuilder gdbg = new StringBuilder(500);
                        gdbg.append(genDBG.toString());
                        gdbg.append(" --> ");
                        gdbg.append(ctpName).append("  (");
                        gdbg.append(generatedMap.size()).append(") ");
                        log.trace("{}",gdbg.toString());
                    }

                }
            }
        }
    }

    /**
     * Selects capability-based ODU name generation: the CCS flag is on, card and port names are
     * set, the port is neither a POOL nor an "OTU-" port, and the rate starts with ODU but not
     * "ODUFlex" (case-sensitive), together with the object-type check on objType[0] and
     * objType[1].
     */
    private boolean isCCSgeneratingOtuodu4(String toSupportRate, String[] objType, TPDetailedDataDO ptpInfo, boolean isRegenerateUsingCCS) {

        return isRegenerateUsingCCS &&
                ptpInfo.tpName != null &&
                ptpInfo.cardName != null &&
                !ptpInfo.tpName.contains("POOL") &&
                !ptpInfo.tpName.startsWith("OTU-") &&
                toSupportRate.startsWith("ODU") &&
                !toSupportRate.startsWith("ODUFlex") &&
                objType[0] != null &&
                (objType[0] != "Trail" || objType[0].equals("LogicalLink") || objType[1].equals("LogicalLink"));

    }

    /**
     * Selects capability-based generation for trib ports: the CCS flag is on, the rate contains
     * GBE in any letter case and objType[0] is exactly "Path".
     */
    private boolean isCCSgeneratingForTribTp(String toSupportRate, String[] objType, TPDetailedDataDO ptpInfo, boolean isRegenerateUsingCCS){
    	return isRegenerateUsingCCS && 
       		 ptpInfo.tpName !=null &&
       		 ptpInfo.cardName !=null &&
       		 toSupportRate.toUpperCase().contains("GBE") &&
       		 objType[0] != null &&
       		 objType[0].equals("Path"); 
    }


    /**
     * True when the card lists at least one termination capability for this port and signal type;
     * a null card, an empty list or an exception during the lookup all give false.
     */
    private boolean supportsLayerTerminationCapability(TPDetailedDataDO ptpInfo, String toSupportRate, CardStaticCapability csc) {

        String signalType = getSignalType(toSupportRate, ptpInfo);
        List<LayerTerminationCapability> layerTerm = null;
        try {
            if (csc != null) {
                layerTerm = csc.getPortTerminationCapability(ptpInfo.tpName, signalType);
            }
        } catch (Exception e) {
            log.trace("Error accessing CCS ", e);
        }

        boolean isSupported;
        if (layerTerm != null && layerTerm.size() > 0) {
            isSupported = true;
        } else {
            isSupported = false;
        }

        return isSupported;
    }

    /**
     * Uses the PTP eRate, except that an "OS" port takes the requested rate with every D changed
     * to T: "ODU4" gives "OTU4". The eRate must be non-null.
     */
    private String getSignalType(String toSupportRate, TPDetailedDataDO ptpInfo) {
        String signalType =  ptpInfo.eRate;

        if (ptpInfo.eRate.equals("OS")) {
            signalType = toSupportRate.replace("D", "T");
        }
        return signalType;
    }

    /**
     * Same as getSignalType, but an "OS" port takes the requested rate unchanged.
     */
    private String getSignalTypeForTribTp(String toSupportRate, TPDetailedDataDO ptpInfo) {
        String signalType =  ptpInfo.eRate;

        if (ptpInfo.eRate.equals("OS")) {
        	signalType = toSupportRate;
        }
        return signalType;
    }

	/**
	 * Copies the bay number from the PTP display label into a generated name. With label
	 * "LINE-4-1-2-C1" and name "ODU2-1-2-C1-3" the result is "ODU2-4-1-2-C1-3". A null name gives
	 * "<null>"; a missing, blank or native-looking label returns the name unchanged.
	 */
	private String formatDisplayName(String name, TPDetailedDataDO ptpInfo) {
		if(name == null){
			return "<null>";
		}
		//if not rack/bay/nrep then return as is
		if(ptpInfo == null || ptpInfo.tpName == null || ptpInfo.tpDisplayLabel == null ||
			ptpInfo.tpDisplayLabel.trim().length() <= 0 || ptpInfo.tpDisplayLabel.equals(ptpInfo.tpName)){
			return name;
		}

		Matcher matcher = AIDWithBayPattern.matcher(ptpInfo.tpDisplayLabel);
		// When the label has no match, group(2) throws IllegalStateException, the catch logs it
		// and the name is returned unchanged.
		matcher.find();
		String bayNumber = "";
		try{
			bayNumber = matcher.group(2);

			matcher = AIDDefaultPattern.matcher(name);
			matcher.find();

			if(matcher.groupCount() <= 1){
				return name;
			}

			StringBuilder reassemble = new StringBuilder(100);
			reassemble.append(matcher.group(1));
			reassemble.append("-").append(bayNumber);
			reassemble.append("-").append(matcher.group(2));

			return reassemble.toString();

		}catch(Exception ee){
			log.warn("FormatDisplayName: Match failed for tp={} tpDisplayName={}",ptpInfo.tpName, ptpInfo.tpDisplayLabel);
		}

		return name;
	}

    /**
     * Builds the template for a generated CTP: tpId -1, empty name, type 1, and zero rate,
     * availability and alarm state. It has no opposite port, and its ptp* fields point at the
     * source PTP. Location, frequency, mask and card fields come from the PTP; the caller then
     * fills in the name, rates and availability.
     */
    private void copyCtpInfoFromPTP(TPDetailedData dest, TPDetailedDataDO src) {

        dest.alarmState = 0;
        dest.availability = 0;
        dest.cardName = src.cardName;

        dest.correlatedConnERates = new ArrayList<>();
        dest.correlatedConnIds = new ArrayList<>();
        dest.correlatedConnNames = new ArrayList<>();
        dest.correlatedRates = new ArrayList<>();
        // Each of the four correlation lists starts with one placeholder entry, so all four stay
        // the same length.
        dest.correlatedConnERates.add("");
        dest.correlatedConnIds.add(-1l);
        dest.correlatedConnNames.add("");
        dest.correlatedRates.add(0);


        dest.direction = src.direction;

        dest.eRate = "";
        dest.frequency = src.frequency;
        dest.frequencyRx = src.frequencyRx;
        dest.frequencyBand = src.frequencyBand;   // this is for Flexgrid supportd card
        dest.layerRate = 0;

        dest.nodeId = src.nodeId;
        dest.nodeName = src.nodeName;

        dest.neId = src.neId;
        dest.neName = src.neName;
        dest.networkInterfaceType = src.networkInterfaceType;
        dest.nprneid = src.nprneid;

        dest.occupiedMask = src.occupiedMask;

        dest.oppDirectionTPId = -1;
        dest.oppositePortId = -1;
        dest.oppositePortName = "";

        dest.ptpeRate = src.eRate;
        dest.ptpId = src.tpId;
        dest.ptpLayerRate = src.layerRate;
        dest.ptpName = src.tpName;

        dest.ptpDisplayLabel = src.tpDisplayLabel;

        dest.sbInterfaceName = src.sbInterfaceName;

        dest.tpId = -1;
        dest.tpName = "";
        dest.tpType = 1;
        // The CTP inherits the PTP's state.
        dest.tpState = src.tpState;   // tpState of the PTP is used
        dest.usedMask = src.usedMask;
        dest.usedSlots = src.usedSlots;
        dest.portGrpMode = src.portGrpMode;     //this is for MDL Ports
        dest.ptpeRateForMDL = src.ptperateForMDL; // this is for MDL Ports
        dest.neSoftwareVersion = src.neSoftwareVersion;
        dest.cardMode = src.cardMode;
        dest.capability = src.capability;
        dest.portPatternFilter = src.portPatternFilter;
        dest.txfrequpperlimit = src.txfrequpperlimit;
        dest.txfreqlowlimit = src.txfreqlowlimit;
        dest.capability = src.capability;
    }
    
    /**
     * Copies a DAO row field by field. The correlation lists are assigned, so both objects share
     * the same list instances. A missing tpName falls back to ptpName, so PTP rows read as CTP
     * rows still have a name, and neModel is overwritten only when the source has one.
     */
    private void copyInto(TPDetailedData dest, TPDetailedDataDO src) {

        dest.alarmState = src.alarmState;
        dest.availability = src.availability;
        dest.cardName = src.cardName;

        dest.correlatedConnERates = src.correlatedConnERates;
        dest.correlatedConnIds = src.correlatedConnIds;
        dest.correlatedConnNames = src.correlatedConnNames;
        dest.correlatedRates = src.correlatedRates;

        dest.deviceInstanceName = src.deviceInstanceName;
        dest.deviceHashCode = src.deviceHashCode;

        dest.direction = src.direction;
        
        dest.eRate = src.eRate;
        dest.frequency = src.frequency;
        dest.frequencyRx = src.frequencyRx;
        dest.frequencyBand = src.frequencyBand;  // this is for Flexgrid supportd card
        dest.layerRate = src.layerRate;

        dest.nodeId = src.nodeId;
        dest.nodeName = src.nodeName;

        dest.neId = src.neId;
        dest.neName = src.neName;
        dest.networkInterfaceType = src.networkInterfaceType;
        dest.nprneid = src.nprneid;

        dest.occupiedMask = src.occupiedMask;

        dest.oppDirectionTPId = src.oppDirectionTPId;
        dest.oppositePortId = src.oppositePortId;
        dest.oppositePortName = src.oppositePortName;

        dest.ptpeRate = src.ptpeRate;
        dest.ptpId = src.ptpId;
        dest.ptpLayerRate = src.ptpLayerRate;
        dest.ptpName = src.ptpName;
        
        dest.sbInterfaceName = src.sbInterfaceName;

        dest.tpId = src.tpId;
        dest.tpName = src.tpName;
        dest.tpDisplayLabel = src.tpDisplayLabel;
        dest.tpType = src.tpType;
        dest.tpState = src.tpState;

        dest.usedMask = src.usedMask;
        dest.usedSlots = src.usedSlots;

        dest.container = src.container;
        dest.cardMode = src.cardMode;
        dest.oprMode = src.oprMode;
        dest.frequencyType = src.frequencyType;
        dest.supportedBand = src.supportedBand;
        dest.portGrpMode = src.portGrpMode; //this is for MDL Ports
        dest.ptpeRateForMDL = src.ptperateForMDL;
        dest.transmissionMode = src.transmissionmode;

        dest.neSoftwareVersion = src.neSoftwareVersion;
        dest.portIsMpo = src.portIsMpo;
        dest.cardUsage = src.cardUsage;
        dest.cardMode = src.cardMode;
        dest.txfrequpperlimit = src.txfrequpperlimit;
        dest.txfreqlowlimit = src.txfreqlowlimit;

        dest.tpComponentRate = src.tpComponentRate;

        if (dest.tpName == null) {
            dest.tpName = dest.ptpName;
        }

        if (src.neModel != null) {
            dest.neModel = src.neModel;
        }
    }
    
    /**
     * Copies only identity, rate, availability and card fields for the single-port lookups, with
     * the same tpName fallback to ptpName.
     */
    private void copyBasicTpData(TPDetailedData dest, TPDetailedDataDO src) {
        dest.nodeId = src.nodeId;
        dest.nodeName = src.nodeName;

        dest.neId = src.neId;
        dest.neName = src.neName;

        dest.ptpId = src.ptpId;
        dest.ptpName = src.ptpName;
        dest.tpId = src.tpId;
        dest.tpName = src.tpName;
        dest.tpDisplayLabel = src.tpDisplayLabel;

        dest.ptpLayerRate = src.ptpLayerRate;
        dest.ptpeRate = src.ptpeRate;
        dest.layerRate = src.layerRate;
        dest.tpType = src.tpType;

        dest.availability = src.availability;

        dest.sbInterfaceName = src.sbInterfaceName;
        dest.neSoftwareVersion = src.neSoftwareVersion;
        dest.cardMode = src.cardMode;
        dest.neModel = src.neModel;

        dest.deviceHashCode = src.deviceHashCode;
        dest.deviceInstanceName = src.deviceInstanceName; 

        dest.cardName = src.cardName;

        dest.frequency = src.frequency;

        dest.tpComponentRate = src.tpComponentRate;
        if (dest.tpName == null) {
            dest.tpName = dest.ptpName;
        }
    }

    /**
     * Returns a new list and leaves the input unchanged. It keeps "PORT...-SIG" and "OPS..." ports
     * and drops names ending "-DCM", "-SIG", "-OSC" or "-OSCSFP". Every other name, and rows with
     * no name, are kept. matches() tests the whole string, so ".*-SIG" means ends with "-SIG".
     * Rows without tpName are judged by ptpName.
     */
    private ArrayList<TPDetailedDataDO> filterNonConnectionPortsOMS(List<TPDetailedDataDO> tpList) {
        ArrayList<TPDetailedDataDO> result = new ArrayList<>();

        for (TPDetailedDataDO tpx : tpList) {
            String tpName = tpx.tpName;
            if (tpx.tpName == null)
                tpName = tpx.ptpName;
            if (tpName != null) {
                if (tpName.startsWith("PORT") && tpName.matches(".*-SIG")) {
                    result.add(tpx);
                    continue;
                }
                if (tpName.startsWith("OPS")) {
                    result.add(tpx);
                    continue;
                }
                if (tpName.matches(".*-DCM") ||
                        tpName.matches(".*-SIG") ||
                        tpName.matches(".*-OSC") ||
                        tpName.matches(".*-OSCSFP")) {
                    continue;
                }
            }
            result.add(tpx);
        }
        // The log line reports how many rows were dropped.
        int diff = tpList.size() - result.size();

        if (diff != 0)
            log.debug("filterNonConnectionPortsOMS(): removed {} ports not supporting connections", diff);

        return result;
    }

    /**
     * Lists 3R port pairs on an NE. The given TP is first reduced to its PTP (a type-1 CTP) or,
     * for an OTSIGTunnel request on a type-2 TP, to the first TP of its group. The TP's
     * connections decide whether the search is single fiber. Paired ODU rates are queried as well,
     * and for L-band requests only L-band cards are kept.
     */
    public List<TPDetailedData> get3RPorts(TPRequestHolder hldr) {
        long neId = hldr.neId;
        String toSupportRate = hldr.toSupportRate;
        boolean isLBand = hldr.isLBand;
        long tpId = hldr.tpId;
        boolean singleFiber = false;
        
        TPData tpData = tpBrowserDao.getTPDataByTpId(tpId);
		if (tpData != null) {
			if (tpData.getTpType() == 1) {
				tpId = tpData.getPtpId();
			} else if (tpData.getTpType() == 2 && "OTSIGTUNNEL".equalsIgnoreCase(toSupportRate)) {
				if (tpData.getTpGroupId() > 0) {
					List<Long> tpList = tpBrowserDao.getTpIdByTpGroupId(tpData.getTpGroupId());
					if (tpList != null && tpList.size() > 0) {
						tpId = tpList.get(0);
					}
				}
			}
		}

 		StringBuilder dbg = new StringBuilder(2000);
        dbg.append(getClass().getSimpleName()).append(".get3RPorts: ");
        dbg.append("neid(").append(neId).append(") ");
        dbg.append("rate(").append(toSupportRate).append(") ");
        
        if(log.isInfoEnabled()){
            log.info(dbg.toString());
        }
        
        long stime = System.currentTimeMillis();
        
        if(tpId > 0){
			List<NetworkConnection> ncs = tpBrowserDao.getNcIdIdsByTpId(tpId);
			// Single fiber needs exactly two connections, both unidirectional and simple. It is
			// set when their A-end frequencies differ, or when the first A-end TP has the
			// single-fiber receive parameter set to Blue or Red.
			if(ncs.size()==2 && ncs.get(0).getDir() == ConnectionDirection_T.CD_UNI.value() && 
					ncs.get(1).getDir() == ConnectionDirection_T.CD_UNI.value() &&
					ncs.get(0).getShape() == ConnectionShape_T.CS_SIMPLE.value() &&
					ncs.get(1).getShape() == ConnectionShape_T.CS_SIMPLE.value()){
							
				if(ncs.get(0).getA1TPData().frequency != null && ncs.get(1).getA1TPData().getFrequency() != null &&
							!ncs.get(0).getA1TPData().frequency.equalsIgnoreCase(ncs.get(1).getA1TPData().frequency)){
					singleFiber = true;
				}
                if(ncs.get(0).getA1TPData().getTpId() !=0) {
                    long Atpid = ncs.get(0).getA1TPData().getTpId();
                    List<TPParameterDO> paramList = tpBrowserDao.getTPParametersByTpId(Atpid);
                    String TxSF = getTpParameterNwValueByIntName(paramList, SINGLE_FIBER_FLEXGRID_RECEIVE);
                    log.debug("Check 3R Data - TxSF :::" + TxSF);
                    if ("Blue".equalsIgnoreCase(TxSF) || "Red".equalsIgnoreCase(TxSF)) {
                        singleFiber = true;
                    }
                }
			}
		}
		
        List<TPDetailedDataDO> portList = tpBrowserDao.get3RPorts(neId, toSupportRate, singleFiber);
        long diff = System.currentTimeMillis() - stime;
         
        dbg.append(" elapsedTime(").append(diff).append("ms) ");
        
        // ODU3 and ODU3E2, and ODU2 and ODU2E, are queried as pairs: each adds the ports found for
        // its partner rate.
        if(toSupportRate != null && toSupportRate.equalsIgnoreCase("ODU3E2")){
        	List<TPDetailedDataDO> p2List = tpBrowserDao.get3RPorts(neId, "ODU3",
        																		singleFiber);
    		for(TPDetailedDataDO p : p2List){
    			portList.add(p);
    		}
        }else if(toSupportRate != null && toSupportRate.equalsIgnoreCase("ODU3")){
        	List<TPDetailedDataDO> p2List = tpBrowserDao.get3RPorts(neId, "ODU3E2",
					singleFiber);
        	for(TPDetailedDataDO p : p2List){
    			portList.add(p);
    		}
        }else if(toSupportRate != null && toSupportRate.equalsIgnoreCase("ODU2")){
        	List<TPDetailedDataDO> p2List = tpBrowserDao.get3RPorts(neId, "ODU2E",
					singleFiber);
        	for(TPDetailedDataDO p : p2List){
    			portList.add(p);
    		}
        }else if(toSupportRate != null && toSupportRate.equalsIgnoreCase("ODU2E")){
        	List<TPDetailedDataDO> p2List = tpBrowserDao.get3RPorts(neId, "ODU2",
					singleFiber);
        	for(TPDetailedDataDO p : p2List){
    			portList.add(p);
    		}
        }
        StringBuilder ptpDebug = new StringBuilder(500);
        ptpDebug.append(dbg.toString());
        ptpDebug.append("noPorts(").append(portList.size()).append(")");
		
		List<TPDetailedData> dataList = new ArrayList<TPDetailedData>();
        
        int count = 1;
		for (TPDetailedDataDO tpx : portList) {
			// Port 1 is the found TP and port 2 is its opposite port. Every entry is labelled with
			// the requested rate, including entries found through the partner rate.
			TPDetailed3RData tp = new TPDetailed3RData();
			tp.setNeId(hldr.neId);
			tp.setPort1Name(tpx.tpName, tpx.tpId);
			tp.setPort2Name(tpx.oppositePortName, tpx.oppositePortId);
			tp.setRate(toSupportRate);
			tp.setCardName(tpx.cardName);
			tp.setProfileid(tpx.profileid);
			tp.setPort1LowerLimit(tpx.port1LowerLimit);
			tp.setPort1UpperLimit(tpx.port1UpperLimit);
			tp.setPort2UpperLimit(tpx.port2UpperLimit);
			tp.setPort2LowerLimit(tpx.port2LowerLimit);
			if(isLBand){
				String cardname = tp.getCardName();
				if(cardname != null && CardUtility.getInstance().isLBandSupportedCard(cardname)){
					dataList.add(tp);
				}
			}else{
				dataList.add(tp);
			}

            if(log.isTraceEnabled()){
                ptpDebug.append("\n");
                ptpDebug.append(count++).append(". ");
                ptpDebug.append(tp.toSimpleString());
            }
        }
        
		if(log.isInfoEnabled()){
            log.info(ptpDebug.toString());
        }
		return dataList;
    }
    
    /**
     * Copies the basic fields of each matching port and takes the card name from one equipment
     * lookup per port; that lookup must return a row.
     */
    public List<TPDetailedData> getAllPortsByNeIdAndTpName(TPRequestHolder hldr) {
        long neId = hldr.neId;
        String tpName = hldr.objName;
 
		StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append(".getAllPortsByNeIdAndTpName: ");
        dbg.append("neid(").append(neId).append(") ");
        dbg.append("tpName(").append(tpName).append(") ");
        
        if(log.isInfoEnabled()){
            log.info(dbg.toString());
        }
        
        long stime = System.currentTimeMillis();

        List<TPDetailedDataDO> portList = tpBrowserDao.getPortsByNeIdAndTpName(neId, tpName);
        
        long diff = System.currentTimeMillis() - stime;
         
        StringBuilder tpDebug = new StringBuilder(2000);
        tpDebug.append(dbg.toString());
        tpDebug.append("getPortsByNeIdAndTpName(").append(diff).append("ms) ");
        tpDebug.append("numPorts(").append(portList.size()).append(")");
		        
        List<TPDetailedData> dataList = new ArrayList<TPDetailedData>();
        
        int count = 1;
		for (TPDetailedDataDO tpx : portList) {
			EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpx.tpId);
			TPDetailedData tp = new TPDetailedData();
			copyBasicTpData(tp, tpx);
			tp.cardName = eqData.getCardName();
			dataList.add(tp);

            if(log.isTraceEnabled()){
                tpDebug.append("\n");
                tpDebug.append(count++).append(". ");
                tpDebug.append(tp.toSimpleString());
            }
        }
        
		if(log.isInfoEnabled()){
            log.info(tpDebug.toString());
        }
		return dataList;
	}
	
	/**
	 * Adds signal type, card mode and pluggable module values to each port found by display label.
	 * Ports under a PTP read them from the PTP's parameters; the others read only their own signal
	 * type. cardMode and the module values are declared outside the loop, so a port without a PTP
	 * keeps the values of the previous port, or empty strings for the first.
	 */
	public List<TPDetailedData> getAllPortsByNeIdAndTpDisplayLabel(TPRequestHolder hldr) {
        long neId = hldr.neId;
        String tpDisplayLabel = hldr.objName;
        String signalTypevalue = "";
        String cardMode = "";
        String pluggableModuleType = "";
        String pluggableModuleSubType = ""; 
        
        StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append(".getAllPortsByNeIdAndTpDisplayLabel: ");
        dbg.append("neid(").append(neId).append(") ");
        dbg.append("tpDisplayLabel(").append(tpDisplayLabel).append(") ");

        long stime = System.currentTimeMillis();

        List<TPDetailedDataDO> portList = tpBrowserDao.getPortsByNeIdAndTpDisplayLabel(neId, tpDisplayLabel);
        
        long diff = System.currentTimeMillis() - stime;
         
        StringBuilder tpDebug = new StringBuilder(5000);
        tpDebug.append(dbg.toString());
        tpDebug.append("getPortsByNeIdAndTpDisplayLabel(").append(diff).append("ms) ");
        tpDebug.append("numPorts(").append(portList.size()).append(")");
		        
        List<TPDetailedData> dataList = new ArrayList<TPDetailedData>();
        
        int count = 1;
		for (TPDetailedDataDO tpx : portList) {
			EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpx.tpId);
			TPDetailedData tp = new TPDetailedData();
			copyBasicTpData(tp, tpx);
			tp.cardName = eqData.getCardName();
			if (tpx.ptpId > 0) {
				List<TPParameterDO> paramList_ptp = tpBrowserDao.getTPParametersByTpId(tpx.ptpId);
                signalTypevalue = getTpParameterNwValueByIntName(paramList_ptp,TP_Parameter_SignalType);
                cardMode = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_CardMode);
                pluggableModuleType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PluggableModuleType);
                pluggableModuleSubType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PluggableModuleSubType);
                // When the PTP has no signal type parameter, the DAO's underlying PTP signal type
                // is used.
                if(signalTypevalue == null || signalTypevalue.length() == 0) {
                    signalTypevalue = tpBrowserDao.getUnderlyingPtpSignalType(tpx.ptpId);
                }
			} else {
				List<TPParameterDO> paramList_tp = tpBrowserDao.getTPParametersByTpId(tpx.tpId);
                signalTypevalue = getTpParameterNwValueByIntName(paramList_tp, TP_Parameter_SignalType);
			}
			tp.signalType = signalTypevalue;
			tp.cardMode = cardMode;
			tp.pluggableModuleType = pluggableModuleType;
			tp.pluggableModuleSubType = pluggableModuleSubType;
			dataList.add(tp);

            if(log.isTraceEnabled()){
                tpDebug.append("\n");
                tpDebug.append(count++).append(". ");
                tpDebug.append(tp.toSimpleString());
            }
        }
        
		if(log.isInfoEnabled()){
            log.info(tpDebug.toString());
        }
		return dataList;
	}
	
	/**
	 * Builds the detail view for one TP. Its own parameters are read first; for a break-out port
	 * the module values come from the parent port; PTP parameters then replace some values and
	 * fill others. Every row returned by getPortsByTpId receives the same values. The equipment
	 * lookup must return a row.
	 */
	public List<TPDetailedData> getAllPortsByTpId(TPRequestHolder hldr) {
        long tpId = hldr.tpId; 
        String encodingvalue = "";
        String waveShapevalue="";
        String signalTypevalue="";
        String phaseEncodingValue="";
        String wtdUsageType = "";
        String wtdUsageTypeL = "";
        String ingressMeasType = "";
        String egressMeasType = "";
        String powerManagementType = "";
        String cardInterworkingMode = "";
        String primaryState = "";
        String secondaryState = "";
        String expectedPower = "";
        String measuredPower = "";
        String defaultPower = "";
        String pluggableModuleType = "";
        String pluggableModuleSubType = "";
        String pluggableModulePhyMode = "";
 
		StringBuilder dbg = new StringBuilder(200);
        dbg.append(getClass().getSimpleName()).append(".getAllPortsByTpId: ");
        dbg.append("tpId(").append(tpId).append(") ");
        long stime = System.currentTimeMillis();

        List<TPDetailedDataDO> portList = tpBrowserDao.getPortsByTpId(tpId);
        
        long diff = System.currentTimeMillis() - stime;

        StringBuilder tpDebug = new StringBuilder(2000);
        tpDebug.append(dbg.toString());
        tpDebug.append("getPortsByTpId(").append(diff).append("ms) ");
        tpDebug.append("numPorts(").append(portList.size()).append(")");
		
        EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpId);
        List<TPParameterDO> paramList = tpBrowserDao.getTPParametersByTpId(tpId);
        String cardMode = getTpParameterNwValueByIntName(paramList, TP_Parameter_CardMode);
        String oprMode = getTpParameterNwValueByIntName(paramList, TP_Parameter_OprMode);
        String transmissionMode = getTpParameterNwValueByIntName(paramList, TP_Parameter_TransmissionMode);
        String portIsMpo = getTpParameterNwValueByIntName(paramList, TP_Parameter_portIsMpo);
        String cardUsage = getTpParameterNwValueByIntName(paramList, TP_Parameter_cardUsage);

	    //Start: OPSB add code
	     String commissionedStatus = getTpParameterNwValueByIntName(paramList, TP_Parameter_CommissionedStatus);
	     String farEndProtectionPort = getTpParameterNwValueByIntName(paramList, TP_Parameter_FarEndProtectionPort);
	    //End: OPSB add code
        
        signalTypevalue = getTpParameterNwValueByIntName(paramList, TP_Parameter_SignalType);
        wtdUsageType = getTpParameterNwValueByIntName(paramList,TP_Parameter_WtdUsageType);
        wtdUsageTypeL = getTpParameterNwValueByIntName(paramList,TP_Parameter_WtdUsageTypeL);
        ingressMeasType = getTpParameterNwValueByIntName(paramList,TP_Parameter_IngressMeasType);
        egressMeasType = getTpParameterNwValueByIntName(paramList,TP_Parameter_EgressMeasType);
        powerManagementType = getTpParameterNwValueByIntName(paramList,TP_Parameter_PowerManagementType);
        cardInterworkingMode = getTpParameterNwValueByIntName(paramList,TP_Parameter_CardInterworkingMode);
        primaryState = getTpParameterNwValueByIntName(paramList,TP_Parameter_PrimaryState);
        secondaryState = getTpParameterNwValueByIntName(paramList,TP_Parameter_SecondaryState);
        encodingvalue = getTpParameterNwValueByIntName(paramList, TP_Parameter_Encoding);
        waveShapevalue = getTpParameterNwValueByIntName(paramList, TP_Parameter_WaveShape);
        cardInterworkingMode = getTpParameterNwValueByIntName(paramList, TP_Parameter_CardInterworkingMode);
        phaseEncodingValue = getTpParameterNwValueByIntName(paramList, TP_Parameter_PhaseEncoding);
        expectedPower = getTpParameterNwValueByIntName(paramList,TP_Parameter_ExpectedPower);
        measuredPower = getTpParameterNwValueByIntName(paramList,TP_Parameter_MeasuredPower);
        defaultPower = getTpParameterNwValueByIntName(paramList,TP_Parameter_DefaultPower);

        pluggableModuleType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PluggableModuleType);
        pluggableModuleSubType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PluggableModuleSubType);
        pluggableModulePhyMode = getTpParameterNwValueByIntName(paramList, TP_Parameter_PluggableModulePhyMode);

        // validation of module type for break-out port
        if (portList != null && !portList.isEmpty()) {
            // Break-out check: when the capability's break-out pattern matches the whole port
            // name, the parent name is the text before the first delimiter. For example "1-2-C3.4"
            // with "." gives "1-2-C3", whose module values are used. Any error, such as a missing
            // pattern, is logged and the port's own values stay.
            TPDetailedDataDO tpd = portList.get(0);
            log.trace("Creating CardContext for NE Model: {}, Software Version: {}, Card Name: {}",
                          tpd.neModel, tpd.neSoftwareVersion, eqData.getCardName());
            CardContext cardContext = new CardContextBuilder().setModel(tpd.neModel).setVersion(tpd.neSoftwareVersion)
                                              .setCard(eqData.getCardName()).createCardContext();
            try {
                if (capabilityProvider.isCardCapabilityDefined(cardContext)) {
                    CardStaticCapability card = capabilityProvider.getCardStaticCapability(cardContext);
                    String tpNativeName = tpd.tpName;
                    String breakOutPortPattern = card.getPortDescription().breakOutPortPattern;
                    Pattern pattern = Pattern.compile(breakOutPortPattern);
                    Matcher matcher = pattern.matcher(tpNativeName);                    
                    if(matcher != null && matcher.matches()){
                        String deliminator = card.getPortDescription().breakOutPortDeliminator;
                        if (deliminator != null && !deliminator.isEmpty()) {
                            String parentPortNativeName = tpNativeName.substring(0, tpNativeName.indexOf(deliminator));
                            Long parentPortTpId = tpBrowserDao.getTpIdByNeIdAndTpName(tpd.neId, parentPortNativeName);
                            List<TPParameterDO> parentPortParamList = tpBrowserDao.getTPParametersByTpId(parentPortTpId);
                            pluggableModuleType = getTpParameterNwValueByIntName(parentPortParamList, TP_Parameter_PluggableModuleType);
                            pluggableModuleSubType = getTpParameterNwValueByIntName(parentPortParamList, TP_Parameter_PluggableModuleSubType);
                            pluggableModulePhyMode = getTpParameterNwValueByIntName(parentPortParamList, TP_Parameter_PluggableModulePhyMode);
                            log.debug("For break-out port {}, retrieved pluggable module parameters from parent port {}: Type={}, SubType={}, PhyMode={}",
                                    tpNativeName, parentPortNativeName, pluggableModuleType, pluggableModuleSubType, pluggableModulePhyMode);
                        }
                    }
                } 
            } catch (Exception e) {
                log.error("Error retrieving CardStaticCapability for CardContext: {}", cardContext, e);
            }            
        }

        // Power management type falls back to the ingress key, then to the egress key.
        if(powerManagementType == null || powerManagementType.isEmpty()) {
            powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeIn);
        }
        if(powerManagementType == null || powerManagementType.isEmpty()) {
            powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeOut);
        }

        List<TPParameterDO> paramList_ptp = new ArrayList<>();
        if(!portList.isEmpty()) {
            TPDetailedDataDO tpd = portList.get(0);
            // PTP parameters replace the signal type when present; an empty result falls back to
            // the DAO's underlying PTP signal type, which also runs when ptpId is not positive.
            if (tpd.ptpId > 0) {
                paramList_ptp = tpBrowserDao.getTPParametersByTpId(tpd.ptpId);
            }
            if (paramList_ptp != null && !paramList_ptp.isEmpty()) {
                signalTypevalue = getTpParameterNwValueByIntName(paramList_ptp,TP_Parameter_SignalType);
            }
            if (signalTypevalue == null || signalTypevalue.isEmpty()) {
                signalTypevalue = tpBrowserDao.getUnderlyingPtpSignalType(tpd.ptpId);
            }
        }
        String oprMode_ptp = "";
        // The PTP values for operation mode, card mode, interworking mode and transmission mode
        // are used only when the TP's own value is empty.
        if ((oprMode == null || oprMode.isEmpty()) && paramList_ptp != null && !paramList_ptp.isEmpty()) {
        	oprMode_ptp = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_OprMode);
        }
        String cardMode_ptp = "";
        String cardInterworkingMode_ptp = "";
        if ((cardMode == null || cardMode.isEmpty()) && paramList_ptp != null && !paramList_ptp.isEmpty()) {
            cardMode_ptp = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_CardMode);
            cardInterworkingMode_ptp = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_CardInterworkingMode);
        }
        String transmissionMode_ptp = "";
        if ((transmissionMode == null || transmissionMode.isEmpty()) && paramList_ptp != null && !paramList_ptp.isEmpty()) {
            TPDetailedDataDO tpd = portList.get(0);
            transmissionMode_ptp = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_TransmissionMode);
        }

        // When PTP parameters exist they replace encoding, wave shape, interworking mode, phase
        // encoding, usage types and power management. Fallbacks for power management still read
        // the TP's own ingress and egress keys, and module values only fill gaps, so a break-out
        // parent's values remain.
        if (paramList_ptp != null && !paramList_ptp.isEmpty()) {
            encodingvalue = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_Encoding);
            waveShapevalue = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_WaveShape);
            cardInterworkingMode = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_CardInterworkingMode);
            phaseEncodingValue = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PhaseEncoding);

            wtdUsageType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_WtdUsageType);
            wtdUsageTypeL = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_WtdUsageTypeL);
            powerManagementType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PowerManagementType);
            if (powerManagementType == null || powerManagementType.isEmpty()) {
                powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeIn);
            }
            if (powerManagementType == null || powerManagementType.isEmpty()) {
                powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeOut);
            }

            // Also check if module type was not already set from break-out port validation above
            if (pluggableModuleType == null || pluggableModuleType.isEmpty()) {
                pluggableModuleType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PluggableModuleType);
            }
            if (pluggableModuleSubType == null || pluggableModuleSubType.isEmpty()) {
                pluggableModuleSubType = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PluggableModuleSubType);
            }
            if (pluggableModulePhyMode == null || pluggableModulePhyMode.isEmpty()) {
                pluggableModulePhyMode = getTpParameterNwValueByIntName(paramList_ptp, TP_Parameter_PluggableModulePhyMode);
            }
        }
        // convert the list of PTPs and CTPs to external wrapper
        List<TPDetailedData> dataList = new ArrayList<TPDetailedData>();

        int count = 1;
		for (TPDetailedDataDO tpx : portList) {
			TPDetailedData tp = new TPDetailedData();
			copyBasicTpData(tp, tpx);

			if (oprMode != null && oprMode.length() != 0) {
				tp.oprMode = oprMode;
			} else {
				tp.oprMode = oprMode_ptp; // populated from the PTP
			}

			if (cardMode != null && cardMode.length() != 0) {
				tp.cardMode = cardMode;
			} else {
				tp.cardMode = cardMode_ptp;
			}

			if (transmissionMode != null && transmissionMode.length() != 0) {
				tp.transmissionMode = transmissionMode;
			} else {
				tp.transmissionMode = transmissionMode_ptp;
			}
			//Start: OPSB check
			tp.commissionedStatus = commissionedStatus;
			tp.farEndProtectionPort = farEndProtectionPort;
			//End: OPSB check
			tp.portIsMpo = portIsMpo;
			tp.cardUsage = cardUsage;

			tp.cardName = eqData.getCardName();
			tp.encoding = encodingvalue;
			tp.waveShape = waveShapevalue;
			tp.phaseEncoding = phaseEncodingValue;
			tp.signalType = signalTypevalue;
			tp.primaryState = primaryState;
			tp.secondaryState = secondaryState;
			tp.wtdUsageType = wtdUsageType;
			tp.wtdUsageTypeL = wtdUsageTypeL;
			tp.egressMeasType = egressMeasType;
			tp.ingressMeasType = ingressMeasType;
			tp.powerManagementType = powerManagementType;
			tp.expectedPower = expectedPower;
			tp.measuredPower = measuredPower;
			tp.defaultPower = defaultPower;
			tp.pluggableModuleType = pluggableModuleType;
			tp.pluggableModuleSubType = pluggableModuleSubType;
			tp.pluggableModulePhyMode = pluggableModulePhyMode;
			// Interworking mode counts as empty when it has only whitespace.
			if (cardInterworkingMode != null && cardInterworkingMode.trim().length() != 0) {
				tp.cardInterworkingMode = cardInterworkingMode;
			} else {
				tp.cardInterworkingMode = cardInterworkingMode_ptp;
			}
            dataList.add(tp);

            if(log.isTraceEnabled()){
                tpDebug.append("\n");
                tpDebug.append(count++).append(". ");
                tpDebug.append(tp.toSimpleString());
            }
        }
        
		if(log.isInfoEnabled()){
            log.info(tpDebug.toString());
        }
		return dataList;
	}
	
	/**
	 * Scans the whole list, so the last parameter with the key wins; returns "" when none matches.
	 * paramList must be non-null.
	 */
	public String getTpParameterNwValueByIntName(List<TPParameterDO> paramList, int nameInt) {
		String paramNwValue = "";
        for (TPParameterDO param : paramList) {
            if (param.parameterNameInt == nameInt) {
            	paramNwValue = param.getNetworkValue();
            }
        }
        return paramNwValue;
    }
    
    /**
     * Returns null for a non-positive id or when the DAO finds no other end of a connection.
     */
    public TPData getTheOtherEndTpIdOfNc(long tpId) {
        TPData tpData = null;

    	if(tpId > 0){

			Long tpId_otherEnd = null ;
			tpId_otherEnd = tpBrowserDao.getTheOtherEndTpIdOfNc(tpId) ;
			if(tpId_otherEnd == null){
				return null;
			}
			tpData = tpBrowserDao.getTPDataByTpId(tpId_otherEnd);
		}
        
        return tpData;
    }

    /**
     * Resolves the TP from NE, name and rate first; null at either lookup step gives null.
     */
    public TPData getTheOtherEndTpIdOfNc(long neId, String tpName, short tpRate) {
        TPData tpData = null;
        
        Long tpId_thisEnd = null ;
        tpId_thisEnd = tpBrowserDao.getTpIdByNeIdTpNameAndTpRate(neId, tpName, tpRate) ;
        
		if(tpId_thisEnd == null){
			return null ;
        }
        
        Long tpId_otherEnd = null ;
        tpId_otherEnd = tpBrowserDao.getTheOtherEndTpIdOfNc(tpId_thisEnd) ;
        
		if(tpId_otherEnd == null){
			return null ;
        }
        tpData = tpBrowserDao.getTPDataByTpId(tpId_otherEnd);
				
        return tpData;
	}

	/**
	 * True when any parameter with this key exists, whatever its value.
	 */
	public boolean isPortsAreReserved(long tpId, int nameInt) {
		
        List<TPParameterDO> paramList = tpBrowserDao.getTPParametersByTpId(tpId);
        boolean isReserved= false;
        String paramNwValue = "";
        for (TPParameterDO param : paramList) {
            if (param.parameterNameInt == nameInt) {
            	isReserved = true;
            	break; // no need to consider further
            }
        } 
        return isReserved;
	}
    
    public TPData getTpByNeIdTpNameAndTpRate(long neId, String tpName, short tpRate) {
        TPData tpData = null;

        Long tpId = null ;
        tpId = tpBrowserDao.getTpIdByNeIdTpNameAndTpRate(neId, tpName, tpRate) ;
        if(tpId != null)
        tpData = tpBrowserDao.getTPDataByTpId(tpId);

        return tpData;
    }
    
    public TPData getTpByNeIdAndTpName(long neId, String tpName) {
        TPData tpData = null;

        Long tpId = null ;
        tpId = tpBrowserDao.getTpIdByNeIdAndTpName(neId, tpName) ;
        if(tpId != null)
        tpData = tpBrowserDao.getTPDataByTpId(tpId);

        return tpData;
    }
    
    /**
     * For each TP whose name matches the pattern, loads the TP and sets its signal type from the
     * parameters, through the self proxy. getTPDataByTpId must return a row for each id.
     */
    public List<TPData> getTpByNeIdAndLikeTpName(long neId, String tpName, int tpType) {
        
    	 log.debug("Entering getTpByNeIdAndLikeTpName with  tpName {} ", tpName);
    	 List<TPData> tpDataList = new ArrayList<TPData>();
    	 List<Long> tpIdList = tpBrowserDao.getTpIdByNeIdAndLikeTpName(neId, tpName,tpType);
    	 log.debug(" tpIdList {} ", tpIdList);
    	 if(tpIdList != null && !tpIdList.isEmpty()) {
    		 TPData tpData = null;
    		 String signalType = null;
    		 for(Long tpId : tpIdList) {
    			 tpData = new TPDetailedData();
    			 tpData = tpBrowserDao.getTPDataByTpId(tpId);
                 List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(tpData.getTpId());
                 signalType = otnTpHelper.getTpParameterNwValueByIntName(paramList, TPBrowserHelper.TP_Parameter_SignalType);
                 log.debug("signaltype {}/paramList{} ", signalType ,paramList);
                 tpData.setSignalType(signalType);
                 tpDataList.add(tpData);
    		 }
    	 }
    	 log.debug("Exiting getTpByNeIdAndLikeTpName with  tpDataList {} ", tpDataList);
         return tpDataList;

     }
    
    public List<String> getTpNativeNamesListByNeIdAndPackName(String neId, String pack) {
        List<String> tpNativeNames = null ;
        log.info("entered getTpNativeNamesListByNeIdAndPackName :tpBrowserDao {}/neId:{}/pack{}" , tpBrowserDao , neId, pack);
        tpNativeNames = tpBrowserDao.getTpNativeNameByNeIdAndPackName(neId, pack) ;
        log.info("exit getTpNativeNamesListByNeIdAndPackName ");
        return tpNativeNames;
    }
   
    /**
     * Ids that give no TP, including non-positive ones, are skipped.
     */
    public List<TPData> getPtpsForDecoupledTpsByNcId(long ncId) {

        List<TPData> tpDatas = new ArrayList<>();

        List<Long> ptpIds = tpBrowserDao.getPtpIdsForDecoupledTpsByNcId(ncId);
        for (long tpId : ptpIds) {
            TPData tpData = getTPDataByTpId(tpId);
            if (tpData != null)
                tpDatas.add(tpData);
        }
        return tpDatas;
    }
   public List<String> getEffectiveRatesByNcId(List<Long> ncIdList){
        return tpBrowserDao.getEffectiveRatesByNcid(ncIdList);
    }

    /**
     * With no positive tpId, the TP is first found by NE, name and rate, and that id is used for
     * the connection lookup.
     */
    public Long getNcIdByTpInfo(long tpId, long neId, String tpName, short tpRate) {
        Long ncId = null;
        if(tpId > 0)
	       ncId = tpBrowserDao.getNcIdIdByTpId(tpId);
        else {
        	Long tpId_new = tpBrowserDao.getTpIdByNeIdTpNameAndTpRate(neId, tpName, tpRate);
	        ncId = tpBrowserDao.getNcIdIdByTpId(tpId_new);
        }
        return ncId;
    }
    
    public List<NetworkConnection> getNcIdsByTpInfo(long tpId, long neId, String tpName, short tpRate) {
        List<NetworkConnection> ncIds = null;
        if(tpId > 0)
           ncIds = tpBrowserDao.getNcIdIdsByTpId(tpId);
        else {
            Long tpId_new = tpBrowserDao.getTpIdByNeIdTpNameAndTpRate(neId, tpName, tpRate);
            ncIds = tpBrowserDao.getNcIdIdsByTpId(tpId_new);
        }
        return ncIds;
    }
    
    public List<TimeSlotTuple> getAvailableTimeslots(String neId, String rate, String tpName, String containerRate, boolean isTimeSlot, String neModel) {

  return tpBrowserDao.getAvailableTimeslots(neId, tpName, rate, containerRate, isTimeSlot, neModel);
    }
    
    public String getAvaliableChannelizedPorts(String neId, String rate, String tpName, String containerRate, boolean isTimeSlot, String neModel){
    	
    	return tpBrowserDao.getAvaliableChannelizedPorts(neId, tpName, rate, containerRate, isTimeSlot, neModel);
    }
    
    public TPData getTpForNbiByTpId(long tpId) {
        TPData tpData = null;
        tpData = tpBrowserDao.getNbiTpDataByTpId(tpId);
        return tpData;
    }

    /**
     * Converts each DAO row into a TPResource whose tpId is the server TP id and whose equipment
     * is the equipment name, the two fields getTPsOfNE matches on. A null DAO result gives an
     * empty list.
     */
    public List<TPResource> getTPsWithNoAvailableTimeslotsForRate(String serviceRate, long neId){
        List<TPResourceDO> list = tpBrowserDao.getTPsWithNoAvailableTimeslotsForRate(serviceRate, neId);
        List<TPResource> arr = new ArrayList<>();
        if(list != null){
            for(TPResourceDO tpr : list){
                TPDetailedData tpd = new TPDetailedData();
                tpd.setTpId(tpr.getTpResourceServerId());
                tpd.setContainerRate(tpr.getTpResourceContainerRate());
                tpd.setAvailableBandwidth(tpr.getTpResourceClientBandwidth());
                tpd.setClientBandwidth(tpr.getTpResourceClientBandwidth());
                tpd.setClientRate(tpr.getTpResourceClientRate());
                tpd.setEquipment(tpr.getTpResourceEquipmentName());
                tpd.setClientRate(tpr.getTpResourceClientRate());
                tpd.setTpName(tpr.getTpResourceTPName());
                tpd.setNeName(tpr.getTpResourceNEName());
                tpd.setNeId(tpr.getTpResourceNeId());
                arr.add(tpd);
            }
        }
        return arr;
    }

    public List<NbiTPData> getAllPtps(String nprNeId) {
        List<NbiTPData> tpData = null;
        tpData = tpBrowserDao.getAllPtps(nprNeId);
        return tpData;
    }
    
    public List<NbiTPData> getContainingTps(Long nprNeId,String ctpNativeName){
    	return tpBrowserDao.getContainingTps(nprNeId,ctpNativeName);
    }

    public List<NbiTPData> getContainedPotentialTPs(Long nprNeId,String ptpName){
    	return tpBrowserDao.getContainedPotentialTPs(nprNeId,ptpName);
    }

    public int getServiceConnectionCountForEqm(int NeID,String sourceTpName, String destTpName){
    	return tpBrowserDao.getServiceConnectionCountForEqm(NeID,sourceTpName,destTpName);
    }
    
    /**
     * True only when the connection's TP parameters include "loopbackSet" or "loopbackset".
     */
    public boolean isLoopBack(long ncId){
    	List<String> tpParam = tpBrowserDao.getTpparameterByConnId(ncId);
    	if(!tpParam.isEmpty() &&( tpParam.contains("loopbackSet") || tpParam.contains("loopbackset") )){
    		return true;
    	}
    	
    	return false;
    }
    
    
    /**
     * With isNewServiceCalltoGetAlarms set to true, the severities come from
     * getHsaAlarmForPortsById for the given ids, and the EQM request inside the alarmService check
     * is not sent. allEqmAlmList stays empty, so the final merge returns the database map.
     */
    public Map<Long,String> getHsaAlarmsForAllPorts(Map<Long,TPData> tpdata, Long connId) {
		log.info("getHsaAlarmsForassociatedPorts() before calling \n");
		boolean isNewServiceCalltoGetAlarms = true;
		Map<Long,String> hsaAlarms = new HashMap<Long,String>();
		if(!isNewServiceCalltoGetAlarms) {
			hsaAlarms = tpBrowserDao.getHsaAlarmsForassociatedPorts(connId);
		}
		log.info("getHsaAlarmsForassociatedPorts() after response \n");
		Map<Long,String> ptpandCtpAlarms = tpBrowserDao.getHsaAlarmForPortsById(tpdata.keySet());
		log.info("getHsaAlarmForPortsById() after response \n");
		
        if(isNewServiceCalltoGetAlarms) {
        	hsaAlarms = ptpandCtpAlarms;
        }else {
        	hsaAlarms = updateHsaAlarmsListWithOtherAlarms(hsaAlarms,ptpandCtpAlarms); 
        }
        log.info("updateHsaAlarmsListWithOtherAlarms() after response \n ");
        
		Map<Long, String> equipmentAlarms = new HashMap<Long, String>();
		List<String> ptpNameList = new ArrayList<String>();
		Map<String, Long> ptpVsIdMap = new HashMap<String, Long>();
		Iterator<Long> iter = tpdata.keySet().iterator();
		while (iter.hasNext()) {
			Long id = iter.next();
			TPData tp = tpdata.get(id);
			// Ports without an NE name or TP name are left out of the EQM name list.
			if (tp.getNeName() == null || tp.getTpName() == null) {
				log.info("skipping tp with id {}/ne name:{}/tpName{}", tp.getTpName(), tp.getNeName(), tp.getTpName());
				continue;
			}
			// EQM identifies a port as "<NE name>/<TP name>", for example "NE1/1-2-L1"; ptpVsIdMap
			// maps that key back to the TP id.
			String ptpName = tp.getNeName() + "/" + tp.getTpName();
			ptpNameList.add(ptpName);
			ptpVsIdMap.put(ptpName, id);
		}
		if (log.isInfoEnabled())
			log.info("getEquipmentAlarmsOfConnections() before calling EQM with ptpNameList size[{}], List {}", ptpNameList.size(), ptpNameList);
		List<EqmAlarm> allEqmAlmList = new ArrayList<EqmAlarm>();
		log.info("getEquipmentAlarmsOfConnections() has alarmService = {}", alarmService);
		if (alarmService != null) { // JUST-IN-CASE AVOID NPE
			log.info("sending request to EQM......");
			if(!isNewServiceCalltoGetAlarms) {
				allEqmAlmList = alarmService.getAlarmsForPTPs(ptpNameList);
			}
		}

		if (log.isInfoEnabled())
			log.info("EQM.getAlarmsForPTPs() returns all eqm alarms[{}] = {}", allEqmAlmList.size(), allEqmAlmList);

		Iterator<EqmAlarm> eqmAlarmIter = allEqmAlmList.iterator();
		while (eqmAlarmIter.hasNext()) {
			EqmAlarm eqmAlarm = eqmAlarmIter.next();
			equipmentAlarms.put(ptpVsIdMap.get(eqmAlarm.getPtp()), mapEqmAlarmString(eqmAlarm.getSeverity()));
		}
		return updateHsaAlarmsListWithOtherAlarms(hsaAlarms,equipmentAlarms);

    }
    public String isPortsUsedInConnection(List<Long> tpIds) {
    	String ncName = tpBrowserDao.getNcNameByTpIds(tpIds); 
    	if(ncName != null)
    		return ncName;
    	return ncName;
    }

    /**
     * Merges three sources into one severity per port id: database alarms on the ports, alarms on
     * their CTPs rolled up to the PTP, and EQM alarms looked up by "<NE name>/<display label>".
     * Where sources overlap, the highest numeric severity is kept.
     */
    public Map<Long,String> getHsaAlarmsForPortsById(Map<Long,TPData> tpdata) {
    	Map<Long,String> hsaAlarms = tpBrowserDao.getHsaAlarmForPortsById(tpdata.keySet());
    	hsaAlarms = getCtpAlarmsForPorts(hsaAlarms, tpdata);
		
		Map<Long, String> equipmentAlarms = new HashMap<Long, String>();
		List<String> ptpNameList = new ArrayList<String>();
		Map<String, Long> ptpVsIdMap = new HashMap<String, Long>();
		Iterator<Long> iter = tpdata.keySet().iterator();
		while (iter.hasNext()) {
			Long id = iter.next();
			TPData tp = tpdata.get(id);
			String ptpName = tp.getNeName() + "/" + tp.getTpDisplayLabel();
			ptpNameList.add(ptpName);
			ptpVsIdMap.put(ptpName, id);
		}
		log.info("getEquipmentAlarmsOfConnections() before calling EQM with ptpNameList[{}]: {}", ptpNameList.size(), ptpNameList);
		List<EqmAlarm> allEqmAlmList = new ArrayList<EqmAlarm>();
		log.info("getEquipmentAlarmsOfConnections() has alarmService = {}", alarmService);
		if (alarmService != null) { // JUST-IN-CASE AVOID NPE
			log.info("sending request to EQM......");
			allEqmAlmList = alarmService.getAlarmsForPTPs(ptpNameList);
		}

		log.info("EQM.getAlarmsForPTPs() returns all eqm alarms[{}]= {}", allEqmAlmList.size(), allEqmAlmList);

		Iterator<EqmAlarm> eqmAlarmIter = allEqmAlmList.iterator();
		while (eqmAlarmIter.hasNext()) {
			
			EqmAlarm eqmAlarm = eqmAlarmIter.next();
			
			// When two EQM alarms hit one port, the higher severity is kept.
			if (equipmentAlarms.get(ptpVsIdMap.get(eqmAlarm.getPtp())) != null) {
				// Two EQM alarms on one port keep the higher value: MAJOR ("6") followed by
				// CRITICAL ("7") leaves "7".
				if (log.isInfoEnabled()) {
					log.info("already exists ptpname is {} and value old is {} and new value is {}", eqmAlarm.getPtp(), equipmentAlarms.get(ptpVsIdMap.get(eqmAlarm.getPtp())), mapEqmAlarmString(eqmAlarm.getSeverity()));
				}
				equipmentAlarms.put(ptpVsIdMap.get(eqmAlarm.getPtp()),calculateHsaAndUpdate(mapEqmAlarmString(eqmAlarm.getSeverity()), equipmentAlarms.get(ptpVsIdMap.get(eqmAlarm.getPtp()))));
				if (log.isInfoEnabled()) {
					log.info("ptpname is {} with new value is{} ", eqmAlarm.getPtp(), equipmentAlarms.get(ptpVsIdMap.get(eqmAlarm.getPtp())));
				}
			} else {
				equipmentAlarms.put(ptpVsIdMap.get(eqmAlarm.getPtp()), mapEqmAlarmString(eqmAlarm.getSeverity()));
			}
		}
		return updateHsaAlarmsListWithOtherAlarms(hsaAlarms,equipmentAlarms);


    }

    
    /**
     * Writes into hsaAlarms and returns it. An id missing there takes the equipment severity,
     * otherwise the higher of the two. Both values must be numeric strings.
     */
    public Map<Long,String> updateHsaAlarmsListWithOtherAlarms(Map<Long,String> hsaAlarms, Map<Long, String> equipmentAlarms){
    	Iterator<Long> iter = equipmentAlarms.keySet().iterator();
		while (iter.hasNext()) {
			Long id = iter.next();
			String physicalAlarmSeverity = hsaAlarms.get(id);
			String equipmentAlarmSeverity = equipmentAlarms.get(id);
			if(physicalAlarmSeverity == null){
				hsaAlarms.put(id, equipmentAlarmSeverity);
				
			} else {
				hsaAlarms.put(id, calculateHsaAndUpdate(physicalAlarmSeverity,
	    				equipmentAlarmSeverity));
			}

		}
		
		return hsaAlarms;
    }
    
    /**
     * Reads the CTPs of the given PTPs, fetches their alarms and lifts each one onto its PTP id.
     */
    public Map<Long,String> getCtpAlarmsForPorts(Map<Long,String> hsaAlarms, Map<Long,TPData> tpdata) {
    	Map<Long,Long> ctpVsPtpMap= tpBrowserDao.getCtpsByPtpId(tpdata.keySet());
    	Map<Long,String> ctpAlarms= tpBrowserDao.getHsaAlarmForPortsById(ctpVsPtpMap.keySet());
    	return 	updateHsaAlarmsListWithCtpAlarms(hsaAlarms,ctpAlarms,ctpVsPtpMap);
    }
    
	/**
	 * Compares as integers and keeps the physical value on a tie; both strings must parse as int,
	 * otherwise NumberFormatException is thrown.
	 */
	public String calculateHsaAndUpdate(String physicalAlarmSeverity,
			String equipmentAlarmSeverity) {
		if (Integer.parseInt(equipmentAlarmSeverity) > Integer
				.parseInt(physicalAlarmSeverity)) {
			return equipmentAlarmSeverity;
		} else {
			return physicalAlarmSeverity;
		}

	}

    /**
     * Several CTPs of one PTP leave the highest severity on that PTP.
     */
    public Map<Long,String> updateHsaAlarmsListWithCtpAlarms(Map<Long,String> hsaAlarms, Map<Long,String> ctpAlarms, Map<Long,Long> ctpVsPtpMap){
    	Iterator<Long> iter = ctpAlarms.keySet().iterator();
		while (iter.hasNext()) {
			Long id = iter.next();
			Long ptpId = ctpVsPtpMap.get(id);
			String physicalAlarmSeverity = hsaAlarms.get(ptpId);
			String ctpAlarmSeverity = ctpAlarms.get(id);
			if(physicalAlarmSeverity == null){
				hsaAlarms.put(ptpId, ctpAlarmSeverity);
				
			} else {
				hsaAlarms.put(ptpId, calculateHsaAndUpdate(physicalAlarmSeverity,
						ctpAlarmSeverity));
			}
		}
		return hsaAlarms;
	}

	/**
	 * Maps EQM severity names in any letter case: CRITICAL to 7, MAJOR 6, MINOR 5, WARNING 4,
	 * INDETERMINATE 3, and any other name to 2. The input must be non-null.
	 */
	private String mapEqmAlarmString(String emSeverityStr) {
		int emSeverityInt = 2; //0,1 not exist here; default as 2
		if (emSeverityStr.equalsIgnoreCase("INDETERMINATE")) {
			emSeverityInt = 3;
		} else if (emSeverityStr.equalsIgnoreCase("CRITICAL")) {
			emSeverityInt = 7;
		} else if (emSeverityStr.equalsIgnoreCase("MAJOR")) {
			emSeverityInt = 6;
		} else if (emSeverityStr.equalsIgnoreCase("MINOR")) {
			emSeverityInt = 5;
		} else if (emSeverityStr.equalsIgnoreCase("WARNING")) {
			emSeverityInt = 4;
		}

		return String.valueOf(emSeverityInt);
	}
    
    /**
     * Returns null for a non-positive id; otherwise the card name from the equipment table is
     * added when there is one. The DAO must return a TP for a positive id.
     */
    public TPData getTPDataByTpId(long tpId) {
        TPData tpData = null;
        if(tpId > 0){
	        tpData = tpBrowserDao.getTPDataByTpId(tpId);
	        EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpId);
	        if (eqData != null) {
	        	tpData.setCardName(eqData.getCardName());
	        }
        }
        return tpData;
    }
    /**
     * A null id list gives null, not an empty list.
     */
    public List<TPData>  getTPDataListByTpIds(List<Long> tpIds) {
        List<TPData> tpData = null;
        if(tpIds != null){
	        tpData = tpBrowserDao.getTpDataListByTpIds(tpIds);
        }
        return tpData;
    }

	/**
	 * Returns -1 for a non-positive id; otherwise whatever the DAO returns.
	 */
	public Long getInvMuxPortByPortId(long tpId) {
		Long prtId = -1l;
		if(tpId > 0){
			prtId = tpBrowserDao.getInvMuxPortByPortId(tpId);
        }
		return prtId;
	}
	
	 public TPData getAllTPDataByTpId(long tpId) {
	        TPData tpData = null;
	        if(tpId > 0){
		        tpData = tpBrowserDao.getAllTPDataByTpId(tpId);
	        }
		    return tpData;
		}

	public List<TPData> getTcmTpDataByCtpIdAsList(Long ctpIdIn) {

		List<TPData> retTpDataList = tpBrowserDao.getTcmTpDataByCtpIdAsList(ctpIdIn);

		return retTpDataList;
	}

	/**
	 * Collects candidate ids (PTP id preferred) from the 1830GX rules and asks the DAO once which
	 * of them are capacity constrained. With no candidates the database is not queried.
	 */
	public Set<Long> getCapconstrainedTPsList(List<TPDetailedData> tps) {

        Set<Long> candidateTpIds = new HashSet<>();

        for (TPDetailedData tp : tps) {
            if (tp == null)
                continue;
            if (is1830GXCapconstrainedCandidate(tp)) {
                long tpId;
                tpId = getValidTpId(tp);
                if (tpId > 0)
                    candidateTpIds.add(tpId);
            }
        }
        if (candidateTpIds.isEmpty())
            return new HashSet<>();
        List<Long> capconstrainedTps = tpBrowserDao.getCapconstrainedTPs(candidateTpIds);
        return new HashSet<Long>(capconstrainedTps);
    }

	/**
	 * Candidate when the NE model starts with "1830GX", the name does not end with ".1", the
	 * capability is 64 or the name ends in T1, T8, T9 or T16, and availability is 0. For example
	 * "1-4-T8" with availability 0 qualifies; "1-4-T8.1" does not.
	 */
	private boolean is1830GXCapconstrainedCandidate(TPDetailedData tp){

	    String neModel = tp.getNeModel();

	    if (!(neModel != null && neModel.startsWith("1830GX")))
	        return false;

        int capability =  tp.getCapability();
        String tpName = tp.getTpName();
        String tpRateString = tp.eRate;
        String cardName = tp.getCardName();
        long availability = tp.getAvailability();

        // candidate: not a representative (.1) port, capconstrained capability or T1/T8/T9/T16 port,
        // and no availability reported
        if (!(tpName != null && !tpName.endsWith(".1") && (capability == 64 ||tpName.matches(".*(T1|T8|T9|T16)$"))))
            return false;
        if(!(availability==0))
            return false;

        return true;

    }

	/**
	 * Prefers the parent PTP id, so all CTPs of one port share one candidate.
	 */
	private long getValidTpId(TPDetailedData tp){

        long ptpId = tp.getPtpId();
        if (ptpId > 0) return ptpId;
        return tp.getTpId();
    }


    /**
     * Same as the three-argument form with no frequency filter.
     */
    public Map<Long,TPDetailedData> getTpDataByNprTpIds(Set<Long> nprTpIds, boolean isCloneTpIds) {

        return getTpDataByNprTpIds(nprTpIds, isCloneTpIds, null);
    }

    /**
     * Keys each result by clone port id when isCloneTpIds is set, else by NPR port id. On a
     * repeated key, a later row replaces the earlier one only when it has a parent PTP, or, in the
     * NPR case, when its name contains the given frequency. Parameters are read from the PTP when
     * there is one.
     */
    public Map<Long,TPDetailedData> getTpDataByNprTpIds(Set<Long> nprTpIds, boolean isCloneTpIds, String frequency) {

        List<PrtViewTPDetailedDataDO> tpList = null;
        Map<Long, TPDetailedData> resp = new HashMap<Long, TPDetailedData>();
        tpList = tpBrowserDao.getPortsByNprPortId(nprTpIds, isCloneTpIds, frequency);

        for (PrtViewTPDetailedDataDO tp : tpList) {

        	// A missing or "N/A" card name falls back to the NPR card name.
        	if(tp.cardName == null || tp.cardName.equalsIgnoreCase("N/A")){
        		tp.cardName = tp.nprcardName;
        	}
        	TPDetailedData tpData = new TPDetailedData();
            List<TPParameterDO> paramList = tpBrowserDao.getTPParametersByTpId(tp.ptpId > 0 ? tp.ptpId : tp.tpId);
            String wtdUsageType = getTpParameterNwValueByIntName(paramList, TP_Parameter_WtdUsageType);
            String wtdUsageTypeL = getTpParameterNwValueByIntName(paramList, TP_Parameter_WtdUsageTypeL);
            String ingressMeasType = getTpParameterNwValueByIntName(paramList,TP_Parameter_IngressMeasType);
            String egressMeasType = getTpParameterNwValueByIntName(paramList,TP_Parameter_EgressMeasType);
            String powerManagementType = getTpParameterNwValueByIntName(paramList,TP_Parameter_PowerManagementType);
            String transmissionMode = getTpParameterNwValueByIntName(paramList,TP_Parameter_TransmissionMode);
            String oppositeDirectionPort = getTpParameterNwValueByIntName(paramList,TP_Parameter_oppositeDirectionPort);
            String designatedPortMode = getTpParameterNwValueByIntName(paramList,TP_Parameter_designatedPortMode);
            String accessPortRole = getTpParameterNwValueByIntName(paramList,TP_Parameter_accessPortRole);

            if(powerManagementType == null || powerManagementType.isEmpty()) {
                powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeIn);
            }
            if(powerManagementType == null || powerManagementType.isEmpty()) {
                powerManagementType = getTpParameterNwValueByIntName(paramList, TP_Parameter_PowerManagementTypeOut);
            }

            copyInto(tpData, tp);

            tpData.wtdUsageType = wtdUsageType;
            tpData.wtdUsageTypeL = wtdUsageTypeL;
            tpData.ingressMeasType = ingressMeasType;
            tpData.egressMeasType = egressMeasType;
            tpData.powerManagementType = powerManagementType;
            tpData.transmissionMode = transmissionMode;
            // oppositePortName is replaced by the opposite-direction-port parameter, which is
            // empty when the TP lacks it.
            tpData.oppositePortName = oppositeDirectionPort;
            tpData.designatedPortMode = designatedPortMode;
            tpData.accessPortRole = accessPortRole;

            if(isCloneTpIds && resp.get(tp.clonePortId) != null) {
                if(tpData.getPtpId()> 0)
                    resp.put(tp.clonePortId, tpData);
            } else if (isCloneTpIds) {
                resp.put(tp.clonePortId, tpData);
            }
            if (!isCloneTpIds && resp.get(tp.getNprPortId()) != null) {
                if(tpData.getPtpId()> 0)
                    resp.put(tp.getNprPortId(), tpData);
                if (frequency != null && tp.tpName.contains(frequency))
                    resp.put(tp.getNprPortId(), tpData);
            } else if (!isCloneTpIds) {
                resp.put(tp.getNprPortId(), tpData);
            }
        }

        return resp;
    }

    public TPDetailedData getCtpByPtpIdAndFrequency(Long ptpId, String frequency) {

        TPDetailedDataDO tpx = tpBrowserDao.getCtpByPtpIdAndFrequency(ptpId, frequency);
        if (tpx == null)
            return null;

        EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpx.tpId);
        TPDetailedData tp = new TPDetailedData();
        copyBasicTpData(tp, tpx);
        tp.cardName = eqData.getCardName();
        return tp;
    }

    public String getServiceIdOfSvc(String serviceName) {
        return tpBrowserDao.getServiceIdOfSvc(serviceName);
    }

    public String getPsIdFromSapTpName(String tpName) {
        return tpBrowserDao.getPsIdFromSapTpName(tpName);
    }

    public List<PackTypesDetailedData> getPackTypesData (String tid, long neId, String inputConnERate, String[] conditions, WdmRequest request, TPBrowserRequest filter){
        List<PackTypesDetailedData> packTypesData=tpBrowserDao.getPackTypes(tid, neId, inputConnERate, conditions);

        // A null DAO result is returned as an empty list.
        if(packTypesData == null) {
            packTypesData = new ArrayList<>();
        }

        return packTypesData;
    }

	/**
	 * filter.condition has the form "portAssigned|involvedInService|receivePower". "false" selects
	 * ports with no signal type. "true|true|false" selects ports in a service without receive
	 * power, and "true|false|true" those outside any service with power. With fewer than three
	 * parts, involvement counts as false and power as present. Any exception, such as a null
	 * condition, gives an empty list.
	 */
	public List<ClientPortDetailedData> getclientPorts (WdmRequest request, TPBrowserRequest filter, List<NetworkElement> neList){

	   try {
	       String[] condition = filter.condition.split("\\|");
           log.debug("filter.condition{} ", filter.condition);
 
	       log.debug("condition.length {}",condition.length);
	       boolean portAssigned = Boolean.parseBoolean(condition[0]);
	       boolean involvedInService = false;
	       boolean receivePowerPresent = true;
	
	       if (condition != null && condition.length == 3) {
	           involvedInService = Boolean.valueOf(condition[1]);
	
	           if(condition[2] != null && condition[2].equalsIgnoreCase("false")){
	               receivePowerPresent = false;
	           }
	
	       }

           List<ClientPortDetailedData> clientportData = null;
	       log.debug("PortAssigned {}",portAssigned);
	       log.debug("InvolvedInService{} ",involvedInService);
	       log.debug("receivePowerPresent {}",receivePowerPresent);

           List<String> neIDs = new ArrayList<>();
           for(NetworkElement ne:neList){
               log.debug("Neid {}",ne.getNprMEId());
               neIDs.add(String.valueOf(ne.getNprMEId()));
          }

	       if(!portAssigned) {
               clientportData = tpBrowserDao.getclientPortswithNoSignaltype(neIDs);
	       }
	       else if(portAssigned && involvedInService){
	
	           if(!receivePowerPresent){
                   clientportData = tpBrowserDao.getclientPortsInvolvedInServiceAndNoPower(neIDs);
	           }
	           else{
                   clientportData = tpBrowserDao.getclientPortsInvolvedInService(neIDs);
	           }
	
	       }
	       else if(portAssigned && !involvedInService){
	
	           if(!receivePowerPresent){
                   clientportData = tpBrowserDao.getclientPortNotInvolvedInServiceAndNoPower(neIDs);
	           }
	           else{
                   clientportData = tpBrowserDao.getclientPortsNotInvolvedInService(neIDs);
	           }
	
	       }

	       if(clientportData == null) {
               clientportData = new ArrayList<>();
	       }

           return clientportData;
        } catch(Exception e){
            log.error("Exception in getclientPorts ",e);
        }
        return  new ArrayList<>();
}
    /**
     * A null DAO result is returned as an empty list.
     */
    public List<CardData> getCardDataOnNes(int requestType, Set<Long> ids, TPBrowserRequest filter) {

        List <CardData> cardData = tpBrowserDao.getCardDataOnNes(requestType, ids, filter);
        if(cardData == null) {
            cardData = new ArrayList<>();
        }
        return cardData;
    }



    /**
     * isCTP chooses between the node's CTPs and its PTPs together with FTPs.
     */
    public List<NbiPortData> getAllPortsPerNode(String nprNodeID, boolean isCTP) {
        List<NbiPortData> tpData = null;
        if(isCTP){
            tpData = tpBrowserDao.getAllCTPsPerNode(nprNodeID);
        }
        else{
            tpData = tpBrowserDao.getAllPTPsAndFTPsPerNode(nprNodeID);
        }

        return tpData;
    }

	/**
	 * Matches by parameter name; the last match wins, and the result is "" when none matches or
	 * paramName is null.
	 */
	public String getTpParameterUserValueByName(long tpId,String paramName) {
		List<TPParameterDO> paramList = tpBrowserDao.getTPParametersByTpId(tpId);
		String paramUserValue = "";
		for (TPParameterDO param : paramList) {
			if (paramName != null && param.parameterName.equals(String.valueOf(paramName))) {
				paramUserValue = param.getUserValue();
			}
		}
		return paramUserValue;
	}

    /**
     * A null id list gives an empty map; each TP found gets the card name from the equipment table
     * when one exists.
     */
    public Map<Long, TPData> getTPDataForDMSupport(List<Long> tpIds) {
        log.info("getTPDataForDMSupport START");
        Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();
        if(tpIds != null){
            tpDataMap = tpBrowserDao.getTPDataForDMSupport(tpIds);
            for(Map.Entry<Long, TPData> entry: tpDataMap.entrySet()){
                Long tpId = entry.getKey();
                EquipmentDO eqData = tpBrowserDao.getEquipmentByTpId(tpId);
                if(eqData != null){
                    entry.getValue().setCardName(eqData.getCardName());
                }
            }
        }
        log.info("getTPDataForDMSupport retrieved objects: length = {}",tpDataMap.size());
        log.info("getTPDataForDMSupport END");
        return tpDataMap;
    }

    public String getSignalTypeForDmCaseOpsb(long connId, long neId, String tpSuffix) {
	    return tpBrowserDao.getSignalTypeForDmCaseOpsb(connId, neId, tpSuffix);
    }
}
