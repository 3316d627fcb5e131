package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentModelStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentViewStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLLink;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLinkRootModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetNCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPGModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetRSModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetUSModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the model and view stores for one routing display page and offers typed lookups over them.
 * Every lookup name passed to a store must match, character for character and including any
 * leading space, a name given when the store was created in createComponentModelStore or
 * createComponentViewStore, or the lookup finds nothing.
 */
public class WdmSonetGLComponentManager implements ComponentManager {

	private ComponentModelStore _modelStore;
	private ComponentViewStore _viewStore;

	/**
	 * The stores come from the protected factory methods, which a subclass may override; such
	 * overrides run before the subclass's own fields are initialised.
	 */
	public WdmSonetGLComponentManager(String pageId) {
		_modelStore = createComponentModelStore();
		_viewStore = createComponentViewStore(pageId);
	}

	@Override
	public ComponentModelStore getComponentModelStore() {
		return _modelStore;
	}

	/**
	 * The ComponentViewStore.
	 */
	@Override
	public ComponentViewStore getComponentViewStore() {
		return _viewStore;
	}

	public synchronized void addComponentModel(ComponentModel cm,
			String updateType) {
		_modelStore.addComponentModel(cm);
	}

	public synchronized ComponentModel removeComponentModel(ComponentModel model) {
		// Get the view (if any) corresponding to this model.
		ComponentView cv = getComponentViewStore().getComponentView(
				model.getLookupType(), model.getKeyString());
		ComponentModel oldModel = null;
		if (cv != null) {
			oldModel = cv.getModel();
			// remove component view
			this.removeComponentView(cv);
		} else {
			oldModel = getComponentModelStore().getComponentModel(
					model.getLookupType(), model.getKeyString());
			if (oldModel != null) {
				// remove component model
				oldModel.destroy();
			}
		}
		return oldModel;
	}

	/**
	 * Replaces the stored model that shares this model's lookup type and key string, and returns
	 * the model held before the update. It returns null, and stores nothing, when neither a view
	 * nor a model is found for that key.
	 */
	public synchronized ComponentModel updateComponentModel(ComponentModel model) {
		// Get the view corresponding to this model.
		ComponentView cv = getComponentViewStore().getComponentView(
				model.getLookupType(), model.getKeyString());
		ComponentModel oldModel = null;
		if (cv != null) {
			oldModel = cv.getModel();
			// update the model
			cv.updateModel(model);
			this.addComponentModel(model);
		} else {
			oldModel = getComponentModelStore().getComponentModel(
					model.getLookupType(), model.getKeyString());
			if (oldModel != null) {
				oldModel.updateModel(model);
				// remove the model and add again with updated key
				this.removeComponentModel(oldModel);
				this.addComponentModel(model);
			}
		}
		return oldModel;
	}

	public void buildComponentModelRelationships() {
		WdmSonetModelRelationshipBuilder
				.buildComponentModelRelationships(this);
	}

	public void buildComponentViews(GraphicsView view) {
		WdmSonetViewBuilder.createViews(view);
	}

	/**
	 * For a fragmented connection the first node is named by the "aNodeName" header. A single
	 * cross connection with no such name falls back to the first node view the store enumerates.
	 * Otherwise the first node is the one owning the A port of the root's first link.
	 */
	public WdmSonetGLNodeView getFirstNodeView() {
		if (isFragmentedConnection()) {
			String aNodeName = getHeaderField("aNodeName");
			if ((aNodeName == null) && isSingleCrossConnection()) {
				Enumeration omsEnum = getNodeViews();
				if (omsEnum.hasMoreElements()) {
					WdmSonetGLNodeView nv = (WdmSonetGLNodeView) omsEnum.nextElement();
					aNodeName = nv.getNode().getName();
				}
			}

			return getNodeViewForNodeName(aNodeName);
		} else {
			WdmSonetLinkRootModel root = getLinkRootModel();
			WdmSonetGLLink[] links = new WdmSonetGLLink[0];
			if (root != null)
				links = root.getLinks();
			if (links.length == 0)
				return null;
			int portKey = links[0].getAPortKey();

			WdmSonetPortModel portModel = getPortModel(portKey);
			// "-1" is used as the node key when the A port model is not in the store.
			String nodeKey = "-1";
			if (portModel != null)
				nodeKey = portModel.getNodeKey();

			return getNodeView(nodeKey);
		}
	}

	/**
	 * Returns the first link view, in store order, whose A port belongs to the given node view, or
	 * null if none does. A link whose Z port is on the node does not count.
	 */
	public WdmSonetLCCView findLinkViewWithANodeView(WdmSonetGLNodeView nodeView) {
		if (nodeView == null) {
			return null;
		}

		WdmSonetLCCView lv = null;

		Enumeration omsEnum = getLinkViews();
		while (omsEnum.hasMoreElements()) {
			lv = (WdmSonetLCCView) omsEnum.nextElement();

			if (lv.getAPortView().getNodeView().equals(nodeView)) {
				return lv;
			}
		}

		return null;
	}

	/**
	 * Returns null, not an empty array, when the node model is null or owns no port models, so
	 * callers must check for null.
	 */
	public WdmSonetPortModel[] getPortModelsForNodeModel(WdmSonetGLNodeModel nodeModel) {
		if (nodeModel == null) {
			return null;
		}

		WdmSonetPortModel[] pms = null;
		WdmSonetPortModel pm = null;

		// loop through list of all portmodels and return the portmodels for this
		// nodemodel
		Enumeration omsEnum = getPortModels();
		List v = new ArrayList();
		while (omsEnum.hasMoreElements()) {
			pm = (WdmSonetPortModel) omsEnum.nextElement();
			if (pm.getNode().equals(nodeModel)) {
				v.add(pm);
			}
		}

		if (v.size() > 0) {
			pms = new WdmSonetPortModel[v.size()];
			v.toArray(pms);
		}
		return pms;
	}

	/**
	 * Returns an array of portviews for the node view passed in. If no portviews
	 * are found returns null.
	 */
	public WdmSonetPortView[] getPortViewsForNodeView(WdmSonetGLNodeView nodeView) {
		if (nodeView == null) {
			return null;
		}

		WdmSonetPortView[] pvs = null;
		WdmSonetPortView pv = null;

		// loop through list of all portviews and return the portviews for this
		// nodeview
		Enumeration omsEnum = getPortViews();
		List v = new ArrayList();
		while (omsEnum.hasMoreElements()) {
			pv = (WdmSonetPortView) omsEnum.nextElement();
			if (pv.getNodeView().equals(nodeView)) {
				v.add(pv);
			}
		}

		if (v.size() > 0) {
			pvs = new WdmSonetPortView[v.size()];
			v.toArray(pvs);
		}
		return pvs;
	}

	/**
	 * Returns an array of linkviews for the port view passed in. If no link views
	 * are found returns null.
	 */
	public WdmSonetLCCView[] getLinkViewsForPortView(WdmSonetPortView portView) {
		if (portView == null) {
			return null;
		}

		WdmSonetLCCView[] lvs = null;
		WdmSonetLCCView lv = null;

		// loop through list of all linkviews and return the linkviews ending at
		// this portview
		Enumeration omsEnum = getLinkViews();
		List v = new ArrayList();
		while (omsEnum.hasMoreElements()) {
			lv = (WdmSonetLCCView) omsEnum.nextElement();
			if ((lv.getAPortView().equals(portView))
					|| (lv.getZPortView().equals(portView))) {
				v.add(lv);
			}
		}

		if (v.size() > 0) {
			lvs = new WdmSonetLCCView[v.size()];
			v.toArray(lvs);
		}
		return lvs;
	}

	/**
	 * Node names are compared exactly, with case; the first match in store order is returned.
	 */
	public WdmSonetGLNodeView getNodeViewForNodeName(String nodeName) {
		if (nodeName == null) {
			return null;
		}

		WdmSonetGLNodeView nv = null;

		Enumeration omsEnum = getNodeViews();

		while (omsEnum.hasMoreElements()) {
			nv = (WdmSonetGLNodeView) omsEnum.nextElement();

			if (nv.getNode().getName().equals(nodeName)) {
				return nv;
			}
		}

		return null;
	}

	/**
	 * True for a single cross connection whatever the header says; otherwise true only when the
	 * "isFragmented" header parses as true, so a header that is missing or holds any other text
	 * gives false.
	 */
	public boolean isFragmentedConnection() {

		if (isSingleCrossConnection()) {
			return true;
		}

		String isFragmentedStr = getHeaderField("isFragmented");
		boolean isFragmented = Boolean.parseBoolean(isFragmentedStr);

		if (isFragmented) {
			return true;
		}

		return false;
	}

	/**
	 * With no link root model the layout type stays GL_NA, so the answer is false.
	 */
	public boolean isSingleCrossConnection() {
		WdmSonetLinkRootModel root = getLinkRootModel();

		WdmSonet_glEnum_LayoutTypeEnum layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;

		if (root == null) {
			layoutType = WdmSonet_glEnum_LayoutTypeEnum.GL_NA;
		} else {
			layoutType = root.getLayoutType();
		}

		if (layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_CROSSCONNECT) {
			return true;
		}

		return false;
	}
	
	/**
	 * Views are cleared before models.
	 */
	public void clearAll() {
		getComponentViewStore().clearAll();
		getComponentModelStore().clearAll();
	}

	/**
	 * Each name is the lookup type under which models of that kind are stored and fetched.
	 */
	protected ComponentModelStore createComponentModelStore() {
		return new ComponentModelStore(
				new String[] { WdmSonetLinkRootModel.LOOKUP_TYPE,
						WdmSonetNCCModel.LOOKUP_TYPE,
						WdmSonetRSModel.LOOKUP_TYPE,
						WdmSonetUSModel.LOOKUP_TYPE,
						WdmSonetLCCModel.LOOKUP_TYPE,
						NodeModel.LOOKUP_TYPE,
						WdmSonetSNCCModel.LOOKUP_TYPE,
						WdmSonetPortModel.LOOKUP_TYPE,
						WdmSonetSNCModel.LOOKUP_TYPE,
						WdmSonetPGModel.LOOKUP_TYPE,
						WdmSonetHeaderAttrModel.LOOKUP_TYPE });

	}

	/**
	 * Only these lookup types have views; other model types are kept in the model store alone.
	 */
	protected ComponentViewStore createComponentViewStore(String pageId) {
		return new ComponentViewStore(
				pageId,
				new String[] {
						NodeModel.LOOKUP_TYPE,
						WdmSonetPortModel.LOOKUP_TYPE,
						WdmSonetLCCModel.LOOKUP_TYPE,
						WdmSonetSNCCModel.LOOKUP_TYPE });
	}

	/**
	 * used for building hash table of ComponentModels.
	 */
	public void addComponentModel(ComponentModel cm) {
		_modelStore.addComponentModel(cm);
	}

	protected synchronized void addComponentView(ComponentView cv) {
		_viewStore.addComponentView(cv);
	}

	protected synchronized void removeComponentView(ComponentView cv) {
		cv.destroy();
	}

	/**
	 * Retrieves an PortModel given its key.
	 */
	public WdmSonetPortModel getPortModel(int key) {
		return (WdmSonetPortModel) _modelStore
				.getComponentModel(
						WdmSonetPortModel.LOOKUP_TYPE,
						String.valueOf(key));
	}

	/**
	 * Retrieves a PortView given its key.
	 */
	public WdmSonetPortView getPortView(int key) {
		return (WdmSonetPortView) _viewStore
				.getComponentView(
						WdmSonetPortModel.LOOKUP_TYPE,
						String.valueOf(key));
	}

	/**
	 * Retrieves an LinkModel given its key.
	 */
	public WdmSonetLCCModel getLinkModel(int key) {
		return (WdmSonetLCCModel) _modelStore.getComponentModel(
				WdmSonetLCCModel.LOOKUP_TYPE,
				String.valueOf(key));
	}

	/**
	 * Retrieves a LinkView given its key.
	 */
	public WdmSonetLCCView getLinkView(int key) {
		return (WdmSonetLCCView) _viewStore.getComponentView(
				WdmSonetLCCModel.LOOKUP_TYPE,
				String.valueOf(key));
	}

	/**
	 * Retrieves a NodeModel given its node key.
	 */
	public WdmSonetGLNodeModel getNodeModel(String key) {
		return (WdmSonetGLNodeModel) _modelStore.getComponentModel(
				NodeModel.LOOKUP_TYPE, key);
	}

	/**
	 * Retrieves a NodeView given its node key.
	 */
	public WdmSonetGLNodeView getNodeView(String key) {
		return (WdmSonetGLNodeView) _viewStore.getComponentView(
				NodeModel.LOOKUP_TYPE, key);
	}

	/**
	 * Retrieves an NCCModel given its key.
	 */
	public WdmSonetNCCModel getNCCModel(int key) {
		return (WdmSonetNCCModel) _modelStore
				.getComponentModel(
						WdmSonetNCCModel.LOOKUP_TYPE,
						String.valueOf(key));
	}

	/**
	 * Retrieves a PGModel given its key.
	 */
	public WdmSonetPGModel getPGModel(int key) {
		return (WdmSonetPGModel) _modelStore
				.getComponentModel(
						WdmSonetPGModel.LOOKUP_TYPE,
						String.valueOf(key));
	}

	/**
	 * Retrieves an SNCModel given its key.
	 */
	public WdmSonetSNCModel getSNCModel(int key) {
		return (WdmSonetSNCModel) _modelStore
				.getComponentModel(
						WdmSonetSNCModel.LOOKUP_TYPE,
						String.valueOf(key));
	}

	/**
	 * Retrieves an SNCCModel given its key.
	 */
	public WdmSonetSNCCModel getSNCCModel(int key) {
		return (WdmSonetSNCCModel) _modelStore.getComponentModel(
				WdmSonetSNCCModel.LOOKUP_TYPE,
				String.valueOf(key));
	}

	/**
	 * Retrieves an SNCCView given its key.
	 */
	public WdmSonetSNCCView getSNCCView(int key) {
		return (WdmSonetSNCCView) _viewStore.getComponentView(
				WdmSonetSNCCModel.LOOKUP_TYPE,
				String.valueOf(key));
	}

	/**
	 * Retrieves an WdmSonetHeaderAttrModel given its key.
	 */
	public WdmSonetHeaderAttrModel getHeaderAttributeModel(String key) {
		return (WdmSonetHeaderAttrModel) _modelStore
				.getComponentModel(
						WdmSonetHeaderAttrModel.LOOKUP_TYPE,
						key);
	}

	/**
	 * Retrieves an Enumeration of PortModels.
	 */
	public Enumeration getPortModels() {
		return _modelStore
				.getComponentModels(
						WdmSonetPortModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of PortViews.
	 */
	public Enumeration getPortViews() {
		return _viewStore
				.getComponentViews(
						WdmSonetPortModel.LOOKUP_TYPE);
	}

	/**
	 * Only the first enumerated element is returned, so at most one link root model is expected in
	 * the store.
	 */
	public WdmSonetLinkRootModel getLinkRootModel() {
		Enumeration omsEnum = _modelStore.getComponentModels(WdmSonetLinkRootModel.LOOKUP_TYPE);
		return (WdmSonetLinkRootModel) ((omsEnum != null) ? omsEnum
				.nextElement() : null);
	}

	/**
	 * Retrieves an Enumeration of RSModels.
	 */
	public Enumeration getRSModels() {
		return _modelStore
				.getComponentModels(WdmSonetRSModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of USModels.
	 */
	public Enumeration getUSModels() {
		return _modelStore
				.getComponentModels(WdmSonetUSModel.LOOKUP_TYPE);
	}

	/**
	 * Returns a Map that can be used for a model lookup by key. Note that all
	 * links MUST have a unique key.
	 */
	public Map getLinkModelLookup() {
		Map table = new HashMap();
		/**
		 * Loop through each link type model collecting all data in a hashtable(
		 * for faster searching )
		 */
		Enumeration omsEnum = null;

		// NCCs
		omsEnum = getNCCModels();
		addToTable(omsEnum, table);

		// RSs
		omsEnum = getRSModels();
		addToTable(omsEnum, table);

		// US
		omsEnum = getUSModels();
		addToTable(omsEnum, table);

		// SNCC
		omsEnum = getSNCCModels();
		addToTable(omsEnum, table);

		// LCC
		omsEnum = getLinkModels();
		addToTable(omsEnum, table);

		return table;
	}

	/**
	 * Retrieves an Enumeration of LinkModels.
	 */
	public Enumeration getLinkModels() {
		return _modelStore
				.getComponentModels(WdmSonetLCCModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of LinkViews.
	 */
	public Enumeration getLinkViews() {
		return _viewStore
				.getComponentViews(WdmSonetLCCModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of NodeModels.
	 */
	public Enumeration getNodeModels() {
		return _modelStore
				.getComponentModels(NodeModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of NodeViews.
	 */
	public Enumeration getNodeViews() {
		return _viewStore
				.getComponentViews(NodeModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of NCCModels.
	 */
	public Enumeration getNCCModels() {
		return _modelStore
				.getComponentModels(WdmSonetNCCModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of PGModels.
	 */
	public Enumeration getPGModels() {
		return _modelStore
				.getComponentModels(WdmSonetPGModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of SNCCModels.
	 */
	public Enumeration getSNCCModels() {
		return _modelStore
				.getComponentModels(WdmSonetSNCCModel.LOOKUP_TYPE);
	}

	/**
	 * Returns every SNCC model, followed by those link models that are not external. Either
	 * enumeration may be null, which is treated as empty.
	 */
	public Iterator getInternalLinkModels() {
		Enumeration snccs = getSNCCModels();
		Enumeration lccs = getLinkModels();

		ArrayList linkList = new ArrayList();
		while ((null != snccs) && (snccs.hasMoreElements())) {
			linkList.add(snccs.nextElement());
		}
		while ((null != lccs) && (lccs.hasMoreElements())) {
			WdmSonetLCCModel lm = (WdmSonetLCCModel) lccs.nextElement();
			if (!lm.isExternal()) {
				linkList.add(lm);
			}
		}
		return linkList.iterator();
	}

	/**
	 * Retrieves an Enumeration of SNCCViews.
	 */
	public Enumeration getSNCCViews() {
		return _viewStore
				.getComponentViews(WdmSonetSNCCModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of SNCModels.
	 */
	public Enumeration getSNCModels() {
		return _modelStore
				.getComponentModels(WdmSonetSNCModel.LOOKUP_TYPE);
	}

	/**
	 * Retrieves an Enumeration of WdmSonetHeaderAttrModels.
	 */
	public Enumeration getHeaderAttributeModels() {
		return _modelStore
				.getComponentModels(WdmSonetHeaderAttrModel.LOOKUP_TYPE);
	}

	/**
	 * Rebuilds the relationships between protection groups, ports and links.
	 */
	public void rebuildProtectionGroupRelationships() {
		WdmSonetModelRelationshipBuilder
				.buildProtectionGroupToPortRelationship(this);
		WdmSonetModelRelationshipBuilder.buildPortToLinkRelationships(this);
	}

	/**
	 * Assumes a non-null enumeration; a key string already in the table is overwritten by the
	 * later model.
	 */
	private void addToTable(Enumeration omsEnum, Map table) {

		String keyStr = null;
		ComponentModel model = null;

		while (omsEnum.hasMoreElements()) {
			model = (ComponentModel) omsEnum.nextElement();
			table.put(model.getKeyString(), model);
		}
	}

	class LinkComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return 0;

		}
	}

	/**
	 * Returns the value of the header attribute with the given key, or an empty
	 * string if there is none.
	 */
	public String getHeaderField(String keyIn) {
		String value = "";
		try {
			WdmSonetHeaderAttrModelImpl requestedAttr = (WdmSonetHeaderAttrModelImpl) getHeaderAttributeModel(keyIn);
			if (requestedAttr != null) {
				value = requestedAttr.getValueKey();
			}
		} catch (Exception e) {
		}
		return value;
	}
}
