package com.belvevan.oms1350.ason.common;

import org.springframework.stereotype.Service;

/** The protection switch manager of ASON SNCs; its users call none of its operations yet. */
@Service("OtnAsonSwitchManagerImpl")
public class OtnAsonSwitchManagerImpl implements OtnAsonSncSwitchManager {
}
