package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.GraphicsSelectionEventEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.util.EventObject;

/**
 * Used when a selection change occurs in the GraphicsView. This event has the following characteristics:
 * <ul>
 * <li>The event type may only be a SELECTED, DESELECTED, or BOTH type.</li>
 * <li>If the event type is SELECTED, only the newly selected ComponentView items are valid.</li>
 * <li>If the event type is DESELECTED, only the newly deselected ComponentView items are valid.</li>
 * <li>If the event type is BOTH, both the newly selected and the newly deselected ComponentView items are valid.</li>
 * </ul>
 * 
 */
public class GraphicsSelectionEvent extends EventObject {

    /**
     * These arrays are kept as given, not copied; one of the two may be null depending on the
     * event type.
     */
    private ComponentView[] _selections;

    private ComponentView[] _deSelections;

    private GraphicsSelectionEventEnum _eventType;

    /**
     * Constructor
     * 
     * @param source The object generating this event.
     * @param eventType The event type (SELECTED, DESELECTED, or BOTH).
     * @param newSel The array of newly selected objects, zero or more items.
     * @param deSel The array of newly deselected objects, zero or more items.
     */
    public GraphicsSelectionEvent(Object source, GraphicsSelectionEventEnum eventType, ComponentView[] newSel,
            ComponentView[] deSel) {
        super(source);
        _eventType = eventType;
        _selections = newSel;
        _deSelections = deSel;
    }

    /**
     * Returns the event type (SELECTED, DESELECTED, BOTH).
     * 
     * @return eventType The event type (SELECTED, DESELECTED, BOTH).
     */
    public GraphicsSelectionEventEnum getType() {
        return _eventType;
    }

    /**
     * Returns the newly selected objects.
     * 
     * @return The newly selected objects.
     */
    public ComponentView[] getNewSelections() {
        return _selections;
    }

    /**
     * Returns the newly deselected objects.
     * 
     * @return The newly deselected objects.
     */
    public ComponentView[] getDeSelections() {
        return _deSelections;
    }

    /**
     * String representation of this object. Useful for debugging.
     * 
     * @return The String representation of this object.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        // Only the arrays the event type says are valid are printed, because the other may be
        // null.
        buf.append("\nSelection type = ").append(_eventType);

        if ((getType() == GraphicsSelectionEventEnum.SELECTED) || (getType() == GraphicsSelectionEventEnum.BOTH)) {
            buf.append("\nNumber of additions = " + _selections.length + " ");
            buf.append(arrayToString(_selections));
        }

        if ((getType() == GraphicsSelectionEventEnum.DESELECTED) || (getType() == GraphicsSelectionEventEnum.BOTH)) {
            buf.append("\nNumber of deletions = " + _deSelections.length + " ");
            buf.append(arrayToString(_deSelections));
        }

        return buf.toString();
    }

    private String arrayToString(Object[] array) {
        StringBuilder buf = new StringBuilder();
        buf.append("{");
        // Elements are printed space-separated inside braces; a null element prints as "null".
        for (int i = 0; i < array.length; i++) {
            buf.append(array[i]);
            if (i != array.length - 1) {
                buf.append(" ");
            }
        }
        buf.append("}");
        return buf.toString();
    }

}
