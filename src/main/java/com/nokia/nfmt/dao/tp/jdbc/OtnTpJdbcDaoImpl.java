package com.nokia.nfmt.dao.tp.jdbc;

import java.util.List;
import java.util.Set;

import com.nokia.nfmt.dao.tp.model.PhotonicBoundary;
import java.util.Map;

public class OtnTpJdbcDaoImpl {
	private Map<String, Integer> bandCountOfNEs;
	private Object bandOfPorts;
	private Object bandOfTps;
	private Map<String, Integer> defaultBandCountOfNEs;
	private PhotonicBoundary photonicBoundary;
	private Object photonicBoundaryAD;
	private Long transponderLineOfClient;

	public Map<String, Integer> getBandCountOfNEs() {
		return bandCountOfNEs;
	}

	public Object getBandOfPorts() {
		return bandOfPorts;
	}

	public void getBandOfTps() {
		return bandOfTps;
	}

	public Map<String, Integer> getDefaultBandCountOfNEs() {
		return defaultBandCountOfNEs;
	}

	public PhotonicBoundary getPhotonicBoundary() {
		return photonicBoundary;
	}

	public Object getPhotonicBoundaryAD() {
		return photonicBoundaryAD;
	}

	public Long getTransponderLineOfClient() {
		return transponderLineOfClient;
	}

	public void getLineSignalTypeByPTPNameAndNeId(String arg0, long arg1) {
		// TODO
	}

	public Object getPhotonicBoundaryAD(long arg0) {
		throw new UnsupportedOperationException("getPhotonicBoundaryAD");
	}

	public void getBandOfTps(List<Long> arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
		throw new UnsupportedOperationException("getBandOfTps");
	}

	public Object getBandOfPorts(List<Long> arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
		throw new UnsupportedOperationException("getBandOfPorts");
	}

	public Long getTransponderLineOfClient(long arg0) {
		throw new UnsupportedOperationException("getTransponderLineOfClient");
	}

	public PhotonicBoundary getPhotonicBoundary(long arg0) {
		throw new UnsupportedOperationException("getPhotonicBoundary");
	}

	public Map<String, Integer> getBandCountOfNEs(Set<String> arg0, List<String> arg1) {
		throw new UnsupportedOperationException("getBandCountOfNEs");
	}

	public Map<String, Integer> getDefaultBandCountOfNEs(Set<String> arg0) {
		throw new UnsupportedOperationException("getDefaultBandCountOfNEs");
	}
}
