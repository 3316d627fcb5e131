package com.nokia.oms1350.npr.util;

import org.springframework.stereotype.Component;

/**
 * NPR node management utility; its users call none of its operations yet.
 */
@Component
public class NprNodeMgmtUtilImpl implements NprNodeMgmtUtil {
}
