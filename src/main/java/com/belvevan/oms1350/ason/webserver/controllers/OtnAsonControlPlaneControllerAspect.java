package com.belvevan.oms1350.ason.webserver.controllers;

import com.nokia.nfmt.util.logging.LogMDC;
import com.nokia.nfmt.util.logging.LogMDCOperationCloseable;
import com.nokia.nfmt.util.logging.MDCOpName;

import org.aspectj.lang.ProceedingJoinPoint;

class OtnAsonControlPlaneControllerAspect {

    /**
     * Wraps a join point so that the call it proceeds to runs with the logging operation set to
     * SNC discovery.
     */
    public Object setMDCOpNameSncSync(ProceedingJoinPoint pjp) throws Throwable {
        Object retVal = null;
        // close() runs on the returned object even if proceed throws, and the throwable still
        // reaches the caller.
        try (LogMDCOperationCloseable c = LogMDC.setOperation(MDCOpName.SNC_DISCOVERY)) {
            retVal = pjp.proceed();
        }
        return retVal;
    }
}
