/*
 * Lists the ad sources, each pairing a numeric code with a label, and maps a raw code back to its
 * constant through get. Codes are not in declaration order and skip values such as 7 and 9, so
 * ordinal() and code differ, and lookups by number must go through get or the code field.
 */
package com.tb.mob.enums;

/**
 * 描述: 类型
 */
public enum SdkEnum {
    //pangle
    TYPE_CSJ(1, "穿山甲"),
    //gdt
    TYPE_GDT(2, "广点通"),
    //kuaishou
    TYPE_KS(5, "快手"),
    TYPE_GDT2(6, "广点通2"),
    TYPE_BD(3, "百度"),
    TYPE_SigMob(4, "SigMob"),
    TYPE_Mintegral(8, "Mintegral"),
    TYPE_KS2(10, "快手2"),
    TYPE_QB(11, "QB广告"),
    TYPE_SigMobBid(12, "SigMobBid"),
    TYPE_BeiZi(91, "BeiZi"),
    TYPE_DuoMob(92, "多量"),
    TYPE_MdUiSdk(93, "新闻赚"),
    TYPE_YmNovel(95, "小说30s激励视频"),
    TYPE_YYHB(96, "语音红包");


    /**
     * Holds the same fifteen constants in declaration order; it is a literal list, so a new
     * constant must be added here and as a case in get as well.
     */
    public static final SdkEnum[] allTypes = {
            TYPE_CSJ, TYPE_GDT, TYPE_KS, TYPE_GDT2, TYPE_BD, TYPE_SigMob, TYPE_Mintegral, TYPE_KS2, TYPE_QB, TYPE_SigMobBid
            , TYPE_BeiZi, TYPE_DuoMob, TYPE_MdUiSdk, TYPE_YmNovel, TYPE_YYHB
    };


    public Integer code;
    public String content;

    SdkEnum(Integer code, String content) {
        this.code = code;
        this.content = content;
    }

    /**
     * Returns the constant whose code equals type, for example get(6) gives TYPE_GDT2; a code with
     * no case, such as 7, 9 or 94, gives null, so callers must check the result before use.
     */
    public static SdkEnum get(int type) {
        switch (type) {
            case 1:
                return SdkEnum.TYPE_CSJ;
            case 2:
                return SdkEnum.TYPE_GDT;
            case 3:
                return SdkEnum.TYPE_BD;
            case 4:
                return SdkEnum.TYPE_SigMob;
            case 5:
                return SdkEnum.TYPE_KS;
            case 6:
                return SdkEnum.TYPE_GDT2;
            case 8:
                return SdkEnum.TYPE_Mintegral;
            case 10:
                return SdkEnum.TYPE_KS2;
            case 11:
                return SdkEnum.TYPE_QB;
            case 12:
                return SdkEnum.TYPE_SigMobBid;
            case 91:
                return SdkEnum.TYPE_BeiZi;
            case 92:
                return SdkEnum.TYPE_DuoMob;
            case 93:
                return SdkEnum.TYPE_MdUiSdk;
            case 95:
                return SdkEnum.TYPE_YmNovel;
            case 96:
                return SdkEnum.TYPE_YYHB;
            default:
                return null;
        }
    }

    public Integer getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }


}
