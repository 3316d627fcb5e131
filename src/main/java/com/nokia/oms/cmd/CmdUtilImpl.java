package com.nokia.oms.cmd;

import org.springframework.stereotype.Component;

/**
 * Command framework utility; its users call none of its operations yet.
 */
@Component("CmdUtil")
public class CmdUtilImpl implements CmdUtil {
}
