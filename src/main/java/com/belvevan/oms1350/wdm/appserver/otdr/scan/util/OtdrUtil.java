/*
 * Converts annotation records into AnnotationDTO objects by parsing a colon-separated associated
 * object id into direction, distance and either spool length or fiber type, and hands out
 * increasing request ids. Both converters return a DTO holding only the error message and status
 * 500 when the model carries an error; otherwise they pass the same id string to the parsing
 * helpers. Each helper splits the id on its own, so a malformed id can make one helper throw while
 * another returns 0.0.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.AnnotationDTO;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.AnnotationModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class OtdrUtil {

    /**
     * Last id handed out by newRequestId; being static, every OtdrUtil instance draws from this
     * one sequence.
     */
    private static final AtomicLong LAST_REQUEST_ID = new AtomicLong();

    public AnnotationDTO convertAnnotationModelToDTO(AnnotationModel annotationModel, String portLabel) {
        AnnotationDTO annotationDTO = new AnnotationDTO();

        if (null != annotationModel.getErrorMessage()) {
            annotationDTO.setErrorMessage(annotationModel.getErrorMessage());
            annotationDTO.setStatusCode(500);
        } else {
            // getPortDirection throws when the id has no ':', and getDistance throws
            // NumberFormatException on a non-numeric second field; either exception leaves the
            // method, so no DTO is returned.
            annotationDTO.setPortDirection(getPortDirection(annotationModel.getAssociatedObjectId()));
            annotationDTO.setDistance(getDistance(annotationModel.getAssociatedObjectId()));

            // Spool length comes from the third field only for non fiber-type events, e.g.
            // 'A:12.5:3.0' gives 3.0; for fiber-type ids that field is read as the fiber type
            // instead.
            if (!annotationModel.getAssociatedObjectType().contains("FiberType Event")) {
                annotationDTO.setSpoolLength(getSpoolLength(annotationModel.getAssociatedObjectId()));
            }

            // For fiber-type events the distance comes from getFiberTypeEventsDetails, which needs
            // exactly three fields; this assignment replaces the distance set above.
            if (annotationModel.getAssociatedObjectType().contains("FiberType Event")) {
                Map<String, Object> fiberTypeEventsDetailsMap = getFiberTypeEventsDetails(annotationModel.getAssociatedObjectId());
                annotationDTO.setDistance((Double) fiberTypeEventsDetailsMap.get("distance"));
            } else {
                annotationDTO.setDistance(getDistance(annotationModel.getAssociatedObjectId()));
            }

            annotationDTO.setComments(annotationModel.getComment());
            annotationDTO.setPortLabel(portLabel);
            annotationDTO.setEventId(annotationModel.getNotesId());
            // Only a type equal to 'Fiber Annotation', ignoring case, counts as not user-added;
            // any other type, fiber-type events included, gives true.
            boolean isUserAddedEvent = !"Fiber Annotation"
                    .equalsIgnoreCase(annotationModel.getAssociatedObjectType());
            annotationDTO.setUserAddedEvent(isUserAddedEvent);

        }
        return annotationDTO;
    }

    public AnnotationDTO convertAnnotationModelForFiberTypeToDTO(AnnotationModel annotationModel, String portLabel) {
        AnnotationDTO annotationDTO = new AnnotationDTO();

        if (null != annotationModel.getErrorMessage()) {
            annotationDTO.setErrorMessage(annotationModel.getErrorMessage());
            annotationDTO.setStatusCode(500);
        } else if (annotationModel.getAssociatedObjectType().contains("FiberType Event")) {
            annotationDTO.setPortDirection(getPortDirection(annotationModel.getAssociatedObjectId()));
            Map<String, Object> fiberTypeEventsDetailsMap = getFiberTypeEventsDetails(annotationModel.getAssociatedObjectId());
            annotationDTO.setDistance((Double) fiberTypeEventsDetailsMap.get("distance"));
            annotationDTO.setFiberType((String) fiberTypeEventsDetailsMap.get("fibertype"));
            annotationDTO.setPortLabel(portLabel);
            annotationDTO.setEventId(annotationModel.getNotesId());
            // Within this branch the type always contains 'FiberType Event', so the flag is always
            // false here.
            boolean isUserAddedEvent = !annotationModel.getAssociatedObjectType().contains("FiberType Event");
            annotationDTO.setUserAddedEvent(isUserAddedEvent);
        }
        return annotationDTO;
    }

    // Get FiberType events Details : direction,distance,fibertype
    public Map<String, Object> getFiberTypeEventsDetails(String directionAndDistance) {
        Map<String, Object> fiberTypeEventsMap = new HashMap<>();

        // split drops trailing empty strings, so 'A:12.5:' gives two parts and is rejected, while
        // 'A:12.5:T1' gives direction A, distance 12.5 and fibertype T1.
        String[] parts = directionAndDistance.split(":");
        if (parts.length == 3) {
            fiberTypeEventsMap.put("direction", parts[0]);
            fiberTypeEventsMap.put("distance", Double.parseDouble(parts[1]));
            fiberTypeEventsMap.put("fibertype", parts[2]);
        } else {
            throw new IllegalArgumentException("Invalid input format");
        }

        return fiberTypeEventsMap;
    }

    // Get eventDirection
    public String getPortDirection(String directionAndDistance) {
        // Returns the text before the first ':', e.g. 'A:12.5' gives 'A'; with no ':' indexOf
        // returns -1 and substring throws.
        return directionAndDistance.substring(0, directionAndDistance.indexOf(":"));
    }

    // Get Distance
    public Double getDistance(String directionAndDistance) {
        String[] parts = directionAndDistance.split(":");
        // An id with no ':' gives 0.0; a second field that is not a number makes Double.valueOf
        // throw NumberFormatException.
        if (parts.length > 1) {
            return Double.valueOf(parts[1]);
        } else {
            return 0.0;
        }
    }

    // Get SpoolLength
    public Double getSpoolLength(String directionAndDistance) {
        String[] parts = directionAndDistance.split(":");
        if (parts.length > 2) {
            try {
                Double value = Double.valueOf(parts[2]);
                // A missing, non-numeric or NaN third field becomes 0.0, e.g. 'A:1:NaN' and
                // 'A:1:x' both give 0.0, so parsing here never throws NumberFormatException.
                return Double.isNaN(value) ? 0.0 : value;
            } catch (NumberFormatException e) {
                return 0.0;
            }
        } else {
            return 0.0;
        }
    }

    /**
     * Returns the current time in milliseconds, advanced past the last issued id when needed so
     * that two calls within the same millisecond never return the same id.
     */
    public Long newRequestId() {
        long now = System.currentTimeMillis();
        // Two calls in millisecond 1000 return 1000 and then max(1001, 1000) = 1001; updateAndGet
        // retries under contention, so concurrent callers also get distinct values, and ids keep
        // rising even if the clock steps back.
        return LAST_REQUEST_ID.updateAndGet(prev -> Math.max(prev + 1, now));
    }
}
