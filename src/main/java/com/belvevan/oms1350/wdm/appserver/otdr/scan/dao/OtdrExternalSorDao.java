package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.dto.OtdrExtSorDataDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.nokia.oms1350.otn.entities.OtdrExternalSorDetails;

import java.util.List;

/**
 * The interface {@code OtdrExternalSorDao}.
 */
public interface OtdrExternalSorDao {

  /**
   * 
   * insert external sor details into OtdrExternalSorDetails
   * 
   * @param otdrExternalSorDetails need to insert
   */
  public void saveExternalSorDetails(OtdrExternalSorDetails otdrExternalSorDetails);
  /**
   * 
   * delete sor file  by filename
   * 
   * @param fileName based on sor filename delete
   */
  public void deleteSorbyFilenName(String fileName);
  
  /**
   * Returns true only if at least one row was deleted; failures are wrapped in OtdrException.
   */
  public boolean deleteSorFilebyName(String fileName) throws OtdrException ;
  
  /**
   * Returns true when one or more rows already carry this file name.
   */
  public boolean isSORfileAlreadyExists(String fileName) throws OtdrException ;
  
  public List<String> getSorFileNameByConnectionAndPort(int connectionId, String portname) throws OtdrException;
  
  List<OtdrExtSorDataDTO> getSorDataByConnectionIdAndUploadedOn(long id , String uploadedOn);
  
  /**
   * Largest endOfFiber for the connection, or 0.0 when it has none.
   */
  Double getExternalFiberLength(Integer connectionId) throws OtdrException;

}
