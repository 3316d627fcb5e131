package com.nokia.nfmt.client.apiutil;

import com.lucent.oms.idl.cmdStateMonitor.StateMonitor_I;
import com.lucent.oms.idl.connectionBrowser.ConnectionBrowser_I;
import com.lucent.oms.idl.discrepancyBrowser.DiscrepancyBrowser_I;
import com.lucent.oms.idl.pgpBrowser.ProtGroupBrowser;
import com.lucent.oms.idl.requestManager.RequestManager_I;
import com.lucent.oms.idl.routeBrowser.RouteBrowser_I;
import com.lucent.oms.idl.sncBrowser.SncBrowser_I;
import com.lucent.oms.idl.tpBrowser.TerminationPointBrowser;
import com.lucent.oms.idl.wavekeyManagement.WavekeyManagement_I;
import com.lucent.oms.idl.workFlowManager.WorkFlowManager_I;

public interface GatewayFacade {

	ObjectWrappingDynamicProxy getProxy();

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<ConnectionBrowser_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<DiscrepancyBrowser_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<ProtGroupBrowser> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<RequestManager_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<RouteBrowser_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<SncBrowser_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<StateMonitor_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<TerminationPointBrowser> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<WavekeyManagement_I> arg1);

	RequestManager_I newProxyInstance(ClassLoader arg0, Class<WorkFlowManager_I> arg1);

	Object newProxyInstanceFromPreviousProxy(ClassLoader arg0, ObjectWrappingDynamicProxy arg1, Class<WorkFlowManager_I> arg2);

	void setProxy(ObjectWrappingDynamicProxy arg0);
}
