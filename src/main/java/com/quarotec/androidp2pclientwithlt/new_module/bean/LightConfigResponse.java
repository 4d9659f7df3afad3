/*
 * Holds the image settings the device reports, which Gson reads from a JSON tree of XML_TOPSEE,
 * then MESSAGE_BODY, then CAPTURE, and builds the CAPTURE element sent to change them. All values
 * stay strings, so nothing is parsed or range-checked here. getLightSetCapture copies whichever
 * values are non-null into a fresh element.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import com.google.gson.annotations.SerializedName;

import org.w3c.dom.Element;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 图像参数(亮度/对比度/饱和度/锐度), the whole 504 reply read from its JSON form; 524 sets it.
 */
public class LightConfigResponse {
    @SerializedName("XML_TOPSEE")
    private XMLTOPSEEDTO xmlTopsee;

    public XMLTOPSEEDTO getXmlTopsee() {
        return xmlTopsee;
    }

    public static class XMLTOPSEEDTO {
        @SerializedName("MESSAGE_BODY")
        private MESSAGEBODYDTO messageBody;

        public MESSAGEBODYDTO getMessageBody() {
            return messageBody;
        }

        public static class MESSAGEBODYDTO {
            @SerializedName("CAPTURE")
            private CaptureDTO capture;

            public CaptureDTO getCapture() {
                return capture;
            }

            public static class CaptureDTO {
                private String Brightness, Contrast, Saturation, Sharpness, HFlip, VFlip, ForctAntiflicker, TVSystem;

                public String getBrightness() { return Brightness; }
                public void setBrightness(String v) { Brightness = v; }
                public String getContrast() { return Contrast; }
                public void setContrast(String v) { Contrast = v; }
                public String getSaturation() { return Saturation; }
                public void setSaturation(String v) { Saturation = v; }
                public String getSharpness() { return Sharpness; }
                public void setSharpness(String v) { Sharpness = v; }
                public String getHFlip() { return HFlip; }
                public void setHFlip(String v) { HFlip = v; }
                public String getVFlip() { return VFlip; }
                public void setVFlip(String v) { VFlip = v; }
                public String getForctAntiflicker() { return ForctAntiflicker; }
                public void setForctAntiflicker(String v) { ForctAntiflicker = v; }
                public String getTVSystem() { return TVSystem; }
                public void setTVSystem(String v) { TVSystem = v; }
            }
        }
    }

    /** The CAPTURE element of a 524 request. */
    public static String getLightSetCapture(XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO c) {
        Element e = newRoot("CAPTURE");
        // Names and values alternate, so the array length must stay even and each value must
        // follow its attribute name.
        Object[] v = {"Brightness", c.Brightness, "Contrast", c.Contrast, "Saturation", c.Saturation, "Sharpness", c.Sharpness,
                "HFlip", c.HFlip, "VFlip", c.VFlip, "ForctAntiflicker", c.ForctAntiflicker, "TVSystem", c.TVSystem};
        // Null fields are skipped: with only Brightness "50" set, the result is a CAPTURE element
        // with the single attribute Brightness="50", and no XML declaration is written.
        for (int i = 0; i < v.length; i += 2) set(e, (String) v[i], v[i + 1]);
        return write(e, false);
    }
}
