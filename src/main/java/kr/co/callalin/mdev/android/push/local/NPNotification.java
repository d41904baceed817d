/*
 * Schedules, cancels and delivers local push notifications. The static dispatch and cancel methods
 * do no work themselves: each starts ToyLocalPushService with an integer "command" extra (0 one
 * notification, 1 a JSON list, 2 one id, 3 several ids, 4 all) plus its data. When an armed alarm
 * fires, onReceive loads the stored NPNotificationData by id, marks it confirmed and saves it.
 * sendReceiveClass then logs the receipt to the server and hands a Bundle to the class registered
 * with initLocalPush.
 */
package kr.co.callalin.mdev.android.push.local;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callalin.core_ktx.core.android.NXPApplicationConfigManager;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core_ktx.core.log.ToyLog;
import com.callalin.core_ktx.core.utils.NXPJsonUtil;
import com.callalin.core_ktx.core.utils.NXPStringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.gcm.NXPBaseFcmMessagingService;
import kr.co.callalin.npaccount.gcm.NXPFcmMessagingService;
import kr.co.callalin.npaccount.push.request.log.NXPToyPushLogRequest;
import kr.co.callalin.npaccount.push.service.ToyLocalPushService;

public class NPNotification extends BroadcastReceiver {


	/**
	 * The list is serialized to JSON here and sent as command 1 with the base64 flag false.
	 */
	public static void dispatch(Context context, List<NPNotificationData> dataList) {
		dispatchList(context, NXPJsonUtil.INSTANCE.toJsonString(dataList));
	}

	public static void dispatchList(Context context, String notificationDataListJsonString) {
		dispatchList(context, notificationDataListJsonString, false);
	}

	/**
	 * Serialized to JSON and routed through the String overload, so it reaches the service as
	 * command 0 with the base64 flag false.
	 */
	public static void dispatch(Context context, NPNotificationData data) {
		dispatch(context, NXPJsonUtil.INSTANCE.toJsonString(data));
	}

	/**
	 * The flag travels with the string so the service knows its encoding; this method passes the
	 * string unchanged.
	 */
	public static void dispatchList(Context context, String notificationDataListJsonString, boolean isBase64Encoded) {
		Intent service = new Intent(context, ToyLocalPushService.class);

		service.putExtra("command", 1);
		service.putExtra("notification_data_list", notificationDataListJsonString);
		service.putExtra("notification_base64_encoded", isBase64Encoded);

		context.startService(service);
	}

    public static void dispatch(Context context, String notificationDataJsonString) {
        dispatch(context, notificationDataJsonString, false);
    }
	
	public static void dispatch(Context context, String notificationDataJsonString, boolean isBase64Encoded) {
		Intent service = new Intent(context, ToyLocalPushService.class);
		
		service.putExtra("command", 0);
		service.putExtra("notification_data", notificationDataJsonString);
		service.putExtra("notification_base64_encoded", isBase64Encoded);
		
		context.startService(service);
	}
	
	public static void cancel(Context context, int notificationID) {
		Intent service = new Intent(context, ToyLocalPushService.class);
		
		service.putExtra("command", 2);
		service.putExtra("notification_id", notificationID);
		
		context.startService(service);
	}
	
	/**
	 * Sends the whole id array in one service start as command 3 rather than one command 2 per id.
	 */
	public static void cancel(Context context, int[] notificationIDList) {
		Intent service = new Intent(context, ToyLocalPushService.class);
		
		service.putExtra("command", 3);
		service.putExtra("notification_ids", notificationIDList);
		
		context.startService(service);
	}

	/**
	 * 
	 * 등록된 모든 Local PUSH 알람을 시스템에서 제거한다.
	 * 
	 * @param context
	*/
	public static void cancelAll(Context context) {
		Intent service = new Intent(context, ToyLocalPushService.class);

		service.putExtra("command", 4);

		context.startService(service);
	}

    /**
     * 초기화 함수 . Local Push 를 받기위해 기본적으로 호출 해주셔야 합니다.
     * @param context
     * @param onLocalPushClass : onLocalPush 를 수신할 class name
     */
    public static void initLocalPush(Context context, String onLocalPushClass) {
        // sendReceiveClass reads this name back on every delivery to choose the receiver.
        GNPersistent.saveReceiveClassName(context, onLocalPushClass);
    }

    @Deprecated
    public static void removeAllNotificationBarData(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app is showing directly, without going through
        // ToyLocalPushService.
        notificationManager.cancelAll();
    }

    /**
     * All values except npsn are stored as strings, including notificationID and the "true" flag,
     * so receivers must read them with getString.
     */
    private static void sendReceiveClass(Context context, NPNotificationData notificationData, long npsn) {
		Bundle bundle = new Bundle();
        bundle.putString("title", notificationData.title);
        bundle.putString("message", notificationData.message);
		bundle.putString("meta", notificationData.meta);
		bundle.putString("notificationID", String.valueOf(notificationData.notificationID));
		bundle.putString("isLocalPush", "true");
		bundle.putLong("npsn", npsn);

        // The receipt is logged before delivery, so it is sent even when the receiver class cannot
        // be found or invoked.
        localPushReceivedLog(bundle);

		try {
            String pushClass = GNPersistent.loadReceiveClassName(context);
            // The two built-in service classes are created directly. Any other name is resolved by
            // reflection and must be a class with a public no-argument constructor and a public
            // onLocalPush(Context, Bundle).
            if (pushClass.equals(NXPFcmMessagingService.class.getName())) {
                NXPFcmMessagingService service = new NXPFcmMessagingService();
                service.onLocalPush(context, bundle);
            } else if(pushClass.equals(NXPBaseFcmMessagingService.class.getName())) {
                NXPBaseFcmMessagingService service = new NXPBaseFcmMessagingService();
                service.onLocalPush(context, bundle);
            } else {
                Class receiverClass = Class.forName(pushClass);
                Method method = receiverClass.getMethod("onLocalPush", Context.class, Bundle.class);
                // A new receiver instance is created for each push.
                method.invoke(receiverClass.newInstance(), context, bundle);
            }

		} catch (ClassNotFoundException e) {
			// Reflection failures are only printed; the push is then not delivered and no retry is
			// made.
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

    private static void localPushReceivedLog(Bundle bundle) {
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("pushlogtype","0");
        params.put("toyserviceid", NXPApplicationConfigManager.getInstance().getServiceId());
        params.put("pushid", bundle.getString("notificationID"));
        // meta and subject are added only when non-blank, while body is always sent, even when the
        // message is null.
        if (!NXPStringUtil.INSTANCE.isNullOrBlank(bundle.getString("meta"))) {
            params.put("meta",bundle.getString("meta"));
        }
        if (!NXPStringUtil.INSTANCE.isNullOrBlank(bundle.getString("title"))) {
            params.put("subject",bundle.getString("title"));
        }
        params.put("body",bundle.getString("message"));
        params.put("localpushflag","1");
        params.put("pushsourcetype","toy");
        NXPToyPushLogRequest request = new NXPToyPushLogRequest(params,  bundle.getLong("npsn"));
        // The request is posted without waiting; its result, success or not, is only written to
        // the debug log.
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult nxToyResult) {
                ToyLog.d("handle toyPushLog request was successful. response:" +nxToyResult);
            }
        });
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ToyLog.d("onReceive ");
		
		Bundle bundle = intent.getExtras();
		
		// Broadcasts without an "id" extra are ignored; arm in NPNotificationRestore always puts
		// one.
		if (bundle.containsKey("id") == false) {
			ToyLog.d("containsKey \"id\" not found.");
			return;
		}

        NPNotificationData notificationData = GNPersistent.get(context, bundle.getInt("id")+"");
        // getLong gives 0 when the broadcast carries no npsn.
        long npsn = bundle.getLong("npsn");

        if (notificationData != null) {
            ToyLog.d("NotificationData found " + notificationData.message);
            // NPNotificationRestore deletes entries whose confirmedNotification is true instead of
            // arming them again, so the flag is saved before delivery.
            notificationData.confirmedNotification = true;
            GNPersistent.safe(context, notificationData);
            sendReceiveClass(context, notificationData, npsn);
        }
	}
}
