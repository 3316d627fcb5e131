/*
 * Lists the CSV files in a folder and summarizes each one as a RetrieveCSVResponse. The part of
 * the file name before the first underscore becomes the action, and the rest of the name becomes
 * the object. The requestId and customerName columns, read from the header and value lines, give
 * the request id and the user. The folder comes from location and falls back to a default when
 * unset.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.RetrieveCSVResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;

@Controller
public class CSVConnectionInventoryHelper extends WdmCorbaBeanPropertiesImpl {

	private static final Logger LOG = LoggerFactory.getLogger(CSVConnectionInventoryHelper.class.getName());
	
	/**
	 * Folder scanned by getCSVFiles; null means the default folder, which is then stored here for
	 * later calls.
	 */
	String location = null;
	 
	 Properties csvProperties = null;
	 
	public Properties getCsvProperties() {
		return csvProperties;
	}
	
	public void setCsvProperties(Properties csvProperties) {
		this.csvProperties = csvProperties;
	}

	public WdmResponse getCSVFiles(){
		
		RetrieveCSVResponseList finalresp = new RetrieveCSVResponseList();
		
		ArrayList<RetrieveCSVResponse> resp = new ArrayList<RetrieveCSVResponse>();
		if (location == null ) {
			location= "c:/tmp";
		}
		File folder = new File(location);
		// listFiles returns null when the folder is missing or not a directory; the empty array
		// then yields an empty list.
		File[] filelist = folder.listFiles();
		if (filelist == null) {
			filelist = new File[0];
		}
		for(int j = 0; j < filelist.length; j++) {
			// The match is case-sensitive and looks anywhere in the name, so "a_b.csv.bak" is
			// included and "A_B.CSV" is not.
			if (!filelist[j].isDirectory() && filelist[j].getName().contains(".csv")) {
				RetrieveCSVResponse rsp = new RetrieveCSVResponse();
				String[] parts = filelist[j].getName().split("_");
				// Names without an underscore, such as "report.csv", are skipped because no action
				// can be split off.
				if (parts.length == 1) {
					continue;
				}
				BufferedReader reader = null;

				try {
					String file_Name = location +"/"+filelist[j].getName();
					File file = new File(file_Name);
					if (!file.exists()) {
						file.createNewFile();
					}
					reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
					// Line 1 holds the column names and line 2 the values, matched by position. A
					// file with fewer than two lines is skipped.
					String headerLine = reader.readLine();
					String valueLine = reader.readLine();
					if (headerLine == null || valueLine == null) {
						// continue still runs the finally block, closing the reader, but this file
						// adds no entry.
						continue;
					}
					String[] name = headerLine.split(",");
					String[] value = valueLine.split(",");
					// Pairing stops at the shorter line, header names match regardless of case,
					// and a repeated column overwrites the earlier value. The split is on a plain
					// comma, so quoted commas split as well.
					for (int i=0; i < name.length && i < value.length; i++) {
						if (name[i].equalsIgnoreCase("requestId")) {
							rsp.setRequestId(value[i]);
						} else if (name[i].equalsIgnoreCase("customerName")) {
							
							rsp.setUser(value[i]);
						}
					}

				} catch (IOException e) {
					// After a read error the entry is still added, with action and object but no
					// request id or user.
					LOG.error("Exception: {}", e.getStackTrace());
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
					} catch (IOException e) {
						LOG.error("Exception: {}", e.getStackTrace());
					}
				}
				// For "create_conn_01.csv", the action is "create" and the object is
				// "conn_01.csv".
				rsp.setObject(filelist[j].getName().substring(parts[0].length()+1));
				rsp.setAction(parts[0]);
				
				resp.add(rsp);
			}
		}
		finalresp.setItems(resp);
		return finalresp;
	
	}
	
	
}
