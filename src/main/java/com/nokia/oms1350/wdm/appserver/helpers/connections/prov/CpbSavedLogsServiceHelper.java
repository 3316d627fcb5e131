/*
 * Lists, reads and deletes CPB process log reports, which are kept as HTML files in a directory
 * built from application properties and also as database properties under "cpb" via
 * DbPropertyService. Listing merges file names found on disk with names stored in the database,
 * parses each name with a pattern into a CpbLogs entry, and returns them in an already completed
 * DeferredResult. Reading prefers the database copy and falls back to the file. Deletion removes
 * the HTML file, its JSON sibling and both database entries. Every disk path comes from
 * getCpbLogsDir, so the properties must be injected before any call.
 */
package com.nokia.oms1350.wdm.appserver.helpers.connections.prov;

import org.springframework.stereotype.Component;

import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.nokia.nfmt.dbpropertydata.entity.NfmtPropertyData;
import com.nokia.nfmt.dbpropertydata.model.PropertyResponse;
import com.nokia.nfmt.dbpropertydata.model.ResponseStatus;
import com.nokia.nfmt.dbpropertydata.service.DbPropertyService;
import com.nokia.oms1350.wdm.appserver.transactionless.connections.prov.CpbLogListRsp;
import com.nokia.oms1350.wdm.common.model.CpbLogs;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * CPB log get and delete
 */
@Component("CpbSavedLogsServiceHelper")
public class CpbSavedLogsServiceHelper {

    /**
     * Logger of the CPB helper that returns the html log files (by date and time) and deletes the
     * file names provided by the user.
     * <p>
     * trace shows what html and json files are getting deleted.
     */
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CpbSavedLogsServiceHelper.class);
    /** {@link Properties} - Spring */
    Properties appProperties;

    /** {@link OmsAppProperties} - 1350 App server utility and helper class. */
    OmsAppProperties omsAppProperties;
   
    /**
     * When null, getCPBFile reads only from disk and deleteLog skips the database deletions.
     */
    @Autowired
    private DbPropertyService dbPropService;

    /**
     * getAppProperties
     * 
     * @return : {@link Properties}
     */
    public Properties getAppProperties() {
        return appProperties;
    }

    /**
     * setAppProperties
     * 
     * @param appProperties : {@link Properties}
     */
    @Autowired
    @Qualifier(value = "otnApp")
    public void setAppProperties(Properties appProperties) {
        this.appProperties = appProperties;
    }

    /**
     * setOmsAppProperties - setter injection method
     * 
     * @param omsAppProperties : AppServer utility/helper class
     */
    @Autowired
    @Qualifier(value = "OmsAppProperties")
    public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
    }

    /**
     * @return {@link OmsAppProperties}
     */
    public OmsAppProperties getOmsAppProperties() {
        return omsAppProperties;
    }
    
    /**
     * Gets the dbPropService value to dbPropService
     *
     * @return the dbPropService value
     */
    public DbPropertyService getDbPropService() {
        return dbPropService;
    }

    /**
     * Sets the dbPropService value to dbPropService
     * @param dbPropService value to set
     */
    public void setDbPropService(DbPropertyService dbPropService) {
        this.dbPropService = dbPropService;
    }

    /**
     * Used both as the class name of every listed entry and as the prefix of its key, for example
     * "cpbLogs/7".
     */
    private static final String className = "cpbLogs";
    /**
     * Static counter shared by all instances and calls, so every listing hands out new ids. An
     * entry's id therefore changes between listings and is not tied to the file.
     */
    private static long log_id = 1;

    public DeferredResult<CpbLogListRsp> getSavedCpbLogs() {
        DeferredResult<CpbLogListRsp> rsp = new DeferredResult<>();
        CpbLogListRsp logList = new CpbLogListRsp();
        List<CpbLogs> items = new ArrayList<>();

        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName()).append(".getSavedCpbLogs() ");
        StringBuilder dbgRecords = new StringBuilder(1000);

        // also read files from DB
        List<NfmtPropertyData> nfmtPropDataLst = null;
        List<String> logsAsList = getAllFilesInDir();
		List<String> logsAsList_DB = new ArrayList<String>();
		
        // Database entries tagged fileType=ProcessLog are merged in. Names already found on disk
        // are removed from the database list first, so a log present in both places is listed
        // once.
        nfmtPropDataLst = this.dbPropService.findDbPropertyByMetadata("cpb", "fileType",  "ProcessLog");
        if (null != nfmtPropDataLst && !nfmtPropDataLst.isEmpty()) {
            logsAsList_DB = nfmtPropDataLst.stream()
                    .map(x -> x.getPropertyName())
                    .collect(Collectors.toList());

            List<String> logsAsList_DB_TMP = new ArrayList<String>();
            logsAsList_DB_TMP.addAll(logsAsList_DB);
            logsAsList_DB_TMP.removeAll(logsAsList);
            
            logsAsList.addAll(logsAsList_DB_TMP);
        }

        // Groups: 1 is the file type, 2 the outcome letter, 3 the date digits, 4 the commission
        // name and 5 the system name. Because group 4 is greedy, a name with several '^' splits at
        // the last one. Example: "Commission-F-123-plan^sys.html" gives type "Commission", outcome
        // cpb_fail, date text "123", commission file "plan.xml" and system "sys".
        String patternFileName = "(\\w+)-([PFC])-(\\d+)-(.*)\\^(.*).html";

        Pattern pattern = Pattern.compile(patternFileName);

        int nonMatchingCount = 0;
        int count = 0;
        for (String logfile : logsAsList) {
            Matcher matcher = pattern.matcher(logfile);
            // Non-matching names, including any database name of another form, are only counted
            // for the debug log.
            if (!matcher.matches()) {
                ++nonMatchingCount;
                continue;
            }

            CpbLogs cpbLog = new CpbLogs();
            cpbLog.setRealFileName(logfile);
            cpbLog.setFileType(matcher.group(1));
            cpbLog.setOutcome(getOutcome(matcher.group(2)));
            cpbLog.setCommissionFileName(matcher.group(4) + ".xml");
            cpbLog.setSystemName(matcher.group(5));

            try {
                // The date digits are parsed as two-digit year, month, day, hour 1-24, minute and
                // second, then stored as epoch milliseconds in text. If parsing fails, the raw
                // digits are kept instead, so fileDate may hold either form.
                Date fileDate = new SimpleDateFormat("yyMMddkkmmss").parse(matcher.group(3));
                cpbLog.setFileDate(String.valueOf(fileDate.getTime()));
            } catch (Throwable t) {
                StringBuilder err = new StringBuilder(1000);
                err.append(getClass().getSimpleName()).append(".getSavedCpbLogs() ");
                err.append(" dateString(").append(matcher.group(3)).append(") ");
                err.append( "** exception");
                DEFAULT_LOG.error(err.toString(), t);

                cpbLog.setFileDate(matcher.group(3));
            }
            cpbLog.setId(String.valueOf(log_id++));
            cpbLog.setClassName(className);
            cpbLog.setKey(className + "/" + cpbLog.getId());

            items.add(cpbLog);
            ++count;
            dbgRecords.append("\n").append(count).append(". ").append(cpbLog.toString());
        }
        logList.setItems(items);

        // The result is set before returning, so callers receive an already completed
        // DeferredResult.
        rsp.setResult(logList);

        dbg.append("noskippedRecords(").append(nonMatchingCount).append(") ");
        dbg.append("returnedRecords(").append(count).append(") ");
        // Per-record details are added to the debug message only at trace level.
        if (DEFAULT_LOG.isTraceEnabled()) {
            dbg.append(dbgRecords.toString());
        }
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }

        return rsp;
    }

    /**
     * Returns the log content. It takes the database copy stored under "cpb" with the name exactly
     * as given when that copy has data. Otherwise it reads the file of that name in the logs
     * directory after URL decoding, with each line followed by a newline. An unreadable file, or a
     * name resolving outside the directory, yields an empty builder.
     */
    public StringBuilder getCPBFile(String fileName) {
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName()).append(".getCPBFile() ");
        dbg.append("fetchdbProperty for :").append(fileName);

        StringBuilder fileContents = new StringBuilder(1000);
        
        // first check in database if exists then display content
        PropertyResponse propRes = null;
        String content = null;
        
        if (null == dbPropService)
            dbg.append("\nfileToDbService is null");
        else {
            dbg.append("\nfetchDbProperty...");
            propRes = this.dbPropService.fetchDbProperty("cpb", fileName);
            content = propRes.getData();
            if (null != content)
                fileContents.append(content);
        }

        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }

        if (null == content) {
        	// if file doesn't exists in database then read from local disk 
	        List<String> contents = new ArrayList<>();
	
	        dbg.append(getClass().getSimpleName()).append(".getCPBFile() ");
	        try {
	        	// Decoding turns escapes such as %5E back into '^'. If decoding fails, the
	        	// undecoded name is used.
	        	fileName = URLDecoder.decode(fileName, "UTF-8");
	
	        } catch (UnsupportedEncodingException e1) {
	            DEFAULT_LOG.error("{}.getCPBFile()" + "- exception decoding filename " , getClass().getSimpleName() ,  e1);
	        } catch (IllegalArgumentException e1) {
	        	DEFAULT_LOG.error("{}.getCPBFile()" + "- exception decoding filename " , getClass().getSimpleName() ,  e1);
	        }
	
	        String cpbLogsDir = getCpbLogsDir();
	
	        File baseDir = new File(cpbLogsDir);
	        File requestedFile = new File(cpbLogsDir, fileName);
	        Stream<String> stream = null; 
	        try {
	            // Validate that the requested file is within the allowed directory
	            File canonicalBase = baseDir.getCanonicalFile();
	            File canonicalRequested = requestedFile.getCanonicalFile();
	            // Canonical paths resolve ".." segments and symbolic links, so a name like
	            // "../x.html" resolves outside the base and is rejected through the
	            // SecurityException branch.
	            if (!canonicalRequested.toPath().startsWith(canonicalBase.toPath())) {
	                throw new SecurityException("Invalid file path: Path traversal attempt detected.");
	            }
	
	             // Files.lines keeps the file open until the stream is closed, hence the close in
	             // finally.
	             stream = Files.lines(canonicalRequested.toPath());
	             contents = stream.collect(Collectors.toList());
	
	        } catch (IOException e) {
	            contents = Collections.emptyList();
	            dbg.append(" ** exception while reading file : ").append(requestedFile.getPath());
	            DEFAULT_LOG.error(dbg.toString(), e);
	        } catch (SecurityException se) {
	        	   contents = Collections.emptyList();
	   		    DEFAULT_LOG.error("Security violation: ", se);
	        } finally {
	        	if (stream != null) {
	                try {
	                    stream.close();
	                } catch (Exception e) {
	                    // Log the error but don't throw
	                    DEFAULT_LOG.warn("Error closing file stream", e);
	                }
	            }
            }
	        
	        contents.forEach(line -> fileContents.append(line).append("\n"));
	        dbg.append(" Successfully read file :").append(requestedFile.getPath());
	        if (DEFAULT_LOG.isTraceEnabled())
	            dbg.append("  Contents ::\n").append(fileContents.toString());
	
	        if (DEFAULT_LOG.isDebugEnabled()) {
	            DEFAULT_LOG.debug(dbg.toString());
	        }
        }
        return fileContents;
    }

    /**
     * Maps the outcome letter to a label key. The file-name pattern only admits P, F or C, so the
     * default branch returns any other input unchanged.
     */
    private String getOutcome(String str) {
        switch (str) {
        case "P":
            return "cpb_pass";
        case "F":
            return "cpb_fail";
        case "C":
            return "cpb_cancel";
        default:
            return str;
        }

    }

    /**
     * @return the list of log files(file names)in the directory
     */
    private List<String> getAllFilesInDir() {

        List<String> fileNames = new ArrayList<>();

        // isDir keeps entries that are not directories, and isHtml keeps names containing "html"
        // anywhere, not just as an extension. The stricter pattern in getSavedCpbLogs filters
        // further.
        Predicate<File> isDir = f -> !f.isDirectory();
        Predicate<File> isHtml = f -> f.getName().contains("html");

        String cpbLogsDir = getCpbLogsDir();
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName()).append(".getAllFilesInDir(");
        dbg.append(cpbLogsDir).append(") ");

        File theDirectory = new File(cpbLogsDir);
        // A missing directory yields an empty, modifiable list, which getSavedCpbLogs then extends
        // with database names.
        if (!theDirectory.exists()) {
            dbg.append(" **  the directory does not exist");
            if (DEFAULT_LOG.isErrorEnabled()) {
                DEFAULT_LOG.error(dbg.toString());
            }
            return new ArrayList<>();
        }

        DEFAULT_LOG.trace("CpbSavedLogsServiceHelper :: before starting scaning for log files");
        Stream<Path> directoryStream = null;
        // Any failure while listing is logged and leaves the list empty. The directory stream is
        // closed in finally because Files.list holds an open directory handle.
        try {
            directoryStream = Files.list(Paths.get(cpbLogsDir));
            fileNames = directoryStream.map(Path::toFile).filter(isDir).filter(isHtml).map(File::getName)
                    .collect(Collectors.toList());
        } catch (IOException ioe) {
            dbg.append(" ** IOException: ").append(ioe.toString());
            DEFAULT_LOG.warn(dbg.toString());
        } catch (Throwable t) {
            dbg.append("** exception");
            DEFAULT_LOG.error(dbg.toString(), t);
        } finally {
            if (directoryStream != null)
                directoryStream.close();
        }
        dbg.append(" htmlFilesFound(").append(fileNames.size()).append(") ");
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }
        return fileNames;
    }

    /**
     * Deletes the HTML file named by cpbLog.getRealFileName(), then its .json sibling, then the
     * database entries for both. Returns true whenever it returns. A rejected path or an I/O
     * failure on the HTML file throws a RuntimeException whose message is an I18N key, while a
     * failure on the JSON file is only logged. Missing files are not errors because deleteIfExists
     * is used.
     */
    public boolean deleteLog(CpbLogs cpbLog) {
        StringBuilder dbg = new StringBuilder(1000);
        dbg.append(getClass().getSimpleName()).append(".deleteLog(").append(cpbLog.getRealFileName()).append(")  ");

        String cpbLogsDir = getCpbLogsDir();
        String cpbLogsPath = cpbLogsDir + File.separator + cpbLog.getRealFileName();
        try {
            DEFAULT_LOG.trace("CpbSavedLogsServiceHelper.deleteLog({}) - deleting XML file", cpbLogsPath);
            // resolve ".." segments before checking the path stays below the CPB logs directory
            Path logsBase = Paths.get(cpbLogsDir).toAbsolutePath().normalize();
            Path logTarget = Paths.get(cpbLogsPath).toAbsolutePath().normalize();
            // A name like "../other.html" normalizes outside the base and "." normalizes to the
            // base itself. Both end in AccessDeniedException, reported as
            // I18N_I_CPB_LOG_DELETION_ACCESSDENIED.
            if (!logTarget.startsWith(logsBase) || logTarget.equals(logsBase)) {
                throw new AccessDeniedException("Invalid Path specified");
            }
            Files.deleteIfExists(Paths.get(cpbLogsPath));
        } catch (AccessDeniedException ad) {
            dbg.append(" ** failed: ").append(ad);
            DEFAULT_LOG.error(dbg.toString());
            throw new RuntimeException("I18N_I_CPB_LOG_DELETION_ACCESSDENIED");
        } catch (IOException e) {
            dbg.append(" ** exception");
            DEFAULT_LOG.error(dbg.toString(), e);
            throw new RuntimeException("I18N_I_CPB_LOG_DELETION_FAIL");
        }

        // The JSON path swaps a trailing html for json, so "x^y.html" becomes "x^y.json".
        String jsonCpbLogPath = cpbLogsPath.replaceAll(".html$", ".json");
        try {
            DEFAULT_LOG.trace("CpbSavedLogsServiceHelper.deleteLog({}) - deleting json file", jsonCpbLogPath);
			Files.deleteIfExists(Paths.get(jsonCpbLogPath));
        } catch (Throwable e) {
            StringBuilder warn = new StringBuilder(1000);
            warn.append(dbg.toString());
            warn.append(" ** exception deleting file  ").append(jsonCpbLogPath);
            DEFAULT_LOG.warn(warn.toString(), e);
        }

        dbg.append(" - delete successful for ").append(cpbLogsPath);
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }

        // this is to delete file from dbProperty Table
        dbg.append(getClass().getSimpleName()).append(".getCPBFile() ");
        String fileName = cpbLog.getRealFileName();
        dbg.append("deleteProperty for :").append(fileName);
        
        StringBuilder fileContentsDbg = new StringBuilder(1000);
        ResponseStatus propRes = null;
        if (null == dbPropService)
            dbg.append("\nfileToDbService is null");
        else {
            dbg.append("\ndeleteProperty for html file...");
            // The HTML entry is removed under the plain file name.
            propRes = this.dbPropService.deleteDbProperty("cpb", fileName);
         }
        
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }

        if (null == dbPropService)
            dbg.append("\nfileToDbService is null");
        else {
        	// The JSON entry is keyed by the full path under the logs directory, not by the bare
        	// name.
        	String jsonFileName = cpbLogsPath.replaceAll(".html$", ".json");
            dbg.append("\ndeleteProperty for json file...");
            propRes = this.dbPropService.deleteDbProperty("cpb", jsonFileName);
         }
        
        if (DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG.debug(dbg.toString());
        }

        
        return true;
    }

    /**
     * Joins a home directory and the cpbLogReportsDirectory property with the platform separator,
     * and needs appProperties injected. Outside unit tests the home is NMS_INSTANCE_DIR. Otherwise
     * it is C:\tmp, and each '/' in the relative path becomes two backslash characters, since
     * String.replace takes its arguments literally.
     */
    private String getCpbLogsDir() {
        String homeDir = "C:\\tmp";
        String relativePath = getAppProperties().getProperty("cpbLogReportsDirectory");
        if ((getOmsAppProperties() != null) && (!getOmsAppProperties().isUnitTest())) {
            homeDir = getNMSHomeDir();
        } else {
            relativePath = relativePath.replace("/", "\\\\");
        }

        StringBuilder path = new StringBuilder(500);
        path.append(homeDir).append(File.separator).append(relativePath);
        return path.toString();
    }

    /**
     * Repeats the unit-test check, so it returns C:\tmp when omsAppProperties is missing or in
     * unit-test mode.
     */
    private String getNMSHomeDir() {
        if ((getOmsAppProperties() != null) && (!getOmsAppProperties().isUnitTest())) {
            return getOmsAppProperties().getProperty("NMS_INSTANCE_DIR");
        }

        return "C:\\tmp";
    }

}
