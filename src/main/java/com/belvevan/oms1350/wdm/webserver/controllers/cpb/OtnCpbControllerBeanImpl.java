/*
 * Implements the CPB operations behind the controller. Query and config requests are turned into a
 * CpbRestRequest, paired with a WdmOperation and an OtnDeferredResult, and sent to the injected
 * AuroraAppClient on a new thread per request; an OtnCpbResponseHandler later completes the
 * DeferredResult the caller already holds. Authentication and de-authentication reply "ok" at
 * once, after removing the lock file or old de-authentication files. Log listing, reading and
 * deletion are delegated to CpbSavedLogsServiceHelper. The operation and i18n factories must be
 * set before processRequest or deleteLog runs, since both call them.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.cpb;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.cpb.data.OtnCpbControllerResponse;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppClient;
import com.nokia.oms1350.app.aurora.interfaces.AuroraAppMangedObject;
import com.nokia.oms1350.app.aurora.model.AuroraAppFDNImpl;
import com.nokia.oms1350.app.cpb.rest.CpbRestManagedObject;
import com.nokia.oms1350.app.cpb.rest.CpbRestRequest;
import com.nokia.oms1350.wdm.appserver.helpers.connections.prov.CpbSavedLogsServiceHelper;
import com.nokia.oms1350.wdm.appserver.transactionless.connections.prov.CpbLogListRsp;
import com.nokia.oms1350.wdm.common.model.CpbLogs;

import jakarta.servlet.http.HttpSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Registered under the name the controller's Qualifier asks for, so this is the bean the
 * controller receives.
 */
@Component("OtnCpbControllerBean")
public class OtnCpbControllerBeanImpl implements OtnCpbControllerBean {

    static final Logger log = LoggerFactory.getLogger(OtnCpbControllerBeanImpl.class);

    WdmOperationFactory _operationFactory;
    WdmI18nMessageFactory _i18nFactory;
    Properties omsAppProperties;

    /**
     * Injected by its autowired setter and called from the worker threads started in
     * processRequest.
     */
    AuroraAppClient client;

    CpbSavedLogsServiceHelper cpbSavedLogsServiceHelper;

    /**
     * @return the cpbSavedLogsServiceHelper
     */
    public CpbSavedLogsServiceHelper getCpbSavedLogsServiceHelper() {
        return cpbSavedLogsServiceHelper;
    }

    @Autowired
    @Qualifier("CpbSavedLogsServiceHelper")
    public void setCpbSavedLogsServiceHelper(CpbSavedLogsServiceHelper helper) {
        cpbSavedLogsServiceHelper = helper;
    }

    /**
     * Paths removed by cleanupOldFiles; a cleanup replaces this list with a new one rather than
     * clearing it.
     */
    List<String> deauthenticationFiles = new ArrayList<String>();
    /**
     * Epoch milliseconds compared in cleanupOldFiles; while it is 0, the one-minute wait has
     * always passed.
     */
    long lastModifyTime = 0;

    /**
     * Fixed lock-file path that deleteLockFile removes on each authenticate call.
     */
    private static final String CPBLOCK = "/nfmt/data/otne/cpb/.cpb";

    /**
     * This is the CPB client which handles communication with a cpb instance.
     */
    public AuroraAppClient getClient() {
        return client;
    }

    /**
     * This is the CPB client which handles communication with a cpb instance.
     */
    @Autowired
    public void setClient(AuroraAppClient client) {
        this.client = client;
    }

    public WdmOperationFactory getWdmOperationFactory() {
        return _operationFactory;
    }

    public void setWdmOperationFactory(WdmOperationFactory factory) {
        _operationFactory = factory;
    }

    public WdmI18nMessageFactory getWdmI18nMessageFactory() {
        return _i18nFactory;
    }

    public void setWdmI18nMessageFactory(WdmI18nMessageFactory factory) {
        _i18nFactory = factory;
    }

    public String getEncoding() {
        return getWdmI18nMessageFactory().getCharSet();
    }



    /**
     * This returns the omsApp Properties
     * @return Properties
     */
    public Properties getOmsAppProperties() {
        return this.omsAppProperties;
    }

    /**
     * Sets the omsApp Properties.
     */
    public void setOmsAppProperties(Properties omsAppProperties)
    {
        this.omsAppProperties = omsAppProperties;
    }



    /**
     * Writes the class name, the operation and the input's toString at debug level to the
     * operation's own logger; with a null operation, nothing is logged.
     */
    protected void logInput(WdmOperation wdmOperation, Object inputObject) {

        StringBuilder dbg = new StringBuilder(500);

        dbg.append(this.getClass().getSimpleName());
        dbg.append(" ");

        if (wdmOperation == null) {
            return;
        }
        dbg.append(wdmOperation.toString());
        dbg.append(" ");

        if (inputObject != null) {
            dbg.append(inputObject.toString());
        }

        wdmOperation.getLogger().debug("{}", dbg);
    }


    /**
     * Obtain the user's preferred locale from spring context holder, which is configured during HTTP processing.
     * Returns null when no request is available.
     */
    public Locale getLocale() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to this
        // thread; the catch logs that at info level and falls through to the null return.
        try {
            ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
            if (attr == null) {
                return null;
            }
            return attr.getRequest().getLocale();
        } catch(Exception e) {
            // just for debug
            log.info("Ignoring the exception {}", e.getMessage(), e);
        }
        log.info("And proceeding futher...");
        return null;
    }


    /**
     * Query and config share processRequest; the operation named in the request decides which
     * client call runs.
     */
    public DeferredResult<OtnCpbControllerResponse> cpbQuery(final OtnCpbControllerRequest req) {

        return processRequest(req);

    }

    public DeferredResult<OtnCpbControllerResponse> cpbConfig(final OtnCpbControllerRequest req) {

        return processRequest(req);

    }


    /**
     * Removes the CPBLOCK file, then returns a DeferredResult that already holds "ok", so Spring
     * replies without waiting.
     */
    public DeferredResult<String> cpbAuthenticate(HttpSession session) {

        log.debug("CPB page launched");

        // delete the lock file if its sitting around
        deleteLockFile();

        createLockFile(session);

        // respond to the OTN user
        DeferredResult<String> result = new DeferredResult<String>();
        result.setResult("ok");
        return result;
    }

    /**
     * Deletes recorded de-authentication files when a cleanup is due and answers "ok" immediately.
     */
    public DeferredResult<String> cpbDeAuthenticate(HttpSession session) {

        log.debug("CPB page closed");

        cleanupOldFiles();

        createDeAuthenticationLockFile(session);


        // respond to the OTN user
        DeferredResult<String> result = new DeferredResult<String>();
        result.setResult("ok");
        return result;
    }


    private void cleanupOldFiles() {

        // Runs only when at least 60,000 ms have passed since lastModifyTime and at least one path
        // is recorded; for example, with lastModifyTime at 0 and one path listed, the check is
        // 60000 <= now, which holds.
        if ((lastModifyTime + (1 * 60 * 1000)) <= System.currentTimeMillis() && deauthenticationFiles.size() != 0) {

            // The old list is detached before deleting, so each recorded path is attempted once
            // and is not retried if its delete fails.
            List<String> files = deauthenticationFiles;
            deauthenticationFiles = new ArrayList<String>();

            try {

                for (String df: files) {

                    File file = new File(df);
                    // File.delete reports failure by returning false, which is not checked here;
                    // the catch handles thrown exceptions such as SecurityException.
                    file.delete();
                }
            }
            catch (Exception ee) {
                log.error("CPBController.cleanupOldFiles();:  ** exception", ee);
            }
        }
    }

    // No lock file is written.
    private void createLockFile(HttpSession session) {
    }

    private void deleteLockFile() {

        try {
            File f = new File(CPBLOCK);
            // A missing file only makes delete return false, so calling this when no lock file
            // exists has no effect.
            f.delete();
        }catch (Exception e) {
            log.error("deleteLockFile ** exception", e);
        }

    }

    // No de-authentication lock file is written.
    private void createDeAuthenticationLockFile(HttpSession session) {
    }

    /**
     * This method sets up a callback and asynchronously calls the generic CPB operation
     * exposed by the REST API.
     */

    public DeferredResult<OtnCpbControllerResponse> processRequest(final OtnCpbControllerRequest req) {

        // The operation name selects both the WdmOperation created below and the client call
        // further down. Matching is case-insensitive, so FindByClass and findbyclass both take the
        // findByClass branch.
        String serviceName = req.operation;

        WdmOperation operation = null;
        DeferredResult<OtnCpbControllerResponse> result = null;


        // check op name
        operation = getWdmOperationFactory().createOperation(serviceName);
        // Records the request's classname as the operation's user label.
        operation.setUserLabel(req.getClassname());

        // parse json string
        CpbRestRequest cpbRequest = OtnCpbTransformer.transformToCpbRestRequest(req, operation);

        // The locale is read here on the request thread; the worker threads started below have no
        // request attributes bound by default.
        Locale locale = getLocale();
        // Binds the operation, the i18n factory and the caller's locale to the DeferredResult
        // handed back to the controller; the response handler completes it later.
        OtnDeferredResult<OtnCpbControllerResponse> otnDeferred = new OtnDeferredResult<OtnCpbControllerResponse>(operation,
                getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnCpbResponseHandler responseHandler = new OtnCpbResponseHandler(operation, otnDeferred);

        responseHandler.setAcriteria(cpbRequest.getCriteria());


        if (serviceName.equalsIgnoreCase("findByClass")) {

            // Each matched operation starts its own thread, so the request thread returns the
            // still-open DeferredResult at once. The anonymous threads can use responseHandler and
            // cpbRequest because both are effectively final.
            new Thread() {
                public void run() {
                    OtnCpbControllerBeanImpl.this.client.findByClass(responseHandler, cpbRequest.classname, cpbRequest.getCriteria());
                }
            }.start();
            return result;
        }

        if (serviceName.equalsIgnoreCase("findInstance")) {

            AuroraAppFDNImpl auroraFDN = new AuroraAppFDNImpl(cpbRequest.fdn, "sam");
            new Thread() {
                public void run() {
                    OtnCpbControllerBeanImpl.this.client.findInstance(responseHandler, auroraFDN, cpbRequest.getCriteria());
                }
            }.start();
            return result;
        }

        if (serviceName.equalsIgnoreCase("findChildren")) {

            AuroraAppFDNImpl auroraFDN = new AuroraAppFDNImpl(cpbRequest.fdn, "sam");
            new Thread() {
                public void run() {
                    OtnCpbControllerBeanImpl.this.client.findChildren(responseHandler, auroraFDN, cpbRequest.classname, cpbRequest.getCriteria());
                }
            }.start();
            return result;
        }

        if (serviceName.equalsIgnoreCase("create")) {

            // create and update act only on the first managed object; a null or empty list yields
            // a new, empty CpbRestManagedObject instead.
            List<CpbRestManagedObject> listManagedObjects = cpbRequest.getManagedObjects();

            CpbRestManagedObject mo = null;
            if (listManagedObjects != null && listManagedObjects.size() > 0) {
                mo = listManagedObjects.get(0);
            }
            if (mo == null) {
                mo = new CpbRestManagedObject();
            }
            // The conversion runs on the request thread, so an exception from it reaches the
            // controller's exception handler rather than errorResponse.
            final AuroraAppMangedObject auroraMO = mo.toAuroraAppMangedObject();
            final AuroraAppFDNImpl parentFDN = new AuroraAppFDNImpl(cpbRequest.fdn, "sam");
            new Thread() {
                public void run() {
                    // An exception from the client is passed to errorResponse as its toString
                    // text, so the waiting caller still receives a reply.
                    try {
                        OtnCpbControllerBeanImpl.this.client.create(responseHandler, parentFDN, auroraMO);
                    }
                    catch (Exception ee) {
                        log.error("CPB controller - exception during create");
                        responseHandler.errorResponse(ee.toString());
                    }
                }
            }.start();
            return result;
        }

        // Same steps as create, except that the FDN names the object to change rather than its
        // parent, and client.update is called.
        if (serviceName.equalsIgnoreCase("update")) {

            List<CpbRestManagedObject> listManagedObjects = cpbRequest.getManagedObjects();

            CpbRestManagedObject mo = null;
            if (listManagedObjects != null && listManagedObjects.size() > 0) {
                mo = listManagedObjects.get(0);
            }
            if (mo == null) {
                mo = new CpbRestManagedObject();
            }
            final AuroraAppMangedObject auroraMO = mo.toAuroraAppMangedObject();
            final AuroraAppFDNImpl fDN = new AuroraAppFDNImpl(cpbRequest.fdn, "sam");
            new Thread() {
                public void run() {
                    try {
                        OtnCpbControllerBeanImpl.this.client.update(responseHandler, fDN, auroraMO);
                    }
                    catch (Exception ee) {
                        log.error("CPB controller - exception during update");
                        responseHandler.errorResponse(ee.toString());
                    }
                }
            }.start();
            return result;
        }


        // Any other operation name ends here: the DeferredResult gets an error value at once and
        // the operation status becomes 12, the same code deleteLog sets on failure.
        result.setErrorResult("invalid JSON - operation attribute invalid");
        operation.setResponseStatus(12);
        return result;
    }

    @Override
    public OtnCpbControllerResponse handleException(Exception exception, Locale locale) {

        // Logs the full exception at error level, then builds a reply whose status is "failed" and
        // whose message is the exception's toString, that is, its class name plus message.
        log.error(exception.getMessage(), exception);

        OtnCpbControllerResponse rsp = new OtnCpbControllerResponse();
        rsp.setResponseStatus("failed");
        rsp.setErrorMessage(exception.toString());

        log.debug("{}.handleException() - request failed", getClass().getSimpleName(), exception);
        return rsp;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> deleteLog(CpbLogs cpbLog, HttpSession httpSession) {

        String serviceName = "DeleteCpbLogService";
        OtnConnectionResponse rsp = new OtnConnectionResponse();

        boolean isSuccessful = true;

        WdmOperation operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        String targetObjects[] = new String[1];
        // "??" is logged as the target when no log or no file name is supplied.
        targetObjects[0] = "??";
        if (cpbLog != null && cpbLog.getRealFileName() != null) {
            targetObjects[0] = cpbLog.getRealFileName();
        }

        // The activity is logged before the deletion is tried, so it is recorded whether or not
        // the deletion succeeds.
        operation.logActivity(serviceName, targetObjects);

        try {
            isSuccessful = getCpbSavedLogsServiceHelper().deleteLog(cpbLog);
        }
        catch(Throwable t) {
            isSuccessful = false;
            OtnI18nMessage i18n = getWdmI18nMessageFactory().otnI18nMessage(t);
            operation.addOperationLogMessage(i18n);
            operation.setResponseStatus(12);
            rsp.setMessage(i18n.getMessage());
            rsp.setMessageSeverity("E");
            rsp.setStatus("FAILURE");
        }

        // The success fields are filled only when the helper returned true without throwing;
        // status 11 here pairs with 12 for failure.
        if (isSuccessful) {
            OtnI18nMessage i18n = getWdmI18nMessageFactory().otnI18nMessage("I18N_I_CPB_LOG_DELETION_OK");
            operation.addOperationLogMessage(i18n);
            operation.setResponseStatus(11);
            rsp.setMessage(i18n.getMessage());
            rsp.setMessageSeverity("I");
            rsp.setStatus("SUCCESS");

        }
        // The result is set before returning, so Spring writes the reply without waiting.
        DeferredResult<OtnConnectionResponse> result = new DeferredResult<OtnConnectionResponse>();
        result.setResult(rsp);
        return result;
    }

    @Override
    public DeferredResult<CpbLogListRsp> getCPBLogFiles(HttpSession httpSession) {

        // Returns the helper's DeferredResult as is; the session argument is not used.
        return getCpbSavedLogsServiceHelper().getSavedCpbLogs();

    }

    @Override
    public StringBuilder getCPBFile(String filename) {

        return getCpbSavedLogsServiceHelper().getCPBFile(filename);

    }

}
