/*
 * Serves the validation map for a named file as JSON on GET /data/otn/validation/{fileName}. It
 * checks the form of the path variable before handing it to ValidationFileHelper.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.validation;

import com.belvevan.oms1350.wdm.common.validation.ValidationResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Tag( name = "Optical Transport Network", description = "for validation" )
public class ValidationFileLoaderController {

    @Autowired
    private ValidationFileHelper validationFileHelper;

    @Hidden
    @GetMapping( value = "/data/otn/validation/{fileName}", produces = MediaType.APPLICATION_JSON_VALUE )
    @Operation(
               summary = "Get validation details",
               description = "This API is used retrieve validation details",
               tags = "Optical Transport Network" )
    @ResponseBody
    public Map<String, ValidationResponse> getValiationResponse(
                                                                @Parameter(
                                                                           description = "file name is JSON file for validation",
                                                                           required = true ) @PathVariable String fileName )
            throws IOException {
        // Names that hold a slash or backslash, and the bare "." and "..", are refused with
        // FileNotFoundException before any read. Only a single plain name reaches the parser, so
        // "a/b.json" is refused while "b.json" passes.
        if ( fileName == null || fileName.indexOf( '/' ) >= 0 || fileName.indexOf( '\\' ) >= 0
                || "..".equals( fileName ) || ".".equals( fileName ) ) {
            throw new FileNotFoundException( "Validation file not found" );
        }
        // Any IOException from reading or parsing, including one from an included file, propagates
        // out of this method.
        return validationFileHelper.getValidationResponse( fileName );

    }

}
