/*
 * Performs a blocking HTTP call to a service on localhost port 8081 and returns the response body
 * as text, one newline per line read. executeRESTCall must run on a thread bound to a Spring web
 * request, because it reads the current request attributes first. A non-200 status is thrown as a
 * RuntimeException, while I/O failures are logged and the text read so far is returned.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class RestClientServiceHelper extends WdmCorbaBeanPropertiesImpl {
	static final String protocol = "http";
	static final String port = "8081";
	//---------------Rest call from java client---------//
	public String executeRESTCall(String BaseURL,String ReqType) 
	{
		Logger log = LoggerFactory.getLogger(RestClientServiceHelper.class);
		// RequestContextHolder.currentRequestAttributes throws IllegalStateException when no
		// request is bound to the current thread.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		attr.getRequest();
		StringBuilder sb = new StringBuilder();
		
		String baseUrl	= null;
		URL url 		= null;
		HttpURLConnection conn = null;
		BufferedReader br 		= null;
		String line 	= null;
		try 
		{
			// BaseURL is appended unchanged, so it has to start with "/" to form a valid path
			// after the port.
			baseUrl = protocol+"://"+"localhost" + ":" + port + BaseURL;
			url = new URL(baseUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(ReqType);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "Application/json");

			// This RuntimeException is not an IOException, so none of the catch blocks below
			// handle it and it reaches the caller.
			if (conn.getResponseCode() != 200) {
				throw new RuntimeException("Failed : HTTP error code : "
						+ conn.getResponseCode());
			}

			br = new BufferedReader(new InputStreamReader(
					(conn.getInputStream())));

			sb = new StringBuilder();
			while ((line = br.readLine()) != null) {
				// Every line, including the last, gets a trailing newline.
				sb.append(line + "\n");
			}
			br.close();
			conn.disconnect();


		} 
		catch (MalformedURLException e) 
		{
		
			log.debug("MalformedURLException while creating the URL");
			log.error("Exception: {}", e.getStackTrace());
		}
		catch (UnknownHostException e) 
		{
		
			log.debug("UnknownHostException while getting InetAddress");
			log.error("Exception: {}", e.getStackTrace());
		}
		catch (IOException e) 
		{
		
			// MalformedURLException and UnknownHostException are subclasses of IOException, so
			// they are caught first; in every case the method returns whatever was appended before
			// the failure, an empty string if reading never started.
			log.debug("IO Exception while doing the REST call thru HttpURLConnection");
			log.error("Exception: {}", e.getStackTrace());
		}
		if (log.isDebugEnabled()) 
		{
			log.debug("{}",sb);
		}
		return sb.toString();
	}
}
