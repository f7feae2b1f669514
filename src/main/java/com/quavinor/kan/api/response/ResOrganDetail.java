/*
 * Organization detail response holding one OrganEntity in organDetail, with a plain getter and
 * setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.OrganEntity;

/**
 * 机构详情
 */

public class ResOrganDetail {

    private OrganEntity organDetail;

    public OrganEntity getOrganDetail() {
        return organDetail;
    }

    public void setOrganDetail(OrganEntity organDetail) {
        this.organDetail = organDetail;
    }
}
