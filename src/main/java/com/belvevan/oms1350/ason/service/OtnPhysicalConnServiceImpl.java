/*
 * Turns link commands into PUT requests to the ASON server through NprServerAdapter. The
 * single-link methods send the LinkAson itself as the body, addressed by NprRequests.path, with
 * the caller's tag and requestId. The bulk methods and changeSharedLinkState send no body and
 * address the link by id through OtnAsonResponses.path. Bulk commands go link by link and gather
 * the refused ids into one response.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.adapter.NprServerAdapter;
import com.belvevan.oms1350.ason.common.NprResponse;
import com.belvevan.oms1350.ason.interfaces.OtnPhysicalConnService;
import com.nokia.oms1350.otn.ason.nml.entities.LinkAson;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Commands on ASON links (administrative state, auto restoration, WTR, TCM defect raising time,
 * shared link, synchronisation), carried out by the ASON server with the command tag.
 */
@Service("otnPhysicalConnService")
public class OtnPhysicalConnServiceImpl implements OtnPhysicalConnService {

	private static final Logger LOG = LoggerFactory.getLogger(OtnPhysicalConnServiceImpl.class);

	/**
	 * Resource name shared by every link path built here.
	 */
	private static final String LINKS = "linkAsons";

	@Autowired
	private NprServerAdapter nprServerAdapter;

	@Override
	public NprResponse changeAdministrationStateInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName,
			String jobUserName, String currentNpaId) {
		return inBulk(linkIdList, userReqId, commandName, jobUserName);
	}

	@Override
	public NprResponse changeAsonAutoRestorationInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName,
			String jobUserName, String currentNpaId) {
		return inBulk(linkIdList, userReqId, commandName, jobUserName);
	}

	@Override
	public NprResponse changeAsonLinkAdministrationState(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName) {
		return send(linkAson, requestId, tag);
	}

	@Override
	public NprResponse changeAsonWtr(LinkAson linkAson, String requestId, String nbiRequestId, String tagString, String jobUserName) {
		return send(linkAson, requestId, tagString);
	}

	@Override
	public NprResponse changeSharedLinkState(Integer linkAsonId, String requestId, String nbiRequestId, String tagString) {
		// Addressed by id with no body, so the tag alone carries the command.
		return nprServerAdapter.send("PUT", OtnAsonResponses.path(LINKS, linkAsonId), null, tagString, requestId);
	}

	@Override
	public NprResponse changeTCMDefectRT(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName) {
		return send(linkAson, requestId, tag);
	}

	@Override
	public NprResponse synchAsonLinkAdministrationState(LinkAson linkAson, String requestId, String nbiRequestId, String tag, String jobUserName) {
		return send(linkAson, requestId, tag);
	}

	@Override
	public NprResponse synchAsonLinkAdministrationStateInBulk(List<Integer> linkIdList, String userReqId, String requestId, String commandName,
			String jobUserName, String currentNpaId) {
		return inBulk(linkIdList, userReqId, commandName, jobUserName);
	}

	private NprResponse send(LinkAson linkAson, String requestId, String tag) {
		// The path is derived from the entity through NprRequests.path, and the same entity is the
		// body. The server's response is returned as is, whether accepted or refused.
		return nprServerAdapter.send("PUT", NprRequests.path(LINKS, linkAson), linkAson, tag, requestId);
	}

	/** The command on each link in turn; ok when every link took it, the refused ones named. */
	private NprResponse inBulk(List<Integer> linkIdList, String userReqId, String commandName, String jobUserName) {
		// Ids whose PUT came back not ok, in the order they were tried.
		List<Integer> refused = new ArrayList<>();
		// A refusal does not stop the loop, so every link in the list is sent the command. An
		// empty list sends nothing and yields ok.
		for (Integer linkId : linkIdList) {
			// userReqId is the request id of every per-link PUT, and commandName is the tag.
			NprResponse npr = nprServerAdapter.send("PUT", OtnAsonResponses.path(LINKS, linkId), null, commandName, userReqId);
			if (!npr.isOk()) {
				LOG.warn("{} of {} on link {} refused: {}", commandName, jobUserName, linkId, npr.getResponseMessage());
				refused.add(linkId);
			}
		}
		// For example, ids [4, 7, 9] with 7 and 9 refused for UnlockLink give a 500 failure
		// reading "UnlockLink refused for links [7, 9]". When nothing is refused, ok carries
		// userReqId and the whole id list.
		return refused.isEmpty() ? OtnAsonResponses.ok(userReqId, linkIdList)
				: OtnAsonResponses.failed(userReqId, 500, commandName + " refused for links " + refused);
	}
}
