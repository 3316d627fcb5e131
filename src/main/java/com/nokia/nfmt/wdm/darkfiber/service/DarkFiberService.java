/*
 * Service contract behind dark fiber operations: create, modify and delete dark fibers from
 * request strings and uploaded files, list and filter them, associate and disassociate physical
 * links, delete KML, set DCM flags and publish changes. Many methods take the caller's
 * HttpServletRequest and return a DarkFiberResponse or DarkFiberResponseData wrapper, while a few
 * return entities or lists directly.
 */
package com.nokia.nfmt.wdm.darkfiber.service;

import com.nokia.nfmt.darkfiber.exception.DarkFiberException;
import com.nokia.nfmt.darkfiber.model.DarkFiberList;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import com.nokia.oms1350.otn.entities.DarkFiber;
import com.nokia.oms1350.otn.entities.DarkFiberView;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface DarkFiberService {
	DarkFiberList getDarkFiberDetail();

	void save(DarkFiber darkFiberList) throws DarkFiberException;

	DarkFiberResponse saveDarkFiberDetails(String darkFiberRequest, MultipartFile[] files,
			HttpServletRequest serverRequest);

	DarkFiberResponse deleteDarkFibers(List<Integer> darkFiberIds, HttpServletRequest serverRequest);

	/**
	 * Takes request and file together with otdrRequest and otdrFile, plus an isCreate flag.
	 */
	DarkFiberResponse createDfService(String request, String otdrRequest, MultipartFile file, MultipartFile otdrFile,
			HttpServletRequest serverRequest, boolean isCreate);

	DarkFiberResponseData<?> getDfServiceList(Map<String, String> paramMap, String labelSearch);

	/**
	 * Takes both an id and a darkFiberId as separate ints; callers must fill both.
	 */
	DarkFiberResponse modifyDarkFiberbyID(int id, String request, String otdrRequest, MultipartFile file,
			MultipartFile otdrFile, int darkFiberId, HttpServletRequest serverRequest);

	DarkFiberResponseData<?> getDarkFiberByID(int id);

	DarkFiberResponseData<?> getDarkFibersToAssociateForPhyLink(int phyLinkId, HttpServletRequest serverRequest);

	DarkFiberResponseData<PhysicalConn> getPhyLinksToAssociateForDarkFiber(int darkFiberId, HttpServletRequest serverRequest);

	DarkFiberResponse associateDarkFiberWithPhysicalLinks(String request, HttpServletRequest serverRequest);

	DarkFiberResponse disassociatePhysicalLinksFromDarkFibers(String request, HttpServletRequest serverRequest);

	/**
	 * Three overloads: this one and the next return response wrappers, the next also accepting
	 * filter params, while the last, without a servlet request, returns a plain list of physical
	 * connections.
	 */
	DarkFiberResponseData<?> getAssociatedPhyLinksForDarkFiber(int darkFiberId, HttpServletRequest serverRequest);

	DarkFiberResponseData<?> getAssociatedPhyLinksForDarkFiber(Map<String, String> filterParams, int darkFiberId, HttpServletRequest serverRequest);

	List<PhysicalConn> getAssociatedPhyLinksForDarkFiber(int darkFiberId);

	List<Integer> getAssociatedPhyLinkIdsForDarkFiber(int darkFiberId);

	DarkFiberResponseData<?> getAssociatedDarkFiberForPhysicalLink(int phyLinkId, HttpServletRequest serverRequest);

	DarkFiberView getAssociatedDarkFiberDataForPhysicalLink(int phyLinkId);

	DarkFiberView getDarkFiberDataByDfId(int dfId);

	DarkFiber getDarkFiberEntityByDfId(int dfId);

	String deleteKmlByDfId(int dfId, HttpServletRequest serverRequest);

	void publishChangesForDarkFiberAndAssociatedPhysicalLinks(int darkFiberId);

	Map<String, String> combineGuiFilterParams(Map<String, String> guiFilterParams);

    /**
     * Returns nothing, while the DAO method of the same name returns an Integer.
     */
    void updateDarkFibersAfterOtdrPortRemoval(int otdrId, String otdrPortName);

	DarkFiberResponse updateDCMFlagbyDfId(Integer darkFiberId, boolean dcmFlag,HttpServletRequest httpServletRequest);
	DarkFiberResponse bulkupdateDCMFlagbyDfIds(List<Integer> darkFiberIds,boolean dcmFlag,HttpServletRequest httpServletRequest);

	/**
	 * Takes an int here, while the DAO version takes an Integer.
	 */
	boolean getDCMFlagFromDarkFiber(int darkFiberId);
	Map<String, String> combineAssocPhyLinkFilterParams(Map<String, String> guiFilterParams);
}
