/*
 * Converts an endpoint query result for OTN provisioning into a response made of named groups.
 * Each group holds a list of entries carrying a name, value, type and label. The one static method
 * first copies the transmission parameter groups, then appends groups for OPSB, OPSA and Y-cable
 * protection, then a run of flag groups, so the output order follows the order of the blocks
 * below. Most flag groups hold a single entry whose four fields all carry the same marker string.
 * The transmission parameter table format and hidden fields are set on the result alongside the
 * group list, and nothing is kept between calls.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx;

import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTransmissionParamsResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamTableFormat;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.OtnTxParamWdmResponseWrapper;
import com.belvevan.oms1350.wdm.appserver.transactionless.endPoint.WdmEndPointResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSAResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.opsb.OPSBResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.ycable.YCABLEResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.model.OtnTransmissionParamsGroup;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointInfoGroup;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tx.data.OtnEndPointResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and a single static method, so callers never create an instance and separate calls
 * share no data.
 */
public class OtnProvSupportTransformer {

    /**
     * Builds the result by appending to one local group list and setting that list on the response
     * at the end. Preconditions: the transmission response must be an OtnTxParamWdmResponseWrapper
     * with a non-null inner parameter response, and the OPSB and OPSA responses must be non-null,
     * because each is dereferenced without a check. Only the Y-cable response may be null. Boolean
     * sources always become one-entry groups, while optional text sources add a group only when a
     * value is present.
     */
    public static OtnEndPointResponse transformToOtnEndPointResponse(WdmEndPointResponse endPointResponse ) {
        // Stays empty until the end, when the table data, hidden fields and the finished group
        // list are set on it.
        OtnEndPointResponse rsp = new OtnEndPointResponse();
        OPSBResponse opsbResponse = endPointResponse.getOpsbResponse();
        OPSAResponse opsaResponse = endPointResponse.getOpsaResponse();
        YCABLEResponse ycableResponse = endPointResponse.getYcableResponse();
        WdmResponse txResponse = endPointResponse.getTxResponse();
        // Collects every group in the order the blocks below append them. It is handed to the
        // response only after the last block has run.
        ArrayList<OtnEndPointInfoGroup> groups = new ArrayList<OtnEndPointInfoGroup>();
        
        // The cast assumes the generic transmission response is this wrapper type. Any other type
        // throws ClassCastException here, before any group is built.
        OtnTxParamWdmResponseWrapper txParamWrapper = (OtnTxParamWdmResponseWrapper)txResponse;
        // This inner response is read twice: here for its parameter groups, and at the end for the
        // table format and hidden fields.
        OtnTransmissionParamsResponse txParamRsp = txParamWrapper.getTxParamResponse();
        {
            ArrayList<OtnTransmissionParamsGroup> txParams       = txParamRsp.getGroups();
            // A null or empty group list adds nothing here, but the later blocks still run, so the
            // output then starts with the HasOPSB group.
            if (txParams!= null && txParams.isEmpty()==false){
                for (OtnTransmissionParamsGroup txGroup : txParams){
                    // Makes one output group per input group, keeping the input order and the
                    // input group name.
                    OtnEndPointInfoGroup txInfoGroup = new OtnEndPointInfoGroup();
                    txInfoGroup.setGroupname(txGroup.getGroupName());
                    ArrayList<OtnTxParam> txParamsList = txGroup.getTxParamList();
                    // When an input group has no parameters, its output group is still appended
                    // below, but its parameter list is never set.
                    if (txParamsList!=null && txParamsList.isEmpty()==false){
                        ArrayList<OtnEndPointInfo> txParamsLists = new ArrayList<OtnEndPointInfo>();
                        // Copies each parameter field by field. For example, a parameter named X
                        // with value 10, type T and label L becomes an entry with name X, value
                        // 10, type T and label L, in the same order as the input list.
                        for (OtnTxParam txParam : txParamsList){
                            OtnEndPointInfo txInfo = new OtnEndPointInfo();
                            txInfo.setValue(txParam.getValue());
                            txInfo.setName(txParam.getName());
                            txInfo.setType(txParam.getType());
                            txInfo.setLabel(txParam.getLabel());
                            txParamsLists.add(txInfo);
                        }
                        txInfoGroup.setParamList(txParamsLists);
                    }
                    // Appended whether or not the parameter list was filled, so an input group
                    // with no parameters still shows up by name.
                    groups.add(txInfoGroup);
                }
            }
        }
        
        {
            // Called without a null check, so an OPSB response must be supplied even when OPSB is
            // not in use.
            boolean opsbFlag = opsbResponse.isEnableOPSB();
            // When enabled, a HasOPSB yes group comes first, followed by the optional revertive
            // mode, restore time, side and termination point groups in the order of the blocks
            // below. When disabled, only a HasOPSB no group is added.
            if (opsbFlag){
                {
                    // All four fields hold the same yes marker, so a reader that checks any one of
                    // them gets the same answer.
                    OtnEndPointInfo opsbInfo = new OtnEndPointInfo();
                    opsbInfo.setValue("yes");
                    opsbInfo.setName("yes");
                    opsbInfo.setType("yes");
                    opsbInfo.setLabel("yes");
                    
                    OtnEndPointInfoGroup opsbInfoGroup = new OtnEndPointInfoGroup();
                    opsbInfoGroup.setGroupname("HasOPSB");
                    ArrayList<OtnEndPointInfo> opsbParam = new ArrayList<OtnEndPointInfo>();
                    opsbParam.add(opsbInfo);
                    opsbInfoGroup.setParamList(opsbParam);
                    groups.add(opsbInfoGroup);
                }
                {//OPSB revertive mode
                    // A null reversion mode skips this group. Only the entry's value is set; its
                    // name, type and label stay unset.
                    if (null!=opsbResponse.getReversionMode()){
                        ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                        OtnEndPointInfo info = new OtnEndPointInfo();
                        OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                        info.setValue(opsbResponse.getReversionMode());
                        param.add(info);
                        group.setGroupname("opsbrevertivemode");
                        group.setParamList(param);
                        groups.add(group);
                    }
                }
                {//OPSB restore time
                    // Follows the same rule as the revertive mode: no group when the wait to
                    // restore value is null, and only the entry value is filled.
                    if (null!=opsbResponse.getWaitToRestore()){
                        ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                        OtnEndPointInfo info = new OtnEndPointInfo();
                        OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                        info.setValue(opsbResponse.getWaitToRestore());
                        param.add(info);
                        group.setGroupname("opsbrestoretime");
                        group.setParamList(param);
                        groups.add(group);
                    }
                }
                { //OPSB trail, from side
                    // A null or empty from type skips both side groups. Any non-empty value adds
                    // the pair below.
                    if (opsbResponse.getFromType()!=null && opsbResponse.getFromType().length()>0){
                        OtnEndPointInfo opsbFromASide = new OtnEndPointInfo();
                        OtnEndPointInfo opsbFromBSide = new OtnEndPointInfo();
                        
                        // The letter is compared ignoring case. a or A makes the A side working
                        // and the B side protection; b or B swaps them. For example, from type b
                        // gives fromaside protection and frombside working.
                        if (opsbResponse.getFromType().equalsIgnoreCase("A")){
                            opsbFromASide.setValue("working");
                            opsbFromASide.setName("working");
                            opsbFromASide.setType("working");
                            opsbFromASide.setLabel("working");
                            
                            opsbFromBSide.setValue("protection");
                            opsbFromBSide.setName("protection");
                            opsbFromBSide.setType("protection");
                            opsbFromBSide.setLabel("protection");
                        }else if (opsbResponse.getFromType().equalsIgnoreCase("B")){
                            opsbFromASide.setValue("protection");
                            opsbFromASide.setName("protection");
                            opsbFromASide.setType("protection");
                            opsbFromASide.setLabel("protection");
                            
                            opsbFromBSide.setValue("working");
                            opsbFromBSide.setName("working");
                            opsbFromBSide.setType("working");
                            opsbFromBSide.setLabel("working");
                        }
                        // The A side and B side groups are always created and appended as a pair,
                        // A side first, so they sit next to each other in the output.
                        OtnEndPointInfoGroup opsbFromASideInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbFromBSideInfoGroup = new OtnEndPointInfoGroup();
                        
                        opsbFromASideInfoGroup.setGroupname("fromaside");
                        opsbFromBSideInfoGroup.setGroupname("frombside");
                        
                        ArrayList<OtnEndPointInfo> opsbFromASideParam = new ArrayList<OtnEndPointInfo>();
                        opsbFromASideParam.add(opsbFromASide);
                        
                        ArrayList<OtnEndPointInfo> opsbFromBSideParam = new ArrayList<OtnEndPointInfo>();
                        opsbFromBSideParam.add(opsbFromBSide);
                        
                        opsbFromASideInfoGroup.setParamList(opsbFromASideParam);
                        opsbFromBSideInfoGroup.setParamList(opsbFromBSideParam);
                        
                        // Appended after any revertive mode and restore time groups and before the
                        // to side pair.
                        groups.add(opsbFromASideInfoGroup);
                        groups.add(opsbFromBSideInfoGroup);
                    }
                }
                { //OPSB trail, to side
                    // Mirrors the from side: null or empty skips both groups, A makes the A side
                    // working, and B makes the B side working. For example, from type A with to
                    // type B gives fromaside working and toaside protection.
                    if (opsbResponse.getToType()!=null && opsbResponse.getToType().length()>0){
                        OtnEndPointInfo opsbToASide = new OtnEndPointInfo();
                        OtnEndPointInfo opsbToBSide = new OtnEndPointInfo();
                        
                        if (opsbResponse.getToType().equalsIgnoreCase("A")){
                            opsbToASide.setValue("working");
                            opsbToASide.setName("working");
                            opsbToASide.setType("working");
                            opsbToASide.setLabel("working");
                            
                            opsbToBSide.setValue("protection");
                            opsbToBSide.setName("protection");
                            opsbToBSide.setType("protection");
                            opsbToBSide.setLabel("protection");
                        }else if (opsbResponse.getToType().equalsIgnoreCase("B")){
                            opsbToASide.setValue("protection");
                            opsbToASide.setName("protection");
                            opsbToASide.setType("protection");
                            opsbToASide.setLabel("protection");
                            
                            opsbToBSide.setValue("working");
                            opsbToBSide.setName("working");
                            opsbToBSide.setType("working");
                            opsbToBSide.setLabel("working");
                        }
                        OtnEndPointInfoGroup opsbToASideInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbToBSideInfoGroup = new OtnEndPointInfoGroup();
                        
                        opsbToASideInfoGroup.setGroupname("toaside");
                        opsbToBSideInfoGroup.setGroupname("tobside");
                        
                        ArrayList<OtnEndPointInfo> opsbToASideParam = new ArrayList<OtnEndPointInfo>();
                        opsbToASideParam.add(opsbToASide);
                        
                        ArrayList<OtnEndPointInfo> opsbToBSideParam = new ArrayList<OtnEndPointInfo>();
                        opsbToBSideParam.add(opsbToBSide);
                        
                        opsbToASideInfoGroup.setParamList(opsbToASideParam);
                        opsbToBSideInfoGroup.setParamList(opsbToBSideParam);
                        
                        // Appended in A then B order, straight after the from side pair when both
                        // exist.
                        groups.add(opsbToASideInfoGroup);
                        groups.add(opsbToBSideInfoGroup);
                    }
                }
                {//fromtp
                    List<TPData> fromtpList  = opsbResponse.getFromtpList();
                    // The check requires both sides, because index 1 is read next. A list of
                    // one element adds no groups. Element 0 is the A side and
                    // element 1 the B side.
                    if (fromtpList!= null && fromtpList.size() > 1) {
                        TPData fromtpA = fromtpList.get(0);
                        TPData fromtpB = fromtpList.get(1);
                        
                        OtnEndPointInfo opsbASidefromneInfo = new OtnEndPointInfo();
                        OtnEndPointInfo opsbASidefromtpInfo = new OtnEndPointInfo();
    
                        OtnEndPointInfo opsbBSidefromneInfo = new OtnEndPointInfo();
                        OtnEndPointInfo opsbBSidefromtpInfo = new OtnEndPointInfo();
                        
                        // The NE entry repeats the node name in all four fields. The port entry
                        // below takes each field from a different source.
                        opsbASidefromneInfo.setValue(fromtpA.getNodeName());
                        opsbASidefromneInfo.setName(fromtpA.getNodeName());
                        opsbASidefromneInfo.setType(fromtpA.getNodeName());
                        opsbASidefromneInfo.setLabel(fromtpA.getNodeName());
    
                        opsbASidefromtpInfo.setValue(fromtpA.getTpName());
                        // The port entry's name is the numeric termination point id as text, so an
                        // id of 17 becomes "17". Value and label both carry the port name.
                        opsbASidefromtpInfo.setName(String.valueOf(fromtpA.getTpId()));
                        // The integer layer rate is turned into its enum and then into its
                        // external string, which becomes the entry type.
                        opsbASidefromtpInfo.setType(Wdm_LayerRate.from_int(fromtpA.getLayerRate()).toExternalString());
                        opsbASidefromtpInfo.setLabel(fromtpA.getTpName());
    
                        opsbBSidefromneInfo.setValue(fromtpB.getNodeName());
                        opsbBSidefromneInfo.setName(fromtpB.getNodeName());
                        opsbBSidefromneInfo.setType(fromtpB.getNodeName());
                        opsbBSidefromneInfo.setLabel(fromtpB.getNodeName());
    
                        opsbBSidefromtpInfo.setValue(fromtpB.getTpName());
                        opsbBSidefromtpInfo.setName(String.valueOf(fromtpB.getTpId()));
                        opsbBSidefromtpInfo.setType(Wdm_LayerRate.from_int(fromtpB.getLayerRate()).toExternalString());
                        opsbBSidefromtpInfo.setLabel(fromtpB.getTpName());
    
                        OtnEndPointInfoGroup opsbASidefromneInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbASidefromtpInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbBSidefromneInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbBSidefromtpInfoGroup = new OtnEndPointInfoGroup();
    
                        // The four groups follow a fixed order: A side NE, A side port, B side NE,
                        // B side port. With two list elements, the output therefore gains exactly
                        // four groups from this block.
                        opsbASidefromneInfoGroup.setGroupname("asidefromne");
                        opsbASidefromtpInfoGroup.setGroupname("asidefromport");
                        opsbBSidefromneInfoGroup.setGroupname("bsidefromne");
                        opsbBSidefromtpInfoGroup.setGroupname("bsidefromport");
    
                        ArrayList<OtnEndPointInfo> opsbASidefromneParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbASidefromtpParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbBSidefromneParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbBSidefromtpParam = new ArrayList<OtnEndPointInfo>();
    
                        opsbASidefromneParam.add(opsbASidefromneInfo);
                        opsbASidefromtpParam.add(opsbASidefromtpInfo);
                        opsbBSidefromneParam.add(opsbBSidefromneInfo);
                        opsbBSidefromtpParam.add(opsbBSidefromtpInfo);
    
                        opsbASidefromneInfoGroup.setParamList(opsbASidefromneParam);
                        opsbASidefromtpInfoGroup.setParamList(opsbASidefromtpParam);
                        opsbBSidefromneInfoGroup.setParamList(opsbBSidefromneParam);
                        opsbBSidefromtpInfoGroup.setParamList(opsbBSidefromtpParam);
    
                        // Appended after the side groups, so the termination point groups follow
                        // the working and protection markers.
                        groups.add(opsbASidefromneInfoGroup);
                        groups.add(opsbASidefromtpInfoGroup);
                        groups.add(opsbBSidefromneInfoGroup);
                        groups.add(opsbBSidefromtpInfoGroup);
                    }
                }
               
                {//totp
                    List<TPData> totpList  = opsbResponse.getTotpList();
                    // Same layout as the from side: index 0 is the A side, index 1 the B side, and
                    // a list of one element adds no groups.
                    if (totpList!= null && totpList.size() > 1){
                        TPData totpA = totpList.get(0);
                        TPData totpB = totpList.get(1);
                        
                        OtnEndPointInfo opsbASidetoneInfo = new OtnEndPointInfo();
                        OtnEndPointInfo opsbASidetotpInfo = new OtnEndPointInfo();
    
                        OtnEndPointInfo opsbBSidetoneInfo = new OtnEndPointInfo();
                        OtnEndPointInfo opsbBSidetotpInfo = new OtnEndPointInfo();
                        
                        // Uses the same field mapping as the from side: the node name fills all
                        // four NE entry fields.
                        opsbASidetoneInfo.setValue(totpA.getNodeName());
                        opsbASidetoneInfo.setName(totpA.getNodeName());
                        opsbASidetoneInfo.setType(totpA.getNodeName());
                        opsbASidetoneInfo.setLabel(totpA.getNodeName());
    
                        opsbASidetotpInfo.setValue(totpA.getTpName());
                        // As on the from side, the id as text becomes the name, the layer rate's
                        // external string the type, and the port name the value and label.
                        opsbASidetotpInfo.setName(String.valueOf(totpA.getTpId()));
                        opsbASidetotpInfo.setType(Wdm_LayerRate.from_int(totpA.getLayerRate()).toExternalString());
                        opsbASidetotpInfo.setLabel(totpA.getTpName());
    
                        opsbBSidetoneInfo.setValue(totpB.getNodeName());
                        opsbBSidetoneInfo.setName(totpB.getNodeName());
                        opsbBSidetoneInfo.setType(totpB.getNodeName());
                        opsbBSidetoneInfo.setLabel(totpB.getNodeName());
    
                        opsbBSidetotpInfo.setValue(totpB.getTpName());
                        opsbBSidetotpInfo.setName(String.valueOf(totpB.getTpId()));
                        opsbBSidetotpInfo.setType(Wdm_LayerRate.from_int(totpB.getLayerRate()).toExternalString());
                        opsbBSidetotpInfo.setLabel(totpB.getTpName());
    
                        OtnEndPointInfoGroup opsbASidetoneInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbASidetotpInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbBSidetoneInfoGroup = new OtnEndPointInfoGroup();
                        OtnEndPointInfoGroup opsbBSidetotpInfoGroup = new OtnEndPointInfoGroup();
    
                        // The names follow the from side pattern with "to" in place of "from" and
                        // are appended in the same A NE, A port, B NE, B port order.
                        opsbASidetoneInfoGroup.setGroupname("asidetone");
                        opsbASidetotpInfoGroup.setGroupname("asidetoport");
                        opsbBSidetoneInfoGroup.setGroupname("bsidetone");
                        opsbBSidetotpInfoGroup.setGroupname("bsidetoport");
    
                        ArrayList<OtnEndPointInfo> opsbASidetoneParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbASidetotpParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbBSidetoneParam = new ArrayList<OtnEndPointInfo>();
                        ArrayList<OtnEndPointInfo> opsbBSidetotpParam = new ArrayList<OtnEndPointInfo>();
    
                        opsbASidetoneParam.add(opsbASidetoneInfo);
                        opsbASidetotpParam.add(opsbASidetotpInfo);
                        opsbBSidetoneParam.add(opsbBSidetoneInfo);
                        opsbBSidetotpParam.add(opsbBSidetotpInfo);
    
                        opsbASidetoneInfoGroup.setParamList(opsbASidetoneParam);
                        opsbASidetotpInfoGroup.setParamList(opsbASidetotpParam);
                        opsbBSidetoneInfoGroup.setParamList(opsbBSidetoneParam);
                        opsbBSidetotpInfoGroup.setParamList(opsbBSidetotpParam);
    
                        // These four groups close the OPSB section when the to list has at least
                        // two elements.
                        groups.add(opsbASidetoneInfoGroup);
                        groups.add(opsbASidetotpInfoGroup);
                        groups.add(opsbBSidetoneInfoGroup);
                        groups.add(opsbBSidetotpInfoGroup);
                    }
                }
            }else{
                // When OPSB is disabled, this is its only group; none of the optional OPSB groups
                // above are produced.
                OtnEndPointInfo opsbInfo = new OtnEndPointInfo();
                opsbInfo.setValue("no");
                opsbInfo.setName("no");
                opsbInfo.setType("no");
                opsbInfo.setLabel("no");
                
                OtnEndPointInfoGroup opsbInfoGroup = new OtnEndPointInfoGroup();
                opsbInfoGroup.setGroupname("HasOPSB");
                ArrayList<OtnEndPointInfo> opsbParam = new ArrayList<OtnEndPointInfo>();
                opsbParam.add(opsbInfo);
                opsbInfoGroup.setParamList(opsbParam);
                groups.add(opsbInfoGroup);
            }
        }
        
        {
            // Called without a null check, so an OPSA response must be supplied. Unlike OPSB, OPSA
            // adds only a HasOPSA group, set to yes or no.
            boolean opsaFlag = opsaResponse.isEnableOPSA();
            if (opsaFlag){
                // The enabled and disabled branches differ only in the marker string written into
                // all four fields.
                OtnEndPointInfo opsaInfo = new OtnEndPointInfo();
                opsaInfo.setValue("yes");
                opsaInfo.setName("yes");
                opsaInfo.setType("yes");
                opsaInfo.setLabel("yes");
                
                OtnEndPointInfoGroup opsaInfoGroup = new OtnEndPointInfoGroup();
                opsaInfoGroup.setGroupname("HasOPSA");
                ArrayList<OtnEndPointInfo> opsaParam = new ArrayList<OtnEndPointInfo>();
                opsaParam.add(opsaInfo);
                opsaInfoGroup.setParamList(opsaParam);
                groups.add(opsaInfoGroup);
            }else{
                OtnEndPointInfo opsaInfo = new OtnEndPointInfo();
                opsaInfo.setValue("no");
                opsaInfo.setName("no");
                opsaInfo.setType("no");
                opsaInfo.setLabel("no");
                
                OtnEndPointInfoGroup opsaInfoGroup = new OtnEndPointInfoGroup();
                opsaInfoGroup.setGroupname("HasOPSA");
                ArrayList<OtnEndPointInfo> opsaParam = new ArrayList<OtnEndPointInfo>();
                opsaParam.add(opsaInfo);
                opsaInfoGroup.setParamList(opsaParam);
                groups.add(opsaInfoGroup);
            }
            
        }
        
        {
            // Shared by the three places that emit the Y-cable presence group, so each of them
            // uses the same group name.
            String hasYcable = "HasYcable";
            // A missing Y-cable response is reported the same way as a disabled one: a single
            // HasYcable group with no.
            if (ycableResponse!=null) {
                boolean ycableFlag = ycableResponse.isEnableYCABLE(); 
                // When enabled, the HasYcable yes group is followed by the optional side, mode,
                // time and degrade groups, in the order of the blocks below.
                if (ycableFlag){
                    {
                        OtnEndPointInfo ycableInfo = new OtnEndPointInfo();
                        ycableInfo.setValue("yes");
                        ycableInfo.setName("yes");
                        ycableInfo.setType("yes");
                        ycableInfo.setLabel("yes");
                        
                        OtnEndPointInfoGroup ycableInfoGroup = new OtnEndPointInfoGroup();
                        ycableInfoGroup.setGroupname(hasYcable);
                        ArrayList<OtnEndPointInfo> ycableParam = new ArrayList<OtnEndPointInfo>();
                        ycableParam.add(ycableInfo);
                        ycableInfoGroup.setParamList(ycableParam);
                        groups.add(ycableInfoGroup);
                    }
                    
                    {//ycable trail, from side
                        TPData fromwkTP     = ycableResponse.getFromwktp();
                        TPData fromprottp = ycableResponse.getFromprottp();

                        // Both the working and the protection point must be present. If either is
                        // null, no from side group is added at all.
                        if (fromwkTP!=null && fromprottp!=null)
                        {
                            OtnEndPointInfo ycablefromneInfo           = new OtnEndPointInfo();
                            OtnEndPointInfo ycablefromwktpInfo       = new OtnEndPointInfo();
                            OtnEndPointInfo ycablefromprottpInfo = new OtnEndPointInfo();

                            // The NE name comes from the working point only; the protection point
                            // contributes just its port name. Only the value field is set on these
                            // three entries.
                            ycablefromneInfo.setValue(fromwkTP.getNeName());
                            ycablefromwktpInfo.setValue(fromwkTP.getTpName());
                            ycablefromprottpInfo.setValue(fromprottp.getTpName());

                            OtnEndPointInfoGroup ycablefromneInfoGroup = new OtnEndPointInfoGroup();
                            OtnEndPointInfoGroup ycablefromwktpInfoGroup = new OtnEndPointInfoGroup();
                            OtnEndPointInfoGroup ycablefromprottpInfoGroup = new OtnEndPointInfoGroup();

                            // Port group names keep their mixed case, unlike the lower-case OPSB
                            // group names, so a reader must match the exact spelling.
                            ycablefromneInfoGroup.setGroupname("YcableFromNE");
                            ycablefromwktpInfoGroup.setGroupname("YcableFromWkPort");
                            ycablefromprottpInfoGroup.setGroupname("YcableFromProtectPort");

                            ArrayList<OtnEndPointInfo> ycablefromneParam = new ArrayList<OtnEndPointInfo>();
                            ArrayList<OtnEndPointInfo> ycablefromwktpParam = new ArrayList<OtnEndPointInfo>();
                            ArrayList<OtnEndPointInfo> ycablefromprottpParam = new ArrayList<OtnEndPointInfo>();

                            ycablefromneParam.add(ycablefromneInfo);
                            ycablefromwktpParam.add(ycablefromwktpInfo);
                            ycablefromprottpParam.add(ycablefromprottpInfo);

                            ycablefromneInfoGroup.setParamList(ycablefromneParam);
                            ycablefromwktpInfoGroup.setParamList(ycablefromwktpParam);
                            ycablefromprottpInfoGroup.setParamList(ycablefromprottpParam);
                            // The NE group is left out when the working point has no NE name,
                            // while both port groups are still added. The from side therefore adds
                            // either two or three groups.
                            if(fromwkTP.getNeName()!=null)
                            {
                            	groups.add(ycablefromneInfoGroup);
                            }
                            groups.add(ycablefromwktpInfoGroup);
                            groups.add(ycablefromprottpInfoGroup);
                        }
                    }
                    { //ycable trail, to side
                        TPData towkTP     = ycableResponse.getTowktp();
                        TPData toprotTP = ycableResponse.getToprottp();

                        // Follows the from side rule: both to side points must be non-null,
                        // otherwise no to side group is added.
                        if (towkTP!=null && toprotTP!=null)
                        {
                            OtnEndPointInfo ycabletoneInfo           = new OtnEndPointInfo();
                            OtnEndPointInfo ycabletowktpInfo       = new OtnEndPointInfo();
                            OtnEndPointInfo ycabletoprottpInfo = new OtnEndPointInfo();

                            // As on the from side, the NE name comes from the working point and
                            // only the entry values are set.
                            ycabletoneInfo.setValue(towkTP.getNeName());
                            ycabletowktpInfo.setValue(towkTP.getTpName());
                            ycabletoprottpInfo.setValue(toprotTP.getTpName());

                            OtnEndPointInfoGroup ycabletoneInfoGroup = new OtnEndPointInfoGroup();
                            OtnEndPointInfoGroup ycabletowktpInfoGroup = new OtnEndPointInfoGroup();
                            OtnEndPointInfoGroup ycabletoprottpInfoGroup = new OtnEndPointInfoGroup();

                            ycabletoneInfoGroup.setGroupname("YcableToNE");
                            ycabletowktpInfoGroup.setGroupname("YcableToWkPort");
                            ycabletoprottpInfoGroup.setGroupname("YcableToProtectPort");

                            ArrayList<OtnEndPointInfo> ycabletoneParam = new ArrayList<OtnEndPointInfo>();
                            ArrayList<OtnEndPointInfo> ycabletowktpParam = new ArrayList<OtnEndPointInfo>();
                            ArrayList<OtnEndPointInfo> ycabletoprottpParam = new ArrayList<OtnEndPointInfo>();

                            ycabletoneParam.add(ycabletoneInfo);
                            ycabletowktpParam.add(ycabletowktpInfo);
                            ycabletoprottpParam.add(ycabletoprottpInfo);

                            ycabletoneInfoGroup.setParamList(ycabletoneParam);
                            ycabletowktpInfoGroup.setParamList(ycabletowktpParam);
                            ycabletoprottpInfoGroup.setParamList(ycabletoprottpParam);

                            // When the working point has no NE name, only the two to side port
                            // groups are added.
                            if(towkTP.getNeName()!=null)
                            {
                            	groups.add(ycabletoneInfoGroup);
                            }
                            groups.add(ycabletowktpInfoGroup);
                            groups.add(ycabletoprottpInfoGroup);
                        }
                    }

                    {//ycable switchMode
                        // Each remaining Y-cable setting adds a one-entry group only when its
                        // getter returns non-null, and only the entry value is set.
                        if (null!=ycableResponse.getSwitchMode()) {
                            ArrayList<OtnEndPointInfo> switchModeParam = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo switchModeInfo = new OtnEndPointInfo();
                            OtnEndPointInfoGroup switchModeGroup = new OtnEndPointInfoGroup();

                            switchModeInfo.setValue(ycableResponse.getSwitchMode());

                            switchModeParam.add(switchModeInfo);

                            // This Y-cable switch mode group name differs from the
                            // valueForSwitchModeGroup name used later, so both can appear in one
                            // output.
                            switchModeGroup.setGroupname("ycableswitchmode");
                            switchModeGroup.setParamList(switchModeParam);

                            groups.add(switchModeGroup);

                        }
                    }

                    {//ycable protectionMode
                        // A null protection mode skips the group. When both exist, it follows the
                        // switch mode group.
                        if (null!=ycableResponse.getProtectionMode()) {
                            ArrayList<OtnEndPointInfo> protectionModeParam = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo protectionModeInfo = new OtnEndPointInfo();
                            OtnEndPointInfoGroup protectionModeGroup = new OtnEndPointInfoGroup();



                            protectionModeInfo.setValue(ycableResponse.getProtectionMode());

                            protectionModeParam.add(protectionModeInfo);

                            protectionModeGroup.setGroupname("ycableprotectionmode");
                            protectionModeGroup.setParamList(protectionModeParam);

                            groups.add(protectionModeGroup);
                        }
                    }
                    {//ycable restore time
                        // The Y-cable restore time uses its own group name, distinct from the OPSB
                        // one, so both can appear when both protections are in use.
                        if (null!=ycableResponse.getWaitToRestore()){
                            ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo info = new OtnEndPointInfo();
                            OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                            info.setValue(ycableResponse.getWaitToRestore());
                            param.add(info);
                            group.setGroupname("ycablerestoretime");
                            group.setParamList(param);
                            groups.add(group);
                        }
                    }

                    {//ycable signal degrade
                        // Added only when the signal degrade value is non-null, with just the
                        // entry value set.
                        if (null!=ycableResponse.getSignalDegrade()){
                            ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo info = new OtnEndPointInfo();
                            OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                            info.setValue(ycableResponse.getSignalDegrade());
                            param.add(info);
                            group.setGroupname("ycablesignaldegrade");
                            group.setParamList(param);
                            groups.add(group);
                        }
                    }

                    {//ycable revertive mode
                        // The Y-cable revertive mode has its own group name, distinct from the
                        // OPSB revertive group, so the two can appear together.
                        if (null!=ycableResponse.getReversionMode()){
                            ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo info = new OtnEndPointInfo();
                            OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                            info.setValue(ycableResponse.getReversionMode());
                            param.add(info);
                            group.setGroupname("ycablerevertivemode");
                            group.setParamList(param);
                            groups.add(group);
                        }
                    }

                    {//ycable holdOffTime
                        // The visible and hidden hold-off times are separate values, each with its
                        // own group, and either can appear without the other.
                        if (null!=ycableResponse.getHoldoffTime()) {
                            ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo info = new OtnEndPointInfo();
                            OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();

                            info.setValue(ycableResponse.getHoldoffTime());
                            param.add(info);
                            group.setGroupname("ycableholdofftime");
                            group.setParamList(param);
                            groups.add(group);
                        }
                    }

                    {//ycable hidden holdOffTime
                        // This group name differs from the visible hold-off group only by its
                        // suffix, so a reader must match the full name to tell them apart.
                        if (null!=ycableResponse.getHoldoffTime_Hidden()){
                            ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                            OtnEndPointInfo info = new OtnEndPointInfo();
                            OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();

                            info.setValue(ycableResponse.getHoldoffTime_Hidden());
                            param.add(info);
                            group.setGroupname("ycableholdofftime_hidden");
                            group.setParamList(param);
                            groups.add(group);
                        }
                    }
                }else{
                	// A disabled Y-cable produces only this group, with the same name and no
                	// marker as the null response case below.
                	OtnEndPointInfo ycableInfo = new OtnEndPointInfo();
                	ycableInfo.setValue("no");
                    ycableInfo.setName("no");
                    ycableInfo.setType("no");
                    ycableInfo.setLabel("no");
                    
                    OtnEndPointInfoGroup ycableInfoGroup = new OtnEndPointInfoGroup();
                    ycableInfoGroup.setGroupname(hasYcable);
                    ArrayList<OtnEndPointInfo> ycableParam = new ArrayList<OtnEndPointInfo>();
                    ycableParam.add(ycableInfo);
                    ycableInfoGroup.setParamList(ycableParam);
                    groups.add(ycableInfoGroup);
                }
                
                
            }else{
                // Reached when no Y-cable response was supplied. The output matches the disabled
                // case above, so readers cannot tell the two apart.
                OtnEndPointInfo ycableInfo = new OtnEndPointInfo();
                ycableInfo.setValue("no");
                ycableInfo.setName("no");
                ycableInfo.setType("no");
                ycableInfo.setLabel("no");
                
                OtnEndPointInfoGroup ycableInfoGroup = new OtnEndPointInfoGroup();
                ycableInfoGroup.setGroupname(hasYcable);
                ArrayList<OtnEndPointInfo> ycableParam = new ArrayList<OtnEndPointInfo>();
                ycableParam.add(ycableInfo);
                ycableInfoGroup.setParamList(ycableParam);
                groups.add(ycableInfoGroup);
            }
        }

        {//112SDX11 card
        	// This block adds exactly one has112SDX11 group on every call, with yes or no in all
        	// four fields.
        	if(endPointResponse.getIs112SDX11())
        	{
        		OtnEndPointInfo wkInfo = new OtnEndPointInfo();
        		wkInfo.setValue("yes");
        		wkInfo.setName("yes");
        		wkInfo.setType("yes");
        		wkInfo.setLabel("yes");
        		
        		OtnEndPointInfoGroup wkInfoGroup = new OtnEndPointInfoGroup();
        		wkInfoGroup.setGroupname("has112SDX11");
        		ArrayList<OtnEndPointInfo> wkParam = new ArrayList<OtnEndPointInfo>();
        		wkParam.add(wkInfo);
        		wkInfoGroup.setParamList(wkParam);
        		groups.add(wkInfoGroup);
        	}else{
        		OtnEndPointInfo wkInfo = new OtnEndPointInfo();
        		wkInfo.setValue("no");
        		wkInfo.setName("no");
        		wkInfo.setType("no");
        		wkInfo.setLabel("no");
        		
        		OtnEndPointInfoGroup wkInfoGroup = new OtnEndPointInfoGroup();
        		wkInfoGroup.setGroupname("has112SDX11");
        		ArrayList<OtnEndPointInfo> wkParam = new ArrayList<OtnEndPointInfo>();
        		wkParam.add(wkInfo);
        		wkInfoGroup.setParamList(wkParam);
        		groups.add(wkInfoGroup);
        	}
        }
        
        {//Integrated provisioning required
        	// Adds exactly one isIntegratedProvRequired group on every call, with yes or no
        	// depending on the flag.
        	if(endPointResponse.isIntegratedProvRequired())
        	{
        		OtnEndPointInfo autoProvInfo = new OtnEndPointInfo();
        		autoProvInfo.setValue("yes");
        		autoProvInfo.setName("yes");
        		autoProvInfo.setType("yes");
        		autoProvInfo.setLabel("yes");
        		
        		OtnEndPointInfoGroup autoProvInfoGroup = new OtnEndPointInfoGroup();
        		autoProvInfoGroup.setGroupname("isIntegratedProvRequired");
        		ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        		autoProvParam.add(autoProvInfo);
        		autoProvInfoGroup.setParamList(autoProvParam);
        		groups.add(autoProvInfoGroup);
        	}else{
        		OtnEndPointInfo autoProvInfo = new OtnEndPointInfo();
        		autoProvInfo.setValue("no");
        		autoProvInfo.setName("no");
        		autoProvInfo.setType("no");
        		autoProvInfo.setLabel("no");
        		
        		OtnEndPointInfoGroup autoProvInfoGroup = new OtnEndPointInfoGroup();
        		autoProvInfoGroup.setGroupname("isIntegratedProvRequired");
        		ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        		autoProvParam.add(autoProvInfo);
        		autoProvInfoGroup.setParamList(autoProvParam);
        		groups.add(autoProvInfoGroup);
        	}
        }
        {//SNCI required
        if(true)
        {
        	OtnEndPointInfo sncIValue = new OtnEndPointInfo();
        	sncIValue.setValue("yes");
        	sncIValue.setName("yes");
        	sncIValue.setType("yes");
        	sncIValue.setLabel("yes");
        	
        	OtnEndPointInfoGroup sncIValueGroup = new OtnEndPointInfoGroup();
        	sncIValueGroup.setGroupname("isSNCIValueRequired");
        	ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        	autoProvParam.add(sncIValue);
        	sncIValueGroup.setParamList(autoProvParam);
        	groups.add(sncIValueGroup);
        }else{
        	OtnEndPointInfo sncIValue = new OtnEndPointInfo();
        	sncIValue.setValue("no");
        	sncIValue.setName("no");
        	sncIValue.setType("no");
        	sncIValue.setLabel("no");
        	
        	OtnEndPointInfoGroup sncIValueGroup = new OtnEndPointInfoGroup();
        	sncIValueGroup.setGroupname("isSNCIValueRequired");
        	ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        	autoProvParam.add(sncIValue);
        	sncIValueGroup.setParamList(autoProvParam);
        	groups.add(sncIValueGroup);
        }
        }
        
        {
			// Optional: adds a group only when a switch mode value is present, copying that value
			// into all four fields. The getter is called again for each field rather than once
			// into a local.
			if (endPointResponse.getValueForSwitchMode() != null)
    		{
    			OtnEndPointInfo valueForSwitchMode = new OtnEndPointInfo();
    			valueForSwitchMode.setValue(endPointResponse.getValueForSwitchMode());
    			valueForSwitchMode.setName(endPointResponse.getValueForSwitchMode());
    			valueForSwitchMode.setType(endPointResponse.getValueForSwitchMode());
    			valueForSwitchMode.setLabel(endPointResponse.getValueForSwitchMode());

    			OtnEndPointInfoGroup valueForSwitchModeGroup = new OtnEndPointInfoGroup();
    			valueForSwitchModeGroup.setGroupname("valueForSwitchModeGroup");
    			ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
    			autoProvParam.add(valueForSwitchMode);
    			valueForSwitchModeGroup.setParamList(autoProvParam);
    			groups.add(valueForSwitchModeGroup);
    		}
        }
        {
        	// The getter returns text, not a boolean. A null or empty value adds no group;
        	// otherwise the returned text fills all four fields of one entry.
        	if(endPointResponse.isPortRateOTU4HalfType() != null && !endPointResponse.isPortRateOTU4HalfType().isEmpty())
           	{
        		String value = endPointResponse.isPortRateOTU4HalfType();
        		OtnEndPointInfo portRateType = new OtnEndPointInfo();
        		portRateType.setValue(value);
        		portRateType.setName(value);
        		portRateType.setType(value);
        		portRateType.setLabel(value);

        		OtnEndPointInfoGroup nwkRevertiveModeGroup = new OtnEndPointInfoGroup();
        		nwkRevertiveModeGroup.setGroupname("isPortRateOTU4HalfType");
        		ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        		autoProvParam.add(portRateType);
        		nwkRevertiveModeGroup.setParamList(autoProvParam);
        		groups.add(nwkRevertiveModeGroup);
        	}
        }
        {
           // One entry is created before the branch, and only the strings written into it depend
           // on the flag, so exactly one isAtleastOneEndDFC group is always added.
           OtnEndPointInfo oneEndDFCInfo = new OtnEndPointInfo();
           // This flag and the ones after it use true and false text rather than yes and no, so a
           // reader must match the exact marker for each group.
           if(endPointResponse.isAtleastOneEndDFC()){    
           		oneEndDFCInfo.setValue("true");
           		oneEndDFCInfo.setName("true");
           		oneEndDFCInfo.setType("true");
           		oneEndDFCInfo.setLabel("true");    
        	}else{
           		oneEndDFCInfo.setValue("false");
           		oneEndDFCInfo.setName("false");
           		oneEndDFCInfo.setType("false");
           		oneEndDFCInfo.setLabel("false");
        	}
        	OtnEndPointInfoGroup oneEndDFCGroup = new OtnEndPointInfoGroup();
        	oneEndDFCGroup.setGroupname("isAtleastOneEndDFC");
        	ArrayList<OtnEndPointInfo> autoProvParam = new ArrayList<OtnEndPointInfo>();
        	autoProvParam.add(oneEndDFCInfo);
        	oneEndDFCGroup.setParamList(autoProvParam);
        	groups.add(oneEndDFCGroup);
        }
        
         {
           // Adds exactly one isDual group on every call, with true or false in every field.
           if(endPointResponse.isDual()){
           	OtnEndPointInfo isDualCarrierCards = new OtnEndPointInfo();
           	isDualCarrierCards.setValue("true");
           	isDualCarrierCards.setName("true");
           	isDualCarrierCards.setType("true");
           	isDualCarrierCards.setLabel("true");
				
           	OtnEndPointInfoGroup isDualCarrierGroup = new OtnEndPointInfoGroup();
           	isDualCarrierGroup.setGroupname("isDual");
           	ArrayList<OtnEndPointInfo> dualCarrierProvParam = new ArrayList<OtnEndPointInfo>();
           	dualCarrierProvParam.add(isDualCarrierCards);
           	isDualCarrierGroup.setParamList(dualCarrierProvParam);
           	groups.add(isDualCarrierGroup);
           }else{
        	OtnEndPointInfo isDualCarrierCards = new OtnEndPointInfo();
        	isDualCarrierCards.setValue("false");
        	isDualCarrierCards.setName("false");
        	isDualCarrierCards.setType("false");
        	isDualCarrierCards.setLabel("false");
			
        	OtnEndPointInfoGroup isDualCarrierGroup = new OtnEndPointInfoGroup();
        	isDualCarrierGroup.setGroupname("isDual");
        	ArrayList<OtnEndPointInfo> dualCarrierProvParam = new ArrayList<OtnEndPointInfo>();
        	dualCarrierProvParam.add(isDualCarrierCards);
        	isDualCarrierGroup.setParamList(dualCarrierProvParam);
        	groups.add(isDualCarrierGroup);
           }
         }         
       
     
        {//Path alarm move max attempt required
            // Adds exactly one ispathAlarmMoveMaxAttempt group on every call, with true or false
            // in all four fields.
            if(endPointResponse.getPathAlarmMaxAttemptRequired()){
                ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                OtnEndPointInfo info = new OtnEndPointInfo();
                OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                info.setValue("true");
                info.setName("true");
                info.setType("true");
                info.setLabel("true");
                param.add(info);
                group.setGroupname("ispathAlarmMoveMaxAttempt");
                group.setParamList(param);
                groups.add(group);
            }else{
                ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                OtnEndPointInfo info = new OtnEndPointInfo();
                OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                info.setValue("false");
                info.setName("false");
                info.setType("false");
                info.setLabel("false");
                param.add(info);
                group.setGroupname("ispathAlarmMoveMaxAttempt");
                group.setParamList(param);
                groups.add(group);
            }
        }
         {
            // Each of the four version blocks, this one and the three below, adds its own group
            // named after its getter with true or false, so all four version groups appear on
            // every call, in ascending order of the release in their names.
            if(endPointResponse.isNEVersionGreaterThanR140())
            {
                ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                OtnEndPointInfo info = new OtnEndPointInfo();
                OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                info.setValue("true");
                info.setName("true");
                info.setType("true");
                info.setLabel("true");
                param.add(info);
                group.setGroupname("isNEVersionGreaterThanR140");
                group.setParamList(param);
                groups.add(group);
                }else{
                    
                    ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                    OtnEndPointInfo info = new OtnEndPointInfo();
                    OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                    info.setValue("false");
                    info.setName("false");
                    info.setType("false");
                    info.setLabel("false");
                    param.add(info);
                    group.setGroupname("isNEVersionGreaterThanR140");
                    group.setParamList(param);
                    groups.add(group);
                }   
        }
	    {
        	// Adds one isNEVersionGreaterThanR2306 group on every call, set from the flag.
        	if(endPointResponse.isNEVersionGreaterThanR2306())
        	{
        			ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                    OtnEndPointInfo info = new OtnEndPointInfo();
                    OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                    info.setValue("true");
                    info.setName("true");
                    info.setType("true");
                    info.setLabel("true");
                    param.add(info);
                    group.setGroupname("isNEVersionGreaterThanR2306");
                    group.setParamList(param);
                    groups.add(group);
        		}else{
        			
        			ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
        			OtnEndPointInfo info = new OtnEndPointInfo();
        			OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
        			info.setValue("false");
        			info.setName("false");
        			info.setType("false");
        			info.setLabel("false");
        			param.add(info);
        			group.setGroupname("isNEVersionGreaterThanR2306");
        			group.setParamList(param);
        			groups.add(group);
        	    }  
	    }
	    {
        	// Adds one isNEVersionGreaterThanR2312 group on every call, set from the flag.
        	if(endPointResponse.isNEVersionGreaterThanR2312())
        	{
    			ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                OtnEndPointInfo info = new OtnEndPointInfo();
                OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                info.setValue("true");
                info.setName("true");
                info.setType("true");
                info.setLabel("true");
                param.add(info);
                group.setGroupname("isNEVersionGreaterThanR2312");
                group.setParamList(param);
                groups.add(group);
                	}else{
                		ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                		OtnEndPointInfo info = new OtnEndPointInfo();
                		OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                	  	info.setValue("false");
                	  	info.setName("false");
                	  	info.setType("false");
                	  	info.setLabel("false");
                	  	param.add(info);
                	  	group.setGroupname("isNEVersionGreaterThanR2312");
                	  	group.setParamList(param);
                	  	groups.add(group);
        	    }  
          
	    }
	    {
        	// Adds one isNEVersionGreaterThanR2406 group on every call, set from the flag.
        	if(endPointResponse.isNEVersionGreaterThanR2406())
        	{
                
                				ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                                OtnEndPointInfo info = new OtnEndPointInfo();
                                OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                                info.setValue("true");
                                info.setName("true");
                                info.setType("true");
                                info.setLabel("true");
                                param.add(info);
                                group.setGroupname("isNEVersionGreaterThanR2406");
                                group.setParamList(param);
                                groups.add(group);
                				}else{
                                                
                                    ArrayList<OtnEndPointInfo> param = new ArrayList<OtnEndPointInfo>();
                                    OtnEndPointInfo info = new OtnEndPointInfo();
                                    OtnEndPointInfoGroup group = new OtnEndPointInfoGroup();
                                    info.setValue("false");
                                    info.setName("false");
                                    info.setType("false");
                                    info.setLabel("false");
                                    param.add(info);
                                    group.setGroupname("isNEVersionGreaterThanR2406");
                                    group.setParamList(param);
                                    groups.add(group);
                                }    
        }
        { //Intelligent Connection Creation Code- Start
                // This group is added on every call, even when the value is null; in that case all
                // four entry fields are null.
                String supportSncSwitchMode = endPointResponse.getSupportSncSwitchMode();
                OtnEndPointInfo supportSncSwitchModeInfo = new OtnEndPointInfo();
                supportSncSwitchModeInfo.setValue(supportSncSwitchMode);
                supportSncSwitchModeInfo.setName(supportSncSwitchMode);
                supportSncSwitchModeInfo.setType(supportSncSwitchMode);
                supportSncSwitchModeInfo.setLabel(supportSncSwitchMode);
                OtnEndPointInfoGroup supportSncSwitchModeInfoGroup = new OtnEndPointInfoGroup();
                // Its group name differs from valueForSwitchModeGroup, so the SNC switch mode and
                // the plain switch mode are kept apart.
                supportSncSwitchModeInfoGroup.setGroupname("valueForSncSwitchMode");
                ArrayList<OtnEndPointInfo> ocsParam = new ArrayList<OtnEndPointInfo>();
                ocsParam.add(supportSncSwitchModeInfo);
                supportSncSwitchModeInfoGroup.setParamList(ocsParam);
                groups.add(supportSncSwitchModeInfoGroup);
                // The generated connection name becomes a connectionname group only when it is
                // non-null and non-empty; otherwise this block adds only the SNC switch mode
                // group.
                if(endPointResponse.getGeneratedConnName() != null && !endPointResponse.getGeneratedConnName().isEmpty())
                {
                        String connectionName = endPointResponse.getGeneratedConnName();
                        OtnEndPointInfo connectionNameInfo = new OtnEndPointInfo();
                        connectionNameInfo.setValue(connectionName);
                        connectionNameInfo.setName(connectionName);
                        connectionNameInfo.setType(connectionName);
                        connectionNameInfo.setLabel(connectionName);
                        OtnEndPointInfoGroup connectionNameGroup = new OtnEndPointInfoGroup();
                        connectionNameGroup.setGroupname("connectionname");
                        ArrayList<OtnEndPointInfo> connectionNameParam = new ArrayList<OtnEndPointInfo>();
                        connectionNameParam.add(connectionNameInfo);
                        connectionNameGroup.setParamList(connectionNameParam);
                        groups.add(connectionNameGroup);
                }
            //Intelligent Connection Creation Code- End
        }
        {
        	// The table format and hidden fields go from the transmission parameter response to
        	// the result without conversion. This relies on the same inner response that supplied
        	// the groups at the start.
        	ArrayList<OtnTxParamTableFormat> txDataTableFormat = txParamRsp.getTxParamTableFormat();
        	rsp.setTxParamTableData(txDataTableFormat);
        	rsp.setHiddenTxFields(txParamRsp.getHiddenTxFields());
        }
        
        // Set last, so the list holds every group appended above, in block order: transmission
        // groups, OPSB, OPSA, Y-cable, then the flag and value groups.
        rsp.setGroups(groups);
        return rsp;
    }
}
