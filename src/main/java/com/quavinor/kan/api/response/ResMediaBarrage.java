package com.quavinor.kan.api.response;

import com.quavinor.kan.model.db.NodeMsgEntity;
import java.util.List;

/**
 * All barrages of a session.
 */
public class ResMediaBarrage {
    private List<BarrageEntity> list;

    /** One barrage of the session; callers hand it on as a NodeMsgEntity. */
    public static class BarrageEntity extends NodeMsgEntity {
    }

    public List<BarrageEntity> getList() {
        return list;
    }

    public void setList(List<BarrageEntity> list) {
        this.list = list;
    }
}
