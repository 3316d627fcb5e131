/*
 * Declares the dark fiber operations a web layer calls: reading, listing, saving, modifying and
 * deleting dark fiber records, creating a dark fiber service from request strings plus uploaded A-
 * and Z-end files, linking and unlinking physical links, deleting a KML file, and setting a DCM
 * flag for one or many ids. Most methods take the HttpServletRequest so it can be passed on to the
 * service layer. Results come back as DarkFiberResponse status objects, as DarkFiberResponseData
 * item wrappers or, for the KML delete, as a plain String.
 */
package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

import com.nokia.nfmt.darkfiber.model.DarkFiberList;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface DarkFiberControllerBean {

	DarkFiberList getDarkFiberDetail();

	DarkFiberResponse saveDarkFiberDetails(String darkfiberdata, MultipartFile[] filelist,HttpServletRequest httpSession);

	DarkFiberResponse deleteDarkFibers(List<Integer> darkfiberIds, HttpServletRequest httpSession);

	DarkFiberResponse createDfService(String darkfiberdata, String spoolData, MultipartFile afilelist,
			MultipartFile zfilelist, HttpServletRequest httpSession,boolean dcmpresent);

	/**
	 * DarkFiberControllerBeanImpl passes the second argument unchanged to
	 * DarkFiberService.getDfServiceList as its filterFor argument.
	 */
	DarkFiberResponseData<?> getDarkFiberList(Map<String, String> guiFilterParams, String userId);

	DarkFiberResponse modifyDarkFiberbyID(int dfIdToModify, String darkfiberdata, String editDfServiceRequest,
			MultipartFile afilelist, MultipartFile zfilelist, int id, HttpServletRequest httpSession);

	DarkFiberResponseData<?> getDarkFiberbyID(int id);

	DarkFiberResponse associateDarkFiberWithPhysicalLinks(String pLDFAssoc, HttpServletRequest httpSession);

	DarkFiberResponse dissociatePhysicalLinksFromDarkFibers(String physicalLinkIds, HttpServletRequest httpSession);

	DarkFiberResponseData<?> getDarkFibersToAssociateForPhyLink(int phyLinkId, HttpServletRequest hetpSession);

	DarkFiberResponseData<PhysicalConn> getPhyLinksToAssociateForDarkFiber(int physicalLinkId,
			HttpServletRequest hetpSession);

	DarkFiberResponseData<?> getAssociatePhyLinksForDarkFiber(int physicalLinkId, HttpServletRequest httpSession);

	/**
	 * Filtered overload of the method above; DarkFiberControllerBeanImpl also catches its
	 * exceptions and sets a Content-Range header only when items are present.
	 */
	DarkFiberResponseData<?> getAssociatePhyLinksForDarkFiber(Map<String, String> guiFilterParams, int physicalLinkId,
			HttpServletRequest httpSession);

	DarkFiberResponseData<?> getAssociatedDarkFiberForPhysicalLink(int physicalLinkId, HttpServletRequest httpSession);

	String deleteKmlFileByDfID(int dfId, HttpServletRequest httpSession);
	
	DarkFiberResponse updateDCMFlagbyDfId(Integer dfId, boolean dcmpresent,HttpServletRequest request);

	DarkFiberResponse bulkupdateDCMFlagbyDfIds(List<Integer> dfIds, boolean dcmpresent,HttpServletRequest request);
}
