/*
 * Declares reads of SNCs and their parameters, attributes, cross-connects and fixed XC data.
 * Lookups go by node or NE ID, SNC ID set, wavekey pair, termination point ID or named filter, and
 * some queries read in pages.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncAttributeDO;
import com.belvevan.oms1350.wdm.appserver.connections.DO.OtnSncParameterDO;
import com.belvevan.oms1350.wdm.common.model.OtnSnc;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiFixedXcData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.XCObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SncBrowserDao {
	List<OtnSnc> getSncsByNodeId(long neId);
	List<OtnSnc> getSncsByNeId(long neId,String applicationId);
	
	List<OtnSnc> getSncsBySncIdSet(Set<Long> sncIds);
	/**
	 * This pages by chunk index and chunk size, whereas getSncs(int, int) at the end pages by
	 * first row and batch size.
	 */
	List<OtnSnc> getUcSncsWithChunk(int chunkIndex, int chunkSize);
	List<OtnSncParameterDO> getSncParametersBySncIdSet(Set<Long> sncIds);
	List<OtnSncAttributeDO> getSncAttributesBySncIdSet(Set<Long> sncIds);
	
	/**
	 * Three lookups share the same pair of int wavekeys and differ only in which kind of IDs they
	 * return.
	 */
	List<Long> getSncIdListByWavekeyPair(int faWavekey, int zaWavekey);
	List<Long> getUcSncIdListByWavekeyPair(int faWavekey, int zaWavekey);
	List<Long> getNcIdListByWavekeyPair(int faWavekey, int zaWavekey);
	int getSncComponentShapeTypeByTpIds(long faTpId, long zaTpId);
	
	XCObject getCrossConnect(int xcIndex);
	
	List<OtnSnc> getSncsByNprNeId(NamedFilter namedFilter);
	
	List<OtnSncParameterDO> getSncParametersByTpId(Long tpId);
	/**
	 * This overloads getSncs(int, int) below; the type of the second argument, String or int,
	 * picks which one runs.
	 */
	List<OtnSnc> getSncs(long neId, String applicationId);
	Map<String, String> getYcablePortDetailsUsingSncByTpId(Long tpId);
	
	List<NbiFixedXcData> getAllFixedXcDataByNeid(long neId); 
	
	List<OtnSnc> getSncs(int firstRow, int batchSize);
}
