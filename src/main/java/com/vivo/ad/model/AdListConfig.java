/*
 * Parses a configuration object into a default list of zone entries and a list of match rules,
 * then picks which entry list applies to a given size. Parsing errors are caught and logged, so
 * the lists may hold only the entries read before the failure.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListConfig implements Serializable {
    private List<ZoneListConfig> adList = new ArrayList<>();
    private List<MatchConfig> ruleList = new ArrayList<>();

    public AdListConfig(JSONObject config){
        try{
            // getJSONObject throws on a non-object element; the outer catch then stops parsing of
            // both lists.
            JSONArray adListJosn = JsonParserUtil.getJSONArray(StringDecoder.decryptString(new byte[]{-5 ,-110, -31 ,-118, -40 ,-67 ,-34, -86 ,-39}, 137), config);
            if(adListJosn != null && adListJosn.length()>0){
                for(int i=0; i<adListJosn.length(); i++){
                   JSONObject zoneConfig = adListJosn.getJSONObject(i);
                   if(zoneConfig != null){
                       adList.add(new ZoneListConfig(zoneConfig));
                   }
                }
            }

            JSONArray ruleListJosn = JsonParserUtil.getJSONArray(StringDecryptor
                    .decryptString(new byte[]{}, 255), config);
            if(ruleListJosn != null && ruleListJosn.length()>0){
                for(int i=0; i<ruleListJosn.length(); i++){
                    JSONObject ruleJson = ruleListJosn.getJSONObject(i);
                    if(ruleJson != null){
                        ruleList.add(new MatchConfig(ruleJson));
                    }
                }
            }

        }catch (Throwable t){
            VOpenLog.e(StringDecryptor
                    .decryptString(new byte[]{}, 221), StringDecryptor
                    .decryptString(new byte[]{}, 251) +t.getMessage());
        }
    }

    /**
     * 获取当前广告设置对应规则的广告数据
     */
    public List<ZoneListConfig> getAdsByRule(int wLimit, int hLimit, int currentW, int currentH){
        // 当前设置的宽高小于最小值
        if(currentW < wLimit || currentH<hLimit){
            return adList;
        }

        // 没有规则，返回默认
        if(ruleList == null || ruleList.isEmpty()){
            return adList;
        }
        // Rules are tried in order and the first match wins; a rule with no matcher matches
        // unconditionally. For example, limits 100x100 with a current size of 80x120 return adList
        // at the width check, before any rule is consulted.
        for (MatchConfig rule : ruleList) {
            boolean isMaterialMatch = true;
            if (rule != null && rule.getMatcher() != null) {
                isMaterialMatch = rule.getMatcher().matchesSize(wLimit, hLimit, currentW, currentH);
            }
            if (isMaterialMatch) {
                return rule !=null? rule.getEntries() : null;
            }
        }

        // No rule matched, so the default list is returned.
        return adList;
    }

}
