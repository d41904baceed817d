package kr.co.callalin.npaccount.gcm;

/**
 * The messaging service a game names when the SDK's own handling is all it needs.
 */
public class NXPFcmMessagingService extends NXPBaseFcmMessagingService {
}
