package util;

import app.download2.AdType;

/**
 * 광고 타입별 키 접미사 생성 헬퍼
 *
 * <p>AdType의 getSuffix() 값을 키에 붙여주는 유틸리티</p>
 */
public class SuffixHelper {

    /**
     * 접두사 키에 광고 타입 접미사 붙이기
     *
     * @param base 기본 키
     * @param type 광고 타입
     * @return "기본키_접미사" 형식
     */
    public static String withSuffix(String base, app.download2.AdType type) {
        // A null type throws here; a null base is concatenated as the text "null".
        return base + "_" + type.getSuffix();
    }
}
