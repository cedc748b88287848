/*
 * Decides whether a URL points to a host on a list of allowed domains. isTrustedUrl requires one
 * of two prefixes and builds a fixed two-entry domain list. matchesWhitelistedHost then checks
 * another prefix and replaces the characters listed in charReplacements, since new URI throws
 * URISyntaxException on those characters in raw form. It then parses the host and accepts the URL
 * when the host, with a prefix added, ends with an allowed domain carrying the same prefix.
 */
package com.vivo.unionsdk.web;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import crypto.StringDecoderA;
import crypto.StringDecoderB;

/**
 * URL白名单校验工具类
 */
public final class UrlWhitelist {
    // 特殊字符替换映射表
    private static final HashMap<Character, String> charReplacements = new HashMap<>();
    
    static {
        // 初始化特殊字符替换规则
        charReplacements.put('|', StringDecoderA.decode(new byte[] {}, 173));
        charReplacements.put('>', StringDecoderA.decode(new byte[] {}, 177));
        charReplacements.put('<', StringDecoderB.decode(new byte[] {}, 161));
        charReplacements.put('%', StringDecoderB.decode(new byte[] {}, 99));
        charReplacements.put('{', StringDecoderB.decode(new byte[] {}, 67));
        charReplacements.put('}', StringDecoderB.decode(new byte[] {}, 98));
        charReplacements.put('^', StringDecoderB.decode(new byte[] {}, 143));
        charReplacements.put('`', StringDecoderA.decode(new byte[] {}, 127));
        charReplacements.put(' ', StringDecoderB.decode(new byte[] {}, 198));
        charReplacements.put('\"', StringDecoderA.decode(new byte[] {}, 20));
    }
    
    /**
     * 检查URL的主机是否在白名单内
     * 
     * @param url 待检查的URL
     * @param allowedDomains 允许的域名列表
     * @return true表示主机在白名单内
     */
    public static boolean matchesWhitelistedHost(String url, ArrayList<String> allowedDomains) throws URISyntaxException {
        // 1. 检查前缀
        if (!url.startsWith(StringDecoderA.decode(new byte[] {}, 174))) {
            // Rejected before any parsing, so a URL without this prefix never reaches new URI.
            return false;
        }
        
        // 2. 处理特殊字符
        String cleanHost = replaceSpecialChars(url);
        
        // 3. 解析主机
        URI uri = new URI(cleanHost);
        // getHost returns null when the URI has no parsable server authority; TextUtils.isEmpty
        // turns that into false.
        String domain = uri.getHost();
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        
        // 4. 为主机添加前缀
        domain = StringDecoderB.decode(new byte[] {}, 88) + domain;
        
        // 5. 检查白名单
        for (String allowedDomain : allowedDomains) {
            // 为缺少前缀的域名补全前缀
            if (!allowedDomain.startsWith(StringDecoderB.decode(new byte[] {}, 13))) {
                // Only the loop variable is reassigned, so the caller's list is not changed.
                allowedDomain = StringDecoderA.decode(new byte[] {}, 150) + allowedDomain;
            }
            
            // endsWith lets any host whose prefixed form ends with an allowed entry pass; entries
            // shorter than two characters never match.
            if (domain.endsWith(allowedDomain) && allowedDomain.length() >= 2) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 替换URL中的特殊字符
     */
    private static String replaceSpecialChars(String url) {
        StringBuilder result = new StringBuilder();
        
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (charReplacements.containsKey(c)) {
                // Each character is mapped on its own; characters without an entry are copied
                // unchanged.
                result.append(charReplacements.get(c));
            } else {
                result.append(c);
            }
        }
        
        return result.toString();
    }
    
    /**
     * 检查URL是否可信(基于白名单)
     * 
     * @param url 待检查的URL
     * @return true表示URL在白名单内
     */
    public static boolean isTrustedUrl(String url) {
        // 1. 空值校验
        if (TextUtils.isEmpty(url)) {
            // Null and empty URLs are rejected without logging.
            return false;
        }
        
        // 2. 前缀校验
        if (!url.startsWith(StringDecoderB.decode(new byte[] {}, 84)) && 
            !url.startsWith(StringDecoderA.decode(new byte[] {}, 68))) {
            // A URL must start with one of these two strings, or it is rejected before the host
            // check.
            return false;
        }
        
        // 3. 白名单校验
        ArrayList<String> trustedDomains = new ArrayList<>();
        trustedDomains.add(StringDecoderA.decode(new byte[] {}, 200));
        trustedDomains.add(StringDecoderA.decode(new byte[] {}, 104));
        
        try {
            return matchesWhitelistedHost(url, trustedDomains);
        } catch (Exception e) {
            LOG.e(StringDecoderA.decode(new byte[] {}, 116), 
                  StringDecoderA.decode(new byte[] {}, 180), e);
            // Any exception, including URISyntaxException from parsing, is logged and counts as
            // untrusted.
            return false;
        }
    }
}
