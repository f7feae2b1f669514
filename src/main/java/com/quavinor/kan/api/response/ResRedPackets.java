/*
 * Wraps one ApiResponseList page of RedPacket items for a red packet response. The page is null
 * until setPage is called.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.RedPacket;

public class ResRedPackets {

	private ApiResponseList<RedPacket> page;

	public ApiResponseList<RedPacket> getPage() {
		return page;
	}

	public void setPage(ApiResponseList<RedPacket> page) {
		this.page = page;
	}

}
