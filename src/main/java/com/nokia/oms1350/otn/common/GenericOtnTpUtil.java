/*
 * Declares the termination point operations of the generic OTN code. These cover TP lookups by id,
 * name, NE, slot, rate, OTSiG, port designator or inverse hierarchy, and checks on ports and
 * packs. They also cover line mode profile and TP parameter reads, NE model and version reads, and
 * two writes that lock TP rows and store TP classifications. GenericOtnTpUtilImpl answers them
 * with SQL or by delegating to other utilities. Its lookups that read one row return null when no
 * row matches.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.nfmt.capability.enums.LayerRate;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnBaseTpcomponent;
import com.nokia.oms1350.otn.entities.OtnNode;
import com.nokia.oms1350.otn.entities.OtnPotentialctpid;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.oms1350.otn.entities.OtnTpParameter;
import com.nokia.oms1350.otn.entities.OtnTppool;
import com.nokia.oms1350.otn.entities.enums.dsTPdata.TPType;
import java.util.List;
import java.util.Map;

public interface GenericOtnTpUtil {

	List<OtnTp> getAllInverseLegTpsByOtnTp(OtnTp otnTp);

	List<OtnTp> getAllLineCtpsByLinePtpId(Long value);

	List<OtnTp> getAssociatedPhysicalPorts(OtnTp otnTp);

	String getBaudRateByProfileId(String value);

	/**
	 * Returns the TP id of the line PTP, or 0 when the client port maps to none.
	 */
	long getClientLineMapFromCCS(long value);

	List<OtnTp> getConnectedOSPtpByPtpIds(List<Long> list);

	String getConnectionParameterValue(int connId, String name);

	OtnTp getCtpByPtpIdAndOsLc(Long value);

	OtnTp getCtpByPtpIdRateAndName(long ptpId, int rate, String name);

	/**
	 * Arguments go PTP id, time slot unit, then rate.
	 */
	OtnTp getCtpByPtpRateAndUnit(int ptpId, int unit, int rate);

	List<OtnTp> getCtpsByPtpIdAndRate(Long ptpId, int rate);

	OtnTp getFtpIdByPortDesignatorandOTSIGList(OtnTp otnTp);

	List<OtnTp> getFtpsByPortNamePrefixAndNeIdAndPortRate(int neId, String prefix, short rate);

	OtnTp getInverseFocalTpByOtnTp(OtnTp otnTp);

	Integer getLayerRateByTpId(Long value);

	/**
	 * profileId must be an integer string.
	 */
	LineModeProfile getLineModeProfileByProfileId(String value);

	/**
	 * Prefers the exact profile over copies based on it at that baud rate; a null profile id gives
	 * null.
	 */
	LineModeProfile getLineModeProfileByProfileId(String profileId, String baudRate);

	String getLinePayloadRateByProfileId(String value);

	String getNeModel(long value);

	List<OtnNode> getNonBboxAndNon1830PssNodes();

	List<OtnNode> getOcs1830PssNodes();

	/**
	 * portDesignators is expected to be a Collection; its elements are compared as text.
	 */
	List<OtnTp> getOtherPTPsByPortDesignator(Object portDesignators, OtnTp ptp);

	List<OtnPotentialctpid> getOtnPotentialCtps(int value);

	List<OtnTp> getOtnTPsByNameNeIdAndEffectiveRateList(List<String> names, int neId, List<String> rates);

	OtnTp getOtnTpByNameNeIdAndEffectiveRate(String name, int neId, String rate);

	OtnTp getOtnTpByNameNeIdAndPrimaryRate(String name, Long neId, int rate);

	List<OtnTp> getOtnTpByPortNamePrefixAndNeId(String prefix, int neId, String slot);

	OtnTp getOtnTpByTpId(long value);

	OtnTp getOtnTpByTpId(Long value);

	String getOtnTpParamByTpIdParamNameStr(long tpId, String paramName);

	String getOtnTpParamByTpIdParamName(Long tpId, int paramName);

	OtnTppool getOtnTpPoolBySlotIdAndNeId(String slot, Integer neId, LayerRate rate);

	List<OtnTp> getOtnTpsByOtsigIdAndRate(Integer neId, String slot, long otsigId, int rate);

	List<OtnTp> getOtnTpsByTpGroupIds(List<Long> list);

	List<OtnTp> getOtnTpsByTpIds(List<Long> list);

	OtnTp getPTPBasedOnAggregatingTpid(OtnTp otnTp);

	OtnTp getPTPForODUkFTPOnClientPort(OtnTp ftp, OtnNode node);

	String getPackName(long value);

	String getPackName(Long value);

	/**
	 * Argument order is TP name, NE version, NE model, card name.
	 */
	String getPortClassifier(String tpName, String neVersion, String neModel, String cardName);

	OtnTp getPtpByNameAndNeId(String name, int neId);

	OtnTp getPtpByOtnTp(OtnTp otnTp);

	String getSnaEquipmentAttributeValueForTP(long ptpId, String ptpName, String attributeName);

	int getSncCountOnTpGroupByTpId(Long value);

	OtnBaseTpcomponent getTpComponent(long tpId, int rate);

	OtnTpParameter getTpParameterByTpIdConnIdParamName(long tpId, int connId, int paramName);

	List<OtnTp> getUnclassifiedPtpAndFtpByNeId(Long neId, List<TPType> tpTypes);

	/**
	 * The four overloads differ only in boxing; boxed ids are unboxed and must not be null.
	 */
	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long firstTpId, long secondTpId);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long firstTpId, Long secondTpId);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long firstTpId, long secondTpId);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long firstTpId, Long secondTpId);

	String getVersion(long value);

	boolean in3RViewRate(long neId, String portName, String rate);

	boolean isBBoxPort(OtnTp otnTp);

	boolean isClientPort(String value);

	boolean isNNIClientPort(String value);

	boolean isPortOnFilterPack(OtnTp otnTp);

	boolean isPortOnProtectionPack(OtnTp otnTp);

	boolean isTpPartOfOduPoolPack(String value);

	boolean isTpPartOfOduPool(String value);

	EndPoint mapOtnTpToGreEndPoint(OtnTp otnTp, EndPoint template);

	/**
	 * Only takes row locks on the listed TPs and on the TPs under the listed PTPs; nothing is
	 * returned.
	 */
	void selectForUpdateByTpIdsOrPtpIds(List<Long> list);

	/**
	 * Returns the total number of rows updated.
	 */
	int updateTpClassificationByTpList(List<OtnTp> list);
}
