package com.belvevan.oms1350.wdm.appserver.adaptor.npt;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.model.ept.EPTHeaderData;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonFileGenerator {
    
	private static final Logger log = LoggerFactory.getLogger(JsonFileGenerator.class);
    
    /**
     * Runs the version script and returns the first version found on a line containing "WS-NOC".
     * Any failure, or output with no such line, yields "". Callers get no error, only a log entry.
     */
    private String getOMSVersion() {
        
        String versionScriptPath = "/nfmt/app/common/buildInfo/version.sh";
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.command("bash", "-c", versionScriptPath); 
        String NFMTversion = "";
        
        Process process =null;
        try {
            process = processBuilder.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            String nfmtVersion ="";

            while ((line = reader.readLine()) != null) {
                if (line.contains("WS-NOC")) {
                    // The offset 7 skips the six characters of "WS-NOC" plus the one separator
                    // after it. The version is then the text up to the next "-", trimmed. For
                    // example, "WS-NOC 23.6-build" gives "23.6".
                    line = line.substring(line.indexOf("WS-NOC") + 7);
                    // If no "-" follows the marker, indexOf returns -1 and substring throws. The
                    // generic catch below handles it, so the method returns the empty string.
                    nfmtVersion = line.substring(0, line.indexOf("-")).trim();
                    break;
                }
            }
            // Assigned only after the loop finishes without throwing. A parse failure on the
            // matching line therefore still returns "".
            NFMTversion= nfmtVersion;
            process.waitFor();

        } catch (IOException e) {
            log.error("IOException, Unable to read NFMT version");
        } catch (InterruptedException e) {
            log.error("InterruptedException, Unable to read NFMT version");
        }catch (Exception e) {
            log.error("Exception, Unable to read NFMT version");  
        }finally {
			// The process is destroyed on every path, including after a normal exit, so no child
			// process outlives this call.
			if (process != null) {
					log.debug("In finally,destroying the process created for reading NFMT version from version.sh");
					process.destroy();
			}
        }
        return NFMTversion;
    }
   
    
	protected String nptInvBaseDir;

	WdmOperation operation;
	WdmI18nMessageFactory i18nFactory;
    /**
     * Writes bulkInfo/header.txt as JSON. Errors are only logged, and the computed status is never
     * returned, so callers cannot tell whether the header was written.
     */
    public void generateHeaderFile(final String bulkOpType) {
    	log.debug("generateHeaderFile Entry ");
    	boolean status=false;
        // The pattern "XXX" prints a zero offset as "Z" rather than "+00:00". With UTC that is
        // always the case.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC")); 
   	 	String dirname = nptInvBaseDir+File.separator+"bulkInfo";
   	 	File headerFile = new File(dirname+File.separator+"header.txt");
        try {     	
        	log.debug("generateHeaderFile calling generateHeaderFile ");   
        	EPTHeaderData headerData = new EPTHeaderData();
        	String releaseOMS =  getOMSVersion();
        	log.debug("releaseOMS= {}",releaseOMS); 
     		// This turns "Z" into an explicit offset. For example, "...T10:15:30Z" becomes
     		// "...T10:15:30+00:00", so the header always carries a numeric offset.
     		headerData.setCreationTime(sdf.format(new Date()).replace("Z", "+00:00"));
     		headerData.setOMSVersion(releaseOMS);
     		headerData.setFormatVersion("1.0.0");
     		headerData.setEPTformatVersion("2.0.0");
     		// The comparison is made on the literal, so a null or unrecognised bulkOpType marks
     		// the upload as "NO".
     		if("partialUpload".equalsIgnoreCase(bulkOpType)) {
     			headerData.setPartialUpload("YES");
     		}else {
     			headerData.setPartialUpload("NO");
     		}
     		ObjectMapper objectMapper = new ObjectMapper();
     		objectMapper.writeValue(headerFile, headerData);
     		if(headerFile.exists())
     			status=true;
        }
        catch(Exception e ) {
        	log.error("generateHeaderFile Exception",e);
        }
        log.debug("generateHeaderFile Exiting with status:{} ",status);
    }
	
    /**
     * Maps a numeric file type to its data file, completion flag and failure flag, and reports
     * "SUCCESS", "FAILED" or "INPROGRESS". A null filetype throws on unboxing in the first
     * comparison. That is caught, and the method returns "FAILED".
     */
    public String fileStatus(final Integer filetype) {
    	log.debug("fileStatus Entry with type :{} ",filetype);
    	String status="FAILED";
    	String fileName="";
    	String flagFileName="";
    	String failedFlag="";
    	try {
    		if(filetype == 1) {
    			fileName = nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator +"topologicallinks.json";
    			flagFileName = nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator +"topologicallinks.flag";
    			failedFlag=nptInvBaseDir+File.separator+"alltopologicallinks"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 2) {
    			 fileName = nptInvBaseDir+File.separator+"crossconnections"+File.separator+"crossconnections.json";
    			 flagFileName=nptInvBaseDir+File.separator+"crossconnections"+File.separator+"crossconnections.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"crossconnections"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 3) {
    			 fileName = nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"physicalports.json";
	    		 flagFileName=nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"physicalports.flag";
	    		 failedFlag=nptInvBaseDir+File.separator+"allphysicalports"+File.separator +"failed.flag";
    		}
    		else if(filetype == 4) {
    			 // Types 4 and 5 have no completion flag. Their success is decided by the data
    			 // file alone in the second branch below.
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"nes.json";
    			 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"neFailed.flag";
    		}
    		else if(filetype == 5) {
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"equipments.json";
    			 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"eqptFailed.flag";
    		}
    		else if(filetype == 6) {
    			 fileName = nptInvBaseDir+File.separator+"connection"+File.separator+"connections.tar.gz";
    			 flagFileName=nptInvBaseDir+File.separator+"connection"+File.separator+"connections.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"connection"+File.separator+"failed.flag";
    		}
    		else if(filetype == 7) {
    			 fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"BulkInfoData.tar.gz";
    			 // For type 7 the flag path is the archive itself, so the archive existing is
    			 // enough for "SUCCESS".
    			 flagFileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"BulkInfoData.tar.gz";
	    		 failedFlag=nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"failed.flag";
    		}
    		else if(filetype == 8) {
    			// Type 8, the header, has neither a completion nor a failure flag. Only the header
    			// file existing can make it "SUCCESS".
    			fileName = nptInvBaseDir+File.separator+"bulkInfo"+File.separator+"header.txt";
    		}
    		else if(filetype == 9) {
    			 fileName = nptInvBaseDir+File.separator+"srgs"+File.separator +"sharedriskgroups.json";
    			 flagFileName=nptInvBaseDir+File.separator+"srgs"+File.separator+"sharedriskgroups.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"srgs"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 10) {
    			 fileName = nptInvBaseDir+File.separator+"npas"+File.separator+"npas.json";
    			 flagFileName=nptInvBaseDir+File.separator+"npas"+File.separator+"npas.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"npas"+File.separator+"failed.flag";
    		}
    		else if(filetype == 11) {
    			 fileName = nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"opticalfeasibilty.json";
    			 flagFileName=nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"opticalfeasibilty.flag"; 
	    		 failedFlag=nptInvBaseDir+File.separator+"opticalfeasibilty"+File.separator+"failed.flag";
    			
    		}
    		else if(filetype == 12) {
    			 fileName = nptInvBaseDir+File.separator+"asonsncs"+File.separator+"asonsncs.json";
    			 flagFileName=nptInvBaseDir+File.separator+"asonsncs"+File.separator+"asonsncs.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"asonsncs"+File.separator+"failed.flag";
	    		 
    		}
    		else if(filetype == 13) {
    			 fileName = nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"opticalfeasibiltyLband.json";
    			 flagFileName=nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"opticalfeasibiltyLband.flag"; 
	    		 failedFlag=nptInvBaseDir+File.separator+"opticalfeasibiltyLband"+File.separator+"failed.flag"; 
    		}
    		else if(filetype == 14) {
    			 fileName = nptInvBaseDir+File.separator+"nedetails"+File.separator+"nedetails.json";
    			 flagFileName=nptInvBaseDir+File.separator+"nedetails"+File.separator+"nedetails.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"nedetails"+File.separator+"failed.flag";
    		}
    		else if(filetype == 15) {
    			 fileName = nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"cepeligiblelayers.json";
    			 flagFileName=nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"cepeligiblelayers.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"cepeligiblelayers"+File.separator+"failed.flag";
    		}
    		else if(filetype == 16) {
    			 fileName = nptInvBaseDir+File.separator+"potentialctps"+File.separator+"potentialctps.json";
    			 flagFileName=nptInvBaseDir+File.separator+"potentialctps"+File.separator+"potentialctps.flag";
    			 failedFlag=nptInvBaseDir+File.separator+"potentialctps"+File.separator+"failed.flag";
    		}else if(filetype == 17) {
   			 fileName = nptInvBaseDir+File.separator+"ftps"+File.separator+"ftps.json";
   			 flagFileName=nptInvBaseDir+File.separator+"ftps"+File.separator+"ftps.flag";
   			 failedFlag=nptInvBaseDir+File.separator+"ftps"+File.separator+"failed.flag";
    		}else if(filetype == 18) {
      			 // Types 18 to 29 all share alluuid/failed.flag. One failure marks every one of
      			 // these types "FAILED" unless its own data and flag files are both present.
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 19) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectivityserviceuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectivityserviceuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 20) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"linkuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"linkuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 21) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"lowerconnectionuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"lowerconnectionuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 22) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeedgepointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeedgepointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 23) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"serviceinterfacepointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"serviceinterfacepointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 24) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionendpointuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"connectionendpointuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 25) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"nodeuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 26) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"deviceuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"deviceuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 27) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 28) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentholderuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"equipmentholderuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		else if(filetype == 29) {
      			 fileName = nptInvBaseDir+File.separator+"alluuid"+File.separator+"accessportuuid.json";
      			flagFileName=nptInvBaseDir+File.separator+"alluuid"+File.separator+"accessportuuid.flag";
      			failedFlag=nptInvBaseDir+File.separator+"alluuid"+File.separator+"failed.flag";
       		}
    		
    		else if(filetype == 30) {
   			 	fileName = nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"diversitygrps.json";
   			 	flagFileName=nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"diversitygrps.flag";
   			 	failedFlag=nptInvBaseDir+File.separator+"diversitygrps"+File.separator+"failed.flag";
        	
    		}
           File connectionFile = new File(fileName); 
           File connectionFlagFile = new File(flagFileName); 
           File failedFlagFile = new File(failedFlag);
           log.debug("fileStatus: {}, for connectionFlagFile : {}",connectionFile.getPath(),connectionFlagFile.getPath());
           // Success is checked before the failure flag, so a leftover failed.flag does not
           // override a finished file.
           if ((connectionFile.exists()) && (connectionFlagFile.exists())) {
           //Does not process for failedFlagfileor inprogress flag if connections file exists  
        		   status = "SUCCESS";
           }
           else if((connectionFile.exists()) && ((filetype == 4)|| (filetype == 5) || (filetype == 8))) {
        	   status = "SUCCESS";
      	     }
           else if (failedFlagFile.exists() ) 
           {
        	   status = "FAILED";
           }
           else {
        	   // Neither success nor failure is recorded yet, so the file is reported as still
        	   // being produced.
        	   status = "INPROGRESS";
           }
         

    	}catch(Exception e1) {
    		log.error("fileStatus Exception ", e1);
    	}
    	log.debug("fileStatus Exit with status : {}, for filetype : {}",status,filetype);
    	
    	return status;
    }
    

    
    /**
     * Builds the bulk archive with the external merger, then replaces the ".inprogress.flag" with
     * a ".success.flag", ".partial.flag" or ".failed.flag", and reports the outcome on the
     * operation when one is set. isNRCTInstalled and optionalNRCTFilesEnabled must not be null.
     * Calling toString on null throws a RuntimeException, which is rethrown below.
     */
    public void fileZipper(final boolean status,final String ntwFileName,final String bulkOpType,final Boolean isNRCTInstalled,final Boolean optionalNRCTFilesEnabled) {
    	log.debug("fileZipper Entered " );
    	
    			String baseDir = nptInvBaseDir+File.separator+"bulkInfo";
    			File ntwFile = new File(baseDir+File.separator+ (ntwFileName)+".tar.gz") ;
    			File inProgressfl = new File(baseDir+File.separator+(ntwFileName)+".inprogress.flag") ;
    			try {
    				boolean mergStatus=false;
    				File dirFile = new File(baseDir);
    				if(!dirFile.exists()) {

    					// A mkdirs failure is not treated as an error here. Later writes into the
    					// directory fail and are handled by the catches.
    					if(dirFile.mkdirs()) {
    						log.debug("fileZipper create directory successfull");
    					}

    				}
    				// The header is written before the merger runs, so header.txt is already on
    				// disk when the merger starts.
    				generateHeaderFile(bulkOpType);    				
    				String[] EPTFileMergerComprsr={getOmsAppProperties().getProperty("NMS_INSTANCE_DIR")+"/WDM_WEB/bin/eptFileMerger","bulkdata",ntwFileName, isNRCTInstalled.toString(), optionalNRCTFilesEnabled.toString()};				
    				// Passing null for the environment and the directory makes the child inherit
    				// this JVM's environment and working directory.
    				Process p = Runtime.getRuntime().exec(EPTFileMergerComprsr,null,null);
    				if(log.isDebugEnabled()) {
        				log.debug("Executed commmand : {} Waiting for completion",StringUtils.join(EPTFileMergerComprsr, ",")); 
        			}
    				// Blocks until the merger ends. Its output streams are never read.
    				int i =p.waitFor();
    				log.debug("Exit Status for process:{} " ,p.exitValue());
    				log.debug("calling EPTFileMerger....: {}" , i);
    				if(i==0) {
    					mergStatus = true;
    					log.debug("Completed the  EPTFileMerger:::SUCCESSFULLY");
    				}else {
    					log.error("Failed while calling the following  script EPTFileMerger:::Failure......:{} " , i);
    				}
    				//operation and failed file entry  will be populated based on status 
    				if(mergStatus && ntwFile.exists()) {
    					if(status) {
    						// Renaming keeps a single flag per file name. If the rename fails, for
    						// example because no in-progress flag exists, a new flag is written
    						// and any in-progress flag is removed.
    						if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName  + ".success.flag"))) {
    							flagFilewriter(baseDir ,ntwFileName  + ".success.flag");
    							inProgressfl.delete(); 
    						}
    						// operation and i18nFactory are optional. Without them only the flag
    						// files record the outcome.
    						if(operation != null && i18nFactory != null) {
    							operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Success"));
    							// The completion code is 11 for both success and partial success.
    							// Failure uses 12.
    							operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Success"), 11);
    						}
    					}else {
    						if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName  + ".partial.flag"))) {
    							flagFilewriter(baseDir ,ntwFileName  + ".partial.flag");
    							inProgressfl.delete();
    						}
    						if(operation != null && i18nFactory != null) {
    							operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"));
    							operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_PartialSuccess"), 11);
    						}
    					}
    				}else {
    					log.error("fileZipper: Failed to create connections file as status is :{} ", status);
    					if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName + ".failed.flag"))) {
    						flagFilewriter(baseDir ,ntwFileName + ".failed.flag");
    						inProgressfl.delete();
    					}
    					if(operation != null && i18nFactory != null) {
    						operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Failure"));
    						operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Failure"), 12);
    					}
    				}

    			}catch (RuntimeException rE) {

    				log.error("fileZipper: RuntimeException");
    				// Runtime exceptions propagate without a failure flag being written, so the
    				// in-progress flag is left in place.
    				throw rE;

    			} catch (InterruptedException e) {
    				log.error("Thread is interrupted : {} " , e);
    				// The interrupt status is restored for the caller. No failure flag is written
    				// on this path either.
    				Thread.currentThread().interrupt();
    			}catch(Exception e) {
    				log.error("fileZipper: Exception",e);
    				// Checked exceptions, such as a failed exec, are recorded as failure in the
    				// same way as a bad merge.
    				if(!inProgressfl.renameTo(new File(nptInvBaseDir+File.separator+"bulkInfo", ntwFileName + ".failed.flag"))) {
    					flagFilewriter(baseDir ,ntwFileName + ".failed.flag");
    					inProgressfl.delete();
    				}

    				if(operation != null && i18nFactory != null) {
    					operation.addOperationLogMessage(i18nFactory.otnI18nMessage("I18N_NDF_Failure"));
    					operation.setCompleted(i18nFactory.otnI18nMessage("I18N_NDF_Failure"), 12);
    				}

    			} 
    	
    	log.debug("fileZipper: Exited with status  :{} ",status);
		
	}

}
