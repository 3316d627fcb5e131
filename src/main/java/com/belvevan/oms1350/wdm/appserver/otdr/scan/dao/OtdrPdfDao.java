package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailLinks;

import java.util.List;

/**
 * The interface {@code OtdrPdfDao}.
 *
 */
public interface OtdrPdfDao {

  /**
   * The routine retrieves the pdf archive file links by csc names.
   *
   * @param cscNames is the list of csc names for which pdf names is required.
   *
   * @return return email links list which matches the nodes names.
   */
  List<OtdrEmailLinks> getOtsEmailLinks(List<String> cscNames);
  
  /**
   * The counterpart of getOtsEmailLinks, keyed by df names instead of csc names.
   */
  List<OtdrEmailLinks> getDfEmailLinks(List<String> dfNames);
}
