package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.GraphicsSelectionEventEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.event.EventListenerList;

/**
 * Keeps track of the GraphicsView selections and deselections and informs objects of changes.
 * 
 */
public class GraphicsSelectionModel {

    /**
     * Raw list used as an ordered set: realAdd and realRemove never let one component appear
     * twice.
     */
    private List _selection;

    private EventListenerList _listeners;

    private final Object _lock = new Object();

    /**
     * The constructor.
     */
    public GraphicsSelectionModel() {
        _selection = new ArrayList();
    }

    /**
     * Returns the selected components.
     * 
     * @return The selected components.
     */
    public Enumeration getComponents() {
        // The enumeration wraps the live list, so changing the selection while iterating can fail.
        return Collections.enumeration(_selection);
    }

    /**
     * Returns true if the given component is in the selection.
     * 
     * @param componentView The component to look for.
     * @return True if the given component is in the selection.
     */
    public boolean contains(ComponentView componentView) {
        return _selection.contains(componentView);
    }

    /**
     * Returns the number of objects in the selection.
     * 
     * @return The number of objects in the selection.
     */
    public int size() {
        return _selection.size();
    }

    /**
     * Adds a GraphicsSelectionListener to the model.
     * 
     * @param listener GraphicsSelectionListener The listener to be added.
     */
    public void addGraphicsSelectionListener(GraphicsSelectionListener listener) {

        // The listener list is created lazily; firing with no listeners registered does nothing.
        if (_listeners == null) {
            _listeners = new EventListenerList();
        }
        _listeners.add(GraphicsSelectionListener.class, listener);
    }

    /**
     * Removes a GraphicsSelectionListener from the model.
     * 
     * @param listener The listener to be removed.
     */
    public void removeGraphicsSelectionListener(GraphicsSelectionListener listener) {
        if (_listeners == null) {
            return;
        }
        _listeners.remove(GraphicsSelectionListener.class, listener);
    }

    /**
     * Sets the selected component of the selection model to be the given component.
     * 
     * @param componentView The component to be set to the selected component.
     */
    public void setSelection(ComponentView componentView) {
        setSelection(new ComponentView[] { componentView });
    }

    /**
     * Sets the selected components of the selection model.
     * 
     * @param componentViews The components to be set to the selected components.
     */
    public void setSelection(ComponentView[] componentViews) {
        // Replacing the selection fires a DESELECTED event and then a SELECTED event, never one
        // BOTH event; listeners briefly see an empty selection.
        clearSelection();
        addSelection(componentViews);
    }

    /**
     * Adds the given components to the current selection.
     * 
     * @param componentViews The components to be added to the selection.
     */
    public void addSelection(ComponentView[] componentViews) {
        // Listeners are called while the lock is held, so a listener that changes the model from
        // another thread will block until this call returns.
        synchronized (_lock) {
            // only fire update event if there really was a change (no selection
            // list add dups).
            List realAdds = new ArrayList();

            // A duplicate inside the array is added once, since the second realAdd finds it
            // already present.
            for (int i = 0; i < componentViews.length; i++) {
                if (realAdd(componentViews[i])) {
                    realAdds.add(componentViews[i]);
                }
            }

            // No event fires when nothing changed, so repeated adds stay quiet.
            if (realAdds.size() > 0) {
                ComponentView[] newSel = new ComponentView[realAdds.size()];
                realAdds.toArray(newSel);
                // Deselections are passed as null, not an empty array, for SELECTED events.
                fireValueChanged(GraphicsSelectionEventEnum.SELECTED, newSel, null);
            }
        }
    }

    /**
     * Adds the given single component to the current selection.
     * 
     * @param componentView The component to be added to the current selection.
     */
    public void addSelection(ComponentView componentView) {
        addSelection(new ComponentView[] { componentView });
    }

    /**
     * Removes the given components from the current selection.
     * 
     * @param componentViews The components to be removed from the current selection.
     */
    public void removeSelection(ComponentView[] componentViews) {
        synchronized (_lock) {
            List realRemoves = new ArrayList();

            for (int i = 0; i < componentViews.length; i++) {
                if (realRemove(componentViews[i])) {
                    realRemoves.add(componentViews[i]);
                }
            }

            if (realRemoves.size() > 0) {
                ComponentView[] deSel = new ComponentView[realRemoves.size()];
                realRemoves.toArray(deSel);
                // For DESELECTED events, selections are passed as null.
                fireValueChanged(GraphicsSelectionEventEnum.DESELECTED, null, deSel);
            }
        }
    }

    /**
     * Removes the given component from the current selection.
     * 
     * @param componentView The component to be removed from the current selection.
     */
    public void removeSelection(ComponentView componentView) {
        removeSelection(new ComponentView[] { componentView });
    }

    /**
     * Removes all components from the current selection.
     */
    public void clearSelection() {
        synchronized (_lock) {
            // The selection is copied first because removeSelection changes _selection while it
            // iterates.
            ComponentView[] deSel = new ComponentView[_selection.size()];
            _selection.toArray(deSel);
            removeSelection(deSel);
        }
    }

    /**
     * Notifies all registered GraphicsSelectionListeners of a change in the selection.
     * 
     * @param eventType A enum indicating the GraphicsSelectionEventEnum type
     * @param newSel ComponentView[] The array of newly selected objects, zero or more items.
     * @param deSel ComponentView[] The array of newly deselected objects, zero or more items.
     */
    public void fireValueChanged(GraphicsSelectionEventEnum eventType, ComponentView[] newSel, ComponentView[] deSel) {
        if (_listeners != null) {
            Object[] listeners = _listeners.getListenerList();
            // EventListenerList stores (class, listener) pairs, so the loop steps by two from the
            // end; the most recently added listener is notified first.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == GraphicsSelectionListener.class) {
                    ((GraphicsSelectionListener) listeners[i + 1]).valueChanged(new GraphicsSelectionEvent(this,
                            eventType, newSel, deSel));
                }
            }
        }
    }

    // add an element if it's not already there.
    // returns true if a new element was added.
    protected boolean realAdd(ComponentView componentView) {
        if (!_selection.contains(componentView)) {
            _selection.add(componentView);
            // The component's own selected flag is kept in step with list membership.
            componentView.setSelected(true);
            return true;
        }
        return false;
    }

    // remove an element if it's in the list.
    // returns true if an element was removed.
    protected boolean realRemove(ComponentView componentView) {
        if (_selection.contains(componentView)) {
            _selection.remove(componentView);
            componentView.setSelected(false);
            return true;
        }
        return false;
    }

}
