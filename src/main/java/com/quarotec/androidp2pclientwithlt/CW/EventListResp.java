/*
 * Holds a device's events as parsed from the event-query answer. The list starts empty rather than
 * null, so a reply without events still gives callers a list to iterate.
 */
package com.quarotec.androidp2pclientwithlt.CW;

import java.util.ArrayList;
import java.util.List;

/** The data of /vision/customer/event/query: a device's events. */
public class EventListResp {
    public List<EventListDTO> eventList = new ArrayList<>();

    public List<EventListDTO> getEventList() { return eventList; }

    public static class EventListDTO {
        public String eventDesc, eventTimeUTC;
        public int eventType;

        public int getEventType() { return eventType; }

        public String getEventDesc() { return eventDesc; }

        public String getEventTimeUTC() { return eventTimeUTC; }
    }
}
