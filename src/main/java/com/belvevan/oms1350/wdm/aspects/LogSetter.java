package com.belvevan.oms1350.wdm.aspects;

import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.SQLException;
import java.util.Properties;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.Ordered;

@Aspect
public class LogSetter implements Ordered, ApplicationContextAware {
    private ApplicationContext ctx;
    @Autowired
    @Qualifier("otnJdbc")
    private Properties otnJdbcProperties;

    @Autowired(required = false)
    public void setApplicationContext(ApplicationContext ctx) throws BeansException {
        this.ctx = ctx;
    }

    /**
     * Begin/end logging aspect advice for every service call<br>
     * For any service API call, this aspect will create a tracer logger
     * (Services.<servicename>) and a performance logger (Performance.<servicename>) if no tracer exists.
     * Since a service call can call another API (and a this tracer would be passed down), one caller of this aspect
     * will set the LOGGER instance to the LogHolder, while another won't (i.e the callee). Based on this decoration,
     * only the caller block, who created the instance, will reset it. The callee block(s) will not.
     * 
     * The logger is accessbile via LogHolder.getTracer()
     * 
     * @param pjp Join point (API call)
     * @return the return value of the intercepted call
     */
    @Around("com.belvevan.oms1350.wdm.aspects.SystemArchitecture.serviceLayer()")
    public Object tracer(ProceedingJoinPoint pjp) throws Throwable {

        Boolean loggerCreated = false;

        String serviceName = "Services." + pjp.getSignature().getName();

        // Only the outermost intercepted call creates the tracer and perf logger; nested calls
        // reuse them and log under the outer service name.
        if (LogHolder.getTracer() == null) {
            Logger l = LoggerFactory.getLogger(serviceName);
            LogHolder.setTracer(l);
            loggerCreated = true;
            // Setting up the perf logger
            Logger prf = LoggerFactory.getLogger("Performance." + pjp.getSignature().getName());
            LogHolder.setPerfLogger(prf);

        }

        long start = System.currentTimeMillis();
        Logger tracer = LogHolder.getTracer();
        Logger perf = LogHolder.getPerfLogger();

        if (tracer != null) {
            tracer.debug("Started : {} ", serviceName);
        }
        if (perf != null) {
            perf.debug("Started : {} ", serviceName);
        }
        // If the call throws, the finish lines are not logged; a tracer created here is unset
        // either way.
        Object returnVal;
        try {
            returnVal = pjp.proceed();
        } finally {
            if (loggerCreated) {
                // The perf logger set above is not reset here.
                LogHolder.unsetTracer();
            }
        }
        long end = System.currentTimeMillis();

        if (tracer != null) {
            tracer.debug("Finished : {} duration: {} ", serviceName, end - start);
        }
        if (perf != null) {
            perf.debug("Finished : {} duration {} ", serviceName, end - start);
        }
        return returnVal;
    }

    /**
     * <p>
     * Trace DB access to a separate db log if trace flag set in OTN Jdbc properties<br>
     * </p>
     * <p>
     * Only the caller that created the DB logger resets it.
     * </p>
     * <p>
     * The db connection tracing is enabled using flags defined in the otnJdbc properties
     * </p>
     * 
     * @param pjp Join point (API calll)
     * @return the return value of the intercepted call
     * @throws Throwable formards exceptions from intercepted API cal
     */
    @Around("com.belvevan.oms1350.wdm.aspects.SystemArchitecture.inDaoLayer()")
    public Object traceDb(ProceedingJoinPoint pjp) throws Throwable {

        Boolean loggerCreated = false;

        String serviceName = "DBAccess." + pjp.getSignature().getName();

        // The outermost DB call names the logger; nested DAO calls log through it.
        if (LogHolder.getDbLogger() == null) {
            Logger l = LoggerFactory.getLogger(serviceName);
            LogHolder.setDbLogger(l);
            loggerCreated = true;
        }

        traceDbConnUse_before(pjp);

        Object returnVal;
        try {
            returnVal = pjp.proceed();

            // Not reached when proceed throws, so no "After" trace is made then.
            traceDbConnUse_after(pjp);
        } finally {
            if (loggerCreated) {
                LogHolder.unsetDbLogger();
            }
        }

        return returnVal;
    }

    static final String PROP_TRACE_TX_START = "otn.jdbc.connections.enableTracing.startOfTransaction";
    static final String PROP_TRACE_TX_END = "otn.jdbc.connections.enableTracing.endOfTransaction";
    static final String PROP_TRACE_TX_START_STDOUT = PROP_TRACE_TX_START + ".stdout";
    static final String PROP_TRACE_TX_END_STDOUT = PROP_TRACE_TX_END + ".stdout";

    public void traceDbConnUse_before(ProceedingJoinPoint pjp) throws SQLException {
        traceDbConnUse(pjp, "Before", PROP_TRACE_TX_START, PROP_TRACE_TX_START_STDOUT);
    }

    public void traceDbConnUse_after(ProceedingJoinPoint pjp) throws SQLException {
        traceDbConnUse(pjp, "After ", PROP_TRACE_TX_END, PROP_TRACE_TX_END_STDOUT);
    }

    public void traceDbConnUse(ProceedingJoinPoint pjp, String msgPrefix, String propTrace, String propStdout)
            throws SQLException {

        // Missing properties give null, which Boolean.parseBoolean treats as false.
        String val_trace = otnJdbcProperties.getProperty(propTrace);
        String val_stdout = otnJdbcProperties.getProperty(propStdout);

        traceDbConnUse(pjp, msgPrefix, Boolean.parseBoolean(val_trace), Boolean.parseBoolean(val_stdout));

    }

    public void traceDbConnUse(ProceedingJoinPoint pjp, String msgPrefix, boolean doTrace, boolean doStdout)
            throws SQLException {

        // The stdout flag alone enables this gathering but no branch below prints to stdout.
        boolean monitorDbConnections = (doTrace || doStdout);
        if (!monitorDbConnections) {
            return;
        }

        // Requires a bean named "OtnDataSource" of type ComboPooledDataSource; any other type
        // throws ClassCastException.
        ComboPooledDataSource ds = (ComboPooledDataSource) ctx.getBean("OtnDataSource");
        int numConns = ds.getNumConnections();
        int numBusy = ds.getNumBusyConnections();

        String s = String.format(
                "DB Connnections: [Total=%d, Busy=%d] : %s Method >> %s <<",
                numConns,
                numBusy,
                msgPrefix,
                pjp.getSignature());

        if (doTrace) {
            Logger l = LogHolder.getDbLogger();
            if (l != null) {
                l.trace(s);
            }
            // The same line also goes to the service tracer when one is active.
            Logger t = LogHolder.getTracer();
            if (t != null) {
                t.trace(s);
            }
        }
    }

    /**
     * Lowest default order, so this advice wraps the others and its duration includes theirs.
     */
    private int order = 1;

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int ord) {
        this.order = ord;
    }

}
