package com.belvevan.oms1350.wdm.appserver.otdr.scan.constant;

/**
 * Queries use named parameters, so callers must bind each :name exactly as spelled here.
 */
public interface OtdrExternalSorQueryConstants {
    //delete external Otdr SOR
    String DELETE_EXT_SOR_FILE = "delete FROM OtdrExternalSorDetails where sorfileName = :fileName";
    /**
     * Returns a count, so a result above zero means a SOR file with that name is already recorded.
     */
    String SOR_ALREADY_EXISTS = "select count(*) from OtdrExternalSorDetails where sorfileName = :fileName";

    //external SOR_FILE_fileName Based on the PortName And ConnectionId
    String GET_FILENAME_BY_CONNECTIONID_AND_PORTNAME = "select sorfileName from OtdrExternalSorDetails where connectionId =:connectionId and portName = :portName";

    //get external SOR  file LastMetersValue
    String GET_EXTERNAL_SOR_FIBERLENGTH = "select max(endOfFiber) from OtdrExternalSorDetails where connectionId =:connectionId";

}
