// Stand-in for com.echosoft.gcd10000.core.entity.RecordListVO of the DR recorders' P2P SDK (closed,
// not served anywhere): one recording of a day, times "yyyy-MM-dd HH:mm:ss" on the device clock.
package com.echosoft.gcd10000.core.entity;

import java.io.Serializable;

public class RecordListVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String start_time;
    private String end_time;

    public RecordListVO() {
    }

    public RecordListVO(String startTime, String endTime) {
        this.start_time = startTime;
        this.end_time = endTime;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    @Override
    public String toString() {
        return start_time + " - " + end_time;
    }
}
