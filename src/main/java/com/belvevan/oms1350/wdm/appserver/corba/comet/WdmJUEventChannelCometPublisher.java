/*
 * Registers as an OtnEvent listener, yet otnEventReceived takes no action on any event and destroy
 * releases nothing. The i18n message factory and application properties are only held for their
 * getters and setters, default to null, and are read by no other method here; the no-argument
 * constructor does no setup.
 */
package com.belvevan.oms1350.wdm.appserver.corba.comet;

import com.belvevan.oms1350.common.event.OtnEvent;
import com.belvevan.oms1350.common.event.OtnEventListener;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmJUEventChannelCometPublisher implements OtnEventListener {
	static final Logger log = LoggerFactory.getLogger(WdmJUEventChannelCometPublisher.class);

    private WdmI18nMessageFactory __i18n = null;
    private OmsAppProperties __props = null;
    public void setI18nMessageFactory(WdmI18nMessageFactory f) {__i18n = f;}
    public WdmI18nMessageFactory getI18nMessageFactory() {return __i18n;}
    public void setOmsAppProperties(OmsAppProperties p) {__props = p;}
    public OmsAppProperties getOmsAppProperties() {return __props;}

    public WdmJUEventChannelCometPublisher(){
    }

    @Override
    public void otnEventReceived(OtnEvent e) {
    }

    public void destroy() {}

}
