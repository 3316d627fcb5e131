/*
 * Builds an XoS TPmgr_I_getTP request for one span-loss port and turns the asynchronous reply into
 * a BasicCommandResponse whose actual-response map holds loss, gain, power and connection values.
 * mapCommand hands off to mapCommandForGetTPData, which fills the request header, builds the
 * message body through buildGetTPDataXoS and getXosTpName, attaches the XoS header and marshals
 * the message to XML as the single operation argument. Replies arrive as Message_T objects or as
 * prefixed strings that convertFromString parses first. mapSuccessResponse copies port details and
 * matched NE attributes into the map. mapFailedResponse records the error text and also stores the
 * map in the command's calling context.
 */
package com.nokia.oms1350.wdm.cmd.spanloss;

import com.belvevan.oms1350.ason.common.eml.XosUtil;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.dao.GenericWritableDAO;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationRequestContext;
import com.belvevan.oms1350.gmre.adapter.common.AsyncOperationResponseContext;
import com.belvevan.oms1350.gmre.adapter.common.RequestHeader;
import com.belvevan.oms1350.gmre.adapter.intf.XosMarshallerIf;
import com.belvevan.oms1350.wdm.appserver.events.PMJobEventSubscriberPublisher;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameterList_T;
import com.lucent.oms.xml.naInterface.DsTPdata_LayeredParameters_T;
import com.lucent.oms.xml.naInterface.ErrorReason_T;
import com.lucent.oms.xml.naInterface.GlobalDefs_NVSList_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.ProcessingFailureException_T;
import com.lucent.oms.xml.naInterface.TPmgr_I_GetTPrqst_T;
import com.nokia.oms.ason.proxy.AbstractMapper;
import com.nokia.oms.ason.proxy.CorbaNameUtil;
import com.nokia.oms.ason.proxy.LayerRateMap;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.BasicCommandResponse;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms1350.otn.ason.nml.entities.Port;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * This Mapper class is responsible for building Getportdata request xml
 */
@Component("GetSpanLossCmdMapperForPort")
@Scope("prototype")
public class GetSpanLossCmdMapperForPort extends AbstractMapper
{
    @Autowired
    @Qualifier("LayerRateMap")
    private LayerRateMap layerRateMap;

    @Autowired
    @Qualifier("CorbaNameUtil")
    CorbaNameUtil corbaNameUtil;

    /**
     * Generic data service from the otnAsonGenericService bean. formatXosTpName uses it to query
     * Port entities whose fdnMapper equals a derived value exactly.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    GenericService svc;
    
    @Autowired
    GenericWritableDAO writableDao;

    /**
     * Converts between Message_T and XML text in both directions. convertToXmlString calls
     * marshall, and convertFromString calls unmarshall for XML-prefixed replies. The field is
     * protected, so subclasses reach the same marshaller.
     */
    @Autowired
    protected XosMarshallerIf xosMarshaller;
    
    @Autowired
    @Qualifier("pmJobEventSubscriberPublisher")
    PMJobEventSubscriberPublisher publisher;

    /**
     * Uses the shared logger name CommandFramework rather than the class name. This mapper's
     * output is therefore configured and filtered together with every other logger obtained under
     * that name.
     */
    private Logger LOG = LoggerFactory.getLogger("CommandFramework");

    /**
     * Entry point for outbound mapping. The Spring annotation opens a read-only transaction on
     * otnAsonTransactionManager for the call, but only when the method is invoked through the
     * Spring proxy and not from inside this class. The result is exactly what
     * mapCommandForGetTPData returns.
     */
    @Override
    @Transactional(readOnly = true, value = "otnAsonTransactionManager")
    public AsyncOperationRequestContext mapCommand(AbstractCmd command)
    {
        AsyncOperationRequestContext result = null;

        result = mapCommandForGetTPData(command);

        return result;
    }

    /**
     * Assembles the outbound context in a fixed order. The operation header goes in first, because
     * XosUtil.buildXoSHeader receives operCtx afterwards. Then the message body is built, the XoS
     * header is set on the message, and only after that is the message marshalled, so the XML text
     * includes the header. The command's associated object must be a SpanLossPortObject, otherwise
     * the cast throws ClassCastException before anything is built.
     */
    private AsyncOperationRequestContext mapCommandForGetTPData(AbstractCmd command)
    {
        AsyncOperationRequestContext operCtx = new AsyncOperationRequestContext();

        LOG.info(">>>> ===== PROXY: START mapCommandForGetTPData()");

        // The cast has no instanceof check. The response mappers instead read getObjectActedUpon
        // behind a type check, although mapFailedResponse also casts this associated object.
        SpanLossPortObject portObject = (SpanLossPortObject) command.getAssociatedObject();
        portObject.getGuiLabel();

        LOG.info("Building XOS Request.");


        /*
         * Build XoS object and set it in operCtx.
         */
        RequestHeader operationHeader = new RequestHeader();
        // Client, manager and operation names are fixed literals. The operation name refers to the
        // same get-TP request that buildGetTPDataXoS places in the message body.
        operationHeader.setClientName("WDM");
        operationHeader.setManagerName("XOS");
        operationHeader.setOperationName("TPmgr_I_getTP");
        // The request id embeds the persisted command id as a decimal, so command id 42 yields
        // WdmLossDataClient-42. mapFailedResponse sets the same command id as its request id,
        // which ties a failure back to this request.
        String requestId = String.format("WdmLossDataClient-%d", command.getCommandEntity().getCommandid());
        operationHeader.setRequestId(requestId);

        // The target id is the string form of the port's NE value. toString is called directly on
        // it, so a port object whose NE is null throws NullPointerException here.
        operationHeader.setTargetId(portObject.getNe().toString());

        // The header is stored on operCtx before buildXoSHeader is called below, since that call
        // receives operCtx and builds the XoS header from it.
        operCtx.setOperationHeader(operationHeader);

        Message_T getTpDataXosMsg = buildGetTPDataXoS(portObject);

        LOG.info(">> XOS message: {}", getTpDataXosMsg);

        // The XoS Hdr_T is derived from the operation context populated above, so any later change
        // to the operation header would not reach it.
        Hdr_T hdr = XosUtil.buildXoSHeader(operCtx);

        // Set before marshalling, so the XML string produced below carries the header. Moving this
        // after convertToXmlString would send a message without it.
        getTpDataXosMsg.setHdr(hdr);

        String xosXmlMsg = null;
        try
        {
            // A marshalling failure is only logged. xosXmlMsg stays null and the context is still
            // returned, carrying a one-element argument array that holds null.
            xosXmlMsg = convertToXmlString(getTpDataXosMsg);
        } catch (Exception e)
        {
            LOG.error("Exception in converting XoS object to XML... ", e);
        }
        // The marshalled XML travels as the single element of the operation argument array.
        Object[] args =
        { xosXmlMsg };
        operCtx.setArgs(args);

        try
        {
            // Pretty-prints the whole context as JSON with the inherited jsonMapper, only for
            // logging. A serialization failure is caught and logged and does not change the
            // returned context.
            String str = jsonMapper.writerWithDefaultPrettyPrinter().writeValueAsString(operCtx);
            LOG.info("GetSynkPortSpanlossMapper : {}", str);
        } catch (JsonProcessingException e)
        {
            LOG.error("GetSynkPortSpanlossMapper JsonProcessingException: ", e);
        }
        // Returned even when marshalling or logging failed. The caller then gets the header plus
        // whatever argument was produced, possibly null.
        return operCtx;
    }

    /**
     * Creates a Message_T whose body content set here is a TPmgr_I_GetTPrqst_T naming the target
     * termination point. A layered parameter entry with layer 30 and an empty name-value list is
     * also prepared in this method.
     */
    private Message_T buildGetTPDataXoS(SpanLossPortObject reqObj)
    {
        // The TP name is computed first so the request below can be addressed with it.
        // getXosTpName may rewrite the PTP name for outgoing ports.
        DsCommon_TPname_T tpName = getXosTpName(reqObj);

        TPmgr_I_GetTPrqst_T getTpDataReq = new TPmgr_I_GetTPrqst_T();
        DsTPdata_LayeredParameterList_T transmissionParams = new DsTPdata_LayeredParameterList_T();
        
        DsTPdata_LayeredParameters_T transParam = new DsTPdata_LayeredParameters_T();
        // The cast turns the int literal 30 into the short value stored as the layer.
        transParam.setLayer((short)30); // set Layer parameter
        
        // The name-value list is left empty, so the entry names no transmission parameters.
        GlobalDefs_NVSList_T nvsList = new  GlobalDefs_NVSList_T();

        transParam.setTransmissionParams(nvsList);
        transmissionParams.addDsTPdata_LayeredParameterList_Telem(transParam);

        // Set the TpName accordingly
        getTpDataReq.setTpName(tpName);

        // Only the get-TP request slot of the message is filled here. The header is added later by
        // mapCommandForGetTPData.
        Message_T msg = new Message_T();
        msg.setTPmgr_I_GetTPrqst(getTpDataReq);
        return msg;
    }

    /**
     * Builds the NC/NE/PTP name straight from the request object, with empty FTP and CTP names.
     * For a port whose tpDir is out, the PTP name is rewritten as below. Any other direction,
     * including a null tpDir, keeps the PTP name unchanged.
     */
    private DsCommon_TPname_T getXosTpName(SpanLossPortObject reqObj)
    {
        DsCommon_TPname_T tpName = new DsCommon_TPname_T();
        // NC, NE and PTP names are copied from the request object as given. Unlike
        // formatXosTpName, no FDN string is parsed here.
        tpName.setNcName(reqObj.getNcName());
        tpName.setNeName(reqObj.getNeName());
        tpName.setPtpName(reqObj.getPtpName());
        // Empty FTP and CTP names keep the addressed termination point at PTP level.
        tpName.setFtpName("");
        tpName.setCtpName("");

        // Logged before the direction rewrite, so the PTP shown here is the unmodified name from
        // the request object.
        LOG.info(" ##> TP for REQUEST: - [NC={} | NE={} | PTP={}]", tpName.getNcName(), tpName.getNeName(),
                tpName.getPtpName());


        // The direction test ignores case, so OUT, out and Out all match. The null check sends a
        // missing direction down the unchanged path instead of throwing.
        if (reqObj.getTpDir() != null && reqObj.getTpDir().equalsIgnoreCase("out")) {
            LOG.debug("ptp direction is OUT for {}", reqObj.getPtpName());
            String ptpName = reqObj.getPtpName();
            // Only the first occurrence of CLS matters: everything from it onward is dropped and
            // THRU is appended. For example, AMP-1-2-CLS3 becomes AMP-1-2- and then AMP-1-2-THRU.
            // A name without CLS is written back as it was.
            if (ptpName.contains("CLS")) {
                LOG.debug("contains cls in ptpName");
                String ptpNameSubstring = ptpName.substring(0, ptpName.indexOf("CLS"));
                LOG.debug("substring is  {}", ptpNameSubstring);
                ptpName = ptpNameSubstring+"THRU";
            }
            LOG.debug("new ptp name is {}", ptpName);
            // Overwrites the PTP name set earlier on tpName. The request object itself keeps its
            // original PTP name.
            tpName.setPtpName(ptpName);
        }

        // The returned name carries the possibly rewritten PTP, while FTP and CTP stay empty.
        return tpName;
    }
    /**
     * Derives a TP name from an FDN string and the Port it belongs to, choosing which FDN to parse
     * from board-type and card-type markers. It may query the database once, and it may change the
     * passed Port's compModule and fdnMapper. toPort's card type and board type must be non-null,
     * because contains is called on both. fdnMapper needs '='-bearing segments: three normally,
     * two for HIJ egress.
     */
    private DsCommon_TPname_T formatXosTpName(String fdnMapper, Port toPort)
    {
        LOG.info("  Build TpName.......");
        String attributeToGet = " [H-I-J] ";

        DsCommon_TPname_T tpName = new DsCommon_TPname_T();

        // Card type, GUI label and board type are read once and logged with the port id. Only card
        // type and board type steer the decisions below.
        String cardType = toPort.getCardType();
        String userLabel = toPort.getGuiLabel();
        String boardType = toPort.getBoardType();
        LOG.info(" >> toPort: Portid={} - CardType='{}' - GuiLabel='{}'  - BoardType={}", toPort.getId(), cardType,
                userLabel, boardType);
        LOG.info(" >> toPort: FdnMapper={}", toPort.getFdnMapper());

        String attrToUpdate = "";
        boolean is_PO = false;
        boolean is_PI = false;
        boolean is_CDEFG = false;
        boolean is_HIJ_Egress = false;
        boolean is_HIJ = false;
        // Board-type markers are plain substring tests, so several can hold at once. A board type
        // containing HIJ-Egress also sets is_HIJ, because it contains HIJ.
        if (boardType.contains("CDEFG")) {
            is_CDEFG = true;
        }
        if (boardType.contains("HIJ")) {
            is_HIJ = true;
        }
        if (boardType.contains("HIJ-Egress")) {
            is_HIJ_Egress = true;
        }
        // A +(P) marker sets both is_PO and is_PI, giving the same flags as a board type carrying
        // both +(PO) and +(PI).
        if (boardType.contains("+(P)")) {
            is_PO = true;
            is_PI = true;
        }
        if (boardType.contains("+(PO)")) {
            is_PO = true;
        }
        if (boardType.contains("+(PI)")) {
            is_PI = true;
        }
        // is_RA2P is true for any of the three card families RA2P, RA3P or RA4P.
        boolean is_RA2P = cardType.contains("RA2P") || cardType.contains("RA3P") || cardType.contains("RA4P");
        // GET ACTUAL-LINEOUT PORT:
        if (is_RA2P) {
            // Only RA2P-family ports without the PO marker take this indirect path. The LINEOUT
            // sibling of the given FDN is read from the database, and its connectivity pointer
            // replaces fdnMapper, so the later steps work on the far-end port's FDN instead.
            if (!is_PO) {

                // GET port-LINEOUT port: use toPort.fdnmapper where LINE-IN replaced by
                // LINE-OUT
                String fdnM = fdnMapper;
                // String.replace changes every -LINEIN occurrence, so .../X-LINEIN/... becomes
                // .../X-LINEOUT/.... An FDN without -LINEIN is queried unchanged.
                fdnM = fdnM.replace("-LINEIN", "-LINEOUT");
                LOG.info(" >> FdnMapper used to get RA2P-LINEOUT port ==> {}", fdnM);
                // Exact-match query on the fdnMapper column through the generic service, using the
                // rewritten FDN.
                List<Port> portList = svc.get(Port.class, Filter.eq("fdnMapper", fdnM));
                // A result count other than one is only logged as an error. Processing then
                // continues with element 0 of the returned list.
                if (portList.size() != 1) {
                    // There should be a corresponding port with the fdnMapper... if there isn't
                    // exceptional situation.
                    LOG.error("unable to get PORT from DB using fdnMapper {}", fdnM);
                }
                Port lineOutPort = portList.get(0);
                // Logs the LINEOUT port's label, connectivity pointer and FDN, which are the
                // values the next step depends on.
                LOG.info(" >> RA2P-lineOut PORT ==> {} - ConnectivityPtr={} - FdnMapper={}", lineOutPort.getGuiLabel(),
                        lineOutPort.getConnectivityPointer(), lineOutPort.getFdnMapper());
                // Now get the connectivityPointer from the lineOut-port object.
                fdnMapper = lineOutPort.getConnectivityPointer();
                // fdnMapper now holds the connectivity pointer read from the LINEOUT port, that
                // is, the far-end FDN, and no longer the caller's value.
                LOG.info(" >> RA2P:  Connected Ingress (uniDir/Bidir) AMPL ==> FdnMapper={}", fdnMapper);
                // Assumption that port Farend will be LINE port and should contain "**-NC/**-NE
                // /**-LINE/**" in its FdnMap.
                if (!fdnMapper.contains("-LINE/")) {
                    // A far end whose FDN lacks -LINE/ is only logged as a warning. The value is
                    // kept, and the HIJ and non-HIJ steps below still use it.
                    LOG.error(
                            " >> <WARNING> - RA2P-LINEOUT Internal-cable is not connected to a Bidirecional AMPL - FarEnd PORT is not LINE Port {}",
                            lineOutPort.getConnectivityPointer());
                    LOG.error(
                            " >> <WARNING> - RA2P-LINEOUT Internal-cable is connected to a Unidir AMPL-LINEIN - Managing UniDir AMPL - Get H-I-J from LINEOUT side !!!");
                }
            }
        }

        // At this point fdnMapper is either the caller's value or, for RA2P-family ports without
        // PO, the far-end connectivity pointer.
        LOG.info(" >> AMPL selected for GETtp : {}", fdnMapper);

        // HIJ boards pick the PTP side in one of three ways. Egress keeps the FDN as it is. An FDN
        // containing -LINE/ is switched to the SIG port. Anything else is treated as pluggable and
        // moved from LINEIN to LINEOUT.
        if (is_HIJ) {
            // The egress check runs before the -LINE/ test. An egress board is also HIJ, so
            // without this order its FDN could be rewritten to SIG.
            if (is_HIJ_Egress) {
                // fdnMapper as is... do nothing - HIJ_Egress = fdnMapper as is for GET
            } else {
                // The -LINE/ test includes the slash, so -LINEIN or -LINEOUT segments do not count
                // as a LINE port here. The replacement changes every -LINE occurrence, for example
                // .../A-LINE/... becomes .../A-SIG/....
                if (fdnMapper.contains("-LINE/")) {
                    // Connected to OLM.
                    fdnMapper = fdnMapper.replace("-LINE", "-SIG");
                    // manually mark port for back to back results in 'needEgressCheck' state -
                    // On GetPTP Response ...check connectivityPointer for SIG BACK-TO-BACK
                    // configuration.
                    toPort.setCompModule("HIJ-needEgressCheck");
                    // Both changes are made on the Port object passed in. The caller therefore
                    // sees the HIJ-needEgressCheck mark and the SIG FDN on that object after this
                    // method returns.
                    toPort.setFdnMapper(fdnMapper);
                    LOG.info(
                            ">>> SIG port: Mark port for 'needEgressCheck' on response - On GetPTP response ...check connectivityPointer for SIG  BACK-TO-BACK configuration.");
                } else {
                    // pluggable port
                    fdnMapper = fdnMapper.replace("-LINEIN", "-LINEOUT");
                }
            }
        } else {
            // Non-HIJ boards move to LINEOUT only when all three conditions hold: PO marker
            // present, no CDEFG marker, and an RA2P-family card. For example, an RA3P card whose
            // board type contains +(PO) but not CDEFG turns .../P-LINEIN/... into
            // .../P-LINEOUT/.... The same card with a CDEFG board keeps LINEIN.
            if (is_PO && !is_CDEFG && is_RA2P) {
                fdnMapper = fdnMapper.replace("-LINEIN", "-LINEOUT");
            }
        }
        // Logs the final FDN together with the board type that selected it, before the FDN is
        // split.
        LOG.info(" >> FdnMapper of PTP used for GetTP REQUEST {}-> '{}", boardType, fdnMapper);
        // Splits the FDN on '/' and reads segments by position: index 0 gives the NC name, index 1
        // the NE name and index 2 the PTP name. Each segment keeps the text between its first and
        // second '=' and drops that text's first character, so a segment key=Xabc yields abc. A
        // segment without '=' throws ArrayIndexOutOfBoundsException.
        String[] fdnArr = fdnMapper.split("/");
        tpName.setNcName(fdnArr[0].split("=")[1].substring(1));
        tpName.setNeName(fdnArr[1].split("=")[1].substring(1));
        // For HIJ egress the third FDN segment is never read, so in that case the FDN needs only
        // its NC and NE segments.
        if (is_HIJ_Egress) {
            // HIJ egress: the PTP name is taken from the port's frequency attribute
            tpName.setPtpName(toPort.getFrequency());
        } else {
            // Non-egress ports take the PTP name from the third FDN segment, after the same '='
            // split and first-character drop.
            tpName.setPtpName(fdnArr[2].split("=")[1].substring(1));
        }
        // As in getXosTpName, empty FTP and CTP names keep the result at PTP level.
        tpName.setFtpName("");
        tpName.setCtpName("");

        LOG.info(" ##> TP for REQUEST: [{}] - [NC={} | NE={} | PTP={}]", boardType, tpName.getNcName(),
                tpName.getNeName(), tpName.getPtpName());

        // The caller receives a new DsCommon_TPname_T. For HIJ LINE ports, toPort has also been
        // changed along the way.
        return tpName;
    }

    /**
     * Builds the success response in two stages. Port details are copied from the acted-upon
     * object, then attribute values are pulled from every Message_T in the result arguments.
     * Values go under fixed keys in the actual-response map, and each put replaces the previous
     * value, so a name seen again in a later entry or later layer wins. When the acted-upon object
     * is not a SpanLossPortObject, no port keys or status are written and band stays null.
     */
    @Override
    public BasicCommandResponse mapSuccessResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {
        // A new response is built per call, and only its actual-response map is written in this
        // method.
        BasicCommandResponse resp = new BasicCommandResponse();

        // Placeholder used only when the acted-upon object is of another type. It keeps the later
        // log call from dereferencing null.
        SpanLossPortObject obj = new SpanLossPortObject();
        String band = null;
        // Every port field is put as returned, including null ones. Status SUCCESS is written
        // here, before any reply parsing, so it stays even when no attribute is matched.
        if (command.getObjectActedUpon() instanceof SpanLossPortObject) {
            obj = (SpanLossPortObject) command.getObjectActedUpon();
            resp.getActualResponse().put("otnTpId", obj.getOtnPortId());
            LOG.debug("otn tp id in resp obj is {}", obj.getOtnPortId());
            resp.getActualResponse().put("otnPortName", obj.getOtnPortName());
            LOG.debug("otnPortName in resp obj is {}", obj.getOtnPortName());
            resp.getActualResponse().put("direction", obj.getDirection());
            LOG.debug("direction in resp obj is {}", obj.getDirection());
            resp.getActualResponse().put("tpDir", obj.getTpDir());
            LOG.debug("tpDir in resp obj is {}", obj.getTpDir());
            resp.getActualResponse().put("otnNeName", obj.getOtnNeName());
            LOG.debug("otnNeName in resp obj is {}", obj.getOtnNeName());
            resp.getActualResponse().put("status", "SUCCESS");
            resp.getActualResponse().put("cktPackName", obj.getCardName());
            LOG.debug("cardName in resp obj is {}", obj.getCardName());
            resp.getActualResponse().put("frequency", obj.getNeFrequency());
            LOG.debug("frequency in resp obj is {}", obj.getNeFrequency());
            resp.getActualResponse().put("band", obj.getBand());
            LOG.debug("band in resp obj is {}", obj.getBand());
            // band is kept for the attribute loop, where the value L, in any letter case, switches
            // on the L-suffixed attribute names.
            band = obj.getBand();
        }

        String connectionFrom = null;
        String connectionTo = null;
        // Starts true and is not changed anywhere in this method, so connectionFrom and
        // connectionTo are captured from every reply.
        boolean is_needEgressCheck = true;
        // Result arguments come from the asynchronous response context. Each one may be a
        // Message_T or text that still needs parsing.
        Object[] resultArgs = response.getOpResultArgs();
        // A null or empty result array leaves the response holding only the port details and
        // status.
        if (resultArgs != null && resultArgs.length > 0) {
            for (Object arg : resultArgs) {
                // A String argument carries the XoS response as JSON or XML text and is
                // converted to a Message_T first.
                if (arg instanceof String) {
                    // Prefixed text is parsed by convertFromString. On a parse error, arg stays a
                    // String, and an unknown prefix yields null. In both cases the Message_T
                    // branch below is skipped for this argument.
                    LOG.debug("XoS response arrived as XML String... converting to XML object...");
                    String xosMsgStr = (String) arg;
                    try {
                        arg = convertFromString(xosMsgStr);
                    } catch (JsonProcessingException e) {
                        LOG.error("Json conversion exception for XoS object...", e);
                    } catch (Exception e) {
                        LOG.error("Exception caught in converting XML to Message_T for XoS object...", e);
                    }
                }
                // The get-TP reply chain is followed with no null checks, so a matched message
                // must carry a reply with a TP and its transmission parameters.
                if (arg instanceof Message_T) {
                    Message_T XmlMsg = (Message_T) arg;

                    // One pass per layered-parameter entry. Each layer gets its own spanLoss, gain
                    // and power counters and its own list of seen names. found and the response
                    // map accumulate across all layers of the message.
                    int layerCount = XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                            .getDsTPdata_LayeredParameterList_Telem().length;
                    int found = 0;
                    // Uses the placeholder's port name when the acted-upon object was of another
                    // type.
                    LOG.debug("response received for {}", obj.getOtnPortName());
                    for (int nvsIndex = 0; nvsIndex < layerCount; nvsIndex++) {
                        // Counters restart at zero for every layer, so the checks after the inner
                        // loop judge each layer on its own.
                        int spanLoss = 0;
                        int gain = 0;
                        int power = 0;
                        // Grows by each attribute name plus a space, so gain followed by voaSet
                        // gives "gain voaSet ". It is logged after the layer as the full set of
                        // names the NE sent.
                        String attrGotInNeResponse = "";
                        // Inner pass over the name-value pairs of this layer. Each name is
                        // compared with every fixed name below using contentEquals, which is exact
                        // and case-sensitive. The checks are separate ifs, but since the fixed
                        // names all differ, a name can match only one unsuffixed check and, with
                        // band L, one L check.
                        for (int k = 0; k < XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                .getGlobalDefs_NVSList_Telem().length; k++) {
                            // The builder is recreated per entry from the previous text plus the
                            // new name, so the effect is plain string concatenation.
                            StringBuilder bld = new StringBuilder();
                            bld.append(attrGotInNeResponse);
                            bld.append(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName());
                            bld.append(" ");
                            attrGotInNeResponse = bld.toString();
                            // The ten loss names add to spanLoss: typicalPlanned, maxPlanned,
                            // minPlanned, commissioningMeasured and latestMeasured, each with In
                            // and Out. Every match is logged and stored under its own name.
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("typicalPlannedLossIn")) {

                                LOG.info("##> Found 'typicalPlannedLossIn'        -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                // The value is stored as getValue returns it. No numeric parsing
                                // or unit conversion happens here.
                                resp.getActualResponse().put("typicalPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                // found counts every matched attribute across all layers of this
                                // message, because it is declared outside the layer loop.
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("typicalPlannedLossOut")) {

                                LOG.info("##> Found 'typicalPlannedLossOut'        -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("typicalPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxPlannedLossIn")) {

                                LOG.info("##> Found 'maxPlannedLossIn'            -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("maxPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxPlannedLossOut")) {

                                LOG.info("##> Found 'maxPlannedLossOut'            -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("maxPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minPlannedLossIn")) {

                                LOG.info("##> Found 'minPlannedLossIn'            -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("minPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minPlannedLossOut")) {

                                LOG.info("##> Found 'minPlannedLossOut'            -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("minPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName()
                                    .contentEquals("commissioningMeasuredLossIn")) {

                                LOG.info("##> Found 'commissioningMeasuredLossIn' -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("commissioningMeasuredLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName()
                                    .contentEquals("commissioningMeasuredLossOut")) {

                                LOG.info("##> Found 'commissioningMeasuredLossOut' -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("commissioningMeasuredLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("latestMeasuredLossIn")) {

                                LOG.info("##> Found 'latestMeasuredLossIn'        -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("latestMeasuredLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("latestMeasuredLossOut")) {

                                LOG.info("##> Found 'latestMeasuredLossOut'        -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("latestMeasuredLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               spanLoss ++; 
                            }
                            // Gain group: maxGain, minGain, gain, currentRelativeAttenuation,
                            // voaSet, expMinGain, expMaxGain and attenuation all add to the gain
                            // counter. Attenuation and VOA values therefore count toward the
                            // expected three gain attributes.
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxGain")) {

                                LOG.info("##> Found 'maxGain'  -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("maxGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                found++;
                               gain ++; 
                            }

                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minGain")) {

                                LOG.info("##> Found 'minGain'  -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("minGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("gain")) {

                                LOG.info("##> Found 'gain'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("gain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++;
                                found++;
                               
                            }
                            // Power group: totalInputPower, totalOutputPower,
                            // ramanSignalOutputPower, transmitPower and receivePower each add to
                            // the power counter as well as to found.
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("totalInputPower")) {

                                LOG.info("##> Found 'totalInputPower'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("totalInputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                power ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("totalOutputPower")) {

                                LOG.info("##> Found 'totalOutputPower'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("totalOutputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                power ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("ramanSignalOutputPower")) {

                                LOG.info("##> Found 'ramanSignalOutputPower'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("ramanSignalOutputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                power ++; 
                                found++;
                               
                            }
                           if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("transmitPower")) {

                                LOG.info("##> Found 'transmitPower'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("transmitPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                power ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("receivePower")) {

                                LOG.info("##> Found 'receivePower'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("receivePower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                power ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName()
                                    .contentEquals("currentRelativeAttenuation")) {

                                LOG.info("##> Found 'currentRelativeAttenuation'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("currentRelativeAttenuation",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("voaSet")) {

                                LOG.info("##> Found 'voaSet'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("voaSet",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;
                               
                            }

                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("expMinGain")) {

                                LOG.info("##> Found 'expMinGain'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("expMinGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;
                               
                            }
                           if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("expMaxGain")) {

                                LOG.info("##> Found 'expMaxGain'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("expMaxGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;
                               
                            }
                            if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("attenuation")) {

                                LOG.info("##> Found 'attenuation'     -> {}",
                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                resp.getActualResponse().put("attenuation",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                gain ++; 
                                found++;

                            }

                            // With band L, the same attributes reported with an L suffix are
                            // stored under the unsuffixed keys, replacing any value already
                            // stored. Order decides the outcome: if the NE lists gainL before
                            // gain, the later unsuffixed gain overwrites the L value. These L
                            // checks run for every entry, after the unsuffixed checks on that
                            // entry.
                            if(band!=null)
                            {
                                // L band: the NE reports the values under names with an 'L' suffix
                                if(band.equalsIgnoreCase("L"))
                                {
                                
                                    // typicalPlannedLossInL is stored as typicalPlannedLossIn and
                                    // also adds to spanLoss. An NE that sends both forms therefore
                                    // counts twice toward the expected five.
                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("typicalPlannedLossInL"))
                                    {
        
                                        LOG.info("##> Found 'typicalPlannedLossInL'        -> {}",
                                                XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                .getTransmissionParams()
                                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                        resp.getActualResponse().put("typicalPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                .getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                        found++;
                                        spanLoss ++;
                                        
                                     }
                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("typicalPlannedLossOutL"))
                                        {
                                                LOG.info("##> Found 'typicalPlannedLossOutL'        -> {}",
                                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                        .getTransmissionParams()
                                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                resp.getActualResponse().put("typicalPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                        .getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                found++;
                                                spanLoss ++;
                                                
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxPlannedLossInL"))
                                        {
        
                                            LOG.info("##> Found 'maxPlannedLossInL'            -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("maxPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                        
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxPlannedLossOutL"))
                                        {
        
                                            LOG.info("##> Found 'maxPlannedLossOutL'            -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("maxPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minPlannedLossInL"))
                                        {
        
                                            LOG.info("##> Found 'minPlannedLossInL'            -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("minPlannedLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minPlannedLossOutL"))
                                        {
                                    
                                            LOG.info("##> Found 'minPlannedLossOutL'            -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("minPlannedLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("commissioningMeasuredLossInL"))
                                        {
        
                                            LOG.info("##> Found 'commissioningMeasuredLossInL' -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("commissioningMeasuredLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("commissioningMeasuredLossOutL"))
                                        {
        
                                            LOG.info("##> Found 'commissioningMeasuredLossOutL' -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("commissioningMeasuredLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                    if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("latestMeasuredLossInL"))
                                        {
        
                                            LOG.info("##> Found 'latestMeasuredLossInL'        -> {}",
                                                    XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                    .getTransmissionParams()
                                                            .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            resp.getActualResponse().put("latestMeasuredLossIn",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                            found++;
                                            spanLoss ++;
                                            
                                        }

                                        if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                            .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("latestMeasuredLossOutL"))
                                            {
            
                                                LOG.info("##> Found 'latestMeasuredLossOutL'        -> {}",
                                                        XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                        .getTransmissionParams()
                                                                .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                resp.getActualResponse().put("latestMeasuredLossOut",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                .getTransmissionParams()
                                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                found++;
                                                spanLoss ++;
                                                
                                            }

                                        
                                            // L-suffixed gain names feed the gain counter exactly
                                            // as their unsuffixed forms do, and they map onto the
                                            // same keys.
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("maxGainL"))
                                                {
                
                                                    LOG.info("##> Found 'maxGainL'  -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("maxGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    found++;
                                                    gain ++; 
                                                    
                                                    
                                                }
                        
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("minGainL"))
                                                {
                
                                                    LOG.info("##> Found 'minGainL'  -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("minGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++; 
                                                    found++;
                                                    
                                                    
                                                }
                                    
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("gainL"))
                                                {
                                
                                                    LOG.info("##> Found 'gainL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("gain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++;
                                                    found++;
                                                
                                                }
                                
                                            // L-suffixed power names map onto the unsuffixed power
                                            // keys and add to the power counter.
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("totalInputPowerL"))
                                                { 
                
                                                    LOG.info("##> Found 'totalInputPowerL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("totalInputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    power ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("totalOutputPowerL"))
                                                { 
                            
                                                    LOG.info("##> Found 'totalOutputPowerL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("totalOutputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    power ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("ramanSignalOutputPowerL"))
                                                { 
                            
                                                    LOG.info("##> Found 'ramanSignalOutputPowerL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("ramanSignalOutputPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    power ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("transmitPowerL"))
                                                { 
                            
                                                    LOG.info("##> Found 'transmitPowerL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("transmitPower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    power ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("receivePowerL"))
                                                { 
                            
                                                    LOG.info("##> Found 'receivePowerL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("receivePower",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    power ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName()
                                                .contentEquals("currentRelativeAttenuationL"))
                                                { 
                                
                                                    LOG.info("##> Found 'currentRelativeAttenuationL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("currentRelativeAttenuation",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("voaSetL"))
                                                { 
                                
                                                    LOG.info("##> Found 'voaSetL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("voaSet",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("expMinGainL"))
                                                { 
                                
                                                    LOG.info("##> Found 'expMinGainL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("expMinGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("expMaxGainL"))
                                                { 
                                
                                                    LOG.info("##> Found 'expMaxGainL'     -> {}",
                                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                            .getTransmissionParams()
                                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    resp.getActualResponse().put("expMaxGain",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                    gain ++; 
                                                    found++;
                                                    
                                                }
                                            if(XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("attenuationL"))
                                                    { 
                                    
                                                        LOG.info("##> Found 'attenuationL'     -> {}",
                                                                XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                                .getTransmissionParams()
                                                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                        resp.getActualResponse().put("attenuation",  XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                                .getTransmissionParams()
                                                        .getGlobalDefs_NVSList_Telem()[k].getValue());
                                                        gain ++; 
                                                        found++;
                                                        
                                                    }

                                    }


                            }


                            

                            // connectionFrom and connectionTo are written to the map and kept in
                            // method locals. Unlike the other attributes, they add to found but to
                            // no group counter, so they never affect the gain or loss warnings.
                            if (is_needEgressCheck) {
                                // if root port is SIG with needEgressCheck then connection attributes are
                                // expected ! - check if we found them in XML !
                                if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName()
                                        .contentEquals("connectionFrom")) {
                                    LOG.info("##> Found 'connectionFrom' -> {}",
                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                    // The value is held in the local as well as written to the
                                    // map, under the same name the NE used.
                                    connectionFrom = XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                    .getTransmissionParams()
                                            .getGlobalDefs_NVSList_Telem()[k].getValue();
                                    resp.getActualResponse().put("connectionFrom", connectionFrom);
                                    found++;
                                }
                                if (XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                        .getDsTPdata_LayeredParameterList_Telem()[nvsIndex].getTransmissionParams()
                                        .getGlobalDefs_NVSList_Telem()[k].getName().contentEquals("connectionTo")) {
                                    LOG.info("##> Found 'connectionTo'   -> {}",
                                            XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                                    .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                            .getTransmissionParams()
                                                    .getGlobalDefs_NVSList_Telem()[k].getValue());
                                    connectionTo = XmlMsg.getTPmgr_I_GetTPresp().getTp().getTransmissionParams()
                                            .getDsTPdata_LayeredParameterList_Telem()[nvsIndex]
                                                    .getTransmissionParams()
                                            .getGlobalDefs_NVSList_Telem()[k].getValue();
                                    resp.getActualResponse().put("connectionTo", connectionTo);
                                    found++;
                                }

                            }
                        }
                        // Logged once per layer, after all of that layer's name-value pairs have
                        // been scanned.
                        LOG.info(">>> ALL Attributes present in NE response: [{}]", attrGotInNeResponse);
                        // A zero count skips the check, so a layer with no gain attributes logs
                        // nothing. Otherwise exactly 3 gives OK, while 2 gives "<<WARNING>> - Gain
                        // attributes received from NE - 2 Attributes received; expected was 3".
                        // The check only logs and never changes the response.
                        if(gain !=0)
                        {
                            String warningStr = (gain != 3) ? "<<WARNING>>" : "OK";
                            LOG.info("{} - Gain attributes received from NE - {} Attributes received; expected was 3",warningStr, gain);
                        }
                        // Same rule for loss attributes, with 5 as the expected count. Five logs
                        // OK, while 4, or 10 when every In and Out name arrives, logs <<WARNING>>.
                        if(spanLoss !=0)
                        {
                                String warningStr = (spanLoss != 5) ? "<<WARNING>>" : "OK";
                                LOG.info("{} - SpanLoss attributes received from NE - {} Attributes received; expected was 5",warningStr, spanLoss);
                        }
                    }
                }
            }
        }
        LOG.debug("response received");
        // Only the actual-response map is filled here. Completion status, command verb and request
        // id are left as BasicCommandResponse's constructor sets them.
        return resp;
    }

    /**
     * Maps an error reply to a response with completion status -2, the command verb, and the
     * command id as request id. It adds messageId, message and respTime from the last Message_T in
     * the result arguments. The filled map is also stored in the command's calling context under
     * tpId_tpDir, so code holding that context can find this port's failure.
     */
    @Override
    public BasicCommandResponse mapFailedResponse(AbstractCmd command, AsyncOperationResponseContext response)
    {
        // All three values stay null unless a Message_T argument is found below.
        String respTime = null;
        String messageId = null;
        String message = null;
        // The calling context's additional-info map is fetched up front and receives this
        // response's map at the end.
        CmdRequestCallingContext ctx = command.getCallingContext();
        Map<String, Object> respForCtx = ctx.getAdditionalInfo();
        BasicCommandResponse resp = new BasicCommandResponse();
        // Verb and request id come from the command, so the failed response names the same command
        // id that mapCommandForGetTPData put into the request header id.
        resp.setCmdVerb(command.getCommandVerb());
        // completion status -2 (failed)
        resp.setCompletionStatus(-2);
        resp.setRequestId(String.valueOf(command.getCommandEntity().getCommandid()));
        
        Object[] resultArgs = response.getOpResultArgs();
        Map<Object, Object> responseMap = null;
        // Only the first element is tested for a Map. The result array must be non-null and
        // non-empty, because index 0 is read without a guard.
        if (resultArgs[0] instanceof Map<?, ?>) {
            responseMap = (Map<Object, Object>) resultArgs[0];
        }
        // Each argument is converted as in mapSuccessResponse. When several Message_T arguments
        // exist, the values from the last one are kept.
        for (Object arg : resultArgs) {
            if (arg instanceof String) {
                LOG.debug("XoS response arrived as XML String... converting to XML object...");
                String xosMsgStr = (String) arg;
                try {
                    arg = convertFromString(xosMsgStr);
                } catch (JsonProcessingException e) {
                    LOG.error("Json conversion exception for XoS object...", e);
                } catch (Exception e) {
                    LOG.error("Exception caught in converting XML to Message_T for XoS object...", e);
                }
            }
            if (arg instanceof Message_T) {
                Message_T pmCreateResp = (Message_T) arg;
                // Treats the reply as a ProcessingFailureException. Header, exception, error
                // reason and at least one message entry are read without null or length checks,
                // and only the first message entry's data becomes the message text.
                Hdr_T resphdr = pmCreateResp.getHdr();
                respTime = resphdr.getOpRespTime();
                ProcessingFailureException_T failResp = pmCreateResp.getRaise_ProcessingFailureException_T();
                ErrorReason_T errReason = failResp.getErrorReason();
                messageId = errReason.getMsg_Id();
                message = errReason.getMsg()[0].getData();
            }
        }
        // These three keys are written unconditionally, with null values when no Message_T
        // argument was found.
        resp.getActualResponse().put("messageId", messageId);
        // Each debug line starts with a newline, which puts the value on a line of its own in the
        // log.
        LOG.debug("\nmessageId={}", messageId);
        resp.getActualResponse().put("message", message);
        LOG.debug("\nmessage={}", message);
        resp.getActualResponse().put("respTime", respTime);
        LOG.debug("\nrespTime={}", respTime);

        SpanLossPortObject obj = new SpanLossPortObject();
        // Defaults for the context key when the acted-upon object is not a SpanLossPortObject:
        // tpDir OUT and tpId null, which gives the key null_OUT.
        String tpDir = "OUT";
        String tpId = null;
        // Mirrors the port-detail block of mapSuccessResponse and also captures tpId and tpDir for
        // the context key.
        if (command.getObjectActedUpon() instanceof SpanLossPortObject) {
            obj = (SpanLossPortObject) command.getObjectActedUpon();
            resp.getActualResponse().put("otnTpId", obj.getOtnPortId());
            tpId = obj.getOtnPortId();
            LOG.debug("otn tp id in resp obj is {}", obj.getOtnPortId());
            resp.getActualResponse().put("otnPortName", obj.getOtnPortName());
            LOG.debug("otnPortName in resp obj is {}", obj.getOtnPortName());
            resp.getActualResponse().put("direction", obj.getDirection());
            LOG.debug("direction in resp obj is {}", obj.getDirection());
            resp.getActualResponse().put("tpDir", obj.getTpDir());
            tpDir = obj.getTpDir();
            LOG.debug("tpDir in resp obj is {}", obj.getTpDir());
            resp.getActualResponse().put("otnNeName", obj.getOtnNeName());
            LOG.debug("otnNeName in resp obj is {}", obj.getOtnNeName());
            // Status is FAILURE here, and unlike the success path no band value is copied into the
            // map.
            resp.getActualResponse().put("status", "FAILURE");
            resp.getActualResponse().put("cktPackName", obj.getCardName());
            LOG.debug("cardName in resp obj is {}", obj.getCardName());
            resp.getActualResponse().put("frequency", obj.getNeFrequency());
            LOG.debug("frequency in resp obj is {}", obj.getNeFrequency());

        }

        // Reads the associated object, not the acted-upon object checked above. This cast has no
        // type check and throws ClassCastException for another type.
        SpanLossPortObject reqObj = (SpanLossPortObject) command.getAssociatedObject();
        String otnTpId = reqObj.getOtnPortId();
        OtnLossDataResponse responseObj = new OtnLossDataResponse();
        HashMap<String, Object> respForCtxFail = new HashMap<String, Object>();
        responseObj.setPortId(otnTpId);
        responseObj.setPortName(reqObj.getOtnPortName());
        responseObj.setStatus("FAILURE");
        responseObj.setRespMessage(message);
        // Joins port id and direction with an underscore, so tpId 101 and tpDir OUT give 101_OUT.
        // tpDir is copied as stored, so OUT and out give different keys, and a second failure for
        // the same port and direction replaces the earlier entry.
        String key = tpId + "_" + tpDir;
        respForCtx.put(key, resp.getActualResponse());
        // Writing the map back after the put keeps the context's additional info in step with the
        // new entry, whether or not the getter returned the context's own map.
        ctx.setAdditionalInfo(respForCtx);
        // Logged at error level with the whole response object, after the context has been
        // updated.
        LOG.error("FAILED RESPONSE : {}", resp);
        // Returns the same response whose actual-response map was just stored in the calling
        // context.
        return resp;
    }

    /**
     * Creates a XMl String representation of an xos Message_T object; note that the
     * XoSMarshaller will always produce XML String Representation of the object.
     */
    protected String convertToString(Message_T xosMsg) throws Exception
    {
        // Delegates to convertToXmlString, so both method names produce identical XML text.
        return convertToXmlString(xosMsg);
    }

    /**
     * Marshals an xos Message_T object into its XML String representation.
     */
    protected String convertToXmlString(Message_T xosMsg) throws Exception
    {
        // Marshalling exceptions propagate to the caller. mapCommandForGetTPData catches them and
        // carries on with a null XML string.
        String xosXmlMsg = xosMarshaller.marshall(xosMsg);
        LOG.debug("XoS XML Request for XC operation: {}", xosXmlMsg);
        return xosXmlMsg;
    }

    /**
     * This function parses String input having a prefix of JSON or XML and
     * converts it into xosMessage.
     * 
     * @return ref to XOS Message
     */
    protected Message_T convertFromString(String xosStr) throws JsonParseException, JsonMappingException, IOException, Exception
    {
        Message_T xosMsg = null;
        // The JSON prefix is stripped before Jackson reads the rest into a Message_T, so
        // JSON:{...} passes only {...} to readValue.
        if (xosStr.startsWith("JSON:")) {
            xosMsg = jsonMapper.readValue(xosStr.substring("JSON:".length()), Message_T.class);
            LOG.debug("Converted JsON string to XoS message object...");
        } else if (xosStr.startsWith("XML:")) {
            // For XML, the whole string including its XML: prefix goes to the marshaller. Only the
            // JSON branch removes its prefix.
            xosMsg = xosMarshaller.unmarshall(xosStr);
            LOG.debug("Converted XML XoS message to XoS object...");
        }

        // Returns null for text that starts with neither prefix, including a bare XML document,
        // because the prefix tests are exact and case-sensitive.
        return xosMsg;
    }

}
