/*
 * Holds only string constants: one token for AI object sensitivity, one for alarm_pd, and one each
 * for car, electric bicycle, bicycle and moto vehicle alarms.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

/**
 * 设备能力字段, tokens looked for in a device's capability string.
 */
public class AbilityConfig {
    public static final String FUNCTION_AI_OBJECT_SENSIVITY = "ai_object_sensitivity";
    public static final String FUNCTION_ALARM_PD = "alarm_pd";
    public static final String FUNCTION_ALARM_VEHICLE_CAR = "veh_car";
    public static final String FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE = "veh_ebike";
    public static final String FUNCTION_ALARM_VEHICLE_BICYCLE = "veh_bike";
    public static final String FUNCTION_ALARM_VEHICLE_MOTO = "veh_moto";
}
