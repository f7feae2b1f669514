/*
 * Wraps a list of the nested ServerMcgEntity.MatIdListEntity type under senderChipVOList. The
 * field starts null, and the accessors store and return the same list reference.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ServerMcgEntity;

import java.util.List;

public class ResSenderChipVo {


    private List<ServerMcgEntity.MatIdListEntity> senderChipVOList;


    public List<ServerMcgEntity.MatIdListEntity> getSenderChipVOList() {
        return senderChipVOList;
    }

    public void setSenderChipVOList(List<ServerMcgEntity.MatIdListEntity> senderChipVOList) {
        this.senderChipVOList = senderChipVOList;
    }

}
