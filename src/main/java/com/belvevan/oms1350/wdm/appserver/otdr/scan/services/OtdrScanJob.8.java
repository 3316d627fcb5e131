package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.provisioning.Status;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Scheduled job that collects OTDR SOR files after a scan, copies them from EML to OTN and records
 * per-scan outcome in each bean's job history details.
 */
public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

	@Autowired
	private OtdrInterface otdrInterface;

	@Autowired
	@Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	/**
	 * Fetches the SOR files generated in the NE for the given scanners and
	 * transfers them from EML to OTN.
	 *
	 * @param otdrScannersListIn the scanners whose scan files are fetched
	 * @param isDevModeIn whether dummy file names are used when none are found
	 * @param finalResultsOut the job results updated for multi-profile scans
	 * @return the status of the last file transfer
	 */
    private boolean fetchScanFiles(final List<OtdrScanner> otdrScannersListIn, boolean isDevModeIn, List<JobHistoryRunDetails> finalResultsOut)
             throws OtdrSORFileEOFKeyNotFoundException {

		LOG.info("fetchScanFiles(): --start-- {} ,ExecMode={}", otdrScannersListIn.size(), isDevModeIn);

		boolean retFtpStatus = false;

		StringBuilder targetFileNameInOtn = new StringBuilder();
		StringBuilder filePathOnEML = new StringBuilder();

		for (final OtdrScanner otdrScanner : otdrScannersListIn) {

			for (final OtdrScanBean otdrScanBean : otdrScanner.getOtdrScanBeans()) {

				LOG.info("fetchScanFiles(): Fetching for {}, ScanStatus={}", otdrScanBean,
						otdrScanBean.getOtdrScanResult().getScanJobStatus());

				// Check Alarm Status, if it is cleared and AutoRestore is true,
				// then stop the scan and quit fetching for this scanner
				if (otdrScanner.getOtdrScanBeans().get(0).getAlarmType() != null
						&& otdrScanner.getOtdrScanBeans().get(0).getAlarmType().equalsIgnoreCase("Cleared")) {
					final boolean autoStatus = otdrScanJobHelper.getAutoScanStatus(
							otdrScanner.getOtdrScanBeans().get(0).getConnId(), false);
					if (autoStatus == true) {
						updateOtdrScanSatus(otdrScannersListIn, OtdrScannerJobStatusEnum.SCAN_STOP);
						break;
					}

				}

				// Multi-profile job results are updated before the completion check so failed
				// profiles are recorded too. Rescans are excluded so a result is not reported
				// twice.
				if (!otdrScanBean.isReScan() && multiProfileScanStatus(otdrScanBean.getOtdrScanResult().getScanJobStatus())) {
					updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
				}

				/*
				 * Proceed further only if the scan completed, else the scan
				 * is marked as failed
				 */
				if (otdrScanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.SCAN_COMPLETED) {

					final String fileGeneratedInNE = otdrScanBean.getScanFileName();

					try {

						// A required scan is successful only if a SOR file was generated in the NE
						if (!StringUtils.isNotBlank(fileGeneratedInNE) && otdrScanBean.isScanRequired()) {
							updateScanJobDetails(otdrScanBean, "Unable to fetch file from NE.");
							LOG.info("fetchScanFiles(): Failed to fetch SOR file {} from NE {}",
									otdrScanBean.getScanFileName(), otdrScanBean.getNeName());
							otdrScanBean.setScanStatus(false);
							continue;
						}

						// The builder is reused across beans; it must be cleared here or the
						// previous bean's name would be prefixed to this one. The quoted branch
						// replaces the instance, which is why clearing happens per bean rather
						// than once.
						targetFileNameInOtn.setLength(0);

						if (!otdrScanBean.isScanRequired()) {

							// Scan not required: only a target file name is built and no file is
							// fetched from the NE, so sorFileUploaded stays unset for this bean.
							final String destFileName = StringUtils.replace((otdrScanBean.getConnectionName()), "/",
									"_");

							// Characters that force the quoted file name form below; '/' is not
							// listed because it was already replaced with '_' in destFileName,
							// though the match runs on the raw connection name.
							final Pattern special = Pattern.compile("[!@#$%&*()+=|<> ?{}:;,\\[\\]~]");

							Matcher hasConnectionNameSpecial = special.matcher(otdrScanBean.getConnectionName());
							Matcher hasNeNameSpecial = special.matcher(otdrScanBean.getNeName());

							Long value = System.currentTimeMillis();
							Date currentDateTime = new Date(value);
							DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH-mm-ss");
							final String formatterDateTime = dateFormat.format(currentDateTime);

							// BASELINE maps to "BL-", FASTSCAN to the configured prefix, and every
							// other type to "TS-".
							String scanType = otdrScanBean.getScanType().equalsIgnoreCase("BASELINE") ? "BL-"
									: otdrScanBean.getScanType().equalsIgnoreCase("FASTSCAN") ? otdrScanConfigUtil.getFastScanFilenamePrefix() : "TS-";

							// Names containing shell or path special characters are wrapped in
							// single quotes so the whole target name stays one token.
							if (hasConnectionNameSpecial.find() || hasNeNameSpecial.find()) {
								targetFileNameInOtn = new StringBuilder(new StringBuilder().append('\'').append(scanType)
										.append(otdrScanBean.getNeName()).append("-").append(otdrScanBean.getScanPort())
										.append("-").append(destFileName).append("-")
										.append(otdrScanBean.getOtdrScanProfileId()).append("-")
										.append(getJobHistoryId()).append("-").append(formatterDateTime).append(".sor")
										.append('\'').toString());
							} else {

								// Unquoted form of the same name, e.g.
								// BL-NE1-1-A_B-7-42-20240101_10-00-00.sor when no special
								// character is present.
								targetFileNameInOtn.append(scanType).append(otdrScanBean.getNeName()).append("-")
										.append(otdrScanBean.getScanPort()).append("-").append(destFileName)
										.append("-").append(otdrScanBean.getOtdrScanProfileId()).append("-")
										.append(getJobHistoryId()).append("-").append(formatterDateTime).append(".sor")
										.toString();

							}
							LOG.debug("targetFileNameInOtn = {}", targetFileNameInOtn);
							otdrScanBean.setTargetFileName(String.valueOf(targetFileNameInOtn));
							otdrScanBean
							.setScanCompletionTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
							continue; // scan is not required so continue to the
										// next
						}

						final String assocPort = otdrScanBean.getScanPort();

						if("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType())){
							targetFileNameInOtn.append(otdrScanConfigUtil.getTroubleshootScanFilenamePrefix());
						}

						else if("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType())){
							if(otdrScanBean.isRamanOffScan()){
								targetFileNameInOtn.append("BL_Raman-");
							}else{
								targetFileNameInOtn.append(otdrScanConfigUtil.getBaselineScanFilenamePrefix());
							}
							LOG.debug(" suffix scanType to filename targetFileNameInOtn:{}", targetFileNameInOtn);

						}
						else if("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())){
							targetFileNameInOtn.append(otdrScanConfigUtil.getFastScanFilenamePrefix());
						}
							// The profile id is part of the name only when present, so
							// multi-profile scans of the same connection get distinct files.
							// ".sor" is appended later, only once a file is found.
							if(otdrScanBean.getOtdrScanProfileId() != null) {
								targetFileNameInOtn.append(otdrScanBean.getNeName()).append("-").append(assocPort).append("-")
								.append(otdrScanBean.getConnectionName()).append("-").append(otdrScanBean.getOtdrScanProfileId()).append("-")
								.append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString());
							}
							else {
								targetFileNameInOtn.append(otdrScanBean.getNeName()).append("-").append(assocPort).append("-")
								.append(otdrScanBean.getConnectionName()).append("-")
								.append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString());
							}

						LOG.info("Before retrieveFileList(): OtdrScanBean={}, fileGeneratedInNE={}, assocPort={}",
								new Object[]{otdrScanBean, fileGeneratedInNE, assocPort});

						List<String> fileNames;

						if (StringUtils.isNotBlank(otdrScanBean.getOtdrExtPort())) { // external
																						// otdr

							LOG.info("FETCH-SORFILENAMES: from Otdr Port {} via external association.",
									otdrScanBean.getOtdrExtPort());
							// The port used to query the NE follows this precedence: external OTDR
							// port, then scan port for DF association, then the pack port for
							// physical connections, otherwise the scan port. getOtdrFileResults
							// below must keep the same order.
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getOtdrExtPort(), fileGeneratedInNE);

						} else if (otdrScanBean.getAssociatedDfId() > 0) { // df
																			// otdr

							LOG.info("FETCH-SORFILENAMES: from Otdr Port {} via scan port.", otdrScanBean.getScanPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getScanPort(), fileGeneratedInNE);

						} else if (otdrScanBean.isPhysicalConnection()) {

							LOG.info("FETCH-SORFILENAMES: from physical Otdr Port {} via pack's port.",
									otdrScanBean.getPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getPort(), fileGeneratedInNE);

						} else { // internal otdr

							LOG.info("FETCH-SORFILENAMES: from df Otdr Port {} via scan port.",
									otdrScanBean.getScanPort());
							fileNames = otdrInterface.retrieveFileList(otdrScanBean.getGroup(), otdrScanBean.getNeId(),
									otdrScanBean.getScanPort(), fileGeneratedInNE);
						}

						// Dev mode only: a placeholder entry is added so the flow continues
						// without a real NE.
						if (isDevModeIn && (fileNames == null || fileNames.isEmpty())) {
							final List<String> list = new ArrayList<String>();
							list.add("otdrscan-" + otdrScanBean.getConnId());

							fileNames = list;
						}

						String sourceFileName = null;
						if (org.apache.commons.collections.CollectionUtils.isNotEmpty(fileNames)) {
							LOG.info("ScanFilesList from NE {}, ScanPort={}, OTDRSCAN-SORFILESList={}",
									new Object[]{otdrScanBean.getNeName(), otdrScanBean.getScanPort(), fileNames});
							for (final String fileName : fileNames) {
								// Substring match, so the first listed name containing the
								// generated name wins; a longer name sharing the prefix could be
								// picked if it is listed first.
								if (fileName.contains(fileGeneratedInNE)) {
									sourceFileName = fileName;
									otdrScanBean.setScanFileName(fileGeneratedInNE);
									LOG.info("fetchScanFiles(): OTDRSCAN-SORFILE Found:{} in NE:{}", sourceFileName,
											otdrScanBean.getNeName());
									otdrScanBean.getOtdrScanResult()
											.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_GENERATED_NE);
									break;
								}
							}
						}

						// Fixed wait to let the file reach EML before lookup: 2000 ms for fast
						// scans, 5000 ms otherwise. An interrupt marks the bean's details and
						// skips it, and the interrupt flag is not restored.
						try {
							final long sleepTime = 5000;
							LOG.debug("scan type is :{}", otdrScanBean.getScanType());
							if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean)){
								Thread.sleep(2000);
							}else{
								Thread.sleep(sleepTime);
							}
						} catch (final InterruptedException ie) {
							LOG.error(
									"fetchScanFiles(): Interrepted Exception caught while waiting to get file copied from EML to OTN");
							updateScanJobDetails(otdrScanBean, "SOR File upload process interrupted due to unexpected error:" + ie.getMessage());
							continue;
						}

						/*
						 * Note:- Dummy name under debug mode during UT, eg.
						 * otdr-scan-4026542417-aztx-bl.sor
						 */
						if (isDevModeIn) {

							if (sourceFileName == null || sourceFileName.length() == 0) {
								sourceFileName = "otdr-scan-" + otdrScanBean.getConnId() + "-aztx-bl.sor";
							}
						}

						if (StringUtils.isNotBlank(sourceFileName)) {

							// The ".sor" extension is stripped because getOtdrFileResults takes
							// the bare name.
							final String targetFileName = StringUtils.replace(sourceFileName, ".sor", "");

							LOG.info("Before fetchScanFiles(): OtdrScanBean={}, TargetFileName={}", otdrScanBean,
									targetFileName);

							Status status = null;

							if (StringUtils.isNotBlank(otdrScanBean.getOtdrExtPort())) { // external
																							// otdr

								LOG.info("FETCH-SORFILES: from Otdr Port {} via external association.",
										otdrScanBean.getOtdrExtPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getOtdrExtPort(), targetFileName);
							} else if (otdrScanBean.getAssociatedDfId() > 0) { // df
																				// otdr

								LOG.info("FETCH-SORFILES: from Otdr Port {} via scan port.", otdrScanBean.getScanPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getScanPort(), targetFileName);
							} else if (otdrScanBean.isPhysicalConnection()) {

								LOG.info("FETCH-SORFILES: from physical Otdr Port {} via pack's port.",
										otdrScanBean.getPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getPort(), targetFileName);

							} else { // internal otdr

								LOG.info("FETCH-SORFILES: from  Df Otdr Port {} via scan port.",
										otdrScanBean.getScanPort());
								status = otdrInterface.getOtdrFileResults(otdrScanBean.getNeId(),
										otdrScanBean.getGroup(), otdrScanBean.getScanPort(), targetFileName);

							}

							// status is dereferenced without a null check; a null result lands in
							// the generic catch below and fails the bean.
							LOG.info("After fetchScanFiles(): getOtdrFileResults status message={} :getOtdrFileResults status:{} :TargetFileName={}",
									new Object[]{status.getMsg(), status.getOpStatus(), targetFileName});
							LOG.info("fetchScanFiles(): {} -> File Found ->{}", fileGeneratedInNE, sourceFileName);

							// Prepare the FilePath ->
							// [basePath]/swdl/swdlserv/data/{group}/OTDRSCANS/{neId}/{filename}
							filePathOnEML.setLength(0);
							// Legacy layout example: group "1205" gives
							// /usr/Systems/EML_12/swdl/swdlserv/data/1205/OTDRSCANS/{neId}/{file}.
							final String basePath = getBasePathForSORFileLookupInEML(otdrScanBean.getGroup());

							filePathOnEML
									.append(basePath).append("/swdl/swdlserv/data/")
									.append(otdrScanBean.getGroup()).append("/OTDRSCANS/")
									.append(otdrScanBean.getNeId()).append("/").append(sourceFileName);

							targetFileNameInOtn.append(".sor");
							final String sourceFilePath = filePathOnEML.toString();
							final String destFileName = StringUtils.replace(targetFileNameInOtn.toString(), "/", "_");
							final String targetFilePath = otdrScanService.getOtdrScanRepo() + destFileName;

							LOG.info("fetchScanFiles(): Source file path={} , Target file path={}", sourceFilePath,
									targetFilePath);

							// Status is set to upload complete before the transfer actually runs;
							// the readability check below is what decides success.
							otdrScanBean.getOtdrScanResult()
									.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);

							// Copy file from EML to OTN using EQMWS
							LOG.info(
									"Before transferFileFromEMLtoOTN(): OtdrScanBean={}, sourceFilePath={}, targetFilePath={}",
									new Object[]{otdrScanBean, sourceFilePath, targetFilePath});
							// retFtpStatus is overwritten per bean, so the method returns only the
							// outcome of the last transfer attempted.
							retFtpStatus = otdrInterface.transferFileFromEMLtoOTN(otdrScanBean.getNeId(),
									otdrScanBean.getGroup(), otdrScanBean.getScanPort(), sourceFilePath,
									targetFilePath);
							LOG.info("fetchScanFiles(): :transferFileFromEMLtoOTN:{} ,DestFile={}", retFtpStatus,
									destFileName);
							/** Read the file to check its readable in OTN */
							boolean isReadable = otdrScanService.checkOtdrSorFileReadable(destFileName);
							if(isReadable) {
								LOG.info("fetchScanFiles(): SOR file is readable");
							}else {
								LOG.error("fetchScanFiles(): SOR file is not readable");
								updateScanJobDetails(otdrScanBean, "SOR File "+otdrScanBean.getScanFileName()+" Unable to read SOR file:"+destFileName);
								if (!isDevModeIn) {

									otdrScanBean.getOtdrScanResult()
											.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_EML);
									if (!otdrScanBean.isReScan()) {
										updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
									}
								}
								continue;
							}
							otdrScanBean.setTargetFileName(destFileName);

							otdrScanBean.getOtdrScanResult()
									.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_UPLOAD2OTNE_COMPLETE);
							otdrScanBean.setSorFileUploaded(true);

							updateScanJobDetails(otdrScanBean,
									"Successfully transfered SOR file " + otdrScanBean.getTargetFileName()
											+ " to OTNE. Fiberlength measured=" + otdrScanBean.getFiberLength());

							// Fiber length is measured for every fast scan but for other types
							// only on rescan; a length of 0 marks the scan as failed.
							Double fibLength = 0.0;

							try {
								LOG.debug("scan type is :{}", otdrScanBean.getScanType());
								if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean)){
									fibLength = determineFiberLength(otdrScanBean);
									if (fibLength > 0.0) {
										// A fast scan with a measured length clears scanRequired
										// so no full scan follows.
										otdrScanBean.setScanRequired(false);
									}
								}else{
									fibLength = (otdrScanBean.isReScan()) ? determineFiberLength(otdrScanBean) : 0.0;
								}
							} catch (final OtdrSORFileEOFKeyNotFoundException sorEofKeyNotFoundEx) {
								otdrScanBean.setScanStatus(false);
								otdrScanBean.setFiberLength(fibLength);
								throw sorEofKeyNotFoundEx;
							}

							// update fiber length, done after successful file
							// transfer

							if (fibLength > 0) {
								otdrScanBean.setFiberLength(fibLength);
							} else {
								otdrScanBean.setScanStatus(false);
							}

						} else {

							LOG.info("fetchScanFiles(): Required SOR file {} not found in NE {}.", fileGeneratedInNE,
									otdrScanBean.getNeName());
							updateScanJobDetails(otdrScanBean,
									"Required SOR File " + fileGeneratedInNE + " not found in NE.");
							if (!isDevModeIn) {
								otdrScanBean.getOtdrScanResult()
										.updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_NOT_FOUND_NE);
								if (!otdrScanBean.isReScan()) {
									updateJobStatusForMultiProfile(otdrScanBean, finalResultsOut);
								}
							}

						}

					} catch (final Exception e) {
						LOG.error("fetchScanFiles(): Exception during setting results{}", otdrScanBean, e);
						otdrScanBean.setScanStatus(false);
						continue;
					}

				} else {

					LOG.error("fetchScanFiles():OTDR Scan failed on {}", otdrScanBean);
					otdrScanBean.setScanStatus(false);
				}
			} // for otdrScanBeans Ends
		} // for otdrScanners Ends

		LOG.info("fetchScanFiles(): --end-- FTP Status:{}", retFtpStatus);
		return retFtpStatus;
	}

	/**
	 * Gets the base path used as the root for SOR File lookup in EML.
	 *
	 * MICRO_SERVICE unset or "no": BasePath=/usr/Systems/EML_[group / 100]
	 * otherwise: BasePath=application instance path
	 *
	 * @param emlGroupId
	 * @return
	 */
	private String getBasePathForSORFileLookupInEML(final String emlGroupId) {

		String retPath = otdrScanConfigUtil.getApplicationInstancePath();
		LOG.debug("[BasePath-MS]: Basepath={}", retPath);
		try {
			final String isMicro = System.getenv("MICRO_SERVICE");
			if (isMicro == null || isMicro.equalsIgnoreCase("no")) {
				final int emlGrpId = Integer.parseInt(emlGroupId) / 100;
				retPath = "/usr/Systems/EML_" + emlGrpId;
				LOG.debug("[BasePath-Legacy]: Basepath={}", retPath);
			}

		} catch (final Throwable te) {
			LOG.error("Failed to determine MicroService Env.Ex={} {}", te.getMessage(), te);
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug("getBasePathForSORFileLookupInEML: EML_GroupId={}, BasePath={}", emlGroupId, retPath);
		}
		return retPath;
	}

	/**
	 * Update scan job details.
	 *
	 * @param otdrScanBeanIn
	 * @param outputMessage
	 */
	private void updateScanJobDetails(final OtdrScanBean otdrScanBeanIn, final String outputMessage) {

		final OtdrScanResult otdrScanResult = otdrScanBeanIn.getOtdrScanResult();
		final JobHistoryRunDetails jobDetails = otdrScanResult.getJobHistoryRunDetails();
		jobDetails.setOuput(outputMessage);
		jobDetails.setEndTime(new Date());
	}
}
