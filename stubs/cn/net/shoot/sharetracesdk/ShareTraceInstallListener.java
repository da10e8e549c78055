// Stand-in for the ShareTrace install attribution SDK: the listener getInstallTrace answers.
package cn.net.shoot.sharetracesdk;

public interface ShareTraceInstallListener {
    void onInstall(AppData appData);

    void onError(int errorCode, String msg);
}
