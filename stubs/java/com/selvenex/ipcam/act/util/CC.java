// Stand-in for the IP-camera SDK's demo settings of com.selvenex.ipcam (not served): where the vendor's
// camera account service would be. Nothing connects to it; the stand-ins keep their data in memory.
package com.selvenex.ipcam.act.util;

public class CC {
    public static class Config {
        public String getIp() { return "localhost"; }

        public String getPort() { return "80"; }

        public String getApp() { return "/ipcam"; }
    }

    public static Config config = new Config();
}
