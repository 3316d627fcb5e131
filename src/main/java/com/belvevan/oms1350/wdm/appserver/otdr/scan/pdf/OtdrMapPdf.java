/*
 * Renders a map PDF for a connection by running an external Node.js script with the connection
 * details as command-line arguments, and reports the script's exit code. The Node binary, the
 * script, the module path and the working directory are all fixed absolute paths on the server.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.pdf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtdrMapPdf {
    private static final Logger Log = LoggerFactory.getLogger(OtdrMapPdf.class);
    private static final String NODE_PATH =  "/usr/bin/node";
    private static final String NODEJS_FILE = "/opt/hpws/tomcat/webapps/oms1350/web/otdr/OtdrMapPdf.js";
    
    /**
     * Arguments reach the script in this order: service URL, output PDF path, connection id as
     * decimal text, connection name, IP address. Returns the process exit code, or -1 if starting,
     * reading or waiting throws.
     */
    int invokeMapPdf(long connectionId, String connectionName, String pdfFileName, String ipAddress) {

        try {
            	
            	String nodePath =  NODE_PATH;
                String scriptPath =  NODEJS_FILE;
                String url ="https://ws-ingress:58443";
                String outputPdf = pdfFileName;
                String id = String.valueOf(connectionId);
                String connName = connectionName;
                
                Log.debug("Node path: {}, Script  path: {} , URL: {} ,Pdf file path: {}, Connection id: {}, Connection Name: {} Proxy IP: {}", nodePath,
                		scriptPath,url,outputPdf,id,connName,ipAddress);
                ProcessBuilder processBuilder = new ProcessBuilder(nodePath, scriptPath,url,outputPdf,id,connName,ipAddress);
                processBuilder.environment().put("NODE_PATH", "/opt/npm-install/node_modules");
                processBuilder.directory(new File("/opt/hpws/tomcat/webapps/oms1350/web/otdr/"));
                // Merging stderr into stdout lets the single read loop below drain both streams,
                // so the child cannot block on a full error pipe before waitFor.
                processBuilder.redirectErrorStream(true);

                Process process = processBuilder.start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Log.debug("Node.js Output: = {}", line);
                }

                int exitCode = process.waitFor();
                Log.debug("Node.js process exited with code {} " , exitCode);

                return exitCode;

            } catch (Exception e) {
                Log.error("Unable to generate map pdf file = {}", e.getMessage());
            }
            return -1;
        }
}
