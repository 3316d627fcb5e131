/*
 * Handler plugged into WdmResponseChannelConsumer: first asked isSupportedServiceName, and on true
 * it handles the list message and returns the response.
 */
package com.belvevan.oms1350.wdm.appserver.channel;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

public interface WdmServiceProvider {

    public boolean isSupportedServiceName(String serviceName);
    public WdmResponse handle(String serviceName, OtnChannelListMessage listMessage);
}
