/*
 * Answers line mode profile queries for connection provisioning. It reads profiles from the
 * database, filters them by the request context and converts them into LineModeProfileData items
 * whose key is "lineModeProfile/<id>". When the database yields no rows it falls back to a JSON
 * resource on the classpath. It also lists baud rates for one profile from the two ends' card
 * capabilities, fetches a single profile by a composed filter with a named-query retry, and
 * narrows profile ids by carrier count. retrieveLineModeProfileList, toArrayLineModeProfiles and
 * toMapLineModeProfiles all funnel into getDBLineModeProfiles, which uses the injected session
 * factory, utility beans and generic service.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServicesFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.LineModeProfileListService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnTp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("LineModeProfileListHelper")
public class LineModeProfileListServiceHelper implements LineModeProfileListService {

    static int dummyid = 8262019;

    /**
     * Classpath resource that getLineModeProfiles reads as the fallback profile list when the
     * database query returns no rows.
     */
    static final String FILENAME = "linemodeprofile.json";
    static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Stamped on every LineModeProfileData as its class name and used as the key prefix, so
     * profile id 12 gets the key "lineModeProfile/12".
     */
    static final String TABLE_CLASSNAME = "lineModeProfile";

    /**
     * Profile type that flips isBaseProfile to true in getDBLineModeProfiles.
     */
    static final String BASEPROFILE_NAME = "SYS-SDP";
    /**
     * Prefix added to the description of a profile whose id appears in either end's card CI
     * profile id list.
     */
    static final String CI_PROFILE = "[CI]";

    /**
     * Context keys holding the A-end and Z-end TP ids. Both must be present and non-empty before
     * card capabilities are read.
     */
    static final String AEND_TPID = "aendtpid";
    static final String ZEND_TPID = "zendtpid";
    /**
     * Profile type for dual-carrier profiles. These are dropped for ASON-routed requests, rejected
     * by the "-1"/"all" tokens, and are the only ones given Za profile lists.
     */
    static final String CEP = "CEP";

    static final Logger log = LoggerFactory.getLogger(LineModeProfileListServiceHelper.class);

    /**
     * Starts null and is only assigned through setConnectionBrowser, because it carries no
     * injection annotation.
     */
    NetworkConnectionBrowser connectionBrowser = null;

    /**
     * getLineModeProfileDetails uses this factory's current session for its named-query retry, so
     * a transaction must be bound when that runs.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    SessionFactory sessionFactory;

    @Autowired
    @Qualifier("otnNcUtil")
    OtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    GenericOtnTpUtil otnTpUtil;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    /**
     * Generic DAO used for the filter-based LineModeProfile queries, by iProfileid in the list
     * path and by the composed filter in the details path.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * @return the otnNcUtil
     */
    public OtnNcUtil getOtnNcUtil() {
        return otnNcUtil;
    }

    /**
     * @param otnNcUtil the otnNcUtil to set
     */
    public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
        this.otnNcUtil = otnNcUtil;
    }

    /**
     * @return the sessionFactory
     */
    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    /**
     * @param sessionFactory the sessionFactory to set
     */
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Purpose : Set the connection browser service
     *
     * @param connectionBrowser NetworkConnection Browser service
     *
     */
    public void setConnectionBrowser(NetworkConnectionBrowser connectionBrowser) {
        this.connectionBrowser = connectionBrowser;
    }

    /**
     * Purpose : Get the connection browser service
     *
     * @return NetworkConnection Browser service
     *
     */
    public NetworkConnectionBrowser getConnectionBrowser() {
        return this.connectionBrowser;
    }

    /**
     * @return the otnAsonGenericService
     */
    public GenericService getOtnAsonGenericService() {
        return otnAsonGenericService;
    }

    /**
     * @param otnAsonGenericService the otnAsonGenericService to set
     */
    public void setOtnAsonGenericService(GenericService otnAsonGenericService) {
        this.otnAsonGenericService = otnAsonGenericService;
    }


    /**
     * Purpose : Retrieve available OTN LineModeProfile List
     *
     * @param req - Request object containing request specific information
     *
     * @return WdmResponse - response containing the line mode profile list
     *
     */
    public WdmResponse retrieveLineModeProfileList(WdmRequest req, ConnFilterParams ctx) {
        // Create a response object
        LineModeProfileListRsp rsp = new LineModeProfileListRsp(req);

        // Logs the class name, service name and request id, for example
        // "LineModeProfileListServiceHelper: svc id(42)".
        if (log.isInfoEnabled()) {
            log.info(toStringService(req));
        }
        // Writes into the caller's context so that getDBLineModeProfiles accepts a profile only on
        // its own id, not because its base profile id is listed.
        ctx.set("identifyByBaseProfile", "false");
        rsp.setItems(getDBLineModeProfiles(ctx));
        return rsp;
    }

    /**
     * Purpose : Retrieve Linemodeprofile into a map
     * 
     * @return Map - linemodeprofile map
     */
    public Map<String, LineModeProfileData> toMapLineModeProfiles() {
        // Keys by iProfileId, so later entries with the same iProfileId overwrite earlier ones. No
        // "None" entry can appear, because the ids passed down are "all".
        List<LineModeProfileData> list = toArrayLineModeProfiles();
        Map<String, LineModeProfileData> map = new HashMap<String, LineModeProfileData>();

        for (LineModeProfileData d : list) {
            map.put(d.getiProfileId(), d);
        }
        return map;
    }

    /**
     * Purpose : Retrieve a linemodeprofile into a array
     * 
     * @return List - linemodeprofile list
     */
    public List<LineModeProfileData> toArrayLineModeProfiles() {
        ConnFilterParams ctx = new ConnFilterParams();
        // "all" makes getDBLineModeProfiles load the list including CLI profiles and accept every
        // non-CEP profile. Base-id matching never comes into play, because the loop stops at the
        // "all" token.
        ctx.setProfileids("all");
        return getDBLineModeProfiles(ctx);
    }

    /**
     * Purpose : Reads and returns list of Line Mode Profiles from the modelled
     * file .
     * 
     * @return List - LineModeProfile List
     */
    private List<LineModeProfileData> getLineModeProfiles() {

        // Stays empty when the resource cannot be found or parsed, so callers get an empty list
        // rather than an exception.
        List<LineModeProfileData> result = new ArrayList<LineModeProfileData>();

        try {

            ClassLoader classLoader = getClass().getClassLoader();
            // ClassLoader.getResource returns null for an absent resource. The resulting
            // NullPointerException is caught by the generic handler below, so a missing file also
            // yields an empty list.
            File f = new File(classLoader.getResource(FILENAME).getFile());

            if (log.isInfoEnabled()) {
                log.info("{}.getLineModeProfiles() - file path: {}", getClass().getSimpleName(), f);
            }

            if (f.exists()) {

                log.info("File Exists :: Reading values from file");
                ObjectMapper objMapper = new ObjectMapper();
                @SuppressWarnings("unchecked")
                Map<String, String>[] prop = objMapper.readValue(f, Map[].class);
                log.info("File Exists12 :: Reading values from file");

                for (int i = 0; i < prop.length; i++) {
                    LineModeProfileData linemodeprofileData = new LineModeProfileData();
                    // This path sets no iProfileId, base profile, profile type, carrier or client
                    // mode, unlike the database path.
                    linemodeprofileData.setClassName(TABLE_CLASSNAME);
                    linemodeprofileData.setLineModeProfileId(prop[i].get("lineModeProfileId"));
                    linemodeprofileData.setPayloadRate(prop[i].get("payloadRate"));
                    linemodeprofileData.setBaudRate(prop[i].get("baudRate"));
                    linemodeprofileData.setEncoding(prop[i].get("encoding"));
                    linemodeprofileData.setFecType(prop[i].get("fecType"));
                    linemodeprofileData.setPhasenc(prop[i].get("phasenc"));
                    linemodeprofileData.setclotuType(prop[i].get("clotuType"));
                    linemodeprofileData.setTxShape(prop[i].get("txShape"));
                    linemodeprofileData.setTrackPolar(prop[i].get("trackPolar"));
                    linemodeprofileData.setLinemodedescription(prop[i].get("description"));
                    linemodeprofileData.setLinemodename(prop[i].get("name"));
                    // Id, key and GUI label all come from lineModeProfileId, giving these entries
                    // the same shape as the database-built ones.
                    linemodeprofileData.setId(linemodeprofileData.getLineModeProfileId());
                    linemodeprofileData.setKey(TABLE_CLASSNAME + "/" + linemodeprofileData.getLineModeProfileId());
                    linemodeprofileData.setGuiLabel(linemodeprofileData.getLineModeProfileId());
                    log.info("linemodeprofile is {}", linemodeprofileData);

                    result.add(linemodeprofileData);
                }
            }
        } catch (FileNotFoundException e) {
            log.info(" file not found!!! ");

        } catch (Exception e) {
            log.info(" file not found ! ", e);
        }
        return result;
    }

    /**
     * Purpose : Generate String from request object
     *
     * @param req - request object containing service specific data
     *
     * @return result - String containing the service invoked details
     *
     */
    private String toStringService(WdmRequest req) {
        // The 500-character capacity is only an initial size; longer service names still fit
        // because StringBuilder grows.
        StringBuilder dud = new StringBuilder(500);
        dud.append(this.getClass().getSimpleName());
        dud.append(": ");
        dud.append(req.getServiceName());
        dud.append(" id(");
        dud.append(req.getRequestId());
        dud.append(")");

        return dud.toString();
    }

    /**
     * Purpose : Retrieve available baudrate list for a given line mode profile
     * id List
     *
     * @param req - Request object containing request specific information
     *
     * @return WdmResponse - response containing the baud rate list
     *
     */
    public WdmResponse retrieveBaudRatesByProfileId(WdmRequest req, ConnFilterParams ctx) {
        // Create a response object
        BaudRatesListRsp rsp = new BaudRatesListRsp(req);
        // Null or "-1" yields an empty item list without consulting card capabilities.
        String profileId = ctx.getProfileids();

        if (log.isInfoEnabled()) {
            if (req != null) {
                log.info(toStringService(req));
            }
        }

        // Each end needs the NE type, version and port card name from the context. Any missing or
        // empty value makes that end null, and the response then carries an empty list.
        CardCapabilityGuiServices fromNeCCS = getCardCapabilityGuiServices(ctx.get("fromNeType"),
                ctx.get("fromNeVersion"),
                ctx.get("fromPortCardName"));

        CardCapabilityGuiServices toNeCCS = getCardCapabilityGuiServices(ctx.get("toNeType"), ctx.get("toNeVersion"),
                ctx.get("toPortCardName"));

        List<String> baudRatesList = new ArrayList<String>();

        if ((fromNeCCS != null) && (toNeCCS != null)) {

            if ((profileId != null) && (!profileId.equalsIgnoreCase("-1"))) {

                // From here the profile id must be a decimal integer. Anything else throws
                // NumberFormatException out of this method.
                int id = Integer.parseInt(profileId);

                List<String> fromNeBaudRateList = fromNeCCS.getBaudRateList(id);
                List<String> toNeBaudRateList = toNeCCS.getBaudRateList(id);

                // Both ends must report at least one baud rate, and the from-end list is then
                // returned unchanged. For example, from [a,b] and to [b] gives [a,b]; from [a] and
                // to [] gives [].
                if ((fromNeBaudRateList != null) && (fromNeBaudRateList.size() > 0) && (toNeBaudRateList != null)
                        && (toNeBaudRateList.size() > 0)) { baudRatesList = fromNeBaudRateList; }
            }
        }

        // The list is empty when any of the checks above failed.
        rsp.setItems(baudRatesList);

        return rsp;
    }


    /**
     * Purpose: Retrieve list of line mode profiles from DB filtered by the
     * request parameters.
     *
     * @param - ctx request filter parameters
     * 
     * @return List - LineModeProfile List
     */
    public List<LineModeProfileData> getDBLineModeProfiles(ConnFilterParams ctx) {
        log.debug("ctx {}", ctx);
        String availprofileid = ctx.getProfileids();
        // The filter string is split on commas, so "3,7,None" gives ["3","7","None"]. Both ctx and
        // its profile ids must be non-null when this runs.
        String[] availprofileids = availprofileid.split(",");
        String iprofileid = ctx.get("iprofileid");
        String userid = ctx.get("userid");
        log.debug("userid for FAD {}", userid);

        // Available profile ids filter the line mode profile list.
        // "-1" or "all" accept every non-CEP profile; otherwise a profile
        // matches by its id, by its base profile id, or as a CEP profile
        // when dualCarrierCEPflag is set.

        // identifyByBaseProfile controls whether a match on the base
        // profile id is accepted.
        boolean identifyByBaseProfile = true;
        // Only the literal "false" (in any case) turns base-id matching off; an absent or other
        // value keeps it on.
        if ((ctx != null) && (ctx.get("identifyByBaseProfile") != null)
                && ctx.get("identifyByBaseProfile").equalsIgnoreCase("false")) { identifyByBaseProfile = false; }

        // Profile type passed to the default database query.
        String type = "ADD4";
        List<LineModeProfile> result = new ArrayList<LineModeProfile>();
        try {
            // Query chosen in priority order. A non-empty iprofileid restricts the query to that
            // profile. Exactly one token equal to "all" (any case) loads the list including CLI
            // profiles. Anything else loads by type and user id. A non-numeric iprofileid throws
            // inside the try, leaving result empty.
            if ((iprofileid != null) && (!iprofileid.isEmpty())) {
                Filter filter = Filter.in("iProfileid", Integer.valueOf(iprofileid));
                result = otnAsonGenericService.get(LineModeProfile.class, filter);
            } else if ((availprofileids != null) && (availprofileids.length == 1)
                    && availprofileids[0].equalsIgnoreCase("all")) { result = otnNcUtil.getDBLineModeProfilesIncludingCLI(); }

            else {
                result = otnNcUtil.getDBLineModeProfiles(type, userid);
            }

        } catch (Exception exp) {
            // A failed query is only logged. Result keeps its empty initial value, which triggers
            // the JSON fallback below.
            log.error("DB query error!", exp);
        }

        if (result.size() == 0) {
            log.warn("DB query returns empty!");
            // The fallback list bypasses every filter that follows: no "None" entry, no CEP or
            // ASON filtering, and no CI marking.
            return getLineModeProfiles();
        } else {
            List<LineModeProfileData> arr1 = new ArrayList<LineModeProfileData>();

            // placeholder entry for "no profile"
            if ((availprofileid != null) && (availprofileid.contains("None"))) {
                LineModeProfileData linemodeprofileData = new LineModeProfileData();
                linemodeprofileData.setLineModeProfileId("None");
                linemodeprofileData.setGuiLabel("None");
                linemodeprofileData.setId("None");
                linemodeprofileData.setKey(TABLE_CLASSNAME + "/" + linemodeprofileData.getLineModeProfileId());
                arr1.add(linemodeprofileData);
            }
            List<Integer> aendciprofileids = new ArrayList<Integer>();
            List<Integer> zendciprofileids = new ArrayList<Integer>();
            try {
                // CI profile ids are fetched only when both TP ids are set and NEResolver.is1830GX
                // rejects the from-NE type; otherwise both lists stay empty. Both TP ids must
                // parse as longs.
                if ((ctx != null) && (ctx.get(AEND_TPID) != null) && (ctx.get(ZEND_TPID) != null)
                        && !ctx.get(AEND_TPID).isEmpty() && !ctx.get(ZEND_TPID).isEmpty()
                        && !(NEResolver.is1830GX(ctx.get("fromNeType")))) {
                    OtnTp aendtp = otnTpUtil.getOtnTpByTpId(Long.valueOf(ctx.get(AEND_TPID)));
                    OtnTp zendtp = otnTpUtil.getOtnTpByTpId(Long.valueOf(ctx.get(ZEND_TPID)));
                    log.debug("Collecting CIProfileIds for aendtp:{}", aendtp);
                    log.debug("Collecting CIProfileIds for zendtp:{}", zendtp);
                    boolean setDeviceContextToCSC = true;
                    CardStaticCapability aendccs;
                    // Passing true asks the wrapper to set the device context when resolving each
                    // end's static capability.
                    aendccs = ccsWrapper.getCardStaticCapability(aendtp, setDeviceContextToCSC);
                    aendciprofileids = aendccs.getCiprofileIDs();
                    CardStaticCapability zendccs;
                    zendccs = ccsWrapper.getCardStaticCapability(zendtp, setDeviceContextToCSC);
                    zendciprofileids = zendccs.getCiprofileIDs();
                }
            } catch (Exception e) {
                // A failure keeps whatever was already collected. For example, if the Z-end lookup
                // throws, the A-end ids gathered before it remain in use.
                log.error("Exception in fetching the cardcap for tpids", e);
            }
            log.debug(
                    "CIProfileIDs retrieved from DeviceCap into OTN:: aendciprofileids={}, zendciprofileids={}",
                    aendciprofileids,
                    zendciprofileids);

            for (LineModeProfile lmp : result) {
                log.warn("lineModeProfile {}", lmp);
                // Skip CEP (dual carrier) profiles when the connection is ASON routed.
                log.debug("getAsonRouted {}", ctx.getAsonRouted());
                // CEP profiles are dropped before id matching whenever the request is ASON routed.
                if ((CEP.equals(lmp.getProfileType())) && (ctx.getAsonRouted())) { continue; }

                boolean isvalidprofileid = false;
                boolean isciprofileexists = false;
                String id = String.valueOf(lmp.getId());
                log.debug("id: {}", id);
                boolean isCep = (CEP.equals(lmp.getProfileType()));

                String baseId = String.valueOf(lmp.getBaseProfileid());

                // Stops at the first "-1" or "all" token, which accepts only non-CEP profiles and
                // ignores the tokens after it. Otherwise stops at the first token matching the id
                // or, when enabled, the base id. With ids ["5"], a profile with id 9 and base 5
                // passes only when identifyByBaseProfile is true.
                for (int m = 0; m < availprofileids.length; m++) {
                    if (availprofileids[m].equals("-1") || availprofileids[m].equals("all")) {
                        if (!isCep) { isvalidprofileid = true; }
                        break;
                    }
                    // The dualCarrierCEPflag branch ignores the token, so with the flag "true" any
                    // CEP profile passes at the first token examined, unless that token is "-1" or
                    // "all".
                    if ((availprofileids[m].equals(id))
                            || ((identifyByBaseProfile) && (availprofileids[m].equals(baseId)))
                            || ((ctx != null) && (ctx.get("dualCarrierCEPflag") != null)
                                    && ctx.get("dualCarrierCEPflag").equalsIgnoreCase("true") && (isCep))) {
                        isvalidprofileid = true;
                        break;
                    }
                }
                if (isvalidprofileid) {

                    // Marked as CI when its id is in either end's capability list; the lists are
                    // null-checked because the capability objects may return null.
                    if ((aendciprofileids != null && aendciprofileids.contains(lmp.getId()))
                            || (zendciprofileids != null && zendciprofileids.contains(lmp.getId()))) {
                        isciprofileexists = true;
                    }
                    LineModeProfileData linemodeprofileData = new LineModeProfileData();
                    linemodeprofileData.setClassName(TABLE_CLASSNAME);
                    linemodeprofileData.setLineModeProfileId(String.valueOf(lmp.getId()));
                    linemodeprofileData.setPayloadRate(lmp.getPayloadRate());
                    linemodeprofileData.setBaudRate(lmp.getBaudrate());
                    linemodeprofileData.setEncoding(lmp.getEncoding());
                    linemodeprofileData.setFecType(lmp.getFectype());
                    linemodeprofileData.setPhasenc(lmp.getPhaseEncoding());
                    linemodeprofileData.setclotuType(lmp.getClOtuType());
                    linemodeprofileData.setTxShape(lmp.getTxshape());
                    linemodeprofileData.setTrackPolar(lmp.getTrackingPolarization());
                    if (isciprofileexists) {
                        linemodeprofileData.setLinemodedescription(CI_PROFILE + lmp.getDescription());
                    } else {
                        linemodeprofileData.setLinemodedescription(lmp.getDescription());
                    }
                    linemodeprofileData.setLinemodename(lmp.getShortname());
                    linemodeprofileData.setBaseProfileid(String.valueOf(lmp.getBaseProfileid()));
                    linemodeprofileData.setProfileType(lmp.getProfileType());
                    //We get Za profiles only when its CEP.
                    if (CEP.equals(lmp.getProfileType())) {
                        // Za profile ids are looked up from the profile's own attributes. They are
                        // copied into a mutable list so the current id can be moved to the front.
                        // For example, za [4,7,9] for profile 7 gives [7,4,9]; a current id
                        // missing from za is still inserted first.
                        List<String> za = otnNcUtil.getZaProfiles(lmp.getType(), lmp.getPayloadRate(),
                                lmp.getEncoding(),
                                lmp.getBaudrate(), lmp.getFectype(), lmp.getPhaseEncoding(), lmp.getClOtuType(),
                                lmp.getTrackingPolarization(), lmp.getBaseProfileid(),
                                lmp.getProfileType());
                        String currentLineModeProfileId = linemodeprofileData.getLineModeProfileId();

                        List<String> zaProfiles = new ArrayList<String>(za);
                        // Put the current profile first in the Za profile list
                        if (currentLineModeProfileId != null) {
                            zaProfiles.remove(currentLineModeProfileId);
                            zaProfiles.add(0, currentLineModeProfileId);
                        }
                        linemodeprofileData.setZaProfileIds(zaProfiles);
                    } else {
                        // Non-CEP profiles get an immutable empty list rather than null.
                        linemodeprofileData.setZaProfileIds(List.of());
                    }
                    linemodeprofileData.setGuiLabel(linemodeprofileData.getLineModeProfileId());
                    linemodeprofileData.setId(linemodeprofileData.getLineModeProfileId());
                    // Defaults to false and becomes true only when the profile type equals
                    // "SYS-SDP" below.
                    linemodeprofileData.setIsBaseProfile(false);
                    // iProfileId is the key that toMapLineModeProfiles groups by.
                    linemodeprofileData.setiProfileId(String.valueOf(lmp.getiProfileid()));
                    // A null, empty or "NA" (any case) carrier mode all display as "Not
                    // Applicable". Client mode substitutes that text only for null.
                    if (lmp.getCarrierMode() != null) {
                        if (lmp.getCarrierMode().equalsIgnoreCase("NA") || lmp.getCarrierMode().isEmpty()) {
                            linemodeprofileData.setCarrierMode("Not Applicable");
                        } else {
                            linemodeprofileData.setCarrierMode(lmp.getCarrierMode());
                        }
                    } else {
                        linemodeprofileData.setCarrierMode("Not Applicable");
                    }
                    if (lmp.getClientMode() != null) {
                        linemodeprofileData.setClientMode(lmp.getClientMode());
                    } else {
                        linemodeprofileData.setClientMode("Not Applicable");
                    }
                    if (linemodeprofileData.getProfileType() != null
                            && linemodeprofileData.getProfileType().equals(BASEPROFILE_NAME)) {
                        linemodeprofileData.setIsBaseProfile(true);
                    }
                    linemodeprofileData.setAdditionalConfiguration(lmp.getAdditionalConfiguration());
                    linemodeprofileData.setKey(TABLE_CLASSNAME + "/" + linemodeprofileData.getLineModeProfileId());

                    arr1.add(linemodeprofileData);
                }
            }
            // Order follows the query result, with the optional "None" entry first.
            return arr1;
        }
    }

    /**
     * Purpose : creates CardCapabilityGUIServices Object using neModel ,
     * neVersion , cardName
     * 
     * @param - neModel NE model type
     * @param - neVersion NE model Version
     * @param - cardName Card Name
     * @return CardCapabilityGuiServices return the CCS Object
     */
    public CardCapabilityGuiServices getCardCapabilityGuiServices(String neModel, String neVersion, String cardName) {

        CardCapabilityGuiServicesFactory factory = CardCapabilityGuiServicesFactoryImpl.getInstance();

        // All three values must be non-null and non-empty. Otherwise null is returned, which
        // retrieveBaudRatesByProfileId treats as having no capabilities for that end.
        if ((neModel != null) && (neVersion != null) && (cardName != null) && !neModel.isEmpty()
                && !neVersion.isEmpty() && !cardName.isEmpty()) {

            return factory.create(neModel, neVersion, cardName);

        }
        return null;
    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    public LineModeProfile getLineModeProfileDetails(String profileId, String baudRate) {

        // Null profile type and base id are skipped as filters by the full overload, so only the
        // id and baud rate constrain the query.
        return getLineModeProfileDetails(profileId, baudRate, null, null);

    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    public LineModeProfile getLineModeProfileDetails(String profileId, String baudRate, String profileType,
            String baseProfileId) {

        // A null iProfileId adds no iProfileid filter.
        return getLineModeProfileDetails(profileId, baudRate, profileType, baseProfileId, null);

    }

    @Override
    @Transactional(readOnly = false, value = "otnAsonTransactionManager")
    public LineModeProfile getLineModeProfileDetails(String profileId, String baudRate, String profileType,
            String baseProfileId,
            String iProfileId) {
        // Stays null when neither query finds a row.
        LineModeProfile result = null;

        // If profileId string is null return null
        if (profileId == null) { return null; }

        // If profileId string is None return null
        if (profileId.equalsIgnoreCase("None")) { return null; }

        // The id must be numeric or NumberFormatException propagates. Each non-empty optional
        // argument is AND-ed onto the id filter. For example, ("5","x",null,"","") filters on id=5
        // and baudrate=x only.
        Filter filter = Filter.eq("id", Integer.valueOf(profileId));
        if ((baudRate != null) && (!baudRate.isEmpty())) {
            Filter baudRateFilter = Filter.eq("baudrate", baudRate);
            filter = Filter.and(filter, baudRateFilter);
        }
        if ((profileType != null) && (!profileType.isEmpty())) {
            Filter profileTypeFilter = Filter.eq("profileType", profileType);
            filter = Filter.and(filter, profileTypeFilter);
        }
        if ((baseProfileId != null) && (!baseProfileId.isEmpty())) {
            Filter baseProfileFilter = Filter.eq("baseProfileid", Integer.valueOf(baseProfileId));
            filter = Filter.and(filter, baseProfileFilter);
        }

        if ((iProfileId != null) && (!iProfileId.isEmpty())) {
            Filter iProfileFilter = Filter.eq("iProfileid", Integer.valueOf(iProfileId));
            filter = Filter.and(filter, iProfileFilter);
        }

        log.debug("filter created is {}", filter);

        // Fetch the profile from table using the profile id.
        List<LineModeProfile> profiles = otnAsonGenericService.get(LineModeProfile.class, filter);

        // getCurrentSession needs the transaction opened by @Transactional on the
        // otnAsonTransactionManager.
        Session sessionCurrent = sessionFactory.getCurrentSession();
        // The first row of the filtered query wins. If none match, the named query
        // LineModeProfile.findProfileById is run with only the profile id as its parameter,
        // dropping the baud rate, type, base and iProfileid constraints.
        if ((profiles != null) && (!profiles.isEmpty())) {
            result = profiles.get(0);
        } else {
            String queryStr = "LineModeProfile.findProfileById";
            List<LineModeProfile> namedQueryProfiles = sessionCurrent.getNamedQuery(queryStr)
                    .setParameter("profileid", Integer.valueOf(profileId)).list();
            if ((namedQueryProfiles != null) && (!namedQueryProfiles.isEmpty())) {
                result = namedQueryProfiles.get(0);
            }
        }

        return result;
    }

    @Override
    public List<Short> getLineModeProfilesBasedOnNoOfCarrier(List<Short> profileIds, int noOfCarrier) {

        List<Short> profileIdList = new ArrayList<Short>();
        List<LineModeProfile> result = new ArrayList<LineModeProfile>();
        // Any carrier count other than 2 keeps "400". For example, 1 or 4 carriers select 400, and
        // 2 selects 200.
        String payloadRate = "400";
        String msg = "";
        if (log.isInfoEnabled()) {
            log.info("{}.getLineModeProfilesBasedOnNoOfCarrier() - Entered", getClass().getSimpleName());
        }

        if (noOfCarrier == 2) { payloadRate = "200"; }

        // An empty input skips the database entirely and returns an empty list.
        if (!profileIds.isEmpty()) {
            try {
                // A query failure is logged and leaves result empty, so an empty list is returned.
                result = otnNcUtil.getDBLineModeProfilesForADD4();
                log.debug("result {}", result);
            } catch (Exception exp) {
                msg = "DB query error! %s".formatted(exp);
                log.error(msg);
            }

            if (result.size() == 0) {
                msg = "DB query returns empty!";
                log.debug(msg);
            } else {

                for (LineModeProfile lmp : result) {

                    msg = "LineModeProfile Data : %s".formatted(lmp);
                    log.debug(msg);
                    String profileStr = String.valueOf(lmp.getId());
                    // Each database id must fit a short (-32768 to 32767) or Short.valueOf throws
                    // out of this method.
                    Short profileid = Short.valueOf(profileStr);
                    // A profile is kept when its id is among the requested ones and its payload
                    // rate equals the carrier-derived rate, ignoring case. Output order follows
                    // the database result, not profileIds.
                    if (profileIds.contains(profileid) && (lmp.getPayloadRate().equalsIgnoreCase(payloadRate))) {
                        profileIdList.add(profileid);
                    }
                }
            }
        } else {
            msg = "There is no profile Ids present in the ccs.conf";
            log.debug(msg);
        }
        if (log.isInfoEnabled()) {
            log.info("{}.getLineModeProfilesBasedOnNoOfCarrier() - Exit", getClass().getSimpleName());
        }

        // Empty when the input was empty, the query failed or returned nothing, or no profile
        // matched.
        return profileIdList;

    }

}
