/*
 * Models each stage an OTDR scan job can report as one constant with its own behavior, from scan
 * initiation through SOR file upload and end-of-fiber analysis to the final summary. Every
 * constant supplies a short friendly label and builds its description by formatting values that it
 * looks up under the KEY_* strings in a map the caller passes in, so what the caller puts in that
 * map decides the text. The four boolean methods default to false, and each constant overrides
 * some of them, which puts it in exactly one group: intermediate, failed end, or successful end.
 * updateJobRunHistoryDetails stamps a history record with the constant's name, and getByOrdinal
 * maps an int back to a constant by declaration order.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.enums;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * This defines various different stages of the OTDR scanning job. Each one is accompanied by some details specific to that stage
 * of the OTDR scanning process. It also defines a map to hold details that may be appended to those details for additional
 * information.
 * 
 * These facilitate:
 * <ol>
 * <li>Storing Details for jobs at various stages of OTDR Scan.</li>
 * </ol>
 * 
 */
public enum OtdrScannerJobStatusEnum
{
  /**
   * Failed end state. It overrides both isFailed and isEnd, as every failure constant in this enum
   * does, so a caller testing either flag sees it as final. Its description reads portName rather
   * than otdrPortName.
   */
  NOSCAN {
    @Override
    public String getFriendlyName()
    {
      return "No Scan";
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      // A missing key is not an error here: HashMap.get returns null and %s renders it as the text
      // null. For example, a map holding only neName NE1 gives "OTDR Scan not available for
      // NE1:null.". A null map throws NullPointerException at the first get.
      return String.format("OTDR Scan not available for %s:%s.", (nameValueMapIn.get(KEY_NENAME)),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  /**
   * Failed end state for a scan that never started. jobStatus2DetailsMap is seeded with an empty
   * entry for this constant and for the two aborted constants that follow.
   */
  SCAN_NOT_STATED {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      // SCAN_STATUS is a label shared by many constants, so the friendly name alone cannot
      // identify the state. Keep the constant itself wherever the exact stage matters.
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan not yet initiated on %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  /**
   * Differs from JOB_ABORTED only in its wording ("OTDR Scan aborted" versus "OTDR scan job
   * aborted"). Both constants have the same flags and the same friendly label.
   */
  SCAN_ABORTED {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan aborted on %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  JOB_ABORTED {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR scan job aborted on %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  /**
   * First intermediate state in declaration order. Only isIntermediateState is overridden, so
   * isEnd and isFailed stay false.
   */
  SCAN_INITIATED {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Initiate scan";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // The profile is optional here; the branch only decides whether " with profile X" is
      // appended. Both texts put neName in front of the OTDR port and again in front of the port.
      // For example, neName NE1, otdrPortName O1, portName P1 and profileName Std give "OTDR Scan
      // initiated from port NE1:O1 on NE1:P1 with profile Std".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {

        result =
            String.format("OTDR Scan initiated from port %s:%s on %s:%s with profile %s", nameValueMapIn.get(
                OtdrScannerJobStatusEnum.KEY_NENAME), nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDRPORTNAME),
                nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_NENAME),
                nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_PORTNAME),
                nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_PROFILENAME));
      }
      else {
        result =
            String.format("OTDR Scan initiated from port %s:%s on %s:%s", nameValueMapIn.get(
                OtdrScannerJobStatusEnum.KEY_NENAME), nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDRPORTNAME),
                nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_NENAME),
                nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_PORTNAME));
      }

      return result;
    }
  },
  /**
   * Shares PROFILE_SETTING with SCAN_FAILED_SET_OTDR_PROFILE, so one label covers both the running
   * and the failed profile step; isFailed tells them apart.
   */
  SCAN_PROFILE_CHECK {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return PROFILE_SETTING;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // With profileName Std, neName NE1 and otdrPortName O1 this yields "OTDR Std set, triggering
      // scan on port NE1:O1". Without a profile, the leading clause is dropped and the text reads
      // "Triggering scan on port NE1:O1".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("OTDR %s set, triggering scan on port %s:%s", nameValueMapIn.get(KEY_PROFILENAME),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
      }
      else {
        result =
            String.format("Triggering scan on port %s:%s", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME));
      }

      return result;

    }
  },
  RESCAN_PROFILE_CHECK {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return RESCAN_PROFILE_SETTING;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // The profile entry is only tested here and is never printed. Both branches format the info
      // entry followed by NE and OTDR port, so info "Profile reset" gives "Profile reset and
      // rescan triggering scan on port NE1:O1".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("%s and rescan triggering scan on port %s:%s", nameValueMapIn.get(KEY_INFO),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
      }
      else {
        result =
            String.format("%s and rescan triggering scan on port %s:%s", nameValueMapIn.get(KEY_INFO),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
      }

      return result;

    }
  },
  /**
   * Failed end state for the profile-setting step. Besides the NE and OTDR port it reads
   * nodeResponse, which is printed after "due to".
   */
  SCAN_FAILED_SET_OTDR_PROFILE {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return PROFILE_SETTING;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // The profile branch names the profile. For example, profile Std, NE1, O1 and nodeResponse
      // "err" give "Failed to set OTDR Scan profile Std on NE1:O1 due to err.".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("Failed to set OTDR Scan profile %s on %s:%s due to %s.", nameValueMapIn.get(KEY_PROFILENAME),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_NODE_RESPONSE));
      }
      else {
        result =
            String.format("Failed to set OTDR on %s:%s due to %s.", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_NODE_RESPONSE));
      }

      return result;
    }
  },
  /**
   * Intermediate state whose two texts differ only by the optional " with profile X" suffix after
   * the NE and OTDR port.
   */
  SCAN_IN_PROGRESS {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("OTDR scan in progress on %s:%s with profile %s.", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_PROFILENAME));
      }
      else {
        result =
            String.format("OTDR Scan in progress on %s:%s.", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME));
      }

      return result;
    }
  },
  /**
   * Failed end state. Its label "Process Scan" is returned by no other constant, and its text
   * reads only neName and otdrPortName.
   */
  OTDR_SCAN_PROCESSING_FAILED {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Process Scan";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      result =
          String.format("Unable to process OTDR Scan for %s:%s.", nameValueMapIn.get(KEY_NENAME),
              nameValueMapIn.get(KEY_OTDRPORTNAME));
      return result;
    }
  },
  /**
   * Failed end state for a scan that could not start, grouped under the shared SCAN_STATUS label.
   */
  SCAN_START_FAILED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // The node response is appended as a separate sentence ending in a period. For example, NE1,
      // O1 and nodeResponse "busy" give "Failed to start OTDR Scan on NE1:O1. busy.".
      result =
          String.format("Failed to start OTDR Scan on %s:%s. %s.", nameValueMapIn.get(KEY_NENAME),
              nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_NODE_RESPONSE));

      return result;
    }
  },
  /**
   * Builds exactly the same text as SCAN_FAILED from the same map and returns the same label, so
   * only the constant itself tells the two states apart.
   */
  SCAN_IN_PROGRESS_FAILED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // For example, profile Std, NE1, O1 and nodeResponse "err" give "OTDR Scan using Std profile
      // failed on NE1:O1. err". Without a profile the text is "OTDR Scan failed on NE1:O1. err".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("OTDR Scan using %s profile failed on %s:%s. %s", nameValueMapIn.get(KEY_PROFILENAME),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_NODE_RESPONSE));
      }
      else {
        result =
            String.format("OTDR Scan failed on %s:%s. %s", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_NODE_RESPONSE));

      }

      return result;
    }
  },
  SCAN_FAILED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("OTDR Scan using %s profile failed on %s:%s. %s", nameValueMapIn.get(KEY_PROFILENAME),
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_NODE_RESPONSE));
      }
      else {
        result =
            String.format("OTDR Scan failed on %s:%s. %s", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_NODE_RESPONSE));

      }

      return result;
    }
  },
  /**
   * Reads portName, like NOSCAN and the aborted states, while the neighbouring scan failures read
   * otdrPortName. The caller must fill the key that this state reads.
   */
  SCAN_POLLING_FAILED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR scan polling failed on %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  /**
   * Failed end state. Unlike the start and in-progress failures, its text carries no node
   * response, only the NE and the OTDR port.
   */
  SCAN_TIMEDOUT {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan timed out at %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Despite the completion wording, this is intermediate rather than an end state: isEnd stays
   * false. Only JOB_COMPLETED and JOB_FINAL_RESULT report isJobCompletedSuccessfully.
   */
  SCAN_COMPLETED {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // The profile name follows "with" without the word "profile". For example, NE1, O1 and Std
      // give "OTDR scan on port NE1:O1 with Std completed".
      if (nameValueMapIn.get(KEY_PROFILENAME) != null) {
        result =
            String.format("OTDR scan on port %s:%s with %s completed", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_PROFILENAME));
      }
      else {
        result =
            String.format("OTDR scan on port %s:%s completed", nameValueMapIn.get(KEY_NENAME),
                nameValueMapIn.get(KEY_OTDRPORTNAME));
      }

      return result;
    }
  },
  /**
   * The SOR file was not found on the NE.
   */
  SOR_FILE_NOT_FOUND_NE {
    // Failed end state for a SOR file missing on the node. It has its own label, while the two
    // server-side not-found states share FILE_SERVER.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Check SOR File in NE";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      // Reads sorFileName in addition to the NE and OTDR port, so the caller must put the file
      // name into the map for this state.
      return String.format("OTDR SOR file %s not found in Node %s for port %s", nameValueMapIn.get(KEY_SOR_FILENAME),
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file was generated on the NE.
   */
  SOR_FILE_GENERATED_NE {
    // Intermediate state. Its description omits the SOR file name, so only neName and otdrPortName
    // are read.
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Check SOR File in Node";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file generated in Node %s for port %s", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file was not found on the WSNOC-server.
   */
  SOR_FILE_NOT_FOUND_EML {
    // Shares the FILE_SERVER label with SOR_FILE_NOT_FOUND_OTNE. Both are failed end states and
    // differ only in wording.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_SERVER;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file %s not found in WSNOC-server for port %s:%s",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file is not on the server.
   */
  SOR_FILE_NOT_FOUND_OTNE {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_SERVER;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file %s is not in Server for %s:%s.", nameValueMapIn.get(KEY_SOR_FILENAME),
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Uploading the SOR file from the NE to the server failed.
   */
  SOR_FILE_UPLOAD2EML_FAILED {
    // FILE_UPLOAD_STATUS is shared by four upload constants: two failed end states and two
    // intermediate completions. Pair the label with isFailed to read the outcome.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_UPLOAD_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file %s uploaded from Node %s on port %s to Server failed",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file was uploaded from the NE to the server.
   */
  SOR_FILE_UPLOAD2EML_COMPLETE {
    // Intermediate counterpart of the failure above, reading the same three keys: sorFileName,
    // neName and otdrPortName.
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_UPLOAD_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file %s uploaded from Node %s on port %s to Server successfully completed",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Uploading the SOR file to the server failed.
   */
  SOR_FILE_UPLOAD2OTNE_FAILED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_UPLOAD_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Failed to upload OTDR SOR file %s from Node %s for port %s to Server",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file was uploaded to the server.
   */
  SOR_FILE_UPLOAD2OTNE_COMPLETE {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_UPLOAD_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR SOR file %s uploaded from Node %s for port %s to Server",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Parsing the SOR file for the 'end-of-fiber' analysis failed.
   */
  SOR_FILE_PARSE_FAILED {
    // ANALYZE_EOF_EVENTS groups three constants under one label: the parse failure, the missing
    // end-of-fiber event and the successful fiber-length result.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return ANALYZE_EOF_EVENTS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format(
          "OTDR SOR file %s failed to parse during analysis of 'end-of-fiber' event for %s:%s.",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The 'end-of-fiber' key event was not found in the SOR file.
   */
  EOF_KEY_EVENT_NOT_FOUND {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return ANALYZE_EOF_EVENTS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format(
          "OTDR SOR file %s does not identify 'end-of-fiber' key event in %s:%s.",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The 'end-of-fiber' event was found and the fiber length determined.
   */
  FIBER_LENGTH_DETERMINED {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return ANALYZE_EOF_EVENTS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      // fiberLength is printed with %s, that is, in its String.valueOf form, so any unit or
      // rounding must already be in the stored value. For example, 12.5 prints as "having a fiber
      // length of 12.5".
      return String.format(
          "OTDR SOR file %s identifies the 'end-of-fiber' event for %s:%s port having a fiber length of %s",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
          nameValueMapIn.get(KEY_FIBERLENGTH));
    }
  },
  /**
   * Failed end state that reads portName, not otdrPortName, for the port part of its text.
   */
  OTDR_SCAN_RESULT_PROC_FAILED {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return " Scan OTDR result";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan result for %s:%s cannot be processed.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_PORTNAME));
    }
  },
  /**
   * Successful end state: isEnd and isJobCompletedSuccessfully are true and isFailed stays false.
   * A caller checking only isFailed cannot tell this constant from a running state and must also
   * check isEnd.
   */
  JOB_COMPLETED {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isJobCompletedSuccessfully()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Summary of scan results";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      String result = "";
      // Branches are tried in this order: analyzer with profile, analyzer alone, profile without a
      // PDF name, PDF name, then none of these. The PDF entry is therefore read only when no
      // analyzer entry is present.
      if (nameValueMapIn.get(KEY_PROFILENAME) != null && nameValueMapIn.get(KEY_OTDR_ANALYZER) != null) {
        // equals is case-sensitive and is called on the stored Object, so only a value equal to
        // the String "Uni" selects the text that also prints the analyzer mode. Any other value,
        // such as "Bi", prints without a mode.
        if (nameValueMapIn.get(KEY_OTDR_ANALYZER).equals("Uni")) {

          // For example, analyzer Uni, mode M, NE1, O1, profile Std, fiberLength 12.5 and
          // sorFileName a.sor give "...with Uni directional analyser with M mode for NE1:O1 using
          // profile Std. Fiber length=12.5,SORFile=a.sor".
          result =
              String.format(
                  "OTDR Scan details processing completed successfully with %s directional analyser with %s mode for %s:%s using profile %s. Fiber length=%s,SORFile=%s",
                  nameValueMapIn.get(KEY_OTDR_ANALYZER), nameValueMapIn.get(KEY_OTDR_ANALYZER_MODE),
                  nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                  nameValueMapIn.get(KEY_PROFILENAME), nameValueMapIn.get(KEY_FIBERLENGTH),
                  nameValueMapIn.get(KEY_SOR_FILENAME));
        }
        else {

          result =
              String.format("OTDR Scan details processing completed successfully with %s directional analyser for %s:%s using profile %s. Fiber length=%s,SORFile=%s",
                  nameValueMapIn.get(KEY_OTDR_ANALYZER), nameValueMapIn.get(KEY_NENAME),
                  nameValueMapIn.get(KEY_OTDRPORTNAME), nameValueMapIn.get(KEY_PROFILENAME),
                  nameValueMapIn.get(KEY_FIBERLENGTH), nameValueMapIn
                  .get(OtdrScannerJobStatusEnum.KEY_SOR_FILENAME));
        }
      }
      else if (nameValueMapIn.get(KEY_OTDR_ANALYZER) != null) {
        // Same "Uni" test as above, for maps that hold an analyzer but no profile. Both texts here
        // leave out the "using profile" clause.
        if (nameValueMapIn.get(KEY_OTDR_ANALYZER).equals("Uni")) {
          result =
              String.format(
                  "OTDR Scan details processing completed successfully with %s directional analyser with %s mode for for %s:%s. Fiber length=%s,SORFile=%s",
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDR_ANALYZER),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDR_ANALYZER_MODE),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_NENAME),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDRPORTNAME),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_FIBERLENGTH),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_SOR_FILENAME));

        }
        else {

          result =
              String.format("OTDR Scan details processing completed successfully with %s directional analyser for for %s:%s. Fiber length=%s,SORFile=%s",
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDR_ANALYZER),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_NENAME),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_OTDRPORTNAME),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_FIBERLENGTH),
                  nameValueMapIn.get(OtdrScannerJobStatusEnum.KEY_SOR_FILENAME));
        }

      }
      else if (nameValueMapIn.get(KEY_PROFILENAME) != null && nameValueMapIn.get(PDF_FILENAME) == null) {
        // Reached only when the map has a profile, no analyzer and no PDF name.
        result =
            String.format("OTDR Scan details processing completed successfully for %s:%s using profile %s. Fiber length=%s,SORFile=%s",
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_PROFILENAME), nameValueMapIn.get(KEY_FIBERLENGTH),
                nameValueMapIn.get(KEY_SOR_FILENAME));

      }
      else if (nameValueMapIn.get(PDF_FILENAME) != null) {
        // Reached whenever a PDF name is present and no analyzer is. The profile is printed even
        // when it is absent, and then shows as null.
        result =
            String.format("PDF file generated successfully for %s:%s using profile %s with name PDFFile=%s,SORFile=%s",
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_PROFILENAME), nameValueMapIn.get(PDF_FILENAME),
                nameValueMapIn.get(KEY_SOR_FILENAME));

      }
      else {
        // Fallback when the map has no analyzer, no profile and no PDF name; it still prints
        // fiberLength and sorFileName.
        result =
            String.format("OTDR Scan details processing completed successfully for %s:%s. Fiber length=%s,SORFile=%s",
                nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME),
                nameValueMapIn.get(KEY_FIBERLENGTH), nameValueMapIn.get(KEY_SOR_FILENAME));
      }

      return result;
    }
  },
  /**
   * Second successful end state. Its description reads only physicalConnName, so a map holding
   * just that key is enough.
   */
  JOB_FINAL_RESULT {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isJobCompletedSuccessfully()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Check OTDR scan status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR scan job finished for Physical Connection %s.", nameValueMapIn
          .get(KEY_PHYCONNNAME));
    }
  },
  /**
   * Intermediate state that prints the profileName entry as the reused profile, together with the
   * NE and the OTDR port.
   */
  RESET_SCAN_PROFILE {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Reset OTDR profile";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan to reuse last successful scan profile %s from scan port %s:%s", nameValueMapIn
          .get(KEY_PROFILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Processing of the multi-trace analyzer failed.
   */
  MULTI_PROFILE_SCAN_FAIL {
    // Failed end state for the multi-trace analyzer. Its text needs only the NE and the OTDR port.
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Scan status multi-profile";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Unable to process OTDR Multi-Trace Analyzer for port %s:%s",
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file is not suitable for bi-directional analysis.
   */
  MULTI_BI_DIRECTION_STATUS {
    // Although its text says the SOR file is unsuitable, this state is intermediate: isFailed and
    // isEnd stay false.
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Check multi-bi directional profile status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format(
          "OTDR SOR file %s doesn't have a fiber (faceplate cut) and isn't suitable for Bi-directional analysis %s:%s.",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Processing of the multi-profile scan failed.
   */
  MULTI_PROFILE_PROFILE_FAIL {
    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Check multi-profile status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Unable to process multi-profile scan for port %s:%s", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Counted as a failed end state, like the aborted states, with the shared SCAN_STATUS label.
   */
  SCAN_STOP {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return SCAN_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR Scan stopped at %s:%s", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * Failed end state whose text attributes the problem to NE downtime or response delays. It reads
   * the NE and the OTDR port.
   */
  OTDR_SCAN_PROGRESS_ISSUE {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Scan OTDR result";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Unable to process OTDR scan due to NE downtime or response delays on port %s:%s",
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The uni-directional analyzer is being invoked.
   */
  UNI_DIRECTION {
    // Intermediate state marking the uni-directional analyzer call. Its text reads only the NE and
    // the OTDR port.
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Invoking Analyzer";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("OTDR uni directional analyzer invoking on %s:%s.", nameValueMapIn.get(KEY_NENAME),
          nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The 'end-of-fiber' key event was not found in the analyzed SOR file.
   */
  ANALYZER_EOF_KEY_EVENT_NOT_FOUND {
    // Parallels EOF_KEY_EVENT_NOT_FOUND but has its own label, so the analyzer path can be told
    // apart from the states labelled ANALYZE_EOF_EVENTS.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Analyze EOF events using Analyzer";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format(
          "OTDR Analyzed SOR  file %s does not identify 'end-of-fiber' key event in %s:%s.",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The analyzed SOR file could not be generated.
   */
  ANALYZER_SOR_FILE_NOT_FOUND {
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Analyzed SOR file status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Unable to generate Analyzed SOR file %s on Node %s for port %s",
          nameValueMapIn.get(KEY_SOR_FILENAME), nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The trace combiner SOR file could not be generated.
   */
  TRACE_COMBINER_PROFILE_FAIL {
    // Returns the same label literal as TRACE_COMBINER_PROFILE_SUCCESS; isFailed and isEnd are
    // what separate the two.
    @Override
    public boolean isEnd()
    {
      return true;
    }


    @Override
    public boolean isFailed()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Trace Combiner status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Failed to generate the trace combiner SOR file for port %s:%s",
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The trace combiner SOR file was generated.
   */
  TRACE_COMBINER_PROFILE_SUCCESS {
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return "Trace Combiner status";
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("Successfully generated the trace combiner SOR file for port %s:%s.",
          nameValueMapIn.get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  },
  /**
   * The SOR file upload from the NE to the server was blocked.
   */
  SOR_FILE_UPLOAD_BLOCKED {
    // A blocked upload is intermediate, not failed: isEnd and isFailed stay false, unlike the
    // upload failures.
    @Override
    public boolean isIntermediateState()
    {
      return true;
    }


    @Override
    public String getFriendlyName()
    {
      return FILE_UPLOAD_BLOCKED_STATUS;
    }


    @Override
    public String getDescription(final HashMap<String, Object> nameValueMapIn)
    {
      return String.format("SOR file upload was blocked from Node %s for port %s to Server", nameValueMapIn
          .get(KEY_NENAME), nameValueMapIn.get(KEY_OTDRPORTNAME));
    }
  };


  /**
   * This is the map to append details of the Scan. It stores the details of the stage and the corresponding ones which might be
   * generated or appended to during the process.
   */
  public static Map<OtdrScannerJobStatusEnum, String> jobStatus2DetailsMap = new EnumMap<OtdrScannerJobStatusEnum, String>(
      OtdrScannerJobStatusEnum.class);
  static {
    // Enum constants are initialized before this static block runs, so they already exist as keys
    // here. Only these three constants get entries; get on any other constant returns null. The
    // field is public, static and mutable, so any later change is seen by every user of the enum.
    jobStatus2DetailsMap.put(SCAN_NOT_STATED, "");
    jobStatus2DetailsMap.put(SCAN_ABORTED, "");
    jobStatus2DetailsMap.put(JOB_ABORTED, "");
  }
  /**
   * Key map for details entry. These fill-up the details as per the said stage. These also define if a key/entry needs to be
   * added.
   */
  public static final String KEY_INFO = "info";
  /**
   * These are the map keys that getDescription reads. Callers must use these exact strings,
   * including the spaced ones such as "PDF File Name" and "OTDR Analyzer", because a differently
   * spelled key is simply absent. As compile-time constants they can be referenced from the
   * constant bodies declared above them.
   */
  public static final String KEY_NENAME = "neName";
  public static final String KEY_PORTNAME = "portName";
  public static final String KEY_OTDRPORTNAME = "otdrPortName";
  public static final String KEY_PROFILENAME = "profileName";
  public static final String PDF_FILENAME = "PDF File Name";
  public static final String KEY_FIBERLENGTH = "fiberLength";
  public static final String KEY_PHYCONNNAME = "physicalConnName";
  public static final String KEY_SOR_FILENAME = "sorFileName";
  public static final String KEY_NODE_RESPONSE = "nodeResponse";
  public static final String KEY_OTDR_ANALYZER = "OTDR Analyzer";
  public static final String KEY_OTDR_ANALYZER_MODE = "OTDR Analyser Mode";
  /**
   * Friendly-name labels, each returned by getFriendlyName of several constants. They are display
   * text, not map keys.
   */
  public static final String SCAN_STATUS = "Scan status check";
  public static final String PROFILE_SETTING = "Scan profile settings";
  public static final String RESCAN_PROFILE_SETTING = "Rescan profile settings";
  public static final String FILE_UPLOAD_STATUS = "Upload status";
  public static final String ANALYZE_EOF_EVENTS = "Analyze EOF events";
  public static final String FILE_SERVER = "Check SOR File on Server";
  public static final String FILE_UPLOAD_BLOCKED_STATUS = "Upload blocked";


  /**
   * this will update the end time and output class to be used in job history table.
   * 
   * @param jobHistDetailsIn
   *          : job history details.
   */
  public void updateJobRunHistoryDetails(final JobHistoryRunDetails jobHistDetailsIn)
  {
    // Stamps the end time with the current clock for whichever state it is called on, whether
    // intermediate or final. A null record throws NullPointerException.
    jobHistDetailsIn.setEndTime(new Date());
    // No constant overrides toString, so this stores the constant's name, such as "SCAN_TIMEDOUT",
    // which valueOf turns back into the constant.
    jobHistDetailsIn.setOutputClass(this.toString());
  }


  /**
   * A job can be in intermediate stage or end State
   * 
   * @return true if the given state is an intermediate state.
   */
  public boolean isIntermediateState()
  {
    // Default false. Only the intermediate constants override it, and no constant returns true
    // from both this method and isEnd.
    return false;
  }


  /**
   * A job can be in intermediate stage or end State
   * 
   * @return true if the given state is an end state.
   */
  public boolean isEnd()
  {
    // Overridden to true by every failed constant and by JOB_COMPLETED and JOB_FINAL_RESULT.
    return false;
  }


  /**
   * @return true if the given state is a failed state.
   */
  public boolean isFailed()
  {
    // Every constant that returns true here also returns true from isEnd.
    return false;
  }


  /**
   * @return true if the given state means the job completed successfully.
   */
  public boolean isJobCompletedSuccessfully()
  {
    // Overridden to true only by JOB_COMPLETED and JOB_FINAL_RESULT.
    return false;
  }


  /**
   * Gets a friendly name of the job.
   * 
   * @return the friendly name of the job.
   */
  public abstract String getFriendlyName();


  /**
   * returns a description of the job.
   * 
   * @param nameValueMapIn
   *          : name value map.
   * @return the description of the job.
   */
  public abstract String getDescription(HashMap<String, Object> nameValueMapIn);


  /**
   * Retrieves the job status enum for the given ordinal.
   * 
   * @param ordinal
   *          : ord: value.
   * @return OtdrScannerJobStatusEnum : enum value for the given integer as enum ordinal, or null if out of range
   */
  public static OtdrScannerJobStatusEnum getByOrdinal(final int ordinal)
  {
    OtdrScannerJobStatusEnum result = null;

    // values() returns a new array in declaration order, so index i holds the constant whose
    // ordinal() is i.
    final OtdrScannerJobStatusEnum[] allvals = values();

    // Returns null instead of throwing ArrayIndexOutOfBoundsException. With 42 constants, 0 gives
    // NOSCAN, 4 gives SCAN_INITIATED, 41 gives SOR_FILE_UPLOAD_BLOCKED, and -1 or 42 give null.
    if (ordinal >= 0 && ordinal < allvals.length) {
      // Inserting or reordering constants shifts every later ordinal, so a previously obtained
      // ordinal would then resolve to a different state. Adding new constants at the end keeps the
      // existing mapping.
      result = allvals[ordinal];
    }

    return result;
  }


}
