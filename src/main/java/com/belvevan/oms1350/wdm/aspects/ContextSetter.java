package com.belvevan.oms1350.wdm.aspects;

import com.belvevan.oms1350.wdm.common.interfaces.common.RequestContext;
import com.belvevan.oms1350.wdm.common.util.ContextHolder;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.core.Ordered;

@Aspect
public class ContextSetter implements Ordered {

    /**
     * <p>
     * Obtain RequestContext instance from args to the service call if not already set and make it accessible via
     * ContextHolder
     * </p>
     * 
     * @param pjp
     * @return
     * @throws Throwable
     */
    @Around("com.belvevan.oms1350.wdm.aspects.SystemArchitecture.serviceLayer()")
    public Object setContext(ProceedingJoinPoint pjp) throws Throwable {
        Object[] args = pjp.getArgs();
        Boolean contextSet = false;
        // An existing context is never replaced, so a nested call keeps the caller's context; only
        // the first RequestContext argument is used.
        if (ContextHolder.getRequestContext() == null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                Object o = args[i];
                if (o instanceof RequestContext) {
                    RequestContext context = (RequestContext) o;
                    ContextHolder.setRequestContext(context);
                    contextSet = true;
                    break;
                }
            }
        }
        // Proceed with the same arguments. The context set here is unset even if proceed throws.
        Object result;
        try {
            result = pjp.proceed(args);
        } finally {
            if (contextSet) {
                // Only the call that set the context clears it, so outer calls keep it after nested
                // ones return.
                ContextHolder.unsetContext();
            }
        }
        return result;
    }

    /**
     * Lower order runs first in Spring, so this runs after LogSetter (1) and TxTrace (2) by
     * default.
     */
    private int order = 3;

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int ord) {
        this.order = ord;
    }

}
