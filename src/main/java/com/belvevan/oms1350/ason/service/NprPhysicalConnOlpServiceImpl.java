/*
 * Lists the physical connections whose olpAssociatedLink is the given connection id, each turned
 * into an OlpLink carrying its id, label, shape, operational state, and end nodes and port labels.
 * Rows come from the generic service; nothing is written back.
 */
package com.belvevan.oms1350.ason.service;

import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.NprPhysicalConnOlpService;
import com.belvevan.oms1350.ason.tab.OlpLink;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/** The OLP (optical line protection) links associated with a physical connection. */
@Service("nprPhysicalConnOlpService")
public class NprPhysicalConnOlpServiceImpl implements NprPhysicalConnOlpService {

	@Autowired
	@Qualifier("otnAsonGenericService")
	private GenericService genericService;

	@Override
	public List<Object> getOlpLinkInPhyConn(Integer connectId) {
		List<Object> links = new ArrayList<>();
		// Each connection found becomes one link. When none matches, the result is an empty list.
		for (PhysicalConn conn : genericService.get(PhysicalConn.class, Filter.eq("olpAssociatedLink", connectId))) {
			OlpLink link = new OlpLink();
			link.setId(conn.getId());
			link.setGuiLabel(conn.getGuiLabel());
			// Objects.toString with a null default keeps a missing shape or state as null rather
			// than the text "null".
			link.setShape(Objects.toString(conn.getShape(), null));
			link.setOperationalState(Objects.toString(conn.getOperationalState(), null));
			link.setaNodeId(conn.getaNodeId());
			link.setaPortLabel(conn.getaPortLabel());
			link.setzNodeId(conn.getzNodeId());
			link.setzPortLabel(conn.getzPortLabel());
			link.seta1PortLabel(conn.geta2PortLabel());
			link.setz1PortLabel(conn.getz2PortLabel());
			links.add(link);
		}
		return links;
	}
}
