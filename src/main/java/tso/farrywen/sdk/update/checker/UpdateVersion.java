/*
 * Holds one release's version code, name, notes and download URL in final fields. Being
 * Serializable lets AppUpdate pass it to UpdateDialogActivity as an intent extra.
 */
package tso.farrywen.sdk.update.checker;

import java.io.Serializable;

public class UpdateVersion implements Serializable {
    /**
     * Fixed so that a serialized instance still reads back after compatible changes to the class.
     */
    private static final long serialVersionUID = -2922772142090152738L;

    private final String versionName;//版本名称
    private final int versionCode;//版本号
    private final String feature;//更新特征说明
    private final String targetUrl;//新版本下载地址

    /**
     * The argument order is code, name, notes, URL, which matches SimpleJSONParser's call.
     */
    public UpdateVersion(int versionCode, String versionName, String feature, String targetUrl) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.feature = feature;
        this.targetUrl = targetUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFeature() {
        return feature;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String toString() {
        return "UpdateVersion{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", feature='" + feature + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                '}';
    }
}
