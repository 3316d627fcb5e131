/*
 * Prototype-scoped, named command group bean with no members of its own; all of its behavior comes
 * from AbstractCmdGroup.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component(value="com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrPrimaryStateSetterCmdGroup")
@Scope("prototype")
public class OtdrPrimaryStateSetterCmdGroup extends AbstractCmdGroup{

}
