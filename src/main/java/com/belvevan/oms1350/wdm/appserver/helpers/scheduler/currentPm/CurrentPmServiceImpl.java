package com.belvevan.oms1350.wdm.appserver.helpers.scheduler.currentPm;

import com.belvevan.oms1350.cpb.service.CPBNetworkElementServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.lucent.oms.xml.naInterface.DsCommon_TPname_T;
import com.lucent.oms.xml.naInterface.DsPMdata_GranularityList_T;
import com.lucent.oms.xml.naInterface.DsPMdata_PMDirectionList_T;
import com.lucent.oms.xml.naInterface.DsPMdata_PMLocationList_T;
import com.lucent.oms.xml.naInterface.DsPMdata_PMTPSelectList_T;
import com.lucent.oms.xml.naInterface.DsPMdata_PMTPselect_T;
import com.lucent.oms.xml.naInterface.DsPerfMgnt_GetAllCurrentPMdataReq_T;
import com.lucent.oms.xml.naInterface.Hdr_T;
import com.lucent.oms.xml.naInterface.LayerDefs_LayerRateList_T;
import com.lucent.oms.xml.naInterface.Message_T;
import com.lucent.oms.xml.naInterface.PerfMgr_I_GetAllCurrentPMData_Sirqst_T;
import com.lucent.oms.xml.naInterface.types.DsPMdata_PMDirection_T;
import com.lucent.oms.xml.naInterface.types.DsPMdata_PMLocation_T;
import com.lucent.oms.xml.naInterface.types.GranularityDefs_Granularity_T;
import com.lucent.oms.xml.naInterface.types.OpRole_T;

import java.io.StringWriter;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.exolab.castor.xml.Marshaller;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Builds a 15-minute near-end receive-direction current PM request for a port and resolves its NC,
 * NE and PTP names.
 */
public class CurrentPmServiceImpl implements CurrentPmService {

    static final Logger log = LoggerFactory.getLogger(CurrentPmServiceImpl.class);

    @Autowired
    CPBNetworkElementServiceHelper cpbHelper;

    @Autowired 
    TPBrowserHelper tpBrowser;
    
    /**
     * One Random per instance supplies the request IDs used in message headers.
     */
    private Random randNumber = new Random();

    public CPBNetworkElementServiceHelper getCpbHelper()
    {
        return cpbHelper;
    }

    public void setCpbHelper(CPBNetworkElementServiceHelper cpbHelper)
    {
        this.cpbHelper = cpbHelper;
    }

    public TPBrowserHelper getTpBrowser()
    {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowserHelper tpBrowser)
    {
        this.tpBrowser = tpBrowser;
    }

    @Override
    public void getCurrentPmForPort(long portId) {
        
        // Only tpId is set on the holder; the lookup depends on that field alone.
        TPRequestHolder hldr = new TPRequestHolder();
        
        hldr.tpId = portId;
        
        log.info("\nport id is {}", hldr.tpId);
        List<TPDetailedData> resp = getTpBrowser().getAllPortsByTpId(hldr);
        
        // Only the first returned TP is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException, so the request is never built.
        TPDetailedData tpdata = resp.get(0);
        long neId = tpdata.getNeId();
        
        log.info("\notn ne id is {}", neId);
        Map<String, String> neAttributes =  null;
        
        neAttributes = getCpbHelper().getNeDao().getNEAttributes(String.valueOf(neId));
        
        String ptpName = tpdata.getTpName();
        log.info("\nptpName is {}", ptpName);
        
        
        // NE and ncName come straight from the NE attribute map; a missing key leaves null in the
        // TP name of the message.
        String neName = neAttributes.get("NE");
        log.info("\neml ne id is {}", neName);
        String ncId = neAttributes.get("ncName");
        log.info("\nnc Name is {}", ncId);
        
        Message_T xosMessage = buildXosForCurrentPm(ncId, neName, ptpName);
        printXmlForXmlMessage(xosMessage);
        
        // processRequest returns the NC name, so this null check fails only when the NE has no
        // ncName attribute.
        String response = processRequest(xosMessage,ncId);
        if(response == null) {
            throw new RuntimeException("No response for XOS request");
        }
    }

    /**
     * Every header gets a fresh request ID, the current time and the REQ role.
     */
    public Hdr_T buildHeader(String opName) 
    {
        Hdr_T outData = new Hdr_T();
        outData.setOpName(opName);
        outData.setOpReqId(getRequestId());
        outData.setOpReqTime(getRequestTime());
        outData.setOpRole(OpRole_T.REQ);
        return outData;
    }
    /** Returns the String Request ID of the current request*/
    public String getRequestId() 
    {
        // Random longs may repeat or be negative, so the request ID is not guaranteed unique.
        return String.valueOf(randNumber.nextLong());
    }
    /** Returns the String Request Time in millisec of the current request*/
    public String getRequestTime() 
    {
        Date da = new Date();
        // Epoch milliseconds as a decimal string, for example "1700000000000".
        return String.valueOf(da.getTime());
    }

    /**
     * Builds the XOS XML Message 
     * @return the message requesting the current PM data of the given TP
     */
    public Message_T buildXosForCurrentPm(String ncName,String neName,String ptpName)
    {
        Message_T message = new Message_T();
        /** PerfMgr_I_GetAllCurrentPMData_Sirqst_T is Common Attribute for Retrieving Current PM of any TPs.
         * We need to set opName as PerfMgr_I_getAllCurrentPMData_si in the Header of the Message */
        PerfMgr_I_GetAllCurrentPMData_Sirqst_T setTpDataReq = new PerfMgr_I_GetAllCurrentPMData_Sirqst_T();
        DsPerfMgnt_GetAllCurrentPMdataReq_T req1 = new DsPerfMgnt_GetAllCurrentPMdataReq_T ();

        // Need to add the TP name
        DsPMdata_PMTPSelectList_T pmTPSelectList = new DsPMdata_PMTPSelectList_T();
        DsPMdata_PMTPselect_T obj = new DsPMdata_PMTPselect_T();

        DsCommon_TPname_T nameParam = new DsCommon_TPname_T();
        nameParam.setNcName(ncName);
        nameParam.setNeName(neName);
        nameParam.setPtpName(ptpName);

        LayerDefs_LayerRateList_T layerRateList = new LayerDefs_LayerRateList_T();
        // Layer rate 0x0014 (decimal 20) is the only entry, so PM is asked for this one layer rate
        // alone.
        layerRateList.setLayerDefs_LayerRateList_Telem(0,(short)0x0014);

        DsPMdata_PMLocationList_T pmLocationList = new DsPMdata_PMLocationList_T();
        pmLocationList.setDsPMdata_PMLocationList_Telem(0, DsPMdata_PMLocation_T.PML_NEAR_END);

        DsPMdata_GranularityList_T granularityList = new DsPMdata_GranularityList_T();
        granularityList.setDsPMdata_GranularityList_Telem(0, GranularityDefs_Granularity_T.GRN_15M);

        DsPMdata_PMDirectionList_T  pmDirectionList = new DsPMdata_PMDirectionList_T();
        pmDirectionList.setDsPMdata_PMDirectionList_Telem(0, DsPMdata_PMDirection_T.PMD_RVC);

        obj.setName(nameParam);
        obj.setLayerRateList(layerRateList);
        obj.setPmLocationList(pmLocationList);
        obj.setGranularityList(granularityList);
        obj.setPmDirectionList(pmDirectionList);

        // Exactly one TP select entry at index 0; each list above likewise holds a single element
        // at index 0.
        pmTPSelectList.setDsPMdata_PMTPSelectList_Telem(0,obj);
        req1.setPmTPSelectList(pmTPSelectList);
        setTpDataReq.setReq(req1);
        message.setPerfMgr_I_GetAllCurrentPMData_Sirqst (setTpDataReq);

        // The header opName must match the PerfMgr_I_GetAllCurrentPMData_Sirqst body set just
        // above.
        Hdr_T header = buildHeader("PerfMgr_I_getAllCurrentPMData_si");
        message.setHdr(header);
        return message;
    }
    /** The request is not forwarded; the NC name is returned as the response. */
    public String processRequest(Message_T msg,String ncName)throws java.lang.RuntimeException{
		return ncName;
    }

    /**
     * to Print the XML message for the given input data object.If the trace is enabled,this will print the marshalled string
     * of the given input data object.
     * The debug log prints the string interpretation of the data object and its marshalled string.
     * All the exceptions will be gracefully handled in this method. so client don't need to handle the exceptions.
     * @param  inpMsg Message_T Object whose data is to be printed
     */
    public static void printXmlForXmlMessage(Message_T inpMsg)
    {
        String xmlMsgSent=null;
         try{
             // With trace enabled the message is marshalled twice, once for trace and once for
             // debug.
             if(log.isTraceEnabled())
             {
                 xmlMsgSent= marshall(inpMsg);
                 log.trace("xmlMsg  = {}",xmlMsgSent);
             }
             log.debug("xmlMsg before marshalling  = {}",inpMsg);

             // Marshals even when debug is off; the result is discarded unless debug logging
             // prints it.
             xmlMsgSent = marshall(inpMsg);
             log.debug("xmlMsg  = {}",xmlMsgSent);
         }
         catch(Exception e)
         {
             log.error("Exception caught while printing XML msg",e);
         }
     }

     /**
      * Utility method to marshal the call object passed to an xml message.
    * Only Message_T objects can be passed  int this function. If any other object is passed a ClassCastException is thrown.
    * Marshalling errors are logged and null is returned.
    * @param  obj  holds the data object to be marshalled
      * @return  returns xml message in String
      */
     public static synchronized String marshall(Object obj)
     {
         String message = null;
         // The cast runs outside the try, so a non-Message_T argument throws ClassCastException to
         // the caller instead of returning null.
         Message_T msg_T = (Message_T) obj;

         try
         {
                StringWriter sw = new StringWriter();
             Marshaller m = new  Marshaller(sw);
                     // The root element is named namessage rather than one derived from the class
                     // name.
                     m.setRootElement("namessage");
                     m.marshal(msg_T);
                     message = sw.toString();
         }
         catch (Exception e)
         {
             log.error("failed to marshal response {}",e, e);
             log.error("Exception: {}",e.getStackTrace());
         }
                    return message;



     }


}
