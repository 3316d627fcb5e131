/*
 * Implements WdmResponse with fixed answers and no fields. Ids and status are 0, hasMore is false,
 * and every String and message accessor returns null. Every instance therefore reports the same
 * values, whatever request it answers.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema
public class TPInventoryResponse implements WdmResponse {

    @Override
    public long getRequestId() {
        return 0;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    public String getClientName() {

        return null;
    }

    @Override
    public String getMdcId() {
        return null;
    }

    /**
     * A completion status of 0 is returned unconditionally; no field backs it.
     */
    @Override
    public int getReqCompletionStatus() {
        return 0;
    }

    @Override
    public OtnI18nMessage[] getMessages() {
        return null;
    }

    public boolean hasMore() {
        return false;
    }

    public String getNadString() {
        return null;
    }

}
