/*
 * Reads error log entries by NE ids, physical connection, TE link or trail, and converts lists of
 * raw entries.
 */
package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

public interface NprErrLogService {

	List<Object> convertErrLog(List<Object> objs);
	List<Object> getErrLogByNes(List<Number> neIds);
	List<Object> getErrLogByPhysConn(Integer id);
	List<Object> getErrLogByTeLink(Integer id);
	List<Object> getErrLogByTrail(Integer id);
}
