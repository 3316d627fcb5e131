/*
 * Prototype command group bean with no members of its own; all behaviour comes from
 * AbstractCmdGroup.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.oms.cmd.AbstractCmdGroup;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileGetterCmdGroup")
@Scope(value="prototype")
public class OtdrProfileGetterCmdGroup extends AbstractCmdGroup {

}
