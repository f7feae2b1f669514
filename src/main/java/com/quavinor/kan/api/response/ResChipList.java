package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ChipPacketLog;
import java.util.List;

/**
 * Chips looked up by their ids.
 */
public class ResChipList {
    private List<ChipPacketLog> items;

    public List<ChipPacketLog> getItems() {
        return items;
    }

    public void setItems(List<ChipPacketLog> items) {
        this.items = items;
    }
}
