<#ftl output_format="HTML">
<#-- The frame of every page: the settings that PagesController puts in the model, then the page's own content. -->
<#assign settings = ["VM_webappContext", "VM_WEBAPP", "VM_PageName", "VM_PageMainContentArea", "VM_HostIP", "VM_HostName",
  "VM_ShortOmsProductName", "VM_Locale", "VM_TimeZoneOffset", "VM_RunningInUnitTest", "VM_INCLUDE_DOJO", "VM_SystemParam_ShowCustName",
  "VM_GpcEnabled", "VM_GpcProvEnabled", "VM_pmnextgenHaProxyPort", "VM_WSO", "VM_ESM", "VM_NTSM", "VM_WSP", "VM_WORKFLOW", "VM_MSENV",
  "VM_OLCS", "ST_Enabled", "VM_FMAPPLICATION", "SYSTEM_EXPERIMENTALMENU", "TPS_FH_ENABLED", "VM_NRCT", "OMS_SPAN_ENABLED",
  "CONFIGURE_WSP_ACCESS_DETAILS", "TLS_COMMUNICATION", "SHOW_PM", "MOM_SETUP"]>
<#macro page title>
<!DOCTYPE html>
<html lang="${(VM_Locale!"en")?replace("_", "-")}">
<head>
<meta charset="UTF-8">
<title>${VM_ShortOmsProductName!""} - ${title}</title>
<#if (VM_INCLUDE_DOJO!"false") == "true">
<script src="${VM_WEBAPP!""}/dojo/dojo.js"></script>
</#if>
<#-- The query parameters are escaped by PagesController already, for a quoted script string. -->
<script>var otnPage = { name: '${VM_PageName!""}', contentArea: '${VM_PageMainContentArea!""}', query: '${(VM_queryParamsAsString!"")?no_esc}' };</script>
</head>
<body>
<h1>${title}</h1>
<div id="${VM_PageMainContentArea!""}">
<#nested>
</div>
<table id="settings">
<#list settings as name>
<#if .data_model[name]?? && .data_model[name]?is_string>
<tr><th>${name}</th><td>${.data_model[name]}</td></tr>
</#if>
</#list>
</table>
<table id="query">
<#list (VM_queryParamsAsObject!{}) as key, value>
<tr><th>${key?no_esc}</th><td>${value?no_esc}</td></tr>
</#list>
</table>
</body>
</html>
</#macro>
