package com.nokia.nfmt.wdm.darkfiber.validator;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.scheduler.job.OMSSchedulerException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanServiceImpl;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.exception.DarkFiberValidatorException;
import com.nokia.nfmt.darkfiber.model.PhysicalLinkDarkFiberAssocInputWrapper;
import com.nokia.nfmt.darkfiber.model.PhysicalLinkIdsInputWrapper;
import com.nokia.nfmt.npr.nodestate.CommunicationState;
import com.nokia.nfmt.npr.nodestate.SupervisionState;
import com.nokia.nfmt.wdm.browser.dao.BrowserLookupDao;
import com.nokia.nfmt.wdm.browser.model.OtdrPorts;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberJobService;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.ason.nml.entities.enums.ImplementationState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.NEType;
import com.nokia.oms1350.otn.ason.nml.entities.enums.WdmPortType;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.PhyLinkDarkFiberAssocEntity;

import jakarta.annotation.Resource;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 *
 * Dark fiber validations in nfmt module.
 *
 * Validations for following DarkFiber Operations 1. Delete 2. Create 3. Ack 4.
 * Modify
 *
 *
 */
@Component("darkFiberValidator")
public class DarkFiberValidator {

    /**
     * All validators log under one shared logger name, so their output can be filtered as a single
     * dark fiber category.
     */
    private static final Logger log = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");

    @Resource(name = "dfObjectMapper")
    protected ObjectMapper objectMapper;

    @Autowired
    @Qualifier("browserLookupDao")
    private BrowserLookupDao browserLookupDao;

    @Autowired
    @Qualifier("darkFiberDao")
    private DarkFiberDao dfDao;

    @Autowired
    @Qualifier("darkFiberJobService")
    private DarkFiberJobService jobService;

    @Autowired
    private NEcacheIf necacheIf;

    @Autowired
    @Qualifier("WdmI18nMessageFactory")
    WdmI18nMessageFactory i18nMsgFactory;

    @Autowired
    private OtdrScanServiceImpl otdrScanServiceImpl;

    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * These four names are the only keys accepted in spool JSON. validateSpoolData rejects any
     * other key, and on create it fills each missing one with "0".
     */
    String[] keys = {"spoolAendAZ", "spoolZendAZ", "spoolAendZA", "spoolZendZA"};
    private final Set<String> spoolMapKeys = new HashSet<>(Arrays.asList(keys));

    /**
     * Validation of the incoming darkfiber json string
     */
    public DarkFiber validateDarkFiberJSON(String darkfiberdata) throws DarkFiberException {

        log.debug("validateDarkFiber : validating incoming JSON darkfiber data {}", darkfiberdata);
        DarkFiber dfEntity = new DarkFiber();

        try {
            // The entity created above is replaced here. Its only role is the initial value before
            // parsing.
            dfEntity = objectMapper.readValue(darkfiberdata, DarkFiber.class);
            // A missing ramanReady is stored as a single space rather than left null, so later
            // code gets a non-null value for it.
            if (dfEntity.getRamanReady() == null) {
                dfEntity.setRamanReady(" ");
            }
        } catch (Exception e) {
            String[] params = {e.getMessage()};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_JSON_VALIDATION_FAILED", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        return dfEntity;
    }

    /**
     * This method validates the spool data send during
     * Create/Modify/Acknowledge Dark Fiber operations.
     *
     * @throws DarkFiberException
     */
    public Map<String, String> validateSpoolData(String spoolData, String aFiberLength, String zFiberLength, boolean isModify) throws DarkFiberException {

        log.info("validateDarkFiber : validating incoming JSON darkfiber data.");
        Map<String, String> map = new HashMap<>();

        try {
            // The map is read raw, so a JSON number arrives as an Integer rather than a String.
            // The Integer.valueOf calls below then fail inside the catch block and are reported as
            // a spool value failure.
            map = objectMapper.readValue(spoolData, Map.class);
        } catch (Exception e) {
            String[] params = {e.getMessage()};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_JSON_VALIDATION_FAILED", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        // This only checks that every key given is allowed. An empty JSON object passes here, and
        // on create it becomes four "0" entries.
        if (!spoolMapKeys.containsAll(map.keySet())) {
            String[] params = {"Valid Keys are " + spoolMapKeys.toString() + " and are mandatory parameters"};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_SPOOL_MAP_VALIDATION_FAILED_KEY", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        //If Spool Data available, validate it
		/*
		 * Sum of spool lengths should be <= fiber length (check against respective value from UI)
         */
        int aEndAZSpoolLength = 0;
        int zEndAZSpoolLength = 0;
        int totalAZSpoolLength = 0;

        int aEndZASpoolLength = 0;
        int zEndZASpoolLength = 0;
        int totalZASpoolLength = 0;

        try {
            // A key that is blank or whitespace counts as absent. Its length stays 0 and it adds
            // nothing to the total.
            if (notEmpty(map.get("spoolAendAZ"))) {
                // A non-integer text such as "1.5" or "abc" throws here, and the catch block below
                // turns it into I18N_SPOOL_MAP_VALIDATION_FAILED_VALUE.
                aEndAZSpoolLength = Integer.valueOf(map.get("spoolAendAZ"));
            } else if (!isModify) {
                map.put("spoolAendAZ", "0"); //Initialize for create operation. Not Required during modify
            }

            if (notEmpty(map.get("spoolZendAZ"))) {
                zEndAZSpoolLength = Integer.valueOf(map.get("spoolZendAZ"));
            } else if (!isModify) {
                map.put("spoolZendAZ", "0"); //Initialize for create operation. Not Required during modify
            }

            if (notEmpty(map.get("spoolAendZA"))) {
                aEndZASpoolLength = Integer.valueOf(map.get("spoolAendZA"));
            } else if (!isModify) {
                map.put("spoolAendZA", "0");
            }

            if (notEmpty(map.get("spoolZendZA"))) {
                zEndZASpoolLength = Integer.valueOf(map.get("spoolZendZA"));
            } else if (!isModify) {
                map.put("spoolZendZA", "0");
            }
        } catch (Exception e) {
            log.error("Exception while validating dark fiber spool data", e);
            String[] params = {""};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_SPOOL_MAP_VALIDATION_FAILED_VALUE", params).getMessage();
            throw new DarkFiberException(errMsg);
        }

        // Example: spoolAendAZ=300 and spoolZendAZ=200 give an AZ total of 500. Against
        // aFiberLength "450" this is rejected, and against "500" it passes, because equality is
        // allowed.
        totalAZSpoolLength = aEndAZSpoolLength + zEndAZSpoolLength;
        totalZASpoolLength = aEndZASpoolLength + zEndZASpoolLength;

        // The fiber length is parsed as a Float, so a decimal such as "450.5" is accepted. A blank
        // length skips the check for that direction entirely.
        if (notEmpty(aFiberLength) && totalAZSpoolLength > Float.valueOf(aFiberLength)) {
            String[] params = {"AZ", String.valueOf(aEndAZSpoolLength), String.valueOf(zEndAZSpoolLength), aFiberLength};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_SPOOL_LENGTH_EXCEEDS_FIBER_LENGTH", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }
        // The ZA total is compared against the Z-side fiber length, just as the AZ total is
        // compared against the A side.
        if (notEmpty(zFiberLength) && totalZASpoolLength > Float.valueOf(zFiberLength)) {
            String[] params = {"ZA", String.valueOf(aEndZASpoolLength), String.valueOf(zEndZASpoolLength), zFiberLength};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_SPOOL_LENGTH_EXCEEDS_FIBER_LENGTH", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        return map;
    }

    /**
     * Validate delete Dark Fiber operation input parameters.It can be called for
     * both single delete and bulk delete.
     *
     * @param dfId
     * @return
     * @throws DarkFiberException
     */
    public DarkFiber validateDelete(int dfId) throws DarkFiberException {

        log.info("Validating delete of darkFiber {} ", dfId);

        DarkFiber darkFiber = getDarkFiber(dfId);
        log.debug("Dark FIber {}", darkFiber);

        // Validate DarkFiber ID
        if (darkFiber == null) {
            String[] params = {Integer.toString(dfId)};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DELETE_DF_DOESNT_EXIST", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        // check if OTDR is assocaited with this fiber. Check if DCN is up
        if (isOtdrAssociated(darkFiber.getaNode(), darkFiber.getaOtdrPort())) {
            if (!isNeOnline(darkFiber.getaNode())) {
                String[] params = {darkFiber.getaNode(), darkFiber.getaOtdrPort()};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_DELETE_OTDR_NE_NOT_REACHABLE", params);
                log.error("validateDelete({}) : NE {} not available to remove OTDR {} association", dfId, darkFiber.getaNode(), darkFiber.getaOtdrPort());
                throw new DarkFiberValidatorException(errMsg.getMessage());
            }
        }
        if (isOtdrAssociated(darkFiber.getzNode(), darkFiber.getzOtdrPort())) {
            if (!isNeOnline(darkFiber.getzNode())) {
                String[] params = {darkFiber.getzNode(), darkFiber.getzOtdrPort()};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_DELETE_OTDR_NE_NOT_REACHABLE", params);
                log.error("validateDelete({}) : NE {} not available to remove OTDR {} association", dfId, darkFiber.getzNode(), darkFiber.getzOtdrPort());
                throw new DarkFiberValidatorException(errMsg.getMessage());
            }
        }

        //check if otdr scan is progress for this dark fiber
        if (isOtdrScanInProgress(darkFiber.getId())) {
            String[] params = {darkFiber.getUserLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_OTDR_SCAN_IN_PROGRESS", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //check if physical links are assocaited with this fiber. Check if they are deleted
        List<PhyLinkDarkFiberAssocEntity> dFPLAssoc = dfDao.getAssociatedPhyLinksForDarkFiber(dfId);
        if (dFPLAssoc != null && !dFPLAssoc.isEmpty()) {
            String[] params = {darkFiber.getUserLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_DELETE_PHY_LINKS_ASSOCIATED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        return darkFiber;
    }

    /**
     * Method Used to check the Otdr Scan is in progress or not
     *
     * @param dfId
     * @return
     */
    private boolean isOtdrScanInProgress(int dfId) {
        boolean otdrScanInProgress = false;
        try {
            otdrScanServiceImpl.validateJob(dfId);
        } catch (OMSSchedulerException e) {
            log.debug("Otdr scan in progress for dark fiber {}", dfId);
            otdrScanInProgress = true;
        }
        return otdrScanInProgress;
    }

    /**
     * This method checks the validity of physical link dark fiber association
     * request. It will return physical link Name
     *
     * @param dfId
     * @param phyLinkId
     * @return
     * @throws DarkFiberException
     */
    public String validatePhysicalLinkDfAssoc(int dfId, int phyLinkId)
            throws DarkFiberException {

        log.info("validatePhysicalLinkDfAssoc(dfId={}, phyConnId={})  --start--", dfId, phyLinkId);

        DarkFiber df = null;
        String phsysicalLinkUserLabel = null;

        try {
            df = dfDao.getDarkFiberBasedOnId(dfId);
        } catch (DarkFiberException e) {
            log.error("Exception while in validatePhysicalLinkDfAssoc ", e);
            // A DAO failure while loading the fiber is rethrown as a validator exception with the
            // same message.
            throw new DarkFiberValidatorException(e.getMessage());
        }

        if (df != null) {
            // Check if physical connection id exists or not
            PhysicalConn phyConn = otnAsonGenericService.find(PhysicalConn.class, phyLinkId);
            log.debug("phyConn retrieved: {}", phyConn);

            if (phyConn == null) {
                String[] params = {Integer.toString(phyLinkId)};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_PL_DOESNT_EXIST", params);
                throw new DarkFiberValidatorException(errMsg.getMessage());
            } else {
                // Save the user-label of the physical link to return it
                phsysicalLinkUserLabel = phyConn.getGuiLabel();
                //Validate the ports assigned to Physical link
                //Both the ports should be from same Source and Dest ne ids
                log.info("Determine NEID using PhysicalConn object...");
                // The NE id is resolved from the port label's site name through the NE cache. It
                // is 0 when no cached NE matches, and a 0 will not equal a real fiber end id.
                int aNeId = (int) getNprNeIdFromPhysicalConn(phyConn.getaPortLabel());
                int zNeId = (int) getNprNeIdFromPhysicalConn(phyConn.getzPortLabel());
                log.debug(" Phy link aneId {} and zneId{}, Dark Fiber SourceNeid {} and DestNeid {}",
                        aNeId, zNeId, df.getSourceNeId(), df.getDestNeId());

                //Run OPS0 Validation on the Physical Link Port.
                if (WdmPortType.WdmPortType_ops0 == phyConn.getWdmConnectionType()) {
                    String[] params = {phyConn.getGuiLabel()};
                    OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_ASSOC_PHYSICAL_CONNECTION_OPS_NOT_APPLICABLE", params);
                    throw new DarkFiberValidatorException(errMsg.getMessage());
                }

                // Run Implementation State Validation on Phy Link Port.
                if (!ImplementationState.ImplementationState_implemented.equals(phyConn.getImplSt())) {
                    String[] params = {df.getUserLabel(), phyConn.getGuiLabel()};
                    OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_ASSOC_PHYSICAL_CONNECTION_NOT_IMPLEMENTED", params);
                    throw new DarkFiberValidatorException(errMsg.getMessage());
                }

                // Only a managed end has to match. If that end's NE id equals either end of the
                // link, the direction does not matter.
                if (isNeManaged(df.getaNode())) {
                    if ((aNeId != df.getSourceNeId()) && (zNeId != df.getSourceNeId())) {
                        String[] params = {df.getaNode(), Integer.toString(dfId), Integer.toString(phyLinkId)};
                        OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_MANAGED_END_POINT_DOESNT_MATCH", params);
                        throw new DarkFiberValidatorException(errMsg.getMessage());
                    }
                }

                if (isNeManaged(df.getzNode())) {
                    if ((aNeId != df.getDestNeId()) && (zNeId != df.getDestNeId())) {
                        String[] params = {df.getzNode(), Integer.toString(dfId), Integer.toString(phyLinkId)};
                        OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_MANAGED_END_POINT_DOESNT_MATCH", params);
                        throw new DarkFiberValidatorException(errMsg.getMessage());
                    }
                }

                Integer existingDFAssoc = getAssociatedDarkFiberId(phyLinkId);
                if (existingDFAssoc != null) {
                    // The already-associated fiber is looked up again by id only to put its label
                    // into the message.
                    String[] params = new String[]{phyConn.getGuiLabel(), dfDao.getDarkFiberBasedOnId(existingDFAssoc).getUserLabel()};
                    OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_PHYLINK_ALREADY_ASSOCIATED", params);
                    throw new DarkFiberValidatorException(errMsg.getMessage());
                }
            }

        } else {
            String[] params = {Integer.toString(dfId)};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_DOESNT_EXIST", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }

        return phsysicalLinkUserLabel;
    }

    /**
     * This method returns NPR ID of NE using Physical Connection object
     *
     * @param phyPortFdn
     * @return
     */
    private long getNprNeIdFromPhysicalConn(final String phyPortFdn) {
        long retValue = 0;

        /// Parse the Module FDN to find the name of the NE
        String neName = OtdrScanUtil.getSiteNameFromPortLabel(phyPortFdn);
        log.debug("getNprNeIdFromPhysicalConn(): NeName={}, Portlable={}", neName, phyPortFdn);

        //Get the NE information from the NE cache based on the NE name
        final Map<String, String> params = new HashMap<>(1);
        params.put("userLabel", neName);
        Set<Oms1350NE> neSet = necacheIf.getNEsbyParams(params);
        if (neSet.size() > 0) {
            Oms1350NE oms1350Ne = neSet.iterator().next();
            retValue = oms1350Ne.getNprNeId();
        }
        log.debug("getNprNeIdFromPhysicalConn(): NeName={}, Portlable={}, NprNeId={}", neName, phyPortFdn, retValue);
        return retValue;
    }

    /**
     * This method checks if the incoming phylink id is associated with any dark
     * fiber This is done by checking the phyLinkDarkFiber table
     *
     * @param phyLinkId
     * @return id of the associated dark fiber, or null if not associated
     * @throws DarkFiberValidatorException
     */
    private Integer getAssociatedDarkFiberId(int phyLinkId) throws DarkFiberValidatorException {
        Integer dfId = null;
        try {
            dfId = dfDao.getDarkFiberAssociation(phyLinkId);
        } catch (DarkFiberException e) {
            throw new DarkFiberValidatorException(e.getMessage());
        }
        return dfId;
    }

    /**
     * Method to validate phyconn is already associated with fiber
     *
     * @param phyLinkId
     * @throws DarkFiberException
     */
    public void validateDFlookup(int phyLinkId) throws DarkFiberException {

        // Check if physical connection is already associated with any df connection
        Integer associatedDFId = getAssociatedDarkFiberId(phyLinkId);
        // This assumes the link exists. A missing id gives a null phyConn, which fails on the next
        // line.
        PhysicalConn phyConn = otnAsonGenericService.find(PhysicalConn.class, phyLinkId);

        if (!ImplementationState.ImplementationState_implemented.equals(phyConn.getImplSt())) {
            String[] params = {phyConn.getGuiLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_PHYSICAL_CONNECTION_NOT_IMPLEMENTED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        if (associatedDFId != null) {
            String[] params = new String[]{phyConn.getGuiLabel(), dfDao.getDarkFiberBasedOnId(associatedDFId).getUserLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_PHYLINK_ALREADY_ASSOCIATED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        if (phyConn.getOtdrSupported().equals(com.nokia.oms1350.otn.ason.nml.entities.enums.Boolean.Boolean_true)) {
            String[] params = {phyConn.getGuiLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_PHYLINK_OTDR_ASSOCIATED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }
    }

    /**
     * This method validates the dark fiber object for required parameters and
     * values
     *
     * @param dfEntity
     * @throws DarkFiberException
     */
    public void validateDarkFiber(DarkFiber dfEntity, boolean isModify) throws DarkFiberException {

        log.info("Validating darkfiber entity {}", dfEntity.getUserLabel());
        String userLabel = dfEntity.getUserLabel();

        // Validate dark fiber user label it must always be unique
        DarkFiber existingDF = dfDao.getDarkFiberBasedOnLabel(userLabel);

        //if existingDF is Not Null then validation failure Message
        if (existingDF != null && (!isModify || (int) existingDF.getId() != (int) dfEntity.getId())) {
            String[] params = {userLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_USER_LABEL_ALREADY_PRESENT", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        // When a modify renames the fiber, the lookup by the new label finds nothing. The stored
        // fiber is then fetched by id so the comparisons below have the previous values.
        if (isModify && existingDF == null) {
            // modified user label value while modifying the dark fiber
            existingDF = dfDao.getDarkFiberBasedOnId(dfEntity.getId());  // Fetching the existingDF on basis of dark fiber id
            log.debug("Existing DF={}, Changed DF={}", existingDF, dfEntity);
        }

        // validate new dark fiber parameters
        validateParameters(dfEntity);

        // check at least one of the end points is a managed NE
        if (!validateManagedEndPoints(dfEntity)) {
            String[] params = {userLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_END_POINTS_NOT_MANAGED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //Check the a and z ends are not same
        if (dfEntity.getaNode().equals(dfEntity.getzNode())) {
            String[] params = {dfEntity.getaNode(), dfEntity.getUserLabel()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_END_SAME_END_POINTS", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //Check if the A end point is used by any other dark fiber at the time of creation
        if (endPointInUse(dfEntity.getaNode(), dfEntity.getaPort()) && !isModify) {
            String[] params = {dfEntity.getaNode() + "/" + dfEntity.getaPort()};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_END_POINTS_IN_USE", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //Check whether the Z end point is already used by any other dark fiber at the time of creation
        if (endPointInUse(dfEntity.getzNode(), dfEntity.getzPort()) && !isModify) {
            String[] params = {dfEntity.getzNode() + "/" + dfEntity.getzPort(), userLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_END_POINTS_IN_USE", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //Check otdr ports if populated
        String aOtdrPort = dfEntity.getaOtdrPort();
        String zOtdrPort = dfEntity.getzOtdrPort();
        // Both flags start true, so on create, or when there was no stored OTDR port, a supplied
        // OTDR port is always fully validated.
        boolean isAOtdrModified = true;
        boolean isZOtdrModified = true;
        if (notEmpty(aOtdrPort)) {
            //In case of modify oepration,check for updated otdr ports
            if (isModify && existingDF != null && notEmpty(existingDF.getaOtdrPort())) {
                // An unchanged OTDR port is skipped. Revalidating it would fail, because the fiber
                // itself already holds that port as associated.
                isAOtdrModified = isAOtdrModified(existingDF, aOtdrPort, userLabel);
            }
            log.debug("validateDarkFiber :- isAOtdrModified{}", isAOtdrModified);
            //validate otdr if port is changed from its previous value or in case of create an operation.
            if (isAOtdrModified) {
                validateOtdrConfigurableforDf(aOtdrPort, dfEntity.getaNode(), dfEntity.getSourceNeId());
            }
        }

        //Validation for otdr port of z-node
        if (notEmpty(zOtdrPort)) {
            //In case of modify oepration,check for updated otdr ports
            if (isModify && existingDF != null && notEmpty(existingDF.getzOtdrPort())) {
                isZOtdrModified = isZOtdrModified(existingDF, zOtdrPort, dfEntity.getUserLabel());
            }
            log.debug("validateDarkFiber :- isZOtdrModified{}", isZOtdrModified);
            //validate otdr if port is changed from its previous value or in case of create an operation.
            if (isZOtdrModified) {
                validateOtdrConfigurableforDf(zOtdrPort, dfEntity.getzNode(), dfEntity.getDestNeId());
            }
        }

        //validate aend and zend nodes are same as existing values in case of modify
        if (isModify && existingDF != null) {
            validateEndPointsModified(dfEntity, existingDF);
        }
    }

    /**
     * This method is used to validate the endpoints NEs are same as the
     * existing If the endpoints are managed the node cannot be modified
     *
     * @param dfEntity
     * @param existingDF
     */
    private void validateEndPointsModified(DarkFiber dfEntity, DarkFiber existingDF) throws DarkFiberException {
        // Also check the OCS variant of the end point NE
        if (isNeNFMTManaged(existingDF.getaNode()) || isNeNFMTManaged(existingDF.getaNode() + "#OCS")) {
            if (!dfEntity.getaNode().equals(existingDF.getaNode())) {
                String[] params = {dfEntity.getaNode(), existingDF.getUserLabel()};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_MODIFY_DF_MANAGED_END_POINTS_MOIDIFIED", params);
                throw new DarkFiberValidatorException(errMsg.getMessage());
            }
        }

        // Also check the OCS variant of the end point NE
        if (isNeNFMTManaged(existingDF.getzNode()) || isNeNFMTManaged(existingDF.getzNode() + "#OCS")) {
            if (!dfEntity.getzNode().equals(existingDF.getzNode())) {
                String[] params = {dfEntity.getzNode(), existingDF.getUserLabel()};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_MODIFY_DF_MANAGED_END_POINTS_MOIDIFIED", params);
                throw new DarkFiberValidatorException(errMsg.getMessage());
            }
        }
    }

    /**
     * This method is used to check whether the a-end node otdr port is modified
     * or not
     *
     * @param existingDF
     * @param aOtdrPort
     * @param userLabel
     */
    private boolean isAOtdrModified(DarkFiber existingDF, String aOtdrPort, String userLabel) {
        boolean aOtdrModified = true;
        if (notEmpty(existingDF.getaOtdrPort()) && existingDF.getaOtdrPort().equals(aOtdrPort)) {
            aOtdrModified = false;
        }

        return aOtdrModified;
    }

    /**
     * This method is used to check whether the z-node otdr port is modified or
     * not
     *
     * @param existingDF
     * @param zOtdrPort
     * @param userLabel
     */
    private boolean isZOtdrModified(DarkFiber existingDF, String zOtdrPort, String userLabel) {
        boolean zOtdrModified = true;
        if (existingDF.getzOtdrPort().equals(zOtdrPort)) {
            zOtdrModified = false;
        }

        return zOtdrModified;
    }

    /**
     * This method validates whether the OTDR port is associated to an end of a
     * darkfiber is good for configuration.
     *
     * @param otdrPort
     * @param neLabel
     */
    private void validateOtdrConfigurableforDf(String otdrPort, String neLabel, int neId)
            throws DarkFiberException {
        //is the NE hosting the otdr managed
        if (!isNeManaged(neLabel)) {
            String[] params = {otdrPort, neLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_OTDR_NE_NOT_MANAGED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //is the otdr port available on that node
        boolean isOtdrPackAvailableforNe = isOtdrAvailableforNe(otdrPort, neLabel);
        if (!isOtdrPackAvailableforNe) {
            String[] params = {otdrPort, neLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_OTDR_NOT_AVAILABLE", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        //is otdr already used by another dark fiber on that node??
        if (isOtdrAssociated(neLabel, otdrPort)) {
            String[] params = {otdrPort, neLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_OTDR_ALREADY_USED", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }

        // Is NE is reachable to configure OTDR ??
        if (!isNeOnline(neLabel)) {
            String[] params = {otdrPort, neLabel};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_OTDR_NE_NOT_REACHABLE", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        }
    }

    /**
     * This method returns the DCN status for corresponding NE.
     *
     * @param nodeLabel
     * @return
     */
    private boolean isNeOnline(final String nodeLabel) {
        boolean nEOnline = false;
        log.debug("isNeOnline for Node {} ", nodeLabel);
        if ((nodeLabel != null) && (!nodeLabel.equals(""))) {
            final List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class, Filter.eq("guiLabel", nodeLabel));
            log.debug("Ason NEs retrieved : {}", asonNEs);
            if (asonNEs != null && !asonNEs.isEmpty()) {
                Ason_Ne asonNE = asonNEs.get(0);
                CommunicationState communicationState = asonNE.getNewCommunicationState();
                log.debug("isNeOnline({}) :- communicationState is {}", nodeLabel, communicationState);
                if (communicationState != null) {
                    if (communicationState.equals(CommunicationState.COMMUNICATION_STATE_UP)) {
                        nEOnline = true;
                    }
                }
                log.debug("isNeOnline, Node {} online = {}", nodeLabel, nEOnline);
            }
        }
        return nEOnline;
    }

    /**
     * This method returns whether the port exist in the database.
     *
     * @param otdrPort
     * @param nodeLabel
     * @return
     */
    private boolean isOtdrAvailableforNe(String otdrPort, String nodeLabel) {
        int nodeId = 0;
        final List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class, Filter.eq("guiLabel", nodeLabel));
        log.debug("Ason NEs retrieved : {}", asonNEs);
        if (asonNEs != null && !asonNEs.isEmpty()) {
            Ason_Ne asonNE = asonNEs.get(0);
            // Debug only. It fetches ports by EML NE id and by Ason NE id for comparison with the
            // node-based lookup below.
            log.debug("Other values are {} , {}", browserLookupDao.getOtdrPortsByNeId(asonNE.getEmlNeId().intValue()), browserLookupDao.getOtdrPortsByNeId(asonNE.getId().intValue()));
            nodeId = asonNE.getAsonNode().getId();
            log.debug("nodeId id {} for ne {}, neId={}", nodeId, nodeLabel, asonNE.getEmlNeId());
        }
        List<OtdrPorts> otdrPorts = browserLookupDao.getOtdrPortsByNodeId(nodeId);
        boolean otdrAvailable = false;
        log.debug("isOtdrAvailableforNe({},{}) .Available otdr ports {}", otdrPort, nodeLabel, otdrPorts);
        for (OtdrPorts otdrPortForNe : otdrPorts) {
            // The match is exact, with no trimming or case folding.
            if (otdrPort.equals(otdrPortForNe.getOtdrPort())) {
                otdrAvailable = true;
                break;
            }
        }
        return otdrAvailable;
    }

    /**
     * Passes when either end is managed. Both ends being unmanaged is the only rejection.
     */
    private boolean validateManagedEndPoints(DarkFiber dfEntity) {
        boolean isValid = false;

        // Run the validations to check if end points are managed nes
        if (isNeManaged(dfEntity.getaNode()) || isNeManaged(dfEntity.getzNode())) {
            isValid = true;
        }

        return isValid;
    }

    /**
     * True when any stored dark fiber already uses this node and port pair as an endpoint.
     */
    private boolean endPointInUse(String node, String port) throws DarkFiberException {

        DarkFiber df = dfDao.getDfWithEndPoints(node, port);

        if (df != null) {
            log.debug("Df end points node {},port {} already used by dark fiber {} ", node, port, df.getUserLabel());
            return true;
        }
        return false;
    }

    private DarkFiber getDarkFiber(int dfId) throws DarkFiberException {
        return dfDao.getDarkFiberBasedOnId(dfId);
    }

    /**
     * Managed means a non-virtual Ason_Ne with this GUI label exists and its first match is
     * supervised. Existence alone is not enough, unlike isNeNFMTManaged.
     */
    public boolean isNeManaged(String nodeLabel) {
        boolean result = false;
        log.debug("isNeManaged for Node {} ", nodeLabel);
        if ((nodeLabel != null) && (!nodeLabel.equals(""))) {
            Filter excludeENEFilter = Filter.ne("neType", NEType.NEType_virtualNe); ///To check nodelabel is not equal to ENE
            Filter guiLabelFiletr = Filter.eq("guiLabel", nodeLabel);
            Filter managedNEFilter = Filter.and(guiLabelFiletr, excludeENEFilter);
            final List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class, managedNEFilter);
            log.debug("Ason NEs retrieved : {}", asonNEs);
            if (asonNEs != null && !asonNEs.isEmpty()) {
                Ason_Ne asonNE = asonNEs.get(0);
                // A matching NE with a null supervision state would throw NullPointerException
                // here.
                result = asonNE.getNewSupervisionState().equals(SupervisionState.SUPERVISION_STATE_SUPERVISED);
                log.debug("isNeManaged, Node : {} exists . Supervision state {}", nodeLabel, result);
            }
        }
        log.info("isNeManaged({}) returning {}", nodeLabel, result);
        return result;
    }

    /**
     * Checks whether the node, excluding virtual NEs, is known to NFMT by its
     * defined name
     *
     * @param nodeLabel
     * @return
     */
    public boolean isNeNFMTManaged(String nodeLabel) {
        boolean result = false;
        log.debug("isNeNFMTManaged for Node {} ", nodeLabel);
        if ((nodeLabel != null) && (!nodeLabel.equals(""))) {
            Filter excludeENEFilter = Filter.ne("neType", NEType.NEType_virtualNe); ///To check nodelabel is not equal to ENE
            Filter guiLabelFiletr = Filter.eq("guiLabel", nodeLabel);
            Filter managedNEFilter = Filter.and(excludeENEFilter, guiLabelFiletr);
            final List<Ason_Ne> asonNEs = otnAsonGenericService.get(Ason_Ne.class, managedNEFilter);
            log.debug("Ason NEs retrieved : {}", asonNEs);
            if (asonNEs != null && !asonNEs.isEmpty()) {
                result = true;
                log.debug("isNeNFMTManaged, Node : {} exists in NFMT", nodeLabel);
            }
        }
        log.info("isNeNFMTManaged({}) returning {}", nodeLabel, result);
        return result;
    }

    /**
     * Checks in a fixed order and stops at the first failure. The order is label, A node, Z node,
     * A port, Z port, OTDR ports, fiber types, fiber lengths, then operators. Blank optional
     * fields skip their check.
     */
    private void validateParameters(DarkFiber df) throws DarkFiberValidatorException {
        String dfLabel = df.getUserLabel();
        // dfLabel.length() is evaluated before the null test below, so a null label throws
        // NullPointerException here instead of giving the format message.
        log.debug("Validating DarkFiber Name={}, dfNameLength:{}", dfLabel, dfLabel.length());
        // Labels longer than 194 characters are rejected. Labels are also rejected when
        // userLableValidateParameter returns true, which means they contain a bracketed pair after
        // decoding.
        if ((dfLabel == null) || (dfLabel.length() > 194) || userLableValidateParameter(df.getUserLabel())) { // 64*3 =194+ (/,-)
            String[] params = {dfLabel, "Alphanumerals,SPACE,COMA,.,_,+,-,@,!,#,$,&,*,(,),=,{,},[,],:,;,<,?,>,/"};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_USER_LABEL_INVALID_FORMAT", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        } else {
            log.debug("Validating AEnd NE Name {}", df.getaNode());
            // NE names of 32 characters or more are rejected, as are names that contain a
            // forbidden character after URL decoding.
            if ((df.getaNode() == null) || (df.getaNode().length() >= 32) || neLableValidateParameter(df.getaNode())) {
                String[] params = {df.getaNode(), "A", " contains special character which is not supported by application."};
                OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_NE_NAME_INVALID_FORMAT", params);
                throw new DarkFiberValidatorException(errMsg.getMessage());
            } else {
                log.debug("Validating ZEnd NE Name {}", df.getzNode());
                if (df.getzNode() == null || (df.getzNode().length() >= 32) || neLableValidateParameter(df.getzNode())) {
                    String[] params = {df.getzNode(), "Z", " contains special character which is not supported by application."};
                    OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_NE_NAME_INVALID_FORMAT", params);
                    throw new DarkFiberValidatorException(errMsg.getMessage());
                } else {
                    if (df.getaPort() != null) {
                        //this is done so that we can use encode string
                        df.setaPort(new String(df.getaPort().getBytes(StandardCharsets.ISO_8859_1)));
                        log.debug("AEnd PortName Name {} in default char encoding ", df.getaPort());
                    }
                    // Port names are 1 to 50 characters, letters of any script plus the listed
                    // punctuation. Inside the class, "+-@" is a character range, so the characters
                    // between '+' and '@', digits among them, are also allowed.
                    if (df.getaPort() == null || !validateParameter("^[\\p{L} ._+-@#%/!$&*()={}\\[\\]:,;<?>]{1,50}$", df.getaPort())) {
                        String[] params = {"Port Name", df.getaPort(), "A-End", "Alphanumerals,SPACE,COMA,.,_,+,-,@,!,$,&,*,(,),=,{,},[,],:,;,<,?,>,/"};
                        OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_PORT_NAME_INVALID_FORMAT", params);
                        throw new DarkFiberValidatorException(errMsg.getMessage());
                    } else {
                        if (df.getzPort() != null) {
                            df.setzPort(new String(df.getzPort().getBytes(StandardCharsets.ISO_8859_1)));
                            log.debug("ZEnd PortName Name {} in default char encoding ", df.getzPort());
                        }
                        if (df.getzPort() == null || !validateParameter("^[\\p{L} ._+-@#%/!$&*()={}\\[\\]:,;<?>]{1,50}$", df.getzPort())) {
                            String[] params = {"Port Name", df.getzPort(), "Z-End", "Alphanumerals,SPACE,COMA,.,_,+,-,@,!,$,&,*,(,),=,{,},[,],:,;,<,?,>,/"};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_PORT_NAME_INVALID_FORMAT", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getaOtdrPort()) && !validateParameter("^[a-zA-Z0-9./_-]{1,50}$", df.getaOtdrPort())) {
                            String[] params = {"OTDR Port Name", df.getaOtdrPort(), "A-End", "Alphanumerals,SPACE,COMA,.,_,+,-,@,!,$,&,*,(,),=,{,},[,],:,;,<,?,>,/"};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_PORT_NAME_INVALID_FORMAT", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getzOtdrPort()) && !validateParameter("^[a-zA-Z0-9./_-]{1,50}$", df.getzOtdrPort())) {
                            String[] params = {"OTDR Port Name", df.getzOtdrPort(), "Z-End", "Alphanumerals,SPACE,COMA,.,_,+,-,@,!,$,&,*,(,),=,{,},[,],:,;,<,?,>,/"};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_CREATE_DF_PORT_NAME_INVALID_FORMAT", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getaFiberType()) && !validateParameter("^[a-zA-Z0-9 ._-]{1,50}$", df.getaFiberType())) {
                            String[] params = {df.getaFiberType()};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_FIBERTYPE_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getzFiberType()) && !validateParameter("^[a-zA-Z0-9 ._-]{1,50}$", df.getzFiberType())) {
                            String[] params = {df.getzFiberType()};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_FIBERTYPE_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getaFiberLength()) && !validateParameter("^([0-9]|[0-9][0-9]|[0-9][0-9][0-9]|[0-9][0-9][0-9][0-9]|[0-1][0-9][0-9][0-9][0-9]|20000)$", df.getaFiberLength())) {
                            String[] params = {df.getaFiberLength(), dfLabel};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_USER_FIBERLENGTH_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getzFiberLength()) && !validateParameter("^([0-9]|[0-9][0-9]|[0-9][0-9][0-9]|[0-9][0-9][0-9][0-9]|[0-1][0-9][0-9][0-9][0-9]|20000)$", df.getzFiberLength())) {
                            String[] params = {df.getzFiberLength(), dfLabel};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_USER_FIBERLENGTH_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getOperator()) && !validateParameter("^[a-zA-Z0-9._+-@$:]{1,50}$", df.getOperator())) {
                            String[] params = {dfLabel, "operator", df.getOperator()};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_PARAMETER_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        } else if (notEmpty(df.getModifiedOpertor()) && !validateParameter("^[a-zA-Z0-9._+-@$:]{1,50}$", df.getModifiedOpertor())) {
                            String[] params = {dfLabel, "modifiedOpertor", df.getModifiedOpertor()};
                            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_PARAMETER_VALIDATION_FAILED", params);
                            throw new DarkFiberValidatorException(errMsg.getMessage());
                        }
                    }
                }
            }
        }

    }

    /*
     * This method returns true if otdr port is already used by some other
     * dark fiber
     */
    private boolean isOtdrAssociated(String neLabel, String otdrPort) throws DarkFiberException {
        boolean isOtdrAssociated = false;
        if (dfDao.getAssociatedDarkFiberForOtdr(neLabel, otdrPort) != null) {
            isOtdrAssociated = true;
        }
        return isOtdrAssociated;
    }

    /**
     * Compiles the pattern on each call and requires a full match of the whole value. A null value
     * throws.
     */
    private boolean validateParameter(String regex, String value) {
        log.info("Comapring {} with Pattern {} ...", value, regex);
        boolean isValid = true;

        Pattern myPattern = Pattern.compile(regex);
        Matcher myMatch = myPattern.matcher(value);
        isValid = myMatch.matches();
        if (!isValid) {
            log.error("Validation failed to pass regexp {} for value {}", regex, value);
        }
        return isValid;
    }

    /**
     * Validation of the incoming json string
     */
    public PhysicalLinkDarkFiberAssocInputWrapper validatePhysicalLinkDfAssocJSON(String pLDFAssocString) throws DarkFiberException {

        PhysicalLinkDarkFiberAssocInputWrapper pLDFAssoc;
        log.info("PhysicalLinkDarkFiberAssociations : validating incoming JSON PhysicalLinkDarkFiberAssociations data.");

        try {
            log.debug("pLDFAssocString {}", pLDFAssocString);
            pLDFAssoc = objectMapper.readValue(pLDFAssocString, PhysicalLinkDarkFiberAssocInputWrapper.class);
        } catch (Exception e) {
            log.debug(e.toString());
            String[] params = {e.getMessage()};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_JSON_VALIDATION_FAILED", params).getMessage();
            log.debug("Exception in validatePhysicalLinkDfAssocJSON ", e);
            throw new DarkFiberValidatorException(errMsg);

        }

        return pLDFAssoc;
    }

    /**
     * Validate Physical link dark fiber dissociation input parameters.Validated in
     * both appserver module as well as template module.
     *
     * @param physicalLinkID
     * @return Physical Link Name
     * @throws DarkFiberException
     */
    public String validatePhysicalLinkDfDissoc(int physicalLinkID) throws DarkFiberException {

        log.info("validatePhysicalLinkDfDissoc({}) --start--", physicalLinkID);
        String phyLinkGuiLabel = null;
        PhysicalConn phyConn = otnAsonGenericService.find(PhysicalConn.class, physicalLinkID);
        log.debug("phyConn retrieved: {}", phyConn);
        if (phyConn == null) {
            String[] params = {Integer.toString(physicalLinkID)};
            OtnI18nMessage errMsg = i18nMsgFactory.otnI18nMessage("I18N_PL_DOESNT_EXIST", params);
            throw new DarkFiberValidatorException(errMsg.getMessage());
        } else {
            phyLinkGuiLabel = phyConn.getGuiLabel();

            if (getAssociatedDarkFiberId(physicalLinkID) == null) {
                String[] params = {phyLinkGuiLabel};
                String errMsg = i18nMsgFactory.otnI18nMessage("I18N_PHYLINK_NOT_ASSOCIATED", params).getMessage();
                throw new DarkFiberValidatorException(errMsg);
            }
        }
        log.info("validatePhysicalLinkDfDissoc({}) --end-- Returning PhyConn Label:{}", physicalLinkID, phyLinkGuiLabel);
        return phyLinkGuiLabel;
    }

    //validation of the incoming json parameter for PhysicalLinkIdsInput wrapper
    public PhysicalLinkIdsInputWrapper validatePhysicalLinkIdsInputWrapperJSON(String physicalLinkIdsString) throws DarkFiberException {
        log.info("validatePhysicalLinkIdsJSON : validating incoming JSON PhysicalLinkIds data.");
        PhysicalLinkIdsInputWrapper physicalLinkIdsInputWrapper = null;
        try {
            physicalLinkIdsInputWrapper = objectMapper.readValue(physicalLinkIdsString, PhysicalLinkIdsInputWrapper.class);
        } catch (Exception e) {
            String[] params = {e.getMessage()};
            String errMsg = i18nMsgFactory.otnI18nMessage("I18N_DF_JSON_VALIDATION_FAILED", params).getMessage();
            throw new DarkFiberValidatorException(errMsg);
        }
        return physicalLinkIdsInputWrapper;
    }

    /**
     * Method to check whether parameter is Empty or not
     *
     * @param string
     * @return
     */
    public static boolean notEmpty(final String string) {
        boolean notEmpty = false;

        if (string != null) {
            notEmpty = !string.trim().isEmpty();
        }

        return notEmpty;
    }

    /**
     * Method to validate the Ne name
     *
     * @param value
     * @return
     */
    private boolean neLableValidateParameter(final String value) {
        log.info("neLableValidateParameter value =  {} ", value);

        Matcher matcher = Pattern.compile("[\\[\\]&;:?#%\\\\]").matcher(decode(value));
        boolean isValid = matcher.find();

        log.info("neLableValidateParameter isValid =  {} ", isValid);
        if (isValid) {
            log.error("Validation failed to pass regexp {} for value {}", "[\\[\\]&;:?#%\\\\]", value);
        }
        log.info("neLableValidateParameter isValid =  {} ", isValid);
        return isValid;
    }

    /**
     * Method to validate a String to check whether it is secured or not. Java
     * script related patterns are forbidden to be passed to avoid potential
     * security threats. Form Data is validated to block such threats.
     *
     * @param value
     * @return
     */
    private boolean userLableValidateParameter(final String value) {
        log.info("userLableValidateParameter value =  {} ", value);

        // Each matcher decodes the value separately, so decoding runs three times on the same
        // input.
        Matcher matcherTag = Pattern.compile("<(.*?)>").matcher(decode(value));
        Matcher matcherBrace = Pattern.compile("\\{(.*?)\\}").matcher(decode(value));
        Matcher matcherRound = Pattern.compile("\\((.*?)\\)").matcher(decode(value));

        boolean isValid = false;

        if (matcherTag.find() || matcherBrace.find() || matcherRound.find()) {

            log.error("Dark fiber user label is not secured. It contains javaScript tags.");
            isValid = true;

        }
        return isValid;
    }

    /**
     * Method to decode a String
     *
     * @param label
     * @return decoded string
     */
    public String decode(String label) {
        log.debug("decode = {}", label);
        String format = "UTF-8";
        String prevURL = "";
        // A null label makes the first equals call throw NullPointerException.
        String decodeURL = label;
        while (!prevURL.equals(decodeURL)) {
            prevURL = decodeURL;
            try {
                // A malformed escape such as "%zz" throws IllegalArgumentException, which is
                // handled like an encoding failure.
                decodeURL = URLDecoder.decode(decodeURL, format);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // If decoding fails, the method returns this message text in place of the decoded
                // value, and callers run their pattern checks against that text.
                return "Issue  while decoding" + e.getMessage();
            }
        }

        log.debug("decoded string {}", decodeURL);
        return decodeURL;
    }
}
