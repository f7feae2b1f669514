package com.quavinor.kan.utils;

import com.google.gson.reflect.TypeToken;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResUploadPerson;

/**
 * 上传文件接收服务器返回的数据
 */
final class UploadPersonResponseType extends TypeToken<ApiResponse<ResUploadPerson>> {}
