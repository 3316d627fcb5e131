package com.belvevan.oms1350.wdm.aspects;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Pointcut definitions only; other advice refers to them by method name, so renaming a method
 * breaks those references.
 */
@Aspect
public class SystemArchitecture {

    /**
     * A join point is in the web layer if the method is defined in a class in the web layer of this application.
     */
    @Pointcut("within(com.belvevan.oms1350.wdm.webserver..*)")
    public void inWebServerLayer() {
    }

    /**
     * A join point is in the service layer if the method is defined in a class in the service layer of this
     * application.
     */
    @Pointcut("within(com.belvevan.oms1350.wdm.common.interfaces.nlsvcs..*)")
    public void inBusinessServiceLayer() {
    }

    /**
     * A join point is in the data access layer if the method is defined in a class in the data access layer of this
     * application.
     */
    @Pointcut("execution(* com.belvevan.oms1350.wdm.appserver..dao..*(..))")
    public void inDaoLayer() {
    }

    /**
     * A pointcut for service methods.
     */
    @Pointcut("execution(public * com.belvevan.oms1350.wdm.appserver.services..*(..))")
    public void serviceLayer() {
    }

    /**
     * A pointcut for web service methods.
     */
    @Pointcut("execution(public * com.belvevan.oms1350.wdm.webserver..*(..))")
    public void webLayer() {
        /*
         * The pointcut body is empty because we just use this pointcut expression (using the &#064;Pointcut annotation)
         * to identify a group of join points.
         */
    }
}
