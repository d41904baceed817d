/*
 * Classifies NXPErrorCode values, turns some of them into user-facing messages from eighteen
 * hard-coded locale tables, and finds the device's first non-loopback IP address. A message is
 * built in three steps: convertLocalizedErrorText picks a ResourceId for an error code,
 * getLocaleText picks a table by exact locale code, and one private getText function returns a
 * constant string. No Android resources or Context are involved, and the object keeps no mutable
 * state.
 */
package com.callalin.core_ktx.core.utils

import com.callalin.core_ktx.core.NXPErrorCode
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object NXPNetworkUtil {

    /**
     * Keys into the built-in message tables. Every getText function uses an exhaustive when over
     * these constants with no else branch, so a new constant will not compile until each of the
     * eighteen tables has text for it.
     */
    enum class ResourceId {
        request_failed,                         // 요청에 실패하였습니다.
        check_network,                          // 요청에 실패하였습니다. 네트워크 환경을 체크해 주세요.
        invalid_args_error,                     // 입력 파라미터 오류 입니다.
        idpw_error                              // ID 또는 비밀번호 오류입니다.
    }

    /**
     * Returns true for exactly five network-related codes. For example, NETWORK_CANCELED counts as
     * a network error here, while convertLocalizedErrorText has no case for it and gives it the
     * English fallback sentence.
     */
    fun isNetworkError(errorCode: Int): Boolean {
        return  errorCode == NXPErrorCode.INVALID_NETWORK.code ||
                errorCode == NXPErrorCode.NETWORK_CANCELED.code ||
                errorCode == NXPErrorCode.NETWORK_TIMEOUT.code ||
                errorCode == NXPErrorCode.NETWORK_UNAVAILABLE.code ||
                errorCode == NXPErrorCode.NETWORK_CONNECTION_LOST.code
    }

    /**
     * Groups error codes into three messages: the three parse errors share request_failed, four
     * network codes share check_network, and INVALID_ARGS gets invalid_args_error. Any other code
     * returns a fixed English sentence whatever the locale. idpw_error is never chosen here, so
     * that text is reached only by calling getLocaleText directly.
     */
    internal fun convertLocalizedErrorText(localeCode: String, errorCode: NXPErrorCode): String {
        return when (errorCode) {
            NXPErrorCode.PARSE_ERR1,
            NXPErrorCode.PARSE_ERR2,
            NXPErrorCode.PARSE_ERR3 -> {
                getLocaleText(localeCode = localeCode, rid = ResourceId.request_failed)
            }
            NXPErrorCode.INVALID_NETWORK,
            NXPErrorCode.NETWORK_TIMEOUT,
            NXPErrorCode.NETWORK_UNAVAILABLE,
            NXPErrorCode.NETWORK_CONNECTION_LOST -> {
                // These four codes are the ones isNetworkError also accepts, minus
                // NETWORK_CANCELED.
                getLocaleText(localeCode, ResourceId.check_network)
            }
            NXPErrorCode.INVALID_ARGS -> {
                getLocaleText(localeCode, ResourceId.invalid_args_error)
            }
            else -> {
                "Fail to convert errorResponse"
            }
        }
    }

    /**
     * Walks the interfaces in the order the platform reports them and returns the textual host
     * address of the first non-loopback address found, which may be IPv4 or IPv6 depending on that
     * order. Returns null when no such address exists or when listing the interfaces throws
     * SocketException.
     */
    fun getIPAddress(): String? {
        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first non-loopback address of each interface is considered. An
                // interface with only loopback addresses yields null here, and the loop moves on.
                val addr: InetAddress? = Collections.list(networkInterface.inetAddresses).toList().firstOrNull { address -> !address.isLoopbackAddress }

                addr?.let {
                    // This return inside the inline let lambda leaves getIPAddress itself, ending
                    // the scan at the first match.
                    return addr.hostAddress?.toString()
                }
            }
        } catch (ignore: SocketException) {
            // ignore
        }
        // Reached when there are no interfaces, every interface has only loopback addresses, or a
        // SocketException was swallowed above.
        return null
    }

    /**
     * Picks a table by an exact, case-sensitive match on a language_REGION code joined with an
     * underscore. For example, "ko_KR" gives Korean, but "ko", "ko-KR" and "en_GB" all fall to
     * English. Portuguese and Chinese each have two regional tables.
     */
    fun getLocaleText(localeCode: String, rid: ResourceId): String {
        return when (localeCode) {
            "zh_TW" -> {
                getTextZHTW(rid)
            }
            "zh_CN" -> {
                getTextZHCN(rid)
            }
            "ko_KR" -> {
                getTextKOKR(rid)
            }
            "ja_JP" -> {
                getTextJAJP(rid)
            }
            "id_ID"-> {
                getTextIDID(rid)
            }
            "de_DE" -> {
                getTextDEDE(rid)
            }
            "es_ES" -> {
                getTextESES(rid)
            }
            "fr_FR" -> {
                getTextFRFR(rid)
            }
            "it_IT" -> {
                getTextITIT(rid)
            }
            "pt_BR" -> {
                getTextPTBR(rid)
            }
            "pt_PT" -> {
                getTextPTPT(rid)
            }
            "ru_RU" -> {
                getTextRURU(rid)
            }
            "th_TH" -> {
                getTextTHTH(rid)
            }
            "vi_VN" -> {
                getTextVIVN(rid)
            }
            "tr_TR" -> {
                getTextTRTR(rid)
            }
            "ar_EG" -> {
                getTextAREG(rid)
            }
            "hi_IN" -> {
                getTextHIIN(rid)
            }
            else -> {
                // English is the default for every code not listed above, including an empty
                // string.
                getTextENUS(rid)       // en_US
            }
        }
    }

    /**
     * Each table returns a constant string per ResourceId and never looks at the locale; choosing
     * the table is left entirely to getLocaleText.
     */
    private fun getTextZHTW(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "請求失敗。"
            ResourceId.check_network -> "請求失敗。請確認網路環境。"
            ResourceId.invalid_args_error -> "輸入參數錯誤"
            ResourceId.idpw_error -> "ID或錯誤帳號"
        }
    }

    /**
     * Reached only for "zh_CN"; other Chinese codes such as "zh_HK" get English, not this table.
     */
    private fun getTextZHCN(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "请求失败。"
            ResourceId.check_network -> "请求失败，请确认网络环境。"
            ResourceId.invalid_args_error -> "输入参数错误。"
            ResourceId.idpw_error -> "ID或帐号错误。"
        }
    }

    private fun getTextKOKR(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "요청에 실패하였습니다."
            ResourceId.check_network -> "요청에 실패하였습니다. 네트워크 환경을 체크해 주세요."
            ResourceId.invalid_args_error -> "입력 파라미터 오류 입니다."
            ResourceId.idpw_error -> "아이디 또는 비밀번호 오류입니다."
        }
    }

    private fun getTextJAJP(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "要請に失敗しました。"
            ResourceId.check_network -> "要請に失敗しました。ネットワーク環境をチェックしてください。"
            ResourceId.invalid_args_error -> "入力パラメーターエラーです。"
            ResourceId.idpw_error -> "IDまたはパスワードのエラーです。"
        }
    }

    private fun getTextIDID(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Permintaan gagal."
            ResourceId.check_network -> "Permintaan gagal. Periksa jaringan kamu."
            ResourceId.invalid_args_error -> "Terjadi kesalahan dalam parameter input."
            ResourceId.idpw_error -> "Kamu memasukkan ID atau sandi yang tidak valid."
        }
    }

    private fun getTextDEDE(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Anfrage gescheitert."
            ResourceId.check_network -> "Anfrage gescheitert. Bitte Netzwerk überprüfen."
            ResourceId.invalid_args_error -> "Fehler bei Eingabeparametern"
            ResourceId.idpw_error -> "Fehler bei Kennung oder Passwort"
        }
    }

    private fun getTextESES(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Error de solicitud"
            ResourceId.check_network -> "Error de solicitud. Compruebe las conexiones de red."
            ResourceId.invalid_args_error -> "Errores relacionados al ingreso de parámetros"
            ResourceId.idpw_error -> "Error de ID o Contraseña"
        }
    }

    private fun getTextFRFR(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Échec de la requête."
            ResourceId.check_network -> "Échec de la requête. Vérifiez votre environnement réseau."
            ResourceId.invalid_args_error -> "Erreur liée aux paramètres indiqués."
            ResourceId.idpw_error -> "Identifiant ou mot de passe indiqué incorrect."
        }
    }

    private fun getTextITIT(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "La richiesta non è riuscita."
            ResourceId.check_network -> "La richiesta non è riuscita. Controlla il tuo ambiente di rete."
            ResourceId.invalid_args_error -> "Si è verificato un errore nel parametro input."
            ResourceId.idpw_error -> "Hai immesso un ID o una password non valida."
        }
    }

    /**
     * Used only for "pt_BR"; "pt_PT" has its own table below, and a bare "pt" code falls to
     * English.
     */
    private fun getTextPTBR(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Falhou ao pedido."
            ResourceId.check_network -> "Falho ao pedido. Confirme a condição do rede."
            ResourceId.invalid_args_error -> "Erro de parâmetro"
            ResourceId.idpw_error -> "Erro de ID ou senha"
        }
    }

    private fun getTextPTPT(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "O pedido falhou."
            ResourceId.check_network -> "O pedido falhou. Verifique as definições de rede."
            ResourceId.invalid_args_error -> "Verifique os parâmetros de entrada."
            ResourceId.idpw_error -> "Erro de ID ou palavra-passe."
        }
    }

    private fun getTextRURU(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Не удалось отправить запрос."
            ResourceId.check_network -> "Не удалось отправить запрос. Проверьте состояние сети."
            ResourceId.invalid_args_error -> "Ошибка ввода параметра"
            ResourceId.idpw_error -> "Ошибка логина или пароля"
        }
    }

    private fun getTextTHTH(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "คำขอล้มเหลว"
            ResourceId.check_network -> "คำขอล้มเหลว โปรดตรวจสอบเครือข่ายของคุณ"
            ResourceId.invalid_args_error -> "เกิดข้อผิดพลาดในการป้อนพารามิเตอร์"
            ResourceId.idpw_error -> "คุณป้อนIDหรือรหัสผ่านไม่ถูกต้อง"
        }
    }

    private fun getTextVIVN(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Yêu cầu không thành công."
            ResourceId.check_network -> "Yêu cầu không thành công. Vui lòng kiểm tra môi trường mạng của bạn."
            ResourceId.invalid_args_error -> "Đã xảy ra lỗi với thông số nhập."
            ResourceId.idpw_error -> "Bạn đã nhập ID hoặc mật khẩu không hợp lệ."
        }
    }

    private fun getTextTRTR(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Talep başarısız."
            ResourceId.check_network -> "Talep başarısız. Ağ bağlantınızı kontrol edin."
            ResourceId.invalid_args_error -> "Giriş parametresinde bir hata oluştu."
            ResourceId.idpw_error -> "Yanlış kimlik veya şifre girdiniz."
        }
    }

    /**
     * Reached only for "ar_EG"; other Arabic regions such as "ar_SA" fall to the English table.
     */
    private fun getTextAREG(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "فشل الطلب."
            ResourceId.check_network -> "فشل الطلب. يُرجى التحقق من إعدادات الشبكة الخاصة بك."
            ResourceId.invalid_args_error -> "يُرجى التحقق من معلمات الإدخال."
            ResourceId.idpw_error -> "خطأ في المعرّف أو كلمة المرور."
        }
    }

    private fun getTextHIIN(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "अनुरोध विफल रहा."
            ResourceId.check_network -> "अनुरोध विफल रहा. कृपया अपनी नेटवर्क सेटिंग जाँचें."
            ResourceId.invalid_args_error -> "कृपया इनपुट पैरामीटर जाँचें."
            ResourceId.idpw_error -> "ID या पासवर्ड त्रुटि."
        }
    }

    /**
     * Fallback table that getLocaleText returns for any unmatched locale code, so like the others
     * it must have an entry for every ResourceId.
     */
    private fun getTextENUS(rid: ResourceId): String {
        return when (rid) {
            ResourceId.request_failed -> "Request failed."
            ResourceId.check_network -> "Request failed. Please check your network settings."
            ResourceId.invalid_args_error -> "Please check input parameters"
            ResourceId.idpw_error -> "ID or password error"
        }
    }
}
