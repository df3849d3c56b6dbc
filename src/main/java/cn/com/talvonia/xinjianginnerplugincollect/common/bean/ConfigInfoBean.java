/*
 * Holds a server address with its Type, given either whole or built from ip and port, alongside
 * preset address strings.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class ConfigInfoBean {
    public enum Type {
        PRE, PRO, CUSTOM;
    }

    public String ip, port, net_address;
    public Type type;
    public final static String NET_ADDRESS_PRE = "https://tax-portal.example:6019";
    public final static String NET_ADDRESS_PRO = "http://tax-portal.example:8003";

    /**
     * 百度地图使用密钥
     */
    public final static String BAIDU_MCODE_PRO = "YOUR_BAIDU_MCODE";

    public ConfigInfoBean(String net_address, Type type) {
        this.net_address = net_address;
        this.type = type;
    }

    public ConfigInfoBean(String ip, String port, Type type) {
        this.ip = ip;
        this.port = port;
        net_address = "http://" + ip + ":" + port;
        this.type = type;
    }
}
