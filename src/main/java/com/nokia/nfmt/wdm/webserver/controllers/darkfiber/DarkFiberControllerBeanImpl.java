/*
 * Spring service bean "darkFiberControllerBean" that implements DarkFiberControllerBean by passing
 * each call to the injected DarkFiberService with its arguments unchanged. The save, delete,
 * create and modify methods wrap the service call in try/catch, log the failure and turn the
 * exception into a failure response. getDarkFiberDetail and getDarkFiberbyID catch exceptions as
 * well. The remaining methods call straight through, so any exception reaches the caller. Both
 * associated-physical-link lookups also write a Content-Range header through
 * setContentRangeHeader, inherited from BaseInventoryHelper, covering the whole item list from
 * index 0.
 */
package com.nokia.nfmt.wdm.webserver.controllers.darkfiber;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.nokia.nfmt.darkfiber.model.DarkFiberList;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponse;
import com.nokia.nfmt.darkfiber.model.DarkFiberResponseData;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.multipart.MultipartFile;

@Service("darkFiberControllerBean")
public class DarkFiberControllerBeanImpl extends BaseInventoryHelper implements DarkFiberControllerBean{

	/**
	 * The service bean is selected by the qualifier "darkFiberService", and every method in this
	 * class depends on it being injected.
	 */
	@Autowired @Qualifier("darkFiberService")
	private DarkFiberService dfService; 

	/**
	 * The logger is named by a fixed category string rather than by this class, so its output is
	 * filtered under that category.
	 */
	private static final Logger logger = LoggerFactory.getLogger("com.nokia.nfmt.wdm.darkfiber");

	/**
	 * Recieves and processes the request for save darkfiber detail
	 */
	@Override
	public DarkFiberResponse saveDarkFiberDetails(String darkfiberdata, MultipartFile[] filelist,HttpServletRequest httpSession) {
		DarkFiberResponse dfResponse = new DarkFiberResponse();
		try {
			dfResponse = dfService.saveDarkFiberDetails(darkfiberdata, filelist,httpSession);
		} catch (Exception ex) {
			logger.error("Exception while saving darkfiber details ", ex);
			// A failure is returned as a response built from the exception, so callers always get
			// a DarkFiberResponse instead of a thrown error.
			dfResponse = new DarkFiberResponse(ex);
		}
		return dfResponse;
	}

	/**
	 * Recieves and processes the GET request for retrieving darkfiber details 
	 */
	@Override
	public DarkFiberList getDarkFiberDetail() {		
		DarkFiberList dfList = new DarkFiberList();
		try{
			dfList = dfService.getDarkFiberDetail();
		}
		catch(Exception ex){
			logger.error("Exception while retrieving darkfiber details ", ex);
			// dfList was never reassigned when the service throws, so the caller gets the freshly
			// built empty list marked with the exception message, status "Failure" and identifier
			// "0".
			dfList.setMessage(ex.getMessage());
			dfList.setStatus("Failure");
			dfList.setIdentifier("0");
			ex.printStackTrace();
		}

		return dfList;
	}

	/**
	 * Recieves and processes the Delete request for darkfiber detail
	 */
	@Override
	public DarkFiberResponse deleteDarkFibers(List<Integer> darkFiberIds, HttpServletRequest httpSession) {
		DarkFiberResponse dfResponse = new DarkFiberResponse();
		logger.info("Request to deleteDarkFibers recieved .");
		try {
			// A null or empty id list never reaches the service. For example, an empty list
			// returns the message "No darkfiber Ids provided for delete.", status "Failure" and
			// identifier "0".
			if(darkFiberIds!=null && !darkFiberIds.isEmpty()) {
				logger.debug("Delete darfibers for Ids :- {}",darkFiberIds);
				dfResponse = dfService.deleteDarkFibers(darkFiberIds,httpSession);
			}else {
				dfResponse.setMessage("No darkfiber Ids provided for delete.");
				dfResponse.setStatus("Failure");
				dfResponse.setIdentifier("0");
			}
		} catch (Exception ex) {
			logger.error("Exception while deleting darkfiber details ", ex);
			dfResponse = new DarkFiberResponse(ex);
		}
		return dfResponse;
	}

	@Override
	public DarkFiberResponse createDfService(String dfServiceRequest, String dfServiceRequestA, MultipartFile afilelist, MultipartFile zfilelist, HttpServletRequest httpSession,boolean dcmpresent) {
		DarkFiberResponse dfResponse = new DarkFiberResponse();
		try {
			dfResponse = dfService.createDfService(dfServiceRequest,dfServiceRequestA,afilelist, zfilelist,httpSession,dcmpresent);
		} catch (Exception ex) {
			logger.error("Exception while deleting darkfiber details ", ex);
			dfResponse = new DarkFiberResponse(ex);
		}
		return dfResponse;
	}


	@Override
	public DarkFiberResponseData<?> getDarkFiberList(Map<String, String> guiFilterParams, String filterFor) {
		 // There is no try/catch here, so service exceptions propagate. The second argument
		 // reaches the service as filterFor.
		 return dfService.getDfServiceList(guiFilterParams,filterFor);
	}

	@Override
	public DarkFiberResponse modifyDarkFiberbyID(int dfIdToModify, String dfServiceRequest, String dfServiceRequestA,
			MultipartFile A_file, MultipartFile Z_file, int id, HttpServletRequest httpSession) {

		DarkFiberResponse dfResponse = new DarkFiberResponse();
		try{
			// dfIdToModify and id are passed through as two separate arguments, unchanged and
			// unchecked.
			dfResponse = dfService.modifyDarkFiberbyID(dfIdToModify,dfServiceRequest,dfServiceRequestA,A_file, Z_file, id,httpSession);
		} catch (Exception ex) {
			logger.error("Exception while saving darkfiber details ", ex);
			dfResponse = new DarkFiberResponse(ex);
		}
		return dfResponse;
	}

	@Override
	public DarkFiberResponseData<?> getDarkFiberbyID(int id) {
		DarkFiberResponseData<?> df = new DarkFiberResponseData<>();
		try {
			df = dfService.getDarkFiberByID(id);
		} catch (Exception e) {
			// Unlike the other catching methods, no failure status or message is set, so the
			// caller gets the empty DarkFiberResponseData built above.
			logger.error("Exception while retrieving darkfiber detail ", e);
		}
		return df;
	}

	@Override
	public DarkFiberResponse associateDarkFiberWithPhysicalLinks(String pLDFAssoc, HttpServletRequest httpSession) {
		logger.debug("Recieved {}",pLDFAssoc);
		return dfService.associateDarkFiberWithPhysicalLinks(pLDFAssoc,httpSession);
	}

	@Override
	public DarkFiberResponse dissociatePhysicalLinksFromDarkFibers(String physicalLinkIds,HttpServletRequest httpSession) {
		return dfService.disassociatePhysicalLinksFromDarkFibers(physicalLinkIds,httpSession);
	}

	@Override
	public DarkFiberResponseData<?> getDarkFibersToAssociateForPhyLink(int phyLinkId , HttpServletRequest httpSession) {
		return dfService.getDarkFibersToAssociateForPhyLink(phyLinkId,httpSession);
	}

	@Override
	public DarkFiberResponseData<PhysicalConn> getPhyLinksToAssociateForDarkFiber(int dfId,
			HttpServletRequest httpSession) {
		return dfService.getPhyLinksToAssociateForDarkFiber(dfId,httpSession);
	}

	@Override
	public DarkFiberResponseData<?> getAssociatePhyLinksForDarkFiber(int physicalLinkId, HttpServletRequest httpSession) {
		DarkFiberResponseData<?> resp = new DarkFiberResponseData<>();
		resp = dfService.getAssociatedPhyLinksForDarkFiber(physicalLinkId,httpSession);
		// The range runs from 0 to size-1 with total size, so 5 items give (0, 4, 5) and an empty
		// list gives (0, -1, 0). Unlike the filtered overload, this call has no null check on
		// getItems() and no try/catch.
		this.setContentRangeHeader(0, resp.getItems().size()-1, resp.getItems().size());
		return resp;
	}

	/**
	 * This will make entry in Content-Range header.
	 */
	@Override
	public DarkFiberResponseData<?> getAssociatePhyLinksForDarkFiber(Map<String, String> guiFilterParams,
			int physicalLinkId, HttpServletRequest httpSession) {
		DarkFiberResponseData<?> resp = new DarkFiberResponseData<>(); 
		try {
			resp = dfService.getAssociatedPhyLinksForDarkFiber(guiFilterParams, physicalLinkId,httpSession);
			// The header is written only when items exist. If the service throws, the empty
			// response created above is returned without a header.
			if(resp.getItems() != null){
				this.setContentRangeHeader(0, resp.getItems().size()-1, resp.getItems().size());
			}
		} catch (Exception e) {
			logger.error("Exception in getAssociatedPhyLinksForDarkFiber with filters = {}",e);
		}
		return resp;
	}

	
	@Override
	public DarkFiberResponseData<?> getAssociatedDarkFiberForPhysicalLink(int physicalLinkId, HttpServletRequest httpSession) {
		return dfService.getAssociatedDarkFiberForPhysicalLink(physicalLinkId,httpSession);
	}

	@Override
	public String deleteKmlFileByDfID(int dfId, HttpServletRequest httpSession) {
		// The service's String result is returned as is, with no wrapping or exception handling.
		return dfService.deleteKmlByDfId(dfId,httpSession);
	}

@Override
	public DarkFiberResponse updateDCMFlagbyDfId(Integer dfId, boolean dcmpresent, HttpServletRequest request) {
		// Single and bulk DCM flag updates both delegate directly, so service exceptions propagate
		// to the caller.
		return dfService.updateDCMFlagbyDfId(dfId, dcmpresent,request);
	}

@Override
public DarkFiberResponse bulkupdateDCMFlagbyDfIds(List<Integer> dfIds, boolean dcmpresent,
		HttpServletRequest request) {
	return dfService.bulkupdateDCMFlagbyDfIds(dfIds, dcmpresent,request);
}
}
