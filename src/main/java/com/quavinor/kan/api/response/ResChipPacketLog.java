/*
 * Chip packet log response carrying one page of ChipPacketLog records in an ApiResponseList, plus
 * a separate list of per-group status entries of type
 * ResChipPacketMissStatus.ChipPacketMissStatus.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.ChipPacketLog;

public class ResChipPacketLog {
    private ApiResponseList<ChipPacketLog> page;

    public ApiResponseList<ChipPacketLog> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<ChipPacketLog> page) {
        this.page = page;
    }

    /**
     * chip_list_ids also reports, per asked group id, its status (10: removed).
     */
    private java.util.List<ResChipPacketMissStatus.ChipPacketMissStatus> chipPacketMissStatus;

    /**
     * Returns null until the setter is called, as the field has no initializer, so callers check
     * before iterating.
     */
    public java.util.List<ResChipPacketMissStatus.ChipPacketMissStatus> getChipPacketMissStatus() {
        return chipPacketMissStatus;
    }

    public void setChipPacketMissStatus(java.util.List<ResChipPacketMissStatus.ChipPacketMissStatus> chipPacketMissStatus) {
        this.chipPacketMissStatus = chipPacketMissStatus;
    }
}
