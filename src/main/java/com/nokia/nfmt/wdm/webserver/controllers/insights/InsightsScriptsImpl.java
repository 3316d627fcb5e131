/*
 * Runs the insight shell scripts from a fixed tools directory and turns their output files in the
 * maintenance directory into InsightData. readInsightData reads two files per insight. The .sh.out
 * file is parsed as comma-separated rows keyed by its header line. The .txt file supplies the
 * display name, summary pairs, GUI flag and free text. Every method except readInsightData is
 * synchronized on the instance, so reads and script runs through one object do not overlap. Each
 * name must resolve inside the output directory before its file is opened.
 */
package com.nokia.nfmt.wdm.webserver.controllers.insights;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.BaseObjectHelper;
import com.nokia.mcp.insights.InsightData;
import com.nokia.mcp.insights.InsightsInterface;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class InsightsScriptsImpl implements InsightsInterface {

	@Autowired
	WSAuthorizationManager authManager;
	final static String insightsLoc = "/nfmt/app/tools/insights/";
	final static String insightScript = "insights.sh";
	final static String insightOnDemandScript = "insightsOnDemand.sh";
	final static String insightsOutputLoc = "/nfmt/maintenance/insights/";
	final static String indexFile = "index.txt";
	final static String outputFileExt = ".sh.out";
	final static String contentOutputFileExt = ".txt";
	/**
	 * These insights are returned only when the wso_channel_optimize feature is supported;
	 * otherwise readInsight yields an empty list for them.
	 */
	final static List<String> wsoInsights = Arrays.asList("insights29", "insights30");
	final static Logger log = LoggerFactory.getLogger(InsightsScriptsImpl.class);

	public synchronized void executeInsights() {
		try {
			String execFile = insightsLoc + insightScript;
			// The path is fixed, so bash -c runs the script without any caller input.
			String[] cmd = { "bash", "-c", execFile };
			log.debug("executing file = {} ", insightsLoc + insightScript);
			Process p = Runtime.getRuntime().exec(cmd);
			// Printers for both streams are started before waitFor, so output is read while the
			// script runs. Failures are only logged.
			IOStreamPrinter errorStream = new IOStreamPrinter(p.getErrorStream(), "ERROR", insightScript, log);
			IOStreamPrinter outputStream = new IOStreamPrinter(p.getInputStream(), "OUTPUT", insightScript, log);
			errorStream.start();
			outputStream.start();
			p.waitFor();
			log.debug("response of process exec = {} and errorcase = {}", p, p.getErrorStream());
			log.debug("after executing file = {} ", insightsLoc + insightScript);
		} catch (Exception e) {
			log.error("Execution exception for insights: exception: ", e);
		}
	}

	@Override
	public synchronized void executeInsightByIds(List<String> ids) {
		String execFile = insightsLoc + insightOnDemandScript;
		ids.stream().forEach(id -> {
			try {
				// the id is handed over as a positional argument so the shell does not interpret it
				ProcessBuilder builder = new ProcessBuilder("bash", "-c", execFile + " \"$1\"", "bash", id);
				Process process = builder.start();
				log.debug("executing file = {}.sh ", id);
				IOStreamPrinter errorStream = new IOStreamPrinter(process.getErrorStream(), "ERROR", id + ".sh", log);
				IOStreamPrinter outputStream = new IOStreamPrinter(process.getInputStream(), "OUTPUT", id + ".sh", log);
				errorStream.start();
				outputStream.start();
				int exitCode = process.waitFor();
				log.debug("response of process exec = {} and errorcase = {}", process, process.getErrorStream());
				log.debug("after executing file = {}.sh and exit code = {}", id, exitCode);

			} catch (InterruptedException e) {
				log.warn("Interrupted!", e);
				// Restore interrupted state...
				Thread.currentThread().interrupt();
			} catch (Exception excp) {
				log.error("Execution exception for insight: {}: ", id, excp);
			}
		});

	}

	/**
	 * Returns the rows of an insight's .sh.out file as maps from header column to value. The list
	 * is empty when the feature check fails, the name escapes the output directory or the file
	 * cannot be opened.
	 */
	public synchronized List<Object> readInsight(String insightName) {
		if(wsoInsights.contains(insightName) && !authManager.isFADSupportedIntheSystem("wso_channel_optimize")){
			log.debug("Reading WSO insights: License not valid");
			return new ArrayList<>();
		}
		int lineNum = 0;
		File myObj = new File(insightsOutputLoc + insightName + outputFileExt);
		if (!isInOutputLoc(myObj)) {
			log.error("Insight name {} does not resolve to a file in {}", insightName, insightsOutputLoc);
			return new ArrayList<>();
		}
		Scanner s =null;
		// This first open only probes for the file. If it is missing, the full insights script
		// runs synchronously so the file may exist for the second open below; if it still does
		// not, that open fails and the empty list is returned.
		try {
			s = new Scanner(myObj, "UTF-8");
		} catch (FileNotFoundException e) {
			executeInsights();
			log.error("Execution exception for insights: exception: ", e);
		}finally {
			if (s != null) {
				s.close();
			}
		}
		List<Object> list = new ArrayList<Object>();
		try {
			s = new Scanner(myObj, "UTF-8");
			String[] insightHeader = null;
			String[] eachLine = null;		
			while (s.hasNext()) {
				String line = s.nextLine();
				// Blank lines are skipped before lineNum is incremented, so the header is the
				// first non-blank line.
				if (line != null && line.trim().isEmpty()) {
					continue;
				}
				if (lineNum == 0 && line != null) {
					insightHeader = line.split(",");
				} else if (line != null && !line.trim().isEmpty()) {		
					if(insightHeader != null){
						// Splitting with the header's column count keeps any extra commas in the
						// last value: header "a,b" and line "1,2,3" give {a=1, b=2,3}. A shorter
						// line fills only the columns it has.
						eachLine = line.split(",",insightHeader.length);
					}
					else{
						eachLine = line.split(",");
					}
					Map<String, String> eachRow = new HashMap<>();
					if (eachLine.length > 0) {
						for (int i = 0; i < eachLine.length; i++) {
							try{
								if(eachLine != null && eachLine[i] != null && insightHeader != null && insightHeader.length > i && insightHeader[i] != null){
									eachRow.put(insightHeader[i].trim(), eachLine[i].trim());		
								}
							}
							catch(Exception e){
								log.error("", e);
							}
						}
						list.add(eachRow);
					}
				}
				lineNum++;
			}		
		} catch (FileNotFoundException e) {
			log.error("Execution exception for insights: exception: ", e);
			return list;
		}finally {
			if (s != null) {
				s.close();
			}
		}
		return list;
	}

	/**
	 * Fills idata from the insight's .txt file. The first line becomes the name, a Summary: line
	 * becomes key/value pairs, a SystemNotInstalled line disables the GUI, and every other
	 * non-blank line is kept as content. Any failure returns idata as filled so far, without
	 * content.
	 */
	public synchronized InsightData readInsightContent(String insightName, InsightData idata) {
		int lineNum = 0;
		File myObj = new File(insightsOutputLoc + insightName + contentOutputFileExt);
		if (!isInOutputLoc(myObj)) {
			log.error("Insight name {} does not resolve to a file in {}", insightName, insightsOutputLoc);
			return idata;
		}
		Scanner s = null;
		List<String> content = new ArrayList<String>();
		try {
			s = new Scanner(myObj, "UTF-8");
			BaseObjectHelper objHelper = new BaseObjectHelper();
			// The timestamp shown is the file's modification time, formatted by BaseObjectHelper.
			long timestamp = myObj.lastModified();
			log.debug("lastmodified time = {}",timestamp);
			String time = objHelper.convertDate(timestamp);
			idata.setTimeStamp(time);
			while (s.hasNext()) {
				String line = s.nextLine();
				// Unlike readInsight, blank lines still advance lineNum here, so a blank first
				// line means no line is read as the name.
				if (line != null && line.trim().isEmpty()){
					lineNum++;
					continue;
				}	
				if (lineNum == 0 && line != null) {	
					// "Name: Link check." splits into two parts and gives "Link check.". With more
					// colons, as in "Name: a: b", everything after the first colon is kept,
					// including the leading space.
					String dd[] = line.split(":");
					if(dd.length == 2 && dd[1] != null){
						idata.setInsightName(dd[1].trim());
					}
					else if(dd.length > 2){
						idata.setInsightName(line.substring(dd[0].length()+1));
					}
					// The name is trimmed and its last character dropped, so "Link check." becomes
					// "Link check".
					if(idata.getInsightName() != null && !idata.getInsightName().isEmpty() && idata.getInsightName().endsWith(".")){
						log.debug("name is {} and truncating", idata.getInsightName());
						String name = idata.getInsightName().trim();
						int length = name.length();
						idata.setInsightName(name.substring(0,length-1));
						log.debug("after truncate name is {}", idata.getInsightName());
					}
				}
				else if (line != null && line.startsWith("Summary:")) {
					Map<String,String> additionalInfo = new HashMap<>();
					// Drops the 8-character "Summary:" prefix. " k1: v1, k2" gives {k1=v1, k2=""},
					// and a pair with more than one colon is skipped.
					String str = line.substring(8);
					if(str != null && str.length() > 0){
						String[] str1 = str.split(",");
						for(String addInfo : str1){
							String dt[] = addInfo.split(":");
							if(dt != null && dt.length == 2){
								additionalInfo.put(dt[0].trim(), dt[1].trim());
							}
							else if(dt != null && dt.length == 1){
								additionalInfo.put(dt[0].trim(), "");
							}
						}
					}
					idata.setAdditionalInfo(additionalInfo);
				}
				else if (line != null && line.startsWith("SystemNotInstalled")) {
					idata.setGuiEnabled(false);
				}
				else{
					content.add(line);			
				}
				lineNum++;
			}
			idata.setContent(content);
		}catch(Exception e) {			
			return idata;
		}finally {
			if (s != null) {
				s.close();
			}
		}
		return idata;
	}

	/**
	 * Normalising both paths removes . and .. segments before the prefix test, and Path.startsWith
	 * compares whole name elements. A name like ../../etc/x resolves to /nfmt/etc/x.sh.out and is
	 * rejected. A path the platform cannot parse also counts as outside.
	 */
	private static boolean isInOutputLoc(File file) {
		try {
			Path base = Paths.get(insightsOutputLoc).toAbsolutePath().normalize();
			return file.toPath().toAbsolutePath().normalize().startsWith(base);
		} catch (InvalidPathException e) {
			return false;
		}
	}

	/**
	 * The count is the row total as a string. readInsightContent then adds the name, timestamp and
	 * text to the same object.
	 */
	@Override
	public InsightData readInsightData(String insightName) {
		InsightData idata = new InsightData();
		List<Object> items = readInsight(insightName);
		idata.setItems(items);
		idata.setCount(items !=null? String.valueOf(items.size()):"0");
		idata.setInsightId(insightName);
		idata = readInsightContent(insightName, idata);
		return idata;
	}
}
