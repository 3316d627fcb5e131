/*
 * Forwards requests on /data/fm/historicalAlarms/details to a fault-management REST endpoint on
 * this host's address at port 8544 over https. It keeps the incoming query string and copies the
 * incoming headers except Authorization and Host. It adds a bearer token obtained through
 * RedirectHelper. A new HTTP client is built and closed for each request, and upstream error
 * statuses are returned to the caller with their headers and body rather than thrown.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import javax.net.ssl.SSLContext;

import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.core5.http.URIScheme;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.io.CloseMode;
import org.apache.hc.core5.ssl.SSLContexts;
import org.apache.hc.core5.ssl.TrustStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Hidden
@Controller
@RequestMapping("/data/fm/historicalAlarms" )
public class RedirectController {
    
    @Autowired
    private RedirectHelper redirectHelper;
    
    protected static Logger logger= LoggerFactory.getLogger("Redirect");

    public static final String requestUrl = "/FaultManagement/rest/api/v2/historicalAlarms/details";

    @RequestMapping(path = "/details")
    @Operation(summary="redirect request", description="redirect request from nfmt to webFM")
    @ResponseBody
    private ResponseEntity<String> redirect(@RequestParam String timeFrame , @RequestParam String neId,  HttpServletResponse response, 
            HttpServletRequest request, @RequestBody(required = false) String body, HttpMethod method) throws  KeyManagementException, 
            NoSuchAlgorithmException, KeyStoreException, UnknownHostException  {
        
        URI uri = null;
        try {
            uri=new URI("https",null, InetAddress.getLocalHost().getHostAddress(),8544,null,null,null);
        } catch (URISyntaxException e1) {
            logger.info("error on generate URI");
            e1.printStackTrace();
        }
        uri=UriComponentsBuilder.fromUri(uri).path(requestUrl).query(request.getQueryString()).build(true).toUri();

        HttpHeaders headers = new HttpHeaders();

        try {
            // A token is requested for each call; an error status from that request is returned to
            // the caller unchanged instead of forwarding the call.
            headers.add("Authorization", "Bearer " + getRedirectHelper().getToken().getAccess_token());
        } catch (HttpStatusCodeException e1) {
            e1.printStackTrace();
            return ResponseEntity.status((e1.getRawStatusCode())).headers(e1.getResponseHeaders())
                    .body(e1.getResponseBodyAsString());
        }
        Enumeration<String> headerNames = request.getHeaderNames();
        while(headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();
            // The caller's Authorization is skipped so it cannot replace the bearer token set
            // above, and Host is skipped so the target's host comes from the new URI.
            if (HttpHeaders.AUTHORIZATION.equalsIgnoreCase(headerName) || HttpHeaders.HOST.equalsIgnoreCase(headerName)) {
                continue;
            }
            headers.set(headerName, request.getHeader(headerName));
        }

        // The body may be null, for example for GET requests, and is then sent without content.
        HttpEntity<String> httpEntity = new HttpEntity<String>(body,headers);

        // create an unsecure HTTP Client Connection Manager for handle Self Signed Certificates
        TrustStrategy acceptingTrustStrategy = (chain, authType) -> true;
        SSLContext sslContext =
                SSLContexts.custom().loadTrustMaterial(null, acceptingTrustStrategy).build();
        SSLConnectionSocketFactory csf = new SSLConnectionSocketFactory(sslContext);
        Registry<ConnectionSocketFactory> socketRegistry =
                RegistryBuilder.<ConnectionSocketFactory>create()
                .register(URIScheme.HTTPS.getId(), csf)
                .register(URIScheme.HTTP.getId(), new PlainConnectionSocketFactory())
                .build();

        // The client owns its connection pool, because the manager is not shared, so closing the
        // client also releases the pool.
        CloseableHttpClient httpClient = HttpClients.custom()
                .setConnectionManager(new PoolingHttpClientConnectionManager(socketRegistry))
                .setConnectionManagerShared(false)
                .build();

        HttpComponentsClientHttpRequestFactory requestFactory =
                new HttpComponentsClientHttpRequestFactory();
            requestFactory.setHttpClient(httpClient);
        RestTemplate restTemplate=new RestTemplate(requestFactory);
        try {
            // The upstream status, headers and body are returned as received; 4xx and 5xx replies
            // raise HttpStatusCodeException and are rebuilt below.
            return restTemplate.exchange(uri, method, httpEntity, String.class);
        } catch (HttpStatusCodeException e) {
            return ResponseEntity.status(e.getRawStatusCode()).headers(e.getResponseHeaders())
                    .body(e.getResponseBodyAsString());
        } finally {
            // The close runs after exchange has read the body into a String, so the returned
            // entity does not depend on the open client.
            httpClient.close(CloseMode.GRACEFUL);
        }
    }

    public RedirectHelper getRedirectHelper() {
        return redirectHelper;
    }

    public void setRedirectHelper(RedirectHelper redirectHelper) {
        this.redirectHelper = redirectHelper;
    }
}
