// Stand-in for the camera SDK of com.seldeno.homeca (device, not served): searches the camera's SD card
// for the day's recordings and puts them in the fetcher's current map (GROUPNAME yyyyMMdd, FILEMAPLIST of
// maps with PATH, TIME, SIZE).
package com.seldeno.homeca.playrecord;

import android.os.Bundle;

import com.selvenex.ipcam.MediaFetch;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VodSearchTask extends GenericTask {
    private final MediaFetch device;
    private final Map<String, Object> curMap;

    VodSearchTask(TaskListener listener, MediaFetch device, Map<String, Object> curMap) {
        super(listener);
        this.device = device;
        this.curMap = curMap;
    }

    @Override
    protected Bundle doInBackground() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        device.VODSearch((short) 0, day + "000000", day + "235959", (short) 0, (short) 0);
        List<Map<String, Object>> files = new ArrayList<>(device.getVODSearchData());
        synchronized (curMap) {
            curMap.put("GROUPNAME", day);
            curMap.put("FILEMAPLIST", files);
        }
        return result(TaskResult.OK);
    }
}
