package com.nokia.oms1350.npr.svc;

import org.springframework.stereotype.Component;

/**
 * NPR physical connection helper; its users call none of its operations yet.
 */
@Component("nprPhysicalConnectionHelper")
public class NprPhysicalConnectionHelperImpl implements NprPhysicalConnectionHelper {
}
