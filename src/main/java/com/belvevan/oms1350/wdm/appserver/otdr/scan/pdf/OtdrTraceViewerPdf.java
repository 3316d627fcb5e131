package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrTraceData;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtdrTraceViewerPdf {

	private static final Logger Log = LoggerFactory.getLogger(OtdrTraceViewerPdf.class);

	private static final String  NODE_PATH = "/usr/bin/node";
	private static final String TRACE_NODE_JS = "/opt/hpws/tomcat/webapps/oms1350/web/otdr/OtdrTraceViewer.js";
	/**
	 * Runs the node js script for pdf generation with the trace data as JSON argument.
	 *
	 * @param otdrTraceData the trace data passed to the script
	 * @return the exit code of the node process, or -1 on failure
	 */
	int invokeTraceViewerPdf(OtdrTraceData otdrTraceData ) {
		
		// Any exception here, including a null trace data or a failure to start node, is logged
		// and turned into -1, so callers cannot tell a launch failure from a script that exited
		// with -1.
		try {
			String nodePath = NODE_PATH;
			String scriptPath = TRACE_NODE_JS;
			String id  = String.valueOf(otdrTraceData.connectionId());
			String connName  = otdrTraceData.connectionName();
			otdrTraceData.connectionType();
			String blSorFileName= otdrTraceData.blSorFileName();
			String tlSorFileName = otdrTraceData.tlSorFileName();
			String url = "https://ws-ingress:58443"; // we are using ws-ingress "ingress_service_name"
			String outputPdf = otdrTraceData.pdfFileName();
			
			ObjectMapper objectMapper = new ObjectMapper();
			String jsonTraceData = objectMapper.writeValueAsString(otdrTraceData) ;
			
	        Log.debug("Node path = {}, Script  path = {} , URL  = {} ,Pdf file path = {}, Connection id = {}, Connection Name = {}",
	        		nodePath,scriptPath,url,outputPdf,id,connName);
	        
	        Log.debug("BL FileName = {} TS FileNmae = {}",blSorFileName,tlSorFileName);
	        
			// Create a ProcessBuilder
			ProcessBuilder processBuilder = new ProcessBuilder(nodePath, scriptPath, jsonTraceData);

			// Set environment variables
			Map<String, String> env = processBuilder.environment();
			// Lets the script resolve its required modules from the shared install rather than
			// from its own directory.
			env.put("NODE_PATH", "/opt/npm-install/node_modules");

			// Set the working directory to where the Node.js script is located
			processBuilder.directory(new File("/opt/hpws/tomcat/webapps/oms1350/web/otdr/"));

			// Redirect error stream to standard output
			processBuilder.redirectErrorStream(true);

			// Start the process
			Process process = processBuilder.start();

			// Read the output from the process
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// The loop must run until end of stream before waitFor, otherwise a chatty script can
			// fill the pipe and stall.
			while ((line = reader.readLine()) != null) {
				// Process the output as needed
				Log.debug("Node.js Output: = {}", line);
			}

			// Wait for the process to finish
			int exitCode = process.waitFor();
			Log.debug("Node.js process exited with code: " + exitCode);
			return exitCode;
	
		} catch (Exception e) {
			Log.error("Unable to generate map pdf file = {}", e);
			return -1;
		}

	}



}
