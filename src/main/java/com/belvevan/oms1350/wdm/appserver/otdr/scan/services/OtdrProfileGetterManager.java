/*
 * Spring component, registered as an OTN event processor, that forwards three OTDR profile
 * operations to OtdrProfileGetterService and logs each entry. It keeps no state, so each call is a
 * direct pass-through.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.nokia.nfmt.event.OtnEventProcessor;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("OtdrProfileGetterManager")
public class OtdrProfileGetterManager implements OtnEventProcessor {
    static final Logger LOG = LoggerFactory.getLogger(OtdrProfileGetterManager.class);

    @Autowired
    private OtdrProfileGetterService lProfileGetterService;

    public void getOtdrProfileParams(long neId, HttpServletRequest req, String reqId) {
        LOG.debug("inside getOtdrProfileParams");
        lProfileGetterService.getProfileData(neId, req, reqId);
    }

    public void otdrProfileParamsSync(long neId, String reqId, Map<String, Object> notifEvntDataMapIn) {
        LOG.debug("inside otdrProfileParamsSync");
        // The notification data map is passed through unchanged, so the service receives the same
        // map instance the caller supplied.
        lProfileGetterService.syncProfileData(neId, reqId, notifEvntDataMapIn);
    }

    public void otdrProfileSync(long neId, String reqId) {
        LOG.debug("inside otdrProfileSync");
        lProfileGetterService.syncOtdrProfileParam(neId, reqId);
    }
}
