package com.belvevan.oms1350.wdm.aspects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.core.Ordered;

/**
 * <p>
 * Aspect to declare before/around other aspects (using {@link org.springframework.core.Ordered}) that provides an
 * advice to be bound to a pointcut for the current Aspect
 * </p>
 */
@Aspect
public class TxTrace implements Ordered {

    // To place the advice in a named aspect.
    //
    // Use the advice in other advices
    @Before("com.belvevan.oms1350.wdm.aspects.SystemArchitecture.serviceLayer()")
    public void traceAdvice(JoinPoint jp) {
        // Nothing specific to do
    }

    /**
     * Default sits between LogSetter (1) and ContextSetter (3).
     */
    private int order = 2;

    @Override
    public int getOrder() {
        return order;
    }

    public void setOrder(int ord) {
        this.order = ord;
    }
}
