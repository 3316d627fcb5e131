package com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr;

import java.util.Map;

/**
 * This is the service which helps to configure OTDR scanner related properties.
 */
public interface OtdrScannerConfigService {

    /**
     * Update the OTDR hold-off timer configuration.
     */
    public void updateOtdrConfig(int delay_min, int delay_sec, boolean status);

    /**
     * Receives a raw map whose "properties" entry holds the timer settings.
     */
    @SuppressWarnings("rawtypes")
    public void otdrConfigUpdateEvent(Map payloadIn);

}
