/*
 * Response holding one page of CollectionEntity items inside an ApiResponseList, stored in the
 * page field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.CollectionEntity;

public class ResListCollection {



    private ApiResponseList<CollectionEntity> page;

    public ApiResponseList<CollectionEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<CollectionEntity> page) {
        this.page = page;
    }
}
