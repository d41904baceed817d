/*
 * Drains the shared orientation sensor queue into a log body that holds a list of event strings
 * and one column header, "time,yaw,pitch,roll,appstate". When the queue is empty it returns false
 * and sets no body, so createLog will not build this log. Polling removes each event, so an event
 * goes into one log only.
 */
package kr.co.callalin.npaccount.stats.analytics.log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import kr.co.callalin.npaccount.stats.analytics.feature.sensorevent.NPAOrientationSensorEventVo;
import kr.co.callalin.npaccount.stats.analytics.feature.sensorevent.NPASensorInfo;
import kr.co.callalin.npaccount.stats.analytics.util.NPALogger;

public class NPASensorLog extends NPALog {

    public NPASensorLog() {
        // External user log with type name "NXLog_DeviceSensor" and summary type 2.
        super(true, "NXLog_DeviceSensor", 2);
    }

    @Override
    public boolean createLogBody() {

        NPALogger.i("setLogBody in NxSensorLog");

        Queue<NPAOrientationSensorEventVo> orientationSensorQueue
                = NPASensorInfo.getInstance().getOrientationSensorQueue();

        if (orientationSensorQueue.isEmpty()) {
            NPALogger.w("Orientation Sensor event is empty!");
            return false;
        }

        List<String> orientationeventarray = new ArrayList<String>();
        // Empties the queue in one pass; a null from poll means the queue ran dry between the
        // check and the poll, and the loop stops there.
        while (!orientationSensorQueue.isEmpty()) {
            NPAOrientationSensorEventVo sensorEventVo = orientationSensorQueue.poll();
            if(sensorEventVo == null) {
                NPALogger.w("Orientation Sensor Queue is empty!");
                break;
            }
            orientationeventarray.add(sensorEventVo.getValueToString());
        }

        Map<String, Object> sensorLogBodyInfoMap = new HashMap<>();
        // The column names are sent once next to the list instead of being repeated in every event
        // string.
        sensorLogBodyInfoMap.put("orientationeventheader",
                "time,yaw,pitch,roll,appstate");

        sensorLogBodyInfoMap.put("orientationeventarray", orientationeventarray);

        super.setLogBody(sensorLogBodyInfoMap);
        return true;
    }
}
