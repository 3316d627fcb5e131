/*
 * Reads two kinds of connection template, TX and ST, through the injected "otnConnBrowser"
 * ConnectionBrowser and packs them into ConnectionInventoryResponse objects. The two list methods
 * fetch template summaries by type, "TxParams" or "StParams", and map each one to an
 * RCTemplateDataDesign row. Each row is tagged with a class name that tells the two kinds apart.
 * The two detail methods fetch one template's raw data string by name and wrap it in
 * TXTemplateData or STTemplate. Each method builds a debug text in a StringBuilder and logs it
 * when it finishes or fails.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NoteListServiceHelper;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.RCTemplateDataDesign;
import com.belvevan.oms1350.wdm.common.model.templates.ConnectionTemplateDataStr;
import com.belvevan.oms1350.wdm.common.model.templates.TemplateInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.STTemplate;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.TXTemplateData;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;

import jakarta.servlet.http.HttpSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("componentTemplatesHelper")

public class ComponentTemplatesHelper
{
    
    private static long requestId = 0;
    
    protected static Logger logger = LoggerFactory.getLogger(ComponentTemplatesHelper.class);
    
    static boolean useFakeDataOnly = false; 
    
    /**
     * Set only by setBrowser; every template method reads it through getConnectionBrowser, so it
     * must be injected before any of them runs.
     */
    private ConnectionBrowser browser;    
    
    /**
     * Spring injects the bean qualified as "otnConnBrowser", so another ConnectionBrowser bean in
     * the context is not picked up here.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    public void setBrowser(ConnectionBrowser otnConnBrowser)
    {
        browser = otnConnBrowser;
    }
    
    public ConnectionBrowser getBrowser()
    {
        return browser;
    }
    
    /**
     * Alias for getBrowser; all four template methods call this one.
     */
    public ConnectionBrowser getConnectionBrowser()
    {
        return getBrowser();
    }
    
    /**
     * The session and locale are not consulted; the result holds one row per TX template the
     * browser returns, and any failure becomes a RuntimeException.
     */
    public ConnectionInventoryResponse getTXTemplateInfoList(HttpSession httpSession, Locale locale)
    {
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getTXTemplateInfoList() ");
        
        try
        {
            ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
            
            List<RCTemplateDataDesign> arr = new ArrayList<>();
            
            // A null answer from the browser is treated as no templates, so the response carries
            // an empty item list rather than an error.
            List<TemplateInfo> templateinfoData1 = getConnectionBrowser().getTemplateNamebytype("TxParams");
            
            if ( templateinfoData1 == null )
            {
                templateinfoData1 = new ArrayList<>();
            }
            dbg.append("noTemplateRecords(");
            dbg.append(templateinfoData1.size());
            dbg.append(") ");
            
            int m = 0;
            
            for( TemplateInfo info : templateinfoData1 )
            {
                m++;
                RCTemplateDataDesign txData = new RCTemplateDataDesign();
                // The name goes through String.valueOf, so a null name field becomes the text
                // "null"; the id is converted the same way.
                txData.setTemplatename(String.valueOf(info.templateName));
                txData.setId(String.valueOf(info.getTemplateId()));
                // "txTemplate" marks rows from this list; getSTTemplateInfoList builds the same
                // row type with "stTemplate".
                txData.setClassName("txTemplate");
                txData.setGuiLabel(info.getTemplateName());
                // The last-modified time is converted in two steps, convertTime and then
                // convertDate, and stored as the row's created date.
                txData.setCreatedDate(NoteListServiceHelper.convertDate(NoteListServiceHelper.convertTime(info.lastModifiedTime)));
                txData.setDescription(info.description);
                txData.setUserName (info.getOwner());
                arr.add(txData);
            }
            
            rsp.setItems(arr);
            dbg.append(" - completed ");
            logger.info("{}", dbg);
            return rsp;
        }
        catch(Exception ee)
        {
            // The failure is logged with its stack trace, then rethrown as a RuntimeException
            // whose message starts with the "I18N_UnknownException_1" key followed by the cause's
            // message; the cause is not attached.
            dbg.append("** failed with exception");
            dbg.append(ee.getMessage());
            logger.error("{}", dbg.toString() , ee);
            
            throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
        }
    }
    
    /**
     * Looks the template up by name only and returns a one-item list holding its raw data string;
     * exceptions from the browser propagate to the caller, since there is no catch here.
     */
    public ConnectionInventoryResponse getTXTemplateDetailList(String templatename, String templateid)
    {
        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getTXTemplateDetailList() ");
        
        ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
        
        List<TXTemplateData> arr = new ArrayList<>();
        
        dbg.append("templatename(");
        dbg.append(templatename);
        dbg.append(") ");
        // A null name, a blank name (for example "  " trims to empty) or the literal "undefined"
        // gives a failed status with no items, and the browser is not called.
        if ( templatename == null || templatename.trim().length() == 0 || templatename.equals("undefined"))
        {
            dbg.append(" ** no template name specified ");
            logger.debug("{}",dbg);
            rsp.setCompletionStatus_failed();
            return rsp;
        }
        
        ConnectionTemplateDataStr txData = new ConnectionTemplateDataStr();
        //Get the String data of the template from NL.
        txData = getConnectionBrowser().getTemplateDatabyName(templatename);
        String txDataString = txData.getDataStr();
        TXTemplateData txtemplatedetailsData = new TXTemplateData();
        txtemplatedetailsData.setTemplatename(templatename);
        // The data string is stored as it came back, without parsing.
        txtemplatedetailsData.setTxParamData(txDataString);
        arr.add(txtemplatedetailsData);
        rsp.setItems(arr);
        
        return rsp;
    }
    
    
    /**
     * Mirrors getTXTemplateInfoList but asks for "StParams" templates and tags rows as
     * "stTemplate".
     */
    public ConnectionInventoryResponse getSTTemplateInfoList(HttpSession httpSession, Locale locale)
    {
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getSTTemplateInfoList() ");
        
        try
        {
            ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
            
            List<RCTemplateDataDesign> arr = new ArrayList<>();
            
            List<TemplateInfo> templateinfoData1 = getConnectionBrowser().getTemplateNamebytype("StParams");
            
            if ( templateinfoData1 == null )
            {
                templateinfoData1 = new ArrayList<>();
            }
            dbg.append("noTemplateRecords(");
            dbg.append(templateinfoData1.size());
            dbg.append(") ");
            
            int m = 0;
            
            for( TemplateInfo info : templateinfoData1 )
            {
                m++;
                RCTemplateDataDesign stData = new RCTemplateDataDesign();
                stData.setTemplatename(String.valueOf(info.templateName));
                stData.setId(String.valueOf(info.getTemplateId()));
                stData.setClassName("stTemplate");
                stData.setGuiLabel(info.getTemplateName());
                stData.setCreatedDate(NoteListServiceHelper.convertDate(NoteListServiceHelper.convertTime(info.lastModifiedTime)));
                stData.setDescription(info.description);
                stData.setUserName (info.getOwner());
                arr.add(stData);
            }
            
            rsp.setItems(arr);
            dbg.append(" - completed ");
            logger.info("{}", dbg);
            
            return rsp;
        }
        catch(Exception ee)
        {
            dbg.append("** failed with exception");
            dbg.append(ee.getMessage());
            logger.error("{}", dbg.toString() , ee);
            
            // Same failure handling as the TX list: logged, then rethrown with the
            // "I18N_UnknownException_1" prefix.
            throw new RuntimeException("I18N_UnknownException_1 " + ee.getMessage());
        }
    }
    
    /**
     * Mirrors getTXTemplateDetailList but wraps the data string in an STTemplate as ST parameter
     * data.
     */
    public ConnectionInventoryResponse getSTTemplateDetailList(String templatename, String templateid)
    {
        StringBuilder dbg = new StringBuilder();
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getSTTemplateDetailList() ");
        
        ConnectionInventoryResponse rsp = new ConnectionInventoryResponse();
        
        List<STTemplate> arr = new ArrayList<>();
        
        dbg.append("templatename(");
        dbg.append(templatename);
        dbg.append(") ");
        // Same guard as the TX detail lookup: a missing, blank or "undefined" name fails without
        // calling the browser.
        if ( templatename == null || templatename.trim().length() == 0 || templatename.equals("undefined"))
        {
            dbg.append(" ** no template name specified ");
            logger.debug("{}",dbg);
            rsp.setCompletionStatus_failed();
            return rsp;
        }
        
        ConnectionTemplateDataStr stData = new ConnectionTemplateDataStr();
        stData = getConnectionBrowser().getTemplateDatabyName(templatename);
        String stDataString = stData.getDataStr();
        STTemplate sttemplatedetailsData = new STTemplate();
        sttemplatedetailsData.setTemplatename(templatename);
        sttemplatedetailsData.setStParamData(stDataString);
        arr.add(sttemplatedetailsData);
        rsp.setItems(arr);
        
        return rsp;
    }
}
