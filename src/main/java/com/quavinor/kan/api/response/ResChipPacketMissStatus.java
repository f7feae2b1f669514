/*
 * Holds a reply listing chip groups, each an id paired with an integer status, parsed from JSON
 * into the nested bean through its setters.
 */
package com.quavinor.kan.api.response;

import java.util.List;

/**
 * Status of each chip group.
 */
public class ResChipPacketMissStatus {
    /**
     * One entry per group in the reply; it stays null when the key is absent from the JSON.
     */
    private List<ChipPacketMissStatus> chipPacketMissStatus;

    /** Status of one chip group. */
    public static class ChipPacketMissStatus {
        /**
         * Both values stay 0 when their key is missing from an entry.
         */
        private int groupId;
        private int status;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public List<ChipPacketMissStatus> getChipPacketMissStatus() {
        return chipPacketMissStatus;
    }

    public void setChipPacketMissStatus(List<ChipPacketMissStatus> chipPacketMissStatus) {
        this.chipPacketMissStatus = chipPacketMissStatus;
    }
}
