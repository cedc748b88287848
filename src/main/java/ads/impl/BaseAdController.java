/*
 * Ties one ad response to an SDK ad object, a TimeSync and a reporter. The constructor stores the
 * data, builds a TimeSync and registers this object as its Clock, looks up the reporter by trace
 * id, and creates activeAd last, through initSdk. As a Clock, advanceTo feeds playState into
 * activeAd, and onExpired picks a reporter call or an ad action depending on the ad type and the
 * flow config.
 */
package ads.impl;

import app.timer.Clock;
import app.timer.TimeSync;

import app.callback.CallbackCenter;
import app.callback.CallbackRegistry;
import app.callback.RegistryOwner;

import app.tip.TipFormatter;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.plugin.download.OOoo0_2;
import com.qq.e.comm.plugin.download.oo0ooOO_2;
import com.qq.e.comm.plugin.download.oooOOoo_2;

import com.qq.e.comm.plugin.fullscreen.O0O0ooOO_2;

import ad.data.AdData;

import ads.config.FlowConfig;

import util.time.TimeSource;

import app.ui.HasView;

import app.config.AppConfig;

/**
 * 广告控制器基类
 */
public class BaseAdController implements HasView, Clock, RegistryOwner {

    // 广告请求数据
    public final AdData adRequest;

    // 时间同步器
    public final TimeSync timeSync;

    // 回调注册表
    public final CallbackRegistry exposureTracker = new CallbackRegistry();

    public boolean coverLoaded = false;

    // 当前活跃的广告对象
    public oo0ooOO_2 activeAd;

    /**
     * Looked up in CallbackCenter by the ad's trace id and class; onExpired sends its outcomes
     * through it.
     */
    public final O0O0ooOO_2 reporter;

    // 流程配置
    public final FlowConfig flowConfig;

    /**
     * Per-controller state that advanceTo updates with each time value before passing its
     * o0o0OOo() result to activeAd.
     */
    public final oooOOoo_2 playState = new oooOOoo_2();

    /**
     * 构造函数
     * @param context 上下文
     * @param adResponse 广告响应数据
     * @param flowConfig 流程配置
     */
    public BaseAdController(Context context, AdData adResponse, FlowConfig flowConfig) {
        this.adRequest = adResponse;
        this.flowConfig = flowConfig;
        this.timeSync = new TimeSync(adResponse);
        // Registers this object as the Clock before activeAd exists, so advanceTo must tolerate a
        // null activeAd if TimeSync calls back at once.
        this.timeSync.configure(this, true);
        this.reporter = CallbackCenter.getOrCreate(adResponse.getTraceId(), O0O0ooOO_2.class);
        initSdk(context);
    }

    @Override
    public View getView() {
        OOoo0_2 v = activeAd;
        return v == null ? null : v.o0o0OOo();
    }

    @Override
    public void onExpired(long when) {
        // 检查广告数据是否为空
        if (adRequest.getAdLoadParams().isInvalidType()) return;

        // Reward videos bypass the flow-config path and report only through O0O0ooOO().
        if (adRequest.isRewardVideo()) {
            reporter.O0O0ooOO();
            return;
        }

        // With the flow config disabled, TipFormatter decides: only a result of exactly 1 lets the
        // code go on, so 0 or 2, for example, returns with no report.
        if (!flowConfig.isEnabled()) {
            int flow = TipFormatter.format("fsrieas", adRequest.getPosId(), 0, adRequest.getButtonInfo());
            if (flow != 1) return;
            // If o0O0oOO() is true, the ad acts itself through O0ooooo0(); otherwise the
            // reporter's o0o0OOo() runs instead.
            if (activeAd.o0O0oOO()) {
                activeAd.O0ooooo0();
            } else {
                reporter.o0o0OOo();
            }
            return;
        }

        // An enabled flow config always ends in the reporter's ooOOo().
        reporter.ooOOo();
    }

    @Override
    public void advanceTo(long nanos) {
        // A tick that arrives before any ad exists is dropped, and playState is left unchanged.
        if (activeAd == null) {
            return;
        }
        // Sets the flag only when nanos is not earlier than currentTime(): with currentTime 100,
        // nanos 100 sets it and 99 does not. This method never clears it.
        if (TimeSource.currentTime() <= nanos) {
            playState.ooOOo(true);
        }
        // playState is updated first, so activeAd reads a state that already includes this time
        // value.
        playState.O0O0ooOO(nanos);
        activeAd.OO0oO(playState.o0o0OOo());
        activeAd.o0O0(nanos);
    }

    @Override
    public long nextDeadline() {
        return TimeSource.uptime();
    }

    @Override
    public CallbackRegistry getRegistry() {
        return exposureTracker;
    }

    /**
     * Binds the app config to the running application and creates the SDK's ad, which the timer
     * then drives and whose view this controller shows.
     */
    public final void initSdk(Context context) {
        // Runs from the constructor, which is why this method is final: a subclass override would
        // run before the subclass's own fields are set.
        AppConfig.getInstance().init();
        // Each call replaces activeAd with a new oo0ooOO_2 and drops the previous object along
        // with its state.
        activeAd = new oo0ooOO_2();
    }

    /**
     * 获取当前活跃的广告对象
     */
    public oo0ooOO_2 getActiveAd() {
        return activeAd;
    }
}
