/*
 * Declares the operations for external OTDR scan (SOR) files. They cover uploading a multipart
 * file for a connection, with an overwrite flag and a client locale, and deleting files by name.
 * They also read the scan repository location, list the port labels of a connection end point,
 * list uploaded file data per port or for administration, and read an external fiber length, which
 * may throw OtdrException.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrAdminUploadedSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.nokia.nfmt.Otdr.model.OtdrExternalSorResponse;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface OtdrExternalSorService {

	public OtdrExternalSorResponse uplaodSorOnFileSystem(Integer connId, MultipartFile sorfile, String fileName, boolean overwrite, String clientLocale,
			HttpServletRequest servletReq);

	public List<String> getConnEndPOintPortLabels(Integer connId, String endPoint);

	public OtdrExternalSorResponse deleteSorfilefromFileSystem(List<String> fileNamesArray, HttpServletRequest servletReq);

	public String getOtdrScanRepo();

	public List<OtdrExtSorDTO> getSorDataUploadedOnPort(long connId, String portLabel, String endPoint);

	public List<OtdrAdminUploadedSorDTO> getSorDataUplaodedOnAdminster(String attribute);

	public Double getExternalFiberlength(Integer connId) throws OtdrException;

}
