package com.nokia.oms.ason.proxy;

import org.springframework.stereotype.Component;

/**
 * CORBA name utility of the ASON proxy; its users call none of its operations yet.
 */
@Component("CorbaNameUtil")
public class CorbaNameUtilImpl implements CorbaNameUtil {
}
