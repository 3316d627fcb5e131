package com.nokia.nfmt.wdm.omsspan.dao;

import com.nokia.nfmt.wdm.omsspan.exception.OmsSpanException;
import com.nokia.nfmt.wdm.omsspan.model.ConnNameId;
import com.nokia.nfmt.wdm.omsspan.model.CreationMode;
import com.nokia.nfmt.wdm.omsspan.model.OmsOtsMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpan;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanAlmOpStates;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanMap;
import com.nokia.nfmt.wdm.omsspan.model.OmsSpanPath;
import com.nokia.nfmt.wdm.omsspan.model.TopologicalLinkLite;

import java.util.List;
import java.util.Map;

/**
 * Data access for OMS spans, their mapping rows and the OTS, OMS and physical connections behind
 * them. Methods declaring OmsSpanException report failures through it; the others declare no
 * checked exception.
 */
public interface OmsSpanDao {

	/**
	 * 
	 * @param omsSpan
	 * @param omsSpanMap
	 * @return
	 * @throws OmsSpanException
	 */
	public long addOmsSpanAndMapping(final OmsSpan omsSpan, final List<OmsSpanMap> omsSpanMap) throws OmsSpanException;

	/**
	 * 
	 * @param omsSpanIds
	 */
	public void deleteOmsSpanAndMapping(final List<Long> omsSpanIds);

	/**
	 * @return
	 */
	public List<String> getExistingPathsBySpanId();

	/**
	 * Name and id pairs for the given ids, limited to one band.
	 */
	public List<ConnNameId> getOmsNameOrderedByIdAndBand(final List<Long> ids, final String band);

	public List<OmsOtsMap> getOmsOtsMap();

	/**
	 * Mapping rows for the given connection ids; despite the method name, the parameter is named
	 * otsConnIds.
	 */
	public List<OmsSpanMap> getOmsSpanAndMappingByOmsId(final List<Long> otsConnIds);
	
	/**
	 * 
	 * @param otsConnId
	 * @return
	 * @throws OmsSpanException
	 */
	List<OmsSpanMap> getOmsSpanMapByOmsSpanId(final Long otsConnId) throws OmsSpanException;

	/**
	 * 
	 * @param omsSpanId
	 * @param domainId
	 * @return
	 * @throws OmsSpanException
	 */
	Map<String, Object> getOmsSpanName(final long omsSpanId, final long domainId) throws OmsSpanException;
	
	/**
	 * @param otsConnIds
	 * @return
	 * @throws OmsSpanException
	 */
	List<OmsSpanPath> getOmsSpanPath(final List<Long> otsConnIds) throws OmsSpanException;
	/**
	 * @return
	 * @throws OmsSpanException
	 */
	List<OmsSpan> getOmsSpans(final String guiBand, final Long viewDomain) throws OmsSpanException;
	/**
	 * @param queryFilter
	 * @param viewDomain
	 * @return
	 * @throws OmsSpanException
	 */
	List<OmsSpan> getOmsSpans(final String guiBand, final Long viewDomain, final Map<String, String> queryFilter)
			throws OmsSpanException;

	/**
	 * @return
	 */
	public List<Long> getOmsSpansByOtsId(final List<Long> otsConnIds);
	/**
	 * @param Ids
	 * @return
	 */
	public List<Long> getOmsSpansByOmsId(final List<Long> Ids);
	
	/**
	 * @param omsConnId
	 * @return
	 */
	public List<Long> getOtsIdByOmsId(final Long omsConnId);

	/**
	 * Topological link endpoints for the given span ids.
	 */
	public List<TopologicalLinkLite> getTlEndpoints(final List<Long> spanIds);

	/**
	 * The domain id is a String here, while getOmsSpanName takes the domain id as a long.
	 */
	public boolean isSpanInDomain(final long spanId, String domainId);

	/**
	 * Applies the listed name and id pairs in one call and returns an int result.
	 */
	public int renameOmsSections(List<ConnNameId> paramMapList) throws OmsSpanException;

	/**
	 * Renames one span to the proposed name and returns an int result.
	 */
	public int renameOmsSpan(final Long omsId, final String proposedName) throws OmsSpanException;

	public List<ConnNameId> getOmsNames(List<Long> spanId);

	/**
	 * Look up ids still carrying a given label, so spans and network connections can be found by
	 * their old name.
	 */
	public List<Long> getSpanByName(final String oldGuiLabel);
	public List<Long> getNetworkConnByName(final String oldGuiLabel);

	public OmsSpanAlmOpStates getAlarmAndOperationalStates(Long omsSpanId);

	/**
	 * Writes the same alarm and operational state pair, as short codes, to every listed span.
	 */
	public void updateSpanStates(List<Long> omsSpanIds, short alarmState, short operationalState);

	public List<ConnNameId> getAllOmsSections();

	/**
	 * @param index
	 *            target parameter index in list
	 * @param arrstr
	 *            value array (could be single value)
	 * @param treeultl
	 *            filter to proceed
	 * @return
	 */
	public List<Long> getTpWithParam(final int index, final String arrstr, List<Long> treeultl);

	/**
	 * 
	 * @param otsConnIds
	 * @param BandId
	 * @return
	 */
	public Map<Long, Short> getOmsSpansModeByOtsNcIdsAndBand(List<Long> otsConnIds, String BandId);

	/**
	 * Ids of the spans recorded with the given creation mode.
	 */
	public List<Long> getOmsSpansByMode(CreationMode mode);

	/**
	 * Renames the listed connections within one domain under the given user name.
	 */
	public void renameConnections(List<ConnNameId> list, long domainId, String userName) throws OmsSpanException;

	/**
	 * Switches object-history trigger recording on or off with a single flag.
	 */
	public void setObjectHistoryTriggerStates(boolean state);

	/**
	 * Two alarm-state lookups for an OMS connection: this one takes a primitive long,
	 * getNewAlarmState takes a Long that may be null.
	 */
	int getAlarmStateForOms(final long omsConnId);

	public int getNewAlarmState(Long omsConnId);

	/**
	 * 
	 * @param omsSpanId
	 * @return
	 * @throws OmsSpanException
	 */
	public List<Long> getOmsConnIdBySpanId(final Long omsSpanId) throws OmsSpanException;

	/**
	 * 
	 * @param omsSpanId
	 * @return
	 * @throws OmsSpanException
	 */
	public List<Long> getOtsConnIdBySpanId(final Long omsSpanId) throws OmsSpanException;

	/**
	 * 
	 * @param omsSpanId
	 * @return
	 * @throws OmsSpanException
	 */
	public List<Long> getPhysicalConnIdBySpanId(final Long omsSpanId) throws OmsSpanException;
}
