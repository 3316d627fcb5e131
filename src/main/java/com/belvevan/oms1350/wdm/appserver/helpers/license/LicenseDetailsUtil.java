/*
 * Turns stored license-detail records into string-keyed maps for display and event publishing,
 * parses comma-separated license text into records or serial-number lists, and reconciles stored
 * records when cards are removed. The only shared state is the DAO held in licenseDetailsDao,
 * which must be set through its setter before any method that reads or writes records is called.
 * In handleRemovedCards, records are fetched by serial number and split into ones to update and
 * ones to delete. They are written back through the DAO, converted by getAllLicenseDetailsMap and
 * sent one by one through publishToChannel. The remaining methods fill a WdmOperation's label,
 * response status and localized message before it logs its activity, and many methods catch any
 * exception, log it and return a default instead of rethrowing.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.license;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.nodeCache.interfaces.NEcacheIf;
import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.wdm.appserver.dao.license.LicenseDetailsAccessible;
import com.belvevan.oms1350.wdm.appserver.events.LicenseDetailsEventPublisher;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.NWState;
import com.nokia.oms1350.wdm.cmd.licensing.CardLicenseInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class LicenseDetailsUtil {
	private static Logger mLogger = LoggerFactory.getLogger(LicenseDetailsUtil.class);
	
	/**
	 * Set only through setLicenseDetailsDao; while it is null every method that calls it throws
	 * NullPointerException, which saveLicenseDetails, updateLicenseDetails and
	 * getAllLicenseDetailsMapList catch and log while the others let it propagate.
	 */
	private LicenseDetailsAccessible licenseDetailsDao;

	/**
	 * @return the licenseDetailsDao
	 */

	public LicenseDetailsAccessible getLicenseDetailsDao() {
		return licenseDetailsDao;
	}

	/**
	 * @param licenseDetailsDao
	 *            the licenseDetailsDao to set
	 */

	public void setLicenseDetailsDao(final LicenseDetailsAccessible licenseDetailsDao) {
		this.licenseDetailsDao = licenseDetailsDao;
	}

	public void saveLicenseDetails(List<LicenseDetails> licenseDetails, LicenseDetailsAction licenseDetailsAction) {
		try {
			// Any exception from the DAO is logged and not rethrown, so the caller continues with
			// no sign that the save failed.
			licenseDetailsDao.saveLicenseDetails(licenseDetails, licenseDetailsAction);
		} catch (Exception ex) {
			mLogger.error("saveLicenseDetails failed with error ", ex);
		}
	}

	public void updateLicenseDetails(List<LicenseDetails> licenseDetails) {
		try {
			// As in saveLicenseDetails, a failure is only logged; handleRemovedCards still
			// publishes Modify events after this call whatever its outcome.
			licenseDetailsDao.updateLicenseDetails(licenseDetails);
		} catch (Exception ex) {
			mLogger.error("updateLicenseDetails failed with error ", ex);
		}
	}

	public List<Map<String, Object>> getAllLicenseDetailsMapList(NEcacheIf nodeCache) {
		List<LicenseDetails> licenseDetails = null;
		// Starts as an empty list so that an empty table, a null result or a DAO exception all
		// return an empty list rather than null.
		List<Map<String, Object>> retListMap = new ArrayList<Map<String, Object>>();
		try {
			licenseDetails = licenseDetailsDao.getLicenseDetails();

			if (licenseDetails != null && licenseDetails.size() > 0) {
				retListMap = this.getAllLicenseDetailsMap(licenseDetails, nodeCache);
			}
		} catch (Exception ex) {
			mLogger.error("getAllLicenseDetails failed with error ", ex);
		}
		return retListMap;
	}

	/**
	 * Produces one map per non-null record with the keys cardType, serialNum, id, aslmKey,
	 * deployed, nwState, neLabel, cardAId and rmaAvl, which are the keys publishToChannel reads.
	 * Null fields become "" through formatValue and enum fields are stored by name(), so a record
	 * with serial "SN1" and a null deployment status maps to serialNum "SN1" and deployed "". A
	 * null licenseDetails list throws NullPointerException, since the loop has no guard.
	 */
	public List<Map<String, Object>> getAllLicenseDetailsMap(List<LicenseDetails> licenseDetails, NEcacheIf nodeCache) {
		
		List<Map<String, Object>> retListMap = new ArrayList<Map<String, Object>>();
		
		for (LicenseDetails licenseDetail : licenseDetails) {
			// Null entries are skipped, so the result can be shorter than the input.
			if (licenseDetail != null) {
				Map<String, Object> retMap = new HashMap<String, Object>();
				retMap.put("cardType", formatValue(licenseDetail.getCardType()));
				retMap.put("serialNum", formatValue(licenseDetail.getSerialNumber()));
				retMap.put("id", formatValue(licenseDetail.getId()));
				retMap.put("aslmKey", formatValue(licenseDetail.getAslmLicenseKey()));
				
				if (licenseDetail.getDeploymentStatus() != null) {
					retMap.put("deployed", formatValue(licenseDetail.getDeploymentStatus().name()));
				} else {
					retMap.put("deployed", "");
				}
				
				if (licenseDetail.getNwStates() != null) {
					retMap.put("nwState", formatValue(licenseDetail.getNwStates().name()));
				} else {
					retMap.put("nwState", "");
				}
				
				// A neId of null or 0 means no network element is linked (handleRemovedCards sets
				// 0 when detaching), so the cache is queried only for a non-zero id and when a
				// cache is supplied; every other path stores an empty label.
				if (licenseDetail.getNeId() != null && licenseDetail.getNeId() != 0 && nodeCache != null) {
					Oms1350NE ne = retrieveNeLabel(nodeCache, licenseDetail.getNeId());
					if (ne != null && ne.getNeLabel() != null) {
						retMap.put("neLabel", ne.getNeLabel());
					} else {
						retMap.put("neLabel", "");
					}
				} else {
					retMap.put("neLabel", "");
				}

				retMap.put("cardAId", formatValue(licenseDetail.getAid()));

				// rmaAvl holds the name of the violation enum, or "" when there is none.
				if (licenseDetail.getViolation() != null) {
					retMap.put("rmaAvl", formatValue(licenseDetail.getViolation().name()));
				} else {
					retMap.put("rmaAvl", "");
				}
				
				retListMap.add(retMap);
			}
		}

		return retListMap;
	}

	/**
	 * Returns null when the cache lookup throws, after logging the error, so
	 * getAllLicenseDetailsMap falls back to an empty label instead of failing the whole list. neId
	 * is unboxed, so callers must pass a non-null id, which getAllLicenseDetailsMap checks first.
	 */
	private Oms1350NE retrieveNeLabel(NEcacheIf nodeCache, Integer neId) {
		Oms1350NE ne = null;
		try {
			mLogger.debug("Before nodeCache service call");
			ne = nodeCache.getOms1350NEUsingOtnNeId(neId.intValue());
			if(mLogger.isDebugEnabled()) {
				mLogger.debug("After nodeCache service call the ne details:: {}", ne);
			}
		} catch (Exception e) {
			mLogger.error("nodeCache service call failed with error {}", e);
		}
		return ne;
	}

	/**
	 * Replaces null with "" and returns any other value unchanged, keeping its type, so numeric
	 * ids stay numbers in the maps.
	 */
	public Object formatValue(Object value) {
		if (value != null) {
			return value;
		} else {
			return "";
		}
	}

	/**
	 * This method gets the cardType, serialNumber, and aslmLicenseKey from
	 * ASLMLicenseInfo string
	 *
	 * @param licenseDetails
	 * @param licenseInfoStr
	 */
	public void parseASLMLicenseDetails(List<LicenseDetails> licenseDetails, String licenseInfoStr) {
		// Each kept line yields one LicenseDetails appended to the caller's list, with field 0 as
		// card type, field 1 as serial number and field 2 as ASLM key; further fields are ignored
		// and missing ones leave their setter uncalled. Values are stored as split, without
		// trimming, unlike parseSerialNumberFromASLMLicenseDetails. Example: "CT1,SN1,K1\r\n#
		// note\r\nCT2,SN2" adds two records, the second with no ASLM key. A null input or any
		// failure is logged and keeps whatever records were already added.
		try {
			// Splitting on each CR or LF separately turns a CRLF line ending into an extra empty
			// line, which the blank-line test below discards.
			String[] licenseInfoStrlines = stringSplit(licenseInfoStr, "[\\r\\n]");
			String[] licenseInfoStrLineItems = null;

			for (String licenseInfoStrLine : licenseInfoStrlines) {
				licenseInfoStrLineItems = null;

				// A line is kept when it is non-blank and either has no '#' at all or has one only
				// after its first non-space character, so "  # comment" is skipped while
				// "CT1,SN#1,K1" is kept.
				if ((licenseInfoStrLine != null)
						&& ((!licenseInfoStrLine.contains("#") && !licenseInfoStrLine.trim().equals(""))
								|| (licenseInfoStrLine.contains("#") && !checkForFirstCharacterIsHash(licenseInfoStrLine)))
						&& !StringUtils.isEmpty(licenseInfoStrLine)) {

					LicenseDetails licenseDetail = new LicenseDetails();

					// String.split drops trailing empty strings, so "CT1,SN1," gives two fields
					// and no ASLM key, while ",SN1,K1" keeps an empty card type.
					licenseInfoStrLineItems = stringSplit(licenseInfoStrLine, ",");

					int licenseInfoStrLineItemIndex = 0;
					for (String licenseInfoStrLineItem : licenseInfoStrLineItems) {
						if (licenseInfoStrLineItemIndex == 0) {
							licenseDetail.setCardType(licenseInfoStrLineItem);
						} else if (licenseInfoStrLineItemIndex == 1) {
							licenseDetail.setSerialNumber(licenseInfoStrLineItem);
						} else if (licenseInfoStrLineItemIndex == 2) {
							licenseDetail.setAslmLicenseKey(licenseInfoStrLineItem.replaceAll("[\r\n]+$", ""));
						}

						licenseInfoStrLineItemIndex++;
					}
					licenseDetails.add(licenseDetail);
				}
			}
		} catch (Exception ex) {
			mLogger.error("setASLMLicenseDetails failed with error ", ex);
		}
	}

	/**
	 * @param licenseInfoStr
	 */
	public List<String> parseSerialNumberFromASLMLicenseDetails(String licenseInfoStr) {

		// Uses the same line filter as parseASLMLicenseDetails but collects only field 1, trimmed,
		// skipping blank values and duplicates while keeping first-seen order; for "A, SN1
		// ,K\nB,SN1,K2" it returns ["SN1"]. Failures are logged and the serials gathered so far
		// are returned.
		List<String> serialNumberList = new ArrayList<String>();
		try {
			String[] licenseInfoStrlines = stringSplit(licenseInfoStr, "[\\r\\n]");

			for (String licenseInfoStrLine : licenseInfoStrlines) {

				String[] licenseInfoStrLineItems = null;

				if ((licenseInfoStrLine != null)
						&& ((!licenseInfoStrLine.contains("#") && !licenseInfoStrLine.trim().equals(""))
								|| (licenseInfoStrLine.contains("#") && !checkForFirstCharacterIsHash(licenseInfoStrLine)))
						&& !StringUtils.isEmpty(licenseInfoStrLine)) {

					licenseInfoStrLineItems = stringSplit(licenseInfoStrLine, ",");

					int licenseInfoStrLineItemIndex = 0;
					for (String licenseInfoStrLineItem : licenseInfoStrLineItems) {
						if (licenseInfoStrLineItemIndex == 1) {
							if ((licenseInfoStrLineItem != null) && !"".equals(licenseInfoStrLineItem.trim())
									&& !serialNumberList.contains(licenseInfoStrLineItem.trim())) {
								serialNumberList.add(licenseInfoStrLineItem.trim());
							}
						}

						licenseInfoStrLineItemIndex++;
					}
				}
			}
		} catch (Exception ex) {
			mLogger.error("parseSerialNumberFromASLMLicenseDetails failed with error ", ex);
		}

		return serialNumberList;
	}

	/**
	 * Looks at the first non-whitespace character, so leading spaces or tabs before '#' still mark
	 * a comment line.
	 */
	private boolean checkForFirstCharacterIsHash(String licenseInfoStrLine) {

		if (licenseInfoStrLine.trim().startsWith("#")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies neId, aid, licenseKey and rmaKey from the per-serial map onto each record, matching
	 * on the record's serial number exactly. A serial absent from the map, or a missing or
	 * non-numeric "neId", throws inside the loop; the exception is logged and the remaining
	 * records are left unchanged.
	 */
	public void setNEDetails(List<LicenseDetails> licenseDetails, Map<String, Map<String, String>> neLicenseDetailsMap) {
		try {
			for (LicenseDetails licenseDetail : licenseDetails) {
				Map<String, String> licenseDetailsMap = neLicenseDetailsMap.get(licenseDetail.getSerialNumber());
				licenseDetail.setNeId(Integer.valueOf(licenseDetailsMap.get("neId")));
				licenseDetail.setAid(licenseDetailsMap.get("aid"));
				licenseDetail.setLicenseKey(licenseDetailsMap.get("licenseKey"));
				licenseDetail.setRmaKey(licenseDetailsMap.get("rmaKey"));
			}
		} catch (Exception ex) {
			mLogger.error("setNEDetails failed with error ", ex);
		}
	}

	/**
	 * The separator is a regular expression, which is why the line separator is written as a
	 * character class.
	 */
	private String[] stringSplit(String strValue, String strSeparator) {
		return strValue.split(strSeparator);
	}

	/**
	 * Gets LicenseDetails list for the given serialNumbers
	 *
	 * @param serialNumberList
	 * @return
	 */
	public List<LicenseDetails> getLicenseDetailsBySerialNumber(List<String> serialNumberList) {

		// Returns null rather than an empty list when no serials are given, and handleRemovedCards
		// stops on that null.
		List<LicenseDetails> existingLicenseDetailslist = null;
		if (serialNumberList != null && serialNumberList.size() > 0) {
			existingLicenseDetailslist = licenseDetailsDao.getLicenseDetailsListBySerialNumberList(serialNumberList);
		}
		return existingLicenseDetailslist;
	}

	/**
	 * A null or empty list skips the DAO call.
	 */
	public void deleteLicenseDetailsBySerialNumber(List<String> serialNumberList) {

		if (serialNumberList != null && serialNumberList.size() > 0) {
			licenseDetailsDao.deleteLicenseDetailsBySerialNumber(serialNumberList);
		}
	}

	public CardLicenseInfoWrapper transformAndFillForNAData(List<LicenseDetails> licenseDetails, NEcacheIf nodeCache) {

		for (LicenseDetails ld : licenseDetails) {
			nodeCache.getOms1350NEUsingOtnNeId(ld.getNeId().intValue());
		}

		return null;
	}

	/**
	 * Deletes every stored record whose serial is in li and returns the deleted records under the
	 * single key "deleteLicenseDetails"; the map has no other key. Records are read before the
	 * delete because the returned list is built from them.
	 */
	public Map<String, List<LicenseDetails>> updateOrDelete(List<String> li) {

		final Map<String, List<LicenseDetails>> licenseDetailsUpdateOrDeleteMap = new HashMap<String, List<LicenseDetails>>();

		final List<LicenseDetails> ldl = licenseDetailsDao.getLicenseDetailsListBySerialNumberList(li);

		final List<LicenseDetails> toDeleteList = new ArrayList<LicenseDetails>();

		final List<String> toDelete = new ArrayList<String>();

		for (LicenseDetails ld : ldl) {

			toDelete.add(ld.getSerialNumber());

			// Returned under the delete key for publishing
			toDeleteList.add(ld);
		}

		licenseDetailsDao.deleteLicenseDetailsBySerialNumber(toDelete);

		licenseDetailsUpdateOrDeleteMap.put("deleteLicenseDetails", toDeleteList);

		return licenseDetailsUpdateOrDeleteMap;
	}

	/**
	 * Passes the list straight to the DAO, without the null and empty checks that
	 * updateASLMLicenseToBlank applies.
	 */
	public void setAslmLicenseKeyBlank(List<String> serialNumberList) {
		licenseDetailsDao.setAslmLicenseKeyBlank(serialNumberList);
	}

	/**
	 * 
	 * @param operation
	 * @param status
	 * @return
	 */
	public String getMessageKey(final WdmOperation operation, final int status) {
		// Chooses a message key from the operation's service name, compared without case, and the
		// status: 0 selects an in-progress key, 1 a success key and any other value a failure key.
		// Names not listed fall to a default per status, so status 1 with "uploadAndApplyLicense"
		// yields I18N_LICENSE_UPLOAD_SUCCESS. The name is read from operation itself, so operation
		// must be non-null.
		String messageKey = "";
		final String operationName = operation.getServiceName();
		mLogger.debug("Inside setUserActivityLog  operationName:: {}, status:: {}", operationName, status);
		if (status == 0) {
			if ("uploadAndApplyLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_UPLOAD_APPLY_IN_PROGRESS";
			} else if ("applyLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_APPLY_IN_PROGRESS";
			} else if ("deleteLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_DELETE_IN_PROGRESS";
			} else if ("syncInventory".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_SYNC_IN_PROGRESS";
			} else {
				messageKey = "I18N_LICENSE_UPLOAD_APPLY_IN_PROGRESS";
			}
		} else if (status == 1) {
			if ("applyLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_APPLY_SUCCESS";
			} else if ("deleteLicenseFromInventory".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_REMOVE_INVENTORY_SUCCESS";
			} else if ("showRMA".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_RETRIEVE_RMA_SUCCESS";
			} else if ("syncInventory".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_SYNC_SUCCESS";
			} else if ("deleteLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_DELETE_SUCCESS";
			} else {
				messageKey = "I18N_LICENSE_UPLOAD_SUCCESS";
			}
		} else {
			if ("uploadAndApplyLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_UPLOAD_APPLY_FAILED";
			} else if ("applyLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_APPLY_FAILED";
			} else if ("deleteLicense".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_DELETE_FAILED";
			} else if ("syncInventory".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_SYNC_FAILED";
			} else if ("deleteLicenseFromInventory".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_REMOVE_INVENTORY_FAILED";
			} else if ("showRMA".equalsIgnoreCase(operationName)) {
				messageKey = "I18N_LICENSE_RETRIEVE_RMA_FAILED";
			} else {
				messageKey = "I18N_LICENSE_UPLOAD_FAILED";
			}
		}

		return messageKey;
	}

	/**
	 * 
	 * @param operation
	 * @param status
	 * @param operationName
	 * @param i18nFactory
	 */
	public void setUserActivityLog(final WdmOperation operation, final int status, final String operationName,
			final WdmI18nMessageFactory i18nFactory) {

		// A null operation makes the whole method do nothing. Label, response status and message
		// are all set on the operation before logging is enabled and logActivity is called; the
		// message step is skipped when no factory is given.
		if (operation != null) {
			operation.setUserLabel("System");
			// The activity target is "card" for every operation except syncInventory, whose own
			// name is used.
			final String targetObject = getTargetObject(operationName);
			final String[] targetObjects = { targetObject };
			mLogger.debug("Inside setUserActivityLog  operationName ResponseStatus before:: {}",
					operation.getResponseStatus());
			setResponseStatus(operation, status);
			mLogger.debug("Inside setUserActivityLog  operationName ResponseStatus after:: {}",
					operation.getResponseStatus());
			if (i18nFactory != null) {
				setOperationMessage(operation, status, operationName, i18nFactory);
			}

			operation.getActivityLogProxy().setLogEnabled(true);
			operation.logActivity(operationName, targetObjects);
		}
	}

	/**
	 * 
	 * @param operation
	 * @param status
	 */
	public void setResponseStatus(final WdmOperation operation, final int status) {
		mLogger.debug("Inside setResponseStatus  status:: {}", status);

		// Only statuses 1 and 2 have their own codes, 11 and 12; 0 and any other value give 1.
		if (status == 1) {
			mLogger.debug("Inside setResponseStatus  status:: {} success", status);
			operation.setResponseStatus(11);
		} else if (status == 2) {
			mLogger.debug("Inside setResponseStatus  status:: {} failed", status);
			operation.setResponseStatus(12);
		} else {
			mLogger.debug("Inside setResponseStatus  status:: {} progress{}", status);
			operation.setResponseStatus(1);
		}
	}

	/**
	 * 
	 * @param operationName
	 * @return
	 */
	private String getTargetObject(final String operationName) {
		// The comparison ignores case, but the returned value keeps the caller's spelling.
		if ("syncInventory".equalsIgnoreCase(operationName)) {
			return operationName;
		}
		return "card";
	}

	/**
	 * 
	 * @param operation
	 * @param status
	 * @param operationName
	 * @param i18nFactory
	 */
	public void setOperationMessage(final WdmOperation operation, final int status, final String operationName,
			final WdmI18nMessageFactory i18nFactory) {
		// Looks the key up through getMessageKey and attaches the localized message built by the
		// factory to the operation's log messages.
		final String messageKey = getMessageKey(operation, status);
		mLogger.debug("Inside setUserActivityLog  operationName messageKey:: {}", messageKey);
		if (messageKey != null) {
			final OtnI18nMessage i18nMessage = i18nFactory.otnI18nMessage(messageKey);
			operation.addOperationLogMessage(i18nMessage);
		}
	}

	/**
	 * 
	 * @param i18nMessage
	 * @param operation
	 */
	public void setOperationMessage(final OtnI18nMessage[] i18nMessage, final WdmOperation operation) {
		operation.addOperationLogMessage(i18nMessage);
	}

	/**
	 * Wraps one map from getAllLicenseDetailsMap in an event with "targetObj" (className
	 * LicenseInventory plus id), "attributes" and "type" (the action, such as "Modify" or "Delete"
	 * from handleRemovedCards), and publishes it on a fixed channel path. Attributes start as a
	 * copy of targetObj, so they also carry className; every field except id is turned from null
	 * to "".
	 */
	public void publishToChannel(Map<String, Object> retMap, String licenseInventoryAction,
			LicenseDetailsEventPublisher licenseDetailsEventPublisher) {

		Map<String, Object> dataMap = new HashMap<String, Object>();

		Map<String, Object> targetObjMap = new HashMap<String, Object>();
		targetObjMap.put("className", "LicenseInventory");
		targetObjMap.put("id", retMap.get("id"));
		dataMap.put("targetObj", targetObjMap);

		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.putAll(targetObjMap);

		attributes.put("id", retMap.get("id"));
		attributes.put("cardType", retMap.get("cardType") == null ? "" : retMap.get("cardType"));
		attributes.put("serialNum", retMap.get("serialNum") == null ? "" : retMap.get("serialNum"));
		attributes.put("aslmKey", retMap.get("aslmKey") == null ? "" : retMap.get("aslmKey"));
		attributes.put("deployed", retMap.get("deployed") == null ? "" : retMap.get("deployed"));
		attributes.put("nwState", retMap.get("nwState") == null ? "" : retMap.get("nwState"));
		attributes.put("neLabel", retMap.get("neLabel") == null ? "" : retMap.get("neLabel"));
		attributes.put("cardAId", retMap.get("cardAId") == null ? "" : retMap.get("cardAId"));
		attributes.put("rmaAvl", retMap.get("rmaAvl") == null ? "" : retMap.get("rmaAvl"));

		dataMap.put("attributes", attributes);

		dataMap.put("type", licenseInventoryAction);

		mLogger.debug("Before call to publisher");

		licenseDetailsEventPublisher.publishToChannel("/oms1350/events/otn/LicenseInventory", dataMap);

		mLogger.debug("After call to publisher");

	}

	/**
	 * @param licenseDetails
	 * @param ctx
	 */
	@SuppressWarnings("unchecked")
	public void prepareSuccessFailureMap(List<LicenseDetails> licenseDetails, CmdRequestCallingContext ctx) {

		// Merges into any serial-to-status map already stored under "respListMap" in the context,
		// so several calls accumulate results, and a later record with the same serial overwrites
		// the earlier status. A stored value that is not a Map throws ClassCastException at the
		// cast.
		Object obj = ctx.getAdditionalInfo().get("respListMap");
		Map<String, Boolean> licenseDetailsSerialNumberToStatusMap = null;
		if (obj != null) {
			licenseDetailsSerialNumberToStatusMap = (Map<String, Boolean>) ctx.getAdditionalInfo()
					.get("respListMap");
		} else {
			licenseDetailsSerialNumberToStatusMap = new HashMap<String, Boolean>();
		}
		if (licenseDetails != null && licenseDetails.size() > 0) {
			for (LicenseDetails licenseDetail : licenseDetails) {
				licenseDetailsSerialNumberToStatusMap.put(licenseDetail.getSerialNumber(),
						licenseDetail.getOperationStatus());
			}
		}
		// Put back even when nothing was added, so the key is always present afterwards.
		ctx.getAdditionalInfo().put("respListMap", licenseDetailsSerialNumberToStatusMap);
	}

	/**
	 * for get existing serial number list from license details table
	 *
	 * @param serialNumberList
	 * @return
	 */
	public List<String> getExistingSerialNumberList(List<String> serialNumberList) {
		return licenseDetailsDao.getExistingSerialNumberList(serialNumberList);
	}

	/**
	 * for get All existing serial number list from license details table
	 *
	 * @return
	 */
	public List<String> getAllSerialNumbers() {

		return licenseDetailsDao.getAllSerialNumbers();
	}

	/**
	 * for get All license details from license details table
	 *
	 * @return
	 */
	public List<LicenseDetails> getAllLicenseDetails() {

		return licenseDetailsDao.getLicenseDetails();
	}

	/**
	 * make aslm key blank for serialNumbers not in the existing list
	 *
	 */
	@SuppressWarnings("unchecked")
	public void updateASLMLicenseToBlank(List<String> allSerialNumberlist, List<String> existingSerialNumberlist) {
		// Blanks the ASLM key of serials in allSerialNumberlist that are not in
		// existingSerialNumberlist; with all [A, B, C] and existing [B] it blanks A and C. A null
		// or empty existing list blanks every serial in the first list, and a null or empty first
		// list does nothing.
		List<String> serialNumberList = null;
		if (allSerialNumberlist != null && allSerialNumberlist.size() > 0 && existingSerialNumberlist != null
				&& existingSerialNumberlist.size() > 0) {
			// ListUtils.subtract removes one occurrence per element of the second list, so a
			// serial listed twice in the first and once in the second is still blanked.
			serialNumberList = (List<String>) ListUtils.subtract(allSerialNumberlist, existingSerialNumberlist);
		} else if (allSerialNumberlist != null && allSerialNumberlist.size() > 0) {
			serialNumberList = allSerialNumberlist;
		}
		if (serialNumberList != null && serialNumberList.size() > 0) {
			licenseDetailsDao.setAslmLicenseKeyBlank(serialNumberList);
		}
	}

	/**
	 * From list of LicenseDetails, list of serial numbers will be returned with
	 * default false status
	 *
	 * @param licenseDetailsList
	 * @return
	 */
	public Map<String, Boolean> getSerialNumbersFromLicenseDetails(List<LicenseDetails> licenseDetailsList) {

		// Trims serials and maps each to false, skipping null or blank ones; duplicates after
		// trimming collapse to one key. A null element in the list throws NullPointerException.
		Map<String, Boolean> serialNumberListToStatusMap = new HashMap<String, Boolean>();

		if (licenseDetailsList != null && licenseDetailsList.size() > 0) {
			for (LicenseDetails licenseDetail : licenseDetailsList) {
				String serialNumber = licenseDetail.getSerialNumber();
				if (serialNumber != null && !"".equals(serialNumber.trim())) {
					serialNumberListToStatusMap.put(serialNumber.trim(), false);
				}
			}
		}
		return serialNumberListToStatusMap;
	}

	/**
	 * A stored record with a blank ASLM key is deleted, while one that still holds a key is kept
	 * but detached, with neId 0, an empty aid and NWSTATE_NOT_PRESENT. Each updated record is then
	 * published as "Modify" and each deleted one as "Delete". A null or empty serial list returns
	 * at once, and serials with no stored record produce nothing.
	 */
	public void handleRemovedCards(List<String> toDeleteSerialsList, NEcacheIf nodeCache,
			LicenseDetailsEventPublisher licenseDetailsEventPublisher) {

		List<LicenseDetails> existingLDs = this.getLicenseDetailsBySerialNumber(toDeleteSerialsList);
		if (existingLDs == null) {
			return;
		}
		List<LicenseDetails> toUpdate = new ArrayList<LicenseDetails>();
		List<LicenseDetails> toDelete = new ArrayList<LicenseDetails>();
		List<String> toDeleteSerials = new ArrayList<String>();

		for (LicenseDetails ld : existingLDs) {
			if (org.apache.commons.lang.StringUtils.isBlank(ld.getAslmLicenseKey())) {
				toDelete.add(ld);
				toDeleteSerials.add(ld.getSerialNumber());
			} else {
				ld.setNeId(0);
				ld.setAid("");
				ld.setNwStates(NWState.NWSTATE_NOT_PRESENT);
				toUpdate.add(ld);
			}
		}

		if (toUpdate.size() > 0) {
			this.updateLicenseDetails(toUpdate);
			// Maps are built from the in-memory records after the update; with neId 0 the NE label
			// comes out empty.
			List<Map<String, Object>> retListMap = this.getAllLicenseDetailsMap(toUpdate, nodeCache);
			for (Map<String, Object> retMap : retListMap) {
				this.publishToChannel(retMap, "Modify",
						licenseDetailsEventPublisher);
			}
		}
		if (toDelete.size() > 0) {
			// Deletes by serial; the event maps below are built from the in-memory records read
			// before the delete.
			this.updateOrDelete(toDeleteSerials);
			if (toDelete != null && toDelete.size() > 0) {
				List<Map<String, Object>> retDeleteListMap = getAllLicenseDetailsMap(toDelete, nodeCache);
				for (Map<String, Object> retMap : retDeleteListMap) {
					this.publishToChannel(retMap, "Delete",
							licenseDetailsEventPublisher);
				}
			}

		}

	}
}
