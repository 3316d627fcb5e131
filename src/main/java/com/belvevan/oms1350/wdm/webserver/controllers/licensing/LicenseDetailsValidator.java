/*
 * Sorts a batch of license details into lists keyed by validation outcome. validateLicenseDetails
 * fills one EnumMap in two passes that share it. The duplicate pass first splits the input by
 * serial number into VALID and DUPLICATE_SERIAL_NUMBER. The card-type pass then rereads VALID and
 * splits it again into VALID and INVALID_CARD_TYPE. The card-type pass must run second, because it
 * only examines what the first pass left under VALID.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.licensing;

import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsValidation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class LicenseDetailsValidator {

    /**
     * The returned map always holds VALID and INVALID_CARD_TYPE, possibly with empty lists, and
     * holds DUPLICATE_SERIAL_NUMBER only when some serial repeated; a null input list fails with
     * NullPointerException in the duplicate pass.
     */
    public static Map<LicenseDetailsValidation, List<LicenseDetails>> validateLicenseDetails(List<LicenseDetails> licenseDetailsList){
    	EnumMap<LicenseDetailsValidation, List<LicenseDetails>> licenseDetailsMap = new EnumMap<>(LicenseDetailsValidation.class);
        segregateDuplicateLicenseDetails(licenseDetailsMap, licenseDetailsList);
        segregateInvalidCardTypeLicenseDetails(licenseDetailsMap);
        return licenseDetailsMap;
    }

    /**
     * validation1: filter out invalid card type ->VALID/INVALID_CARD_TYPE
     *
     */
    public static void segregateInvalidCardTypeLicenseDetails(Map<LicenseDetailsValidation, List<LicenseDetails>> licenseDetailsMap) {
        List<LicenseDetails> validatedlicenseDetailsList = new ArrayList<>();
        List<LicenseDetails> invalidCardTypelicenseDetailsList = new ArrayList<>();
        // VALID is absent when the duplicate pass kept no serials; the loop is skipped then, yet
        // both keys are still written below with empty lists.
        if(CollectionUtils.isNotEmpty(licenseDetailsMap.get(LicenseDetailsValidation.VALID))){
	        for(LicenseDetails licenseDetails : licenseDetailsMap.get(LicenseDetailsValidation.VALID)){
	            //validate according to card type, only D5X500 is valid
	            if("D5X500".equals(licenseDetails.getCardType())){
	                validatedlicenseDetailsList.add(licenseDetails);
	            }else{
	                invalidCardTypelicenseDetailsList.add(licenseDetails);
	            }
	        }
        }
        // Both puts overwrite, so the duplicate pass's VALID list is replaced by the filtered one.
        licenseDetailsMap.put(LicenseDetailsValidation.VALID, validatedlicenseDetailsList);
        licenseDetailsMap.put(LicenseDetailsValidation.INVALID_CARD_TYPE, invalidCardTypelicenseDetailsList);
    }

    /**
     * A repeated serial removes the earlier entry from the kept map and adds the later one to the
     * duplicate list; e.g. serials A, B, A give VALID [B] and DUPLICATE_SERIAL_NUMBER [the second
     * A], with the first A in neither list.
     */
    public static void segregateDuplicateLicenseDetails(Map<LicenseDetailsValidation, List<LicenseDetails>> segregateDuplicateLicenseDetailsMap,
            List<LicenseDetails> licenseDetailsList) {
        Map<String, LicenseDetails> nonDuplicateLicenseDetailsMap = new HashMap<>();
        List<LicenseDetails> duplicateLicenseDetailsList = new ArrayList<>();
        for (LicenseDetails licenseDetail : licenseDetailsList) {
            if (!nonDuplicateLicenseDetailsMap.containsKey(licenseDetail.getSerialNumber())) {
                nonDuplicateLicenseDetailsMap.put(licenseDetail.getSerialNumber(), licenseDetail);
            } else {
                duplicateLicenseDetailsList.add(licenseDetail);
                nonDuplicateLicenseDetailsMap.remove(licenseDetail.getSerialNumber());
            }
        }
        // VALID order follows HashMap iteration, not input order, and each key is written only
        // when its list is non-empty.
        List<LicenseDetails> nonDuplicateLicenseDetailsList = new ArrayList<>(nonDuplicateLicenseDetailsMap.values());
        if (!nonDuplicateLicenseDetailsList.isEmpty()) {
            segregateDuplicateLicenseDetailsMap.put(LicenseDetailsValidation.VALID, nonDuplicateLicenseDetailsList);
        }
        if (!duplicateLicenseDetailsList.isEmpty()) {
            segregateDuplicateLicenseDetailsMap.put(LicenseDetailsValidation.DUPLICATE_SERIAL_NUMBER, duplicateLicenseDetailsList);
        }
    }
}
