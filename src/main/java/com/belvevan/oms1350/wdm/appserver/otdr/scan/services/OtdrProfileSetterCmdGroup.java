/*
 * Prototype-scoped Spring command group registered under its fully qualified class name; it
 * declares nothing, so all its behavior comes from AbstractCmdGroup.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileSetterCmdGroup")
@Scope("prototype")
public class OtdrProfileSetterCmdGroup extends AbstractCmdGroup {
}
