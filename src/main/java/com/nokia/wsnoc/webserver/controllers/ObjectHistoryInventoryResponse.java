package com.nokia.wsnoc.webserver.controllers;

import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;

import java.util.Collections;
import java.util.List;

/**
 * Inventory response
 */
public class ObjectHistoryInventoryResponse {

    String errorMessage;
    /**
     * Starts as an empty list so a response whose items were never set serializes a list rather
     * than null.
     */
    List<ObjectHistoryDTO> items = Collections.emptyList();

    /**
     * Returns the error message
     * @return error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Set the error message
     * @param errorMessage error message
     * @return ObjectHistoryInventoryResponse
     */
    public ObjectHistoryInventoryResponse setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Get the items.
     * @return items
     */
    public List<ObjectHistoryDTO> getItems() {
        return items;
    }

    /**
     * Set the items.
     * @param items items
     * @return ObjectHistoryInventoryResponse
     */
    public ObjectHistoryInventoryResponse setItems(List<ObjectHistoryDTO> items) {
        // Stores the given list as is; passing null replaces the empty default with null.
        this.items = items;
        return this;
    }
}
