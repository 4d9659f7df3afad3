/*
 * Network settings for the wired and wireless interfaces, read from the LAN and WIFI children of
 * NETWORK_CONFIG and written back into the same parsed root.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Element;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 网络配置, Msg_code 300 读 / 320 写. DHCP "0" static, "1" auto.
 */
public class NetworkConfig {
    /**
     * This order must match Config.values(), since toXMLString pairs names and values by index.
     */
    private static final String[] NAMES = {"DHCP", "IPAddress", "Netmask", "Gateway", "DNS1", "DNS2", "MTU"};
    public Config lanConfig, wifiConfig;
    /**
     * A fresh root until fromXml replaces it, so toXMLString also works on an instance built with
     * new.
     */
    private transient Element root = newRoot("NETWORK_CONFIG");

    public static class Config {
        public String DHCP, IPAddress, Netmask, Gateway, DNS1, DNS2, MTU;

        String[] values() {
            return new String[]{DHCP, IPAddress, Netmask, Gateway, DNS1, DNS2, MTU};
        }
    }

    public static NetworkConfig fromXml(String xml) {
        NetworkConfig c = new NetworkConfig();
        c.root = parse(xml, "NETWORK_CONFIG");
        // A missing LAN or WIFI element still yields a Config, with every field null.
        c.lanConfig = read(child(c.root, "LAN"));
        c.wifiConfig = read(child(c.root, "WIFI"));
        return c;
    }

    private static Config read(Element e) {
        Config c = new Config();
        c.DHCP = attr(e, "DHCP");
        c.IPAddress = attr(e, "IPAddress");
        c.Netmask = attr(e, "Netmask");
        c.Gateway = attr(e, "Gateway");
        c.DNS1 = attr(e, "DNS1");
        c.DNS2 = attr(e, "DNS2");
        c.MTU = attr(e, "MTU");
        return c;
    }

    public String toXMLString() {
        Object[] parts = {"LAN", lanConfig, "WIFI", wifiConfig};
        for (int i = 0; i < parts.length; i += 2) {
            // A null Config is skipped, which leaves that interface's element as it was.
            if (parts[i + 1] == null) continue;
            Element e = holder(root, (String) parts[i], false);
            String[] v = ((Config) parts[i + 1]).values();
            for (int k = 0; k < v.length; k++) set(e, NAMES[k], v[k]);
        }
        return write(root, false);
    }
}
