/*
 * Extends the shared Swagger configuration with an OpenAPI bean that has a fixed title. Its single
 * server URL and its HTML description both come from the swagger.server.url environment property.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.commonweb.MncSwaggerConfig;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.servers.Server;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;

public class OtnSwaggerConfig extends MncSwaggerConfig{
	
    /**
     * Must be injected before customOpenAPI runs, since both the server entry and the description
     * read from it.
     */
    @Autowired
    private Environment environment;

   @Bean
    public OpenAPI customOpenAPI() {
	   final OpenAPI openAPI = new OpenAPI()
	            .info(new Info().title("WS-NOC REST APIs")
	                    .description(swaggerDescription())
	                    )
	            .servers(List.of(new Server().url(environment.getProperty("swagger.server.url"))));

	    return openAPI;
    }

   	/**
   	 * Builds an HTML snippet that links to the API docs by appending /v3/api-docs to the server
   	 * URL, so a URL ending in /noc gives a link ending in /noc/v3/api-docs. If the property is
   	 * unset, StringBuilder appends the text null.
   	 */
   	private String swaggerDescription() {

   	    return new StringBuilder()
   	            .append("<p>This page lists all the REST APIs for WS-NOC</p>")
   	            .append("<p><b>Access Information</b></p>")
   	            .append("<p><a href='")
   	            .append(environment.getProperty("swagger.server.url"))
   	            .append("/v3/api-docs'>API Documentation</a></p>")
   	            .toString();
   	}

}
