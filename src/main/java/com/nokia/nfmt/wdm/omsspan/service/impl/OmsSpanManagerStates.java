package com.nokia.nfmt.wdm.omsspan.service.impl;

/**
 * Lifecycle states of the span engine, from startup through initialization to success or failure.
 */
public enum OmsSpanManagerStates {

    /**
     * Span engine starts with this state
     */
    NOT_INITIALIZED,

    /**
     * Span engine is attempting to init, other requests should be coordinated with this 
     * state accordingly
     */
    INITIALIZING,

    /**
     * Indicates that last attempt to initialize failed, Span engine might not be functional
     */
    INITIALIZING_FAILED,

    /**
     * Span engine is initialized
     */
    INITIALIZED
}
