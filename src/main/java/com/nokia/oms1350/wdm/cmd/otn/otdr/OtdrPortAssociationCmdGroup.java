/*
 * Prototype-scoped Spring component that adds nothing to AbstractCmdGroup and is registered under
 * its fully qualified class name.
 */
package com.nokia.oms1350.wdm.cmd.otn.otdr;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.nokia.oms1350.wdm.cmd.otn.otdr.OtdrPortAssociationCmdGroup")
@Scope("prototype")
public class OtdrPortAssociationCmdGroup  extends AbstractCmdGroup{

}
