/*
 * Contract for actions on command log entries: acknowledging and prioritising them by id,
 * archiving to files, reading ClogActTbl rows and publishing them to a channel. The acknowledge,
 * archive and priority calls return a String.
 */
package com.belvevan.oms1350.ason.interfaces;

import com.nokia.oms1350.otn.ason.nml.entities.ClogActTbl;
import java.util.List;

public interface CommandLogOperation {

	String acknowleged(Integer id, String operator);
	String archiveSessions(String fileName, String archFile);
	List<ClogActTbl> getClogActData();
	String getClogActionNameFromId(Integer id);
	void publishToChannel(List<ClogActTbl> actions);
	void publishToChannelArchive();
	String setPriority(Long id, int priority);
	String setPriorityList(List<Long> ids, int priority);
}
