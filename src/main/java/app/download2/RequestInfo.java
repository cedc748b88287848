package app.download2;

/**
 * 请求信息
 */
public class RequestInfo {

    public RequestInfo(boolean success, int width, int height, int count, int page, String requestId) {
        this.width = width;
        this.height = height;
        this.count = count;
        this.page = page;
        this.requestId = requestId;
    }

    /**
     * 请求宽
     */
    public int width;
    /**
     * 请求高
     */
    public int height;
    /**
     * 响应数量
     */
    public int count;
    /**
     * 响应页数
     */
    public int page;
    /**
     * 请求id
     */
    public String requestId;
}
