/*
 * Enumerates named codes, each carrying a functionName string identical to its own constant name,
 * with NotDefine set apart as the absent code. getName turns a constant into a plain string and
 * maps NotDefine to an empty one. NXPLogcatLogger.addLog takes a code as a nullable string and
 * prints no "<code>" prefix when that string is empty, so an empty getName result and a null code
 * log alike.
 */
package com.callalin.core_ktx.core.log.constant

/**
 * functionName is the value getName returns. For every constant it matches the Kotlin constant
 * name, so renaming a constant without also changing its string makes the two disagree.
 */
enum class NXPIntegrationTestCode(val functionName: String) {
    /**
     * NotDefine is the only constant whose getName result is empty. Declared first, it has ordinal
     * 0, and every other constant's ordinal follows declaration order.
     */
    NotDefine("NotDefine"), GetManifestOrPlist("GetManifestOrPlist"), ActivateToy("ActivateToy"), ActivateDaum("ActivateDaum"), ActivateFacebook("ActivateFacebook"), ActivateTwitter(
        "ActivateTwitter"
    ),
    ActivateGoogleSignIn("ActivateGoogleSignIn"), ActivateNaverLogin(
        "ActivateNaverLogin"
    ),
    ActivateLine("ActivateLine"), Initialize("Initialize"), Maintenance("Maintenance"), UseNGSM(
        "UseNGSM"
    ),
    InitializeCallback("InitializeCallback"), CheckMaintenance("CheckMaintenance"), GetUserInfo(
        "GetUserInfo"
    ),
    GetUserInfoCallback("GetUserInfoCallback"), VerifyRealNameForNexonMembership(
        "VerifyRealNameForNexonMembership"
    ),
    SetNPOption("SetNPOption"), GetLocale("GetLocale"), GetCountry("GetCountry"), GetCountryLetterCode(
        "GetCountryLetterCode"
    ),
    LoadLocatedCountry("LoadLocatedCountry"), SetLocale("SetLocale"), SetCountry("SetCountry"), LoginBySelector(
        "LoginBySelector"
    ),
    LoginByType("LoginByType"), Logout("Logout"), LogoutUser("LogoutUser"), UnregisterAccount(
        "UnregisterAccount"
    ),
    UnregisterAccountCallback("UnregisterAccountCallback"), ShowAccount("ShowAccount"), ShowAccountButNotLoginUser(
        "ShowAccountButNotLoginUser"
    ),
    ChangeAccount("ChangeAccount"), AlertGuestAccount("AlertGuestAccount"), UseTPA("UseTPA"), RestoreAccount(
        "RestoreAccount"
    ),
    LoginCallback("LoginCallback"), ShowTerms("ShowTerms"), DismissAgreeToTerms(
        "DismissAgreeToTerms"
    ),
    BackupGuestData("BackupGuestData"), RestoreGuestData("RestoreGuestData"), GetGuestBackupCode(
        "GetGuestBackupCode"
    ),
    ValidateGuestBackupCode("ValidateGuestBackupCode"), MigrationGuest("MigrationGuest"), ShowSecondPassword(
        "ShowSecondPassword"
    ),
    ShowSecondPasswordCallback("ShowSecondPasswordCallback"), GetBanner("GetBanner"), ShowBanner(
        "ShowBanner"
    ),
    ShowBannerCallback("ShowBannerCallback"), GetPromotionBanner("GetPromotionBanner"), GetPromotionBannerCallback(
        "GetPromotionBannerCallback"
    ),
    ShowPromotionBanner("ShowPromotionBanner"), ShowPromotionBannerCallback("ShowPromotionBannerCallback"), ShowEndingBanner(
        "ShowEndingBanner"
    ),
    ShowToday("ShowToday"), UseADID("UseADID"), ShareToSNS("ShareToSNS"), ShowOfferwall("ShowOfferwall"), GetPLCCInfo(
        "GetPLCCInfo"
    ),
    ShowPLCC("ShowPLCC"), GetTrustedDeviceStatus("GetTrustedDeviceStatus"), ShowTrustedDeviceSettings(
        "ShowTrustedDeviceSettings"
    ),
    SetPushVersion("SetPushVersion"), RegisterPushToken("RegisterPushToken"), ReceivePushNotification(
        "ReceivePushNotification"
    ),
    DispatchLocalNotification("DispatchLocalNotification"), CancelLocalNotification(
        "CancelLocalNotification"
    ),
    CancelAllLocalNotification("CancelAllLocalNotification"), ShowBasePlate("ShowBasePlate"), ShowNotice(
        "ShowNotice"
    ),
    ShowFAQ("ShowFAQ"), ShowHelpCenter("ShowHelpCenter"), ShowNexonCustomerCenter(
        "ShowNexonCustomerCenter"
    ),
    /**
     * Several constants share one source line and others sit alone. The line breaks are formatting
     * only and have no effect on the enum's values or order.
     */
    SetOrientationMaskInPlistForShowHelpCenter("SetOrientationMaskInPlistForShowHelpCenter"),
    ShowWebView("ShowWebView"), ShowForum("ShowForum"), ShowCommunity("ShowCommunity"), GetCommunityAlarmInfo(
        "GetCommunityAlarmInfo"
    ),
    ShowEve("ShowEve"), GetVisibleEvePlacements("GetVisibleEvePlacements"), ShowSettlementFund(
        "ShowSettlementFund"
    ),
    GetPushPolicy("GetPushPolicy"), SetPushPolicy("SetPushPolicy"), ShowPushPolicyMenu(
        "ShowPushPolicyMenu"
    ),
    GetAdMessagePolicy("GetAdMessagePolicy"), SetAdMessagePolicy("SetAdMessagePolicy"), ConnectSNS(
        "ConnectSNS"
    ),
    GetSNSConnectionStatus("GetSNSConnectionStatus"), GetSNSTokenList("GetSNSTokenList"), GetSNSUserInfo(
        "GetSNSUserInfo"
    ),
    GetSNSFriendList("GetSNSFriendList"), DisconnectSNS("DisconnectSNS"), RequestProducts(
        "RequestProducts"
    ),
    CheckPurchasableItem("CheckPurchasableItem"), AddApplicationMethodToRequestPayment("AddApplicationMethodToRequestPayment"), RequestPayment(
        "RequestPayment"
    ),
    RestoreProduct("RestoreProduct"), SetOutOfAppPurchasesObserver("SetOutOfAppPurchasesObserver"), ShowWebShop(
        "ShowWebShop"
    ),
    HandleURLForWebShop("HandleURLForWebShop"), UseOneStore("UseOneStore"), ConnectGamePlatform(
        "ConnectGamePlatform"
    ),
    DisconnectGamePlatform("DisconnectGamePlatform"), LogoutGamePlatform("LogoutGamePlatform"), IsEnableGamePlatform(
        "IsEnableGamePlatform"
    ),
    ShowLeaderBoard("ShowLeaderBoard"), ShowAllLeaderBoard("ShowAllLeaderBoard"), SubmitScore(
        "SubmitScore"
    ),
    LoadCurrentPlayerLeaderboardScore("LoadCurrentPlayerLeaderboardScore"), ShowAchievement(
        "ShowAchievement"
    ),
    LoadAchievementData("LoadAchievementData"), SetStepsAchievementImmediate("SetStepsAchievementImmediate"), IncrementAchievementImmediate(
        "IncrementAchievementImmediate"
    ),
    UnlockAchievementImmediate("UnlockAchievementImmediate"), CaptureScreen(
        "CaptureScreen"
    ),
    GetPlayerStats("GetPlayerStats"), SetGameIdentifiers("SetGameIdentifiers"), ShowRuntimePermission(
        "ShowRuntimePermission"
    ),
    GetNexonSN("GetNexonSN"), GetNexonSNByNaverChannel("GetNexonSNByNaverChannel"),
    EventKeys("EventKeys"),
    /**
     * The semicolon after CachedResult closes the constant list. Kotlin requires it here because
     * the enum goes on to declare a function.
     */
    CachedResult("CachedResult");

    /**
     * Compares strings rather than identity. This still singles out NotDefine because no two
     * constants share a functionName string.
     */
    fun getName(): String {
        // For example, ActivateToy.getName() returns "ActivateToy", while NotDefine.getName()
        // returns "". A constant added later with the string "NotDefine" would also come back
        // empty.
        return if (this.functionName == NotDefine.functionName) "" else this.functionName
    }
}
