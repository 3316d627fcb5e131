/*
 * Response body holding the pluggable module value already set on the NE, carried as a single
 * string.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name = "OtnPluggableModuleResponse")
public class OtnPluggableModuleResponse {

    /**
     * The field is package-private, so Jackson exposes it through the getter and setter pair.
     */
    String plugModule;

    /**
     * @return the plugModule
     */
    @Schema(description = "Already set Pluggable Module value on NE")
    public String getPlugModule() {
        return plugModule;
    }

    /**
     * @param plugModule the plugModule to set
     */
    public void setPlugModule(String plugModule) {
        this.plugModule = plugModule;
    }
}
