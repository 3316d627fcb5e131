/*
 * Spring component with no members; component scanning still registers it as a bean.
 */
package com.nokia.oms.cmd.xos;

import org.springframework.stereotype.Component;

@Component
public class SendResponseForCurrentPm {
}
