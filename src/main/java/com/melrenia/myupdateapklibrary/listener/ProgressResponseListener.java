package com.melrenia.myupdateapklibrary.listener;

/**
 * Percent is bytesRead * 100 / contentLength, so 512 of 2048 gives 25. Guard a zero length.
 */
public interface ProgressResponseListener {
    /**
     * 下载进度
     * <p>
     * bytesRead   已读取长度
     * contentLength   总长度
     * done 完成
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
