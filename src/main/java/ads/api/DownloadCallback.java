/*
 * Download events: start with a status, progress, status change, end and init.
 */
package ads.api;

public interface DownloadCallback {
    void onDownloadStart(String status);
    void onDownloadEnd();
    void onProgress(int unitId, String appDownloadId);
    void onStatusChange(int status);
    void init();
}
