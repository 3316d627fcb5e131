package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;

import java.util.Map;

import org.slf4j.Logger;

/**
 * Utility class for aiding provisioning functionality
 *
 */
public class ProvHelperUtils {

    /**
     * This is the request additional-info key whose value also replaces the header uid.
     */
    public static final String X_USER = "x-user";

    /**
     * Utility function to populate additional info from
     * {@link com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest} to
     * {@link com.lucent.oms.idl.globalDefs.MessageHeader_T}
     *
     * @param req request to extract the user information
     * @param hdr header to set the information
     * @param log logger
     */
    public static void populateUserHeadersInMessageHeader(WdmRequest req, MessageHeader_T hdr, Logger log) {
        // Update additional info to the message header
        Map<String, Object> hdrAdditionalInfo = hdr.getAdditionalInfo();
        // The header's additional-info map is written into directly, so it must be non-null
        // whenever the request carries entries.
        Map<String, Object> requestAdditionalInfo = req.getRequestAdditionalInfo();
        if (log != null && log.isTraceEnabled()) {
            log.trace("User request additional info : {}", requestAdditionalInfo);
        }
        // With a null or empty request map, the header is left unchanged.
        if (requestAdditionalInfo != null && !requestAdditionalInfo.isEmpty()) {
            // Request entries overwrite any header entries that have the same key.
            hdrAdditionalInfo.putAll(requestAdditionalInfo);

            // When the request names a user that differs from the header uid, the request value
            // wins.
            if (requestAdditionalInfo.containsKey(X_USER)) {
                // The value is compared and stored as its toString form, so a non-string value is
                // converted first.
                String xUserValue = requestAdditionalInfo.get(X_USER).toString();
                if (!xUserValue.equals(hdr.getUid())) {
                    if (log != null && log.isTraceEnabled()) {
                        log.trace("This should not happen, but done as a last resort to set uid with x-user value");
                    }
                    hdr.uid = xUserValue;
                }
            }
        }
        if (log != null && log.isTraceEnabled()) {
            log.trace("After updating User request additional info to Message Header: {}", hdrAdditionalInfo);
        }
    }
}
