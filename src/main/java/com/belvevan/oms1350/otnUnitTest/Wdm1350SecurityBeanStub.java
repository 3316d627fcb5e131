/*
 * Implements UserSecurity with fixed answers and no state, so every call is independent and call
 * order never matters. One method returns a session with a fixed test user. Another returns a
 * hard-coded list of function names. Each token and session check reports failure, and lookups for
 * tokens, sessions and the session manager yield null. The setters and notifications ignore their
 * arguments and do nothing.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.commonweb.security.LsmSessionToken;
import com.belvevan.oms1350.commonweb.security.WebSessionManager;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Wdm1350SecurityBeanStub implements UserSecurity {

    public String getSingleUseToken(String lsmToken) {
        return null;
    }

    public LsmSessionToken getLsmTokenUsingSingleUseToken(String suToken) {
        return null;
    }

    @Override
    public SessionDetails getUserDetails(HttpSession httpSession) {
        // A fresh map and SessionDetails are built on every call, so a caller that changes the
        // result does not affect later calls; the httpSession argument is never read.
        Map<String, String> userDetails = new HashMap<>();
        userDetails.put("user_id", "testUser");
        userDetails.put("terminal_id", "203.0.113.1");
        userDetails.put("os_user_id", "testOsUser");
        return new SessionDetails(userDetails);
    }

    public Set<String> getACDList(String nadName, String application, HttpSession session) {
        // A new mutable set is returned each time, so callers may add to it. This differs from
        // getNADsForUser, whose empty set rejects changes.
        return new HashSet<String>();
    }

    /**
     * Returns one comma-separated string whatever the arguments. Some names occur more than once
     * (for example Cmd_CLOG_Ack and F_DELETE_CUSTOMER_TEMPLATE), so a caller that splits on commas
     * gets duplicates unless it gathers them into a set.
     */
    public String getFADList(String nadName, String application, HttpSession session) {
        // 1000 is only the starting capacity; the builder grows as the appends below exceed it.
        StringBuilder dud = new StringBuilder(1000);
        dud.append("Cmd_MapAct_SbnCommitMapModify,Cmd_MapInv_ListTopLevelNtws_PHY_Test,");
        dud.append("esm_modify_erp,esm_prov_customer,Cmd_MapWiz_SbnCreateSimple,");
        dud.append("physconnInNet,Cmd_MapAct_DataSynchronize,InternalCmd_MapView_View_ChangeBackground,");
        dud.append("Cmd_CLOG_Admin_Header_P,Cmd_CLOG_Admin_Header,Cmd_MapWiz_ModifySubnet,");
        dud.append("esm_prov_mclag,esm_generate_pm_report,Cmd_Inv_LinkListConnections,InternalCmd_MapView_View_ZoomOut,");
        dud.append("Cmd_MapNav_ObjPtrToNPAview,Cmd_CLOG_Ack,F_MODIFY_CUSTOMER_TEMPLATE,");
        dud.append("MSGUI_FUNCTION_ADMIN_TOPOLOGICALVIEWS,esm_modify_service,AdvancedConstruct,wdm_performanceManagementFunction,");
        dud.append("Map_FUNCTION_admin_operator,esm_deploy_networkConfig,esm_modify_mclag,Cmd_EventParameter,wdm_inventoryFunction,");
        dud.append("Cmd_MapInv_ListTopLevelNtws_PHY_TOPVIEW,Cmd_MapInv_SbnListChildSbns,Cmd_CLOG_User_Header_P,Cmd_MapAct_SbnRemoveNode,");
        dud.append("F_ADD_CUSTOMER_TEMPLATE,esm_job_reschedule,InternalCmd_MapView_Obj_Save,InternalCmd_MapView_View_SwitchLayer,");
        dud.append("esm_design_template,Cmd_MapInv_PopulateSbnsInTree_PHY,addSubnet,InternalCmd_MapView_Obj_Redo,Cmd_MapInv_ShowOpcView,");
        dud.append("esm_design_feature,Cmd_MapInv_SbnListNodes,esm_job_delete,esm_prov_erp,InternalCmd_MapView_View_ZoomBestFit,");
        dud.append("Cmd_MapCrt_SbnCreate,F_DELETE_CUSTOMER_TEMPLATE,Cmd_MapInv_ListObjsForCreateSbn,wdm_neManagementFunction,");
        dud.append("InternalCmd_MapView_View_ZoomIn,esm_modify_lag,removeNode,Cmd_MapNav_OpcToMap,esm_prov_lag,InternalCmd_MapView_Obj_Undo,");
        dud.append("viewMap,Cmd_CLOG_User_Header,Cmd_MapAct_SbnDeleteSbnAndSubordinates,wdm_provisionFunction,Admin,esm_prov_service,");
        dud.append("modifySubnet,PathBuild,Cmd_MapAct_SbnAddNode,InternalCmd_MapView_View_NormalSize,InternalCmd_MapView_View_Miniature,");
        dud.append("saveSubnet,AdvancedViewer,Construct,AllUsers,Cmd_Inv_SbnListPhyconnections,");
        dud.append("Cmd_MapInv_SbnCreateMap,NERemoteConfig,ShowSWStatus,ManageStaticLink,ForceActivateSw,GetNeTime,AlarmDebounceModify,");
        dud.append("UploadRemoteInventory,SetMeTime,GetSwDetail,DeleteME,ActiveJob,NEInventory,ManageResynchro,RunPerfMon_hour,CreateJob,");
        dud.append("GlobalAlignDownwards,AbortBkupSession,GetNeLabel,ModifyRNEIndex,SetNeTime,ViewSwdlJobReport,GetSwPkg,ManageFilter,");
        dud.append("NavigationToEquipments,ViewBkupJobReport,ManageNEInventory,DeleteSw,GetNeList,ShowInformations,OSAddressRW,");
        dud.append("ManageLocalAccess,NetworkAddressRW,SwStatusSwdlJob,CreateSwdlSession,RunPerfMon_15m,AddBkpNes,AbortSwdlSession,");
        dud.append("NetworkAddressRO,AlarmDebounceView,F_DELETE_CUSTOMER_TEMPLATE,EditSwdlJobWizard,OSAddressRO,CreatePartialSwdlJob,");
        dud.append("AlignUpwards,DeleteSwdlNes,ModifyACD,NavigationToURLs,EMLInventory,CreateDynamicLink,ShowBkupSession,DisplayRI,");
        dud.append("ViewRestoreJobReport,ManageMonitoring,ActiveSoftware,DeleteRestoreNes,NavigationToHostNe,ShowRestoreNes,ManageMeTime,");
        dud.append("DeleteBkpNes,CreateSUBNE,DeleteSwdlSession,ShowSwdlSession,EditJob,ManageSupervision,CreateNE,RemoveGeneric,");
        dud.append("ModifyUserLabel,ShowSwdlNes,ManageNTP,GetNeType,OpenGetSwByNameWizard,Cmd_CLOG_Admin_Header_P,ShowEqp,DeleteBkpSession,");
        dud.append("ResynchroAll,DeleteRestoreSession,Cmd_CLOG_Admin_Header,ManageNEPopulation,RunPerfMon_day,cpb_administration,");
        dud.append("GetSwStatusByType,MEAddressRW,ShowIsaSWStatus,MulitpleNeBackup,ModifyComments,ActivateSw,Cmd_CLOG_Ack,");
        dud.append("CreatePartialSwdlJobFromNeList,ManageLinkInventory,cpb_viewer,F_MODIFY_CUSTOMER_TEMPLATE,MSGUI_FUNCTION_ADMIN_TOPOLOGICALVIEWS,");
        dud.append("GetFtServer,ManageMib,EditRestorJobWizard,PingNE,AbortJob,ManualAlignDownwards,Cmd_EventParameter,ShowStatuses,");
        dud.append("ShowJobStatus,ShowRestoreSession,Cmd_CLOG_User_Header_P,ManageAccess,F_ADD_CUSTOMER_TEMPLATE,NavigationToAlarms,");
        dud.append("EditBkupJobWizard,ShowJobList,CreateBkupSessionWizard,CreateRestoreSessionWizard,MigrateME,OpenJobWizard,");
        dud.append("CreateRestoreSession,ModifyLocation,GetSwStatusByName,ModifyME,OpenGetSwByTypeWizard,CreateSwdlSessionWizard,");
        dud.append("DirInventory,ManageAdmin,NavigationToELM,DeleteJob,CreateBkupSession,AbortNe,Cmd_CLOG_User_Header,MultipleNeDownload,");
        dud.append("ManageClone,CreateME,CommitSw,ShowAlarms,AddSwdlNes,CreateRNE,ShowBackupNes,GetSwdl,cpb_operationFunction,");
        // The final append has no trailing comma, so splitting the result on commas gives no empty
        // last entry.
        dud.append("SysMonAdmin,SysMonRead,SysMonView");
        return dud.toString();
    }

    public String getUserSessionEventChannel(HttpSession session) {
        // The session is ignored, and the returned channel name is the method's own name.
        return "getUserSessionEventChannel";
    }

    /**
     * Both overloads return false, so no token is accepted whether or not a request is passed.
     */
    public boolean validateCAStoken(String token) {
        return false;
    }

    public boolean validateCAStoken(String token, HttpServletRequest req) {
        return false;
    }

    /**
     * No-op: an expired-session notice has no effect because the stub keeps no sessions.
     */
    public void notifySLsmSessionExpired(LsmSessionToken lsmSessionToken) {

    }

    /**
     * Like every other check in this class, this returns false for any input, including null.
     */
    public boolean verifyLSMToken(LsmSessionToken lsmSessionToken) {
        return false;
    }

    public boolean verifySingleUseToken(String singleUseToken, HttpSession session) {
        return false;
    }

    public boolean isLSMTokenValid(String lsmToken) {
        return false;
    }

    public boolean checkActiveHttpSession(String token, String sso) {
        return false;
    }

    /**
     * Returns null for any token, so callers that look up an LSM token here must handle a missing
     * result.
     */
    public LsmSessionToken getLsmTokenUsingOmsToken(String lsmToken) {
        return null;
    }

    /**
     * setValidHttpSession stores nothing, so this lookup returns null even right after a session
     * was set for the same token.
     */
    public HttpSession getValidHttpSession(String token) {
        return null;
    }

    public void removeValidHttpSession(String token) {}

    public void setTokens(String lsmToken, String omsToken) {}

    public void setValidHttpSession(HttpSession httpSession, String token) {}

    /**
     * Returns zero rather than reading any configured timeout value.
     */
    public int getLsmLoginTimeoutParam() {
        return 0;
    }

    public boolean validateSAMtimestamps(long lsmToken) {
        return false;
    }

    /**
     * Returns true for any name, including null, because the argument is never read.
     */
    public boolean userExists(String userName) {
        return true;
    }

    public String getNadStringForUser(HttpSession session) {
        return "";
    }

    public void setActiveHttpSession(HttpServletRequest req) {
    }

    /**
     * No session manager exists, so callers that dereference the result without a null check will
     * throw.
     */
    public WebSessionManager getSessionManager() {
        return null;
    }

	public void setActiveHttpSession(String sso, String url) {
		
	}

    /**
     * Collections.emptySet is immutable, so any add on the result throws
     * UnsupportedOperationException.
     */
    public Set<String> getNADsForUser(HttpSession session) {
        return Collections.emptySet();
    }

	/**
	 * Returns null rather than an empty map, so iterating over the result without a check throws
	 * NullPointerException.
	 */
	public Map<String, String> getTokenToSSOIDMap() {
		return null;
	}
}
