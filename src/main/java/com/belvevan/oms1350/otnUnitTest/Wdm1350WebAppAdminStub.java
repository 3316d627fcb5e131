/*
 * Implements WebAppAdmin with constant answers. The OTN application and database always report
 * available, EML checks report unavailable for any nspid, and the address, DB role and remaining
 * modes are null or false.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.commonweb.interfaces.WebAppAdmin;

public class Wdm1350WebAppAdminStub implements WebAppAdmin{

    public boolean isOtnApplicationAvailable() { return true; }

    public boolean isOtnDbAvailable() { return true; }

    public boolean isEmlApplicationAvailable(int nspid) { return false; }

    public boolean isEmlDbAvailable(int nspid) { return false; }

    public String getActiveNspIP() { return null; }

    public boolean isSharedMode() { return false; }

    @Override public boolean isOtnDBReadWriteMode() { return false; }

    @Override public DBRole getOtnDBRole() { return null; }
}
