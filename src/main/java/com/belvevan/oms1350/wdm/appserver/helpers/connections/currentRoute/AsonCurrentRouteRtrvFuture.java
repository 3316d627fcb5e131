package com.belvevan.oms1350.wdm.appserver.helpers.connections.currentRoute;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.belvevan.oms1350.wdm.common.interfaces.common.MDCkeys;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.nokia.nfmt.ason.currentRoute.AsonCurrentRouteBrowser;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Retrieves the current route (OduTrail) of an OTN trail or an ASON trail through the current route browser, and
 * queries the L1 and reroute status of a trail. Each request runs in a separate thread and is bounded by a timeout.
 * 
 * The static methods create a separate instance of this helper class for each request.
 */
public class AsonCurrentRouteRtrvFuture implements MDCkeys {
    /**
     * The logger category is shared with the end-to-end route service, so messages from this
     * helper appear in that log stream.
     */
    private final static Logger log = LoggerFactory.getLogger("Services.getE2ERoutesOfConnection");  
    /** 
     * Timeout for retrieving the current route.
     */
    public final static long RTRV_CR_TIMEOUT_IN_SECONDS = 120;

    // Timeouts for the shorter query/retrieve requests:
    public final static long IS_L1CONN_TIMEOUT_IN_SECONDS = 45; 
    public final static long RTRV_ODUTRAIL_TIMEOUT_IN_SECONDS = 45; 
    public final static long IS_REROUTED_TIMEOUT_IN_SECONDS = 45; 
    
    /** Null odu trail to use when browser operation fails or times out.  Caller can distinguish between success and failure */
    public final static OduTrail NOTRAIL = null;  
    
    /**
     * Per-request state. The static factory methods always build a new instance, so concurrent
     * requests never share ids, timeout or request tag.
     */
    AsonCurrentRouteBrowser asonCurrBrowser = null;
    NetworkConnection conn = null;
    Integer otnTrailId = -1;  // initialize to invalid value
    Integer asonTrailId = null;  // initialize to invalid value
    
    /**
     * The async methods wait at most this long for the worker. The synchronous methods compare
     * their elapsed time against it only to choose the log level.
     */
    long timeoutInSeconds = RTRV_CR_TIMEOUT_IN_SECONDS;
    /**
     * This is filled on the caller thread by the async methods and then put into the worker
     * thread's MDC. MDC is thread-local, so without the copy the worker's log lines would lose the
     * request tag.
     */
    String mdc = "";  // request ID for the MDC
    
    /**
     * Public class constructor
     * @param asonBrowser
     */
    public AsonCurrentRouteRtrvFuture (AsonCurrentRouteBrowser asonBrowser) {
        setAsonCurrBrowser(asonBrowser);
    }
    
    /**
     * Starts new instance of this class and invokes the getCurrentRouteAsync() method to return the odu trail.
     * Use timeout value of RTRV_CR_TIMEOUT_IN_SECONDS (currently 120 seconds).
     */
    public static OduTrail getCurrentRoute(AsonCurrentRouteBrowser asonCurrBrowser, int otnId) {
        // The ids and timeout must be set before the async call, because the worker reads them
        // from this instance.
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        future.setOtnTrailId(otnId);
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.RTRV_CR_TIMEOUT_IN_SECONDS);
        return future.getCurrentRouteAsync();
    }

    /**
     * Starts new instance of this class and invokes the getCurrentRouteAsync() method to return the odu trail.
     * Use timeout value of RTRV_CR_TIMEOUT_IN_SECONDS (currently 120 seconds).
     */
    public static OduTrail getCurrentRoute(AsonCurrentRouteBrowser asonCurrBrowser, NetworkConnection conn) {
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        // A null connection leaves the OTN id at its default of -1.
        future.setNetworkConnection(conn);  // also sets the otn id if a valid nc is passed in
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.RTRV_CR_TIMEOUT_IN_SECONDS);
        return future.getCurrentRouteAsync();
    }
 
    /**
     * Starts new instance of this class and invokes the getCurrentRouteAsync() method to return the odu trail.
     * Use timeout value of RTRV_CR_TIMEOUT_IN_SECONDS (currently 120 seconds).
     */
    public static OduTrail getCurrentRouteByAsonId(AsonCurrentRouteBrowser asonCurrBrowser, long asonId) {
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        // The long id is narrowed to int by setAsonTrailId(long).
        future.setAsonTrailId(asonId);
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.RTRV_CR_TIMEOUT_IN_SECONDS);
        return future.getCurrentRouteAsync();
    }
    
    /**
     * Starts new instance of this class and invokes the isL1ConnectionAsync() method to return the L1 status info.
     * Use timeout value of IS_L1CONN_TIMEOUT_IN_SECONDS (currently 45 seconds).
     * @param asonCurrBrowser current route browser helper class object
     * @param otnId OTN ID
     * @return true if trail has L1 connection
     */
    public static Boolean isL1Connection(AsonCurrentRouteBrowser asonCurrBrowser, int otnId) {
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        future.setOtnTrailId(otnId);
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.IS_L1CONN_TIMEOUT_IN_SECONDS);
        return future.isL1ConnectionAsync();
    }
    
    /**
     * Starts new instance of this class and invokes the isL1ConnectionAsync() method to return the L1 status info.
     * Use timeout value of IS_L1CONN_TIMEOUT_IN_SECONDS (currently 45 seconds).
     * @param asonCurrBrowser current route browser helper class object
     * @param conn network connection
     * @return true if trail has L1 connection
     */
    public static Boolean isL1Connection(AsonCurrentRouteBrowser asonCurrBrowser, NetworkConnection conn) {
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        future.setNetworkConnection(conn);
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.IS_L1CONN_TIMEOUT_IN_SECONDS);
        return future.isL1ConnectionAsync();
    }

    /**
     * Starts new instance of this class and invokes the isAsonTrailReroutedAsync() method to return the reroute status.
     * Use timeout value of 45 seconds.
     * @param asonCurrBrowser current route browser helper class object
     * @param asonId ASON trail ID
     * @return true if the ason trail has been rerouted
     */
    public static Boolean isAsonTrailRerouted(AsonCurrentRouteBrowser asonCurrBrowser, int asonId) {
        AsonCurrentRouteRtrvFuture future = new AsonCurrentRouteRtrvFuture(asonCurrBrowser);
        // Passing an int selects setAsonTrailId(long) by widening, ahead of the boxing Integer
        // overload; the result is the same value.
        future.setAsonTrailId(asonId);
        future.setTimeoutInSeconds(AsonCurrentRouteRtrvFuture.IS_L1CONN_TIMEOUT_IN_SECONDS);
        return future.isAsonTrailReroutedAsync();
    }
    
    public AsonCurrentRouteBrowser getAsonCurrBrowser() {
        return asonCurrBrowser;
    }

    public void setAsonCurrBrowser(AsonCurrentRouteBrowser asonCurrBrowser) {
        this.asonCurrBrowser = asonCurrBrowser;
    }
   
    /**
     * When setting a NetworkConnection object, its id is copied as the otnTrailId.
     * @return the network connection
     */
    public NetworkConnection getNetworkConnection() {
        return conn;
    }

    public void setNetworkConnection(NetworkConnection nc) {
        this.conn = nc;
        // The connection id is narrowed to int. When conn is null, any OTN id set earlier is kept.
        if (conn != null) {
            // copy the otn trail ID from the NetworkConnection
            this.setOtnTrailId(conn.getId().intValue());
        }
    }

    public Integer getOtnTrailId() {
        return otnTrailId;
    }

    public void setOtnTrailId(Integer otnTrailId) {
        this.otnTrailId = otnTrailId;
    }

    public Integer getAsonTrailId() {
        return asonTrailId;
    }

    public void setAsonTrailId(Integer asonTrailId) {
        this.asonTrailId = asonTrailId;
    }
    
    public void setAsonTrailId(long asonTrailId) {
        // The narrowing cast keeps only the low 32 bits, so 4294967297L becomes 1.
        this.asonTrailId = (int)asonTrailId;
    }

    public long getTimeoutInSeconds() {
        return timeoutInSeconds;
    }

    public void setTimeoutInSeconds(long timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public String getMDC() {
        return mdc;
    }
   
    /** Copy the request ID so we can put it in our MDC for the worker thread context. */
    public void setMDC(String mdc) {
        this.mdc = mdc;
    }
   
    /**
     * Returns the OduTrail object for the requested ASON Id, or for the requested OTN Id if no ASON Id is set.
     * @return OduTrail object
     */
    public OduTrail getCurrentRouteSynchronous() {
        // The request tag is put on the worker thread and removed on both exit paths. Pool threads
        // are reused, so a leftover tag would leak into unrelated requests.
        MDC.put("otn.request.tag", getMDC());  
        long startTime = System.currentTimeMillis();
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());  
        dbg.append(".getCurrentRouteSynchronous() ");
        if (getNetworkConnection() != null) {
            dbg.append("rate(");
            dbg.append(getNetworkConnection().getEffectiveRate());  
            dbg.append(")  [");
            dbg.append(getNetworkConnection().getName());         
            dbg.append("]  ");
        }
        // NOTRAIL is null, so a browser call that returns null looks the same as failure to the
        // caller.
        OduTrail result = NOTRAIL;
        try {
            // invoke the asonId browser method when the ason id is available, and fallback to the otnId method otherwise
            if (getAsonTrailId() != null) {
                dbg.append("asonTrailId(");
                dbg.append(getAsonTrailId());
                dbg.append(") ");
                result = getAsonCurrBrowser().getCurrentRouteOduTrailByAsonId(getAsonTrailId());
            }
            else {
                dbg.append("otnTrailId(");
                dbg.append(getOtnTrailId());  
                dbg.append(") ");
                result = getAsonCurrBrowser().getCurrentRouteOduTrail(getOtnTrailId());
            }
        } catch (Exception ee) {
            // handle errors thrown during retrievals to prevent preemptive thread termination
            long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
            dbg.append("elapsedTime(");
            dbg.append(elapsedTime);
            dbg.append("s) ** exception: ");
            dbg.append(ee.getMessage());
            // The exception is logged and swallowed. The future completes normally with null, and
            // the async side reports it as "null result".
            log.error("{}", dbg.toString(), ee);
            MDC.remove("otn.request.tag");
            return NOTRAIL;
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        // This is diagnostic only and does not stop the work. With a 120 s timeout, a call taking
        // 120 s or more means the async caller has most likely already stopped waiting.
        boolean isTimeout = (elapsedTime >= getTimeoutInSeconds());
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        // check result for null object and report
        if (result != null) {
            dbg.append("otn:");
            dbg.append(result.getOtnTrailId());
            dbg.append("-->asonTrail(ason:");  
            dbg.append(result.get_trailId());
            dbg.append(") ");
        } 
        else {
            dbg.append("result(null) ");
        }
        if (isTimeout) {
            dbg.append("timeout(");
            dbg.append(getTimeoutInSeconds());
            dbg.append("s) ");
            dbg.append(" *** waiting async thread may have timeout!!");
            if (log.isWarnEnabled())
                log.warn("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        MDC.remove("otn.request.tag");
        return result;
    }
        
    /**
     * Executes the getCurrentRouteSynchronous() method in a separate thread with the configured timeout.
     * @return OduTrail object
     */
    public OduTrail getCurrentRouteAsync() {
        long startTime = System.currentTimeMillis();
        // The tag is read on the caller thread before the worker starts, and it may be null if the
        // caller has none.
        setMDC(MDC.get("otn.request.tag"));
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());   
        dbg.append(".getCurrentRouteAsync() ");
        if (getAsonTrailId() != null) {
            dbg.append("asonTrailId(");
            dbg.append(getAsonTrailId());
            dbg.append(") ");
        }
        else {
            dbg.append("otnTrailId(");
            dbg.append(getOtnTrailId());  
            dbg.append(") ");
        }
        OduTrail result = NOTRAIL;
        boolean hasFailed = false;  // no failure or timeout
        try {
            // The work runs on the common ForkJoinPool. On timeout the task is not cancelled; it
            // keeps running and its result is discarded.
            CompletableFuture<OduTrail> future = CompletableFuture.supplyAsync(this::getCurrentRouteSynchronous);
            // Wait for the result up to the timeout.
            result = future.get(getTimeoutInSeconds(), TimeUnit.SECONDS);
        } 
        catch(TimeoutException tmout)
        {
            hasFailed = true;  // timeout failure
            dbg.append("error(timeout) ");
        }
        catch(Exception ex) {
            hasFailed = true;  // non-timeout failure
            dbg.append("error(");
            dbg.append(ex.getMessage());
            dbg.append(") ");
        }
        finally {
            // a call without exception can still return a null result
            if (!hasFailed && result == NOTRAIL) {
                hasFailed = true;
                dbg.append("error(null result) ");
            }
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        // check result for null object and report
        if (result != NOTRAIL) {
            dbg.append(" - ason trail:");   
            dbg.append(result.get_trailId()); 
            dbg.append(" name:");
            dbg.append(result.get_trailName());  
            dbg.append(" successfully found");
        }
        if (hasFailed) {
            if (log.isErrorEnabled())
                log.error("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        // Returns null on timeout, on an exception, or on a null browser result.
        return result;
    }
                    
    /**
     * Returns the L1 connection status for the requested OTN Id.
     * @return true if this connection has a L1 trail
     */
    public Boolean isL1ConnectionSynchronous() {
        MDC.put("otn.request.tag", getMDC());  
        long startTime = System.currentTimeMillis();
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());   
        dbg.append(".isL1Connection() ");
        dbg.append("otnTrailId(");
        dbg.append(getOtnTrailId());
        dbg.append(") ");
        if (getNetworkConnection() != null) {
            dbg.append("rate(");
            dbg.append(getNetworkConnection().getEffectiveRate());  
            dbg.append(")  [");
            dbg.append(getNetworkConnection().getName());         
            dbg.append("]  ");
        }
        // false is the default until the browser answers.
        Boolean result = false;
        try {
            result = getAsonCurrBrowser().isL1Connection(getOtnTrailId());
        } catch (Exception ee) {
            // handle errors thrown during retrievals to prevent preemptive thread termination
            long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
            dbg.append("elapsedTime(");
            dbg.append(elapsedTime);
            dbg.append("s) ** exception");
            log.error("{}", dbg.toString(), ee);
            MDC.remove("otn.request.tag");
            // On an exception the answer is false, which the async caller cannot tell apart from a
            // real negative result.
            return false;
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        boolean isTimeout = (elapsedTime >= getTimeoutInSeconds());
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        dbg.append("result(");
        dbg.append(result);
        dbg.append(") ");
        if (isTimeout) {
            dbg.append("timeout(");
            dbg.append(getTimeoutInSeconds());
            dbg.append("s) ");
            dbg.append(" *** waiting async thread may have timeout!!");
            if (log.isWarnEnabled())
                log.warn("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        MDC.remove("otn.request.tag");
        return result;
    }
        
    /**
     * Executes the isL1ConnectionSynchronous() method in a separate thread with the configured timeout.
     * @return true if the connection has a L1 trail
     */
    public Boolean isL1ConnectionAsync() {
        long startTime = System.currentTimeMillis();
        setMDC(MDC.get("otn.request.tag"));
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());   
        dbg.append(".isL1ConnectionAsync() ");
        dbg.append("otnTrailId(");
        dbg.append(getOtnTrailId());
        dbg.append(") ");
        // A timeout or other failure returns false, not null.
        Boolean result = false;
        boolean hasFailed = false;  // no failure or timeout
        try {
            CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(
                    this::isL1ConnectionSynchronous);
            // Wait for the result up to the timeout.
            result = future.get(getTimeoutInSeconds(), TimeUnit.SECONDS);
        } 
        catch(TimeoutException tmout)
        {
            hasFailed = true;  // timeout failure
            dbg.append("error(timeout) ");
        }
        catch(Exception ex)
        {
            hasFailed = true;  // non-timeout failure
            dbg.append("error(");
            dbg.append(ex.getMessage());
            dbg.append(") ");
        }
        finally {
            // a call without exception can still return a null result
            if (!hasFailed && result == null) {
                hasFailed = true;
                dbg.append("error(null result) ");
            }
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        dbg.append("result:");
        dbg.append(result);
        if (hasFailed) {
            if (log.isErrorEnabled())
                log.error("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        return result;
    }

    /**
     * Returns the reroute status of the requested ason trail Id. 
     * @return true if this ason trail has been rerouted
     */
    public Boolean isAsonTrailReroutedSynchronous() {
        MDC.put("otn.request.tag", getMDC());  
        long startTime = System.currentTimeMillis();
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());   
        dbg.append(".isAsonTrailRerouted() ");
        dbg.append("asonTrailId(");
        dbg.append(getAsonTrailId());
        dbg.append(") ");
        if (getNetworkConnection() != null) {
            dbg.append("rate(");
            dbg.append(getNetworkConnection().getEffectiveRate());  
            dbg.append(")  [");
            dbg.append(getNetworkConnection().getName());         
            dbg.append("]  ");
        }
        // false is the default until the browser answers.
        Boolean result = false;
        try {
            // -1 for the otn trail Id: the query is done by ason trail Id only
            result = getAsonCurrBrowser().isAsonTrailRerouted(-1, getAsonTrailId());
        } catch (Exception ee) {
            // handle errors thrown during retrievals to prevent preemptive thread termination
            long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
            dbg.append("elapsedTime(");
            dbg.append(elapsedTime);
            dbg.append("s) ** exception");
            log.error("{}", dbg.toString(), ee);
            MDC.remove("otn.request.tag");
            // On an exception the answer is false, which the async caller cannot tell apart from a
            // real negative result.
            return false;
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        boolean isTimeout = (elapsedTime >= getTimeoutInSeconds());
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        dbg.append("result(");
        dbg.append(result);
        dbg.append(") ");
        if (isTimeout) {
            dbg.append("timeout(");
            dbg.append(getTimeoutInSeconds());
            dbg.append("s) ");
            dbg.append(" *** waiting async thread may have timeout!!");
            if (log.isWarnEnabled())
                log.warn("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        MDC.remove("otn.request.tag");
        return result;
    }
        
    /**
     * Executes the isAsonTrailReroutedSynchronous() method in a separate thread with the configured timeout.
     * @return true if the ason trail has been rerouted
     */
    public Boolean isAsonTrailReroutedAsync() {
        long startTime = System.currentTimeMillis();
        setMDC(MDC.get("otn.request.tag"));
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());   
        dbg.append(".isAsonTrailReroutedAsync() ");
        dbg.append("asonTrailId(");
        dbg.append(getAsonTrailId());
        dbg.append(") ");
        // A timeout or other failure returns false, not null.
        Boolean result = false;
        boolean hasFailed = false;  // no failure or timeout
        try {
            CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(
                    this::isAsonTrailReroutedSynchronous);
            // Wait for the result up to the timeout.
            result = future.get(getTimeoutInSeconds(), TimeUnit.SECONDS);
        } 
        catch(TimeoutException tmout)
        {
            hasFailed = true;  // timeout failure
            dbg.append("error(timeout) ");
        }
        catch(Exception ex)
        {
            hasFailed = true;  // non-timeout failure
            dbg.append("error(");
            dbg.append(ex.getMessage());
            dbg.append(") ");
        }
        finally {
            // a call without exception can still return a null result
            if (!hasFailed && result == null) {
                hasFailed = true;
                dbg.append("error(null result) ");
            }
        }
        long elapsedTime = (System.currentTimeMillis() - startTime) / 1000;
        dbg.append("elapsedTime(");
        dbg.append(elapsedTime);
        dbg.append("s) ");
        dbg.append("result:");
        dbg.append(result);
        if (hasFailed) {
            if (log.isErrorEnabled())
                log.error("{}", dbg.toString());
        }
        else {
            if (log.isDebugEnabled())
                log.debug("{}", dbg.toString());
        }
        return result;
    }

}
