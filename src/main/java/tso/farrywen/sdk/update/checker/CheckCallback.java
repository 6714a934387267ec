/*
 * Outcome events of an update check, implemented by AppUpdate's checkCallback.
 */
package tso.farrywen.sdk.update.checker;

public interface CheckCallback {
    void onCheckBegin();
    void onCheckFinish();
    void onVersionNull();
    void onFoundLatestVersion(UpdateVersion latestVersion);
    void onCurrentIsLatest();
}
