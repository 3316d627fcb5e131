/*
 * Redirects the browser to a connection's PM page by building a path from the two path segments
 * and sending a redirect.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.navigation;

import io.swagger.v3.oas.annotations.Hidden;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Hidden
@Controller
@RequestMapping("/data/otn")
public class CpmNavigationController 
{
    @GetMapping("/cpm/{id}/{connName}")
    @ResponseBody
    public void goToCPM(final HttpServletRequest req, final HttpServletResponse res, 
            @PathVariable final String id, @PathVariable final String connName) throws ServletException, IOException
    {
        // The path is built by plain concatenation. For example, id 12 and connName "OCH-1" give
        // "/oms1350/pm/connection/12/name/OCH-1/showPm".
        String cpmUrl = "/oms1350/pm/connection/" + id + "/name/" + connName + "/showPm";
        String os = System.getProperty("os.name");
        if(os.contains("Windows")== false && os.contains("windows"))
        {
        }
        
        // sendRedirect writes the redirect straight to the servlet response, so the method returns
        // nothing despite @ResponseBody.
        res.sendRedirect(cpmUrl);
    }
}
