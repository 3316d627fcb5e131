/*
 * Response type for OTN NAD requests that adds nothing to WdmResponseImpl; unknown JSON properties
 * are ignored, and the no-argument constructor builds it without a request.
 */
package com.belvevan.oms1350.wdm.nad;

import com.belvevan.oms1350.wdm.appserver.common.WdmResponseImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

@Schema(name = "Otn Nad Response")
@JsonIgnoreProperties(ignoreUnknown = true)
public class NADWdmResponse extends WdmResponseImpl implements Serializable {

    public NADWdmResponse(WdmRequest request) {
        super(request);
    }
    
    public NADWdmResponse() {
    }

}
