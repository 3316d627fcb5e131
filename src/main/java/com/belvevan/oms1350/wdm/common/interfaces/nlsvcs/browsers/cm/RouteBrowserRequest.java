package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import com.belvevan.oms1350.wdm.common.interfaces.common.Request;
import java.util.ArrayList;
import java.util.List;

public class RouteBrowserRequest extends Request {
	public boolean isWLTRequest;


	private List<Long> connectionIds;
	private boolean mAPRouteRequest;
	private int chunkSize;
	private int startNum;
	private int withAlarms;
	private int withServers;

	public List<Long> getConnectionIds() {
		return connectionIds;
	}

	public boolean getMAPRouteRequest() {
		return mAPRouteRequest;
	}

	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}

	public void setConnectionIds(List<Long> connectionIds) {
		this.connectionIds = connectionIds;
	}

	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}

	public void setWithAlarms(int withAlarms) {
		this.withAlarms = withAlarms;
	}

	public void setWithServers(int withServers) {
		this.withServers = withServers;
	}

}
