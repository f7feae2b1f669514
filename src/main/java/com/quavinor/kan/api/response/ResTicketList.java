/*
 * Combines two independent values for a ticket list response: a buy-note URL string and a list of
 * TicketListEntity items. Each starts null and is set by its own setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.TicketListEntity;

import java.util.List;

public class ResTicketList {
   private String buyNoteUrl;

    public String getBuyNoteUrl() {
        return buyNoteUrl;
    }

    public void setBuyNoteUrl(String buyNoteUrl) {
        this.buyNoteUrl = buyNoteUrl;
    }

    private List<TicketListEntity> list;

    public List<TicketListEntity> getList() {
        return list;
    }

    public void setList(List<TicketListEntity> list) {
        this.list = list;
    }
}
