/*
 * Jackson-bound request body that names the EML mapper, node and NE, together with the TPs whose
 * PM bins are to be cleared; unknown JSON properties are ignored.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PmBinReqData {

    /**
     * Builds the adapter name in ClearPmBinCmd, as in "EML_<emlMapper>_SNA".
     */
    private String emlMapper;
    private long nodeId;
    private long neId;
    private String nodeName;
    private String neName;
    private String neModel;
    private String neSoftwareVersion;
    /**
     * Backs both the pmBinTpData and the pmBinTpDataList accessor pairs.
     */
    List<PmBinTpData> pmBinTpData;


    List<PmBinTpData> pmBinTpDataList;

	
	public String getEmlMapper() {
		return emlMapper;
	}
	public void setEmlMapper(String emlMapper) {
		this.emlMapper = emlMapper;
	}
	public long getNodeId() {
		return nodeId;
	}
	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
	public long getNeId() {
		return neId;
	}
	public void setNeId(long neId) {
		this.neId = neId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}
	public String getNeModel() {
		return neModel;
	}
	public void setNeModel(String neModel) {
		this.neModel = neModel;
	}
	public String getNeSoftwareVersion() {
		return neSoftwareVersion;
	}
	public void setNeSoftwareVersion(String neSoftwareVersion) {
		this.neSoftwareVersion = neSoftwareVersion;
	}
    public List<PmBinTpData> getPmBinTpData() {
		return pmBinTpData;
	}
	public void setPmBinTpData(List<PmBinTpData> pmBinTpData) {
		this.pmBinTpData = pmBinTpData;
	}
    /**
     * Reads and writes the pmBinTpData field, so JSON under either property name fills the same
     * list, and whichever is set last wins; ClearPmBinCmd and the timeout pass iterate this list.
     */
    public List<PmBinTpData> getPmBinTpDataList() {
        return pmBinTpData;
    }
    public void setPmBinTpDataList(List<PmBinTpData> pmBinTpDataList) {
        this.pmBinTpData = pmBinTpDataList;
    }
	
}
