/*
 * Collects an iotId, a service identifier and arguments, then serializes them in one call. Both
 * JSON objects keep insertion order (the true flag), so the output always lists iotId, identifier
 * and args in that order, with the args in the order they were added.
 */
package com.quarotec.androidp2pclientwithlt;

import com.alibaba.fastjson.JSONObject;

/** Builds the body of PanelDevice.invokeService: {"iotId","identifier","args":{...}}. */
public class CwInvokeServiceParams {
    private String identifier;
    private String iotId;
    private final JSONObject args = new JSONObject(true);

    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public void setIotId(String iotId) { this.iotId = iotId; }

    public void addArg(String key, Object value) { args.put(key, value); }

    public String toJsonString() {
        JSONObject o = new JSONObject(true);
        o.put("iotId", iotId);
        o.put("identifier", identifier);
        o.put("args", args);
        return o.toJSONString();
    }
}
