/*
 * Translates between three forms of a language-region setting and of a country: a string code, an
 * integer code and a constant of one of two nested enums, LOCALE and COUNTRY. Each enum has
 * getters that turn a constant into its string and its integer. The object's four functions turn a
 * string or an integer back into a constant. Every lookup ends in an else branch that yields ETC.
 * For ETC, the string getters read the JVM default Locale at the moment of the call, and the
 * integer getters return -1. No results are cached or stored, so the calls can run in any order
 * and none depends on an earlier one.
 */
package com.callalin.core_ktx.localization

import java.util.Locale

/**
 * The enums and the four lookups read no fields, so each result depends only on the argument. The
 * one exception is ETC's string getters, which consult Locale.getDefault() on every read. Adding a
 * locale or country means editing every table for its kind in step. Each when ends in an else
 * branch, so the compiler does not flag an enum constant left out of a getter; the constant just
 * quietly takes the fallback value.
 */
object NXPLocale {

    /**
     * LOCALE lists 153 language-region constants plus the catch-all ETC. Declaration order matches
     * the integers in localeCodeNumber: EN_AU is ordinal 0 with number 0, and AR_AE is ordinal 152
     * with number 152. The numbers are written out per branch rather than read from ordinal.
     * Moving a constant within this list therefore changes its ordinal but not the integer the
     * getter returns. ETC has ordinal 153 but number -1.
     */
    enum class LOCALE {
        /**
         * Constants are upper case with an underscore, but a name is not always the returned code
         * with its case changed. ET_AR, for example, yields "es_AR" from localeCode. A string
         * built from name() therefore differs from localeCode for the ET_ constants, so only
         * localeCode output should be fed to getLocaleCode.
         */
        EN_AU, MS_BN, ZH_CN, EN_GU, CH_GU, EN_HK,
        ZH_HK, ID_ID, JA_JP, KO_KR, EN_MO, PT_MO,
        ZH_MO, MS_MY, MN_MN, EN_NZ, MI_NZ, EN_PH,
        TL_PH, MS_SG, EN_SG, ZH_SG, SI_LK, TA_LK,
        /**
         * This row holds five constants rather than six, so rows cannot be used to count ordinals.
         * SQ_AL closes this row at 28, and NL_BE, opening the next row, is 29.
         */
        EN_LK, ZH_TW, TH_TH, VI_VN, SQ_AL,
        NL_BE, FR_BE, DE_BE, EL_CY, TR_CY, CS_CZ,
        DA_DK, DE_DE, ES_ES, FR_FR, IS_IS, GA_IE,
        IT_IT, DE_LI, DE_LU, FR_LU, LB_LU, MK_MK,
        HU_HU, MT_MT, EN_MT, IT_MT, RO_MD, SR_ME,
        NL_NL, NO_NO, DE_AT, PL_PL, PT_PT, RU_RU,
        DE_CH, FR_CH, IT_CH, FI_FI, SV_FI,
        SV_SE, TR_TR, EN_GB, EN_AI, EN_AG, ET_AR,
        EN_BB, EN_BZ, EN_BM, ET_BO, PT_BR, EN_VG,
        EN_KY, ET_CL, ET_CO, ET_CR, EN_DM, ET_DO,
        ET_EC, ET_SV, EN_GD, ET_GT, EN_GY, HI_GY,
        UR_GY, ET_HN, EN_JM, ET_MX, EN_MS, ET_NI,
        ET_PA, ET_PY, GN_PY, AY_PE, ET_PE, QY_PE,
        EN_KN, EN_LC, EN_VC, FR_VC, NL_SR, EN_BS,
        EN_TT, EN_TC, ET_UY, ET_VE, EN_CA, FR_CA,
        EN_PR, ET_PR, EN_US, HY_AM, AR_BH, EN_BW,
        EN_CM, FR_CM, FR_CI, AR_EG, PT_GW, FR_GN,
        ET_GQ, FR_GQ, HI_IN, EN_IN, HE_IL,
        AR_IL, AR_JO, EN_KE, AR_KW, AR_LB, FR_MG,
        MG_MG, FR_ML, AR_MA, EN_MU, PT_MZ, FR_NE,
        EN_NG, AR_OM, AR_QA, FR_CF, SG_CF, AR_SA,
        FR_SN, AF_ZA, EN_ZA, ZU_ZA, AR_TN, AR_AE,
        /**
         * ETC is what every lookup returns for input it does not recognise. Its getters answer
         * without a table row: localeCode from the default Locale and localeCodeNumber as -1.
         * Because ETC is declared last, its ordinal, 153, equals the number of concrete constants,
         * which values().size - 1 also gives.
         */
        ETC;

        // ETC falls back to the device's default locale
        val localeCode: String
            get() = when(this) {
                // localeCode is a computed getter, so each read runs the when afresh. For the
                // concrete constants the result is a fixed literal of the form language_REGION.
                // ETC's result can change between reads if the default Locale is changed. Example:
                // EN_AU.localeCode is "en_AU", and getLocaleCode("en_AU") returns EN_AU again.
                LOCALE.EN_AU -> "en_AU"
                LOCALE.MS_BN -> "ms_BN"
                // ZH_CN yields the bare "zh_CN". getLocaleCode also accepts longer strings
                // starting with it, such as the "zh_CN_#Hans" form that Locale.toString() gives
                // when a script is set. Such an input comes back out as "zh_CN", with the suffix
                // dropped.
                LOCALE.ZH_CN -> "zh_CN"
                LOCALE.EN_GU -> "en_GU"
                LOCALE.CH_GU -> "ch_GU"
                LOCALE.EN_HK -> "en_HK"
                LOCALE.ZH_HK -> "zh_HK"
                // ID_ID yields "id_ID", but getLocaleCode maps both "id_ID" and "in_ID" to ID_ID,
                // because java.util.Locale on some runtimes reports Indonesian with the legacy
                // code "in". A default-Locale string converted to a constant and back can
                // therefore change from "in_ID" to "id_ID".
                LOCALE.ID_ID -> "id_ID"
                // JA_JP yields "ja_JP". The lookup also takes "ja_JP_JP", the Java locale carrying
                // the JP variant, and folds it into this constant, so the variant is lost on the
                // way back out.
                LOCALE.JA_JP -> "ja_JP"
                LOCALE.KO_KR -> "ko_KR"
                LOCALE.EN_MO -> "en_MO"
                LOCALE.PT_MO -> "pt_MO"
                LOCALE.ZH_MO -> "zh_MO"
                LOCALE.MS_MY -> "ms_MY"
                LOCALE.MN_MN -> "mn_MN"
                LOCALE.EN_NZ -> "en_NZ"
                LOCALE.MI_NZ -> "mi_NZ"
                LOCALE.EN_PH -> "en_PH"
                LOCALE.TL_PH -> "tl_PH"
                LOCALE.MS_SG -> "ms_SG"
                LOCALE.EN_SG -> "en_SG"
                LOCALE.ZH_SG -> "zh_SG"
                LOCALE.SI_LK -> "si_LK"
                LOCALE.TA_LK -> "ta_LK"
                LOCALE.EN_LK -> "en_LK"
                // ZH_TW, like ZH_CN, ZH_HK, ZH_MO and ZH_SG, is matched in getLocaleCode by prefix
                // as well as by equality, so a scripted form such as "zh_TW_#Hant" lands here. A
                // new zh_ constant needs both tests to behave like its neighbours.
                LOCALE.ZH_TW -> "zh_TW"
                // TH_TH yields "th_TH". getLocaleCode also accepts "th_TH_TH", the Java locale
                // with the TH variant, and returns TH_TH, so that variant does not survive a round
                // trip either.
                LOCALE.TH_TH -> "th_TH"
                LOCALE.VI_VN -> "vi_VN"
                LOCALE.SQ_AL -> "sq_AL"
                // Belgium has three constants here: NL_BE, FR_BE and DE_BE. Lookup always uses the
                // full language_REGION string, so a region code alone cannot pick one of them:
                // getLocaleCode("BE") returns ETC. COUNTRY.Belgium is the only form keyed by the
                // region alone.
                LOCALE.NL_BE -> "nl_BE"
                LOCALE.FR_BE -> "fr_BE"
                LOCALE.DE_BE -> "de_BE"
                LOCALE.EL_CY -> "el_CY"
                LOCALE.TR_CY -> "tr_CY"
                LOCALE.CS_CZ -> "cs_CZ"
                LOCALE.DA_DK -> "da_DK"
                LOCALE.DE_DE -> "de_DE"
                LOCALE.ES_ES -> "es_ES"
                // FR_FR yields "fr_FR", yet getLocaleCode also sends "fr_MA" here rather than to a
                // Moroccan constant. AR_MA, the only LOCALE with region MA, is reached only by
                // "ar_MA". Trace: "fr_MA" in, FR_FR out, "fr_FR" back from localeCode.
                LOCALE.FR_FR -> "fr_FR"
                LOCALE.IS_IS -> "is_IS"
                LOCALE.GA_IE -> "ga_IE"
                LOCALE.IT_IT -> "it_IT"
                LOCALE.DE_LI -> "de_LI"
                LOCALE.DE_LU -> "de_LU"
                LOCALE.FR_LU -> "fr_LU"
                LOCALE.LB_LU -> "lb_LU"
                LOCALE.MK_MK -> "mk_MK"
                LOCALE.HU_HU -> "hu_HU"
                LOCALE.MT_MT -> "mt_MT"
                LOCALE.EN_MT -> "en_MT"
                LOCALE.IT_MT -> "it_MT"
                LOCALE.RO_MD -> "ro_MD"
                // SR_ME yields "sr_ME". getLocaleCode matches any string beginning with "sr_ME",
                // so a form carrying a script suffix after the region also ends up at this
                // constant and reads back without the suffix.
                LOCALE.SR_ME -> "sr_ME"
                LOCALE.NL_NL -> "nl_NL"
                LOCALE.NO_NO -> "no_NO"
                LOCALE.DE_AT -> "de_AT"
                LOCALE.PL_PL -> "pl_PL"
                LOCALE.PT_PT -> "pt_PT"
                // RU_RU yields "ru_RU". getLocaleCode also maps "ru_BY" and "ru_KZ" to it, so
                // those two regions collapse into this constant and come back as "ru_RU". COUNTRY
                // still keeps Belarus and Kazakhstan as separate entries.
                LOCALE.RU_RU -> "ru_RU"
                LOCALE.DE_CH -> "de_CH"
                LOCALE.FR_CH -> "fr_CH"
                LOCALE.IT_CH -> "it_CH"
                LOCALE.FI_FI -> "fi_FI"
                LOCALE.SV_FI -> "sv_FI"
                LOCALE.SV_SE -> "sv_SE"
                LOCALE.TR_TR -> "tr_TR"
                LOCALE.EN_GB -> "en_GB"
                LOCALE.EN_AI -> "en_AI"
                LOCALE.EN_AG -> "en_AG"
                // ET_AR returns "es_AR": the string starts with "es_" while the name starts with
                // ET_. getLocaleCode compares against "es_AR" as well, so ET_AR.localeCode fed
                // back into getLocaleCode gives ET_AR. Each ET_ constant in this getter follows
                // the same pattern, returning an "es_" string that its lookup branch also expects.
                LOCALE.ET_AR -> "es_AR"
                LOCALE.EN_BB -> "en_BB"
                LOCALE.EN_BZ -> "en_BZ"
                LOCALE.EN_BM -> "en_BM"
                LOCALE.ET_BO -> "es_BO"
                LOCALE.PT_BR -> "pt_BR"
                LOCALE.EN_VG -> "en_VG"
                LOCALE.EN_KY -> "en_KY"
                LOCALE.ET_CL -> "es_CL"
                LOCALE.ET_CO -> "es_CO"
                LOCALE.ET_CR -> "es_CR"
                LOCALE.EN_DM -> "en_DM"
                LOCALE.ET_DO -> "es_DO"
                LOCALE.ET_EC -> "es_EC"
                LOCALE.ET_SV -> "es_SV"
                LOCALE.EN_GD -> "en_GD"
                LOCALE.ET_GT -> "es_GT"
                LOCALE.EN_GY -> "en_GY"
                LOCALE.HI_GY -> "hi_GY"
                LOCALE.UR_GY -> "ur_GY"
                LOCALE.ET_HN -> "es_HN"
                LOCALE.EN_JM -> "en_JM"
                LOCALE.ET_MX -> "es_MX"
                LOCALE.EN_MS -> "en_MS"
                LOCALE.ET_NI -> "es_NI"
                LOCALE.ET_PA -> "es_PA"
                LOCALE.ET_PY -> "es_PY"
                LOCALE.GN_PY -> "gn_PY"
                LOCALE.AY_PE -> "ay_PE"
                LOCALE.ET_PE -> "es_PE"
                LOCALE.QY_PE -> "qy_PE"
                LOCALE.EN_KN -> "en_KN"
                LOCALE.EN_LC -> "en_LC"
                LOCALE.EN_VC -> "en_VC"
                LOCALE.FR_VC -> "fr_VC"
                LOCALE.NL_SR -> "nl_SR"
                LOCALE.EN_BS -> "en_BS"
                LOCALE.EN_TT -> "en_TT"
                LOCALE.EN_TC -> "en_TC"
                LOCALE.ET_UY -> "es_UY"
                LOCALE.ET_VE -> "es_VE"
                LOCALE.EN_CA -> "en_CA"
                // Canada has EN_CA and FR_CA, each with its own string and number. Picking between
                // them needs the language part, just as Belgium's constants do.
                LOCALE.FR_CA -> "fr_CA"
                LOCALE.EN_PR -> "en_PR"
                LOCALE.ET_PR -> "es_PR"
                // EN_US yields "en_US". In getLocaleCode, five strings lead here: "en_US",
                // "en_AS", "en_IE", "en_ID" and "en_ES". All of them come back out as "en_US".
                // GA_IE and ID_ID are separate constants reached only by other language codes for
                // those regions.
                LOCALE.EN_US -> "en_US"
                LOCALE.HY_AM -> "hy_AM"
                LOCALE.AR_BH -> "ar_BH"
                LOCALE.EN_BW -> "en_BW"
                LOCALE.EN_CM -> "en_CM"
                LOCALE.FR_CM -> "fr_CM"
                LOCALE.FR_CI -> "fr_CI"
                LOCALE.AR_EG -> "ar_EG"
                LOCALE.PT_GW -> "pt_GW"
                LOCALE.FR_GN -> "fr_GN"
                LOCALE.ET_GQ -> "es_GQ"
                LOCALE.FR_GQ -> "fr_GQ"
                LOCALE.HI_IN -> "hi_IN"
                LOCALE.EN_IN -> "en_IN"
                // HE_IL yields "he_IL". getLocaleCode also maps "iw_IL", the legacy Hebrew code
                // that java.util.Locale reports on some runtimes, to HE_IL. A default-Locale
                // string of "iw_IL" therefore becomes "he_IL" after one round trip.
                LOCALE.HE_IL -> "he_IL"
                LOCALE.AR_IL -> "ar_IL"
                LOCALE.AR_JO -> "ar_JO"
                LOCALE.EN_KE -> "en_KE"
                LOCALE.AR_KW -> "ar_KW"
                LOCALE.AR_LB -> "ar_LB"
                LOCALE.FR_MG -> "fr_MG"
                LOCALE.MG_MG -> "mg_MG"
                LOCALE.FR_ML -> "fr_ML"
                LOCALE.AR_MA -> "ar_MA"
                LOCALE.EN_MU -> "en_MU"
                LOCALE.PT_MZ -> "pt_MZ"
                LOCALE.FR_NE -> "fr_NE"
                LOCALE.EN_NG -> "en_NG"
                LOCALE.AR_OM -> "ar_OM"
                LOCALE.AR_QA -> "ar_QA"
                LOCALE.FR_CF -> "fr_CF"
                LOCALE.SG_CF -> "sg_CF"
                LOCALE.AR_SA -> "ar_SA"
                LOCALE.FR_SN -> "fr_SN"
                LOCALE.AF_ZA -> "af_ZA"
                LOCALE.EN_ZA -> "en_ZA"
                LOCALE.ZU_ZA -> "zu_ZA"
                LOCALE.AR_TN -> "ar_TN"
                // AR_AE is the last concrete branch; ETC reaches the else below and gets
                // Locale.getDefault() rendered by toString(). That string follows Locale's own
                // format: language and region joined by "_", with a variant or a "_#" script
                // appended when present. It can be "en_US" or "zh_CN_#Hans", or a bare language
                // when the default names no region.
                LOCALE.AR_AE -> "ar_AE"
                else -> {
                    "${Locale.getDefault()}"
                }
            }

        /**
         * localeCodeNumber gives each concrete LOCALE a fixed integer from 0 to 152, and ETC gets
         * -1. getLocaleFromCodeNumber holds the inverse table, so a number taken from here reads
         * back as the same constant. A constant added to the enum without a branch here silently
         * returns -1, which then reads back as ETC. Each new constant needs a fresh number here
         * and the same number in getLocaleFromCodeNumber.
         */
        val localeCodeNumber : Int
            get() = when(this) {
                // Numbering starts at 0 with EN_AU. Zero is therefore a real code that
                // getLocaleFromCodeNumber turns into EN_AU, so an Int left at its default of 0
                // reads as EN_AU rather than ETC.
                LOCALE.EN_AU -> 0
                LOCALE.MS_BN -> 1
                LOCALE.ZH_CN -> 2
                LOCALE.EN_GU -> 3
                LOCALE.CH_GU -> 4
                LOCALE.EN_HK -> 5
                LOCALE.ZH_HK -> 6
                LOCALE.ID_ID -> 7
                LOCALE.JA_JP -> 8
                LOCALE.KO_KR -> 9
                LOCALE.EN_MO -> 10
                LOCALE.PT_MO -> 11
                LOCALE.ZH_MO -> 12
                LOCALE.MS_MY -> 13
                LOCALE.MN_MN -> 14
                LOCALE.EN_NZ -> 15
                LOCALE.MI_NZ -> 16
                LOCALE.EN_PH -> 17
                LOCALE.TL_PH -> 18
                LOCALE.MS_SG -> 19
                LOCALE.EN_SG -> 20
                LOCALE.ZH_SG -> 21
                LOCALE.SI_LK -> 22
                LOCALE.TA_LK -> 23
                LOCALE.EN_LK -> 24
                LOCALE.ZH_TW -> 25
                LOCALE.TH_TH -> 26
                LOCALE.VI_VN -> 27
                LOCALE.SQ_AL -> 28
                LOCALE.NL_BE -> 29
                LOCALE.FR_BE -> 30
                LOCALE.DE_BE -> 31
                LOCALE.EL_CY -> 32
                LOCALE.TR_CY -> 33
                LOCALE.CS_CZ -> 34
                LOCALE.DA_DK -> 35
                LOCALE.DE_DE -> 36
                LOCALE.ES_ES -> 37
                LOCALE.FR_FR -> 38
                LOCALE.IS_IS -> 39
                LOCALE.GA_IE -> 40
                LOCALE.IT_IT -> 41
                LOCALE.DE_LI -> 42
                LOCALE.DE_LU -> 43
                LOCALE.FR_LU -> 44
                LOCALE.LB_LU -> 45
                LOCALE.MK_MK -> 46
                LOCALE.HU_HU -> 47
                LOCALE.MT_MT -> 48
                LOCALE.EN_MT -> 49
                LOCALE.IT_MT -> 50
                LOCALE.RO_MD -> 51
                LOCALE.SR_ME -> 52
                LOCALE.NL_NL -> 53
                LOCALE.NO_NO -> 54
                LOCALE.DE_AT -> 55
                LOCALE.PL_PL -> 56
                LOCALE.PT_PT -> 57
                LOCALE.RU_RU -> 58
                LOCALE.DE_CH -> 59
                LOCALE.FR_CH -> 60
                LOCALE.IT_CH -> 61
                LOCALE.FI_FI -> 62
                LOCALE.SV_FI -> 63
                LOCALE.SV_SE -> 64
                LOCALE.TR_TR -> 65
                LOCALE.EN_GB -> 66
                LOCALE.EN_AI -> 67
                LOCALE.EN_AG -> 68
                // ET_AR is 69 here, and getLocaleFromCodeNumber(69) returns ET_AR. The integer
                // table follows only list position, so the ET_ prefix plays no part in the
                // numbers.
                LOCALE.ET_AR -> 69
                LOCALE.EN_BB -> 70
                LOCALE.EN_BZ -> 71
                LOCALE.EN_BM -> 72
                LOCALE.ET_BO -> 73
                LOCALE.PT_BR -> 74
                LOCALE.EN_VG -> 75
                LOCALE.EN_KY -> 76
                LOCALE.ET_CL -> 77
                LOCALE.ET_CO -> 78
                LOCALE.ET_CR -> 79
                LOCALE.EN_DM -> 80
                LOCALE.ET_DO -> 81
                LOCALE.ET_EC -> 82
                LOCALE.ET_SV -> 83
                LOCALE.EN_GD -> 84
                LOCALE.ET_GT -> 85
                LOCALE.EN_GY -> 86
                LOCALE.HI_GY -> 87
                LOCALE.UR_GY -> 88
                LOCALE.ET_HN -> 89
                LOCALE.EN_JM -> 90
                LOCALE.ET_MX -> 91
                LOCALE.EN_MS -> 92
                LOCALE.ET_NI -> 93
                LOCALE.ET_PA -> 94
                LOCALE.ET_PY -> 95
                LOCALE.GN_PY -> 96
                LOCALE.AY_PE -> 97
                LOCALE.ET_PE -> 98
                LOCALE.QY_PE -> 99
                LOCALE.EN_KN -> 100
                LOCALE.EN_LC -> 101
                LOCALE.EN_VC -> 102
                LOCALE.FR_VC -> 103
                LOCALE.NL_SR -> 104
                LOCALE.EN_BS -> 105
                LOCALE.EN_TT -> 106
                LOCALE.EN_TC -> 107
                LOCALE.ET_UY -> 108
                LOCALE.ET_VE -> 109
                LOCALE.EN_CA -> 110
                LOCALE.FR_CA -> 111
                LOCALE.EN_PR -> 112
                LOCALE.ET_PR -> 113
                // Round-trip example: EN_US gives 114, and getLocaleFromCodeNumber(114) returns
                // EN_US. Any of the five strings getLocaleCode sends to EN_US therefore also ends
                // up as 114, so the original string cannot be recovered from the number.
                LOCALE.EN_US -> 114
                LOCALE.HY_AM -> 115
                LOCALE.AR_BH -> 116
                LOCALE.EN_BW -> 117
                LOCALE.EN_CM -> 118
                LOCALE.FR_CM -> 119
                LOCALE.FR_CI -> 120
                LOCALE.AR_EG -> 121
                LOCALE.PT_GW -> 122
                LOCALE.FR_GN -> 123
                LOCALE.ET_GQ -> 124
                LOCALE.FR_GQ -> 125
                LOCALE.HI_IN -> 126
                LOCALE.EN_IN -> 127
                LOCALE.HE_IL -> 128
                LOCALE.AR_IL -> 129
                LOCALE.AR_JO -> 130
                LOCALE.EN_KE -> 131
                LOCALE.AR_KW -> 132
                LOCALE.AR_LB -> 133
                LOCALE.FR_MG -> 134
                LOCALE.MG_MG -> 135
                LOCALE.FR_ML -> 136
                LOCALE.AR_MA -> 137
                LOCALE.EN_MU -> 138
                LOCALE.PT_MZ -> 139
                LOCALE.FR_NE -> 140
                LOCALE.EN_NG -> 141
                LOCALE.AR_OM -> 142
                LOCALE.AR_QA -> 143
                LOCALE.FR_CF -> 144
                LOCALE.SG_CF -> 145
                LOCALE.AR_SA -> 146
                LOCALE.FR_SN -> 147
                LOCALE.AF_ZA -> 148
                LOCALE.EN_ZA -> 149
                LOCALE.ZU_ZA -> 150
                LOCALE.AR_TN -> 151
                // AR_AE closes the range at 152. The value 153, ETC's ordinal, is not a code. Both
                // 153 and the -1 from the else below come back as ETC from
                // getLocaleFromCodeNumber.
                LOCALE.AR_AE -> 152
                else -> {-1}
            }
    }

    /**
     * COUNTRY lists 249 regions plus ETC. Its two getters and two of the object's functions form
     * two pairs of inverse tables: countryCode with getCountryCode for two-letter uppercase
     * strings, and countryCodeNumber with getCountryFromCodeNumber for integers. LOCALE and
     * COUNTRY share no code, and no function here derives a COUNTRY from a LOCALE. A caller must
     * split "en_AU" itself to pass "AU" to getCountryCode.
     */
    enum class COUNTRY {
        Afghanistan,
        /**
         * The identifier starts with a non-ASCII letter, which Kotlin accepts. The source file has
         * to keep that character intact, and COUNTRY.valueOf only finds this constant with the
         * exact name "ÅlandIslands". Unlike the lookups below, valueOf throws for an unknown name
         * instead of returning ETC.
         */
        ÅlandIslands,
        Albania,
        Algeria,
        AmericanSamoa,
        Andorra,
        Angola,
        Anguilla,
        Antarctica,
        AntiguaandBarbuda,
        Argentina,
        Armenia,
        Aruba,
        Australia,
        Austria,
        Azerbaijan,
        Bahamas,
        Bahrain,
        Bangladesh,
        Barbados,
        Belarus,
        Belgium,
        Belize,
        Benin,
        Bermuda,
        Bhutan,
        Bolivia,
        BonaireSintEustatiusandSaba,
        BosniaandHerzegovina,
        Botswana,
        BouvetIsland,
        Brazil,
        BritishIndianOceanTerritory,
        BruneiDarussalam,
        Bulgaria,
        BurkinaFaso,
        Burundi,
        CaboVerde,
        Cambodia,
        Cameroon,
        Canada,
        CaymanIslands,
        CentralAfricanRepublic,
        Chad,
        Chile,
        China,
        ChristmasIsland,
        CocosIslands,
        Colombia,
        Comoros,
        Congo,
        DemocraticRepublicoftheCongo,
        CookIslands,
        CostaRica,
        /**
         * IvoryCoast sits between CostaRica and Croatia, so declaration order is not strictly
         * alphabetical by identifier. values() and ordinal follow this order, not a sorted one.
         */
        IvoryCoast,
        Croatia,
        Cuba,
        Curacao,
        Cyprus,
        Czechia,
        Denmark,
        Djibouti,
        Dominica,
        DominicanRepublic,
        Ecuador,
        Egypt,
        ElSalvador,
        EquatorialGuinea,
        Eritrea,
        Estonia,
        Ethiopia,
        FalklandIslands,
        FaroeIslands,
        Fiji,
        Finland,
        France,
        FrenchGuiana,
        FrenchPolynesia,
        FrenchSouthernTerritories,
        Gabon,
        Gambia,
        Georgia,
        Germany,
        Ghana,
        Gibraltar,
        Greece,
        Greenland,
        Grenada,
        Guadeloupe,
        Guam,
        Guatemala,
        Guernsey,
        Guinea,
        GuineaBissau,
        Guyana,
        Haiti,
        HeardIslandandMcDonaldIslands,
        HolySee,
        Honduras,
        HongKong,
        Hungary,
        Iceland,
        India,
        Indonesia,
        Iran,
        Iraq,
        Ireland,
        IsleofMan,
        Israel,
        Italy,
        Jamaica,
        Japan,
        Jersey,
        Jordan,
        Kazakhstan,
        Kenya,
        Kiribati,
        NorthKorea,
        Korea,
        Kuwait,
        Kyrgyzstan,
        Laos,
        Latvia,
        Lebanon,
        Lesotho,
        Liberia,
        Libya,
        Liechtenstein,
        Lithuania,
        Luxembourg,
        Macao,
        Macedonia,
        Madagascar,
        Malawi,
        Malaysia,
        Maldives,
        Mali,
        Malta,
        MarshallIslands,
        Martinique,
        Mauritania,
        Mauritius,
        Mayotte,
        Mexico,
        Micronesia,
        Moldova,
        Monaco,
        Mongolia,
        Montenegro,
        Montserrat,
        Morocco,
        Mozambique,
        Myanmar,
        Namibia,
        Nauru,
        Nepal,
        Netherlands,
        NewCaledonia,
        NewZealand,
        Nicaragua,
        Niger,
        Nigeria,
        Niue,
        NorfolkIsland,
        NorthernMarianaIslands,
        Norway,
        Oman,
        Pakistan,
        Palau,
        PalestineStateof,
        Panama,
        PapuaNewGuinea,
        Paraguay,
        Peru,
        Philippines,
        Pitcairn,
        Poland,
        Portugal,
        PuertoRico,
        Qatar,
        Reunion,
        Romania,
        Russia,
        Rwanda,
        StBarts,
        SaintHelenaAscensionandTristandaCunha,
        SaintKittsandNevis,
        SaintLucia,
        SaintMartin,
        SaintPierreandMiquelon,
        SaintVincentandtheGrenadines,
        Samoa,
        SanMarino,
        SaoTomeandPrincipe,
        SaudiArabia,
        Senegal,
        Serbia,
        Seychelles,
        SierraLeone,
        Singapore,
        SintMaarten,
        Slovakia,
        Slovenia,
        SolomonIslands,
        Somalia,
        SouthAfrica,
        SouthGeorgiaandtheSouthSandwichIslands,
        SouthSudan,
        Spain,
        SriLanka,
        Sudan,
        Suriname,
        SvalbardandJanMayen,
        Swaziland,
        Sweden,
        Switzerland,
        SyrianArabRepublic,
        Taiwan,
        Tajikistan,
        Tanzania,
        Thailand,
        TimorLeste,
        Togo,
        Tokelau,
        Tonga,
        TrinidadandTobago,
        Tunisia,
        Turkey,
        Turkmenistan,
        TurksandCaicosIslands,
        Tuvalu,
        Uganda,
        Ukraine,
        UnitedArabEmirates,
        UnitedKingdomofGreatBritainandNorthernIreland,
        UnitedStatesMinorOutlyingIslands,
        UnitedStatesofAmerica,
        Uruguay,
        Uzbekistan,
        Vanuatu,
        Venezuela,
        VietNam,
        /**
         * BritishVirginIslands and UnitedStatesVirginIslands are declared after VietNam rather
         * than under B and U. This placement affects only values() order and ordinals; the code
         * and number tables match on the constant, not its position.
         */
        BritishVirginIslands,
        UnitedStatesVirginIslands,
        WallisandFutuna,
        WesternSahara,
        Yemen,
        Zambia,
        Zimbabwe,
        /**
         * ETC ends the list. Every string or integer lookup returns it for unknown input, and its
         * getters read the default Locale's country or return -1 instead of using a table row.
         */
        ETC;

        // ETC falls back to the device's default country
        val countryCode : String
        get() = when(this) {
            // countryCode's branches are ordered by code block, not by constant: AL, AM, AW, AX,
            // then BA to BZ, then AD onward, with AQ to BT appended at the end. The when matches
            // on the constant, so branch order does not change any result, and searching by name
            // is the quickest way to find a country. Example: Australia.countryCode is "AU", and
            // getCountryCode("AU") returns Australia.
            COUNTRY.Albania -> "AL"
            COUNTRY.Armenia -> "AM"
            COUNTRY.Aruba -> "AW"
            // ÅlandIslands yields the plain ASCII code "AX", so the non-ASCII name never reaches
            // strings produced by this getter.
            COUNTRY.ÅlandIslands -> "AX"
            COUNTRY.BosniaandHerzegovina -> "BA"
            COUNTRY.Barbados -> "BB"
            COUNTRY.BouvetIsland -> "BV"
            COUNTRY.Botswana -> "BW"
            COUNTRY.Belarus -> "BY"
            COUNTRY.Belize -> "BZ"
            COUNTRY.Andorra -> "AD"
            COUNTRY.UnitedArabEmirates -> "AE"
            COUNTRY.Afghanistan -> "AF"
            COUNTRY.AntiguaandBarbuda -> "AG"
            COUNTRY.Anguilla -> "AI"
            COUNTRY.Angola -> "AO"
            COUNTRY.Azerbaijan -> "AZ"
            COUNTRY.Bangladesh -> "BD"
            COUNTRY.Belgium -> "BE"
            COUNTRY.BurkinaFaso -> "BF"
            COUNTRY.Bulgaria -> "BG"
            COUNTRY.Bahrain -> "BH"
            COUNTRY.Burundi -> "BI"
            COUNTRY.Benin -> "BJ"
            COUNTRY.Canada -> "CA"
            COUNTRY.CocosIslands -> "CC"
            COUNTRY.DemocraticRepublicoftheCongo -> "CD"
            COUNTRY.CentralAfricanRepublic -> "CF"
            COUNTRY.Congo -> "CG"
            COUNTRY.Switzerland -> "CH"
            COUNTRY.IvoryCoast -> "CI"
            COUNTRY.CookIslands -> "CK"
            COUNTRY.Chile -> "CL"
            COUNTRY.Cameroon -> "CM"
            COUNTRY.China -> "CN"
            COUNTRY.Colombia -> "CO"
            COUNTRY.CostaRica -> "CR"
            COUNTRY.Cuba -> "CU"
            COUNTRY.CaboVerde -> "CV"
            COUNTRY.Curacao -> "CW"
            COUNTRY.ChristmasIsland -> "CX"
            COUNTRY.Cyprus -> "CY"
            COUNTRY.Czechia -> "CZ"
            COUNTRY.Germany -> "DE"
            COUNTRY.Djibouti -> "DJ"
            COUNTRY.Denmark -> "DK"
            COUNTRY.Dominica -> "DM"
            COUNTRY.DominicanRepublic -> "DO"
            COUNTRY.Algeria -> "DZ"
            COUNTRY.Ecuador -> "EC"
            COUNTRY.Estonia -> "EE"
            COUNTRY.Egypt -> "EG"
            COUNTRY.WesternSahara -> "EH"
            COUNTRY.Eritrea -> "ER"
            COUNTRY.Spain -> "ES"
            COUNTRY.Ethiopia -> "ET"
            COUNTRY.Finland -> "FI"
            COUNTRY.Fiji -> "FJ"
            COUNTRY.FalklandIslands -> "FK"
            COUNTRY.Micronesia -> "FM"
            COUNTRY.FaroeIslands -> "FO"
            COUNTRY.France -> "FR"
            COUNTRY.Gabon -> "GA"
            // The United Kingdom yields "GB", and getCountryCode("GB") returns it. "UK" is not a
            // key in that lookup, so it falls through to ETC.
            COUNTRY.UnitedKingdomofGreatBritainandNorthernIreland -> "GB"
            COUNTRY.Grenada -> "GD"
            COUNTRY.Georgia -> "GE"
            COUNTRY.FrenchGuiana -> "GF"
            COUNTRY.Guernsey -> "GG"
            COUNTRY.Ghana -> "GH"
            COUNTRY.Gibraltar -> "GI"
            COUNTRY.Greenland -> "GL"
            COUNTRY.Gambia -> "GM"
            COUNTRY.Guinea -> "GN"
            COUNTRY.Guadeloupe -> "GP"
            COUNTRY.EquatorialGuinea -> "GQ"
            COUNTRY.Greece -> "GR"
            COUNTRY.SouthGeorgiaandtheSouthSandwichIslands -> "GS"
            COUNTRY.Guatemala -> "GT"
            COUNTRY.Guam -> "GU"
            COUNTRY.GuineaBissau -> "GW"
            COUNTRY.Guyana -> "GY"
            // HongKong yields "HK". LOCALE has EN_HK and ZH_HK for the same region, so two LOCALE
            // constants correspond to this one COUNTRY.
            COUNTRY.HongKong -> "HK"
            COUNTRY.HeardIslandandMcDonaldIslands -> "HM"
            COUNTRY.Honduras -> "HN"
            COUNTRY.Croatia -> "HR"
            COUNTRY.Haiti -> "HT"
            COUNTRY.Hungary -> "HU"
            COUNTRY.Indonesia -> "ID"
            COUNTRY.Ireland -> "IE"
            COUNTRY.Israel -> "IL"
            COUNTRY.IsleofMan -> "IM"
            COUNTRY.India -> "IN"
            COUNTRY.BritishIndianOceanTerritory -> "IO"
            COUNTRY.Iraq -> "IQ"
            COUNTRY.Iran -> "IR"
            COUNTRY.Iceland -> "IS"
            COUNTRY.Italy -> "IT"
            COUNTRY.Jersey -> "JE"
            COUNTRY.Jamaica -> "JM"
            COUNTRY.Jordan -> "JO"
            COUNTRY.Japan -> "JP"
            COUNTRY.Kenya -> "KE"
            COUNTRY.Kyrgyzstan -> "KG"
            COUNTRY.Cambodia -> "KH"
            COUNTRY.Kiribati -> "KI"
            COUNTRY.Comoros -> "KM"
            COUNTRY.SaintKittsandNevis -> "KN"
            COUNTRY.NorthKorea -> "KP"
            COUNTRY.Korea -> "KR"
            COUNTRY.Kuwait -> "KW"
            COUNTRY.CaymanIslands -> "KY"
            COUNTRY.Kazakhstan -> "KZ"
            COUNTRY.Laos -> "LA"
            COUNTRY.Lebanon -> "LB"
            COUNTRY.SaintLucia -> "LC"
            COUNTRY.Liechtenstein -> "LI"
            COUNTRY.SriLanka -> "LK"
            COUNTRY.Liberia -> "LR"
            COUNTRY.Lesotho -> "LS"
            COUNTRY.Lithuania -> "LT"
            COUNTRY.Luxembourg -> "LU"
            COUNTRY.Latvia -> "LV"
            COUNTRY.Libya -> "LY"
            COUNTRY.Morocco -> "MA"
            COUNTRY.Monaco -> "MC"
            COUNTRY.Moldova -> "MD"
            COUNTRY.Montenegro -> "ME"
            COUNTRY.SaintMartin -> "MF"
            COUNTRY.Madagascar -> "MG"
            COUNTRY.MarshallIslands -> "MH"
            COUNTRY.Macedonia -> "MK"
            COUNTRY.Mali -> "ML"
            COUNTRY.Myanmar -> "MM"
            COUNTRY.Mongolia -> "MN"
            COUNTRY.Macao -> "MO"
            COUNTRY.NorthernMarianaIslands -> "MP"
            COUNTRY.Martinique -> "MQ"
            COUNTRY.Mauritania -> "MR"
            COUNTRY.Montserrat -> "MS"
            COUNTRY.Malta -> "MT"
            COUNTRY.Mauritius -> "MU"
            COUNTRY.Maldives -> "MV"
            COUNTRY.Malawi -> "MW"
            COUNTRY.Mexico -> "MX"
            COUNTRY.Malaysia -> "MY"
            COUNTRY.Mozambique -> "MZ"
            COUNTRY.Namibia -> "NA"
            COUNTRY.NewCaledonia -> "NC"
            COUNTRY.Niger -> "NE"
            COUNTRY.NorfolkIsland -> "NF"
            COUNTRY.Nigeria -> "NG"
            COUNTRY.Nicaragua -> "NI"
            COUNTRY.Netherlands -> "NL"
            COUNTRY.Norway -> "NO"
            COUNTRY.Nepal -> "NP"
            COUNTRY.Nauru -> "NR"
            COUNTRY.Niue -> "NU"
            COUNTRY.NewZealand -> "NZ"
            COUNTRY.Oman -> "OM"
            COUNTRY.Panama -> "PA"
            COUNTRY.Peru -> "PE"
            COUNTRY.FrenchPolynesia -> "PF"
            COUNTRY.PapuaNewGuinea -> "PG"
            COUNTRY.Philippines -> "PH"
            COUNTRY.Pakistan -> "PK"
            COUNTRY.Poland -> "PL"
            COUNTRY.SaintPierreandMiquelon -> "PM"
            COUNTRY.Pitcairn -> "PN"
            COUNTRY.PuertoRico -> "PR"
            COUNTRY.PalestineStateof -> "PS"
            COUNTRY.Portugal -> "PT"
            COUNTRY.Palau -> "PW"
            COUNTRY.Paraguay -> "PY"
            COUNTRY.Qatar -> "QA"
            COUNTRY.Reunion -> "RE"
            COUNTRY.Romania -> "RO"
            COUNTRY.Serbia -> "RS"
            COUNTRY.Russia -> "RU"
            COUNTRY.Rwanda -> "RW"
            COUNTRY.SaudiArabia -> "SA"
            COUNTRY.SolomonIslands -> "SB"
            COUNTRY.Seychelles -> "SC"
            COUNTRY.Sudan -> "SD"
            COUNTRY.Sweden -> "SE"
            COUNTRY.Singapore -> "SG"
            COUNTRY.SaintHelenaAscensionandTristandaCunha -> "SH"
            COUNTRY.Slovenia -> "SI"
            COUNTRY.SvalbardandJanMayen -> "SJ"
            COUNTRY.Slovakia -> "SK"
            COUNTRY.SierraLeone -> "SL"
            COUNTRY.SanMarino -> "SM"
            COUNTRY.Senegal -> "SN"
            COUNTRY.Somalia -> "SO"
            COUNTRY.Suriname -> "SR"
            COUNTRY.SouthSudan -> "SS"
            COUNTRY.SaoTomeandPrincipe -> "ST"
            COUNTRY.ElSalvador -> "SV"
            COUNTRY.SintMaarten -> "SX"
            COUNTRY.SyrianArabRepublic -> "SY"
            COUNTRY.Swaziland -> "SZ"
            COUNTRY.TurksandCaicosIslands -> "TC"
            COUNTRY.Chad -> "TD"
            COUNTRY.FrenchSouthernTerritories -> "TF"
            COUNTRY.Togo -> "TG"
            COUNTRY.Thailand -> "TH"
            COUNTRY.Tajikistan -> "TJ"
            COUNTRY.Tokelau -> "TK"
            COUNTRY.TimorLeste -> "TL"
            COUNTRY.Turkmenistan -> "TM"
            COUNTRY.Tunisia -> "TN"
            COUNTRY.Tonga -> "TO"
            COUNTRY.Turkey -> "TR"
            COUNTRY.TrinidadandTobago -> "TT"
            COUNTRY.Tuvalu -> "TV"
            COUNTRY.Taiwan -> "TW"
            COUNTRY.Tanzania -> "TZ"
            COUNTRY.Ukraine -> "UA"
            COUNTRY.Uganda -> "UG"
            COUNTRY.UnitedStatesMinorOutlyingIslands -> "UM"
            COUNTRY.UnitedStatesofAmerica -> "US"
            COUNTRY.Uruguay -> "UY"
            COUNTRY.Uzbekistan -> "UZ"
            COUNTRY.HolySee -> "VA"
            COUNTRY.SaintVincentandtheGrenadines -> "VC"
            COUNTRY.Venezuela -> "VE"
            COUNTRY.BritishVirginIslands -> "VG"
            COUNTRY.UnitedStatesVirginIslands -> "VI"
            COUNTRY.VietNam -> "VN"
            COUNTRY.Vanuatu -> "VU"
            COUNTRY.WallisandFutuna -> "WF"
            COUNTRY.Samoa -> "WS"
            COUNTRY.Yemen -> "YE"
            COUNTRY.Mayotte -> "YT"
            COUNTRY.SouthAfrica -> "ZA"
            COUNTRY.Zambia -> "ZM"
            COUNTRY.Zimbabwe -> "ZW"
            // The rows from here to Bhutan, AQ through BT, complete the A and B codes that the
            // opening blocks skip. Together with those blocks they give the 249 concrete constants
            // 249 branches.
            COUNTRY.Antarctica -> "AQ"
            COUNTRY.Argentina -> "AR"
            COUNTRY.AmericanSamoa -> "AS"
            COUNTRY.Austria -> "AT"
            COUNTRY.Australia -> "AU"
            COUNTRY.StBarts -> "BL"
            COUNTRY.Bermuda -> "BM"
            COUNTRY.BruneiDarussalam -> "BN"
            COUNTRY.Bolivia -> "BO"
            COUNTRY.BonaireSintEustatiusandSaba -> "BQ"
            COUNTRY.Brazil -> "BR"
            COUNTRY.Bahamas -> "BS"
            // Bhutan, "BT", is the last concrete branch; ETC reaches the else, which returns
            // Locale.getDefault().country exactly as Locale reports it. That value is not checked
            // against this table. ETC.countryCode can therefore be a region for which
            // getCountryCode gives ETC again, or carry no region when the default Locale names
            // only a language.
            COUNTRY.Bhutan -> "BT"
            else -> {
                "${Locale.getDefault().country}"
            }
        }

        /**
         * countryCodeNumber maps each concrete country to a fixed integer and ETC to -1, and
         * getCountryFromCodeNumber holds the reverse table. The numbers are unrelated to ordinals
         * and sparse, running from 4 (Afghanistan) to 894 (Zambia). Afghanistan, for instance, has
         * ordinal 0 but number 4, so these values cannot index an array sized by values().size. A
         * new constant without a branch here reads -1.
         */
        val countryCodeNumber : Int
            get() = when(this) {
                // Rows here follow COUNTRY's declaration order, unlike the countryCode getter. A
                // constant's row sits at the same relative place as in the enum, which makes it
                // easy to confirm that each constant has a number.
                COUNTRY.Afghanistan -> 4
                // ÅlandIslands returns 248 despite sitting second in the list, so neighbouring
                // rows carry unrelated numbers; getCountryFromCodeNumber(248) returns it.
                COUNTRY.ÅlandIslands -> 248
                COUNTRY.Albania -> 8
                COUNTRY.Algeria -> 12
                COUNTRY.AmericanSamoa -> 16
                COUNTRY.Andorra -> 20
                COUNTRY.Angola -> 24
                COUNTRY.Anguilla -> 660
                COUNTRY.Antarctica -> 10
                COUNTRY.AntiguaandBarbuda -> 28
                COUNTRY.Argentina -> 32
                COUNTRY.Armenia -> 51
                COUNTRY.Aruba -> 533
                COUNTRY.Australia -> 36
                COUNTRY.Austria -> 40
                COUNTRY.Azerbaijan -> 31
                COUNTRY.Bahamas -> 44
                COUNTRY.Bahrain -> 48
                COUNTRY.Bangladesh -> 50
                COUNTRY.Barbados -> 52
                COUNTRY.Belarus -> 112
                COUNTRY.Belgium -> 56
                COUNTRY.Belize -> 84
                COUNTRY.Benin -> 204
                COUNTRY.Bermuda -> 60
                COUNTRY.Bhutan -> 64
                COUNTRY.Bolivia -> 68
                COUNTRY.BonaireSintEustatiusandSaba -> 535
                COUNTRY.BosniaandHerzegovina -> 70
                COUNTRY.Botswana -> 72
                COUNTRY.BouvetIsland -> 74
                COUNTRY.Brazil -> 76
                COUNTRY.BritishIndianOceanTerritory -> 86
                COUNTRY.BruneiDarussalam -> 96
                COUNTRY.Bulgaria -> 100
                COUNTRY.BurkinaFaso -> 854
                COUNTRY.Burundi -> 108
                COUNTRY.CaboVerde -> 132
                COUNTRY.Cambodia -> 116
                COUNTRY.Cameroon -> 120
                COUNTRY.Canada -> 124
                COUNTRY.CaymanIslands -> 136
                COUNTRY.CentralAfricanRepublic -> 140
                COUNTRY.Chad -> 148
                COUNTRY.Chile -> 152
                COUNTRY.China -> 156
                COUNTRY.ChristmasIsland -> 162
                COUNTRY.CocosIslands -> 166
                COUNTRY.Colombia -> 170
                COUNTRY.Comoros -> 174
                COUNTRY.Congo -> 178
                COUNTRY.DemocraticRepublicoftheCongo -> 180
                COUNTRY.CookIslands -> 184
                COUNTRY.CostaRica -> 188
                // IvoryCoast returns 384 between CostaRica's 188 and Croatia's 191. Rows follow
                // enum order, so the numbers are not ascending down this getter.
                COUNTRY.IvoryCoast -> 384
                COUNTRY.Croatia -> 191
                COUNTRY.Cuba -> 192
                COUNTRY.Curacao -> 531
                COUNTRY.Cyprus -> 196
                COUNTRY.Czechia -> 203
                COUNTRY.Denmark -> 208
                COUNTRY.Djibouti -> 262
                COUNTRY.Dominica -> 212
                COUNTRY.DominicanRepublic -> 214
                COUNTRY.Ecuador -> 218
                COUNTRY.Egypt -> 818
                COUNTRY.ElSalvador -> 222
                COUNTRY.EquatorialGuinea -> 226
                COUNTRY.Eritrea -> 232
                COUNTRY.Estonia -> 233
                COUNTRY.Ethiopia -> 231
                COUNTRY.FalklandIslands -> 238
                COUNTRY.FaroeIslands -> 234
                COUNTRY.Fiji -> 242
                COUNTRY.Finland -> 246
                COUNTRY.France -> 250
                COUNTRY.FrenchGuiana -> 254
                COUNTRY.FrenchPolynesia -> 258
                COUNTRY.FrenchSouthernTerritories -> 260
                COUNTRY.Gabon -> 266
                COUNTRY.Gambia -> 270
                COUNTRY.Georgia -> 268
                COUNTRY.Germany -> 276
                COUNTRY.Ghana -> 288
                COUNTRY.Gibraltar -> 292
                COUNTRY.Greece -> 300
                COUNTRY.Greenland -> 304
                COUNTRY.Grenada -> 308
                COUNTRY.Guadeloupe -> 312
                COUNTRY.Guam -> 316
                COUNTRY.Guatemala -> 320
                COUNTRY.Guernsey -> 831
                COUNTRY.Guinea -> 324
                COUNTRY.GuineaBissau -> 624
                COUNTRY.Guyana -> 328
                COUNTRY.Haiti -> 332
                COUNTRY.HeardIslandandMcDonaldIslands -> 334
                COUNTRY.HolySee -> 336
                COUNTRY.Honduras -> 340
                COUNTRY.HongKong -> 344
                COUNTRY.Hungary -> 348
                COUNTRY.Iceland -> 352
                COUNTRY.India -> 356
                COUNTRY.Indonesia -> 360
                COUNTRY.Iran -> 364
                COUNTRY.Iraq -> 368
                COUNTRY.Ireland -> 372
                COUNTRY.IsleofMan -> 833
                COUNTRY.Israel -> 376
                COUNTRY.Italy -> 380
                COUNTRY.Jamaica -> 388
                COUNTRY.Japan -> 392
                COUNTRY.Jersey -> 832
                COUNTRY.Jordan -> 400
                COUNTRY.Kazakhstan -> 398
                COUNTRY.Kenya -> 404
                COUNTRY.Kiribati -> 296
                COUNTRY.NorthKorea -> 408
                COUNTRY.Korea -> 410
                COUNTRY.Kuwait -> 414
                COUNTRY.Kyrgyzstan -> 417
                COUNTRY.Laos -> 418
                COUNTRY.Latvia -> 428
                COUNTRY.Lebanon -> 422
                COUNTRY.Lesotho -> 426
                COUNTRY.Liberia -> 430
                COUNTRY.Libya -> 434
                COUNTRY.Liechtenstein -> 438
                COUNTRY.Lithuania -> 440
                COUNTRY.Luxembourg -> 442
                COUNTRY.Macao -> 446
                COUNTRY.Macedonia -> 807
                COUNTRY.Madagascar -> 450
                COUNTRY.Malawi -> 454
                COUNTRY.Malaysia -> 458
                COUNTRY.Maldives -> 462
                COUNTRY.Mali -> 466
                COUNTRY.Malta -> 470
                COUNTRY.MarshallIslands -> 584
                COUNTRY.Martinique -> 474
                COUNTRY.Mauritania -> 478
                COUNTRY.Mauritius -> 480
                COUNTRY.Mayotte -> 175
                COUNTRY.Mexico -> 484
                COUNTRY.Micronesia -> 583
                COUNTRY.Moldova -> 498
                COUNTRY.Monaco -> 492
                COUNTRY.Mongolia -> 496
                COUNTRY.Montenegro -> 499
                COUNTRY.Montserrat -> 500
                COUNTRY.Morocco -> 504
                COUNTRY.Mozambique -> 508
                COUNTRY.Myanmar -> 104
                COUNTRY.Namibia -> 516
                COUNTRY.Nauru -> 520
                COUNTRY.Nepal -> 524
                COUNTRY.Netherlands -> 528
                COUNTRY.NewCaledonia -> 540
                COUNTRY.NewZealand -> 554
                COUNTRY.Nicaragua -> 558
                COUNTRY.Niger -> 562
                COUNTRY.Nigeria -> 566
                COUNTRY.Niue -> 570
                COUNTRY.NorfolkIsland -> 574
                COUNTRY.NorthernMarianaIslands -> 580
                COUNTRY.Norway -> 578
                COUNTRY.Oman -> 512
                COUNTRY.Pakistan -> 586
                COUNTRY.Palau -> 585
                COUNTRY.PalestineStateof -> 275
                COUNTRY.Panama -> 591
                COUNTRY.PapuaNewGuinea -> 598
                COUNTRY.Paraguay -> 600
                COUNTRY.Peru -> 604
                COUNTRY.Philippines -> 608
                COUNTRY.Pitcairn -> 612
                COUNTRY.Poland -> 616
                COUNTRY.Portugal -> 620
                COUNTRY.PuertoRico -> 630
                COUNTRY.Qatar -> 634
                COUNTRY.Reunion -> 638
                COUNTRY.Romania -> 642
                COUNTRY.Russia -> 643
                COUNTRY.Rwanda -> 646
                COUNTRY.StBarts -> 652
                COUNTRY.SaintHelenaAscensionandTristandaCunha -> 654
                COUNTRY.SaintKittsandNevis -> 659
                COUNTRY.SaintLucia -> 662
                COUNTRY.SaintMartin -> 663
                COUNTRY.SaintPierreandMiquelon -> 666
                COUNTRY.SaintVincentandtheGrenadines -> 670
                COUNTRY.Samoa -> 882
                COUNTRY.SanMarino -> 674
                COUNTRY.SaoTomeandPrincipe -> 678
                COUNTRY.SaudiArabia -> 682
                COUNTRY.Senegal -> 686
                COUNTRY.Serbia -> 688
                COUNTRY.Seychelles -> 690
                COUNTRY.SierraLeone -> 694
                COUNTRY.Singapore -> 702
                COUNTRY.SintMaarten -> 534
                COUNTRY.Slovakia -> 703
                COUNTRY.Slovenia -> 705
                COUNTRY.SolomonIslands -> 90
                COUNTRY.Somalia -> 706
                COUNTRY.SouthAfrica -> 710
                COUNTRY.SouthGeorgiaandtheSouthSandwichIslands -> 239
                COUNTRY.SouthSudan -> 728
                COUNTRY.Spain -> 724
                COUNTRY.SriLanka -> 144
                COUNTRY.Sudan -> 729
                COUNTRY.Suriname -> 740
                COUNTRY.SvalbardandJanMayen -> 744
                COUNTRY.Swaziland -> 748
                COUNTRY.Sweden -> 752
                COUNTRY.Switzerland -> 756
                COUNTRY.SyrianArabRepublic -> 760
                COUNTRY.Taiwan -> 158
                COUNTRY.Tajikistan -> 762
                COUNTRY.Tanzania -> 834
                COUNTRY.Thailand -> 764
                COUNTRY.TimorLeste -> 626
                COUNTRY.Togo -> 768
                COUNTRY.Tokelau -> 772
                COUNTRY.Tonga -> 776
                COUNTRY.TrinidadandTobago -> 780
                COUNTRY.Tunisia -> 788
                COUNTRY.Turkey -> 792
                COUNTRY.Turkmenistan -> 795
                COUNTRY.TurksandCaicosIslands -> 796
                COUNTRY.Tuvalu -> 798
                COUNTRY.Uganda -> 800
                COUNTRY.Ukraine -> 804
                COUNTRY.UnitedArabEmirates -> 784
                // The United Kingdom returns 826 here and "GB" from countryCode. Example: a number
                // of 826 from getCountryFromCodeNumber leads back to this constant, and from it to
                // "GB".
                COUNTRY.UnitedKingdomofGreatBritainandNorthernIreland -> 826
                COUNTRY.UnitedStatesMinorOutlyingIslands -> 581
                COUNTRY.UnitedStatesofAmerica -> 840
                COUNTRY.Uruguay -> 858
                COUNTRY.Uzbekistan -> 860
                COUNTRY.Vanuatu -> 548
                COUNTRY.Venezuela -> 862
                COUNTRY.VietNam -> 704
                // BritishVirginIslands returns 92 here, but getCountryFromCodeNumber lists 92
                // among the B entries. The two tables therefore do not share row order, and
                // checking one against the other has to go by value.
                COUNTRY.BritishVirginIslands -> 92
                COUNTRY.UnitedStatesVirginIslands -> 850
                COUNTRY.WallisandFutuna -> 876
                COUNTRY.WesternSahara -> 732
                COUNTRY.Yemen -> 887
                COUNTRY.Zambia -> 894
                // Zimbabwe, 716, is the last concrete branch; ETC falls to the else. The -1 it
                // returns lies outside the range of real numbers, so getCountryFromCodeNumber(-1)
                // gives ETC back.
                COUNTRY.Zimbabwe -> 716
                else -> {-1}
            }
    }

    /**
     * Inverts localeCodeNumber: it returns the constant whose branch in that getter holds this
     * integer, so for 0 through 152 the chain number, constant, number returns the input
     * unchanged. Every other Int, including -1, other negatives and anything from 153 up, yields
     * ETC, so no input makes it throw. Example: 69 gives ET_AR, whose localeCode is "es_AR".
     */
    fun getLocaleFromCodeNumber(codeNumber: Int) : LOCALE {
        // Branches are exact Int constants checked in order, and the first match wins. A new code
        // must not repeat a number already used here, or the later constant could never be
        // returned.
        return when(codeNumber) {
            0 -> LOCALE.EN_AU
            1 -> LOCALE.MS_BN
            2 -> LOCALE.ZH_CN
            3 -> LOCALE.EN_GU
            4 -> LOCALE.CH_GU
            5 -> LOCALE.EN_HK
            6 -> LOCALE.ZH_HK
            7 -> LOCALE.ID_ID
            8 -> LOCALE.JA_JP
            9 -> LOCALE.KO_KR
            10 -> LOCALE.EN_MO
            11 -> LOCALE.PT_MO
            12 -> LOCALE.ZH_MO
            13 -> LOCALE.MS_MY
            14 -> LOCALE.MN_MN
            15 -> LOCALE.EN_NZ
            16 -> LOCALE.MI_NZ
            17 -> LOCALE.EN_PH
            18 -> LOCALE.TL_PH
            19 -> LOCALE.MS_SG
            20 -> LOCALE.EN_SG
            21 -> LOCALE.ZH_SG
            22 -> LOCALE.SI_LK
            23 -> LOCALE.TA_LK
            24 -> LOCALE.EN_LK
            25 -> LOCALE.ZH_TW
            26 -> LOCALE.TH_TH
            27 -> LOCALE.VI_VN
            28 -> LOCALE.SQ_AL
            29 -> LOCALE.NL_BE
            30 -> LOCALE.FR_BE
            31 -> LOCALE.DE_BE
            32 -> LOCALE.EL_CY
            33 -> LOCALE.TR_CY
            34 -> LOCALE.CS_CZ
            35 -> LOCALE.DA_DK
            36 -> LOCALE.DE_DE
            37 -> LOCALE.ES_ES
            38 -> LOCALE.FR_FR
            39 -> LOCALE.IS_IS
            40 -> LOCALE.GA_IE
            41 -> LOCALE.IT_IT
            42 -> LOCALE.DE_LI
            43 -> LOCALE.DE_LU
            44 -> LOCALE.FR_LU
            45 -> LOCALE.LB_LU
            46 -> LOCALE.MK_MK
            47 -> LOCALE.HU_HU
            48 -> LOCALE.MT_MT
            49 -> LOCALE.EN_MT
            50 -> LOCALE.IT_MT
            51 -> LOCALE.RO_MD
            52 -> LOCALE.SR_ME
            53 -> LOCALE.NL_NL
            54 -> LOCALE.NO_NO
            55 -> LOCALE.DE_AT
            56 -> LOCALE.PL_PL
            57 -> LOCALE.PT_PT
            58 -> LOCALE.RU_RU
            59 -> LOCALE.DE_CH
            60 -> LOCALE.FR_CH
            61 -> LOCALE.IT_CH
            62 -> LOCALE.FI_FI
            63 -> LOCALE.SV_FI
            64 -> LOCALE.SV_SE
            65 -> LOCALE.TR_TR
            66 -> LOCALE.EN_GB
            67 -> LOCALE.EN_AI
            68 -> LOCALE.EN_AG
            69 -> LOCALE.ET_AR
            70 -> LOCALE.EN_BB
            71 -> LOCALE.EN_BZ
            72 -> LOCALE.EN_BM
            73 -> LOCALE.ET_BO
            74 -> LOCALE.PT_BR
            75 -> LOCALE.EN_VG
            76 -> LOCALE.EN_KY
            77 -> LOCALE.ET_CL
            78 -> LOCALE.ET_CO
            79 -> LOCALE.ET_CR
            80 -> LOCALE.EN_DM
            81 -> LOCALE.ET_DO
            82 -> LOCALE.ET_EC
            83 -> LOCALE.ET_SV
            84 -> LOCALE.EN_GD
            85 -> LOCALE.ET_GT
            86 -> LOCALE.EN_GY
            87 -> LOCALE.HI_GY
            88 -> LOCALE.UR_GY
            89 -> LOCALE.ET_HN
            90 -> LOCALE.EN_JM
            91 -> LOCALE.ET_MX
            92 -> LOCALE.EN_MS
            93 -> LOCALE.ET_NI
            94 -> LOCALE.ET_PA
            95 -> LOCALE.ET_PY
            96 -> LOCALE.GN_PY
            97 -> LOCALE.AY_PE
            98 -> LOCALE.ET_PE
            99 -> LOCALE.QY_PE
            100 -> LOCALE.EN_KN
            101 -> LOCALE.EN_LC
            102 -> LOCALE.EN_VC
            103 -> LOCALE.FR_VC
            104 -> LOCALE.NL_SR
            105 -> LOCALE.EN_BS
            106 -> LOCALE.EN_TT
            107 -> LOCALE.EN_TC
            108 -> LOCALE.ET_UY
            109 -> LOCALE.ET_VE
            110 -> LOCALE.EN_CA
            111 -> LOCALE.FR_CA
            112 -> LOCALE.EN_PR
            113 -> LOCALE.ET_PR
            114 -> LOCALE.EN_US
            115 -> LOCALE.HY_AM
            116 -> LOCALE.AR_BH
            117 -> LOCALE.EN_BW
            118 -> LOCALE.EN_CM
            119 -> LOCALE.FR_CM
            120 -> LOCALE.FR_CI
            121 -> LOCALE.AR_EG
            122 -> LOCALE.PT_GW
            123 -> LOCALE.FR_GN
            124 -> LOCALE.ET_GQ
            125 -> LOCALE.FR_GQ
            126 -> LOCALE.HI_IN
            127 -> LOCALE.EN_IN
            128 -> LOCALE.HE_IL
            129 -> LOCALE.AR_IL
            130 -> LOCALE.AR_JO
            131 -> LOCALE.EN_KE
            132 -> LOCALE.AR_KW
            133 -> LOCALE.AR_LB
            134 -> LOCALE.FR_MG
            135 -> LOCALE.MG_MG
            136 -> LOCALE.FR_ML
            137 -> LOCALE.AR_MA
            138 -> LOCALE.EN_MU
            139 -> LOCALE.PT_MZ
            140 -> LOCALE.FR_NE
            141 -> LOCALE.EN_NG
            142 -> LOCALE.AR_OM
            143 -> LOCALE.AR_QA
            144 -> LOCALE.FR_CF
            145 -> LOCALE.SG_CF
            146 -> LOCALE.AR_SA
            147 -> LOCALE.FR_SN
            148 -> LOCALE.AF_ZA
            149 -> LOCALE.EN_ZA
            150 -> LOCALE.ZU_ZA
            151 -> LOCALE.AR_TN
            // 152 is the highest code accepted. getLocaleFromCodeNumber(152) gives AR_AE, whose
            // localeCodeNumber is 152 again.
            152 -> LOCALE.AR_AE
            else -> {
                // The -1 that ETC.localeCodeNumber produces lands here, so ETC survives a number
                // round trip as ETC. Its string form after reload still comes from whatever the
                // default Locale is at that later moment.
                LOCALE.ETC
            }
        }
    }
    /**
     * Turns a locale string into a LOCALE by testing conditions top to bottom and returning the
     * first hit. Input must use the underscore form language_REGION, with a lowercase language and
     * an uppercase region as Locale.toString() produces. Comparisons are case-sensitive and
     * nothing is trimmed, so "en-US", "EN_US" or " en_US" fall through to ETC. Several branches
     * accept more than one string, so the mapping is many-to-one. localeCode then returns the
     * constant's own string, not the input: "en_IE" gives EN_US, which gives "en_US".
     */
    fun getLocaleCode(locale: String) : LOCALE {
        // A when without a subject evaluates its conditions in order, so a prefix test could
        // capture strings meant for a later branch only if a later code began with the same text.
        // None of the codes begins with "zh_CN", "zh_HK", "zh_MO", "zh_SG", "zh_TW" or "sr_ME"
        // except the matching entry itself. A new startsWith branch has to be checked the same way
        // against every branch below it.
        return when {
            "en_AU" == locale -> LOCALE.EN_AU
            "ms_BN" == locale -> LOCALE.MS_BN
            "zh_CN" == locale || locale.startsWith("zh_CN") -> LOCALE.ZH_CN
            "en_GU" == locale -> LOCALE.EN_GU
            "ch_GU" == locale -> LOCALE.CH_GU
            "en_HK" == locale -> LOCALE.EN_HK
            "zh_HK" == locale || locale.startsWith("zh_HK") -> LOCALE.ZH_HK
            "id_ID" == locale || "in_ID" == locale -> LOCALE.ID_ID
            "ja_JP" == locale || "ja_JP_JP" == locale -> LOCALE.JA_JP
            "ko_KR" == locale -> LOCALE.KO_KR
            "en_MO" == locale -> LOCALE.EN_MO
            "pt_MO" == locale -> LOCALE.PT_MO
            "zh_MO" == locale || locale.startsWith("zh_MO") -> LOCALE.ZH_MO
            "ms_MY" == locale -> LOCALE.MS_MY
            "mn_MN" == locale -> LOCALE.MN_MN
            "en_NZ" == locale -> LOCALE.EN_NZ
            "mi_NZ" == locale -> LOCALE.MI_NZ
            "en_PH" == locale -> LOCALE.EN_PH
            "tl_PH" == locale -> LOCALE.TL_PH
            "ms_SG" == locale -> LOCALE.MS_SG
            "en_SG" == locale -> LOCALE.EN_SG
            "zh_SG" == locale || locale.startsWith("zh_SG") -> LOCALE.ZH_SG
            "si_LK" == locale -> LOCALE.SI_LK
            "ta_LK" == locale -> LOCALE.TA_LK
            "en_LK" == locale -> LOCALE.EN_LK
            "zh_TW" == locale || locale.startsWith("zh_TW") -> LOCALE.ZH_TW
            "th_TH" == locale || "th_TH_TH" == locale -> LOCALE.TH_TH
            "vi_VN" == locale -> LOCALE.VI_VN
            "sq_AL" == locale -> LOCALE.SQ_AL
            "nl_BE" == locale -> LOCALE.NL_BE
            "fr_BE" == locale -> LOCALE.FR_BE
            "de_BE" == locale -> LOCALE.DE_BE
            "el_CY" == locale -> LOCALE.EL_CY
            "tr_CY" == locale -> LOCALE.TR_CY
            "cs_CZ" == locale -> LOCALE.CS_CZ
            "da_DK" == locale -> LOCALE.DA_DK
            "de_DE" == locale -> LOCALE.DE_DE
            "es_ES" == locale -> LOCALE.ES_ES
            "fr_FR" == locale || "fr_MA" == locale -> LOCALE.FR_FR
            "is_IS" == locale -> LOCALE.IS_IS
            "ga_IE" == locale -> LOCALE.GA_IE
            "it_IT" == locale -> LOCALE.IT_IT
            "de_LI" == locale -> LOCALE.DE_LI
            "de_LU" == locale -> LOCALE.DE_LU
            "fr_LU" == locale -> LOCALE.FR_LU
            "lb_LU" == locale -> LOCALE.LB_LU
            "mk_MK" == locale -> LOCALE.MK_MK
            "hu_HU" == locale -> LOCALE.HU_HU
            "mt_MT" == locale -> LOCALE.MT_MT
            "en_MT" == locale -> LOCALE.EN_MT
            "it_MT" == locale -> LOCALE.IT_MT
            "ro_MD" == locale -> LOCALE.RO_MD
            "sr_ME" == locale || locale.startsWith("sr_ME") -> LOCALE.SR_ME
            "nl_NL" == locale -> LOCALE.NL_NL
            "no_NO" == locale -> LOCALE.NO_NO
            "de_AT" == locale -> LOCALE.DE_AT
            "pl_PL" == locale -> LOCALE.PL_PL
            "pt_PT" == locale -> LOCALE.PT_PT
            "ru_RU" == locale || "ru_BY" == locale || "ru_KZ" == locale -> LOCALE.RU_RU
            "de_CH" == locale -> LOCALE.DE_CH
            "fr_CH" == locale -> LOCALE.FR_CH
            "it_CH" == locale -> LOCALE.IT_CH
            "fi_FI" == locale -> LOCALE.FI_FI
            "sv_FI" == locale -> LOCALE.SV_FI
            "sv_SE" == locale -> LOCALE.SV_SE
            "tr_TR" == locale -> LOCALE.TR_TR
            "en_GB" == locale -> LOCALE.EN_GB
            "en_AI" == locale -> LOCALE.EN_AI
            "en_AG" == locale -> LOCALE.EN_AG
            "es_AR" == locale -> LOCALE.ET_AR
            "en_BB" == locale -> LOCALE.EN_BB
            "en_BZ" == locale -> LOCALE.EN_BZ
            "en_BM" == locale -> LOCALE.EN_BM
            "es_BO" == locale -> LOCALE.ET_BO
            "pt_BR" == locale -> LOCALE.PT_BR
            "en_VG" == locale -> LOCALE.EN_VG
            "en_KY" == locale -> LOCALE.EN_KY
            "es_CL" == locale -> LOCALE.ET_CL
            "es_CO" == locale -> LOCALE.ET_CO
            "es_CR" == locale -> LOCALE.ET_CR
            "en_DM" == locale -> LOCALE.EN_DM
            "es_DO" == locale -> LOCALE.ET_DO
            "es_EC" == locale -> LOCALE.ET_EC
            "es_SV" == locale -> LOCALE.ET_SV
            "en_GD" == locale -> LOCALE.EN_GD
            "es_GT" == locale -> LOCALE.ET_GT
            "en_GY" == locale -> LOCALE.EN_GY
            "hi_GY" == locale -> LOCALE.HI_GY
            "ur_GY" == locale -> LOCALE.UR_GY
            "es_HN" == locale -> LOCALE.ET_HN
            "en_JM" == locale -> LOCALE.EN_JM
            "es_MX" == locale -> LOCALE.ET_MX
            "en_MS" == locale -> LOCALE.EN_MS
            "es_NI" == locale -> LOCALE.ET_NI
            "es_PA" == locale -> LOCALE.ET_PA
            "es_PY" == locale -> LOCALE.ET_PY
            "gn_PY" == locale -> LOCALE.GN_PY
            "ay_PE" == locale -> LOCALE.AY_PE
            "es_PE" == locale -> LOCALE.ET_PE
            "qy_PE" == locale -> LOCALE.QY_PE
            "en_KN" == locale -> LOCALE.EN_KN
            "en_LC" == locale -> LOCALE.EN_LC
            "en_VC" == locale -> LOCALE.EN_VC
            "fr_VC" == locale -> LOCALE.FR_VC
            "nl_SR" == locale -> LOCALE.NL_SR
            "en_BS" == locale -> LOCALE.EN_BS
            "en_TT" == locale -> LOCALE.EN_TT
            "en_TC" == locale -> LOCALE.EN_TC
            "es_UY" == locale -> LOCALE.ET_UY
            "es_VE" == locale -> LOCALE.ET_VE
            "en_CA" == locale -> LOCALE.EN_CA
            "fr_CA" == locale -> LOCALE.FR_CA
            "en_PR" == locale -> LOCALE.EN_PR
            "es_PR" == locale -> LOCALE.ET_PR
            "en_US" == locale || "en_AS" == locale || "en_IE" == locale || "en_ID" == locale || "en_ES" == locale -> LOCALE.EN_US
            "hy_AM" == locale -> LOCALE.HY_AM
            "ar_BH" == locale -> LOCALE.AR_BH
            "en_BW" == locale -> LOCALE.EN_BW
            "en_CM" == locale -> LOCALE.EN_CM
            "fr_CM" == locale -> LOCALE.FR_CM
            "fr_CI" == locale -> LOCALE.FR_CI
            "ar_EG" == locale -> LOCALE.AR_EG
            "pt_GW" == locale -> LOCALE.PT_GW
            "fr_GN" == locale -> LOCALE.FR_GN
            "es_GQ" == locale -> LOCALE.ET_GQ
            "fr_GQ" == locale -> LOCALE.FR_GQ
            "hi_IN" == locale -> LOCALE.HI_IN
            "en_IN" == locale -> LOCALE.EN_IN
            "he_IL" == locale || "iw_IL" == locale -> LOCALE.HE_IL
            "ar_IL" == locale -> LOCALE.AR_IL
            "ar_JO" == locale -> LOCALE.AR_JO
            "en_KE" == locale -> LOCALE.EN_KE
            "ar_KW" == locale -> LOCALE.AR_KW
            "ar_LB" == locale -> LOCALE.AR_LB
            "fr_MG" == locale -> LOCALE.FR_MG
            "mg_MG" == locale -> LOCALE.MG_MG
            "fr_ML" == locale -> LOCALE.FR_ML
            "ar_MA" == locale -> LOCALE.AR_MA
            "en_MU" == locale -> LOCALE.EN_MU
            "pt_MZ" == locale -> LOCALE.PT_MZ
            "fr_NE" == locale -> LOCALE.FR_NE
            "en_NG" == locale -> LOCALE.EN_NG
            "ar_OM" == locale -> LOCALE.AR_OM
            "ar_QA" == locale -> LOCALE.AR_QA
            "fr_CF" == locale -> LOCALE.FR_CF
            "sg_CF" == locale -> LOCALE.SG_CF
            "ar_SA" == locale -> LOCALE.AR_SA
            "fr_SN" == locale -> LOCALE.FR_SN
            "af_ZA" == locale -> LOCALE.AF_ZA
            "en_ZA" == locale -> LOCALE.EN_ZA
            "zu_ZA" == locale -> LOCALE.ZU_ZA
            "ar_TN" == locale -> LOCALE.AR_TN
            "ar_AE" == locale -> LOCALE.AR_AE
            else -> {
                // Unmatched input gives ETC, whose localeCode then reports the default Locale
                // rather than the string passed in. For example, getLocaleCode("xx_YY") followed
                // by localeCode on a device set to "en_US" yields "en_US", so the caller's
                // original text is not kept anywhere.
                LOCALE.ETC
            }
        }
    }


    /**
     * Inverts countryCode: an exact, case-sensitive match of a two-letter uppercase code returns
     * its constant, and anything else returns ETC. No trimming or case folding happens, so "us" or
     * " US" returns ETC. A full locale string such as "en_US" also returns ETC; only its region
     * part, "US", matches. Example: a default Locale country of "DE" gives Germany, whose
     * countryCodeNumber is 276.
     */
    fun getCountryCode(countryCode: String) : COUNTRY {
        // Keys are listed in the same order as the countryCode getter, including the trailing AQ
        // to BT block. Lining the two tables up row by row is a quick check that a new country was
        // added to both with the same code.
        return when(countryCode) {
            "AL" -> COUNTRY.Albania
            "AM" -> COUNTRY.Armenia
            "AW" -> COUNTRY.Aruba
            "AX" -> COUNTRY.ÅlandIslands
            "BA" -> COUNTRY.BosniaandHerzegovina
            "BB" -> COUNTRY.Barbados
            "BV" -> COUNTRY.BouvetIsland
            "BW" -> COUNTRY.Botswana
            "BY" -> COUNTRY.Belarus
            "BZ" -> COUNTRY.Belize
            "AD" -> COUNTRY.Andorra
            "AE" -> COUNTRY.UnitedArabEmirates
            "AF" -> COUNTRY.Afghanistan
            "AG" -> COUNTRY.AntiguaandBarbuda
            "AI" -> COUNTRY.Anguilla
            "AO" -> COUNTRY.Angola
            "AZ" -> COUNTRY.Azerbaijan
            "BD" -> COUNTRY.Bangladesh
            "BE" -> COUNTRY.Belgium
            "BF" -> COUNTRY.BurkinaFaso
            "BG" -> COUNTRY.Bulgaria
            "BH" -> COUNTRY.Bahrain
            "BI" -> COUNTRY.Burundi
            "BJ" -> COUNTRY.Benin
            "CA" -> COUNTRY.Canada
            "CC" -> COUNTRY.CocosIslands
            "CD" -> COUNTRY.DemocraticRepublicoftheCongo
            "CF" -> COUNTRY.CentralAfricanRepublic
            "CG" -> COUNTRY.Congo
            "CH" -> COUNTRY.Switzerland
            "CI" -> COUNTRY.IvoryCoast
            "CK" -> COUNTRY.CookIslands
            "CL" -> COUNTRY.Chile
            "CM" -> COUNTRY.Cameroon
            "CN" -> COUNTRY.China
            "CO" -> COUNTRY.Colombia
            "CR" -> COUNTRY.CostaRica
            "CU" -> COUNTRY.Cuba
            "CV" -> COUNTRY.CaboVerde
            "CW" -> COUNTRY.Curacao
            "CX" -> COUNTRY.ChristmasIsland
            "CY" -> COUNTRY.Cyprus
            "CZ" -> COUNTRY.Czechia
            "DE" -> COUNTRY.Germany
            "DJ" -> COUNTRY.Djibouti
            "DK" -> COUNTRY.Denmark
            "DM" -> COUNTRY.Dominica
            "DO" -> COUNTRY.DominicanRepublic
            "DZ" -> COUNTRY.Algeria
            "EC" -> COUNTRY.Ecuador
            "EE" -> COUNTRY.Estonia
            "EG" -> COUNTRY.Egypt
            "EH" -> COUNTRY.WesternSahara
            "ER" -> COUNTRY.Eritrea
            "ES" -> COUNTRY.Spain
            "ET" -> COUNTRY.Ethiopia
            "FI" -> COUNTRY.Finland
            "FJ" -> COUNTRY.Fiji
            "FK" -> COUNTRY.FalklandIslands
            "FM" -> COUNTRY.Micronesia
            "FO" -> COUNTRY.FaroeIslands
            "FR" -> COUNTRY.France
            "GA" -> COUNTRY.Gabon
            "GB" -> COUNTRY.UnitedKingdomofGreatBritainandNorthernIreland
            "GD" -> COUNTRY.Grenada
            "GE" -> COUNTRY.Georgia
            "GF" -> COUNTRY.FrenchGuiana
            "GG" -> COUNTRY.Guernsey
            "GH" -> COUNTRY.Ghana
            "GI" -> COUNTRY.Gibraltar
            "GL" -> COUNTRY.Greenland
            "GM" -> COUNTRY.Gambia
            "GN" -> COUNTRY.Guinea
            "GP" -> COUNTRY.Guadeloupe
            "GQ" -> COUNTRY.EquatorialGuinea
            "GR" -> COUNTRY.Greece
            "GS" -> COUNTRY.SouthGeorgiaandtheSouthSandwichIslands
            "GT" -> COUNTRY.Guatemala
            "GU" -> COUNTRY.Guam
            "GW" -> COUNTRY.GuineaBissau
            "GY" -> COUNTRY.Guyana
            "HK" -> COUNTRY.HongKong
            "HM" -> COUNTRY.HeardIslandandMcDonaldIslands
            "HN" -> COUNTRY.Honduras
            "HR" -> COUNTRY.Croatia
            "HT" -> COUNTRY.Haiti
            "HU" -> COUNTRY.Hungary
            "ID" -> COUNTRY.Indonesia
            "IE" -> COUNTRY.Ireland
            "IL" -> COUNTRY.Israel
            "IM" -> COUNTRY.IsleofMan
            "IN" -> COUNTRY.India
            "IO" -> COUNTRY.BritishIndianOceanTerritory
            "IQ" -> COUNTRY.Iraq
            "IR" -> COUNTRY.Iran
            "IS" -> COUNTRY.Iceland
            "IT" -> COUNTRY.Italy
            "JE" -> COUNTRY.Jersey
            "JM" -> COUNTRY.Jamaica
            "JO" -> COUNTRY.Jordan
            "JP" -> COUNTRY.Japan
            "KE" -> COUNTRY.Kenya
            "KG" -> COUNTRY.Kyrgyzstan
            "KH" -> COUNTRY.Cambodia
            "KI" -> COUNTRY.Kiribati
            "KM" -> COUNTRY.Comoros
            "KN" -> COUNTRY.SaintKittsandNevis
            "KP" -> COUNTRY.NorthKorea
            "KR" -> COUNTRY.Korea
            "KW" -> COUNTRY.Kuwait
            "KY" -> COUNTRY.CaymanIslands
            "KZ" -> COUNTRY.Kazakhstan
            "LA" -> COUNTRY.Laos
            "LB" -> COUNTRY.Lebanon
            "LC" -> COUNTRY.SaintLucia
            "LI" -> COUNTRY.Liechtenstein
            "LK" -> COUNTRY.SriLanka
            "LR" -> COUNTRY.Liberia
            "LS" -> COUNTRY.Lesotho
            "LT" -> COUNTRY.Lithuania
            "LU" -> COUNTRY.Luxembourg
            "LV" -> COUNTRY.Latvia
            "LY" -> COUNTRY.Libya
            "MA" -> COUNTRY.Morocco
            "MC" -> COUNTRY.Monaco
            "MD" -> COUNTRY.Moldova
            "ME" -> COUNTRY.Montenegro
            "MF" -> COUNTRY.SaintMartin
            "MG" -> COUNTRY.Madagascar
            "MH" -> COUNTRY.MarshallIslands
            "MK" -> COUNTRY.Macedonia
            "ML" -> COUNTRY.Mali
            "MM" -> COUNTRY.Myanmar
            "MN" -> COUNTRY.Mongolia
            "MO" -> COUNTRY.Macao
            "MP" -> COUNTRY.NorthernMarianaIslands
            "MQ" -> COUNTRY.Martinique
            "MR" -> COUNTRY.Mauritania
            "MS" -> COUNTRY.Montserrat
            "MT" -> COUNTRY.Malta
            "MU" -> COUNTRY.Mauritius
            "MV" -> COUNTRY.Maldives
            "MW" -> COUNTRY.Malawi
            "MX" -> COUNTRY.Mexico
            "MY" -> COUNTRY.Malaysia
            "MZ" -> COUNTRY.Mozambique
            "NA" -> COUNTRY.Namibia
            "NC" -> COUNTRY.NewCaledonia
            "NE" -> COUNTRY.Niger
            "NF" -> COUNTRY.NorfolkIsland
            "NG" -> COUNTRY.Nigeria
            "NI" -> COUNTRY.Nicaragua
            "NL" -> COUNTRY.Netherlands
            "NO" -> COUNTRY.Norway
            "NP" -> COUNTRY.Nepal
            "NR" -> COUNTRY.Nauru
            "NU" -> COUNTRY.Niue
            "NZ" -> COUNTRY.NewZealand
            "OM" -> COUNTRY.Oman
            "PA" -> COUNTRY.Panama
            "PE" -> COUNTRY.Peru
            "PF" -> COUNTRY.FrenchPolynesia
            "PG" -> COUNTRY.PapuaNewGuinea
            "PH" -> COUNTRY.Philippines
            "PK" -> COUNTRY.Pakistan
            "PL" -> COUNTRY.Poland
            "PM" -> COUNTRY.SaintPierreandMiquelon
            "PN" -> COUNTRY.Pitcairn
            "PR" -> COUNTRY.PuertoRico
            "PS" -> COUNTRY.PalestineStateof
            "PT" -> COUNTRY.Portugal
            "PW" -> COUNTRY.Palau
            "PY" -> COUNTRY.Paraguay
            "QA" -> COUNTRY.Qatar
            "RE" -> COUNTRY.Reunion
            "RO" -> COUNTRY.Romania
            "RS" -> COUNTRY.Serbia
            "RU" -> COUNTRY.Russia
            "RW" -> COUNTRY.Rwanda
            "SA" -> COUNTRY.SaudiArabia
            "SB" -> COUNTRY.SolomonIslands
            "SC" -> COUNTRY.Seychelles
            "SD" -> COUNTRY.Sudan
            "SE" -> COUNTRY.Sweden
            "SG" -> COUNTRY.Singapore
            "SH" -> COUNTRY.SaintHelenaAscensionandTristandaCunha
            "SI" -> COUNTRY.Slovenia
            "SJ" -> COUNTRY.SvalbardandJanMayen
            "SK" -> COUNTRY.Slovakia
            "SL" -> COUNTRY.SierraLeone
            "SM" -> COUNTRY.SanMarino
            "SN" -> COUNTRY.Senegal
            "SO" -> COUNTRY.Somalia
            "SR" -> COUNTRY.Suriname
            "SS" -> COUNTRY.SouthSudan
            "ST" -> COUNTRY.SaoTomeandPrincipe
            "SV" -> COUNTRY.ElSalvador
            "SX" -> COUNTRY.SintMaarten
            "SY" -> COUNTRY.SyrianArabRepublic
            "SZ" -> COUNTRY.Swaziland
            "TC" -> COUNTRY.TurksandCaicosIslands
            "TD" -> COUNTRY.Chad
            "TF" -> COUNTRY.FrenchSouthernTerritories
            "TG" -> COUNTRY.Togo
            "TH" -> COUNTRY.Thailand
            "TJ" -> COUNTRY.Tajikistan
            "TK" -> COUNTRY.Tokelau
            "TL" -> COUNTRY.TimorLeste
            "TM" -> COUNTRY.Turkmenistan
            "TN" -> COUNTRY.Tunisia
            "TO" -> COUNTRY.Tonga
            "TR" -> COUNTRY.Turkey
            "TT" -> COUNTRY.TrinidadandTobago
            "TV" -> COUNTRY.Tuvalu
            "TW" -> COUNTRY.Taiwan
            "TZ" -> COUNTRY.Tanzania
            "UA" -> COUNTRY.Ukraine
            "UG" -> COUNTRY.Uganda
            "UM" -> COUNTRY.UnitedStatesMinorOutlyingIslands
            "US" -> COUNTRY.UnitedStatesofAmerica
            "UY" -> COUNTRY.Uruguay
            "UZ" -> COUNTRY.Uzbekistan
            "VA" -> COUNTRY.HolySee
            "VC" -> COUNTRY.SaintVincentandtheGrenadines
            "VE" -> COUNTRY.Venezuela
            "VG" -> COUNTRY.BritishVirginIslands
            "VI" -> COUNTRY.UnitedStatesVirginIslands
            "VN" -> COUNTRY.VietNam
            "VU" -> COUNTRY.Vanuatu
            "WF" -> COUNTRY.WallisandFutuna
            "WS" -> COUNTRY.Samoa
            "YE" -> COUNTRY.Yemen
            "YT" -> COUNTRY.Mayotte
            "ZA" -> COUNTRY.SouthAfrica
            "ZM" -> COUNTRY.Zambia
            "ZW" -> COUNTRY.Zimbabwe
            "AQ" -> COUNTRY.Antarctica
            "AR" -> COUNTRY.Argentina
            "AS" -> COUNTRY.AmericanSamoa
            "AT" -> COUNTRY.Austria
            "AU" -> COUNTRY.Australia
            "BL" -> COUNTRY.StBarts
            "BM" -> COUNTRY.Bermuda
            "BN" -> COUNTRY.BruneiDarussalam
            "BO" -> COUNTRY.Bolivia
            "BQ" -> COUNTRY.BonaireSintEustatiusandSaba
            "BR" -> COUNTRY.Brazil
            "BS" -> COUNTRY.Bahamas
            "BT" -> COUNTRY.Bhutan
            else -> {COUNTRY.ETC}
        }
    }

    /**
     * Inverts countryCodeNumber: an integer that appears as a branch returns its country, and
     * every other integer returns ETC, including -1, 0 and anything above 894, the largest number
     * listed. No input makes it throw. Example: 840 gives UnitedStatesofAmerica, whose countryCode
     * is "US".
     */
    fun getCountryFromCodeNumber(codeNumber: Int) : COUNTRY {
        // The branches are Int constants and the first match wins, so each number may appear only
        // once. A new country needs the same number here as in countryCodeNumber, or its number
        // reads back as another country or as ETC.
        return when(codeNumber) {
            4 -> COUNTRY.Afghanistan
            248 -> COUNTRY.ÅlandIslands
            8 -> COUNTRY.Albania
            12 -> COUNTRY.Algeria
            16 -> COUNTRY.AmericanSamoa
            20 -> COUNTRY.Andorra
            24 -> COUNTRY.Angola
            660 -> COUNTRY.Anguilla
            10 -> COUNTRY.Antarctica
            28 -> COUNTRY.AntiguaandBarbuda
            32 -> COUNTRY.Argentina
            51 -> COUNTRY.Armenia
            533 -> COUNTRY.Aruba
            36 -> COUNTRY.Australia
            40 -> COUNTRY.Austria
            31 -> COUNTRY.Azerbaijan
            44 -> COUNTRY.Bahamas
            48 -> COUNTRY.Bahrain
            50 -> COUNTRY.Bangladesh
            52 -> COUNTRY.Barbados
            112 -> COUNTRY.Belarus
            56 -> COUNTRY.Belgium
            84 -> COUNTRY.Belize
            204 -> COUNTRY.Benin
            60 -> COUNTRY.Bermuda
            64 -> COUNTRY.Bhutan
            68 -> COUNTRY.Bolivia
            535 -> COUNTRY.BonaireSintEustatiusandSaba
            70 -> COUNTRY.BosniaandHerzegovina
            72 -> COUNTRY.Botswana
            74 -> COUNTRY.BouvetIsland
            76 -> COUNTRY.Brazil
            86 -> COUNTRY.BritishIndianOceanTerritory
            // The number 92 for BritishVirginIslands sits here among the B entries, whereas the
            // enum and countryCodeNumber place that constant after VietNam. Its position in this
            // when does not affect the result; only the uniqueness of the number does.
            92 -> COUNTRY.BritishVirginIslands
            96 -> COUNTRY.BruneiDarussalam
            100 -> COUNTRY.Bulgaria
            854 -> COUNTRY.BurkinaFaso
            108 -> COUNTRY.Burundi
            132 -> COUNTRY.CaboVerde
            116 -> COUNTRY.Cambodia
            120 -> COUNTRY.Cameroon
            124 -> COUNTRY.Canada
            136 -> COUNTRY.CaymanIslands
            140 -> COUNTRY.CentralAfricanRepublic
            148 -> COUNTRY.Chad
            152 -> COUNTRY.Chile
            // Example: 156 gives China, whose countryCode is "CN". LOCALE.ZH_CN carries "CN" as
            // the region part of "zh_CN", but the two are linked only through such strings, not by
            // any code here.
            156 -> COUNTRY.China
            162 -> COUNTRY.ChristmasIsland
            166 -> COUNTRY.CocosIslands
            170 -> COUNTRY.Colombia
            174 -> COUNTRY.Comoros
            178 -> COUNTRY.Congo
            180 -> COUNTRY.DemocraticRepublicoftheCongo
            184 -> COUNTRY.CookIslands
            188 -> COUNTRY.CostaRica
            384 -> COUNTRY.IvoryCoast
            191 -> COUNTRY.Croatia
            192 -> COUNTRY.Cuba
            531 -> COUNTRY.Curacao
            196 -> COUNTRY.Cyprus
            203 -> COUNTRY.Czechia
            208 -> COUNTRY.Denmark
            262 -> COUNTRY.Djibouti
            212 -> COUNTRY.Dominica
            214 -> COUNTRY.DominicanRepublic
            218 -> COUNTRY.Ecuador
            818 -> COUNTRY.Egypt
            222 -> COUNTRY.ElSalvador
            226 -> COUNTRY.EquatorialGuinea
            232 -> COUNTRY.Eritrea
            233 -> COUNTRY.Estonia
            231 -> COUNTRY.Ethiopia
            238 -> COUNTRY.FalklandIslands
            234 -> COUNTRY.FaroeIslands
            242 -> COUNTRY.Fiji
            246 -> COUNTRY.Finland
            250 -> COUNTRY.France
            254 -> COUNTRY.FrenchGuiana
            258 -> COUNTRY.FrenchPolynesia
            260 -> COUNTRY.FrenchSouthernTerritories
            266 -> COUNTRY.Gabon
            270 -> COUNTRY.Gambia
            268 -> COUNTRY.Georgia
            276 -> COUNTRY.Germany
            288 -> COUNTRY.Ghana
            292 -> COUNTRY.Gibraltar
            300 -> COUNTRY.Greece
            304 -> COUNTRY.Greenland
            308 -> COUNTRY.Grenada
            312 -> COUNTRY.Guadeloupe
            316 -> COUNTRY.Guam
            320 -> COUNTRY.Guatemala
            831 -> COUNTRY.Guernsey
            324 -> COUNTRY.Guinea
            624 -> COUNTRY.GuineaBissau
            328 -> COUNTRY.Guyana
            332 -> COUNTRY.Haiti
            334 -> COUNTRY.HeardIslandandMcDonaldIslands
            336 -> COUNTRY.HolySee
            340 -> COUNTRY.Honduras
            // 344 gives HongKong, the single COUNTRY entry behind both EN_HK and ZH_HK. Converting
            // either LOCALE to a country means taking the "HK" region part and calling
            // getCountryCode, which yields this same constant.
            344 -> COUNTRY.HongKong
            348 -> COUNTRY.Hungary
            352 -> COUNTRY.Iceland
            356 -> COUNTRY.India
            360 -> COUNTRY.Indonesia
            364 -> COUNTRY.Iran
            368 -> COUNTRY.Iraq
            372 -> COUNTRY.Ireland
            833 -> COUNTRY.IsleofMan
            376 -> COUNTRY.Israel
            380 -> COUNTRY.Italy
            388 -> COUNTRY.Jamaica
            392 -> COUNTRY.Japan
            832 -> COUNTRY.Jersey
            400 -> COUNTRY.Jordan
            398 -> COUNTRY.Kazakhstan
            404 -> COUNTRY.Kenya
            296 -> COUNTRY.Kiribati
            408 -> COUNTRY.NorthKorea
            410 -> COUNTRY.Korea
            414 -> COUNTRY.Kuwait
            417 -> COUNTRY.Kyrgyzstan
            418 -> COUNTRY.Laos
            428 -> COUNTRY.Latvia
            422 -> COUNTRY.Lebanon
            426 -> COUNTRY.Lesotho
            430 -> COUNTRY.Liberia
            434 -> COUNTRY.Libya
            438 -> COUNTRY.Liechtenstein
            440 -> COUNTRY.Lithuania
            442 -> COUNTRY.Luxembourg
            446 -> COUNTRY.Macao
            807 -> COUNTRY.Macedonia
            450 -> COUNTRY.Madagascar
            454 -> COUNTRY.Malawi
            458 -> COUNTRY.Malaysia
            462 -> COUNTRY.Maldives
            466 -> COUNTRY.Mali
            470 -> COUNTRY.Malta
            584 -> COUNTRY.MarshallIslands
            474 -> COUNTRY.Martinique
            478 -> COUNTRY.Mauritania
            480 -> COUNTRY.Mauritius
            175 -> COUNTRY.Mayotte
            484 -> COUNTRY.Mexico
            583 -> COUNTRY.Micronesia
            498 -> COUNTRY.Moldova
            492 -> COUNTRY.Monaco
            496 -> COUNTRY.Mongolia
            499 -> COUNTRY.Montenegro
            500 -> COUNTRY.Montserrat
            504 -> COUNTRY.Morocco
            508 -> COUNTRY.Mozambique
            104 -> COUNTRY.Myanmar
            516 -> COUNTRY.Namibia
            520 -> COUNTRY.Nauru
            524 -> COUNTRY.Nepal
            528 -> COUNTRY.Netherlands
            540 -> COUNTRY.NewCaledonia
            554 -> COUNTRY.NewZealand
            558 -> COUNTRY.Nicaragua
            562 -> COUNTRY.Niger
            566 -> COUNTRY.Nigeria
            570 -> COUNTRY.Niue
            574 -> COUNTRY.NorfolkIsland
            580 -> COUNTRY.NorthernMarianaIslands
            578 -> COUNTRY.Norway
            512 -> COUNTRY.Oman
            586 -> COUNTRY.Pakistan
            585 -> COUNTRY.Palau
            275 -> COUNTRY.PalestineStateof
            591 -> COUNTRY.Panama
            598 -> COUNTRY.PapuaNewGuinea
            600 -> COUNTRY.Paraguay
            604 -> COUNTRY.Peru
            608 -> COUNTRY.Philippines
            612 -> COUNTRY.Pitcairn
            616 -> COUNTRY.Poland
            620 -> COUNTRY.Portugal
            630 -> COUNTRY.PuertoRico
            634 -> COUNTRY.Qatar
            638 -> COUNTRY.Reunion
            642 -> COUNTRY.Romania
            643 -> COUNTRY.Russia
            646 -> COUNTRY.Rwanda
            652 -> COUNTRY.StBarts
            654 -> COUNTRY.SaintHelenaAscensionandTristandaCunha
            659 -> COUNTRY.SaintKittsandNevis
            662 -> COUNTRY.SaintLucia
            663 -> COUNTRY.SaintMartin
            666 -> COUNTRY.SaintPierreandMiquelon
            670 -> COUNTRY.SaintVincentandtheGrenadines
            882 -> COUNTRY.Samoa
            674 -> COUNTRY.SanMarino
            678 -> COUNTRY.SaoTomeandPrincipe
            682 -> COUNTRY.SaudiArabia
            686 -> COUNTRY.Senegal
            688 -> COUNTRY.Serbia
            690 -> COUNTRY.Seychelles
            694 -> COUNTRY.SierraLeone
            702 -> COUNTRY.Singapore
            534 -> COUNTRY.SintMaarten
            703 -> COUNTRY.Slovakia
            705 -> COUNTRY.Slovenia
            90 -> COUNTRY.SolomonIslands
            706 -> COUNTRY.Somalia
            710 -> COUNTRY.SouthAfrica
            239 -> COUNTRY.SouthGeorgiaandtheSouthSandwichIslands
            728 -> COUNTRY.SouthSudan
            724 -> COUNTRY.Spain
            144 -> COUNTRY.SriLanka
            729 -> COUNTRY.Sudan
            740 -> COUNTRY.Suriname
            744 -> COUNTRY.SvalbardandJanMayen
            748 -> COUNTRY.Swaziland
            752 -> COUNTRY.Sweden
            756 -> COUNTRY.Switzerland
            760 -> COUNTRY.SyrianArabRepublic
            158 -> COUNTRY.Taiwan
            762 -> COUNTRY.Tajikistan
            834 -> COUNTRY.Tanzania
            764 -> COUNTRY.Thailand
            626 -> COUNTRY.TimorLeste
            768 -> COUNTRY.Togo
            772 -> COUNTRY.Tokelau
            776 -> COUNTRY.Tonga
            780 -> COUNTRY.TrinidadandTobago
            788 -> COUNTRY.Tunisia
            792 -> COUNTRY.Turkey
            795 -> COUNTRY.Turkmenistan
            796 -> COUNTRY.TurksandCaicosIslands
            798 -> COUNTRY.Tuvalu
            800 -> COUNTRY.Uganda
            804 -> COUNTRY.Ukraine
            784 -> COUNTRY.UnitedArabEmirates
            826 -> COUNTRY.UnitedKingdomofGreatBritainandNorthernIreland
            581 -> COUNTRY.UnitedStatesMinorOutlyingIslands
            840 -> COUNTRY.UnitedStatesofAmerica
            858 -> COUNTRY.Uruguay
            860 -> COUNTRY.Uzbekistan
            548 -> COUNTRY.Vanuatu
            862 -> COUNTRY.Venezuela
            704 -> COUNTRY.VietNam
            850 -> COUNTRY.UnitedStatesVirginIslands
            876 -> COUNTRY.WallisandFutuna
            732 -> COUNTRY.WesternSahara
            887 -> COUNTRY.Yemen
            894 -> COUNTRY.Zambia
            // Zimbabwe, 716, is the last row. Every number not listed, among them the -1 from
            // ETC.countryCodeNumber, reaches the else below and returns ETC.
            716 -> COUNTRY.Zimbabwe
            else -> {COUNTRY.ETC}
        }
    }

}
