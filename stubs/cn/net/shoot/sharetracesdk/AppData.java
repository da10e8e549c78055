// Stand-in for the ShareTrace install attribution SDK: the install data a trace would carry.
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;

    public String getParamsData() {
        return paramsData;
    }

    @Override
    public String toString() {
        return "AppData{paramsData='" + paramsData + "'}";
    }
}
