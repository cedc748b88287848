/*
 * Assigns random identifiers to ads by writing them into the AdInfo app name field. ensureIds runs
 * three checks in order. The first overwrites the name whenever its condition holds; the second
 * and third act only if the name is still empty after the earlier steps. ensureIdsForAll applies
 * ensureIds to every element of a list.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import java.util.List;
import java.util.UUID;

import app.crypto.StringDecryptor;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

public class AdIdUtils {

    /**
     * 生成随机ID
     * 该方法使用UUID生成一个随机的唯一标识符
     *
     * @return 一个随机可用作ID的字符串
     */
    public static String generateRandomId() {
        // Takes a random UUID string and removes every occurrence of a decoded substring, so each
        // call gives a new value.
        return UUID.randomUUID().toString().replace(StringDecryptor.decryptString(new byte[]{}, 173), "");
    }

    /**
     * 根据特定条件为广告信息生成随机ID
     *
     * @param adInfo 广告信息对象
     */
    public static void ensureIds(AdInfo adInfo) {
        // 检查广告信息对象及其参数是否为空
        if (adInfo != null && adInfo.getAdParams() != null) {
            AdConfig config = adInfo.getAdParams();
            int maxPlayCount = config.getMaxPlayCount();
            int clickCount = config.getClickCount();
            // 判断是否需要生成随机ID
            if (maxPlayCount != 0 || clickCount != 0) {
                adInfo.setAppName(generateRandomId());
            }
            // 如果广告信息对象中没有ID，且播放器模式为特定模式，也生成随机ID
            if (TextUtils.isEmpty(adInfo.getAppName())) {
                int playerMode = adInfo.getPlayerMode();
                // Reached only with an empty name. Modes 3 to 5 get an ID; other modes fall
                // through to the reward-type check.
                if (playerMode == 3 || playerMode == 4 || playerMode == 5) {
                    adInfo.setAppName(generateRandomId());
                }
            }
            // 如果广告信息对象中仍然没有ID，且奖励类型为特定值，生成随机ID
            if (TextUtils.isEmpty(adInfo.getAppName())) {
                if (config.getRewardType() == 1) {
                    adInfo.setAppName(generateRandomId());
                }
            }
        }
    }

    /**
     * 遍历广告信息列表，对每个广告信息对象按特定条件生成随机ID
     *
     * @param adInfos 广告信息列表
     */
    public static void ensureIdsForAll(List<AdInfo> adInfos) {
        // 检查广告信息列表是否为空或是为空集合
        if (adInfos != null && !adInfos.isEmpty()) {
            // 遍历列表中的每个广告信息对象，调用ensureIds方法
            for (AdInfo adInfo : adInfos) {
                // Null elements are passed along and skipped by ensureIds' own null check.
                ensureIds(adInfo);
            }
        }
    }

}
