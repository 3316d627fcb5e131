package com.belvevan.oms1350.ason.interfaces;

import java.util.List;

public interface NprErrLogService {

	List<Object> convertErrLog(List<Object> list);
	List<Object> getErrLogByNes(List<Number> list);
	List<Object> getErrLogByPhysConn(Integer number);
	List<Object> getErrLogByTeLink(Integer number);
	List<Object> getErrLogByTrail(Integer number);
}
