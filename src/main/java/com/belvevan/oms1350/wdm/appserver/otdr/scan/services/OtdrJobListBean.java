/*
 * Carries one OTDR job entry, a job details id and a connection name, with Swagger schema
 * annotations describing both fields for the REST API documentation.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema
public class OtdrJobListBean {
    private Long id;
    private String pcName;

    /**
     * The empty constructor lets the bean be created first and filled through the setters.
     */
    public OtdrJobListBean() {}

    public OtdrJobListBean(Long id, String pcName) {
        this.id = id;
        this.pcName = pcName;
    }

    @Schema(description = "Specifies the Job details Id retrieved as 'id' from the REST call '/data/npr/physicalConns'")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Schema(description = "Connection name")
    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }
}
