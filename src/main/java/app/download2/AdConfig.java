package app.download2;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.image.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包含广告的结构信息
 */
public class AdConfig {
    public int adSlotType;
    /**
     * 页面方向
     */
    public int orientation;
    /**
     * 广告信息
     */
    public AdType adInfo;
    public int adInfoId;
    public int flags;

    /**
     * 超时时间
     */
    public int timeout;

    /**
     * 关联页面id
     */
    public String pageId;

    public int level;

    /**
     * 重试次数
     */
    public int maxRetry;

    public int delay;

    public boolean enabled;

    public int layout;

    public List<String> tags;

    public Map<String, String> extras;

    public int index;
    public JSONObject json;
    public JSONArray items;

    public String title;

    public AdMode mode = AdMode.DEFAULT;
    public String source;

    public int priority;

    public String ticket;

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public boolean hasTicket() {
        return !TextUtils.isEmpty(ticket);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdSlotType(int adSlotType) {
        this.adSlotType = adSlotType;
    }

    public void setAdInfo(AdType adInfo) {
        this.adInfoId = adInfo.getId();
        this.adInfo = adInfo;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    @SuppressWarnings("unchecked")
    public void setExtras(Map extras) {
        try {
            this.extras = (Map<String, String>) extras;
        } catch (Exception e) {
            LogUtil.logError("", "cast exception", e);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMode(AdMode mode) {
        if (mode != null)
            this.mode = mode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
