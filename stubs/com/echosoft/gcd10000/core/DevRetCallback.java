// Stand-in for com.echosoft.gcd10000.core.DevRetCallback of the DR recorders' P2P SDK (closed, not
// served anywhere): the callbacks of the SDK's asynchronous queries.
package com.echosoft.gcd10000.core;

import com.echosoft.gcd10000.core.entity.RecordListVO;

import java.util.List;

public class DevRetCallback {

    /** Answer of DevicesManage.getRecordInfoByDay, on the main thread. */
    public interface GetRecordInfoByDayListener {

        void onSuccess(List<RecordListVO> list);

        void onFail();
    }
}
