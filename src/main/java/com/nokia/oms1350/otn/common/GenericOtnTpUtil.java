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

	long getClientLineMapFromCCS(long value);

	List<OtnTp> getConnectedOSPtpByPtpIds(List<Long> list);

	String getConnectionParameterValue(int arg0, String arg1);

	OtnTp getCtpByPtpIdAndOsLc(Long value);

	OtnTp getCtpByPtpIdRateAndName(long arg0, int arg1, String arg2);

	OtnTp getCtpByPtpRateAndUnit(int arg0, int arg1, int arg2);

	List<OtnTp> getCtpsByPtpIdAndRate(Long arg0, int arg1);

	OtnTp getFtpIdByPortDesignatorandOTSIGList(OtnTp otnTp);

	List<OtnTp> getFtpsByPortNamePrefixAndNeIdAndPortRate(int arg0, String arg1, short arg2);

	OtnTp getInverseFocalTpByOtnTp(OtnTp otnTp);

	Integer getLayerRateByTpId(Long value);

	LineModeProfile getLineModeProfileByProfileId(String value);

	LineModeProfile getLineModeProfileByProfileId(String arg0, String arg1);

	String getLinePayloadRateByProfileId(String value);

	String getNeModel(long value);

	List<OtnNode> getNonBboxAndNon1830PssNodes();

	List<OtnNode> getOcs1830PssNodes();

	List<OtnTp> getOtherPTPsByPortDesignator(Object arg0, OtnTp arg1);

	List<OtnPotentialctpid> getOtnPotentialCtps(int value);

	List<OtnTp> getOtnTPsByNameNeIdAndEffectiveRateList(List<String> arg0, int arg1, List<String> arg2);

	OtnTp getOtnTpByNameNeIdAndEffectiveRate(String arg0, int arg1, String arg2);

	OtnTp getOtnTpByNameNeIdAndPrimaryRate(String arg0, Long arg1, int arg2);

	List<OtnTp> getOtnTpByPortNamePrefixAndNeId(String arg0, int arg1, String arg2);

	OtnTp getOtnTpByTpId(long value);

	OtnTp getOtnTpByTpId(Long value);

	String getOtnTpParamByTpIdParamNameStr(long arg0, String arg1);

	String getOtnTpParamByTpIdParamName(Long arg0, int arg1);

	OtnTppool getOtnTpPoolBySlotIdAndNeId(String arg0, Integer arg1, LayerRate arg2);

	List<OtnTp> getOtnTpsByOtsigIdAndRate(Integer arg0, String arg1, long arg2, int arg3);

	List<OtnTp> getOtnTpsByTpGroupIds(List<Long> list);

	List<OtnTp> getOtnTpsByTpIds(List<Long> list);

	OtnTp getPTPBasedOnAggregatingTpid(OtnTp otnTp);

	OtnTp getPTPForODUkFTPOnClientPort(OtnTp arg0, OtnNode arg1);

	String getPackName(long value);

	String getPackName(Long value);

	String getPortClassifier(String arg0, String arg1, String arg2, String arg3);

	OtnTp getPtpByNameAndNeId(String arg0, int arg1);

	OtnTp getPtpByOtnTp(OtnTp otnTp);

	String getSnaEquipmentAttributeValueForTP(long arg0, String arg1, String arg2);

	int getSncCountOnTpGroupByTpId(Long value);

	OtnBaseTpcomponent getTpComponent(long arg0, int arg1);

	OtnTpParameter getTpParameterByTpIdConnIdParamName(long arg0, int arg1, int arg2);

	List<OtnTp> getUnclassifiedPtpAndFtpByNeId(Long arg0, List<TPType> arg1);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long arg0, long arg1);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(long arg0, Long arg1);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long arg0, long arg1);

	Map<Long, Map<String, Object>> getValidateTxValuesForSFFlexGrid(Long arg0, Long arg1);

	String getVersion(long value);

	boolean in3RViewRate(long arg0, String arg1, String arg2);

	boolean isBBoxPort(OtnTp otnTp);

	boolean isClientPort(String value);

	boolean isNNIClientPort(String value);

	boolean isPortOnFilterPack(OtnTp otnTp);

	boolean isPortOnProtectionPack(OtnTp otnTp);

	boolean isTpPartOfOduPoolPack(String value);

	boolean isTpPartOfOduPool(String value);

	EndPoint mapOtnTpToGreEndPoint(OtnTp arg0, EndPoint arg1);

	void selectForUpdateByTpIdsOrPtpIds(List<Long> list);

	int updateTpClassificationByTpList(List<OtnTp> list);
}
